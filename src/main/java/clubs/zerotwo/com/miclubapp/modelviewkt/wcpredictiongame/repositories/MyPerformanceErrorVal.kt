/*
 * Gson type token capturing the generic type KTServerResponse of nullable Any.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

class MyPerformanceErrorVal : TypeToken<KTServerResponse<Any?>?>() {}
