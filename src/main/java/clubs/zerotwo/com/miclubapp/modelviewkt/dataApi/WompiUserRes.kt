package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

/**
 * The member's data for Wompi payments as the club server keeps it.
 */
data class WompiUserRes(
    val nombres: String?,
    val correo: String?,
    val celular: String?,
    val documento: String?,
    val tipoDocumento: String?,
    val idPais: String?,
    val indicativo: String?
)
