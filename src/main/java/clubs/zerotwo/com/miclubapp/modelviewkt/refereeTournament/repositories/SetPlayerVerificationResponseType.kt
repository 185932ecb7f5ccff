package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

/**
 * TypeToken subclass preserving KTServerResponse<Any> so Gson can build the generic result.
 */
class SetPlayerVerificationResponseType : TypeToken<KTServerResponse<Any>>()
