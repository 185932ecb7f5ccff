/*
 * Sends the non-resident guest module's requests to the club server and hands each answer to a
 * ResultCallBack as a KTServerResponse. Every public method names a server action and its extra
 * parameters, then goes through get or post. These add the user's general request parameters and
 * enqueue the call. ParseCallback turns the raw body into the typed envelope using the TypeToken
 * each method supplies. getPreviousGuestList also stores a successful result in
 * NonResidentGuestModuleContext. Failures are not thrown to the caller: they arrive as an
 * unsuccessful response whose message is either the server's or a generic one.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestArea
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestHistoryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestInvitationCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestPreviousGuestResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestRelationship
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestShoppingCartValueResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentShoppingCartGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.utils.getValuesForm

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The non-resident guests module's (263) server actions: configuration and lists, invitations
 * (one by one or through the shopping cart), the member's invitations and previous guests.
 */
class NonResidentGuestRepository(private val webservice: MiClubService, private val context: Context) {

    fun getConfiguration(callback: ResultCallBack<KTServerResponse<NonResidentGuestConfiguration>>) =
        get("getconfiguracioninvitadosnoresidentes", emptyMap(), callback,
            object : TypeToken<KTServerResponse<NonResidentGuestConfiguration>>() {}.type)

    fun getAreaDestinationList(callback: ResultCallBack<KTServerResponse<List<NonResidentGuestArea>>>) =
        get("getareasdestinoinvitadosnoresidentes", emptyMap(), callback,
            object : TypeToken<KTServerResponse<List<NonResidentGuestArea>>>() {}.type)

    fun getRelationshipList(callback: ResultCallBack<KTServerResponse<List<NonResidentGuestRelationship>>>) =
        get("getparentescosinvitadosnoresidentes", emptyMap(), callback,
            object : TypeToken<KTServerResponse<List<NonResidentGuestRelationship>>>() {}.type)

    fun getInvitationList(callback: ResultCallBack<KTServerResponse<List<NonResidentGuestInvitationCategory>>>) =
        get("getmisinvitadosnoresidentes", emptyMap(), callback,
            object : TypeToken<KTServerResponse<List<NonResidentGuestInvitationCategory>>>() {}.type)

    /**
     * The list is also kept in the module context: a re-invitation looks up its extra fields
     * there.
     */
    fun getPreviousGuestList(
        filter: String?,
        callback: ResultCallBack<KTServerResponse<MutableList<NonResidentGuestPreviousGuestResponse>>>
    ) {
        // A null or empty filter sends no Tag parameter at all, so the server gets no filter; any
        // other text goes as Tag.
        val params = if (filter.isNullOrEmpty()) emptyMap() else mapOf("Tag" to filter)
        get("getmisinvitadosanterioresnoresidentes", params, object :
            ResultCallBack<KTServerResponse<MutableList<NonResidentGuestPreviousGuestResponse>>> {
            override fun onResult(value: KTServerResponse<MutableList<NonResidentGuestPreviousGuestResponse>>) {
                // Only a successful answer replaces the stored list, so a failed search leaves the
                // previous one in the context. The caller is notified in both cases, after the
                // store.
                if (value.success) {
                    NonResidentGuestModuleContext.getInstance().previousGuests = value.response
                }
                callback.onResult(value)
            }
        }, object : TypeToken<KTServerResponse<MutableList<NonResidentGuestPreviousGuestResponse>>>() {}.type)
    }

    /**
     * A null guest id is sent as an empty IDInvitado; the two delete calls below treat a null id
     * the same way.
     */
    fun getPreviousGuestHistory(
        idGuest: String?,
        callback: ResultCallBack<KTServerResponse<List<NonResidentGuestHistoryResponse>>>
    ) = get("gethistorialinvitadosanterioresnoresidentes", mapOf("IDInvitado" to idGuest.orEmpty()), callback,
        object : TypeToken<KTServerResponse<List<NonResidentGuestHistoryResponse>>>() {}.type)

    fun deletePreviousGuest(idGuest: String?, callback: ResultCallBack<KTServerResponse<Any>>) =
        post("seteliminarinvitadoprevioinvitadosnoresidentes", mapOf("IDInvitado" to idGuest.orEmpty()), callback,
            object : TypeToken<KTServerResponse<Any>>() {}.type)

    fun deleteInvitation(idInvitation: String?, callback: ResultCallBack<KTServerResponse<Any>>) =
        post("seteliminarinvitacioninvitadosnoresidentes", mapOf("IDInvitacion" to idInvitation.orEmpty()), callback,
            object : TypeToken<KTServerResponse<Any>>() {}.type)

