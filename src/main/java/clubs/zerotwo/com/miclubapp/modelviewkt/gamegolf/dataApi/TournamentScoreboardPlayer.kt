/*
 * Gson fills one scoreboard player from its JSON keys; idPlayer holds the IDJugador value that the
 * score entries also carry.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class TournamentScoreboardPlayer(
    @SerializedName("IDJugador")
    val idPlayer: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("NombreCorto")
    val shortName: String?,
    @SerializedName("Color")
    val color: String?
)
