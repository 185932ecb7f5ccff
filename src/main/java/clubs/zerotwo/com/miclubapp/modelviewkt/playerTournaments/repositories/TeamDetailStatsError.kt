/*
 * Gson type token for reading failure replies, with the data field left as Any.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

class TeamDetailStatsError : TypeToken<KTServerResponse<Any>>() {

}
