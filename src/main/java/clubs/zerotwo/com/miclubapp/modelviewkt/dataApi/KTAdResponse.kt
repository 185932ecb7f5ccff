/*
 * Gson maps the ads payload: a flag and two timing values kept as nullable strings, and two ad
 * lists, general and header.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Either list may be null, not just empty.
 */
data class KTAdResponse(
        @SerializedName("Publicidad") val hasAds: String?,
        @SerializedName("PublicidadTiempo") val time: String?,
        @SerializedName("TiempoPublicidadHeader") val timeHeader: String?,
        @SerializedName("Publicidades") val adsList: List<KTClubAdv>?,
        @SerializedName("PublicidadesHeader") val adsListHeader: List<KTClubAdv>?)
