/*
 * Gson fills one scoreboard hole from the JSON keys named in @SerializedName, keeping numeric
 * values such as par and total as nullable strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class TournamentScoreboardHole(
    @SerializedName("Numero")
    val number: String?,
    @SerializedName("Par")
    val par: String?,
    @SerializedName("PuntajeJugadores")
    val playerScores: List<TournamentScoreboardPlayerScore>?,
    @SerializedName("Total")
    val total: String?,
    @SerializedName("TotalNegrilla")
    val totalBold: String?,
    @SerializedName("TotalColor")
    val totalColor: String?
)
