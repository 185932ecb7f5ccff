/*
 * Sends the schedule module's requests to the club server and hands each parsed reply to a
 * ResultCallBack. Each public method starts from getGeneralUserRequestParams, then sets an action
 * constant and its own fields, turning null arguments into empty strings. It then passes a Gson
 * type built with TypeToken to get or post. These two differ only in the service call: both
 * enqueue a ScheduleCallback that parses the body into KTServerResponse of that type, and both
 * report a failure to start the call as an unsuccessful response. The callback is therefore called
 * once per request, either at once on a start error or later from Retrofit.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KtClubMyReservationServer
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ClubScheduleServer
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleEmployeeAssistanceTypeServiceResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleEmployeePreloadReservationInfo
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
 * The employee's schedule (agenda) on the club server: its configuration, its categories, the
 * hours of a day per element, the reservations of an hour and their attendance, extra elements and deletion.
 */
class ScheduleRepository(private val webservice: MiClubService, private val context: Context) {

    /**
     * Sends only the common user parameters and the action; the reply's response is a single
     * ScheduleConfiguration.
     */
    fun getConfiguration(callback: ResultCallBack<KTServerResponse<ScheduleConfiguration>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = ClubServicesConstants.SERVER_SCHEDULE_CONFIGURATION
        get(params, object : TypeToken<KTServerResponse<ScheduleConfiguration>>() {}.type, callback)
    }

    fun getCategories(callback: ResultCallBack<KTServerResponse<List<ScheduleCategory>>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = ClubServicesConstants.SERVER_SCHEDULE_CATEGORIES
        get(params, object : TypeToken<KTServerResponse<List<ScheduleCategory>>>() {}.type, callback)
    }

    /**
     * Fecha, IDCategoria and Tag are always sent; a null date, category or filter goes as an empty
     * string instead of being left out.
     */
    fun getScheduleList(date: String?, idCategory: String?, filter: String?, callback: ResultCallBack<KTServerResponse<List<ClubScheduleServer>>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = ClubServicesConstants.SERVER_SCHEDULE
        params["Fecha"] = date ?: ""
        params["IDCategoria"] = idCategory ?: ""
        params["Tag"] = filter ?: ""
        get(params, object : TypeToken<KTServerResponse<List<ClubScheduleServer>>>() {}.type, callback)
    }

    /**
     * This change is posted rather than fetched; the extra element's id and the free text are sent
     * as empty strings when null.
     */
    fun setSchedule(idReservation: String?, idMember: String?, idExtraElement: String?, extraText: String?, idCategory: String?,
                    callback: ResultCallBack<KTServerResponse<Any>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = ClubServicesConstants.SERVER_SCHEDULE_SET_EXTRA_ELEMENTS
        params["IDReserva"] = idReservation ?: ""
        params["IDSocio"] = idMember ?: ""
        params["IDElementoAdicional"] = idExtraElement ?: ""
        params["Texto"] = extraText ?: ""
        params["IDCategoria"] = idCategory ?: ""
        post(params, object : TypeToken<KTServerResponse<Any>>() {}.type, callback)
    }

    /**
     * idMember fills IDUsuario and idPartner fills IDSocio, and the reservation id comes second
     * here, so the argument order does not match setSchedule.
     */
    fun deleteReserve(idMember: String?, idReservation: String?, idPartner: String?, comment: String?, idCategory: String?,
                      callback: ResultCallBack<KTServerResponse<Any>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = ClubServicesConstants.SERVER_REMOVE_RESERVATION_ACTION
        params["IDUsuario"] = idMember ?: ""
        params["IDReserva"] = idReservation ?: ""
        params["IDSocio"] = idPartner ?: ""
        params["Comentario"] = comment ?: ""
        params["IDCategoria"] = idCategory ?: ""
        post(params, object : TypeToken<KTServerResponse<Any>>() {}.type, callback)
    }

    /**
     * The member and reservation ids are non-null and sent as given; only the category falls back
     * to an empty string.
     */
    fun getReservationEmployeeById(idMember: String, idReservation: String, idCategory: String?,
                                   callback: ResultCallBack<KTServerResponse<List<KtClubMyReservationServer>>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = ClubServicesConstants.SERVER_MEMBER_RESERVATIONS
        params["IDSocio"] = idMember
        params["IDReserva"] = idReservation
        params["IDCategoria"] = idCategory ?: ""
        get(params, object : TypeToken<KTServerResponse<List<KtClubMyReservationServer>>>() {}.type, callback)
    }

    fun getReservationEmployeeByIdPreLoadInformation(idMember: String, idReservation: String, idCategory: String?,
                                                     callback: ResultCallBack<KTServerResponse<ScheduleEmployeePreloadReservationInfo>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = ClubServicesConstants.SERVER_SCHEDULE_GET_PRELOAD_INFORMATION
        params["IDSocio"] = idMember
        params["IDReserva"] = idReservation
        params["IDCategoria"] = idCategory ?: ""
        get(params, object : TypeToken<KTServerResponse<ScheduleEmployeePreloadReservationInfo>>() {}.type, callback)
    }

