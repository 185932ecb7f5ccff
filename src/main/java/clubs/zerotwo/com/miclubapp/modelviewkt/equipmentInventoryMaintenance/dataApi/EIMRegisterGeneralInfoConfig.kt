/*
 * Holds the server settings for the general-info section of the register form, which Gson reads
 * from the JSON keys named in each SerializedName. Each of the three fixed fields (name, date and
 * type) gets a hide flag, a required flag and a label, all kept as nullable strings. The type
 * field also carries its list of options. Any further fields arrive as a separate list of dynamic
 * fields. A key missing from the JSON leaves its property null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

data class EIMRegisterGeneralInfoConfig(
    @SerializedName("OcultarCampoNombreMantenimiento")
    val hideMaintenanceNameField: String?,
    @SerializedName("CampoNombreMantenimientoObligatorio")
    val maintenanceNameFieldRequired: String?,
    @SerializedName("EtiquetaCampoNombreMantenimiento")
    val labelMaintenanceNameField: String?,
    @SerializedName("OcultarCampoFechaMantenimiento")
    val hideMaintenanceDateField: String?,
    @SerializedName("CampoFechaMantenimientoObligatorio")
    val maintenanceDateFieldRequired: String?,
    @SerializedName("EtiquetaCampoFechaMantenimiento")
    val labelMaintenanceDateField: String?,
    @SerializedName("OcultarCampoTipoMantenimiento")
    val hideMaintenanceTypeField: String?,
    @SerializedName("CampoTipoMantenimientoObligatorio")
    val maintenanceTypeFieldRequired: String?,
    @SerializedName("EtiquetaCampoTipoMantenimiento")
    val labelMaintenanceTypeField: String?,
    @SerializedName("OpcionesCampoTipoMantenimiento")
    val maintenanceTypeFieldOptions: List<EIMRegisterGeneralInfoConfigType>?,
    @SerializedName("CamposDinamicos")
    val fields: List<EquipmentInventoryMaintenanceField>?
)
