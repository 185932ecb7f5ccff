package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A place a lent object is to be returned at.
 */
data class BorrowObjectsDeliveryPlace(
    @SerializedName("IDLugarEntrega") val id: String?,
    @SerializedName("Nombre") val name: String?
)
