/*
 * Holds a mutable answer per question; convertJson writes it as JSON, turning a null selection
 * into an empty string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

data class WCPredictionGameExtraVisualPredictionItem(
    val itemId: String?,
    val question: String?,
    var hasUserSelection: Boolean,
    var userSelection: String?
) {

    fun convertJson() = "{\"IDItemPronostico\":\"$itemId\",\"SeleccionUsuario\":\"${userSelection ?: ""}\"}"

}
