package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import com.google.gson.annotations.SerializedName

/**
 * An extra key/value parameter of the Wompi requests (Parametros).
 */
data class PayWompiParams(
    @SerializedName("llave") val key: String?,
    @SerializedName("valor") val value: String?
)
