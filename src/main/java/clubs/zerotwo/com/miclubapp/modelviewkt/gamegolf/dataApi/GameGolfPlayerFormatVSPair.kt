package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A couple of a pairs format as the server sends it.
 */
data class GameGolfPlayerFormatVSPair(
    @SerializedName("IDJugador1")
    val idPlayer1: String?,
    @SerializedName("IDJugador2")
    val idPlayer2: String?
)
