/*
 * Named Gson type token for KTServerResponse<Any>, the shape used to read only a message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

class StatsDetailTeamDetailErrorVal: TypeToken<KTServerResponse<Any>>() {
}
