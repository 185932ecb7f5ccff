package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Colours and logo of the member card v2.
 */
data class CardMemberV2Configuration(
    @SerializedName("ColorFondoCirculo") val circleBgColor: String?,
    @SerializedName("LogoIzquierda") val leftLogoClub: String?,
    @SerializedName("ColorBordeCodigoBarras") val colorBorderBarCode: String?
)
