package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One of the member's reservations of a villa that can be upgraded. isSelected is the member's
 * choice on the upgrade screen, not server data.
 */
data class HotelHousesUpgradeMyReservations(

    @SerializedName("IDReserva")
    val id: String?,

    @SerializedName("Nombre")
    val name: String?,

    @SerializedName("FechaInicio")
    val startDate: String?,

    @SerializedName("FechaFin")
    val endDate: String?,

    @Transient
    var isSelected: Boolean = false
)
