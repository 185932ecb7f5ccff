/*
 * Handles an alert dialog's buttons for the step-4 register fragment. The positive button sets the
 * host register activity's form-server flag to true, and the negative button does nothing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.registerFragments

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeRegisterActivity

class EIMFormServerDialogListener (private val fragment: EIMRegisterFormStep4Fragment): AlertMessageDialogFragmentListener {


    override fun doButtonPositive() {
        // The fragment must be attached to this register activity, or the cast throws.
        val activity = fragment.activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity
        activity.setFormServer(true)
    }

    override fun doButtonNegative() {

    }
}
