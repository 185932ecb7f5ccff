/*
 * Gson key/value pair read from the JSON keys llave and valor; either may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi

import com.google.gson.annotations.SerializedName

data class KTPayWompiFontValues(@SerializedName("llave") val key: String?, @SerializedName("valor") val value: String?)
