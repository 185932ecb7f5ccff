package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The figures of a player in a tournament category (dialog of the team detail).
 */
data class PlayerTournamentPlayerStat(
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Posicion")
    val position: String?,
    @SerializedName("EdadTexto")
    val age: String?,
    @SerializedName("Goles")
    val goals: String?,
    @SerializedName("TarjetasRojas")
    val redCards: String?,
    @SerializedName("TarjetasAmarillas")
    val yellowCards: String?,
    @SerializedName("Foto")
    val photo: String?
)
