package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A charge to the wallet waiting for the member's approval: its title, description, value and
 * reference.
 */
data class DigitalWalleStatusResponse(
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("Valor") val value: String?,
    @SerializedName("Referencia") val reference: String?
)
