/*
 * Holds the charge-to-account settings parsed from JSON and copies them into the
 * PayAuthChargeAccountParams wrapper.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import clubs.zerotwo.com.miclubapp.wrappers.pay.PayAuthChargeAccountParams

import com.google.gson.annotations.SerializedName

/**
 * Charge-to-account authorisation (ParametrosAutorizaCargoACuenta).
 */
data class PayKtAuthChargeAccountParams(
    @SerializedName("FirmaObligatoria") val mandatorySignature: String?,
    @SerializedName("LabelFirma") val labelSignature: String?
) {

    /**
     * Builds a new wrapper on every call and copies both strings unchanged, so a null in the JSON
     * stays null.
     */
    fun convertToClubPayAuthChargeAccountParams(): PayAuthChargeAccountParams {
        val params = PayAuthChargeAccountParams()
        params.mandatorySignature = mandatorySignature
        params.labelSignature = labelSignature
        return params
    }
}
