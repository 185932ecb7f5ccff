/*
 * Confirmation-dialog listener that, on the positive button, asks the team stats activity to open
 * its stat-deletion options for the player it was built with; the negative button does nothing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayerModel

class MinusButtonListener(private val activity: RefereeTournamentTeamStatsActivity,
                          private val player: RefereeFixturePlayerModel): AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        activity.showDeleteStatOptionsDialog(player)
    }

    override fun doButtonNegative() {}

}
