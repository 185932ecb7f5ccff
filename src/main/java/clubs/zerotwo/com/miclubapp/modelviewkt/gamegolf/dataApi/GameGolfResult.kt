package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The general result of a game (getjuegogolfresultadogeneral): the game and the formats it is
 * played with, one results tab each.
 */
data class GameGolfResult(
    @SerializedName("IDJuegoGolf")
    val id: String?,
    @SerializedName("NombreJuego")
    val nameGame: String?,
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("NombreGolfCourse")
    val nameCourse: String?,
    @SerializedName("FormatosJuego")
    val formats: List<GameGolfFormatServerGame>?
)
