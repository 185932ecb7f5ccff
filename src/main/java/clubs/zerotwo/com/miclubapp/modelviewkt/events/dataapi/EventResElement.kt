/*
 * Wraps a reservable element with selection state and writes it as JSON, either for a request or
 * for a price calculation.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

data class EventResElement(val dataOriginElement: EvResElement) {
    var selected: Boolean = false
    var countGuestSelecteds: Int = 0
    var isFilteredForTag: Boolean = false
    var filterTag: String? = null

    /**
     * Keeps selected tied to the count: 0 or a negative count clears it, and 3 sets it.
     */
    fun setEventSubElementsSelection(countGuestElementSelected: Int) {
        this.countGuestSelecteds = countGuestElementSelected
        this.selected = this.countGuestSelecteds > 0
    }

    fun convertToJson(): String {
        return "{\"IDElemento\":\"" + this.dataOriginElement.idElement + "\"," +
                "\"CuposSolicitados\":\"" + this.countGuestSelecteds + "\"}"
    }

    /**
     * Leaves out CuposSolicitados, so only the element id is sent.
     */
    fun convertToJsonForCalculate(): String {
        return "{\"IDElemento\":\"" + this.dataOriginElement.idElement + "\"}"
    }
}
