package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A category of objects that are lent.
 */
data class BorrowObjectsModule(
    @SerializedName("IDCategoriaObjeto") val id: String?,
    @SerializedName("Nombre") val name: String?
)
