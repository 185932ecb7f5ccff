/*
 * Models the incidence registration form read from JSON, with raw fields and name and date header
 * labels; convertToKTFields maps each field in order to KTField and passes null through.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.google.gson.annotations.SerializedName

data class EquipmentMaintenanceRegisterIncidenceForm(
        @field:SerializedName("CamposFormulario") val fields: List<EquipmentMaintenanceField>?,
        @field:SerializedName("LabelHeaderNombreIncidencia") val labelHeaderNameRegister: String?,
        @field:SerializedName("LabelHeaderFecha") val labelHeaderDate: String?
) {
    fun convertToKTFields(): List<KTField>? {
        return fields?.map { it.convertToKTField() }
    }
}
