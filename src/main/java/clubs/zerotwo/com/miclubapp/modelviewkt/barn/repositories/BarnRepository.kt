/*
 * Builds the barn module's requests to the server through MiClubService and hands each reply to a
 * ResultCallBack supplied by the caller. No method returns a value. Each public method fills the
 * map from getGeneralUserRequestParams with an "action" key and its own keys, then enqueues the
 * call with a dedicated callback class that wraps the caller's callback. Reads use getUserAction,
 * deletions and horse entry or exit use postData, and the three forms that can carry images or
 * files use postFiles with multipart parts. Any Throwable raised while building or enqueuing a
 * request reaches the same callback as a failed KTServerResponse, so outcomes arrive only through
 * that callback.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.Barn
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnActivityType
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeActivityHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeCreateHorseConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeePartnerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeRegisterActivityConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeRegisterServiceConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeSearchHorseFlow
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorseBreed
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerAccountStatement
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerAccountStatementDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerDayActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerHorseResumeResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerStatementItemDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnProduct
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnServiceType
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamFileFromPath
import clubs.zerotwo.com.miclubapp.utils.createParamPhoto
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

import java.util.ArrayList

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Injected as a singleton that holds only the web service and the Context. Context is used only to
 * read the general user parameters and to turn chosen images and files into multipart parts. No
 * field changes after construction, so the repository keeps no state from one call to the next.
 */
