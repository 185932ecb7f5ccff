/*
 * Gson type token keeping the full generic type of a KTServerResponse holding
 * WCPredictionGamePerformanceResponse, so Gson can deserialize it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePerformanceResponse
import com.google.gson.reflect.TypeToken

class MyPerformanceUserValidation : TypeToken<KTServerResponse<WCPredictionGamePerformanceResponse?>?>() {}
