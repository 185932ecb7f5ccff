/*
 * Converts the parsed "Url" field of a web view v2 payment into a PayWebViewV2Params wrapper,
 * copying the value unchanged, null included.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWebViewV2Params

import com.google.gson.annotations.SerializedName

/**
 * The page of a web view v2 payment (ParametrosWebViewV2).
 */
data class PayFormWebViewV2Parameter(
    @SerializedName("Url") val url: String?
) {

    fun convertToClubPayWebViewV2Params(): PayWebViewV2Params {
        val params = PayWebViewV2Params()
        params.url = url
        return params
    }
}
