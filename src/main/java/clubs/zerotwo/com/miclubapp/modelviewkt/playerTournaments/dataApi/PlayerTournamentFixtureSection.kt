package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The matches of a round.
 */
data class PlayerTournamentFixtureSection(
    @SerializedName("IDJornada")
    val id: String = "",
    @SerializedName("Jornada")
    val tournamentFixture: String? = null,
    @SerializedName("Partidos")
    val fixtures: List<PlayerTournamentsFixture>? = null
)
