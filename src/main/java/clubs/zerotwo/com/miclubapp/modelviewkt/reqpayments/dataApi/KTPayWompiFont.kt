/*
 * Gson model of a Wompi payment source sent by the server, with JSON keys mapped by
 * @SerializedName; every field is nullable, so missing keys become null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi

import com.google.gson.annotations.SerializedName

data class KTPayWompiFont(
    @SerializedName("IDFuentePagoWompi")
    val id: String?,
    @SerializedName("TipoPago")
    val type: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("PagosAutomaticos")
    val automaticPays: List<RecurrentPayment>?,
    @SerializedName("PermiteCompartir")
    val allowShare: String?,
    @SerializedName("LabelBotonCompartir")
    val labelButtonShare: String?,
    @SerializedName("ParametrosCompartir")
    val shareDataValues: List<KTPayWompiFontValues>?
)
