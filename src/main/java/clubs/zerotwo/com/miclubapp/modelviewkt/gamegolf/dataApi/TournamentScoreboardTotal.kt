/*
 * Totals row of the scoreboard: par, overall total and one TournamentScoreboardPlayerTotalScore
 * for each entry in playerScores.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class TournamentScoreboardTotal(
    @SerializedName("Par")
    val par: String?,
    @SerializedName("Total")
    val total: String?,
    @SerializedName("PuntajeJugadores")
    val playerScores: List<TournamentScoreboardPlayerTotalScore>?
)
