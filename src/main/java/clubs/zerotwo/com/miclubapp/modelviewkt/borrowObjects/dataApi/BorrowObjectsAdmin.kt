package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A loan as the administrator lists it: the member, the object, the quantities lent and returned,
 * the place, the date and the status.
 */
data class BorrowObjectsAdmin(
    @SerializedName("IDObjetoPrestamo") val id: String?,
    @SerializedName("IDSocioPrestamo") val memberId: String?,
    @SerializedName("Socio") val memberName: String?,
    @SerializedName("Documento") val document: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("CantidadPrestada") val borrowQuantity: String?,
    @SerializedName("CantidadEntregada") val deliveredQuantity: String?,
    @SerializedName("LugarEntrega") val deliveryPlace: String?,
    @SerializedName("Fecha") val dateStr: String?,
    @SerializedName("Estado") val status: String?
)
