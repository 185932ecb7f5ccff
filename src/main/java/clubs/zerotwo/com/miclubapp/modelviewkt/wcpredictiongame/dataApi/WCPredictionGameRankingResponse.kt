/*
 * Wraps the ranking result: the user's own standing and the list of entries, either of which may
 * be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameRankingResponse (
    @SerializedName("InfoUsuario")
    val userInfo: WCPredictionGameRankingUserInfo?,
    @SerializedName("Ranking")
    val ranking: List<WCPredictionGameRankingItem>?
)
