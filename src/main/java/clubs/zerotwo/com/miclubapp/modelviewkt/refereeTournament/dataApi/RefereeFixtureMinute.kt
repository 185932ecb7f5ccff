/*
 * Gson target holding one minute value from the Minuto key as a string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

data class RefereeFixtureMinute(
    @SerializedName("Minuto") val minute: String?,
)
