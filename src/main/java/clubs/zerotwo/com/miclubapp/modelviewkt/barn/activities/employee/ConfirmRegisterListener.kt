package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener

/**
 * The confirmation of a consumption register: confirming sends the form with the values it was
 * built with; cancelling leaves the form as it is.
 */
class ConfirmRegisterListener(
    private val activity: BarnEmployeeRegisterServiceActivity,
    private val idHorse: String,
    private val dateStr: String,
    private val hourStr: String,
    private val idType: String,
    private val commentStr: String,
    private val idProduct: String?,
    private val quantityStr: String
) : AlertMessageDialogFragmentListener {

    override fun doButtonPositive() {
        activity.setFormServer(idHorse, dateStr, hourStr, idType, commentStr, idProduct, quantityStr)
    }

    override fun doButtonNegative() {
    }
}
