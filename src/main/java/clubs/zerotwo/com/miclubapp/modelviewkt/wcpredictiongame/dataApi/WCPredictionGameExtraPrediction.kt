/*
 * Gson model for one match's extra predictions: the home and away teams with their flags, plus the
 * question items asked about that match.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameExtraPrediction (
    @SerializedName("IDPartido") val matchId: String?,
    @SerializedName("EquipoLocal") val homeTeam: String?,
    @SerializedName("BanderaEquipoLocal") val homeTeamFlag: String?,
    @SerializedName("EquipoVisitante") val awayTeam: String?,
    @SerializedName("BanderaEquipoVisitante") val awayTeamFlag: String?,
    @SerializedName("Items") val items: List<WCPredictionGameExtraPredictionItem>?
)
