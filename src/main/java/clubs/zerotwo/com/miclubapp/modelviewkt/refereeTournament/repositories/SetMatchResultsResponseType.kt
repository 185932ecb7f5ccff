package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

/**
 * Anonymous-style TypeToken subclass whose type property gives Gson KTServerResponse<Any> with its
 * type argument intact.
 */
class SetMatchResultsResponseType : TypeToken<KTServerResponse<Any>>()
