package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsStatDetailActivity

/**
 * Estado compartido de selección del módulo.
 */
class PlayerTournamentsModuleContext protected constructor() {

    /**
     * Every getter returns null until its setter has run. Setters accept only non-null values, so
     * a selection can be replaced but never cleared through them.
     */
    private var configuration: PlayerTournamentsConfiguration? = null

    private var tournamentSelected: PlayerTournaments? = null
    private var categorySelected: PlayerTournamentsCategory? = null
    private var teamSelected: PlayerTournamentTeam? = null
    private var statSelected: StatKTSection? = null
    private var detailStatFlow: PlayerTournamentsStatDetailActivity.StatsFlowType? = null
    private var selectedRefereeReportFixture: PlayerTournamentsFixture? = null
    private var selectedLiveResult: PlayerTournamentsMatchLiveResult? = null
    /**
     * Unlike the fields above, these two are public and any caller may set them back to null.
     */
    var playerStatDetail: PlayerTournamentsPlayerStatDetailResponse? = null
    var messagePayConfirm: String? = null

    fun setLiveResultFixture(fixture: PlayerTournamentsMatchLiveResult) {
        selectedLiveResult = fixture
    }

    fun getLiveResultFixture(): PlayerTournamentsMatchLiveResult? {
        return selectedLiveResult
    }

    fun setRefereeReportFixture(fixture: PlayerTournamentsFixture) {
        selectedRefereeReportFixture = fixture
    }

    fun getRefereeReportFixture(): PlayerTournamentsFixture? {
        return selectedRefereeReportFixture
    }

    fun setConfiguration(config: PlayerTournamentsConfiguration) {
        configuration = config
    }

    fun getConfiguration(): PlayerTournamentsConfiguration? {
        return configuration
    }

    fun setTournamentSelected(tournament: PlayerTournaments) {
        tournamentSelected = tournament
    }

    fun getTournamentSelected(): PlayerTournaments? {
        return tournamentSelected
    }

    fun setCategorySelected(category: PlayerTournamentsCategory) {
        categorySelected = category
    }

    fun getCategorySelected(): PlayerTournamentsCategory? {
        return categorySelected
    }

    fun setTeamSelected(team: PlayerTournamentTeam) {
        teamSelected = team
    }

    fun getTeamSelected(): PlayerTournamentTeam? {
        return teamSelected
    }

    fun setStatSelected(stat: StatKTSection) {
        statSelected = stat
    }

    fun getStatSelected(): StatKTSection? {
        return statSelected
    }

    fun setStatDetailFlow(flow: PlayerTournamentsStatDetailActivity.StatsFlowType) {
        detailStatFlow = flow
    }

    fun getStatDetailFlow(): PlayerTournamentsStatDetailActivity.StatsFlowType? {
        return detailStatFlow
    }

    companion object {
        private var instance: PlayerTournamentsModuleContext? = null

        /**
         * The instance is created on first call and kept for the process, so every screen reads
         * the same selections. The constructor is only reachable from here.
         */
        fun getInstance(): PlayerTournamentsModuleContext? {
            if (instance == null) {
                instance = PlayerTournamentsModuleContext()
            }
            return instance
        }
    }
}
