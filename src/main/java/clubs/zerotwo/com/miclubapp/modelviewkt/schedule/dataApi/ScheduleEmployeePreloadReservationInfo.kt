/*
 * Groups the member, guests and observations decoded by Gson to prefill a reservation; any missing
 * key leaves null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import com.google.gson.annotations.SerializedName

data class ScheduleEmployeePreloadReservationInfo(
        @SerializedName("Socio")
        val partner: ScheduleMemberPreLoadInfoResponse?,
        @SerializedName("Invitados")
        val guests: List<ScheduleMemberGuestPreLoadInfo>?,
        @SerializedName("Observaciones")
        val observations: String?
)
