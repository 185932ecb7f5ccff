/*
 * Wraps the equipment inventory and maintenance server calls for employees and partners. Every
 * method starts from the common user parameters returned by getGeneralUserRequestParams, adds an
 * action name and the needed IDs, then enqueues the request on MiClubService with a wrapper class
 * built around the caller's ResultCallBack. Read calls go through getUserAction as plain
 * parameters. The two write calls instead turn every parameter into a RequestBody and send it with
 * multipart file parts through postFiles. Any exception thrown while building or enqueuing is
 * caught and handed to the same callback as a failed KTServerResponse, so setup failures reach the
 * caller by the same route as server results.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import android.content.Context
import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMEmployeeAssigmentDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMEmployeeAssigmentRespone
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterFormModel
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceHistoryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceRegisterMainConfigResponse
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
 * Holds only the injected service and context and keeps no per-request state in fields; the
 * context is needed by the parameter helper and the file-part helpers.
 */
@Singleton
class EquipmentInventoryMaintenanceRepository @Inject constructor(
    private val webservice: MiClubService,
    private val context: Context
) {
    /**
     * Loads the employee-side category list; only the action key is added to the general user
     * parameters.
     */
    fun getEmployeeCategoryList(callback: ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>>) {
        try {
            val params =
                getGeneralUserRequestParams(context)
            params["action"] = "getcategoriasempleadoinventariomantenimientoequipos"
            webservice.getUserAction(params)
                .enqueue(EmployeeCategoryListCallback(callback))

        } catch (e: Throwable) {
            // Only errors thrown synchronously while building or enqueuing are reported here; the
            // outcome of the request itself is left to the wrapper passed to enqueue.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }


    fun getEmployeeEquipmentList(
        idCategory: String,
        tag: String?,
        callback: ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>>
    ) {
        try {
            val params =
                getGeneralUserRequestParams(context)
            params["action"] = "getequiposempleadoinventariomantenimientoequipos"
            params["IDCategoria"] = idCategory

            // Tag is optional: null and "" both leave the key out, so the request carries no Tag
            // key rather than an empty value.
            if (!tag.isNullOrEmpty()) {
                params["Tag"] = tag
            }

            webservice.getUserAction(params)
                .enqueue(EmployeeEquipmentListCallback(callback))

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the detail of one equipment; both category and equipment IDs are always sent.
     */
    fun getEmployeeEquipmentDetail(
        idCategory: String,
        idEquipment: String,
        callback: ResultCallBack<KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse>>
    ) {
        try {
            val params =
                getGeneralUserRequestParams(context)
            params["action"] = "getdetalleequipoempleadoinventariomantenimientoequipos"
            params["IDCategoria"] = idCategory
            params["IDEquipo"] = idEquipment

            webservice.getUserAction(params)
                .enqueue(EmployeeEquipmentDetailCallback(callback))

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches the register-form configuration for one equipment, keyed by both category and
     * equipment IDs.
     */
    fun getEmployeeRegisterMainInfoConfigs(
        idCategory: String,
        idEquipment: String,
        callback: ResultCallBack<KTServerResponse<EquipmentInventoryMaintenanceRegisterMainConfigResponse>>
    ) {
        try {
            val params =
                getGeneralUserRequestParams(context)
            params["action"] =
                "getconfiguracionmantenimientoempleadoinventariomantenimientoequipos"
            params["IDCategoria"] = idCategory
            params["IDEquipo"] = idEquipment

            webservice.getUserAction(params)
                .enqueue(EmployeeRegisterMainInfoConfigsCallback(callback))

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Saves a maintenance form as one multipart POST. It sends four serialized sections as text
     * parts, plus the evidence photo, the main signature and any file or signature-pad fields
     * gathered from all sections.
     */
    fun setCreateEquipmentForm(
        idCategory: String,
        idEquipment: String,
        formModel: EIMRegisterFormModel,
        callback: ResultCallBack<KTServerResponse<EIMRegisterFormResponse>>
    ) {
        try {
            val params =
                getGeneralUserRequestParams(context)
            params["action"] = "guardarmantenimientoempleadoinventariomantenimientoequipos"
            params["IDCategoria"] = idCategory
            params["IDEquipo"] = idEquipment

            // IDMantenimiento is sent only when the form carries a non-empty register ID;
            // otherwise the key is absent from the request.
            if (!formModel.idRegister.isNullOrEmpty()) {
                params["IDMantenimiento"] = formModel.idRegister ?: ""
            }

            // The sections serialize through two different helpers: general and attachment info
            // use getJSONStrForSend, while maintenance and inventory use getValuesFormJSON.
            params["InformacionGeneral"] = formModel.generalInfo.getJSONStrForSend()
            params["ActividadesRealizadas"] = formModel.maintenanceInfo.getValuesFormJSON()
            params["MaterialesYRepuestos"] = formModel.inventoryInfo.getValuesFormJSON()
            params["ObservacionesYRecomendaciones"] =
                formModel.attachmentsInfo.getJSONStrForSend()


            val bodyFiles = arrayListOf<MultipartBody.Part>()
            // The evidence photo is attached only when it is not preloaded and chosenImage is
            // non-null; otherwise photoMain is null and no part is added, as also happens when
            // createParamPhoto returns null.
            val photoMain = if (!formModel.attachmentsInfo.isPreLoadPhoto &&
                formModel.attachmentsInfo.chosenImage != null
            ) {
                formModel.attachmentsInfo.chosenImage?.let {
                    createParamPhoto(context, it, "ImagenEvidencia")
                }
            } else null
            photoMain?.let { bodyFiles.add(it) }


            // A preloaded signature maps to "", so the check below skips it. Otherwise
            // signatureUrl is read as a file path and uploaded as FirmaDigital, unless the helper
            // returns null.
            val signPortPath =
                if (formModel.attachmentsInfo.isPreLoadSign) "" else formModel.attachmentsInfo.signatureUrl
            if (!signPortPath.isNullOrEmpty()) {
                val authSignFile = createParamFileFromPath(
                    context,
                    signPortPath, "FirmaDigital"
                )
                authSignFile?.let { bodyFiles.add(it) }
            }


            // Collects extra fields in section order: general, every maintenance item, every
            // inventory item, then attachments, and null lists add nothing. For example, 2 general
            // fields, 3 maintenance items with 1 field each and a null inventory list give 5
            // fields before the attachment ones.
            val fields = arrayListOf<KTField>()
            fields.addAll(formModel.generalInfo.extraFields ?: arrayListOf())
            formModel.maintenanceInfo.extraItems?.let { lst ->
                lst.forEach {
                    fields.addAll(it.extraFields ?: arrayListOf())
                }
            }

            formModel.inventoryInfo.extraItems?.let { lst ->
                lst.forEach {
                    fields.addAll(it.extraFields ?: arrayListOf())
                }
            }

            fields.addAll(formModel.attachmentsInfo.extraFields ?: arrayListOf())


            for (fieldVal in fields) {
                // Fields flagged as preloaded are skipped entirely, so no file part is ever built
                // for them.
                if (fieldVal.isPreload) continue
                // Signature-pad fields are matched case-insensitively against the enum's string
                // form. They upload the path in valueSelected under their own parameterPost name,
                // and the continue keeps them out of the file branch even when either value is
                // empty.
                if (fieldVal.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                    if (!TextUtils.isEmpty(fieldVal.valueSelected) &&
                        !TextUtils.isEmpty(fieldVal.parameterPost)
                    ) {
                        val signatureBodyBody = createParamFileFromPath(
                            context,
                            fieldVal.valueSelected,
                            fieldVal.parameterPost
                        )
                        signatureBodyBody?.let { bodyFiles.add(it) }
                    }
                    continue
                }
                // Carga de photo , documents...
                val chosenFile = fieldVal.objValueSelected
                // Any other field adds a part only when its selected object is a ChosenFile and it
                // has a parameterPost; other object types are ignored without error.
                if (chosenFile != null) {
                    if (!TextUtils.isEmpty(fieldVal.parameterPost) &&
                        chosenFile is ChosenFile
                    ) {
                        val multitSelected = createParamFile(
                            context,
                            chosenFile,
                            fieldVal.parameterPost
                        )
                        multitSelected?.let { bodyFiles.add(it) }
                    }
                }
            }


            // Each parameter value is cast to String before becoming a text part, so a non-String
            // value throws ClassCastException, which the catch below reports as a failed response.
            val mapData = mutableMapOf<String, RequestBody>()
            for ((key, value) in params)
                mapData[key] = (value as String).toRequestBody()

            // File parts travel in the same request as the text parts; the list is empty when no
            // file, photo or signature qualified.
            webservice.postFiles(mapData, bodyFiles)
                .enqueue(EquipmentInventoryMaintenanceRepositorySetCreateEquipmentFormCallback(callback))

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches maintenance history for one equipment. Tag and IDMantenimiento are each added only
     * when non-empty, so either can be sent without the other.
     */
    fun getEmployeeHistoryMaintenance(
        idCategory: String,
        idEquipment: String,
        tag: String?,
        idMaintenance: String?,
        callback: ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceHistoryResponse>>>
    ) {
        try {
            val params =
                getGeneralUserRequestParams(context)
            params["action"] =
                "gethistorialmantenimientoempleadoinventariomantenimientoequipos"
            params["IDCategoria"] = idCategory
            params["IDEquipo"] = idEquipment

            if (!tag.isNullOrEmpty()) {
                params["Tag"] = tag
            }

            if (!idMaintenance.isNullOrEmpty()) {
                params["IDMantenimiento"] = idMaintenance
            }

            webservice.getUserAction(params)
                .enqueue(EmployeeHistoryMaintenanceCallback(callback))

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Partner-side counterpart of getEmployeeCategoryList; it differs only in the action name and
     * the wrapper class.
     */
    fun getPartnerCategoryList(callback: ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>>) {
        try {
            val params =
                getGeneralUserRequestParams(context)
            params["action"] = "getcategoriassociosinventariomantenimientoequipos"
            webservice.getUserAction(params)
                .enqueue(PartnerCategoryListCallback(callback))

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Same parameters and optional Tag handling as getEmployeeEquipmentList, but with the partner
     * action.
     */
    fun getPartnerEquipmentList(idCategory: String,
                                tag: String?,
                                callback: ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>>) {
        try {
            val params =
                getGeneralUserRequestParams(context)
            params["action"] = "getequipossociosinventariomantenimientoequipos"
            params["IDCategoria"] = idCategory

            if (!tag.isNullOrEmpty()) {
                params["Tag"] = tag
            }

            webservice.getUserAction(params)
                .enqueue(EquipmentInventoryMaintenanceRepositoryGetPartnerEquipmentListCallback(callback))

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Same parameters as getEmployeeEquipmentDetail, but with the partner action and wrapper.
     */
    fun getPartnerEquipmentDetail(idCategory: String,
                                  idEquipment: String,
                                  callback: ResultCallBack<KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse>>) {
        try {
            val params =
                getGeneralUserRequestParams(context)
            params["action"] = "getdetalleequiposociosinventariomantenimientoequipos"
            params["IDCategoria"] = idCategory
            params["IDEquipo"] = idEquipment

            webservice.getUserAction(params)
                .enqueue(EquipmentInventoryMaintenanceRepositoryGetPartnerEquipmentDetailCallback(callback))

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Lists assignments for a category, with the same optional Tag handling as the equipment
     * lists.
     */
    fun getEmployeeAssigmentsList(idCategory: String,
                                  tag: String?,
                                  callback: ResultCallBack<KTServerResponse<List<EIMEmployeeAssigmentRespone>>>) {
        try {
            val params =
                getGeneralUserRequestParams(context)
            params["action"] = "getmismantenimientosasignadosempleadoinventariomantenimientoequipos"
            params["IDCategoria"] = idCategory

            if (!tag.isNullOrEmpty()) {
                params["Tag"] = tag
            }

            webservice.getUserAction(params)
                .enqueue(EmployeeAssigmentsListCallback(callback))

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * The assignment ID is sent as IDRegistro, not as IDEquipo or IDMantenimiento.
     */
    fun getEmployeeAssigmentDetail(idCategory: String,
                                   idAssigment: String,
                                   callback: ResultCallBack<KTServerResponse<EIMEmployeeAssigmentDetailResponse>>) {
        try {
            val params =
                getGeneralUserRequestParams(context)
            params["action"] = "getdetallemantenimientoasignadoempleadoinventariomantenimientoequipos"
            params["IDCategoria"] = idCategory
            params["IDRegistro"] = idAssigment

            webservice.getUserAction(params)
                .enqueue(EmployeeAssigmentDetailCallback(callback))

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Uploads a single equipment photo under the part name Foto, using the same text-part
     * conversion as setCreateEquipmentForm.
     */
    fun setEmployeeDetailImageEquipment(idCategory: String,
                                   idEquipment: String,
                                   choosenImage: ChosenImage,
                                   callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params =
                getGeneralUserRequestParams(context)
            params["action"] = "setfotodetalleequipoempleadoinventariomantenimientoequipos"
            params["IDCategoria"] = idCategory
            params["IDEquipo"] = idEquipment

            val filesMP = arrayListOf<MultipartBody.Part>()
            // If createParamPhoto returns null, the request is still posted, only with no file
            // parts.
            createParamPhoto(context, choosenImage, "Foto")?.let {
                filesMP.add(it)
            }

            val mapData = mutableMapOf<String, RequestBody>()
            for ((key, value) in params)
                mapData[key] = (value as String).toRequestBody()

            webservice.postFiles(mapData, filesMP)
                .enqueue(EquipmentInventoryMaintenanceRepositorySetEmployeeDetailImageEquipmentCallback(callback))

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }


}
