/*
 * Holds one menu entry; it has no @SerializedName keys, and only iconUrl may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

data class WCPredictionGameMenuItem (
    val id: String,
    val name: String,
    val iconUrl: String?,
    val defaultIconRsc: Int,
    val showOnlyIcon: Boolean
)
