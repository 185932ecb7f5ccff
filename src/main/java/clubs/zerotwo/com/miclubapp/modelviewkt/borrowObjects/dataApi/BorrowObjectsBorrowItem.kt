package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A loan of the member: the object, how many were lent and returned, where it was lent and is to
 * be returned, its date and status.
 */
data class BorrowObjectsBorrowItem(
    @SerializedName("IDObjetoPrestamo") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("CantidadPrestada") val borrowQuantity: String?,
    @SerializedName("CantidadEntregada") val deliveredQuantity: String?,
    @SerializedName("LugarPrestamo") val borrowPlace: String?,
    @SerializedName("LugarEntrega") val deliveryPlace: String?,
    @SerializedName("Fecha") val dateStr: String?,
    @SerializedName("Estado") val status: String?
)
