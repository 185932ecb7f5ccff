package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A scheduled game of the user (getmisjuegosgolfprogramados).
 */
data class GameGolfMyScheduleGame(
    @SerializedName("IDJuegoGolf")
    val idGolfGame: String?,
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("NombreGolfCourse")
    val nameCourse: String?,
    @SerializedName("Jugadores")
    val players: String?
)
