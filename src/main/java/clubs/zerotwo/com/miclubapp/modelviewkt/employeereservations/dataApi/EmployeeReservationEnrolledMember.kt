/*
 * Wraps one member entry, which Gson reads from its @SerializedName key.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import com.google.gson.annotations.SerializedName

data class EmployeeReservationEnrolledMember(
    @SerializedName("Socio")
    val member: String?
)
