/*
 * Carries a player's profile totals as strings rather than numbers, plus per-season stat entries
 * and the next fixture. An absent JSON key leaves its field null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

data class PlayerTournamentsPlayerStatProfileResponse(
    @SerializedName("Goles")
    val goals: String?,

    @SerializedName("TarjetasAmarillas")
    val yellowCards: String?,

    @SerializedName("TarjetasRojas")
    val redCards: String?,

    @SerializedName("Asistencias")
    val assists: String?,

    @SerializedName("DatosTemporada")
    val seasonData: List<PlayerTournamentsPlayerStatResponse>?,

    @SerializedName("ProximoPartido")
    val nextMatch: PlayerTournamentsFixture?
)
