/*
 * Holds one payment-percentage option deserialized by Gson and turns it into the app's PayPercent.
 * convertToClubPayPercent copies the id and text fields, converts the nested PaGo parameters with
 * their own converter, then rebuilds the POST parameters as PayPostParams.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams

import com.google.gson.annotations.SerializedName

data class PayPercentSystemResponse(
    @SerializedName("IDPorcentajeAbono") val id: String?,
    @SerializedName("ValorPorcentaje") val percentValue: String?,
    @SerializedName("ValorAPagarPorcentajeTexto") val valuePay: String?,
    @SerializedName("ValorAPagarPorcentaje") val valueNumber: String?,
    @SerializedName("ParametrosPost") val postParameters: List<PayFormPostParameter>?,
    @SerializedName("ParametrosPaGo") val paGoResponse: PayFormPagoParameter?
) {

    fun convertToClubPayPercent() : PayPercent {

        val clubPayPercent = PayPercent()
        clubPayPercent.id = id
        clubPayPercent.percentValue = percentValue
        clubPayPercent.valuePay = valuePay
        // The safe call leaves paGoResponse null when the response had no ParametrosPaGo object.
        clubPayPercent.paGoResponse = paGoResponse?.convertToClubPaGo() //Convertir el PaGo del sistema al PaGo del club

        // paramPost is set only when the list is present; entries keep their order, and an empty
        // array gives an empty list.
        if (postParameters != null){
            val clubParams = arrayListOf<PayPostParams>()
            for (params in postParameters) {
                val postP = PayPostParams()
                postP.key = params.key
                postP.value = params.value
                clubParams.add(postP)

            }
            clubPayPercent.paramPost = clubParams
        }




        return clubPayPercent

    }
}
