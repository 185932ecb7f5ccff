/*
 * Holds a start and an end gradient color plus a header logo, all read by Gson as nullable
 * strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

data class CardMemberV5Configuration(
    @SerializedName("ColorInicialDegrade") val initialDegradeColor: String?,
    @SerializedName("ColorFinalDegrade") val finalDegradeColor: String?,
    @SerializedName("LogoHeader") val headerLogoClub: String?,
)
