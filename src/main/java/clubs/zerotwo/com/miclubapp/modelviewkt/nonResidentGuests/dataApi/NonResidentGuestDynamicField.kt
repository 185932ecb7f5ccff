/*
 * Describes one guest-form field as the server sends it under Spanish JSON keys, all nullable
 * strings, and converts it into the app's KTField form model.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType

import com.google.gson.annotations.SerializedName

data class NonResidentGuestDynamicField(@SerializedName("IDCampoFormularioInvitado") val id: String?,
                                        @SerializedName("TipoCampo") val type: String?,
                                        @SerializedName("EtiquetaCampo") val tag: String?,
                                        @SerializedName("Obligatorio") val required: String?,
                                        @SerializedName("Valores") val values: String?,
                                        @SerializedName("Orden") val order: String?,
                                        @SerializedName("ParametroEnvioPost") val parameter: String?,
                                        @SerializedName("ValoresTexto") val valuesText: String?,
                                        @SerializedName("UrlTerminos") val urlTerms: String?) {
    /**
     * The required flag goes through checkShowServiceField only when it is non-null, otherwise
     * null is passed. When type equals the TERMS_CONDITIONS string ignoring case, valuesText is
     * used as the field's values instead of values. urlTerms is set on the new KTField after
     * construction.
     */
    fun convertToKTField() = KTField(id, tag, type, required?.checkShowServiceField(), if(type.equals(ClubFieldType.TERMS_CONDITIONS.toString(),
        true)) valuesText else values, order, parameter).apply { this.urlTerms = this@NonResidentGuestDynamicField.urlTerms }
}
