/*
 * Gson type for KTServerResponse<Any>, which parses any payload shape to reach its message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

class PlayerTournamentsPlayerStatErrorToken : TypeToken<KTServerResponse<Any>>()
