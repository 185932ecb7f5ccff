package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A game of a player in the Fedegolf record (getgamesjugador).
 */
data class GameGolfHandicapGame(
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("Club")
    val club: String?,
    @SerializedName("Cancha")
    val field: String?,
    @SerializedName("Marca")
    val brand: String?,
    @SerializedName("Score")
    val score: String?,
    @SerializedName("Diferencial")
    val differential: String?
)
