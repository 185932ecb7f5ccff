/*
 * Subclassing TypeToken keeps the full generic type
 * KTServerResponse<PlayerTournamentsMatchLiveResultDetailResponse> at runtime, which Gson needs to
 * build the nested detail object.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsMatchLiveResultDetailResponse
import com.google.gson.reflect.TypeToken

class PlayerTournamentsMatchLiveResultDetailUserValidationToken : TypeToken<KTServerResponse<PlayerTournamentsMatchLiveResultDetailResponse>>()
