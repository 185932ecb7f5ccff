package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A match result of a team (team detail matches).
 */
data class PlayerTournamentResult(
    @SerializedName("IDPartido")
    val id: String?,
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("NombreEquipoFutbol1")
    val nameTeam1: String?,
    @SerializedName("IconoEquipoFutbol1")
    val iconTeam1: String?,
    @SerializedName("ResultadoEquipoFutbol1")
    val resultTeam1: String?,
    @SerializedName("NombreEquipoFutbol2")
    val nameTeam2: String?,
    @SerializedName("IconoEquipoFutbol2")
    val iconTeam2: String?,
    @SerializedName("ResultadoEquipoFutbol2")
    val resultTeam2: String?
) {
    /**
     * The match date ("yyyy-MM-dd") as a calendar; today when it is missing or does not parse.
     */
    fun convertStringToDateCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        try {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date ?: "")?.let { calendar.time = it }
        } catch (e: Exception) {
        }
        return calendar
    }
}
