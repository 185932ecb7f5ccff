/*
 * Applies a single-choice dialog pick to the step-4 register fragment. The chosen position indexes
 * listData, and that state is stored on the fragment and its form model before the fragment
 * refreshes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.registerFragments

import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterObservationsRecoStates

class EIMStatesChoiceListener (private val listData: List<EIMRegisterObservationsRecoStates>, private val fragment: EIMRegisterFormStep4Fragment): SingleChoiceDialogFragment.SingleChoiceFragmentListener {

    override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
        // An empty list leaves the fragment untouched.
        if (listData.isNotEmpty()) {
            fragment.selectedState  = listData[posSelected]
            fragment.formModel.attachmentsInfo.statusSelected = fragment.selectedState
            fragment.updateData()
        }
    }

    override fun onCancel() {

    }
}
