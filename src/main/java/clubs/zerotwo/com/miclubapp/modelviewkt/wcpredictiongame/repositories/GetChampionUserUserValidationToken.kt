/*
 * Carries the full generic type KTServerResponse<WCPredictionGameChampionUserData> at runtime, so
 * Gson parsing in getChampionUser builds typed champion data instead of generic maps.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameChampionUserData

import com.google.gson.reflect.TypeToken

internal class GetChampionUserUserValidationToken : TypeToken<KTServerResponse<WCPredictionGameChampionUserData>>()
