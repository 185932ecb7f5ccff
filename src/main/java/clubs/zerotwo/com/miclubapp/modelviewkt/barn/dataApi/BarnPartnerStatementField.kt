/*
 * A title and description pair read from JSON for a statement field, where either may be null when
 * absent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnPartnerStatementField(
  @SerializedName("Titulo")            val title: String?,
  @SerializedName("Descripcion")       val description: String?
  )
