package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.authorization

import android.app.Activity
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.SimpleAlertTextInputDialogFragment

/**
 * After a pending authorisation is given, the screen closes with RESULT_OK so the list reloads.
 */
class AuthorizeResultDialogListener(private val activity: AuthPermissionsAuthorizationActivity?) :
    AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
    override fun doButtonPositive() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun doButtonNegative() {}
}

/**
 * The second password typed for an authorisation: sends it with the representative's name.
 */
class SecondKeyDialogListener(
    private val activity: AuthPermissionsAuthorizationActivity?,
    private val representativeName: String?
) : SimpleAlertTextInputDialogFragment.OnSimpleTextInputDialogListener {
    override fun onDialogPositiveClick(text: String) {
        activity?.setAuthorize(representativeName, text)
    }

    override fun onDialogNegativeClick() {}
}
