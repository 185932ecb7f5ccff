/*
 * Describes one card section from JSON: whether to show par and total, both kept as strings, plus
 * the hole list and the section total.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class TournamentScoreboardCardSection(
    @SerializedName("MostrarPar")
    val showPar: String?,
    @SerializedName("MostrarTotal")
    val showTotal: String?,
    @SerializedName("Hoyos")
    val holes: List<TournamentScoreboardHole>?,
    @SerializedName("Total")
    val total: TournamentScoreboardTotal?
)
