/*
 * Maps the games list reply through Gson: a selection label and the games, which the module
 * context counts to choose the first screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameCatResponse(
    @SerializedName("LabelSeleccionaPolla")
    val labelSelect: String?,
    @SerializedName("Pollas")
    val teams: List<WCPredictionGameCat>?
)
