/*
 * Exposes the activity's status-list dialog as a () -> Unit callback.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

class MatchResultShowStatusDialogAction (private val activity: RefereeTournamentMatchResultActivity) : () -> Unit {

    override fun invoke() {
        activity.showListStatusDialog()
    }
}
