/*
 * Holds one performance prize (icon, title, prize text and description), read by Gson from Spanish
 * JSON keys.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so absent keys arrive as null.
 */
data class WCPredictionGamePerformancePrize (
    @SerializedName("Icono")
    val icon: String?,
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Premio")
    val prize: String?,
    @SerializedName("Descripcion")
    val description: String?
)
