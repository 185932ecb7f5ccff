/*
 * Gson-mapped service type that reads the same id and name keys as BarnPartnerStatementType.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnServiceType(
  @SerializedName("IDTipoConsumo")
  val id: String?,
  @SerializedName("Nombre")
  val name: String?
)
