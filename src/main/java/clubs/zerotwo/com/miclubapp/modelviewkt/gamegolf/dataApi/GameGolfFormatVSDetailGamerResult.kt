package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The hole by hole card of an individual match (getdetallejuegoindividualvs).
 */
data class GameGolfFormatVSDetailGamerResult(
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("NombreJugador1")
    val namePlayer1: String?,
    @SerializedName("NombreJugador2")
    val namePlayer2: String?,
    @SerializedName("ColorJugador1")
    val colorPlayer1: String?,
    @SerializedName("ColorJugador2")
    val colorPlayer2: String?,
    @SerializedName("Tarjeta")
    val table: GameGolfVSDetailTableResult?
)
