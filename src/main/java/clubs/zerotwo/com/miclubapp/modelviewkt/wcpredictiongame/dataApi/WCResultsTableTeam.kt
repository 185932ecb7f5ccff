/*
 * Gson model for one team row of a table, mapping Spanish JSON keys to English properties.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Only position is read as an Int, while points, match counts and goal figures stay nullable
 * Strings, so sorting or arithmetic on them needs parsing first.
 */
data class WCResultsTableTeam(
    @SerializedName("Posicion") val position: Int?,
    @SerializedName("NombreEquipo") val teamName: String?,
    @SerializedName("BanderaEquipo") val teamFlag: String?,
    @SerializedName("Puntos") val points: String?,
    @SerializedName("PartidosJugados") val matchesPlayed: String?,
    @SerializedName("PartidosGanados") val matchesWon: String?,
    @SerializedName("PartidosEmpatados") val matchesDrawn: String?,
    @SerializedName("PartidosPerdidos") val matchesLost: String?,
    @SerializedName("GolesFavor") val goalsFor: String?,
    @SerializedName("GolesContra") val goalsAgainst: String?,
    @SerializedName("DiferenciaGoles") val goalDifference: String?
)
