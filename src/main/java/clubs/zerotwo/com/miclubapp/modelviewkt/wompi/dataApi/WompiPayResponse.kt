package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * A Wompi transaction as the API answers it. status is PENDING until Wompi settles it as
 * APPROVED, DECLINED, VOIDED or ERROR.
 */
data class WompiPayResponse(
    val id: String,
    val status: String?,
    val status_message: String? = null,
    val reference: String = "",
    val customer_email: String? = null,
    val amount_in_cents: Int? = null,
    val currency: String? = null,
    val payment_method_type: String? = null
)
