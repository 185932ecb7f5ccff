/*
 * Holds the header logo string that Gson reads from the LogoHeader key.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

data class CardMemberV4Configuration(
    @SerializedName("LogoHeader") val headerLogoClub: String?
)
