package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A beneficiary of the member a wallet can be recharged or transferred to.
 */
data class DigitalWalletBeneficiaryResponse(
    @SerializedName("IDBeneficiario") val beneficiaryId: String?,
    @SerializedName("Nombre") val name: String?
)
