/*
 * Non-nullable id, name and Int icon; only iconServer may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

data class BarnDetailCategory(
    val id: String,
    val name: String,
    val icon: Int,
    val iconServer: String?
)
