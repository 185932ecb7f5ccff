/*
 * Sends the access module's partner search requests to the server and hands the outcome to a
 * callback from the caller. Each method starts from the general user parameters for the context,
 * adds an action name and the search text, and enqueues the call asynchronously. The result
 * arrives later through SearchPartnerV1Callback or SearchPartnerV2Callback, which turn the raw
 * body into a response.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.access.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi.AccessSearchPartnerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import javax.inject.Inject

/**
 * Class that manages the access to the server to invoke actions in the module.
 */
class KTAccessRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {
    fun getSearchPartnerList_v1(filterStr: String, callback: ResultCallBack<in KTServerResponse<List<AccessSearchPartnerResponse>>>) {
        try {
            val params = getGeneralUserRequestParams(context)

            // The action value picks the server operation; the second method differs in its action
            // name and in the extra filter type.
            params["action"] = "getinvitadonombre"
            params["Tag"] = filterStr

            val call = webservice.getUserAction(params)
            call.enqueue(SearchPartnerV1Callback(callback))

        } catch (exc: Throwable)    {
            // Any throwable while building or enqueueing the request is reported at once as a
            // failed response, with the exception text in the message.
            callback.onResult(KTServerResponse(false, "Error:$exc"))
        }
    }

    fun getSearchPartnerList_v2(filterStr: String, idType: String?,
                                callback: ResultCallBack<in KTServerResponse<List<AccessSearchPartnerResponse>>>) {
        try {
            val params = getGeneralUserRequestParams(context)

            params["action"] = "getinvitadonombre2"
            params["Tag"] = filterStr
            // A null filter type is still sent, as an empty value, instead of being left out.
            params["IDTipoFiltro"] = idType ?: ""

            val call = webservice.getUserAction(params)
            call.enqueue(SearchPartnerV2Callback(callback))

        } catch (exc: Throwable)    {
            callback.onResult(KTServerResponse(false, "Error:$exc"))
        }
    }
}
