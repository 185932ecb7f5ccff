/*
 * Subclassing TypeToken keeps the full generic type KTServerResponse<Any> available to Gson
 * despite erasure.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

class SetFileInMatchResultsResponseType : TypeToken<KTServerResponse<Any>>()
