/*
 * Describes one extra form field that the server sends for re-inviting a previous guest, and turns
 * it into the app's shared KTField form model.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType
import com.google.gson.annotations.SerializedName

data class NonResidentGuestPreviousGuestDynamicField(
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
     * Builds the KTField by position, so the argument order must match KTField's constructor. When
     * required is present it goes through checkShowServiceField, and otherwise it stays null.
     */
    fun convertToKTField(): KTField {
        // A TERMS_CONDITIONS type, matched ignoring case, takes its options from valuesText
        // instead of values. A null type never matches, so it uses values.
        return KTField(
            id,
            tag,
            type,
            required?.checkShowServiceField(),
            if (type.equals(ClubFieldType.TERMS_CONDITIONS.toString(), true))
                valuesText
            else
                values,
            order,
            parameter
        )
    }
}
