/*
 * Holds the settings for a materials and parts form, which Gson fills from JSON. Each property is
 * bound by its @SerializedName key, not by its Kotlin name.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Four fixed fields each have a hide flag, a required flag and a label, and a list of dynamic
 * fields follows. Every value is nullable, so a key missing from the JSON leaves null. The flags
 * are Strings, so callers must read them as text.
 */
data class EIMMaterialsPartsConfig(
    @SerializedName("OcultarCampoNombreComponente")
    val hideComponentNameField: String?,
    @SerializedName("CampoNombreComponenteObligatorio")
    val componentNameFieldRequired: String?,
    @SerializedName("EtiquetaCampoNombreComponente")
    val labelComponentNameField: String?,
    @SerializedName("OcultarCampoCodigo")
    val hideCodeField: String?,
    @SerializedName("CampoCodigoObligatorio")
    val codeFieldRequired: String?,
    @SerializedName("EtiquetaCampoCodigo")
    val labelCodeField: String?,
    @SerializedName("OcultarCampoCantidad")
    val hideQuantityField: String?,
    @SerializedName("CampoCantidadObligatorio")
    val quantityFieldRequired: String?,
    @SerializedName("EtiquetaCampoCantidad")
    val labelQuantityField: String?,
    @SerializedName("OcultarCampoProveedor")
    val hideProviderField: String?,
    @SerializedName("CampoProveedorObligatorio")
    val providerFieldRequired: String?,
    @SerializedName("EtiquetaCampoProveedor")
    val labelProviderField: String?,
    @SerializedName("CamposDinamicos")
    val fields: List<EquipmentInventoryMaintenanceField>?,
)
