package clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A Wompi payment method offered to the member (CARD, NEQUI ...), with its name and icon.
 */
data class WompiPaymentType(
    @SerializedName("ID") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Icono") val icon: String?
)
