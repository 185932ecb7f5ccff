package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A payment of the member's property administration: date, value, the loan it pays, its state
 * (text and colour) and an extra text.
 */
data class AssetManagementPay(
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Valor") val value: String?,
    @SerializedName("Prestamo") val loan: String?,
    @SerializedName("Estado") val textState: String?,
    @SerializedName("ColorEstado") val colorState: String?,
    @SerializedName("TextoAdicional") val additionalText: String?,
    @SerializedName("Detalle") val detail: String?
)
