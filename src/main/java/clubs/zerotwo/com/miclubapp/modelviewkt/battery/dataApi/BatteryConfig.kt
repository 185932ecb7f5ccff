/*
 * Gson-mapped holder for a terms label and its text; either field may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi

import com.google.gson.annotations.SerializedName

data class BatteryConfig(
    @SerializedName("LabelTerminos")
    val termsLabel: String?,
    @SerializedName("TextoTerminos")
    val termsText: String?
)
