package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The payment source the Wompi widget tokenized: its type (CARD, NEQUI ...) and token.
 */
data class WidgetPaymentSource(
    val type: String?,
    val token: String?
)
