package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

/**
 * A country and its dialing code, offered when the member enters a phone for Wompi.
 */
data class WompiCountryCodes(
    val IDPais: String?,
    val Nombre: String?,
    val Indicativo: String?
)
