package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

/**
 * Gives Gson the generic type KTServerResponse<Any> for parsing match status replies.
 */
class SetMatchStatusResponseType : TypeToken<KTServerResponse<Any>>()
