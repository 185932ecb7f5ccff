/*
 * Identifies a person by type, id and name, each a nullable string mapped from JSON by Gson.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnResponsiblePerson(
  @SerializedName("TipoPersona")
  val personType: String?,
  @SerializedName("IDPersona")
  val id: String?,
  @SerializedName("Nombre")
  val name: String?
)
