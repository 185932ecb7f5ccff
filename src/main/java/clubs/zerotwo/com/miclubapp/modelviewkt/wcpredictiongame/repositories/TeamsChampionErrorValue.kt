/*
 * Gson type token for a KTServerResponse whose payload is read untyped.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

class TeamsChampionErrorValue : TypeToken<KTServerResponse<Any>>()
