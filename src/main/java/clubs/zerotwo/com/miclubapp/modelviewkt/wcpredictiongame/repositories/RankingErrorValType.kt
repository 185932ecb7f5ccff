/*
 * Gson type token for KTServerResponse<Any>, keeping the generic argument at runtime for parsing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

class RankingErrorValType : TypeToken<KTServerResponse<Any>>() {
}
