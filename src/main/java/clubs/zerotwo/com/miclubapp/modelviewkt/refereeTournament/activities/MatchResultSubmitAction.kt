/*
 * Sends both team scores to setMatchResult as text, with false as the third argument.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

class MatchResultSubmitAction (private val activity: RefereeTournamentMatchResultActivity) : () -> Unit {

    override fun invoke() {
        activity.setMatchResult("${activity.resultTeamOne}", "${activity.resultTeamTwo}", false)
    }
}
