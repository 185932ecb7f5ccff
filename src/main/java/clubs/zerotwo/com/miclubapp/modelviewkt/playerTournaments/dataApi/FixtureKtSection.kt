/*
 * Holds one match as a section-list row: its round, date, hour, place, referees, and each team's
 * id, name, shield URL and result. All fields are nullable strings that default to null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * A match row of the fixture lists, under the header of its round.
 */
class FixtureKtSection(
    var id: String? = null,
    var idTournamentFixture: String? = null,
    var tournamentFixture: String? = null,
    var date: String? = null,
    var hour: String? = null,
    var location: String? = null,
    var mainReferee: String? = null,
    var referee1: String? = null,
    var referee2: String? = null,
    var idTeam1: String? = null,
    var nameTeam1: String? = null,
    var iconTeam1: String? = null,
    var resultTeam1: String? = null,
    var idTeam2: String? = null,
    var nameTeam2: String? = null,
    var iconTeam2: String? = null,
    var resultTeam2: String? = null,
    var extraText: String? = null
) : Sectionable() {
    /**
     * Reports 1 as its row type, the same value that PTPlayerKTSection and StatKTSection report.
     */
    override fun getType(): Int = 1
}
