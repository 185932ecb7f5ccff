package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A played game of the user (my games list).
 */
data class GameGolfMyGame(
    @SerializedName("IDJuegoGolf")
    val idGame: String?,
    @SerializedName("NombreJuego")
    val nameGame: String?,
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("NombreGolfCourse")
    val nameCourse: String?,
    @SerializedName("ScoreGeneral")
    val generalScore: String?
)
