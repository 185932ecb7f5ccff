/*
 * Wraps the employee reservation actions of the backend as asynchronous calls that each end in a
 * `ResultCallBack`. Every public method takes the general user request parameters, sets an
 * `action` key plus its own fields, enqueues a Retrofit call and passes the HTTP response to
 * `handleReservationsResponse`. That method turns the raw body into a `KTServerResponse` of the
 * type the caller's callback expects. `holdTurn`, `releaseTurn` and `deleteReservation` first
 * parse the payload as a string, then wrap it into their own result type through
 * `mapStringResult`. Each failure path seen here (an exception while building the request, a
 * network failure, a non-200 status or an unparsable body) still reaches the callback, with
 * `success` set to false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationAvailabilityGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationConfirmResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationDeleteResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationMyReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationQuestions
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationService
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationServiceDates
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationTurnHoldResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationType
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormServerResponseManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Repository para el flujo de reservas de funcionario.
 *
 * Todas las acciones se invocan con el parametro `action=...` sobre los parametros
 * generales de usuario obtenidos con `getGeneralUserRequestParams(context)`.
 *
 * Wrapper de respuesta del backend: `KTServerResponse<T>` (success/message/response).
 */
@Singleton
class EmployeeReservationsRepository @Inject constructor(
    private val webservice: MiClubService,
    private val context: Context
) {

    /**
     * Lists the services. It sends no parameters beyond `action` and the general user parameters,
     * and returns the payload parsed as a list.
     */
    fun getServices(callback: ResultCallBack<KTServerResponse<List<EmployeeReservationService>>>) {
        try {
            // The returned map is changed by index below, so it must be mutable. Every later key
            // is added on top of the general user parameters.
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral["action"] = "getserviciosreservafuncionario"
            // `enqueue` returns at once. The result reaches the callback later, through
            // `onResponse` or `onFailure`, never as a return value.
            webservice.getUserAction(paramsGeneral).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    handleReservationsResponse(response, callback)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    // A transport failure reports only the fixed text "Error". Unlike the catch
                    // block below, it leaves out the throwable.
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (e: Throwable) {
            // This catches failures thrown synchronously while the parameters are built or the
            // call is enqueued. The message holds the exception's `toString()`, for example
            // "Error:java.lang.IllegalStateException: ...".
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Asks for the available dates of one service. `idService` is sent unchanged as `IDServicio`.
     */
    fun getAvailableDates(idService: String,
                          callback: ResultCallBack<KTServerResponse<List<EmployeeReservationServiceDates>>>) {
        try {
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral["action"] = "getfechasdisponiblesreservafuncionario"
            paramsGeneral["IDServicio"] = idService
            webservice.getUserAction(paramsGeneral).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    // The reified `T` is inferred from the callback's type, here
                    // `List<EmployeeReservationServiceDates>`, so the same handler parses a
                    // different shape in each method.
                    handleReservationsResponse(response, callback)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Asks for the reservation types of a service on a given date. `date` is passed through as a
     * string with no formatting or checking.
     */
    fun getReservationTypes(idService: String, date: String,
                            callback: ResultCallBack<KTServerResponse<List<EmployeeReservationType>>>) {
        try {
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral["action"] = "gettiporeservafuncionario"
            paramsGeneral["IDServicio"] = idService
            paramsGeneral["Fecha"] = date
            webservice.getUserAction(paramsGeneral).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    handleReservationsResponse(response, callback)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Asks for the form questions of a service. The reservation type is optional.
     */
    fun getQuestions(idService: String, idReservationType: String? = null,
                     callback: ResultCallBack<KTServerResponse<EmployeeReservationQuestions>>) {
        try {
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral["action"] = "getpreguntasreservafuncionario"
            paramsGeneral["IDServicio"] = idService
            // When the type is null, the `IDTipoReserva` key is left out entirely rather than sent
            // empty.
            if (idReservationType != null) {
                paramsGeneral["IDTipoReserva"] = idReservationType
            }
            webservice.getUserAction(paramsGeneral).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    handleReservationsResponse(response, callback)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Asks for availability on one date. Each of the three optional filters is sent only when it
     * is not null.
     */
    fun getAvailability(idService: String, date: String,
                        idReservationType: String? = null,
                        numberOfTurns: Int? = null,
                        guestPlaceCount: Int? = null,
                        callback: ResultCallBack<KTServerResponse<List<EmployeeReservationAvailabilityGroup>>>) {
        try {
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral["action"] = "getdisponibilidadreservafuncionario"
            paramsGeneral["IDServicio"] = idService
            paramsGeneral["Fecha"] = date
            if (idReservationType != null) {
                paramsGeneral["IDTipoReserva"] = idReservationType
            }
            if (numberOfTurns != null) {
                // These counts go into the map as `Int` values without conversion, so the map's
                // value type accepts non-strings. `confirmReservation` converts its count with
                // `toString()` instead.
                paramsGeneral["NumeroTurnos"] = numberOfTurns
            }
            if (guestPlaceCount != null) {
                paramsGeneral["CantidadInvitadoSalon"] = guestPlaceCount
            }
            webservice.getUserAction(paramsGeneral).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    handleReservationsResponse(response, callback)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Holds (separates) a turn for an element at a date and hour. The call goes through
     * `postData`, not `getUserAction`, and the server's payload is read as a plain string.
     */
    fun holdTurn(idService: String, idElement: String, date: String, hour: String,
                 idReservationType: String? = null,
                 callback: ResultCallBack<KTServerResponse<EmployeeReservationTurnHoldResponse>>) {
        try {
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral["action"] = "setseparareservafuncionario"
            paramsGeneral["IDElemento"] = idElement
            paramsGeneral["Fecha"] = date
            paramsGeneral["Hora"] = hour
            paramsGeneral["IDServicio"] = idService
            if (idReservationType != null) {
                paramsGeneral["IDTipoReserva"] = idReservationType
            }
            webservice.postData(paramsGeneral).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    // The relay parses with `T = String` and then converts the result, so
                    // `handleReservationsResponse` never needs to know
                    // `EmployeeReservationTurnHoldResponse`.
                    val relay = object : ResultCallBack<KTServerResponse<String>> {
                        override fun onResult(value: KTServerResponse<String>) {
                            // Given a payload of "123", the caller receives
                            // `EmployeeReservationTurnHoldResponse("123")` with the same `success`
                            // and `message`. A null payload stays null.
                            val mapped = mapStringResult(value) { raw ->
                                EmployeeReservationTurnHoldResponse(raw)
                            }
                            callback.onResult(mapped)
                        }
                    }
                    handleReservationsResponse(response, relay)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Confirma la reserva separada. Las respuestas del formulario se envian en `Respuestas`
     * y los archivos adjuntos como partes multipart.
     */
    fun confirmReservation(idReservation: String, idService: String, idElement: String,
                           date: String, hour: String,
                           idReservationType: String? = null,
                           guestPlaceCount: Int? = null,
                           filledFormFields: List<KTField>?,
                           callback: ResultCallBack<KTServerResponse<EmployeeReservationConfirmResponse>>) {
        try {
            // The copy is null when `filledFormFields` is null. The form manager receives that
            // null for both the answers and the files.
            val fields = filledFormFields?.toMutableList()
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral["action"] = "setreservafuncionario"
            paramsGeneral["IDReservaSeparada"] = idReservation
            paramsGeneral["IDServicio"] = idService
            paramsGeneral["IDElemento"] = idElement
            paramsGeneral["Fecha"] = date
            paramsGeneral["Hora"] = hour
            if (idReservationType != null) {
                paramsGeneral["IDTipoReserva"] = idReservationType
            }
            if (guestPlaceCount != null) {
                paramsGeneral["CantidadInvitadoSalon"] = guestPlaceCount.toString()
            }
            // The answers are serialized using "IDPregunta" as the key name. If `getInstance()`
            // returns null, or the serialization yields null, the literal "[]" is sent as
            // `Respuestas`.
            val valuesForm = KTFormServerResponseManager.getInstance()
                ?.getValuesForm(fields, "IDPregunta") ?: "[]"
            paramsGeneral["Respuestas"] = valuesForm
            // Attachments are built from the same fields. With no manager instance, the request
            // carries no file parts.
            val filesMultipart: List<MultipartBody.Part> = KTFormServerResponseManager.getInstance()
                ?.createMultiPartFiles(context, fields) ?: ArrayList()
            // Every parameter collected so far, including `Respuestas`, is turned into multipart
            // text parts at this point. Any key added to `paramsGeneral` after this line would not
            // be sent.
            val fixedDataMultipart: Map<String, RequestBody> = KTFormServerResponseManager.getInstance()
                ?.createMultiPartFixedData(context, paramsGeneral) ?: LinkedHashMap()
            // The confirmation goes through `postFiles` as a single multipart request. Its payload
            // is parsed directly as `EmployeeReservationConfirmResponse`.
            webservice.postFiles(fixedDataMultipart, filesMultipart) .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    handleReservationsResponse(response, callback)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Releases a held turn. It identifies the hold by `IDReservaSeparada`, the same key
     * `confirmReservation` uses.
     */
    fun releaseTurn(idReservation: String,
                    callback: ResultCallBack<KTServerResponse<EmployeeReservationDeleteResponse>>) {
        try {
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral["action"] = "setliberareservafuncionario"
            paramsGeneral["IDReservaSeparada"] = idReservation
            webservice.postData(paramsGeneral).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    val relay = object : ResultCallBack<KTServerResponse<String>> {
                        override fun onResult(value: KTServerResponse<String>) {
                            // The string payload is wrapped as
                            // `EmployeeReservationDeleteResponse`, the same result type that
                            // `deleteReservation` uses.
                            val mapped = mapStringResult(value) { raw ->
                                EmployeeReservationDeleteResponse(raw)
                            }
                            callback.onResult(mapped)
                        }
                    }
                    handleReservationsResponse(response, relay)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Lists the user's reservations. The default, `historic = false`, leaves out the `Historico`
     * key altogether.
     */
    fun getMyReservations(historic: Boolean = false,
                          callback: ResultCallBack<KTServerResponse<List<EmployeeReservationMyReservation>>>) {
        try {
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral["action"] = "getmisreservasfuncionario"
            if (historic) {
                // "S" is the only value ever sent for `Historico`.
                paramsGeneral["Historico"] = "S"
            }
            webservice.getUserAction(paramsGeneral).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    handleReservationsResponse(response, callback)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Deletes a confirmed reservation. It sends `IDReserva`, whereas `releaseTurn` sends
     * `IDReservaSeparada`, and both use the `postData` route.
     */
    fun deleteReservation(idReservation: String,
                          callback: ResultCallBack<KTServerResponse<EmployeeReservationDeleteResponse>>) {
        try {
            val paramsGeneral = getGeneralUserRequestParams(context)
            paramsGeneral["action"] = "eliminarreservafuncionario"
            paramsGeneral["IDReserva"] = idReservation
            webservice.postData(paramsGeneral).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    val relay = object : ResultCallBack<KTServerResponse<String>> {
                        override fun onResult(value: KTServerResponse<String>) {
                            // The mapping matches `releaseTurn`: `success`, `message`, `update`
                            // and `date` carry over, and only the payload is wrapped.
                            val mapped = mapStringResult(value) { raw ->
                                EmployeeReservationDeleteResponse(raw)
                            }
                            callback.onResult(mapped)
                        }
                    }
                    handleReservationsResponse(response, relay)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Lee el body crudo y deserializa al `KTServerResponse<T>` esperado.
     * Si no se puede, intenta leer solo el mensaje de error del servidor.
     */
    private inline fun <reified T> handleReservationsResponse(response: Response<ResponseBody?>,
                                                              callback: ResultCallBack<KTServerResponse<T>>) {
        // Only status 200 counts as success. Any other code, including other 2xx codes, becomes a
        // failed result built from the error body.
        if (response.code() != 200) {
            val errorBody = response.errorBody()
            // The error body is read as text. If it is absent, the message reads "Error: null".
            callback.onResult(KTServerResponse(false, "Error: ${errorBody?.string()}"))
            return
        }
        // Reading the body with `string()` consumes it, so it is read exactly once and the same
        // text feeds both parse attempts below.
        val body = response.body()?.string()
        val dataResponse: KTServerResponse<T>
        try {
            // `T` is reified and the function is inline, so the anonymous `TypeToken` records the
            // concrete type, for example `KTServerResponse<List<EmployeeReservationService>>`.
            // That lets Gson build the nested elements correctly.
            val responseType = object : TypeToken<KTServerResponse<T>>() {}.type
            // A null or empty body parses to null. Assigning that Java result to this non-null
            // variable throws, so such a body falls into the catch block.
            dataResponse = Gson().fromJson(body, responseType)
        } catch (ex: Exception) {
            // When the payload does not fit `T`, the body is parsed again with an untyped payload,
            // only to recover the server's `message`.
            try {
                val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                val dataResponse: KTServerResponse<Any> = Gson().fromJson(body, responseType)
                // `success` is forced to false here, even if the server's JSON said true, because
                // the typed payload could not be built.
                callback.onResult(KTServerResponse(false, dataResponse.message))
            } catch (e: Exception) {
                // Reached when the body is not valid JSON for the wrapper at all, including the
                // null body case described above.
                callback.onResult(KTServerResponse(false, "Server error"))
            }
            return
        }
        // The parsed response goes through unchanged. A server reply with `success` false and a
        // message reaches the caller here, not through the fallback above.
        callback.onResult(dataResponse)
    }

    /** Convierte un KTServerResponse<String> a otro tipo T preservando success/message. */
    private inline fun <T> mapStringResult(raw: KTServerResponse<String>, wrap: (String) -> T): KTServerResponse<T> {
        // Copies every wrapper field. `wrap` runs only on a non-null string, so a missing payload
        // gives a null `response` of the new type.
        return KTServerResponse(
            success = raw.success,
            message = raw.message,
            response = raw.response?.let { wrap(it) },
            update = raw.update,
            date = raw.date
        )
    }
}
