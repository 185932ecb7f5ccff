/*
 * Wraps the activity-registration form's field list and maps it to KTField the same way as the
 * create-horse form.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.google.gson.annotations.SerializedName

data class BarnEmployeeRegisterActivityConfiguration(
        @SerializedName("Campos") val fields: List<BarnEmployeeField>?
) {
    /**
     * Null fields give a null result. Each entry goes through BarnEmployeeField.convertToKTField
     * in order.
     */
    fun convertToKTFields(): List<KTField>? = fields?.map { it.convertToKTField() }
}
