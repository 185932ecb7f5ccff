package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import com.google.gson.annotations.SerializedName

/**
 * One key/value pair that the pay flow posts (ParametrosPost).
 */
data class PayFormPostParameter(
    @SerializedName("llave") val key: String,
    @SerializedName("valor") val value: String
)
