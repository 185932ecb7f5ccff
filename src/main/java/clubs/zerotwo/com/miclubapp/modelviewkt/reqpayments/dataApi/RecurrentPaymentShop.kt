package clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormWompiParameter

import com.google.gson.annotations.SerializedName

/**
 * A shop (commerce) of the recurrent payments module: the member's saved Wompi payment sources
 * and their automatic payments belong to one shop, whose Wompi parameters they are created with.
 */
data class RecurrentPaymentShop(
    @SerializedName("IDComercio") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Icono") val icon: String?,
    @SerializedName("LabelBotonAgregarMedioPago") val labelButtonAddPay: String?,
    @SerializedName("TextoIntroAgregarMedioPago") val headerIntroAddPay: String?,
    @SerializedName("ParametrosWompi") val parametersWompi: PayFormWompiParameter?
)
