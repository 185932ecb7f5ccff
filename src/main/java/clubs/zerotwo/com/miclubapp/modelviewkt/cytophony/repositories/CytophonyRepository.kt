/*
 * Builds the user's base request parameters from the context, adds an action and any filters, and
 * enqueues a getUserAction call on MiClubService. Results come back asynchronously through
 * ParseCallback, which reads the raw body as a KTServerResponse of the requested type. Errors
 * raised while building or enqueuing, transport failures, non-200 statuses and unreadable bodies
 * each reach the same callback as a response with success false and a message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi.CytophonyConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi.CytophonyDirectoryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi.CytophonyTower
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The gatehouse cytophony module's server actions: its configuration and the directory of
 * residents, filtered by name, tower and apartment.
 */
class CytophonyRepository(private val webservice: MiClubService, private val context: Context) {

    fun getConfiguration(callback: ResultCallBack<KTServerResponse<CytophonyConfiguration>>) {
        try {
            // A fresh map from the context; the action and filters are added on top of it.
            val params = context.getGeneralUserRequestParams()
            params["action"] = "getconfiguracionporteriacitofonia"
            // An anonymous TypeToken captures the full generic type, which Gson could not
            // otherwise recover at runtime because of erasure.
            webservice.getUserAction(params).enqueue(
                ParseCallback(callback, object : TypeToken<KTServerResponse<CytophonyConfiguration>>() {}.type)
            )
        } catch (ex: Throwable) {
            // Errors raised before the call is queued go to the same callback, as a failure
            // carrying the exception text.
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Empty filters are left out of the request.
     */
    fun getDirectoryList(
        search: String?, tower: CytophonyTower?, apartment: String?,
        callback: ResultCallBack<KTServerResponse<List<CytophonyDirectoryResponse>>>
    ) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = "getdirectorioporteriacitofonia"
            // Filters are sent only when set, and a tower counts only when it has an id.
            if (!search.isNullOrEmpty()) params["Tag"] = search
            tower?.id?.let { params["IDTorre"] = it }
            if (!apartment.isNullOrEmpty()) params["Apartamento"] = apartment
            webservice.getUserAction(params).enqueue(
                ParseCallback(callback, object : TypeToken<KTServerResponse<List<CytophonyDirectoryResponse>>>() {}.type)
            )
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Reads the envelope as the given type; on a failed parse the server's message is kept.
     */
    private class ParseCallback<T>(
        private val callback: ResultCallBack<KTServerResponse<T>>,
        private val type: Type
    ) : Callback<ResponseBody> {

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            // The throwable is not passed on; the caller sees only a generic message.
            callback.onResult(KTServerResponse(false, "Error"))
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.code() != 200) {
                // The error body is read and discarded; the caller learns only that the call
                // failed.
                response.errorBody()?.string()
                callback.onResult(KTServerResponse(false, "Error"))
                return
            }
            // An OkHttp body can be read only once, so it is read here and the same string is
            // reused by both parse attempts.
            val json = response.body()?.string()
            // Set once parsing succeeds, so an exception thrown by the callback itself is rethrown
            // instead of being treated as a parse error and reported a second time.
            var delivered = false
            try {
                val result = Gson().fromJson<KTServerResponse<T>>(json, type)
                delivered = true
                callback.onResult(result)
            } catch (ex: Exception) {
                if (delivered) throw ex
                try {
                    // The second attempt reads data untyped, so a body whose data does not fit T
                    // still yields the server's message.
                    val error: KTServerResponse<Any> =
                        Gson().fromJson(json, object : TypeToken<KTServerResponse<Any>>() {}.type)
                    callback.onResult(KTServerResponse(false, error.message))
                } catch (ex: Exception) {
                    // If even the untyped read fails, a fixed message is returned.
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        }
    }
}
