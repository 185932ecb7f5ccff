package clubs.zerotwo.com.miclubapp.modelviewkt.utils

import android.content.Context
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamFileFromPath
import com.kbeanie.multipicker.api.entity.ChosenFile
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Turns an answered Kotlin form into what the server takes: the answers as a JSON array, and the
 * chosen files and signatures with the other parameters as multipart parts.
 */
class KTFormServerResponseManager private constructor() {

    /**
     * The answers as "[{customNameField: id, Valor: value}, ...]"; "[]" without fields.
     */
    fun getValuesForm(fields: List<KTField>?, customNameField: String): String {
        return "[" + (fields ?: emptyList()).joinToString(",") { it.getValueForm(customNameField) } + "]"
    }

    /**
     * A part for each signature (from its stored path) and each chosen file, named after the
     * field's send parameter.
     */
    fun createMultiPartFiles(context: Context, fields: List<KTField>?): List<MultipartBody.Part> {
        val files: MutableList<MultipartBody.Part> = ArrayList()
        fields?.forEach { field ->
            if (field.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                if (!field.valueSelected.isNullOrEmpty() && field.isNewSigned) {
                    createParamFileFromPath(context, field.valueSelected, field.parameterPost)?.let { files.add(it) }
                }
            } else {
                val value = field.objValueSelected
                if (value is ChosenFile) {
                    createParamFile(context, value, field.parameterPost)?.let { files.add(it) }
                }
            }
        }
        return files
    }

    /**
     * Every parameter as a plain-text part.
     */
    fun createMultiPartFixedData(context: Context, params: Map<String, Any>): Map<String, RequestBody> {
        val map: MutableMap<String, RequestBody> = LinkedHashMap()
        for ((key, value) in params) {
            map[key] = value.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        }
        return map
    }

    companion object {
        private var instance: KTFormServerResponseManager? = null

        fun getInstance(): KTFormServerResponseManager {
            if (instance == null) instance = KTFormServerResponseManager()
            return instance!!
        }
    }
}
