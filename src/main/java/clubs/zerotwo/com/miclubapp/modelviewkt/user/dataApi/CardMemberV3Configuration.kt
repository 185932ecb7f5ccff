package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Colours and logos of the member card v3.
 */
data class CardMemberV3Configuration(
    @SerializedName("ColorFondoCirculo") val circleBgColor: String?,
    @SerializedName("ColorBordeQR") val qrBgBorderColor: String?,
    @SerializedName("ColorFondoPie") val colorBgFooter: String?,
    @SerializedName("LogoHeader") val headerLogoClub: String?,
    @SerializedName("LogoPie") val footerLogoClub: String?
)
