/*
 * Gson model pairing a key with a value, both possibly null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi

import com.google.gson.annotations.SerializedName

data class TGMyTokenAdditionalField(
    @SerializedName("llave") val key: String?,
    @SerializedName("valor") val value: String?
)
