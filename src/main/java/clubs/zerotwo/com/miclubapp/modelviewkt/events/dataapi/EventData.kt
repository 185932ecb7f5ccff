/*
 * Converts guest-type codes to strings; codes 0 and 3 both give "socio", and any unknown code
 * gives an empty string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

fun Int.toGuestTypeString() : String {
    return when(this) {
        0 -> "socio"
        1 -> "externo"
        2 -> "canje"
        3 -> "socio"
        else -> ""
    }
}
