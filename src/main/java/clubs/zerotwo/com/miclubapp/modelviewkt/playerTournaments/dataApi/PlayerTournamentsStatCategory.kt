package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A statistic of a tournament category (top scorers, yellow cards...), with its table of
 * players when the detail is asked for.
 */
data class PlayerTournamentsStatCategory(
    @SerializedName("IDEstadistica")
    val id: String = "",
    @SerializedName("Titulo")
    val title: String? = null,
    @SerializedName("Nombre")
    val name: String? = null,
    @SerializedName("Icono")
    val icon: String? = null,
    @SerializedName("Tabla")
    val table: List<PlayerTournamentsStat>? = null
) {
    fun convertToSectionable(): StatKTSection = StatKTSection(id, title, name, icon, table)
}
