package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.google.gson.annotations.SerializedName

/**
 * The form to create an equipment of a category: the labels of its name, model and description
 * and its extra fields.
 */
data class EquipmentMaintenanceCreateForm(
        @SerializedName("LabelNombre") val labelName: String?,
        @SerializedName("LabelModelo") val labelModel: String?,
        @SerializedName("LabelDescripcion") val labelDescription: String?,
        @SerializedName("CamposFormulario") val fields: List<EquipmentMaintenanceField>?
) {
    fun convertToKTFields(): List<KTField>? {
        return fields?.map { it.convertToKTField() }
    }
}
