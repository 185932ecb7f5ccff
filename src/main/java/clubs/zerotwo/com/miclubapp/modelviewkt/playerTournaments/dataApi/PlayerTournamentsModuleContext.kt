package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsStatDetailActivity

/**
 * Estado compartido de selección del módulo.
 */
class PlayerTournamentsModuleContext protected constructor() {

    /**
     * The module's selection, shared by its screens; each stays null until a screen sets it.
     */
    var configuration: PlayerTournamentsConfiguration? = null
    var tournamentSelected: PlayerTournaments? = null
    var categorySelected: PlayerTournamentsCategory? = null
    var teamSelected: PlayerTournamentTeam? = null
    var statSelected: StatKTSection? = null
    var statDetailFlow: PlayerTournamentsStatDetailActivity.StatsFlowType? = null
    var refereeReportFixture: PlayerTournamentsFixture? = null
    var liveResultFixture: PlayerTournamentsMatchLiveResult? = null
    var playerStatDetail: PlayerTournamentsPlayerStatDetailResponse? = null
    var messagePayConfirm: String? = null

    /**
     * How the fixture of the category picked is planned: FixturePlanMode.NORMAL or BRACKETS, by
     * name.
     */
    val fixturePlanMode: String?
        get() = categorySelected?.fixturePlanMode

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
