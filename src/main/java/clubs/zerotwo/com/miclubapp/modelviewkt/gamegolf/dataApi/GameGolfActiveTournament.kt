package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A tournament game the user has in progress (getjuegogolftorneoactivo).
 */
data class GameGolfActiveTournament(
    @SerializedName("IDJuegoGolf")
    val idGame: String?,
    @SerializedName("IDCategoria")
    val idCategory: String?,
    @SerializedName("TextoEstado")
    val state: String?,
    @SerializedName("Fecha")
    val date: String?
)
