package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayerModel

/**
 * Confirming removes the last yellow card given to the player (the server identifies it by its
 * minute).
 */
class RemoveYellowCardListener(
    private val activity: RefereeTournamentTeamStatsActivity,
    private val player: RefereeFixturePlayerModel
) : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        val idPlayer = player.idPlayer ?: return
        val minute = player.listYellowCardDetails?.lastOrNull()?.minute ?: return
        activity.setDeletePlayerStat(idPlayer, minute, null)
    }

    override fun doButtonNegative() {}
}
