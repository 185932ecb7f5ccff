/*
 * Maps one server form field into the shared KTField model, and picks which value string the form
 * shows from the field type.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType
import com.google.gson.annotations.SerializedName

/**
 * A field of an equipment maintenance form, drawn through its KTField.
 */
data class EquipmentMaintenanceField(
        @SerializedName("IDCampo") val id: String?,
        @SerializedName("TipoCampo") val type: String?,
        @SerializedName("EtiquetaCampo") val tag: String?,
        @SerializedName("Obligatorio") val required: String?,
        @SerializedName("Valores") val values: String?,
        @SerializedName("ValoresTexto") val valuesText: String?,
        @SerializedName("Orden") val order: String?,
        @SerializedName("ParametroEnvioPost") val parameter: String?
) {
    fun convertToKTField(): KTField {
        // A terms-and-conditions field shows its valuesText. The type is compared ignoring case.
        // Every other type, a null type included, shows values.
        val shownValues = if (type.equals(ClubFieldType.TERMS_CONDITIONS.toString(), true)) valuesText else values
        // The required flag goes through Utils.checkShowServiceField instead of being passed as
        // the raw string. The other fields are passed through unchanged.
        return KTField(id, tag, type, Utils.checkShowServiceField(required), shownValues, order, parameter)
    }
}
