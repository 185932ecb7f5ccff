/*
 * Models the maintenance-control registration form read from JSON: status options, raw form
 * fields, and header labels for control name, date and equipment status.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.google.gson.annotations.SerializedName

data class EquipmentMaintenanceRegisterControlForm(
        @field:SerializedName("OpcionesEstado") val fieldsStatus: List<EquipmentMaintenanceStatus>?,
        @field:SerializedName("CamposFormulario") val fields: List<EquipmentMaintenanceField>?,
        @field:SerializedName("LabelHeaderNombreControl") val labelHeaderNameRegister: String?,
        @field:SerializedName("LabelHeaderFecha") val labelHeaderDate: String?,
        @field:SerializedName("LabelHeaderEstadoEquipo") val labelHeaderStatus: String?
) {
    /**
     * Maps each raw field to the shared KTField model in the same order; gives null, not an empty
     * list, when no fields were received.
     */
    fun convertToKTFields(): List<KTField>? {
        return fields?.map { it.convertToKTField() }
    }
}
