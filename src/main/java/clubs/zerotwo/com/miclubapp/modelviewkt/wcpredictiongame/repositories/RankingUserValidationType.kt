/*
 * Gson type token for KTServerResponse<WCPredictionGameRankingResponse>. Subclassing TypeToken
 * keeps the nested generic argument available when Gson parses the reply.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRankingResponse
import com.google.gson.reflect.TypeToken

class RankingUserValidationType: TypeToken<KTServerResponse<WCPredictionGameRankingResponse>>() {
}
