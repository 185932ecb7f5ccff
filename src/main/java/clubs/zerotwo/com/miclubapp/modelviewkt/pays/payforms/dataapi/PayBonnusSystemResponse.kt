/*
 * Converts the bonus system of a payment answer into the PayBonusSystem the pay flow uses. It
 * copies the text fields as they are and rebuilds the nested payment parameters as a PayResponse.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBonusSystem
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse

import com.google.gson.annotations.SerializedName

/**
 * The bonus system of a payment (SistemaBonos), with the parameters of the payment made with the
 * bonuses.
 */
data class PayBonnusSystemResponse(
    @SerializedName("CompletaValorTotal") val isCompleteTotalValue: String?,
    @SerializedName("TextoBonos") val text: String?,
    @SerializedName("ParametrosPago") val paramsPay: PayFormResponse?
) {

    fun convertToClubBonusSystem(): PayBonusSystem {
        val bonusSystem = PayBonusSystem()
        bonusSystem.isCompleteTotalValue = isCompleteTotalValue
        bonusSystem.text = text
        // Without payment parameters, paramsPay is left as PayBonusSystem sets it. With them,
        // iapago and each post parameter's key and value are copied, and a null parameter list
        // leaves paramPost unset.
        paramsPay?.let { params ->
            val payResponse = PayResponse()
            payResponse.iapago = params.iapago?.convertToClubPaGo()
            params.postParameters?.let { postParameters ->
                payResponse.paramPost = postParameters.map { parameter ->
                    PayPostParams().apply {
                        key = parameter.key
                        value = parameter.value
                    }
                }
            }
            bonusSystem.paramsPay = payResponse
        }
        return bonusSystem
    }
}
