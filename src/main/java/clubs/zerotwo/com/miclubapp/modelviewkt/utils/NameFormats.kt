package clubs.zerotwo.com.miclubapp.modelviewkt.utils

/**
 * The initials of the first two words of a name, upper case: "ana maria lopez" gives "AM".
 */
fun String.formatNameToInitials(): String {
    return trim().split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
            .take(2)
            .joinToString("") { it.substring(0, 1).uppercase() }
}
