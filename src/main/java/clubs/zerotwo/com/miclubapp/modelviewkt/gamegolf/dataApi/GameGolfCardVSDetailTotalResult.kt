package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The totals of an individual match card. ToVisual gives them as par, player 1, player 2, ranking.
 */
data class GameGolfCardVSDetailTotalResult(
    @SerializedName("Par")
    val PAR: String?,
    @SerializedName("ScoreJugador1")
    val scorePlayer1: String?,
    @SerializedName("ScoreJugador2")
    val scorePlayer2: String?,
    @SerializedName("Clasificacion")
    val ranking: String?
) {
    fun ToVisual(): List<String?> {
        return listOf(PAR, scorePlayer1, scorePlayer2, ranking)
    }
}
