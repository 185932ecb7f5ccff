/*
 * Gson type for KTServerResponse<Any>, so any payload shape parses far enough to read its message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

class PlayerTournamentsMatchLiveResultDetailErrorToken : TypeToken<KTServerResponse<Any>>()
