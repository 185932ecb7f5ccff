package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

/**
 * A transaction the club server created with Wompi for a saved source: its Wompi id.
 */
data class WompiTransaction(
    val IDTransaccion: String?,
    val Estado: String?
)
