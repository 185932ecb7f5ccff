package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The strokes and putts of a player on a hole.
 */
data class GameGolfHit(
    @SerializedName("IDJugador")
    val idPlayer: String?,
    @SerializedName("Hoyo")
    val idHole: String?,
    @SerializedName("Golpes")
    val score: String?,
    @SerializedName("Putts")
    val putts: String?
)
