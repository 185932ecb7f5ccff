/*
 * Gson model for one configurable field of an external guest's form, which can be turned into the
 * generic KTField form model. Type, required flag, order and values all arrive as nullable strings
 * and are passed on as they are.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

data class EventExtenernalGuestField(
    @SerializedName("IDCampoInvitadoExterno")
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
    @SerializedName("ValoresTexto")
    val valuesText: String?
) {
    /**
     * Builds the KTField by copying fields one to one. A missing required value stays null;
     * otherwise it goes through checkShowServiceField. If fieldType matches TERMS_CONDITIONS
     * ignoring case, values come from valuesText; any other type, including a null type, uses
     * values.
     */
    fun toVisualField(): KTField {
        return KTField(
            id = id,
            tag = fieldLabel,
            type = fieldType,
            required = required?.let { checkShowServiceField(it) },
            values = if (fieldType.equals(KTFieldType.TERMS_CONDITIONS.toString(), true)) valuesText else values,
            order = order,
            parameterPost = postParameter
        )
    }
}
