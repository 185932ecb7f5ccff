/*
 * Named Gson type token for KTServerResponse<PlayerTournamentsStatCategory>, the same type
 * StatsDetailCallback builds inline, for passing its type to Gson.fromJson.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsStatCategory
import com.google.gson.reflect.TypeToken

class StatsDetailTeamDetailUserValidation: TypeToken<KTServerResponse<PlayerTournamentsStatCategory>>() {
}
