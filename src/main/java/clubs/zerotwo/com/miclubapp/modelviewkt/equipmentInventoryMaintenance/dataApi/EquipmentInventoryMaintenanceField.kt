/*
 * Describes one dynamic form field as Gson parses it, and converts it into the shared KTField form
 * model. Every value, including required and order, arrives as a nullable string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

data class EquipmentInventoryMaintenanceField(
    @SerializedName("IDCampo")
    val id: String?,
    @SerializedName("TipoCampo")
    val type: String?,
    @SerializedName("EtiquetaCampo")
    val tag: String?,
    @SerializedName("Obligatorio")
    val required: String?,
    @SerializedName("Valores")
    val values: String?,
    @SerializedName("Orden")
    val order: String?,
    @SerializedName("ParametroEnvioPost")
    val parameter: String?,
    @SerializedName("ValoresTexto")
    val valuesText: String?
) {
    /**
     * Builds a new KTField on each call. The required value goes through checkShowServiceField, or
     * stays null when it is absent.
     */
    fun convertToKTField(): KTField{
        val values = when{
            // A terms-and-conditions type, matched ignoring case, takes its options from
            // valuesText; a null type or any other type keeps values.
            type.equals(KTFieldType.TERMS_CONDITIONS.toString(), true) -> valuesText
            else -> this.values
        }
        return KTField(
            id = id,
            tag = tag,
            type = type,
            required = required?.checkShowServiceField(),
            values = values,
            order = order,
            parameterPost = parameter
        )
    }
}
