package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import com.google.gson.annotations.SerializedName

data class DigitalWalletBeneficiaryLimitResponse(
    @SerializedName("IDBeneficiario") val beneficiaryId: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("LimiteBilletera") val walletLimit: Double?
) {
    /**
     * Declared outside the constructor, so copy, equals and toString ignore it; set it before
     * toServerString.
     */
    var valueLimitToSet = 0.0

    // JSON body with the beneficiary id and the limit to set
    fun toServerString() = """{"IDBeneficiario":"$beneficiaryId","LimiteBilletera":$valueLimitToSet}"""
}
