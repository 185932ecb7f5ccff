package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player line of a referee report (goals or cards).
 */
data class PlayerTournamentsFixturePlayer(
    @SerializedName("NombreJugador")
    val namePlayer: String?,
    @SerializedName("NombreEquipo")
    val nameTeam: String?,
    @SerializedName("FotoJugador")
    val photoPlayer: String?,
    @SerializedName("Valor")
    val statValue: String?
)
