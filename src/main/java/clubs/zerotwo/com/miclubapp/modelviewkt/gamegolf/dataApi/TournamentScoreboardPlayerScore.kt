/*
 * One player's score on one hole, matched to a player through idPlayer; every field is a nullable
 * String, so absent keys stay null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class TournamentScoreboardPlayerScore(
    @SerializedName("IDJugador")
    val idPlayer: String?,
    @SerializedName("Puntaje")
    val score: String?,
    @SerializedName("Fondo")
    val background: String?,
    @SerializedName("Color")
    val color: String?,
    @SerializedName("Forma")
    val shape: String?
)