    /**
     * Invites one guest. fields are the module form's answers; reInviteFields those asked again
     * when a previous guest is invited. Either may be null.
     */
    fun setNonResidentInvitation(
        name: String?, idNumber: String?, entryDate: String?, exitDate: String?,
        idArea: String?, idRelationship: String?, city: String?,
        fields: List<KTField>?, reInviteFields: List<KTField>?,
        callback: ResultCallBack<KTServerResponse<PayFormResponse>>
    ) {
        val params = mutableMapOf(
            "NombreInvitado" to name.orEmpty(),
            "NumeroDocumento" to idNumber.orEmpty(),
            "FechaIngreso" to entryDate.orEmpty(),
            "FechaSalida" to exitDate.orEmpty(),
            "IDAreaDestino" to idArea.orEmpty(),
            "IDParentesco" to idRelationship.orEmpty(),
            "CiudadOrigen" to city.orEmpty()
        )
        // Each list is added only when non-null, so null omits the key entirely while an empty
        // list still sends it. Both are passed to getValuesForm together with "IDCampo".
        fields?.let { params["CamposFormulario"] = getValuesForm(it, "IDCampo") }
        reInviteFields?.let { params["CamposAdicionalesReinvitacion"] = getValuesForm(it, "IDCampo") }
        post("setinvitadosnoresidentes", params, callback,
            object : TypeToken<KTServerResponse<PayFormResponse>>() {}.type)
    }

    /**
     * Asks the server whether the guest may join the cart (already holding shoppingCart) and what
     * it costs.
     */
    fun validateToAddShoppingCart(
        shoppingCart: List<NonResidentShoppingCartGuest>?,
        guest: NonResidentShoppingCartGuest,
        callback: ResultCallBack<KTServerResponse<NonResidentGuestShoppingCartValueResponse>>
    ) {
        // The guest under validation is sent without its ID (getValuesForServerWithoutID), while
        // the guests already in the cart are sent with theirs through cartJson.
        val params = mapOf(
            "InvitadoValidar" to guest.getValuesForServerWithoutID(),
            "Invitados" to cartJson(shoppingCart)
        )
        post("validarinvitadonoresidente", params, callback,
            object : TypeToken<KTServerResponse<NonResidentGuestShoppingCartValueResponse>>() {}.type)
    }

    /**
     * Invites every guest of the cart at once; the answer says how to pay for them.
     */
    fun setShoppingCart(
        shoppingCart: List<NonResidentShoppingCartGuest>,
        callback: ResultCallBack<KTServerResponse<PayFormResponse>>
    ) = post("setinvitadosnoresidentescarritocompras", mapOf("Invitados" to cartJson(shoppingCart)), callback,
        object : TypeToken<KTServerResponse<PayFormResponse>>() {}.type)

    /**
     * Joins each guest's getValuesForServer text into one bracketed, comma-separated string. With
     * guest texts A and B the result is [A,B], and a null or empty cart gives [].
     */
    private fun cartJson(shoppingCart: List<NonResidentShoppingCartGuest>?): String =
        shoppingCart.orEmpty().joinToString(",", "[", "]") { it.getValuesForServer() }

    /**
     * get and post differ only in the service method they call. The general user parameters are
     * added first, then action, then extra, so a key in extra overwrites one of the same name. Any
     * exception while building or enqueuing reaches the callback at once as an unsuccessful
     * response with "Error:" and the exception text.
     */
    private fun <T> get(action: String, extra: Map<String, String>, callback: ResultCallBack<KTServerResponse<T>>, type: Type) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            params.putAll(extra)
            webservice.getUserAction(params).enqueue(ParseCallback(callback, type))
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    private fun <T> post(action: String, extra: Map<String, String>, callback: ResultCallBack<KTServerResponse<T>>, type: Type) {
        try {
            val params = context.getGeneralUserRequestParams()
            params["action"] = action
            params.putAll(extra)
            // postData is used for every action here that changes data: deletes, invitations, cart
            // validation and cart submission.
            webservice.postData(params).enqueue(ParseCallback(callback, type))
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

        /**
         * A network or call failure gives only the generic "Error" message, and the throwable is
         * not passed on.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error"))
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // Any status other than 200, even another 2xx, counts as a failure. The error body is
            // read and discarded.
            if (response.code() != 200) {
                response.errorBody()?.string()
                callback.onResult(KTServerResponse(false, "Error"))
                return
            }
            val json = response.body()?.string()
            var delivered = false
            try {
                // delivered marks that parsing succeeded and the callback is running. An exception
                // thrown by the callback itself is therefore rethrown instead of being taken for a
                // parse error and answered a second time.
                val result = Gson().fromJson<KTServerResponse<T>>(json, type)
                delivered = true
                callback.onResult(result)
            } catch (ex: Exception) {
                if (delivered) throw ex
                // The body did not fit the expected type, so it is read again as an untyped
                // envelope to keep the server's message. If even that fails, the caller gets
                // "server Error".
                try {
                    val error: KTServerResponse<Any> =
                        Gson().fromJson(json, object : TypeToken<KTServerResponse<Any>>() {}.type)
                    callback.onResult(KTServerResponse(false, error.message))
                } catch (ex: Exception) {
                    callback.onResult(KTServerResponse(false, "server Error"))
                }
            }
        }
    }
}
