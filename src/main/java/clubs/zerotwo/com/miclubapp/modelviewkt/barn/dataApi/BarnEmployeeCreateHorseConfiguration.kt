/*
 * Wraps the field list for the create-horse form and maps each entry to the shared KTField form
 * type.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.google.gson.annotations.SerializedName

data class BarnEmployeeCreateHorseConfiguration(
        @SerializedName("Campos") val fields: List<BarnEmployeeField>?
) {
    /**
     * A null list gives null, not an empty list, and the fields keep their order.
     */
    fun convertToKTFields(): List<KTField>? = fields?.map { it.convertToKTField() }
}
