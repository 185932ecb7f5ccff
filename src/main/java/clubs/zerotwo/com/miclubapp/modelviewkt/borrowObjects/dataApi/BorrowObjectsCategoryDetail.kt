package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The objects of a subcategory: its name and how many are available to lend.
 */
data class BorrowObjectsCategoryDetail(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("CantidadDisponible") val availableQuantity: Int?
)