@Singleton
class BarnRepository @Inject constructor(private val webservice: MiClubService,
                                         private val context: Context) {

    /**
     * Requests the partner-side configuration. It sends only the general user parameters plus the
     * action.
     */
    fun getBarnPartnerConfiguration(callback: ResultCallBack<in KTServerResponse<BarnPartnerConfiguration>>) {
        try {
            // The general user parameters are the base of every request here. Each method then
            // adds or overwrites keys in this map before sending it.
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getconfiguracionpesebrerasocio"

            // The caller's callback is wrapped in BarnPartnerConfigurationCallback, which deals
            // with the server reply.
            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnPartnerConfigurationCallback(callback))
        } catch (t: Throwable) {
            // Reports, synchronously, any exception thrown while reading the parameters or
            // enqueuing the call. The response has success false and the message "Error:" followed
            // by the throwable's toString().
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Fetches horses matching a free-text filter and sends an Origen value that depends on the
     * employee flow asking for the list.
     */
    fun getListHorses(filterStr: String?,
                      searchHorseFlow: BarnEmployeeSearchHorseFlow?,
                      callback: ResultCallBack<in KTServerResponse<List<BarnHorse>>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getcaballospesebrera"
            // A null filter is sent as an empty Texto value, so the key is always present.
            generalUserRequestParams["Texto"] = filterStr ?: ""
            // The origin tells the server which flow the list is requested for
            when (searchHorseFlow) {
                // A null flow means a plain listing. For example, getListHorses("bay", null, cb)
                // sends Texto "bay" and Origen "listar". Each BarnEmployeeSearchHorseFlow value
                // maps to one fixed Origen string, so REGISTER_SERVICE sends "control_consumos".
                null -> generalUserRequestParams["Origen"] = "listar"
                BarnEmployeeSearchHorseFlow.REGISTER_EXIT ->
                    generalUserRequestParams["Origen"] = "dar_salida"
                BarnEmployeeSearchHorseFlow.REGISTER_ENTRY ->
                    generalUserRequestParams["Origen"] = "dar_ingreso"
                BarnEmployeeSearchHorseFlow.REGISTER_ACTIVITY ->
                    generalUserRequestParams["Origen"] = "registro_actividades"
                BarnEmployeeSearchHorseFlow.REGISTER_SERVICE ->
                    generalUserRequestParams["Origen"] = "control_consumos"
            }

            // The list reply is handled by BarnListHorsesCallback, which receives the caller's
            // callback.
            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnListHorsesCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Requests one horse's account statements, optionally limited by a start date, an end date, or
     * both.
     */
    fun getListAccountStatement(idHorse: String,
                                startDateStr: String?,
                                endDateStr: String?,
                                callback: ResultCallBack<in KTServerResponse<List<BarnPartnerAccountStatement>>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getestadocuentapesebrera"
            // The horse id is always sent as given, even when it is an empty string.
            generalUserRequestParams["IDCaballo"] = idHorse
            // The two date bounds are independent. Null and "" both leave the key out, so passing
            // only a start date sends FechaInicio without FechaFin. Dates are forwarded as given,
            // with no parsing or format check.
            if (!startDateStr.isNullOrEmpty()) {
                generalUserRequestParams["FechaInicio"] = startDateStr
            }
            if (!endDateStr.isNullOrEmpty()) {
                generalUserRequestParams["FechaFin"] = endDateStr
            }

            // The statement list is delivered through BarnListAccountStatementCallback.
            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnListAccountStatementCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Requests the detail of one account statement. Both the horse id and the statement id are
     * always sent.
     */
    fun getPartnerAccountStatementDetail(idHorse: String,
                                         idAccountStatement: String,
                                         callback: ResultCallBack<in KTServerResponse<BarnPartnerAccountStatementDetailResponse>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getdetalleestadocuentapesebrera"
            generalUserRequestParams["IDCaballo"] = idHorse
            generalUserRequestParams["IDEstadoCuenta"] = idAccountStatement

            // BarnPartnerAccountStatementDetailCallback receives the reply together with the
            // caller's callback.
            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnPartnerAccountStatementDetailCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Requests the resume detail of a single horse, identified only by IDCaballo.
     */
    fun getPartnerHorseResumeDetail(idHorse: String,
                                    callback: ResultCallBack<in KTServerResponse<BarnPartnerHorseResumeResponse>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "gethojadevidacaballopesebrera"
            generalUserRequestParams["IDCaballo"] = idHorse

            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnPartnerHorseResumeDetailCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Same optional date window as getListAccountStatement, here applied to the horse's day
     * activities.
     */
    fun getListDayActivities(idHorse: String,
                             startDateStr: String?,
                             endDateStr: String?,
                             callback: ResultCallBack<in KTServerResponse<List<BarnPartnerDayActivity>>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getactividaddiariacaballopesebrera"
            generalUserRequestParams["IDCaballo"] = idHorse
            // A missing or empty bound leaves the window open on that side, as in the other
            // date-filtered requests.
            if (!startDateStr.isNullOrEmpty()) {
                generalUserRequestParams["FechaInicio"] = startDateStr
            }
            if (!endDateStr.isNullOrEmpty()) {
                generalUserRequestParams["FechaFin"] = endDateStr
            }

            // Day activities are delivered through BarnListDayActivitiesCallback.
            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnListDayActivitiesCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Requests the employee-side configuration. Like the partner version, it has no extra
     * parameters.
     */
    fun getBarnEmployeeConfiguration(callback: ResultCallBack<in KTServerResponse<BarnEmployeeConfiguration>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getconfiguracionpesebrerafuncionario"

            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnEmployeeConfigurationCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Requests the configuration of the horse-creation screen. It pairs with
     * setCreateEquipmentForm, which submits that form.
     */
    fun getBarnEmployeeCreateHorseConfiguration(callback: ResultCallBack<in KTServerResponse<BarnEmployeeCreateHorseConfiguration>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getconfiguracioncrearcaballopesebrera"

            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnEmployeeCreateHorseConfigurationCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Requests the breed list. A breed's id is what setCreateEquipmentForm expects as idBreed.
     */
    fun getBarnEmployeeBreedList(callback: ResultCallBack<in KTServerResponse<List<BarnHorseBreed>>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getrazascaballopesebrera"

            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnEmployeeBreedListCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Requests the list of barns. A barn's id is passed as idBarn when creating a horse or
     * registering its entry.
     */
    fun getBarnEmployeeBarnList(callback: ResultCallBack<in KTServerResponse<List<Barn>>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getpesebreras"

            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnEmployeeBarnListCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Searches partners by free text. A null filter is sent as an empty Texto value, as in
     * getListHorses.
     */
    fun getBarnEmployeePartnerList(filterStr: String?,
                                   callback: ResultCallBack<in KTServerResponse<List<BarnEmployeePartnerResponse>>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            // A partner from this list is what setCreateEquipmentForm takes as selectedPartner.
            generalUserRequestParams["action"] = "getlistasociospesebreras"
            generalUserRequestParams["Texto"] = filterStr ?: ""

            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnEmployeePartnerListCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Creates a horse in one multipart request. Every scalar parameter becomes a text part, and
     * the optional photo plus any signature or file answers of the additional fields become file
     * parts. All text keys are set before the parts are built, because the conversion loop below
     * copies the map as it stands at that point.
     */
    fun setCreateEquipmentForm(photo: ChosenImage?,
                               name: String,
                               dateStr: String,
                               idBreed: String,
                               weight: String,
                               height: String,
                               selectedPartner: BarnEmployeePartnerResponse,
                               idBarn: String,
                               fields: List<KTField>?,
                               callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "crearcaballopesebrera"
            generalUserRequestParams["Nombre"] = name
            generalUserRequestParams["FechaNacimiento"] = dateStr
            generalUserRequestParams["IDRaza"] = idBreed
            generalUserRequestParams["Peso"] = weight
            generalUserRequestParams["Altura"] = height
            // The responsible person is sent as a JSON object built by string templating, with
            // TipoPersona fixed to "socio". For partnerId "15" the value is {
            // "IDPersonaResponsable":"15","TipoPersona":"socio"}. A null partnerId is sent as an
            // empty id.
            generalUserRequestParams["PersonaResponsable"] =
                    "{ \"IDPersonaResponsable\":\"${selectedPartner.partnerId ?: ""}\"" +
                            ",\"TipoPersona\":\"socio\"}"
            generalUserRequestParams["IDPesebrera"] = idBarn

            // The additional fields are always sent as one JSON array string. A null list gives
            // "[]", and fields whose answers also travel as file parts below are still included.
            generalUserRequestParams["CamposAdicionales"] = getValuesForm(fields)

            val files = arrayListOf<MultipartBody.Part>()
            // The photo is sent under the part name "Foto". If createParamPhoto yields null, the
            // horse is still created without a photo and no error is reported.
            photo?.let {
                val part1 = createParamPhoto(context, it, "Foto")
                part1?.let { it1 -> files.add(it1) }
            }

            // Signature pads are recognised by comparing the field type with SIGNED_PAD's string,
            // ignoring case. They attach the file at the path held in valueSelected. Any other
            // field attaches objValueSelected only when it is a ChosenFile. In both cases the part
            // name is the field's parameterPost, and fields with no parameterPost or no value add
            // no part.
            fields?.forEach { field ->
                if (field.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                    if (!field.valueSelected.isNullOrEmpty() &&
                            !field.parameterPost.isNullOrEmpty()) {
                        // If the file at this path cannot be turned into a part (a null result),
                        // the signature is dropped and the request still goes out.
                        createParamFileFromPath(context,
                                field.valueSelected,
                                field.parameterPost)?.let {
                            files.add(it)
                        }
                    }
                } else {
                    // Fields whose answer is not a ChosenFile add no part here. Their value
                    // travels only inside CamposAdicionales.
                    if (field.objValueSelected != null &&
                            !field.parameterPost.isNullOrEmpty() &&
                            field.objValueSelected is ChosenFile) {
                        val chosenFile =
                                field.objValueSelected as ChosenFile

                        // A null part from createParamFile is skipped the same way as for
                        // signatures.
                        createParamFile(
                                context,
                                chosenFile,
                                field.parameterPost
                        )?.let { files.add(it) }
                    }
                }
            }

            // Each parameter becomes a text RequestBody keyed by its name, and linkedMapOf keeps
            // the insertion order. A value that is not a String makes the cast throw, and the
            // catch below turns that into a failed response before anything is sent.
            val mapFile = linkedMapOf<String, RequestBody>()
            generalUserRequestParams.forEach { p ->
                mapFile[p.key] = (p.value as String).toRequestBody()
            }

            // The text parts and file parts go together in a single postFiles call.
            // BarnSetCreateEquipmentFormCallback handles the reply.
            webservice.postFiles(mapFile, files)
                    .enqueue(BarnSetCreateEquipmentFormCallback(callback))
        } catch (t: Throwable) {
            // Errors here include failures from the photo and file helpers when they throw instead
            // of returning null.
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    // Joins the values of the additional form fields into a JSON array string
    private fun getValuesForm(fields: List<KTField>?): String {
        // A null list yields "[]". An empty list also yields "[]", because the loop never runs and
        // only the brackets are added.
        if (fields == null)
            return "[]"

        var responseStr = "["
        fields.forEach {
            // A comma is added only once the string has grown past "[". So fields yielding A, B
            // and C give "[A,B,C]", and a single field gives "[A]".
            if (responseStr != "[")
                responseStr += ","
            // Each field produces its own piece through getValueForm with the key name "IDCampo".
            // This method adds only brackets and commas, with no escaping or validation.
            responseStr += it.getValueForm("IDCampo")
        }

        responseStr += "]"
        return responseStr
    }

    /**
     * Deletes a horse through postData, using only the general parameters, the action and the
     * horse id.
     */
    fun setEmployeeDeleteHorse(idHorse: String,
                               callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "eliminarcaballopesebrera"
            generalUserRequestParams["IDcaballo"] = idHorse

            // The reply is delivered through BarnSetEmployeeDeleteHorseCallback.
            webservice.postData(generalUserRequestParams)
                    .enqueue(BarnSetEmployeeDeleteHorseCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Marks a horse's entry into a barn. The barn id is always sent, and a comment is added only
     * when present.
     */
    fun setEmployeeRegisterEntryHorse(idHorse: String,
                                      comment: String?,
                                      idBarn: String,
                                      callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "marcaringresocaballopesebrera"
            generalUserRequestParams["IDcaballo"] = idHorse
            generalUserRequestParams["IDPesebrera"] = idBarn
            // A null or empty comment leaves Comentarios out instead of sending an empty value.
            if (!comment.isNullOrEmpty()) {
                generalUserRequestParams["Comentarios"] = comment
            }

            // Entry is posted with postData, since it carries no files.
            webservice.postData(generalUserRequestParams)
                    .enqueue(BarnSetEmployeeRegisterEntryHorseCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Requests the configuration of the service-registration screen, whose form
     * setEmployeeRegisterServiceForm submits.
     */
    fun getBarnEmployeeRegisterServiceConfiguration(callback: ResultCallBack<in KTServerResponse<BarnEmployeeRegisterServiceConfiguration>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getconfiguracioncrearconsumopesebrera"

            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnEmployeeRegisterServiceConfigurationCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Requests the service types. A type's id is what setEmployeeRegisterServiceForm takes as
     * idServiceType, and what getEmployeeSearchProduct takes as idService.
     */
    fun getBarnEmployeeServiceTypeList(callback: ResultCallBack<in KTServerResponse<List<BarnServiceType>>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "gettipoconsumopesebrera"

            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnEmployeeServiceTypeListCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Registers a service for a horse, with date, hour and type always sent. Product, quantity and
     * comment are optional, and additional-field answers are sent as in setCreateEquipmentForm.
     */
    fun setEmployeeRegisterServiceForm(idHorse: String,
                                       dateStr: String,
                                       hourStr: String,
                                       idServiceType: String,
                                       commentStr: String?,
                                       idSelectedProduct: String?,
                                       quantityProduct: String?,
                                       fields: List<KTField>?,
                                       callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "crearconsumocaballopesebrera"
            generalUserRequestParams["IDCaballo"] = idHorse
            generalUserRequestParams["FechaConsumo"] = dateStr
            generalUserRequestParams["HoraConsumo"] = hourStr
            generalUserRequestParams["TipoConsumo"] = idServiceType
            // The product id and the quantity are checked separately, so either one can be sent
            // without the other.
            if (!idSelectedProduct.isNullOrEmpty()) {
                generalUserRequestParams["IDProducto"] = idSelectedProduct
            }
            // Cantidad is sent whenever the quantity is non-empty, so "0.0" is sent. Null or ""
            // leaves the key out.
            if (!quantityProduct.isNullOrEmpty() || quantityProduct == "0.0") {
                generalUserRequestParams["Cantidad"] = quantityProduct
            }
            if (!commentStr.isNullOrEmpty()) {
                generalUserRequestParams["Comentarios"] = commentStr
            }

            // The additional fields use the same JSON array as horse creation, with "[]" when none
            // are given.
            generalUserRequestParams["CamposAdicionales"] = getValuesForm(fields)

            // This form has no photo, so its file parts come only from signature and file answers,
            // gathered by the same rules as in setCreateEquipmentForm.
            val files = ArrayList<MultipartBody.Part>()
            fields?.forEach { field ->
                if (field.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                    if (!field.valueSelected.isNullOrEmpty() &&
                            !field.parameterPost.isNullOrEmpty()) {
                        createParamFileFromPath(context,
                                field.valueSelected,
                                field.parameterPost)?.let {
                            files.add(it)
                        }
                    }
                } else {
                    if (field.objValueSelected != null &&
                            !field.parameterPost.isNullOrEmpty() &&
                            field.objValueSelected is ChosenFile) {
                        val chosenFile =
                                field.objValueSelected as ChosenFile

                        createParamFile(
                                context,
                                chosenFile,
                                field.parameterPost
                        )?.let { files.add(it) }
                    }
                }
            }

            // Converted into text parts in insertion order. A non-String value fails the whole
            // request through the catch.
            val mapFile = linkedMapOf<String, RequestBody>()
            generalUserRequestParams.forEach { p ->
                mapFile[p.key] = (p.value as String).toRequestBody()
            }

            // BarnSetEmployeeRegisterServiceFormCallback receives the reply and the caller's
            // callback.
            webservice.postFiles(mapFile, files)
                    .enqueue(BarnSetEmployeeRegisterServiceFormCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Lists the services registered for one horse, with the same optional date window as the other
     * history requests.
     */
    fun getEmployeeServicesHistory(idHorse: String,
                                   startDateStr: String?,
                                   endDateStr: String?,
                                   callback: ResultCallBack<in KTServerResponse<List<BarnPartnerStatementItemDetail>>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getconsumoscaballopesebrera"
            generalUserRequestParams["IDCaballo"] = idHorse
            // Each bound is sent only when non-empty.
            if (!startDateStr.isNullOrEmpty()) {
                generalUserRequestParams["FechaInicio"] = startDateStr
            }
            if (!endDateStr.isNullOrEmpty()) {
                generalUserRequestParams["FechaFin"] = endDateStr
            }

            // The history reply is delivered through BarnEmployeeServicesHistoryCallback.
            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnEmployeeServicesHistoryCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Deletes one registered service. Both the horse id and the service id are required and always
     * sent.
     */
    fun setEmployeeDeleteService(idHorse: String,
                                 idService: String,
                                 callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "eliminarconsumopesebrera"
            generalUserRequestParams["IDcaballo"] = idHorse
            generalUserRequestParams["IDConsumo"] = idService

            // Posted with postData. BarnSetEmployeeDeleteServiceCallback handles the reply.
            webservice.postData(generalUserRequestParams)
                    .enqueue(BarnSetEmployeeDeleteServiceCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Requests the configuration of the activity-registration screen, whose form
     * setEmployeeRegisterActivityForm submits.
     */
    fun getBarnEmployeeRegisterActivityConfiguration(callback: ResultCallBack<in KTServerResponse<BarnEmployeeRegisterActivityConfiguration>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getconfiguracioncrearactividadpesebrera"

            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnEmployeeRegisterActivityConfigurationCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Requests the activity types. A type's id is what setEmployeeRegisterActivityForm takes as
     * idServiceType.
     */
    fun getBarnEmployeeActivityTypeList(callback: ResultCallBack<in KTServerResponse<List<BarnActivityType>>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "gettipoactividadpesebrera"

            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnEmployeeActivityTypeListCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Registers an activity for a horse. It follows the service form but has no product or
     * quantity.
     */
    fun setEmployeeRegisterActivityForm(idHorse: String,
                                        dateStr: String,
                                        hourStr: String,
                                        idServiceType: String,
                                        commentStr: String?,
                                        fields: List<KTField>?,
                                        callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "crearactividadcaballopesebrera"
            generalUserRequestParams["IDCaballo"] = idHorse
            generalUserRequestParams["FechaActividad"] = dateStr
            generalUserRequestParams["HoraActividad"] = hourStr
            // The parameter named idServiceType is sent here as TipoActividad, so callers pass an
            // activity type id from getBarnEmployeeActivityTypeList.
            generalUserRequestParams["TipoActividad"] = idServiceType
            if (!commentStr.isNullOrEmpty()) {
                generalUserRequestParams["Comentarios"] = commentStr
            }

            // Same additional-field JSON as the other two forms.
            generalUserRequestParams["CamposAdicionales"] = getValuesForm(fields)

            // File parts come only from signature and file answers, gathered by the same rules as
            // in setCreateEquipmentForm.
            val files = ArrayList<MultipartBody.Part>()
            fields?.forEach { field ->
                if (field.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                    if (!field.valueSelected.isNullOrEmpty() &&
                            !field.parameterPost.isNullOrEmpty()) {
                        createParamFileFromPath(context,
                                field.valueSelected,
                                field.parameterPost)?.let {
                            files.add(it)
                        }
                    }
                } else {
                    if (field.objValueSelected != null &&
                            !field.parameterPost.isNullOrEmpty() &&
                            field.objValueSelected is ChosenFile) {
                        val chosenFile =
                                field.objValueSelected as ChosenFile

                        createParamFile(
                                context,
                                chosenFile,
                                field.parameterPost
                        )?.let { files.add(it) }
                    }
                }
            }

            // Every text parameter becomes a RequestBody. The cast fails the request if a value is
            // not a String.
            val mapFile = linkedMapOf<String, RequestBody>()
            generalUserRequestParams.forEach { p ->
                mapFile[p.key] = (p.value as String).toRequestBody()
            }

            // Sent with postFiles even when the file list is empty.
            // BarnSetEmployeeRegisterActivityFormCallback handles the reply.
            webservice.postFiles(mapFile, files)
                    .enqueue(BarnSetEmployeeRegisterActivityFormCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Lists the activities registered for one horse within an optional date window.
     */
    fun getEmployeeActivitiesHistory(idHorse: String,
                                     startDateStr: String?,
                                     endDateStr: String?,
                                     callback: ResultCallBack<in KTServerResponse<List<BarnEmployeeActivityHistory>>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getactividadescaballopesebrera"
            generalUserRequestParams["IDCaballo"] = idHorse
            // Empty or null bounds are left out, so the window is open on that side.
            if (!startDateStr.isNullOrEmpty()) {
                generalUserRequestParams["FechaInicio"] = startDateStr
            }
            if (!endDateStr.isNullOrEmpty()) {
                generalUserRequestParams["FechaFin"] = endDateStr
            }

            // The history reply is delivered through BarnEmployeeActivitiesHistoryCallback.
            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnEmployeeActivitiesHistoryCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Marks a horse's exit. Unlike entry, it sends no barn id, only the horse id and an optional
     * comment.
     */
    fun setEmployeeRegisterExitHorse(idHorse: String,
                                     comment: String?,
                                     callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "marcarsalidacaballopesebrera"
            generalUserRequestParams["IDcaballo"] = idHorse
            // A comment is added only when non-empty.
            if (!comment.isNullOrEmpty()) {
                generalUserRequestParams["Comentarios"] = comment
            }

            // Posted with postData. BarnSetEmployeeRegisterExitHorseCallback handles the reply.
            webservice.postData(generalUserRequestParams)
                    .enqueue(BarnSetEmployeeRegisterExitHorseCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Requests the payment parameters for one account statement. The reply is typed as a
     * PayFormResponse rather than a barn type.
     */
    fun getBarnPartnerServicesPayInfo(idAccountState: String,
                                      callback: ResultCallBack<in KTServerResponse<PayFormResponse>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getparametrospagoestadocuentapesebrera"
            generalUserRequestParams["IDEstadoCuenta"] = idAccountState

            // BarnPartnerServicesPayInfoCallback receives the reply together with the caller's
            // callback.
            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnPartnerServicesPayInfoCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }

    /**
     * Searches the products that can be registered as a service for a horse. The service type is
     * optional, and the tag is always sent.
     */
    fun getEmployeeSearchProduct(idHorse: String,
                                 idService: String?,
                                 tag: String,
                                 callback: ResultCallBack<in KTServerResponse<List<BarnProduct>>>) {
        try {
            val generalUserRequestParams = context.getGeneralUserRequestParams()
            generalUserRequestParams["action"] = "getproductosconsumocaballopesebrera"
            generalUserRequestParams["IDCaballo"] = idHorse
            // Without a service type, TipoConsumo is left out and the search is not narrowed by
            // type.
            if (!idService.isNullOrEmpty()) {
                generalUserRequestParams["TipoConsumo"] = idService
            }
            // The tag is sent exactly as given, even when it is an empty string.
            generalUserRequestParams["Tag"] = tag

            // The product list is delivered through BarnEmployeeSearchProductCallback. A chosen
            // product's id feeds idSelectedProduct in setEmployeeRegisterServiceForm.
            webservice.getUserAction(generalUserRequestParams)
                    .enqueue(BarnEmployeeSearchProductCallback(callback))
        } catch (t: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$t"))
        }
    }
}
