/*
 * Gson maps one match's extra-prediction response onto this class through the Spanish JSON keys in
 * the annotations.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave fields null; points stay a String.
 */
data class WCPredictionGameExtraPredictionResult(
    @SerializedName("Partido")
    val match: WCPredictionGameMatchResult?,
    @SerializedName("PronosticoPartidoUsuario")
    val userMatchPrediction: WCPredictionGameUserMatchPrediction?,
    @SerializedName("ItemsPronostico")
    val predictionItems: List<WCPredictionGameExtraPredictionItemResult>?,
    @SerializedName("PuntosTotalesObtenidos")
    val totalPointsObtained: String?
)
