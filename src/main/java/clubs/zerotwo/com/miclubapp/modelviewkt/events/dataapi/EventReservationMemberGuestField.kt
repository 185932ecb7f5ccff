/*
 * Holds one member/guest form field definition parsed by Gson and turns it into a KTField for
 * display. The value string passed on depends on the field type. Only text fields also get their
 * enabled state and preselected value copied over.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

data class EventReservationMemberGuestField(
    @SerializedName("IDCampoInvitadoSocio")
    val id: String,
    @SerializedName("TipoCampo")
    val fieldType: String?,
    @SerializedName("EtiquetaCampo")
    val fieldLabel: String?,
    @SerializedName("Obligatorio")
    val required: String?,
    @SerializedName("Valores")
    val values: String?,
    @SerializedName("Orden")
    val order: String?,
    @SerializedName("ParametroEnvioPost")
    val postParameter: String?,
    @SerializedName("Bloquear")
    val block: String?,
    @SerializedName("ValorSeleccionado")
    val valueSelected: String?,
    @SerializedName("ValoresTexto")
    val valuesText: String?
){

    fun toVisualField(): KTField {
        // Terms-and-conditions fields use valuesText instead of values. The comparison ignores
        // case, and a null fieldType gives false, which falls through to values.
        val fv = if ( fieldType.equals(KTFieldType.TERMS_CONDITIONS.toString(), true) ){
            valuesText
        }else values

        val field = KTField(
            id,
            fieldLabel, fieldType,
            required?.checkShowServiceField(), fv, order, postParameter
        )

        // For other field types, isEnabled and valueSelected keep whatever defaults KTField sets.
        if ( fieldType.equals(KTFieldType.TEXT.toString(), true) ) {
            // A block flag that checkShowServiceField reads as true disables the field, while a
            // null block leaves it enabled.
            field.isEnabled = if (block?.checkShowServiceField() == true) false else true
            field.valueSelected = valueSelected
        }
        return field
    }
}
