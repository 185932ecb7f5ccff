/*
 * Maps a Gson-deserialized payment-form JSON object, keyed by the @SerializedName names, into the
 * app's PayWompiConfig wrapper. convertToClubWompiConfig builds a new config on each call and
 * copies the scalar fields first, then the optional parameter list, images and texts. Nullable
 * numbers become 0, while strings pass through unchanged, null included. When a nested list or
 * object is absent, the matching config field is never assigned and keeps the PayWompiConfig
 * default.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiConfig
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiExtraParams
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiImages
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiText

import com.google.gson.annotations.SerializedName

data class PayFormWompiParameter(
    @SerializedName("mode") val mode: String?,
    @SerializedName("merchantPublicKey") val merchantPublicKey: String?,
    @SerializedName("totalInCents") val totalInCents: Int?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("reference") val reference: String?,
    @SerializedName("NumCuotasMaximo") val duesMax: Int?,
    @SerializedName("payment_description") val description: String?,
    @SerializedName("Parametros") val extraParams: List<PayWompiParams>?,
    @SerializedName("Imagenes") val images: PayFormWompiImages?,
    @SerializedName("Textos") val labels: PayFormWompiText?,
    @SerializedName("signature") val signature: String?,
    @SerializedName("HtmlHeaderWebViewTokenizacion") val htmlHeaderWVWompiToken: String?,
    @SerializedName("LabelIngreseAliasMetodoPagoAGuardar") val labelDialogSavePaymentMethod: String?,
    @SerializedName("OcultarNombreMetodoPago") val hidePaymentMethodName: String?
) {

    fun convertToClubWompiConfig() : PayWompiConfig {
        val config = PayWompiConfig()
        config.mode = mode
        config.merchantPublicKey = merchantPublicKey
        // A missing totalInCents in the JSON yields 0 here rather than null; duesMax below follows
        // the same rule.
        config.totalInCents = totalInCents ?: 0
        config.currency = currency
        config.reference = reference
        config.duesMax = duesMax ?: 0
        config.description = description
        config.signature = signature
        config.htmlHeaderWVWompiToken = htmlHeaderWVWompiToken
        config.labelDialogSavePaymentMethod = labelDialogSavePaymentMethod
        config.hidePaymentMethodName = hidePaymentMethodName

        // An empty JSON array still produces a new empty list, unlike an absent key, which leaves
        // the default untouched.
        if (extraParams !=null) {
            config.extraParams = arrayListOf()

            for (params in extraParams) {

                // Each entry becomes a new PayWompiExtraParams in source order, and duplicate keys
                // stay as separate entries.
                config.extraParams.add(
                    PayWompiExtraParams().apply {
                        this.key = params.key
                        this.value = params.value
                    }
                )

            }
        }


        // Only pse, creditCard, bancolombia and nequi are copied; the labels block below does the
        // same with PayWompiText.
        if (images != null) {

            val clubImages = PayWompiImages()
            clubImages.pse = images.pse
            clubImages.creditCard = images.creditCard
            clubImages.bancolombia = images.bancolombia
            clubImages.nequi = images.nequi

            config.images = clubImages
        }


        if (labels != null) {
            val clubLabels = PayWompiText()
            clubLabels.pse = labels.pse
            clubLabels.creditCard = labels.creditCard
            clubLabels.bancolombia = labels.bancolombia
            clubLabels.nequi = labels.nequi
            config.labels = clubLabels
        }


        return config
    }

}
