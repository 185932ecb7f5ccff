/*
 * Gson model for one extra-prediction question and the user's answer, with convertToVisual mapping
 * it into a WCPredictionGameExtraVisualPredictionItem.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.google.gson.annotations.SerializedName

data class WCPredictionGameExtraPredictionItem (
    @SerializedName("IDItemPronostico") val itemId: String?,
    @SerializedName("Pregunta") val question: String?,
    @SerializedName("TieneSeleccionUsuario") val hasUserSelection: String?,
    @SerializedName("SeleccionUsuario") val userSelection: String?
) {
    /**
     * Copies id, question and selection unchanged; only hasUserSelection is transformed, by
     * passing the raw flag through checkShowServiceField.
     */
    fun convertToVisual(): WCPredictionGameExtraVisualPredictionItem {
        return WCPredictionGameExtraVisualPredictionItem(
            itemId = this.itemId,
            question = this.question,
            hasUserSelection = checkShowServiceField(this.hasUserSelection),
            userSelection = this.userSelection
        )
    }
}
