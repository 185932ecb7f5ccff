package clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An automatic (recurrent) payment charged to a saved Wompi payment source.
 */
data class RecurrentPayment(
    @SerializedName("IDPagoAutomatico") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Descripcion") val description: String?
)
