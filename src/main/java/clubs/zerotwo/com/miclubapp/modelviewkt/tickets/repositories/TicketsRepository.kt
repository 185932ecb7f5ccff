/*
 * Starts the ticket-related server calls through MiClubService.getUserAction. Each method builds
 * the general user parameters from the context, sets an action value and enqueues the call with
 * the matching response callback class. That class reports the result to the caller's
 * ResultCallBack later, after Retrofit delivers the reply.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.repositories

import android.content.Context
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubServiceBuyTicket
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubTicketsReservationsConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TicketsRepository @Inject constructor(
        private val webservice: MiClubService,
        private val context: Context
) {

    fun getConfiguration( callback: ResultCallBack<in KTServerResponse<List<KTClubTicketsReservationsConfig>>>){

        try{

            val params = getGeneralUserRequestParams(context)
            // The action value is the only thing that differs between the two requests, since both
            // go through the same getUserAction endpoint.
            params["action"] = "getconfiguraciontaloneras"
            webservice.getUserAction(params)
                    .enqueue(ConfigurationCallback(callback))

        }catch (ex:Throwable){

            // This only catches failures raised while building the parameters or enqueuing.
            // Failures after enqueue arrive through ConfigurationCallback, so the caller gets one
            // result either way.
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }

    }

    fun getServicesTicketsStateAccount( callback: ResultCallBack<in KTServerResponse<List<KTClubServiceBuyTicket>>>){

        try{

            val params = getGeneralUserRequestParams(context)
            params["action"] = "getestadocuentataloneras"
            webservice.getUserAction(params)
                    .enqueue(ServicesTicketsStateAccountCallback(callback))

        }catch (ex:Throwable){

            // The exception's text is put into the message, which differs from the fixed texts the
            // response callback uses for later failures.
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }

    }

    

}
