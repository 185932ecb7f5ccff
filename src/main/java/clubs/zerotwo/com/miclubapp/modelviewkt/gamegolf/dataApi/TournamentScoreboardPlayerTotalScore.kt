/*
 * One player's entry in the totals row, keyed by IDJugador like the per-hole scores, with the
 * score kept as a string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class TournamentScoreboardPlayerTotalScore(
    @SerializedName("IDJugador")
    val idPlayer: String?,
    @SerializedName("Puntaje")
    val score: String?
)
