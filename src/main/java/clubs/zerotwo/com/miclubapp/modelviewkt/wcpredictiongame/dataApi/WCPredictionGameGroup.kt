/*
 * Gson fills a group's id and name; convertToVisual copies them into a selectable display model.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameGroup(
    @SerializedName("IDGrupo")
    val groupId: String?,
    @SerializedName("NombreGrupo")
    val groupName: String?
) {
    /**
     * Selection comes from the caller, not the server data.
     */
    fun convertToVisual(isSelected: Boolean) = WCPredictionGameGroupVisual(
        id = groupId,
        groupName = groupName,
        isSelected = isSelected
    )
}
