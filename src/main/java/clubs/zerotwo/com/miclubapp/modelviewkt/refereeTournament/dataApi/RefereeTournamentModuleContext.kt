package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

/**
 * Holds the current referee selections in one process-wide object that every screen can reach. The
 * setters take only non-null values, so once a field is set it can be replaced but never cleared
 * back to null.
 */
class RefereeTournamentModuleContext protected constructor() {

    private var selectedPlayerForEvent: RefereeFixturePlayer? = null
    private var selectedPlayerForChange: RefereeFixturePlayer? = null
    private var idSelectedTeam: String? = null
    private var configuration: RefereeTournamentConfiguration? = null
    private var listForSearchPlayer: List<RefereeFixturePlayer>? = null
    private var selectedMatch: RefereeFixtureMatch? = null
    private var selectedMatchResult: RefereeFixtureMatchResult? = null

    fun getConfiguration(): RefereeTournamentConfiguration? {
        return configuration
    }

    fun setConfiguration(config: RefereeTournamentConfiguration) {
        configuration = config
    }

    fun getSelectedMatch(): RefereeFixtureMatch? {
        return selectedMatch
    }

    fun setSelectedMatch(match: RefereeFixtureMatch) {
        selectedMatch = match
    }

    fun getSelectedMatchResult(): RefereeFixtureMatchResult? {
        return selectedMatchResult
    }

    fun setSelectedMatchResult(matchResult: RefereeFixtureMatchResult) {
        selectedMatchResult = matchResult
    }

    fun getSelectedPlayerForChange(): RefereeFixturePlayer? {
        return selectedPlayerForChange
    }

    fun setSelectedPlayerForChange(player: RefereeFixturePlayer) {
        selectedPlayerForChange = player
    }

    fun getIdSelectedTeam(): String? {
        return idSelectedTeam
    }

    fun setIdSelectedTeam(idTeam: String) {
        idSelectedTeam = idTeam
    }

    fun getListForSearchPlayer(): List<RefereeFixturePlayer>? {
        return listForSearchPlayer
    }

    fun setListForSearchPlayer(list: List<RefereeFixturePlayer>) {
        listForSearchPlayer = list
    }

    fun getSelectedPlayerForEvent(): RefereeFixturePlayer? {
        return selectedPlayerForEvent
    }

    fun setSelectedPlayerForEvent(player: RefereeFixturePlayer) {
        selectedPlayerForEvent = player
    }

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
