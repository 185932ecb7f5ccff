/*
 * Gson-mapped settings for the employee registration form: field definitions, a product-selection
 * requirement flag and its label, plus a conversion of the field list into KTField objects.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.google.gson.annotations.SerializedName

data class BarnEmployeeRegisterServiceConfiguration(
        @SerializedName("Campos")
        val fields: List<BarnEmployeeField>?,
        @SerializedName("ObligatorioSeleccionProducto")
        val requiredProductSelection: String?,
        @SerializedName("LabelSeleccionProducto")
        val labelProductSelection: String?,
        ) {
    /**
     * A null fields list returns null; otherwise the result holds one KTField per entry, in the
     * same order, so an empty list gives an empty list rather than null.
     */
    fun convertToKTFields(): List<KTField>? {
        var list: MutableList<KTField>? = null
        fields?.let { fields ->
            list = arrayListOf<KTField>()
            fields.forEach {
                list?.add(it.convertToKTField())

            }
        }
        return list
    }
}
