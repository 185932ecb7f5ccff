/*
 * Builds requests for the equipment maintenance screens and sends them through the injected
 * MiClubService, handing every outcome back through a ResultCallBack. Read operations start from
 * getGeneralUserRequestParams, add an action name and the needed ids, and enqueue getUserAction
 * with a per-operation callback object that wraps the caller's callback. The three submit
 * operations instead turn each parameter into a multipart text part, add the photo and field files
 * as file parts, and enqueue postFiles. Each method returns right after enqueuing; an exception
 * thrown while the request is being built is caught and passed to the same callback as a
 * KTServerResponse built with false and an "Error:" message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories

import android.content.Context
import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceCreateForm
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceHistoryControlItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceHistoryIncidenceDetailItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceHistoryIncidenceItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceRegisterControlForm
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceRegisterIncidenceForm
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamFileFromPath
import clubs.zerotwo.com.miclubapp.utils.createParamPhoto
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Its only fields are the service and the Context, both injected, and each method builds its
 * request in local variables.
 */
@Singleton
class EquipmentMaintenanceRepository @Inject constructor(private val webservice: MiClubService,
                                                         private val context: Context) {

    /**
     * Sends the general user parameters plus the action name; the reply is handled by
     * ConfigurationCallback, which is given the caller's callback.
     */
    fun getConfiguration(callback: ResultCallBack<KTServerResponse<EquipmentMaintenanceConfiguration>>) {
        try {
            val paramsRequest = getGeneralUserRequestParams(context)
            // The action key is written after the general parameters, so it replaces any action
            // value already in the map; it selects which server operation runs.
            paramsRequest["action"] = "getconfiguracionequiposmantenimiento"
            webservice.getUserAction(paramsRequest).enqueue(ConfigurationCallback(callback));
        } catch (ex: Throwable) {
            // Catching Throwable sends Errors as well as Exceptions to the callback; the message
            // is "Error:" followed by the throwable's toString.
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    fun getCategoryList(callback: ResultCallBack<KTServerResponse<List<EquipmentMaintenanceCategory>>>) {
        try {
            val paramsRequest = getGeneralUserRequestParams(context)
            paramsRequest["action"] = "getcategoriasequiposmantenimiento"
            webservice.getUserAction(paramsRequest).enqueue(CategoryListCallback(callback));
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Same request shape as getCategoryList, with the chosen category added under IDCategoria.
     */
    fun getEquipmentList(idCategory: String, callback: ResultCallBack<KTServerResponse<List<EquipmentMaintenanceItem>>>) {
        try {
            val paramsRequest = getGeneralUserRequestParams(context)
            paramsRequest["action"] = "getequiposmantenimiento"
            paramsRequest["IDCategoria"] = idCategory
            webservice.getUserAction(paramsRequest).enqueue(EquipmentListCallback(callback));
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Asks for the create form of one category; the reply goes to CreateEquipmentFormCallback.
     */
    fun getCreateEquipmentForm(idCategory: String, callback: ResultCallBack<KTServerResponse<EquipmentMaintenanceCreateForm>>) {
        try {
            val paramsRequest = getGeneralUserRequestParams(context)
            paramsRequest["action"] = "getformulariocrearequipomantenimiento"
            paramsRequest["IDCategoria"] = idCategory
            webservice.getUserAction(paramsRequest).enqueue(CreateEquipmentFormCallback(callback));
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Text values and files travel in one multipart postFiles call: name, model, description and
     * the field list as text, the optional photo under Foto, and field files under each field's
     * parameterPost name.
     */
    fun setCreateEquipmentForm(idCategory: String,
                               name: String,
                               model: String,
                               description: String,
                               photo: ChosenImage?,
                               fields: List<KTField>?,
                               callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val paramsRequest = getGeneralUserRequestParams(context)
            paramsRequest["action"] = "setcrearequipomantenimiento"
            paramsRequest["IDCategoria"] = idCategory
            paramsRequest["Nombre"] = name
            paramsRequest["Modelo"] = model
            paramsRequest["Descripcion"] = description
            // With fields null or empty this is "[]", so CamposFormulario is sent even when the
            // form has no fields.
            paramsRequest["CamposFormulario"] = getValuesForm(fields)
            // Stays empty when there is no photo and no field file; postFiles is still called,
            // with the empty list.
            val listFiles: MutableList<MultipartBody.Part> = mutableListOf()

            photo?.let {
                // If createParamPhoto returns null, the photo is left out and the request goes on
                // without it.
                createParamPhoto(context, it, "Foto")?.let { it0 -> listFiles.add(it0) }
            }
            // Signature pads upload the file stored at valueSelected; other fields upload their chosen file
            fields?.let {
                for (fieldControl in it) {
                    // The field type is compared without regard to case against the string form of
                    // SIGNED_PAD.
                    if (fieldControl.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                        // TextUtils.isEmpty treats null as empty too, so a null or empty path or
                        // post name skips this field without error.
                        if (!TextUtils.isEmpty(fieldControl.valueSelected) && !TextUtils.isEmpty(fieldControl.paramSendPost)) {
                            createParamFileFromPath(context,
                                    fieldControl.valueSelected,
                                    fieldControl.parameterPost)?.let { it0 -> listFiles.add(it0) }
                        }
                    } else if (fieldControl.objValueSelected != null) {
                        // Only a selected object that is a ChosenFile, together with a non-empty
                        // parameterPost, adds a part; other selected objects add nothing here.
                        if (!TextUtils.isEmpty(fieldControl.parameterPost) && fieldControl.objValueSelected is ChosenFile) {
                            createParamFile(context,
                                    (fieldControl.objValueSelected as ChosenFile),
                                    fieldControl.parameterPost)?.let { it0 -> listFiles.add(it0) }
                        }
                    }
                }
            }
            // A LinkedHashMap keeps the text parts in the order paramsRequest yields its entries.
            val mapString: LinkedHashMap<String, RequestBody> = linkedMapOf()
            for (it in paramsRequest) {
                // Every value must be a String: any other type throws ClassCastException here,
                // which the catch below reports through the callback. toRequestBody encodes the
                // text as UTF-8 with no media type.
                mapString[it.key] = (it.value as String).toRequestBody()
            }
            // Text parts and file parts go in one request; the reply is handled by
            // SetCreateEquipmentFormCallback.
            webservice.postFiles(mapString, listFiles).enqueue(SetCreateEquipmentFormCallback(callback));
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Needs both the category and the equipment id; the reply goes to
     * RegisterIncidenceFormCallback.
     */
    fun getRegisterIncidenceForm(idCategory: String, idEquipment: String, callback: ResultCallBack<KTServerResponse<EquipmentMaintenanceRegisterIncidenceForm>>) {
        try {
            val paramsRequest = getGeneralUserRequestParams(context)
            paramsRequest["action"] = "getformularioregistroincidenciaequipomantenimiento"
            paramsRequest["IDCategoria"] = idCategory
            paramsRequest["IDEquipo"] = idEquipment
            webservice.getUserAction(paramsRequest).enqueue(RegisterIncidenceFormCallback(callback));
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Same multipart flow as setCreateEquipmentForm but with no photo; the reporter name and the
     * report date go as text, and the date string is forwarded unchanged.
     */
    fun setRegisterIncidenceForm(idCategory: String,
                                 idEquipment: String,
                                 nameForm: String,
                                 dateFormStr: String,
                                 fields: List<KTField>?,
                                 callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val paramsRequest = getGeneralUserRequestParams(context)
            paramsRequest["action"] = "setregistroincidenciaequipomantenimiento"
            paramsRequest["IDCategoria"] = idCategory
            paramsRequest["IDEquipo"] = idEquipment
            paramsRequest["NombreQuienReporta"] = nameForm
            paramsRequest["FechaReporte"] = dateFormStr
            // Built by getValuesForm before any file part is made, so the text list and the
            // uploads come from the same fields.
            paramsRequest["CamposFormulario"] = getValuesForm(fields)
            val listFiles: MutableList<MultipartBody.Part> = mutableListOf()

            // Same per-field choice as in setCreateEquipmentForm: signature pads upload from their
            // stored path, other fields upload their ChosenFile.
            fields?.let {
                for (fieldControl in it) {
                    if (fieldControl.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                        if (!TextUtils.isEmpty(fieldControl.valueSelected) && !TextUtils.isEmpty(fieldControl.paramSendPost)) {
                            createParamFileFromPath(context,
                                    fieldControl.valueSelected,
                                    fieldControl.parameterPost)?.let { it0 -> listFiles.add(it0) }
                        }
                    } else if (fieldControl.objValueSelected != null) {
                        if (!TextUtils.isEmpty(fieldControl.parameterPost) && fieldControl.objValueSelected is ChosenFile) {
                            createParamFile(context,
                                    (fieldControl.objValueSelected as ChosenFile),
                                    fieldControl.parameterPost)?.let { it0 -> listFiles.add(it0) }
                        }
                    }
                }
            }
            // Converts the text parameters exactly as in setCreateEquipmentForm, with the same
            // String requirement.
            val mapString: LinkedHashMap<String, RequestBody> = linkedMapOf()
            for (it in paramsRequest) {
                mapString[it.key] = (it.value as String).toRequestBody()
            }
            webservice.postFiles(mapString, listFiles).enqueue(SetRegisterIncidenceFormCallback(callback));
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Mirrors getRegisterIncidenceForm with the control action; the reply goes to
     * RegisterControlFormCallback.
     */
    fun getRegisterControlForm(idCategory: String, idEquipment: String, callback: ResultCallBack<KTServerResponse<EquipmentMaintenanceRegisterControlForm>>) {
        try {
            val paramsRequest = getGeneralUserRequestParams(context)
            paramsRequest["action"] = "getformularioregistrocontrolequipomantenimiento"
            paramsRequest["IDCategoria"] = idCategory
            paramsRequest["IDEquipo"] = idEquipment
            webservice.getUserAction(paramsRequest).enqueue(RegisterControlFormCallback(callback));
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Like setRegisterIncidenceForm plus a status id; the person goes under NombreQuienRegistra
     * and the date under FechaControl.
     */
    fun setRegisterControlForm(idCategory: String,
                               idEquipment: String,
                               nameForm: String,
                               dateFormStr: String,
                               idStatus: String,
                               fields: List<KTField>?,
                               callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val paramsRequest = getGeneralUserRequestParams(context)
            paramsRequest["action"] = "setregistrocontrolequipomantenimiento"
            paramsRequest["IDCategoria"] = idCategory
            paramsRequest["IDEquipo"] = idEquipment
            paramsRequest["NombreQuienRegistra"] = nameForm
            paramsRequest["FechaControl"] = dateFormStr
            // The status id is passed through as given; nothing here checks it against known
            // statuses.
            paramsRequest["IDEstado"] = idStatus
            paramsRequest["CamposFormulario"] = getValuesForm(fields)
            val listFiles: MutableList<MultipartBody.Part> = mutableListOf()

            // Same file selection loop as the other two submit methods, so a change to one should
            // be matched in all three.
            fields?.let {
                for (fieldControl in it) {
                    if (fieldControl.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                        if (!TextUtils.isEmpty(fieldControl.valueSelected) && !TextUtils.isEmpty(fieldControl.paramSendPost)) {
                            createParamFileFromPath(context,
                                    fieldControl.valueSelected,
                                    fieldControl.parameterPost)?.let { it0 -> listFiles.add(it0) }
                        }
                    } else if (fieldControl.objValueSelected != null) {
                        if (!TextUtils.isEmpty(fieldControl.parameterPost) && fieldControl.objValueSelected is ChosenFile) {
                            createParamFile(context,
                                    (fieldControl.objValueSelected as ChosenFile),
                                    fieldControl.parameterPost)?.let { it0 -> listFiles.add(it0) }
                        }
                    }
                }
            }
            // The general parameters, the ids, the status and CamposFormulario all become text
            // parts in this loop.
            val mapString: LinkedHashMap<String, RequestBody> = linkedMapOf()
            for (it in paramsRequest) {
                mapString[it.key] = (it.value as String).toRequestBody()
            }
            webservice.postFiles(mapString, listFiles).enqueue(SetRegisterControlFormCallback(callback));
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Returns a list for one piece of equipment; a single entry's detail is fetched with
     * getHistoryIncidenceItemDetail using its IDIncidencia.
     */
    fun getHistoryIncidenceList(idCategory: String,
                                idEquipment: String,
                                callback: ResultCallBack<KTServerResponse<List<EquipmentMaintenanceHistoryIncidenceItem>>>) {
        try {
            val paramsRequest = getGeneralUserRequestParams(context)
            paramsRequest["action"] = "gethistorialincidenciaequipomantenimiento"
            paramsRequest["IDCategoria"] = idCategory
            paramsRequest["IDEquipo"] = idEquipment
            webservice.getUserAction(paramsRequest).enqueue(HistoryIncidenceListCallback(callback));
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Adds IDIncidencia to the category and equipment ids to name one history entry.
     */
    fun getHistoryIncidenceItemDetail(idCategory: String,
                                      idEquipment: String,
                                      idIncidence: String,
                                      callback: ResultCallBack<KTServerResponse<EquipmentMaintenanceHistoryIncidenceDetailItem>>) {
        try {
            val paramsRequest = getGeneralUserRequestParams(context)
            paramsRequest["action"] = "getdetallehistorialincidenciaequipomantenimiento"
            paramsRequest["IDCategoria"] = idCategory
            paramsRequest["IDEquipo"] = idEquipment
            paramsRequest["IDIncidencia"] = idIncidence
            webservice.getUserAction(paramsRequest).enqueue(HistoryIncidenceItemDetailCallback(callback));
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    /**
     * Unlike the incidence history, the reply type here is a single
     * EquipmentMaintenanceHistoryControlItem, not a list.
     */
    fun getHistoryControlItem(idCategory: String,
                              idEquipment: String,
                              callback: ResultCallBack<KTServerResponse<EquipmentMaintenanceHistoryControlItem>>) {
        try {
            val paramsRequest = getGeneralUserRequestParams(context)
            paramsRequest["action"] = "gethistorialcontrolequipomantenimiento"
            paramsRequest["IDCategoria"] = idCategory
            paramsRequest["IDEquipo"] = idEquipment
            webservice.getUserAction(paramsRequest).enqueue(HistoryControlItemCallback(callback));
        } catch (ex: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$ex"))
        }
    }

    // Joins each field's form value into a bracketed, comma-separated list
    private fun getValuesForm(fields: List<KTField>?): String {
        // Example: three fields whose getValueForm returns A, B and C build "[A", then "[A,B",
        // then "[A,B,C", and finally "[A,B,C]"; null or empty fields give "[]".
        var values = "["
        fields?.let {
            for (fieldControl in it) {
                // A comma goes before each value except the first, found by checking whether the
                // text is still only the opening bracket.
                if (values != "["){
                    values = "$values,"
                }
                // Each field builds its own text from the key name "IDCampo"; no escaping is done
                // here.
                values = values + fieldControl.getValueForm("IDCampo")
            }
        }
        // The closing bracket is added on every path, including when fields is null.
        values = "$values]"
        return values
    }
}
