package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A configured game as getjuegogolfconfigurado returns it, to edit it: course, tee box, date,
 * groups and formats.
 */
data class GameGolfConfigSaved(
    @SerializedName("IDJuegoGolf")
    val id: String?,
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("IDMarca")
    val idTeeGolf: String?,
    @SerializedName("NumeroHoyos")
    val holes: String?,
    @SerializedName("HoyoInicial")
    val initHole: String?,
    @SerializedName("GolfCourse")
    val gameGolf: GameGolfClub?,
    @SerializedName("Grupos")
    val groups: List<GameGolfServerGroup>?,
    @SerializedName("FormatosJuego")
    val formats: List<GameGolfFormatServerGame>?
)
