/*
 * Clears the activity's chosen photo and file when the image-and-text alert's positive button is
 * pressed, then reloads the match result.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment

class MatchResultFileUploadListener (
    private val activity: RefereeTournamentMatchResultActivity
) : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {

    override fun doButtonPositive() {
        // Both selections are cleared before the reload.
        activity.choosenImagePhotoLocal = null
        activity.choosenFileLocal = null
        activity.getResultMatch()
    }

    override fun doButtonNegative() {
    }
}
