/*
 * Gson model for a user's champion pick, its edit permission and the prompt text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameChampionUserData (
    @SerializedName("Equipo") val team: WCPredictionGameChampionTeam?,
    @SerializedName("PuedeEditar") val canEdit: String?,
    @SerializedName("TextoSeleccionOpcionCampeon") val selectChampionText: String?
)
