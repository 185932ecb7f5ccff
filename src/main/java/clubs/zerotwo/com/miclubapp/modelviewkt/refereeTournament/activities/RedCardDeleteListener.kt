/*
 * Dialog listener that holds one player's id, minute and red-card type; confirming passes all
 * three to the team stats activity's setDeletePlayerStat, while cancelling does nothing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

class RedCardDeleteListener(private val activity: RefereeTournamentTeamStatsActivity,
                            private val idPlayer: String,
                            private val minuteServ: String,
                            private val redCardTypePlayer: RefereeTournamentTeamStatsActivity.RedCardType): AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        activity.setDeletePlayerStat(idPlayer, minuteServ , redCardTypePlayer)
    }

    override fun doButtonNegative() {}

}
