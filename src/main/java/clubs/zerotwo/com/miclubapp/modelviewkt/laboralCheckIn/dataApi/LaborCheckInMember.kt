package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The employee's check-in state: which of the entry, exit and extra shift buttons are active.
 */
data class LaborCheckInMember(
    @SerializedName("EntradaActiva") val activeIconEntry: String?,
    @SerializedName("SalidaActiva") val activeIconExit: String?,
    @SerializedName("EntradaTurnoExtraActiva") val extraShiftActiveIconEntry: String?,
    @SerializedName("SalidaTurnoExtraActiva") val extraShiftActiveIconExit: String?
)
