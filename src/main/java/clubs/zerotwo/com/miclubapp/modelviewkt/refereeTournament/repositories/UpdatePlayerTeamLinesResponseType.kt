package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

/**
 * Preserves KTServerResponse<Any> as a full generic type for Gson.
 */
class UpdatePlayerTeamLinesResponseType: TypeToken<KTServerResponse<Any>>()
