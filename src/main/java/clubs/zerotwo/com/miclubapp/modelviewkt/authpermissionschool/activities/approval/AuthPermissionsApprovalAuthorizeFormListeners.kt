package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.approval

import android.app.Activity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.SimpleAlertTextInputDialogFragment

/**
 * The second password typed for an approval: sends it with the representative's name.
 */
class AuthPermissionsApprovalAuthorizeFormActivityOnCreateListener(
    private val activity: AuthPermissionsApprovalAuthorizeFormActivity?,
    private val nameRep: String?
) : SimpleAlertTextInputDialogFragment.OnSimpleTextInputDialogListener {
    override fun onDialogPositiveClick(text: String) {
        activity?.setApprovalForm(nameRep, text)
    }

    override fun onDialogNegativeClick() {}
}

/**
 * After an approval is authorised, the list is told which approval succeeded and the form closes.
 */
class AuthPermissionsApprovalAuthorizeFormActivitySetApprovalListener(
    private val activity: AuthPermissionsApprovalAuthorizeFormActivity?,
    private val idApproval: String?
) : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
    override fun doButtonPositive() {
        AuthPermissionsSchoolModuleContext.getInstance().setSuccessOnAuthorize(true, idApproval)
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun doButtonNegative() {}
}
