package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The detailed result of a tournament category (getdetalleresultadotorneosgolf): the user's line
 * and the whole table.
 */
data class GameGolfTournamentDetResult(
    @SerializedName("NombreTorneo")
    val nameTournament: String?,
    @SerializedName("NombreCategoria")
    val nameCategory: String?,
    @SerializedName("Puntaje")
    val score: String?,
    @SerializedName("Posicion")
    val position: String?,
    @SerializedName("Tabla")
    val tableScore: List<GameGolfTableResult>?
)
