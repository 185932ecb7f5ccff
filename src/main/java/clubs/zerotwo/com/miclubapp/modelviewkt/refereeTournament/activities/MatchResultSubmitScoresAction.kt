/*
 * Sends both team scores to setMatchResult as text, leaving out the third argument that the other
 * submit action passes as false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

class MatchResultSubmitScoresAction (private val activity: RefereeTournamentMatchResultActivity) : () -> Unit {

    override fun invoke() {
        activity.setMatchResult("${activity.resultTeamOne}", "${activity.resultTeamTwo}")
    }
}
