/*
 * Subclassing TypeToken preserves KTServerResponse<List<PlayerTournamentsMatchLiveResult>> at
 * runtime, so Gson builds typed list elements rather than maps.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsMatchLiveResult
import com.google.gson.reflect.TypeToken

class PlayerTournamentsMatchLiveResultsUserValidationToken : TypeToken<KTServerResponse<List<PlayerTournamentsMatchLiveResult>>>()
