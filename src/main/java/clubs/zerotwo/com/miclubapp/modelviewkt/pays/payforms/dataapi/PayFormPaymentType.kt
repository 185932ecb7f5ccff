/*
 * Mirrors one server payment option with the same JSON keys as PayType. Every field is copied
 * unchanged into a PayType, so the pay flow can use options parsed by the Kotlin modules.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

import com.google.gson.annotations.SerializedName

/**
 * A payment option as the Kotlin modules receive it (the same keys as PayType).
 */
data class PayFormPaymentType(
    @SerializedName("IDTipoPago") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Imagen") val image: String?,
    @SerializedName("ConRespuesta") val withReponse: String?,
    @SerializedName("PasarelaPago") val paymentGateway: String?,
    @SerializedName("Action") val action: String?,
    @SerializedName("FormaPago") val payType: String?,
    @SerializedName("PaGoCredibanco") val typePaGoCredibanco: String?,
    @SerializedName("Talonera") val typeTicketPay: String?,
    @SerializedName("Wompi") val isWompiPayType: String?,
    @SerializedName("WebViewV2") val isWebViewV2PayType: String?
) {

    /**
     * The same option as the pay flow's PayType.
     */
    fun convertToClubPayType(): PayType {
        val payType = PayType()
        payType.id = id
        payType.name = name
        payType.image = image
        payType.withReponse = withReponse
        payType.paymentGateway = paymentGateway
        payType.action = action
        // this is needed because the local payType shadows the property of the same name. Without
        // it, payType would mean the local PayType, not the String property.
        payType.payType = this.payType
        payType.typePaGoCredibanco = typePaGoCredibanco
        payType.typeTicketPay = typeTicketPay
        payType.isWompiPayType = isWompiPayType
        payType.isWebViewV2PayType = isWebViewV2PayType
        return payType
    }
}
