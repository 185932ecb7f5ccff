/*
 * Carries barn settings read from JSON: a label for the horse search and the accepted payment
 * types, both nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPaymentType
import com.google.gson.annotations.SerializedName

data class BarnPartnerConfiguration(
  @SerializedName("LabelBuscadorCaballos")    val labelSearchBarn: String?,
  @SerializedName("TipoPago")                 val payTypes: List<PayFormPaymentType>?,
  )
