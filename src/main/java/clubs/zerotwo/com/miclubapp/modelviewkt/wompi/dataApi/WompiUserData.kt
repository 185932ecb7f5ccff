package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The payer's data sent with a transaction.
 */
data class WompiUserData(
    val phone_number: String,
    val full_name: String,
    val legal_id: String,
    val legal_id_type: String
)
