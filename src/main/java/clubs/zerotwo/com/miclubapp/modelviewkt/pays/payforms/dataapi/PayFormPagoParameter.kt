/*
 * Holds the IA Pago purchase data read from the server and copies it into the PGMCResponse the
 * payment code expects.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse

import com.google.gson.annotations.SerializedName

/**
 * The IA Pago data of a purchase (ParametrosPaGo).
 */
data class PayFormPagoParameter(
    @SerializedName("IDObject") val idObject: String?,
    @SerializedName("purchaseCode") val purchaseCode: String?,
    @SerializedName("totalAmount") val totalAmount: Long?,
    @SerializedName("iva") val iva: Long?,
    @SerializedName("ipAddress") val ipAddress: String?
) {

    fun convertToClubPaGo(): PGMCResponse {
        val paGo = PGMCResponse()
        paGo.IDObject = idObject
        paGo.purchaseCode = purchaseCode
        // Missing amount or tax values are copied as 0 rather than null.
        paGo.totalAmount = totalAmount ?: 0
        paGo.iva = iva ?: 0
        paGo.ipAddress = ipAddress
        return paGo
    }
}
