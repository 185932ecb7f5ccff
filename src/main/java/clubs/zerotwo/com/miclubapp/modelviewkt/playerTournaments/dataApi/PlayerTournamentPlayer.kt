package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player of a team; positionGroup is the section the team detail lists it under.
 */
data class PlayerTournamentPlayer(
    @SerializedName("IDJugadorFutbol")
    val id: String? = null,
    @SerializedName("Nombre")
    val name: String? = null,
    @SerializedName("Numero")
    val number: String? = null,
    @SerializedName("Posicion")
    val position: String? = null,
    @SerializedName("GrupoPosicion")
    val positionGroup: String = "",
    @SerializedName("Foto")
    val photo: String? = null
) {
    fun convertToKTSection(): PTPlayerKTSection = PTPlayerKTSection(id, name, number, photo)
}
