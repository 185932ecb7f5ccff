/*
 * Gson model for one match of a results table, mapping each Spanish JSON key in SerializedName to
 * an English property.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

/**
 * All fields, even the finished flag and both scores, are nullable Strings, so callers parse them
 * and must handle null for missing keys.
 */
data class WCResultsTableKey(
    @SerializedName("IDPartido") val matchId: String?,
    @SerializedName("EquipoLocal") val homeTeam: String?,
    @SerializedName("BanderaEquipoLocal") val homeTeamFlag: String?,
    @SerializedName("EquipoVisitante") val awayTeam: String?,
    @SerializedName("BanderaEquipoVisitante") val awayTeamFlag: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Hora") val time: String?,
    @SerializedName("Estadio") val stadium: String?,
    @SerializedName("PartidoFinalizado") val matchFinished: String?,
    @SerializedName("MarcadorLocal") val homeScore: String?,
    @SerializedName("MarcadorVisitante") val awayScore: String?,
    @SerializedName("EquipoGanador") val winnerTeam: String?
)
