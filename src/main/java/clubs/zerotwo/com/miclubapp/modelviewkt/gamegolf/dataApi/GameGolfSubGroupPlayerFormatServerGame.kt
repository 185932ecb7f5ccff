package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A player of a subgroup as the server sends it.
 */
data class GameGolfSubGroupPlayerFormatServerGame(
    @SerializedName("IDJugador")
    val id: String?
)
