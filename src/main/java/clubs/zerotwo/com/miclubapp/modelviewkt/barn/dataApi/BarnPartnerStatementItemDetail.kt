/*
 * Maps one statement entry from Spanish-keyed JSON through Gson's SerializedName names; nested
 * objects carry the consumption type and the text fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; the delete permission stays a raw String and is not converted here.
 */
data class BarnPartnerStatementItemDetail(
  @SerializedName("IDConsumo")
  val id: String?,
  @SerializedName("Fecha")
  val date: String?,
  @SerializedName("Hora")
  val hour: String?,
  @SerializedName("Titulo")
  val title: String?,
  @SerializedName("TipoConsumo")
  val consumptionType: BarnPartnerStatementType?,
  @SerializedName("Comentarios")
  val comments: String?,
  @SerializedName("ValorTexto")
  val value: String?,
  @SerializedName("PermiteEliminarConsumo")
  val allowDelete: String?,
  @SerializedName("TextoCampos")
  val textFields: List<BarnPartnerStatementField>?
)
