/*
 * Carries the pay-with-code labels and the list flag parsed from JSON, and passes them on as a
 * PayCodeParams wrapper.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import clubs.zerotwo.com.miclubapp.wrappers.pay.PayCodeParams

import com.google.gson.annotations.SerializedName

/**
 * Texts of the pay-with-code step (ParametrosRedencionCodigo).
 */
data class PayKtCodeParams(
    @SerializedName("LabelCodigo") val labelCode: String?,
    @SerializedName("LabelRegistrarCodigo") val labelRegisterCode: String?,
    @SerializedName("LabelBotonRedencion") val labelRedentionButton: String?,
    @SerializedName("LabelSeleccionarCodigo") val labelSelectCode: String?,
    @SerializedName("MostrarCodigosComoLista") val showCodesAsList: String?
) {

    /**
     * Each call makes a new PayCodeParams and copies all five fields one to one. showCodesAsList
     * stays a string and is not parsed into a boolean, and null fields stay null.
     */
    fun convertToClubPayCodeParams(): PayCodeParams {
        val params = PayCodeParams()
        params.labelCode = labelCode
        params.labelRegisterCode = labelRegisterCode
        params.labelRedentionButton = labelRedentionButton
        params.labelSelectCode = labelSelectCode
        params.showCodesAsList = showCodesAsList
        return params
    }
}
