/*
 * Beneficiary with id, name, pricing mode and flags marking the main user and a selection.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi

class TokenBeneficiaryData(var idBeneficiary: String?,
                           var name: String?,
                           applyValue: String?) {
    var applyValue: String? = null


    var isMainUser = false
    var selected = false

    companion object{

        const val APPLY_VALUE_INDIVIDUAL: String = "individual"
        const val APPLY_VALUE_FOR_ME: String = "para_mi"
    }

    init {
        // A null apply value defaults to individual pricing.
        this.applyValue = applyValue ?: APPLY_VALUE_INDIVIDUAL
    }
}
