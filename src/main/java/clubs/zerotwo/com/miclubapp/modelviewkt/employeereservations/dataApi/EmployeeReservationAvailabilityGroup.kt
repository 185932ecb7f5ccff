/*
 * Maps one availability group from JSON keys. Besides a name, it carries a code, a reason and a
 * further-information text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Availability is a list of lists of slots, and any key absent from the JSON leaves its field
 * null.
 */
data class EmployeeReservationAvailabilityGroup(
    @SerializedName("Disponibilidad") val availability: List<List<EmployeeReservationAvailabilityItem>>?,
    @SerializedName("name") val name: String?,
    @SerializedName("Codigo") val closedCode: String?,
    @SerializedName("Motivo") val closedReason: String?,
    @SerializedName("MasInformacion") val closedMoreInfo: String?,
)
