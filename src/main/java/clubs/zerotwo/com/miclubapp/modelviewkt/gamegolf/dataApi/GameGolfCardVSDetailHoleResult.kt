package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One hole of an individual match: par, each player's score and the running match state.
 */
data class GameGolfCardVSDetailHoleResult(
    @SerializedName("Numero")
    val id: String?,
    @SerializedName("Par")
    val PAR: String?,
    @SerializedName("ScoreJugador1")
    val scorePlayer1: String?,
    @SerializedName("FondoJugador1")
    val bgPlayer1: String?,
    @SerializedName("ScoreJugador2")
    val scorePlayer2: String?,
    @SerializedName("FondoJugador2")
    val bgPlayer2: String?,
    @SerializedName("Clasificacion")
    val ranking: String?,
    @SerializedName("ColorClasificacion")
    val rankingColor: String?
)
