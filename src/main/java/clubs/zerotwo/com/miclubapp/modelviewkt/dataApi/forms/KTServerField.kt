package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

/**
 * A form field as the server sends it (pay forms, hotel houses week forms); the screens build it
 * as a KTField.
 */
data class KTServerField(
    @SerializedName("IDCampo") val id: String?,
    @SerializedName("EtiquetaCampo") val tag: String?,
    @SerializedName("TipoCampo") val type: String?,
    @SerializedName("Obligatorio") val required: String?,
    @SerializedName("Valores") val values: String?,
    @SerializedName("Orden") val order: String?,
    @SerializedName("ParametroEnvioPost") val parameter: String?
) {
    fun convertToKTField() = KTField(id, tag, type, required?.checkShowServiceField(), values, order, parameter)
}
