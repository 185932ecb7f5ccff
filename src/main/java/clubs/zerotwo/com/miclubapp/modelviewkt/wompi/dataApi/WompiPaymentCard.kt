package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The payment method of a transaction: its type, the number of installments and the tokenized
 * source.
 */
data class WompiPaymentCard(
    val type: String,
    val installments: Int,
    val token: String?
)
