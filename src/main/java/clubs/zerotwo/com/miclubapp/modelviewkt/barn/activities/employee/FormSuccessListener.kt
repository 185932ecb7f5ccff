package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee

import android.app.Activity

import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment

/**
 * The success message of a register: accepting it closes the flow that led to the register and
 * the register screen.
 */
class FormSuccessListener(private val activity: Activity) : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {

    override fun doButtonPositive() {
        BarnEmployeeModuleContext.getInstance().dismissAll()
        activity.finish()
    }

    override fun doButtonNegative() {
    }
}
