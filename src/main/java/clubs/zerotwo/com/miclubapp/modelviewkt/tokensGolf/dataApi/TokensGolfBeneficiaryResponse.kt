/*
 * Gson model of a beneficiary as the server sends it; toData copies it into TokenBeneficiaryData,
 * where a missing apply value becomes individual pricing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi

import com.google.gson.annotations.SerializedName

data class TokensGolfBeneficiaryResponse(
    @SerializedName("IDBeneficiario") val beneficiaryId: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("AplicarValorPaquete") val applyValue: String?,
) {
    fun toData(): TokenBeneficiaryData {
        return TokenBeneficiaryData(idBeneficiary = beneficiaryId,
            name = name,
            applyValue = applyValue)
    }
}
