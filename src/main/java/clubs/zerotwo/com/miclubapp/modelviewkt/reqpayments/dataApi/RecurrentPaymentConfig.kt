package clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The recurrent payments module's configuration: its shops and the text over their list.
 */
data class RecurrentPaymentConfig(
    @SerializedName("TextoIntroComercios") val headerShops: String?,
    @SerializedName("Comercios") val shops: List<RecurrentPaymentShop>?
)
