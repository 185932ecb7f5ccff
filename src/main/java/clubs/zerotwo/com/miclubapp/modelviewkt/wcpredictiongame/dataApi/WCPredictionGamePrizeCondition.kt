/*
 * A single prize condition that carries only the Descripcion text, or null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGamePrizeCondition(
    @SerializedName("Descripcion")
    val description: String?
)
