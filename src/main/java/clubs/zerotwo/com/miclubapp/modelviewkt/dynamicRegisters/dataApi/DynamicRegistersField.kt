/*
 * Maps one Gson-deserialized dynamic register question onto the shared KTField form model.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

data class DynamicRegistersField(
    @SerializedName("IDPregunta") val id: String?,
    @SerializedName("TipoCampo") val type: String?,
    @SerializedName("EtiquetaCampo") val tag: String?,
    @SerializedName("Obligatorio") val required: String?,
    @SerializedName("Valores") val values: String?,
    @SerializedName("Orden") val order: String?,
    @SerializedName("ParametroEnvioPost") val parameter: String?,
    @SerializedName("RespuestaPrevia") val prevAnswer: String?,
    @SerializedName("ValoresTexto") val valuesText: String?,

) {
    fun convertToKTField(): KTField {
        // required is passed through checkShowServiceField, or null when absent. For a
        // TERMS_CONDITIONS type, compared case-insensitively, the options come from valuesText
        // instead of values.
        val field = KTField(
            id,
            tag,
            type,
            required?.checkShowServiceField(),
            if (type.equals(KTFieldType.TERMS_CONDITIONS.toString(), true)) valuesText else values,
            order,
            parameter
        )
        // setPrevValueSelected is skipped when the previous answer is null or empty.
        if (prevAnswer != null && prevAnswer.isNotEmpty()) field.setPrevValueSelected(prevAnswer)
        return field
    }
}
