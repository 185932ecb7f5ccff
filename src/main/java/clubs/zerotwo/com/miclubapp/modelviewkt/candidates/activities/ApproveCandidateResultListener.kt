package clubs.zerotwo.com.miclubapp.modelviewkt.candidates.activities

import android.app.Activity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * After the approval message is acknowledged the detail screen closes with RESULT_OK, so the
 * candidates list resets and reloads.
 */
class ApproveCandidateResultListener(private val activity: Activity) : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun doButtonNegative() {}
}
