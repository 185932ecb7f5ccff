package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

/**
 * A Wompi payment source saved on the club server.
 */
data class WompiFontPay(
    val IDFuentePagoWompi: String,
    val TipoPago: String?,
    val Nombre: String?
)
