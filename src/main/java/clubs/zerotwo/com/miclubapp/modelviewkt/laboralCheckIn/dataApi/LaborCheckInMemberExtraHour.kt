package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The employee's extra shift state: whether its entry and exit buttons are active.
 */
data class LaborCheckInMemberExtraHour(
    @SerializedName("EntradaTurnoExtraActiva") val extraShiftActiveIconEntry: String?,
    @SerializedName("SalidaTurnoExtraActiva") val extraShiftActiveIconExit: String?
)
