package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The body of a Wompi transaction.
 */
data class WompiTransactionData(
    val signature: String,
    val acceptance_token: String,
    val amount_in_cents: Int,
    val currency: String,
    val customer_email: String,
    val payment_method: WompiPaymentCard,
    val reference: String,
    val customer_data: WompiUserData
)
