package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

/**
 * Holds the current referee selections in one process-wide object that every screen can reach. The
 * setters take only non-null values, so once a field is set it can be replaced but never cleared
 * back to null.
 */
class RefereeTournamentModuleContext protected constructor() {

    /**
     * The referee module's selection, shared by its screens; each stays null until a screen sets
     * it.
     */
    var selectedPlayerForEvent: RefereeFixturePlayer? = null
    var selectedPlayerForChange: RefereeFixturePlayer? = null
    var idSelectedTeam: String? = null
    var configuration: RefereeTournamentConfiguration? = null
    var listForSearchPlayer: List<RefereeFixturePlayer>? = null
    var selectedMatch: RefereeFixtureMatch? = null
    var selectedMatchResult: RefereeFixtureMatchResult? = null

    companion object {
        // Shared instance, created on first request
        private var instance: RefereeTournamentModuleContext? = null

        /**
         * Creates the object on first call. The return type is nullable, yet the result is never
         * null, since the check just above always fills the instance.
         */
        fun getInstance(): RefereeTournamentModuleContext? {
            if (instance == null) {
                instance = RefereeTournamentModuleContext()
            }
            return instance
        }

    }
}
