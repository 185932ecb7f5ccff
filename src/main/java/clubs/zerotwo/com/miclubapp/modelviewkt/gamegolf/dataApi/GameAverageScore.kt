package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The net score of one player in a game ("ScoreNeto" of getgolpesjuegogolf), with the colour it is
 * shown in.
 */
data class GameAverageScore(
    @SerializedName("IDJugador")
    val idPlayer: String?,
    @SerializedName("Score")
    val average: String?,
    @SerializedName("Color")
    val coloraverage: String?
)
