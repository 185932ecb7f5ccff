/*
 * One prize entry decoded by Gson with an icon, a title and the prize text, each a nullable
 * string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGamePrize(
    @SerializedName("Icono")
    val icon: String?,

    @SerializedName("Titulo")
    val title: String?,

    @SerializedName("Premio")
    val prize: String?
)
