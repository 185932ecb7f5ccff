package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The handicap detail of a player (getgamesfedegolf): index and the scores it is computed from.
 */
data class GameGolfHandicapDetail(
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Codigo")
    val code: String?,
    @SerializedName("Indice")
    val index: String?,
    @SerializedName("Juegos")
    val games: List<GameGolfHandicapGame>?
)
