/*
 * Pairs a consumption type id with its name, both nullable Gson-mapped strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnPartnerStatementType(
  @SerializedName("IDTipoConsumo")
  val id: String?,
  @SerializedName("Nombre")
  val name: String?
)
