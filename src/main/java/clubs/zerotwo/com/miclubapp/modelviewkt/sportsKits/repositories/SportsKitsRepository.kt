/*
 * Wraps the kit-handout actions of the club service: it loads the module configuration and the
 * race list, looks up kits by document, race or scanned QR text, loads one kit's detail, and posts
 * a kit delivery with its form values and files. Every public method starts from the shared user
 * request parameters, adds an action name and its optional filters, and queues an asynchronous
 * call. It returns at once and reports later through the callback. Each reply goes through the
 * same ladder: a typed parse, then an untyped parse to recover the server message, then fixed
 * messages for unreadable bodies, non-200 codes, transport failures and exceptions thrown before
 * queueing. Only setDeliverKit posts multipart data; all the others go through getUserAction.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories

import android.content.Context
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKitDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsSearchList
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamFileFromPath
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kbeanie.multipicker.api.entity.ChosenFile
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Scoped as a singleton, so the stored service and Context are shared by every caller. The class
 * holds no other state, and each call builds its own parameter map, so concurrent calls do not
 * interfere through this class.
 */
@Singleton
class SportsKitsRepository @Inject constructor(private val webservice: MiClubService, private val context: Context) {

    /**
     * Requests the module configuration with only the shared user parameters and the action name.
     * The callback receives one of these: the parsed typed response; a false response with the
     * server's message; false with "server Error"; false with "Error getting user" for any non-200
     * code; false with "Error" on transport failure; or false with "Error:" plus the exception
     * text if building or queueing the request throws.
     */
    fun getConfiguration(callback: ResultCallBack<KTServerResponse<SportsKitsConfiguration>>){
        try {

            // A fresh map comes from the shared helper on every call. The action is assigned after
            // it, so this value wins if the helper's map already has that key.
            val userActionParams = getGeneralUserRequestParams(context)

            userActionParams["action"] = "getconfiguracionkitsdeportivos"

            // enqueue returns immediately and the callback below runs later. The outer try
            // therefore covers only building and queueing, not the response handling.
            webservice.getUserAction(userActionParams).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse<SportsKitsConfiguration>(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only exactly 200 counts as success; other 2xx codes such as 201 or 204 take
                    // the else branch and report "Error getting user".
                    if (response.code() == 200) {

                        // The body stream can be read only once. A read error is swallowed and
                        // leaves bodyText null instead of throwing out of the Retrofit callback.
                        val bodyText = try { response.body()?.string() } catch (e: Exception) { null }
                        // This stays null unless the typed parse succeeds. The null check after
                        // the try/catch relies on it, so the fallback paths, which report on their
                        // own, do not also reach the final callback.
                        var parsed: KTServerResponse<SportsKitsConfiguration>? = null

                        try
                        {
                            // TypeToken keeps the generic argument, so Gson builds a nested
                            // SportsKitsConfiguration instead of untyped maps.
                            val responseType = object : TypeToken<KTServerResponse<SportsKitsConfiguration>>() {}.type
                            val objct: KTServerResponse<SportsKitsConfiguration> = Gson().fromJson(bodyText, responseType)

                            parsed = objct
                        } catch (e : Exception) {

                            // Fallback for a reply whose payload does not fit the expected shape,
                            // for example a plain string where an object is expected. It reparses
                            // with an untyped payload only to recover the server's message.
                            try
                            {
                                val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val user: KTServerResponse<Any> = Gson().fromJson(bodyText, responseType)

                                // The typed payload is lost here; the caller gets false plus
                                // whatever message the server sent.
                                callback.onResult(KTServerResponse<SportsKitsConfiguration>(false, user.message))
                            } catch (e : Exception) {
                                // Reached when even the untyped parse fails, for example on a body
                                // that is not JSON.
                                callback.onResult(KTServerResponse<SportsKitsConfiguration>(false, "server Error"))
                            }
                        }
                        // The typed result is passed on as parsed. A failure the server reports
                        // inside a 200 reply still arrives here, so callers must check the
                        // response's own flag.
                        if (parsed != null) callback.onResult(parsed)
                    } else {

                        // The error body is read and dropped. The callback gets the same fixed
                        // text for every non-200 code, so the server's error detail is not passed
                        // on.
                        val error = response.errorBody()
                        error?.string()

                        callback.onResult(KTServerResponse<SportsKitsConfiguration>(false, "Error getting user"))
                    }
                }
            })

        }catch (ex :Throwable) {
            // Catches anything thrown synchronously, such as from the parameter helper, and puts
            // the throwable's toString into the message instead of rethrowing.
            callback.onResult(KTServerResponse<SportsKitsConfiguration>(false, "Error:$ex"))
        }
    }

    /**
     * Looks up a single kit by document and/or race. A null or empty argument is simply left out,
     * so with both empty only the action is sent. Its argument order, document then race, is the
     * reverse of getListKits, which sends the same two keys.
     */
    fun searchKit(document :String?, idRace : String?, callback: ResultCallBack<KTServerResponse<SportsKitsKit>>){
        try {

            val userActionParams = getGeneralUserRequestParams(context)

            userActionParams["action"] = "buscarkitdeportivodocumento"

            if (!document.isNullOrEmpty()) {
                userActionParams["Documento"] = document
            }

            if (!idRace.isNullOrEmpty()) {
                userActionParams["IDCarrera"] = idRace
            }

            // Response handling is the same ladder as getConfiguration, typed as SportsKitsKit.
            webservice.getUserAction(userActionParams).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse<SportsKitsKit>(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {

                        val bodyText = try { response.body()?.string() } catch (e: Exception) { null }
                        var parsed: KTServerResponse<SportsKitsKit>? = null

                        try
                        {
                            val responseType = object : TypeToken<KTServerResponse<SportsKitsKit>>() {}.type
                            val objct: KTServerResponse<SportsKitsKit> = Gson().fromJson(bodyText, responseType)

                            parsed = objct
                        } catch (e : Exception) {

                            try
                            {
                                val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val user: KTServerResponse<Any> = Gson().fromJson(bodyText, responseType)

                                callback.onResult(KTServerResponse<SportsKitsKit>(false, user.message))
                            } catch (e : Exception) {
                                callback.onResult(KTServerResponse<SportsKitsKit>(false, "server Error"))
                            }
                        }
                        if (parsed != null) callback.onResult(parsed)
                    } else {

                        val error = response.errorBody()
                        error?.string()

                        callback.onResult(KTServerResponse<SportsKitsKit>(false, "Error getting user"))
                    }
                }
            })

        }catch (ex :Throwable) {
            callback.onResult(KTServerResponse<SportsKitsKit>(false, "Error:$ex"))
        }
    }

    /**
     * Loads one kit's detail. A null or empty idKit does not fail locally; the request goes out
     * without IDKit and the server decides the reply.
     */
    fun getKitDetail(idKit :String?, callback: ResultCallBack<KTServerResponse<SportsKitsKitDetail>>){
        try {

            val userActionParams = getGeneralUserRequestParams(context)

            userActionParams["action"] = "getkitdeportivodetalle"

            if (!idKit.isNullOrEmpty()) {
                userActionParams["IDKit"] = idKit
            }

            // Same outcome ladder, typed as SportsKitsKitDetail.
            webservice.getUserAction(userActionParams).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse<SportsKitsKitDetail>(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {

                        val bodyText = try { response.body()?.string() } catch (e: Exception) { null }
                        var parsed: KTServerResponse<SportsKitsKitDetail>? = null

                        try
                        {
                            val responseType = object : TypeToken<KTServerResponse<SportsKitsKitDetail>>() {}.type
                            val objct: KTServerResponse<SportsKitsKitDetail> = Gson().fromJson(bodyText, responseType)

                            parsed = objct
                        } catch (e : Exception) {

                            try
                            {
                                val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val user: KTServerResponse<Any> = Gson().fromJson(bodyText, responseType)

                                callback.onResult(KTServerResponse<SportsKitsKitDetail>(false, user.message))
                            } catch (e : Exception) {
                                callback.onResult(KTServerResponse<SportsKitsKitDetail>(false, "server Error"))
                            }
                        }
                        if (parsed != null) callback.onResult(parsed)
                    } else {

                        val error = response.errorBody()
                        error?.string()

                        callback.onResult(KTServerResponse<SportsKitsKitDetail>(false, "Error getting user"))
                    }
                }
            })

        }catch (ex :Throwable) {
            callback.onResult(KTServerResponse<SportsKitsKitDetail>(false, "Error:$ex"))
        }
    }

    /**
     * Records a kit handover as a multipart POST. Text parameters become named parts, and form
     * fields that carry a signature path or a chosen file add file parts. Unlike the lookup
     * methods, these arguments are dropped only when null, so an empty string is still sent as an
     * empty value.
     */
    fun setDeliverKit(idKit :String?, name: String?, document :String?, idDocType :String?, fields: List<KTField>?, callback: ResultCallBack<KTServerResponse<Any>>){
        try {

            val userActionParams = getGeneralUserRequestParams(context)

            userActionParams["action"] = "setkitusuario"

            if (idKit != null) {
                userActionParams["IDKit"] = idKit
            }

            if (name != null) {
                userActionParams["Nombre"] = name
            }

            if (document != null) {
                userActionParams["Documento"] = document
            }

            if (idDocType != null) {
                userActionParams["IDTipoDocumento"] = idDocType
            }

            // Always set. When fields is null it becomes the string [] built by getValuesForm, so
            // the server always receives the key.
            userActionParams["CamposKits"] = getValuesForm(fields)

            // Collects the file parts. A field adds at most one, and a field whose helper returns
            // null adds none, so the list may be empty and the post still goes out.
            var uri: MutableList<MultipartBody.Part> = mutableListOf<MultipartBody.Part>()


            if( fields != null ) {
                for (field in fields){

                    // The type is compared case-insensitively with the enum constant's toString. A
                    // signature pad keeps a file path in valueSelected, while every other field is
                    // checked for a picked file object instead.
                    if( field.type.equals(KTFieldType.SIGNED_PAD.toString(), true) ) {

                        if (!field.valueSelected.isNullOrEmpty() && !field.parameterPost.isNullOrEmpty()) {

                            // parameterPost names the multipart part. A field without it
                            // contributes no file even when a value was chosen.
                            val partImg = createParamFileFromPath(context, field.valueSelected, field.parameterPost)
                            if (partImg != null) {
                                uri.add(partImg)
                            }
                        }
                    } else {

                        // Only a ChosenFile qualifies. Any other object in objValueSelected is
                        // ignored here, though the field's form value has already gone into
                        // CamposKits.
                        if (field.objValueSelected != null && !field.parameterPost.isNullOrEmpty() &&
                                field.objValueSelected is ChosenFile ) {

                            val part = createParamFile(context, field.objValueSelected as ChosenFile, field.parameterPost)
                            if (part != null) {
                                uri.add(part)
                            }
                        }

                    }
                }
            }

            // Every text parameter becomes a RequestBody so postFiles can send it as a part
            // alongside the files.
            val confParams = mutableMapOf<String, RequestBody>()


            for ((key, value) in userActionParams!!) {

                // Every value in the shared map must be a String. Any other type throws
                // ClassCastException, which the outer catch turns into an "Error:" result before
                // anything is sent.
                val valor = value as String
                // toRequestBody with no media type encodes the text as UTF-8.
                confParams!![key] = valor.toRequestBody()
            }

            // Same outcome ladder as the other methods, with an untyped payload.
            webservice.postFiles(confParams, uri).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse<Any>(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {

                        val bodyText = try { response.body()?.string() } catch (e: Exception) { null }
                        var parsed: KTServerResponse<Any>? = null

                        try
                        {
                            val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                            val objct: KTServerResponse<Any> = Gson().fromJson(bodyText, responseType)

                            parsed = objct
                        } catch (e : Exception) {

                            try
                            {
                                val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val user: KTServerResponse<Any> = Gson().fromJson(bodyText, responseType)

                                callback.onResult(KTServerResponse<Any>(false, user.message))
                            } catch (e : Exception) {
                                callback.onResult(KTServerResponse<Any>(false, "server Error"))
                            }
                        }
                        // Success here means only that the reply parsed. The payload reaches the
                        // caller as Gson's generic maps, lists, strings or numbers.
                        if (parsed != null) callback.onResult(parsed)
                    } else {

                        val error = response.errorBody()
                        error?.string()

                        callback.onResult(KTServerResponse<Any>(false, "Error getting user"))
                    }
                }
            })

        }catch (ex :Throwable) {
            callback.onResult(KTServerResponse<Any>(false, "Error:$ex"))
        }
    }

    /**
     * Lists kits filtered by race and/or document. It sends the same two keys as searchKit but
     * takes race first, and the reply is typed as SportsKitsSearchList. Empty or null filters are
     * omitted.
     */
    fun getListKits(idRace : String?, document :String?, callback: ResultCallBack<KTServerResponse<SportsKitsSearchList>>){
        try {

            val userActionParams = getGeneralUserRequestParams(context)

            userActionParams["action"] = "getkitsdeportivos"

            if (!document.isNullOrEmpty()) {
                userActionParams["Documento"] = document
            }

            if (!idRace.isNullOrEmpty()) {
                userActionParams["IDCarrera"] = idRace
            }

            // Same outcome ladder as getConfiguration, typed as SportsKitsSearchList.
            webservice.getUserAction(userActionParams).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse<SportsKitsSearchList>(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {

                        val bodyText = try { response.body()?.string() } catch (e: Exception) { null }
                        var parsed: KTServerResponse<SportsKitsSearchList>? = null

                        try
                        {
                            val responseType = object : TypeToken<KTServerResponse<SportsKitsSearchList>>() {}.type
                            val objct: KTServerResponse<SportsKitsSearchList> = Gson().fromJson(bodyText, responseType)

                            parsed = objct
                        } catch (e : Exception) {

                            try
                            {
                                val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val user: KTServerResponse<Any> = Gson().fromJson(bodyText, responseType)

                                callback.onResult(KTServerResponse<SportsKitsSearchList>(false, user.message))
                            } catch (e : Exception) {
                                callback.onResult(KTServerResponse<SportsKitsSearchList>(false, "server Error"))
                            }
                        }
                        if (parsed != null) callback.onResult(parsed)
                    } else {

                        val error = response.errorBody()
                        error?.string()

                        callback.onResult(KTServerResponse<SportsKitsSearchList>(false, "Error getting user"))
                    }
                }
            })

        }catch (ex :Throwable) {
            callback.onResult(KTServerResponse<SportsKitsSearchList>(false, "Error:$ex"))
        }
    }

    /**
     * Fetches the race list with no filters beyond the shared user parameters, using the same
     * outcome ladder.
     */
    fun getListRaces(callback: ResultCallBack<KTServerResponse<List<SportsKitsRace>>>){
        try {

            val userActionParams = getGeneralUserRequestParams(context)

            userActionParams["action"] = "getcarreraskitsdeportivos"

            webservice.getUserAction(userActionParams).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse<List<SportsKitsRace>>(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {

                        val bodyText = try { response.body()?.string() } catch (e: Exception) { null }
                        var parsed: KTServerResponse<List<SportsKitsRace>>? = null

                        try
                        {
                            // The nested list type needs the TypeToken. Without it, the elements
                            // would come back as untyped maps and fail with a cast error when
                            // later read as SportsKitsRace.
                            val responseType = object : TypeToken<KTServerResponse<List<SportsKitsRace>>>() {}.type
                            val objct: KTServerResponse<List<SportsKitsRace>> = Gson().fromJson(bodyText, responseType)

                            parsed = objct
                        } catch (e : Exception) {

                            try
                            {
                                val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val user: KTServerResponse<Any> = Gson().fromJson(bodyText, responseType)

                                callback.onResult(KTServerResponse<List<SportsKitsRace>>(false, user.message))
                            } catch (e : Exception) {
                                callback.onResult(KTServerResponse<List<SportsKitsRace>>(false, "server Error"))
                            }
                        }
                        if (parsed != null) callback.onResult(parsed)
                    } else {

                        val error = response.errorBody()
                        error?.string()

                        callback.onResult(KTServerResponse<List<SportsKitsRace>>(false, "Error getting user"))
                    }
                }
            })

        }catch (ex :Throwable) {
            callback.onResult(KTServerResponse<List<SportsKitsRace>>(false, "Error:$ex"))
        }
    }

    /**
     * Looks up a kit by the raw scanned QR text, sent unchanged as the QR key. The reply uses the
     * same SportsKitsKit type as searchKit, so callers can share their result handling.
     */
    fun getSearchKitQR(qrString :String?, callback: ResultCallBack<KTServerResponse<SportsKitsKit>>){
        try {

            val userActionParams = getGeneralUserRequestParams(context)

            userActionParams["action"] = "buscarkitdeportivodocumentoqr"

            // An empty or null scan omits the QR key, and the server receives only the action and
            // the shared parameters.
            if (!qrString.isNullOrEmpty()) {
                userActionParams["QR"] = qrString
            }

            webservice.getUserAction(userActionParams).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(KTServerResponse<SportsKitsKit>(false, "Error"))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {

                        val bodyText = try { response.body()?.string() } catch (e: Exception) { null }
                        var parsed: KTServerResponse<SportsKitsKit>? = null

                        try
                        {
                            val responseType = object : TypeToken<KTServerResponse<SportsKitsKit>>() {}.type
                            val objct: KTServerResponse<SportsKitsKit> = Gson().fromJson(bodyText, responseType)

                            parsed = objct
                        } catch (e : Exception) {

                            try
                            {
                                val responseType = object : TypeToken<KTServerResponse<Any>>() {}.type
                                val user: KTServerResponse<Any> = Gson().fromJson(bodyText, responseType)

                                callback.onResult(KTServerResponse<SportsKitsKit>(false, user.message))
                            } catch (e : Exception) {
                                callback.onResult(KTServerResponse<SportsKitsKit>(false, "server Error"))
                            }
                        }
                        if (parsed != null) callback.onResult(parsed)
                    } else {

                        val error = response.errorBody()
                        error?.string()

                        callback.onResult(KTServerResponse<SportsKitsKit>(false, "Error getting user"))
                    }
                }
            })

        }catch (ex :Throwable) {
            // As in every method, a throw before enqueue is reported through the callback rather
            // than rethrown.
            callback.onResult(KTServerResponse<SportsKitsKit>(false, "Error:$ex"))
        }
    }

    /**
     * Builds the CamposKits value by joining each field's getValueForm("IDCampoEntregaKit") output
     * inside brackets, with commas between entries. For example, two fields yielding x and y give
     * [x,y]; null and empty lists both give [].
     */
    private fun getValuesForm(fields: List<KTField>?): String {

        if (fields == null)
            return "[]"

        var values  = "["

        fields.forEach {



            // A comma is added only once something already follows the opening bracket. So if the
            // first field yields an empty string, no comma goes before the second: outputs "" and
            // y give [y].
            if (values != "["){
                values += ","
            }

            values += it.getValueForm("IDCampoEntregaKit")
        }

        values += "]"

        return values
    }

}
