/*
 * Builds and sends the requests behind event reservations: listing reservable elements, holding
 * and releasing turns, searching members and guests, pricing, waiting lists, extra elements,
 * modality changes and payment information. Each method starts from a shared parameter map taken
 * from the context, adds the action name and its own identifiers, and sends it through
 * MiClubService with getUserAction or postData. The response goes to a callback class made for
 * that method, which wraps the caller's ResultCallBack. The repository keeps no state besides its
 * two injected dependencies, so the methods need no call order. setReservation alone sends a
 * multipart request that can carry uploaded files.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.repository

import android.content.Context
import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventConfigExternalGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMember
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberAssociatesResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberExtraElementResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationTurn
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsPriceGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsReservationMemberGuestFormConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamFileFromPath
import clubs.zerotwo.com.miclubapp.utils.getGeneralAllRequestParams
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.kbeanie.multipicker.api.entity.ChosenFile

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Every method reports success or failure only through its callback and returns Unit. An exception
 * thrown while the request is being built or queued is caught and reported through that same
 * callback, so callers handle a single result path.
 */
class EventsRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {

    /**
     * Requests the elements that can be reserved for an event, filtered by free text, using the
     * caller-supplied action name.
     */
    fun getElementsReservation(action: String, idModule: String, idEvent: String, filterText: String?, callback: ResultCallBack<KTServerResponse<EventReservation>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            // A null filter is sent as an empty string, so the parameter is always present in the
            // request.
            params["TextoFiltroElemento"] = filterText ?: ""
            webservice.getUserAction(params).enqueue(GetElementsReservationCallback(callback))
        } catch (e: Throwable) {
            // Any Throwable, not just IOException, ends up here. The caller receives a
            // KTServerResponse built with false and the text "Error:" followed by the exception's
            // toString, for example "Error:java.lang.IllegalStateException: ...".
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts a request to hold places for elements in an event. The elements argument is passed
     * through unchanged as CuposElementos, so the caller must already have serialized it into the
     * format the server expects.
     */
    fun setSeparateTurnReservationEvent(action: String, elements: String, idModule: String, idEvent: String, callback: ResultCallBack<KTServerResponse<EventReservationTurn>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            params["CuposElementos"] = elements
            webservice.postData(params).enqueue(SetSeparateTurnReservationEventCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts a request to release a previously held turn. The turn id travels as IDSeparacion, the
     * same key setReservation uses to tie a reservation to its held turn.
     */
    fun setReleaseTurnReservationEvent(action: String, idTurn: String, idModule: String, idEvent: String, callback: ResultCallBack<KTServerResponse<EventReservationTurn>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            params["IDSeparacion"] = idTurn
            webservice.postData(params).enqueue(SetReleaseTurnReservationEventCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Searches members that can be added to an event reservation by a tag. The action name is
     * fixed here rather than passed in.
     */
    fun findMembers(tag: String, isExchange: Boolean, idEvent: String, callback: ResultCallBack<KTServerResponse<List<EventMember>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getsociosreservaevento"
            params["Tag"] = tag
            // Booleans are encoded as "S" or "N" strings, the same convention setMemberFavorite
            // uses.
            params["Canje"] = if (isExchange) "S" else "N"
            params["IDEvento"] = idEvent
            webservice.getUserAction(params).enqueue(FindMembersCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Marks or unmarks a member as a favorite for event reservations. It sends through
     * getUserAction even though it changes data, using a fixed action name.
     */
    fun setMemberFavorite(id: String, isFavorite: Boolean, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "actualizarsociosreservaevento"
            params["Identificador"] = id
            params["Favorito"] = if (isFavorite) "S" else "N"
            webservice.getUserAction(params).enqueue(SetMemberFavoriteCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the configuration for external guests of an event.
     */
    fun getGuestExternalConfig(action: String, idModule: String, idEvent: String, callback: ResultCallBack<KTServerResponse<EventConfigExternalGuest>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            webservice.getUserAction(params).enqueue(GetGuestExternalConfigCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Creates the reservation. Unlike the other methods, it converts every parameter into a
     * multipart text part and attaches files taken from form fields, then sends everything with
     * postFiles.
     */
    fun setReservation(action: String, idModule: String, idEvent: String, idTurn: String, guests: String, elements: String, fieldsForMultipart: List<KTField>?, callback: ResultCallBack<KTServerResponse<PayFormResponse>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            params["IDSeparacion"] = idTurn
            params["Invitados"] = guests
            params["Elementos"] = elements
            // File parts collect here. When fieldsForMultipart is null or yields no usable files,
            // the request is still sent with an empty list.
            val mapsFilesToSend: MutableList<MultipartBody.Part> = ArrayList()
            fieldsForMultipart?.let {
                for (kTField in it) {
                    // The type check ignores case. A signature-pad field is uploaded as a file
                    // read from the path held in valueSelected, and it is only considered when
                    // valueSelected and parameterPost are both non-empty.
                    if (kTField.type.equals(KTFieldType.SIGNED_PAD.toString(), ignoreCase = true)) {
                        if (!TextUtils.isEmpty(kTField.valueSelected) && !TextUtils.isEmpty(kTField.parameterPost)) {
                            val part1 = createParamFileFromPath(context, kTField.valueSelected, kTField.parameterPost)
                            // A null part from createParamFileFromPath is dropped, so a missing
                            // file does not stop the reservation from being sent.
                            part1?.let(mapsFilesToSend::add)
                        }
                    } else if (kTField.objValueSelected != null && !TextUtils.isEmpty(kTField.parameterPost) && kTField.objValueSelected is ChosenFile) {
                        val file: ChosenFile = kTField.objValueSelected as ChosenFile
                        val part2 = createParamFile(context, file, kTField.parameterPost)
                        part2?.let(mapsFilesToSend::add)
                    }
                }
            }
            // LinkedHashMap keeps the parameters in insertion order, so the parts are built in the
            // order they were added to params.
            val map: MutableMap<String, RequestBody> = LinkedHashMap()
            for ((key, value) in params) {
                // Each value is cast to String. If the shared parameter map ever holds a
                // non-String value, the ClassCastException is caught below and reported as a
                // failed response.
                map[key] = (value as String).toRequestBody()
            }
            webservice.postFiles(map, mapsFilesToSend).enqueue(SetReservationCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the user's reservations for an event. The idEvent argument is sent as
     * IDEventoRegistro, not IDEvento.
     */
    fun getReservationsEventsUser(action: String, idEvent: String, idModule: String, callback: ResultCallBack<KTServerResponse<EventsReservationMember>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEventoRegistro"] = idEvent
            webservice.getUserAction(params).enqueue(GetReservationsEventsUserCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches payment information for an existing reservation. fromNavigation is sent as Accion, a
     * separate key from the lowercase action parameter.
     */
    fun getReservationPayInfo(action: String, idModule: String, idEvent: String, idReservation: String, fromNavigation: String, callback: ResultCallBack<KTServerResponse<PayFormResponse>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEventoRegistro"] = idEvent
            params["IDReserva"] = idReservation
            params["Accion"] = fromNavigation
            webservice.getUserAction(params).enqueue(GetReservationPayInfoCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts a single guest, as a caller-serialized string, so the server can validate it for the
     * event.
     */
    fun validateGuest(action: String, idModule: String, idEvent: String, guest: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            params["Invitado"] = guest
            webservice.postData(params).enqueue(ValidateGuestCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Registers the user on an event's waiting list when no specific element is involved.
     */
    fun registerWaitingListRegularFlow(action: String, idModule: String, idEvent: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            webservice.postData(params).enqueue(RegisterWaitingListRegularFlowCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Registers the user on an event's waiting list for one element. It differs from the regular
     * flow only by the added IDElemento.
     */
    fun registerWaitingListElementFlow(action: String, idModule: String, idEvent: String, idElement: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            params["IDElemento"] = idElement
            webservice.postData(params).enqueue(RegisterWaitingListElementFlowCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Asks the server for the price of a guest given the selected element ids. The price is
     * computed on the server, not locally.
     */
    fun calculatePriceGuest(action: String, idModule: String, idEvent: String, guest: String, elementsId: String, callback: ResultCallBack<KTServerResponse<EventsPriceGuest>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            params["Invitado"] = guest
            params["Elementos"] = elementsId
            webservice.postData(params).enqueue(CalculatePriceGuestCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the form configuration for adding a guest or member. Both ids are optional.
     */
    fun getGuestMemberFormConfig(action: String, idModule: String, idEvent: String, idMember: String?, idPartner: String?, callback: ResultCallBack<KTServerResponse<EventsReservationMemberGuestFormConfig>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            // A null id is sent as an empty string rather than omitted, so the server always
            // receives both keys.
            params["IDConsulta"] = idMember ?: ""
            params["IDSocio"] = idPartner ?: ""
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            webservice.getUserAction(params).enqueue(GetGuestMemberFormConfigCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the list of extra elements that can be added for an event.
     */
    fun getGuestExtraElementsConfig(action: String, idModule: String, idEvent: String, callback: ResultCallBack<KTServerResponse<List<EventMemberExtraElementResponse>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            webservice.getUserAction(params).enqueue(GetGuestExtraElementsConfigCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts extra elements for an existing registration. extraElementsJson is sent as is under
     * Adicionales, so the caller must build the JSON.
     */
    fun registerExtraElementsForMembers(action: String, idModule: String, idEvent: String, idEventRegister: String, extraElementsJson: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            params["IDEventoRegistro"] = idEventRegister
            params["Adicionales"] = extraElementsJson
            webservice.postData(params).enqueue(RegisterExtraElementsForMembersCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts a change of modality for an existing reservation, identified by both the reservation
     * id and the registration id.
     */
    fun changeModalityEvent(action: String, idModule: String, idReservation: String, idEventRegister: String, idModality: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDReserva"] = idReservation
            params["IDEventoRegistro"] = idEventRegister
            params["IDModalidad"] = idModality
            webservice.postData(params).enqueue(ChangeModalityEventCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the associates of a member who can be included in a reservation, filtered by member
     * type.
     */
    fun getAssociatesForReservation(action: String, idModule: String, idEvent: String, idConsulta: String, idMember: String, typeMember: String, callback: ResultCallBack<KTServerResponse<EventMemberAssociatesResponse>>) {
        try {
            // This is the only method that starts from getGeneralAllRequestParams instead of
            // getGeneralUserRequestParams, so its base parameters may differ from the other calls.
            val params = getGeneralAllRequestParams(context)
            params["action"] = action
            params["IDModulo"] = idModule
            params["IDEvento"] = idEvent
            params["IDConsulta"] = idConsulta
            params["Identificador"] = idMember
            params["Tipo"] = typeMember
            webservice.postData(params).enqueue(GetAssociatesForReservationCallback(callback))
        } catch (e: Throwable) {
            // The error text here has a space after "Error:", unlike every other method in this
            // class. Callers that parse the message will see that difference.
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }
}
