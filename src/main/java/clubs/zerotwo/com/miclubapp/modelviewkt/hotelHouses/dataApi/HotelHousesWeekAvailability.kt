package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A week available at the villa: its dates, year and month, whether its form must be filled in
 * and its extra services.
 */
data class HotelHousesWeekAvailability(
    @SerializedName("IDSemana") val id: String?,
    @SerializedName("FechaInicio") val startDate: String?,
    @SerializedName("FechaFin") val endDate: String?,
    @SerializedName("Ano") val year: String?,
    @SerializedName("Mes") val month: String?,
    @SerializedName("Titulo") val title: String?,
    @SerializedName("ObligatorioLlenarFormulario") val mandatoryFillForm: String?,
    @SerializedName("ServiciosExtra") val extraServices: List<HotelHousesExtraService>?
) {
    /**
     * The key weeks are grouped by, "yyyy-MM" (month zero-padded).
     */
    val stringYearAndMonth: String
        get() = "${year ?: ""}-${(month ?: "").padStart(2, '0')}"

    fun convertToSectionable(): HotelHousesWeekSection {
        val section = HotelHousesWeekSection()
        section.id = id
        section.startDate = startDate
        section.endDate = endDate
        section.year = year
        section.month = month
        section.title = title
        section.mandatoryFillForm = mandatoryFillForm?.equals("S", true) ?: false
        section.listExtraServices = extraServices?.toMutableList() ?: mutableListOf()
        return section
    }
}
