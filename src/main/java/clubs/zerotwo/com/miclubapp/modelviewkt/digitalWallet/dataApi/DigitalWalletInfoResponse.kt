package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The member's wallet balance: available in total, and how much of it came from recharges and
 * from bonuses.
 */
data class DigitalWalletInfoResponse(
    @SerializedName("SaldoDisponible") val totalAvailableValue: Double,
    @SerializedName("SaldoRecargas") val totalRechargeValue: Double,
    @SerializedName("SaldoBonos") val totalBonusValue: Double
)
