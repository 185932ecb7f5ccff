/*
 * Fetches and submits workplace check-in data through the shared service. Every method starts from
 * the general user parameters, adds an action name plus any form fields, and enqueues an
 * asynchronous Retrofit call. Reads go through getUserAction, while the two check-in submissions
 * go through postData. Each callback turns a 200 body into a KTServerResponse of the method's type
 * with Gson and hands it to the caller's ResultCallBack. Network failures, other status codes and
 * unparseable bodies become a response built with false and a short text instead. The methods
 * share only the injected service and Context, so they can be called in any order.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInConfigurationExtra
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInExtraHour
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInMember
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInMemberExtraHour
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no fields besides the injected service and Context. Results reach callers only through the
 * callback passed to each method, never as return values.
 */
class LaboralCheckInRepository @Inject constructor(
    private val webservice: MiClubService,
    private val context: Context
) {

    /**
     * Requests the check-in configuration with the getconfiguracioncheckinglaboral action. The
     * result reaches the callback from onFailure, from the non-200 branch, from the parsed body,
     * from the message-only fallback, or from the outer catch when building or enqueuing the call
     * throws.
     */
    fun getConfiguration(callback: ResultCallBack<KTServerResponse<LaborCheckInConfiguration>>) {
        try {
            // Keys put into this map afterwards overwrite any key of the same name that came from
            // the general parameters.
            val requestHashMap: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            requestHashMap["action"] = "getconfiguracioncheckinglaboral"
            // enqueue returns at once and the outcome arrives later in onFailure or onResponse.
            // The outer try therefore covers only building and enqueuing the call, not the parsing
            // inside these callbacks.
            webservice.getUserAction(requestHashMap).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Every failure Retrofit reports here, such as a network error, is reduced to
                    // the fixed text "Error", and the Throwable is not passed on.
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val code = response.code()
                    // Only exactly 200 counts as success. Any other code, including another 2xx
                    // such as 204, takes the else branch and the caller receives "Error getting
                    // user".
                    if (code == 200) {
                        // jsonStr lives outside the try because a response body can be read only
                        // once. The fallback parse below reuses this text instead of reading the
                        // body again.
                        var jsonStr: String? = null
                        // delivered records that the callback has already received the parsed
                        // result. An exception thrown by the caller's own onResult is then
                        // rethrown rather than being treated as a parse failure and reported a
                        // second time.
                        var delivered = false
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type at run
                            // time. Gson needs it to build a LaborCheckInConfiguration payload
                            // instead of a generic map.
                            val responseType =
                                object : TypeToken<KTServerResponse<LaborCheckInConfiguration>>() {}.type
                            val gson = Gson()
                            jsonStr = response.body()?.string()
                            val ktServerResponse: KTServerResponse<LaborCheckInConfiguration> =
                                gson.fromJson(jsonStr, responseType)
                            delivered = true
                            callback.onResult(ktServerResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            // The payload did not match; try to pass on just the server message
                            try {
                                val errorVal =
                                    object : TypeToken<KTServerResponse<LaborCheckInConfiguration>>() {}.type
                                val ktServerResponse: KTServerResponse<LaborCheckInConfiguration> =
                                    Gson().fromJson(jsonStr, errorVal)
                                callback.onResult(KTServerResponse(false, ktServerResponse.message))
                            } catch (ee: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }

                    } else {
                        // Reading the error body drains and closes it. Its text is not forwarded,
                        // and the caller gets the fixed message.
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

            })
        } catch (e: Throwable) {
            // Reached only when something throws synchronously, such as
            // getGeneralUserRequestParams or enqueue. The text embeds the exception's toString, so
            // it names the exception class and its message after "Error:".
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Mirrors getConfiguration step for step, and only the action name and payload type differ. A
     * change to the error handling in one reader has to be repeated in the others to keep their
     * behaviour the same.
     */
    fun getConfigurationExtraHours(callback: ResultCallBack<KTServerResponse<LaborCheckInConfigurationExtra>>) {
        try {
            val requestHashMap: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            requestHashMap["action"] = "getconfiguracioncheckinglaboralextra"
            webservice.getUserAction(requestHashMap).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val code = response.code()
                    if (code == 200) {
                        var jsonStr: String? = null
                        var delivered = false
                        try {
                            val responseType =
                                object : TypeToken<KTServerResponse<LaborCheckInConfigurationExtra>>() {}.type
                            val gson = Gson()
                            jsonStr = response.body()?.string()
                            val ktServerResponse: KTServerResponse<LaborCheckInConfigurationExtra> =
                                gson.fromJson(jsonStr, responseType)
                            delivered = true
                            callback.onResult(ktServerResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            // The payload did not match; try to pass on just the server message
                            try {
                                val errorVal =
                                    object : TypeToken<KTServerResponse<LaborCheckInConfigurationExtra>>() {}.type
                                val ktServerResponse: KTServerResponse<LaborCheckInConfigurationExtra> =
                                    Gson().fromJson(jsonStr, errorVal)
                                callback.onResult(KTServerResponse(false, ktServerResponse.message))
                            } catch (ee: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }

                    } else {
                        // A non-200 code here also reports "Error getting user", the same text the
                        // configuration reader uses.
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }

            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Reads the LaborCheckInMember for the current user parameters with the getmicheckinglaboral
     * action. Failure texts are the same as in getConfiguration.
     */
    fun getCheckInLaborUser(callback: ResultCallBack<KTServerResponse<LaborCheckInMember>>) {
        try {
            val requestHashMap: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            requestHashMap["action"] = "getmicheckinglaboral"
            webservice.getUserAction(requestHashMap).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val code = response.code()
                    if (code == 200) {
                        var jsonStr: String? = null
                        var delivered = false
                        try {
                            val responseType =
                                object : TypeToken<KTServerResponse<LaborCheckInMember>>() {}.type
                            val gson = Gson()
                            // A null body leaves jsonStr null, and it is handed to Gson as it is.
                            jsonStr = response.body()?.string()
                            val ktServerResponse: KTServerResponse<LaborCheckInMember> =
                                gson.fromJson(jsonStr, responseType)
                            delivered = true
                            callback.onResult(ktServerResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            // The payload did not match; try to pass on just the server message
                            try {
                                val errorVal =
                                    object : TypeToken<KTServerResponse<LaborCheckInMember>>() {}.type
                                val ktServerResponse: KTServerResponse<LaborCheckInMember> =
                                    Gson().fromJson(jsonStr, errorVal)
                                callback.onResult(KTServerResponse(false, ktServerResponse.message))
                            } catch (ee: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }

                    } else {
                        // As in the other readers, a status other than 200 yields "Error getting
                        // user" and no payload.
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Reads the extra-hour check-in record as LaborCheckInMemberExtraHour with the
     * getmicheckinglaboralextra action. Parsing and failure texts match getCheckInLaborUser.
     */
    fun getCheckInLaborUserExtra(callback: ResultCallBack<KTServerResponse<LaborCheckInMemberExtraHour>>) {
        try {
            val requestHashMap: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            requestHashMap["action"] = "getmicheckinglaboralextra"
            webservice.getUserAction(requestHashMap).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val code = response.code()
                    if (code == 200) {
                        var jsonStr: String? = null
                        var delivered = false
                        try {
                            val responseType =
                                object : TypeToken<KTServerResponse<LaborCheckInMemberExtraHour>>() {}.type
                            val gson = Gson()
                            jsonStr = response.body()?.string()
                            val ktServerResponse: KTServerResponse<LaborCheckInMemberExtraHour> =
                                gson.fromJson(jsonStr, responseType)
                            delivered = true
                            callback.onResult(ktServerResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            // The payload did not match; try to pass on just the server message
                            try {
                                val errorVal =
                                    object : TypeToken<KTServerResponse<LaborCheckInMemberExtraHour>>() {}.type
                                val ktServerResponse: KTServerResponse<LaborCheckInMemberExtraHour> =
                                    Gson().fromJson(jsonStr, errorVal)
                                callback.onResult(KTServerResponse(false, ktServerResponse.message))
                            } catch (ee: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }

                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error getting user"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts a check-in or check-out with the setcheckinglaboral action. The coordinates, flags,
     * observations, place and UID are sent through postData together with the general user
     * parameters, unlike the readers, which use getUserAction.
     */
    fun setCheckingLabor(
        latitude: String,
        longitude: String,
        isExtraShift: Boolean,
        isEntry: Boolean,
        observations: String,
        idWorkingPlace: String?,
        id: String,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val requestHashMap: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            requestHashMap["action"] = "setcheckinglaboral"
            requestHashMap["Latitud"] = latitude
            requestHashMap["Longitud"] = longitude
            // With isExtraShift, isEntry is sent as EsTurnoExtra and EsEntrada is forced to "N".
            // Without it, only EsEntrada carries the flag and EsTurnoExtra is left out. For
            // example, isExtraShift=true with isEntry=true sends EsTurnoExtra="S" and
            // EsEntrada="N", while isExtraShift=false with isEntry=false sends only EsEntrada="N".
            if (isExtraShift) {
                requestHashMap["EsTurnoExtra"] = if (isEntry) {
                    "S"
                } else {
                    "N"
                }
                requestHashMap["EsEntrada"] = "N"
            } else {
                requestHashMap["EsEntrada"] = if (isEntry) {
                    "S"
                } else {
                    "N"
                }


            }
            requestHashMap["Observaciones"] = observations
            // The map holds non-null Any values, so a null place id has to be replaced before it
            // is stored. This keeps the IDSitioTrabajo key present on every request.
            requestHashMap["IDSitioTrabajo"] = if (idWorkingPlace == null) {
                ""
            } else {
                idWorkingPlace
            }
            requestHashMap["UID"] = id
            // postData carries the same parameter map as the readers, only through the service's
            // posting call.
            webservice.postData(requestHashMap).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val code = response.code()
                    if (code == 200) {
                        var jsonStr: String? = null
                        var delivered = false
                        try {
                            // The payload type is Any, so Gson returns whatever structure the JSON
                            // holds. That means maps, lists, strings, booleans and numbers as
                            // Double, rather than a model class.
                            val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val gson = Gson()
                            jsonStr = response.body()?.string()
                            val ktServerResponse: KTServerResponse<Any> = gson.fromJson(jsonStr, responseType)
                            delivered = true
                            callback.onResult(ktServerResponse)
                        } catch (e: Exception) {
                            // The rethrow keeps an exception from the caller's onResult from being
                            // turned into a second result for the same request.
                            if (delivered) throw e
                            // The payload did not match; try to pass on just the server message
                            try {
                                val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val ktServerResponse: KTServerResponse<Any> = Gson().fromJson(jsonStr, errorVal)
                                callback.onResult(KTServerResponse(false, ktServerResponse.message))
                            } catch (ee: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }

                    } else {
                        response.errorBody()?.string()
                        // A non-200 code reports plain "Error" here, not the "Error getting user"
                        // text the readers use.
                        callback.onResult(KTServerResponse(false, "Error"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts an extra-shift check with the setcheckinglaboralextra action. Unlike setCheckingLabor
     * it never sends EsEntrada, and isEntry alone decides EsTurnoExtra, so isEntry=false sends
     * EsTurnoExtra="N".
     */
    fun setCheckingLaborExtra(
        latitude: String,
        longitude: String,
        isEntry: Boolean,
        observations: String,
        idWorkingPlace: String?,
        id: String,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val requestHashMap: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            requestHashMap["action"] = "setcheckinglaboralextra"
            requestHashMap["Latitud"] = latitude
            requestHashMap["Longitud"] = longitude
            requestHashMap["EsTurnoExtra"] = if (isEntry) {
                "S"
            } else {
                "N"
            }
            requestHashMap["Observaciones"] = observations
            // Null place ids are handled as in setCheckingLabor, because the map cannot store
            // null.
            requestHashMap["IDSitioTrabajo"] = if (idWorkingPlace == null) {
                ""
            } else {
                idWorkingPlace
            }
            // UID is set last. It replaces any UID that might have come with the general
            // parameters.
            requestHashMap["UID"] = id
            webservice.postData(requestHashMap).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val code = response.code()
                    if (code == 200) {
                        var jsonStr: String? = null
                        var delivered = false
                        try {
                            val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val gson = Gson()
                            jsonStr = response.body()?.string()
                            val ktServerResponse: KTServerResponse<Any> = gson.fromJson(jsonStr, responseType)
                            delivered = true
                            callback.onResult(ktServerResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            // The payload did not match; try to pass on just the server message
                            try {
                                val errorVal = object : TypeToken<KTServerResponse<Any>>() {}.type
                                // The fallback response keeps only the server's message. Any
                                // payload it parsed is dropped, and false is sent with it.
                                val ktServerResponse: KTServerResponse<Any> = Gson().fromJson(jsonStr, errorVal)
                                callback.onResult(KTServerResponse(false, ktServerResponse.message))
                            } catch (ee: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }

                    } else {
                        response.errorBody()?.string()
                        // As in setCheckingLabor, a status other than 200 yields the fixed text
                        // "Error".
                        callback.onResult(KTServerResponse(false, "Error"))
                    }
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the list of extra hours with the getmishorasextras action. A non-200 code reports
     * "Error" here, as the posting methods do, not the readers' "Error getting user".
     */
    fun getExtraHoursList(callback: ResultCallBack<KTServerResponse<List<LaborCheckInExtraHour>>>) {
        try {
            val requestHashMap: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            requestHashMap["action"] = "getmishorasextras"
            webservice.getUserAction(requestHashMap).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val code = response.code()
                    if (code == 200) {
                        var jsonStr: String? = null
                        var delivered = false
                        try {
                            // The element type must be captured inside the TypeToken. A bare List
                            // type would leave each element as one of Gson's generic maps instead
                            // of a LaborCheckInExtraHour.
                            val responseType =
                                object : TypeToken<KTServerResponse<List<LaborCheckInExtraHour>>>() {}.type
                            val gson = Gson()
                            jsonStr = response.body()?.string()
                            val ktServerResponse: KTServerResponse<List<LaborCheckInExtraHour>> =
                                gson.fromJson(jsonStr, responseType)
                            delivered = true
                            callback.onResult(ktServerResponse)
                        } catch (e: Exception) {
                            if (delivered) throw e
                            // The payload did not match; try to pass on just the server message
                            try {
                                val errorVal =
                                    object : TypeToken<KTServerResponse<List<LaborCheckInExtraHour>>>() {}.type
                                val ktServerResponse: KTServerResponse<List<LaborCheckInExtraHour>> =
                                    Gson().fromJson(jsonStr, errorVal)
                                // On the fallback path the caller gets no list at all, only the
                                // message with false, so it must not expect a payload.
                                callback.onResult(KTServerResponse(false, ktServerResponse.message))
                            } catch (ee: Exception) {
                                callback.onResult(KTServerResponse(false, "server Error"))
                            }
                        }

                    } else {
                        response.errorBody()?.string()
                        callback.onResult(KTServerResponse(false, "Error"))
                    }
                }
            })
        } catch (e: Throwable) {
            // As elsewhere, this catch covers only failures before the request is queued. Errors
            // inside the callbacks never reach it.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

}
