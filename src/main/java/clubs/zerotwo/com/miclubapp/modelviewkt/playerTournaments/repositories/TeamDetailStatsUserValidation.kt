/*
 * Gson type token for a KTServerResponse holding PlayerTournamentsTeamStatsDetailResponse;
 * TeamDetailStatsCallback parses 200 bodies with it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsTeamStatsDetailResponse
import com.google.gson.reflect.TypeToken

class TeamDetailStatsUserValidation : TypeToken<KTServerResponse<PlayerTournamentsTeamStatsDetailResponse>>() {

}
