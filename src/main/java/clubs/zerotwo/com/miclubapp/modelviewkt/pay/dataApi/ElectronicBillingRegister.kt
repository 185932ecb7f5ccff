package clubs.zerotwo.com.miclubapp.modelviewkt.pay.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Invoice data the member kept from an earlier payment: a title and its values.
 */
data class ElectronicBillingRegister(
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Valores") val values: List<SearchPayValues>?
)
