package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An extra service that can be added to a week (cleaning, breakfast ...): its name and value, and
 * whether the member chose it.
 */
data class HotelHousesExtraService(
    @SerializedName("IDServicio") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Valor") val value: String?
) {
    var isSelected: Boolean = false
}
