/*
 * Holds one player's detail as Gson maps it from the JSON keys in each SerializedName. Every field
 * is nullable, so any key missing from the response leaves that field null. The profile, stats
 * tables and tournament history are nested response classes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

data class PlayerTournamentsPlayerStatDetailResponse(
    @SerializedName("IDJugadorFutbol")
    val idPlayer: String?,

    @SerializedName("IDEquipoFutbol")
    val idTeam: String?,

    @SerializedName("Nombre")
    val name: String?,

    @SerializedName("Numero")
    val number: String?,

    @SerializedName("Posicion")
    val position: String?,

    @SerializedName("EdadTexto")
    val age: String?,

    @SerializedName("FotoJugador")
    val photo: String?,

    @SerializedName("Perfil")
    val profile: PlayerTournamentsPlayerStatProfileResponse?,

    @SerializedName("Estadisticas")
    val stats: List<PlayerTournamentsPlayerTableStatResponse>?,

    @SerializedName("HistorialTorneos")
    val tournamentsHistory: List<PlayerTournamentsPlayerTableStatResponse>?
)
