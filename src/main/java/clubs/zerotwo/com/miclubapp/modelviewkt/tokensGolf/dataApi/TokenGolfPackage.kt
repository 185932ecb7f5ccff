/*
 * A cart line pairing a token package, a quantity and a beneficiary; it prices the line and builds
 * the JSON string sent to the server.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi

class TokenGolfPackage(
    var countSelected: Int,
    var tokenResponse: TokenGolfResponse?,
    var beneficiarySelected: TokenBeneficiaryData?
) {
    val idPackageToken = "${System.currentTimeMillis()}"

    fun calculateTotalValue(): Double {
        // Without a beneficiary the total is 0.
        beneficiarySelected ?: return 0.0
        // Mode "para_mi" takes the for-me price and any other mode the individual price; a price
        // of "12.5" with count 3 gives 37.5, and an unparseable price counts as 0.
        val valueSelected: Double = if (beneficiarySelected?.applyValue == TokenBeneficiaryData.APPLY_VALUE_FOR_ME) {
            tokenResponse?.valueNumberForMe?.toDoubleOrNull() ?: 0.0
        } else {
            tokenResponse?.individualMemberValueNumber?.toDoubleOrNull() ?: 0.0
        }
        return valueSelected * countSelected
    }

    fun getValuesForServer(): String {
        val idBeneficiary = beneficiarySelected?.idBeneficiary ?: ""
        val idPackageToken = tokenResponse?.tokenPackageId ?: ""
        val newParams = "$idPackageToken"
        return "{\"IDBeneficiario\":\"$idBeneficiary\",\"IDPaqueteToken\":\"$newParams\",\"Cantidad\":\"$countSelected\"}"
    }
}
