package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A game the user has in progress (getjuegosgolfjuegoactivo).
 */
data class GameGolfActiveUser(
    @SerializedName("IDJuegoGolf")
    val idGame: String?,
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("NombreGolfCourse")
    val nameGolfCourse: String?,
    @SerializedName("TextoEstado")
    val state: String?
)
