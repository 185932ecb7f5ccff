package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A statement (extract) of the wallet: its period and closing date.
 */
data class DigitalWalletExtract(
    @SerializedName("IDExtracto") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Fecha") val date: String?
)
