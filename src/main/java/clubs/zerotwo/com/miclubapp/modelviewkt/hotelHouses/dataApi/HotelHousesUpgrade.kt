package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An upgrade offered for a reservation: its name, description and value.
 */
data class HotelHousesUpgrade(
    @SerializedName("IDMejora") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("Valor") val value: String?
)
