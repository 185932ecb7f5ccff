/*
 * Gson model for a scored extra-prediction question, holding the user's choice alongside the
 * correct answer and the points earned.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameExtraPredictionItemResult (
    @SerializedName("IDItemPronostico") val itemId: String?,
    @SerializedName("Pregunta") val question: String?,
    @SerializedName("TieneSeleccionUsuario") val hasUserSelection: String?,
    @SerializedName("SeleccionUsuario") val userSelection: String?,
    @SerializedName("SeleccionCorrecta") val correctSelection: String?,
    @SerializedName("PuntosItem") val pointsItem: String?
)
