/*
 * Reloads the match result on the activity when the message dialog's positive button is pressed;
 * the negative button does nothing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

class MatchResultStatusListener (
    private val activity: RefereeTournamentMatchResultActivity
) : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        activity.getResultMatch()
    }

    override fun doButtonNegative() {
    }
}
