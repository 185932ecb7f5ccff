package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player line of a statistic (top scorers, cards...): the player, the team and the figure.
 */
data class PlayerTournamentsStat(
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Foto")
    val photo: String?,
    @SerializedName("Equipo")
    val team: String?,
    @SerializedName("Valor")
    val value: String?
)
