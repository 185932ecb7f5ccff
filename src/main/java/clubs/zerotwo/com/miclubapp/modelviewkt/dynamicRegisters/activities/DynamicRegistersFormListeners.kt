package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities

import android.app.Activity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment

/**
 * Confirming the new register sends it.
 */
class SureRegisterListener(private val activity: DynamicRegistersFormActivity?) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        activity?.setForm()
    }

    override fun doButtonNegative() {}
}

/**
 * Confirming the changes sends them.
 */
class SureUpdateListener(private val activity: DynamicRegistersFormActivity?) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        activity?.editForm()
    }

    override fun doButtonNegative() {}
}

/**
 * After the register is saved the form closes with RESULT_OK, so the list reloads.
 */
class SetFormSuccessListener(private val activity: DynamicRegistersFormActivity?) : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
    override fun doButtonPositive() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun doButtonNegative() {}
}

/**
 * After the changes are saved the form closes with RESULT_OK, so the list reloads.
 */
class EditFormSuccessListener(private val activity: DynamicRegistersFormActivity?) : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
    override fun doButtonPositive() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun doButtonNegative() {}
}

/**
 * The form could not be loaded; the message is only acknowledged.
 */
class GetFormErrorListener : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {}
    override fun doButtonNegative() {}
}

/**
 * The register could not be saved; the form stays open to try again.
 */
class SetFormErrorListener : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {}
    override fun doButtonNegative() {}
}

/**
 * The changes could not be saved; the form stays open to try again.
 */
class EditFormErrorListener : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {}
    override fun doButtonNegative() {}
}
