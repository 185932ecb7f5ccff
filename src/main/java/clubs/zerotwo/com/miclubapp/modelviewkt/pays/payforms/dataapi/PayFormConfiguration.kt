package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTServerField

import com.google.gson.annotations.SerializedName

/**
 * A pay form module: its intro text, the fields the member fills in, the label of its button and
 * the payment types offered for what it charges.
 */
data class PayFormConfiguration(
    @SerializedName("TextoIntro") val introText: String?,
    @SerializedName("Campos") val fields: List<KTServerField>?,
    @SerializedName("LabelBotonPagar") val labelPayButton: String?,
    @SerializedName("TipoPago") val paymentTypes: List<PayFormPaymentType>?
)
