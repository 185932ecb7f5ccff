package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A villa (house) of the hotel houses module.
 */
data class HotelHousesVilla(
    @SerializedName("IDVilla") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Imagen") val image: String?
)
