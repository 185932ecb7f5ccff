package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

/**
 * State of the hotel houses module shared by its screens: its configuration, the villa, the
 * reservation type, the months and weeks chosen, the week being edited and the reservation an
 * upgrade is requested for.
 */
class HotelHousesModuleContext protected constructor() {

    companion object {
        @JvmField
        var instance: HotelHousesModuleContext? = null

        fun getInstance(): HotelHousesModuleContext {
            if (instance == null) {
                instance = HotelHousesModuleContext()
            }
            return instance!!
        }
    }

    var idModule: String? = null
    var title: String? = null
    var configuration: HotelHousesConfiguration? = null
    var villaSelected: HotelHousesVilla? = null
    var reservationTypeSelected: String? = null
    var listYears: List<HotelHousesYearAvailability>? = null
    var listWeeks: MutableList<HotelHousesWeekSection>? = null
    var selectedWeek: HotelHousesWeekSection? = null
    var selectedYear: HotelHousesYearAvailability? = null
    var selectedMonth: HotelHousesMonthAvailability? = null
    var selectedUpgradeReservation: HotelHousesUpgradeMyReservations? = null
    var isInEditMode: Boolean = false

    /**
     * The reservation type sent with the weeks ("estadia" when none was chosen).
     */
    fun getReservationType(): String? = reservationTypeSelected

    /**
     * Forgets the weeks chosen and the week being edited.
     */
    fun cleanData() {
        listWeeks = null
        selectedWeek = null
        isInEditMode = false
    }
}
