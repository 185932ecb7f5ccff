package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One movement of the wallet. movementType is "credito" or "debito"; additionalInfo holds extra
 * title/value rows of its detail.
 */
data class DigitalWalletMovement(
    @SerializedName("IDMovimiento") val id: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("TipoMovimiento") val movementType: String?,
    @SerializedName("Valor") val value: Double,
    @SerializedName("InformacionAdicional") val additionalInfo: List<DigitalWalletMovementInfo>?
)

/**
 * A title/value row of a movement's detail.
 */
data class DigitalWalletMovementInfo(
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Valor") val value: String?
)
