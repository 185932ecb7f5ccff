/*
 * When the message dialog's positive button is pressed, the activity's current segment picks a
 * team of the current match, and setVerifyPlayer gets that team's id with the player.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerificationSection

class VerifyPlayerAcceptListener (
    private val activity: RefereeTournamentVerifyTeamsActivity,
    private val player: RefereeTournamentPlayerVerificationSection
) : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        // Any segment other than the two team segments makes no call.
        when(activity.currentSegment){

            RefereeTournamentVerifyTeamsActivity.SegmentType.TEAM_ONE -> {
                // No call is made when there is no current match or team one has no id.
                activity.currentMatch?.idTeam1?.let {
                    activity.setVerifyPlayer(it, player)
                }
            }

            RefereeTournamentVerifyTeamsActivity.SegmentType.TEAM_TWO -> {
                // Same null guard as team one, using the second team's id.
                activity.currentMatch?.idTeam2?.let {
                    activity.setVerifyPlayer(it, player)
                }
            }

            else -> {
            }
        }
    }

    override fun doButtonNegative() {
    }
}
