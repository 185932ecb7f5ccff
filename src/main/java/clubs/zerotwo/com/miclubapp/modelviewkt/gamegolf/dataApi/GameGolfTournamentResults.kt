package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A block of results of a tournament category, under a title.
 */
data class GameGolfTournamentResults(
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Resultados")
    val results: List<GameGolfResultTournament>?
)
