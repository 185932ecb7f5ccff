/*
 * Groups a tournament result as Gson decodes it: tournament and category ids, a list of category
 * results and nested tee-time data, all nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfTournamentResult (
    @SerializedName("IDTorneo")
    val idTournament: String?,
    @SerializedName("IDCategoria")
    val idCategory: String?,
    @SerializedName("ResultadosCategoria")
    val categoryResults: List<GameGolfTournamentResults>?,
    @SerializedName("SalidasCategoria")
    val teeTimes: GameGolfTournamentTeeTime?
)
