/*
 * Describes one server-sent form field for borrowed objects, deserialized by Gson, and converts it
 * into the shared KTField type.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType
import com.google.gson.annotations.SerializedName

data class BorrowObjectsField(

        @SerializedName("IDCampo") val id: String?,
        @SerializedName("TipoCampo") val type: String?,
        @SerializedName("EtiquetaCampo") val tag: String?,
        @SerializedName("Obligatorio") val required: String?,
        @SerializedName("Valores") val values: String?,
        @SerializedName("Orden") val order: String?,
        @SerializedName("ParametroEnvioPost") val parameter: String?,
        @SerializedName("ValoresTexto") val valuesText: String?,
) {

    fun convertToKTField(): KTField {
        // Terms-and-conditions fields show valuesText instead of values. The type check ignores
        // case, and a null type never matches, so it falls through to values.
        val shownValues = if (type.equals(ClubFieldType.TERMS_CONDITIONS.toString(), true)) {
            valuesText
        } else values
        // A null required value stays null and skips checkShowServiceField, while the remaining
        // fields pass straight through in KTField's argument order.
        return KTField(id, tag, type, required?.checkShowServiceField(), shownValues, order, parameter)
    }
}
