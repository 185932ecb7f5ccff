package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * A Wompi merchant: its name, the payment methods it accepts (CARD, NEQUI, PSE,
 * BANCOLOMBIA_TRANSFER) and the acceptance token that each transaction must carry.
 */
data class Merchant(
    val id: Long?,
    val name: String?,
    val public_key: String?,
    val accepted_payment_methods: List<String>,
    val presigned_acceptance: PresignedAcceptance?
)

/**
 * The terms the payer accepts: their link and the token that proves the acceptance.
 */
data class PresignedAcceptance(
    val acceptance_token: String?,
    val permalink: String?,
    val type: String?
)
