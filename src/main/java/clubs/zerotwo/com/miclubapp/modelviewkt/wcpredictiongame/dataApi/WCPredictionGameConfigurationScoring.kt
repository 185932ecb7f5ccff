/*
 * Gson model that pairs a scoring section's description with its list of score items.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameConfigurationScoring (
    @SerializedName("DescripcionSeccion") val sectionDescription: String?,
    @SerializedName("Puntajes") val scores: List<WCPredictionGameScoreItem>?
)
