/*
 * Gson maps a team's stats JSON onto this class by the annotated keys. The card and goal totals
 * arrive as nullable strings, and the stats table is a nullable list of categories.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

data class PlayerTournamentsTeamStatsDetailResponse(
        @SerializedName("IDEquipoFutbol")
        val idTeam: String?,

        @SerializedName("TotalTarjetasAmarillas")
        val totalYellowCards: String?,

        @SerializedName("TotalTarjetasRojas")
        val totalRedCards: String?,

        @SerializedName("TotalGoles")
        val totalGoals: String?,

        @SerializedName("EstadisticasTabla")
        val statsTable: List<PlayerTournamentsStatCategory>?)
