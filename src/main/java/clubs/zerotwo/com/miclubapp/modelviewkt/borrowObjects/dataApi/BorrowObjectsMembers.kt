package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A member an object may be lent to, as the search finds him.
 */
data class BorrowObjectsMembers(
    @SerializedName("IDSocio") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Documento") val document: String?
)
