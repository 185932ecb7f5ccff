/*
 * Holds a player's profile and cards as Gson reads them, with yellow and red cards kept in
 * separate lists of card records.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves that field null rather than
 * empty, including both card lists; age is text, not a number.
 */
data class PlayerTournamentsPlayerCardsDetailResponse(
    @SerializedName("IDJugadorFutbol") val idPlayer: String?,
    @SerializedName("IDEquipoFutbol") val idTeam: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Numero") val number: String?,
    @SerializedName("Posicion") val position: String?,
    @SerializedName("EdadTexto") val age: String?,
    @SerializedName("FotoJugador") val photo: String?,
    @SerializedName("TarjetasAmarillas") val yellowCards: List<PlayerTournamentsPlayerCardResponse>?,
    @SerializedName("TarjetasRojas") val redCards: List<PlayerTournamentsPlayerCardResponse>?
)
