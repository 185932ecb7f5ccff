/*
 * Gson model of the module's server configuration: selection and assignment labels, a show-decimal
 * setting held as a string, the currency symbol and a list of payment types. Every field is
 * nullable, including the list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPaymentType
import com.google.gson.annotations.SerializedName

data class TokensGolfConfiguration(
    @SerializedName("LabelIntroduccionSeleccion") val labelIntroductionSelection: String?,
    @SerializedName("LabelAsignacion") val labelAssignment: String?,
    @SerializedName("MostrarDecimal") val showDecimal: String?,
    @SerializedName("SimboloMoneda") val currencySymbol: String?,
    @SerializedName("TipoPago") val paymentTypes: List<PayFormPaymentType>?
)
