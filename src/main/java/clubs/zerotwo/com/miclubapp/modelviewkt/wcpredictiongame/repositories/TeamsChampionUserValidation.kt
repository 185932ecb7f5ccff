/*
 * Gson type token that keeps KTServerResponse<WCPredictionGameChampionTeams> as a full generic
 * type at runtime, for parsing that reply.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameChampionTeams
import com.google.gson.reflect.TypeToken

class TeamsChampionUserValidation : TypeToken<KTServerResponse<WCPredictionGameChampionTeams>>()
