/*
 * Gson-mapped user prediction for one match: whether a prediction exists, the predicted home and
 * away scores, and the points it earned, all as nullable strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameUserMatchPrediction(
    @SerializedName("TienePronostico")
    val hasPrediction: String?,
    @SerializedName("PronosticoLocal")
    val predictionHome: String?,
    @SerializedName("PronosticoVisitante")
    val predictionAway: String?,
    @SerializedName("PuntosPronosticoMarcador")
    val pointsMatchPrediction: String?,
)
