package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

/**
 * The member's active request in the realtime database: its id and status
 * ("pending_response" while it waits for the member).
 */
class DigitalWalletStatusRT {
    var request_id: String? = null
    var status: String? = null
}
