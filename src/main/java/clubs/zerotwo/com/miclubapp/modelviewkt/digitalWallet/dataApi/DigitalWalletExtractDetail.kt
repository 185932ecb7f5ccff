package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A statement's detail: its balances and the movements of its period.
 */
data class DigitalWalletExtractDetail(
    @SerializedName("IDExtracto") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("SaldoInicial") val initialBalance: Double,
    @SerializedName("SaldoFinal") val finalBalance: Double,
    @SerializedName("Movimientos") val movements: List<DigitalWalletMovement>?
)
