package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A subgroup of a subgroups format as the server sends it.
 */
data class GameGolfSubGroupFormatServerGame(
    @SerializedName("IDSubGrupo")
    val id: String?,
    @SerializedName("Jugadores")
    val players: List<GameGolfSubGroupPlayerFormatServerGame?>?
)
