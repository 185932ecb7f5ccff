package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A tee time of a tournament: hour, starting hole and its players.
 */
data class GameGolfTournamentTeeTime(
    @SerializedName("IDSalida")
    val id: String?,
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Hora")
    val hour: String?,
    @SerializedName("HoyoInicial")
    val initHole: String?,
    @SerializedName("Jugadores")
    val players: List<GameGolfPlayer>?
)
