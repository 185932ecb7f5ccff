/*
 * Gson builds this prize payload from the JSON keys named in the annotations. It pairs the user's
 * ranking info with intro text, main prizes, performance prizes and winner conditions.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

/**
 * userInfo is declared non-null, but Gson sets fields by reflection, so a payload without
 * InfoUsuario can still leave it null.
 */
data class WCPredictionGamePrizesResponse (
    @SerializedName("InfoUsuario")
    val userInfo: WCPredictionGameRankingUserInfo,

    @SerializedName("TextoIntroduccion")
    val sectionTitle: String?,

    @SerializedName("PremiosPrincipales")
    val prizes: List<WCPredictionGamePrize>?,

    @SerializedName("PremiosDesempeno")
    val prizesPerformance: List<WCPredictionGamePerformancePrize>?,

    @SerializedName("CondicionesGanadores")
    val conditions: List<WCPredictionGamePrizeCondition>?
)
