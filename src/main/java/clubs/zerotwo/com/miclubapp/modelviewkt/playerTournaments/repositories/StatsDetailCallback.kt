/*
 * Handles a Retrofit raw-body response expected to contain a single PlayerTournamentsStatCategory
 * inside a KTServerResponse, and reports the outcome to the stored ResultCallBack. On status 200,
 * the text is decoded against the typed shape. If that throws, it is decoded again with untyped
 * data to extract the message, and if that also throws a fixed "server Error" is sent. Other codes
 * and network failures send fixed messages.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsStatCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StatsDetailCallback(back: ResultCallBack<in KTServerResponse<PlayerTournamentsStatCategory>>): Callback<ResponseBody> {

    /**
     * Receives every result this class produces, one onResult call per response or failure path
     * taken.
     */
    val callback: ResultCallBack<KTServerResponse<PlayerTournamentsStatCategory>> = back

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResult(
                KTServerResponse(false, "Error")
        )
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            var bodyString: String? = null
            var parsed: KTServerResponse<PlayerTournamentsStatCategory>? = null
            try {
                // The anonymous subclass captures the generic argument at runtime. A plain class
                // literal would lose PlayerTournamentsStatCategory to erasure.
                val type = object: TypeToken<KTServerResponse<PlayerTournamentsStatCategory>>() {}.type
                val gson = Gson()
                bodyString = response.body()?.string()
                val resp: KTServerResponse<PlayerTournamentsStatCategory> = gson.fromJson(bodyString,  type)
                parsed = resp
            }catch(e: Exception) {
                // not the expected payload; read the error message below
            }
            // A typed parse that succeeds is forwarded unchanged and the method returns before the
            // fallback runs.
            if (parsed != null) {
                callback.onResult(parsed)
                return
            }

            try {
                // Same text, looser type: a body whose data does not fit the category type still
                // parses here, and only its message is forwarded.
                val type = object: TypeToken<KTServerResponse<Any>>() {}.type
                val gson = Gson()
                val errorResponse: KTServerResponse<Any> = gson.fromJson(bodyString,  type)
                callback.onResult(
                        KTServerResponse(
                                false,
                                errorResponse.message
                        )
                )
            }catch (e: Exception) {
                callback.onResult(
                        KTServerResponse(false, "server Error")
                )
            }

        } else {
            response.errorBody()?.string()
            callback.onResult(
                    KTServerResponse(false, "Error getting user")
            )
        }
    }
}
