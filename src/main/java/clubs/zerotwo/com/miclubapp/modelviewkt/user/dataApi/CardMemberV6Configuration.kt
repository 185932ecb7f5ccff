/*
 * Holds the header logo, footer logo and footer text strings, each nullable and read by Gson.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

data class CardMemberV6Configuration(
    @SerializedName("LogoHeader") val headerLogoClub: String?,
    @SerializedName("LogoFooter") val footerLogoClub: String?,
    @SerializedName("TextoFooter") val footerText: String?
)
