package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A subcategory of a category of objects that are lent.
 */
data class BorrowObjectsSubModule(
    @SerializedName("IDSubCategoriaObjeto") val id: String?,
    @SerializedName("Nombre") val name: String?
)
