/*
 * Gson-mapped product whose maximum quantity arrives as text and is parsed again on each read.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnProduct(
  @SerializedName("IDProducto")
  val id: String?,
  @SerializedName("Nombre")
  val name: String?,
  @SerializedName("CantidadMaxima")
  val maxQuantityStr: String?,
  @SerializedName("UnidadMedida")
  val quantityUnit: String?
) {
  /**
   * Null for null, empty or non-numeric text: "2.5" gives 2.5, "abc" gives null.
   */
  val maxQuantity: Double?
    get() = try {
      if (maxQuantityStr.isNullOrEmpty()) null else maxQuantityStr.toDouble()
    } catch (e: Exception) {
      null
    }
}
