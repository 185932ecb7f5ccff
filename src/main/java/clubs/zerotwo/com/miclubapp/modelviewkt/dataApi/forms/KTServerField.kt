package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

/**
 * A field of a pay form as the server sends it; the form screen builds it as a KTField.
 */
data class PayFormField(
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
