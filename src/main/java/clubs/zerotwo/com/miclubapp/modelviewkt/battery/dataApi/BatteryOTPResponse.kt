/*
 * Gson-mapped reply carrying an OTP id and its expiry time in seconds; both are nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi

import com.google.gson.annotations.SerializedName

data class BatteryOTPResponse(
    @SerializedName("IDOTP")
    val otpId: String?,
    @SerializedName("ExpiraEnSegundos")
    val expireSeconds: Int?
)
