package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A year with the months of it that have weeks available.
 */
data class HotelHousesYearAvailability(
    @SerializedName("Ano") val year: String?,
    @SerializedName("Meses") val listMonths: List<HotelHousesMonthAvailability>?
)

/**
 * A month with weeks available, and whether the member chose it.
 */
data class HotelHousesMonthAvailability(
    @SerializedName("Mes") val month: String?,
    @SerializedName("Nombre") val name: String?
) {
    var isSelected: Boolean = false
}
