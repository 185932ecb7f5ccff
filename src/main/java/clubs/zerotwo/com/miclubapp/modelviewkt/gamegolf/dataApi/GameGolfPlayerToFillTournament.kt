package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player whose scores the user fills in a tournament game.
 */
data class GameGolfPlayerToFillTournament(
    @SerializedName("IDJugador")
    val idPlayer: String?
)