    /**
     * Marks whether the member of the reservation and each of its guests came.
     */
    fun setPresenceAction(reservation: KtClubMyReservationServer, checked: Boolean, comment: String?, idCategory: String?,
                          idAssistanceOption: String?, idsSelectedTypes: String?, callback: ResultCallBack<KTServerResponse<Any>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = ClubServicesConstants.SERVER_SET_RES_PARTICIPANTS
        params["IDReserva"] = reservation.idReservation ?: ""
        params["IDSocio"] = reservation.idMember ?: ""
        // Sends "S" when checked is true and "N" otherwise.
        params["Cumplida"] = if (checked) "S" else "N"
        params["Observaciones"] = comment ?: ""
        params["IDCategoria"] = idCategory ?: ""
        params["IDTipoMarcarAsistencia"] = idAssistanceOption ?: ""
        params["IDServicioTipoReserva"] = idsSelectedTypes ?: ""
        // Builds the guests' JSON array by hand, one object per guest. For example, guest "10" who
        // came and a guest with a null id who did not give
        // [{"IDReservaGeneralInvitado":"10","Cumplida":"S"},{"IDReservaGeneralInvitado":"","Cumplida":"N"}].
        // An empty list also gives "[]", through the prefix and postfix.
        val guests = reservation.guests?.joinToString(",", "[", "]") {
            "{\"IDReservaGeneralInvitado\":\"${it.idGuestReservation ?: ""}\",\"Cumplida\":\"${if (it.assistReservation) "S" else "N"}\"}"
        } ?: "[]"
        params["Invitados"] = guests
        post(params, object : TypeToken<KTServerResponse<Any>>() {}.type, callback)
    }

    /**
     * idMember is sent as IDUsuario, while idMemberReservation, the reservation's member, is sent
     * as IDSocio.
     */
    fun getScheduleAssistanceTypeList(idMember: String, idReservation: String, idMemberReservation: String, idCategory: String?,
                                      idAssistance: String, callback: ResultCallBack<KTServerResponse<List<ScheduleEmployeeAssistanceTypeServiceResponse>>>) {
        val params = getGeneralUserRequestParams(context)
        params["action"] = ClubServicesConstants.SERVER_SCHEDULE_ASSISTANCE_TYPES
        params["IDUsuario"] = idMember
        params["IDReserva"] = idReservation
        params["IDSocio"] = idMemberReservation
        params["IDCategoria"] = idCategory ?: ""
        params["IDTipoMarcarAsistencia"] = idAssistance
        get(params, object : TypeToken<KTServerResponse<List<ScheduleEmployeeAssistanceTypeServiceResponse>>>() {}.type, callback)
    }

    /**
     * The cast assumes getUserAction returns a Call of ResponseBody. Anything thrown while
     * building or enqueuing the call is turned into an unsuccessful response carrying the
     * exception's text, so the caller is still answered.
     */
    private fun <T> get(params: MutableMap<String, Any>, type: Type, callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            @Suppress("UNCHECKED_CAST")
            (webservice.getUserAction(params) as Call<ResponseBody>).enqueue(ScheduleCallback(type, callback))
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Same as get, but through postData.
     */
    private fun <T> post(params: MutableMap<String, Any>, type: Type, callback: ResultCallBack<KTServerResponse<T>>) {
        try {
            @Suppress("UNCHECKED_CAST")
            (webservice.postData(params) as Call<ResponseBody>).enqueue(ScheduleCallback(type, callback))
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Reads the server's envelope as the given type; every branch reports through onResult.
     */
    private class ScheduleCallback<T>(private val type: Type, private val callback: ResultCallBack<KTServerResponse<T>>) : Callback<ResponseBody> {
        /**
         * Network failures reach the caller only as the fixed message "Error"; the throwable's
         * detail is not passed on.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error"))
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // Only code 200 is parsed; any other code, including other 2xx codes, takes the else
            // branch.
            if (response.code() == 200) {
                var bodyString: String? = null
                // Set after parsing and before the caller runs. An exception thrown inside the
                // caller's own onResult is therefore rethrown, not taken for a parse error, which
                // would call onResult a second time.
                var delivered = false
                try {
                    // The body can be read only once, so its text is kept in bodyString for the
                    // fallback parse below.
                    bodyString = response.body()?.string()
                    val respObject: KTServerResponse<T> = Gson().fromJson(bodyString, type)
                    delivered = true
                    callback.onResult(respObject)
                } catch (e: Exception) {
                    if (delivered) throw e
                    // When the data does not fit T, the same text is read again as
                    // KTServerResponse of Any, only to recover the server's message, which is
                    // reported as unsuccessful. For example, a reply holding an object where a
                    // list was expected still shows the server's message.
                    try {
                        val errorType = object : TypeToken<KTServerResponse<Any>>() {}.type
                        val respObject: KTServerResponse<Any> = Gson().fromJson(bodyString, errorType)
                        callback.onResult(KTServerResponse(false, respObject.message))
                    } catch (e: Exception) {
                        // Reached when even the loose parse fails, for example when the body is
                        // not JSON.
                        callback.onResult(KTServerResponse(false, "server Error"))
                    }
                }
            } else {
                // The error body is read and discarded; the caller gets only "Error".
                response.errorBody()?.string()
                callback.onResult(KTServerResponse(false, "Error"))
            }
        }
    }
}
