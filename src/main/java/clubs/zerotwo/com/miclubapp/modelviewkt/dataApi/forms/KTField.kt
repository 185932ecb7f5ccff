/*
 * Models one form field: the server's metadata (id, type, required flag, order, post parameter)
 * together with the user's current answer. The answer is held in valueSelected, or in
 * objValueSelected for image fields. setPrevValueSelected loads an earlier answer and clears
 * isNewSigned, so a signature is sent instead of blanked. Reading valuesFromOptions works out
 * valueSelected from the option list. getValueForm then writes the field id and its answer as a
 * small JSON object for submission.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms

import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.utils.Utils

class KTField {
    var id: String? = null

    var name: String? = null

    var type: String? = null

    var required: Boolean? = null

    var values: String? = null

    var paramSendPost: String? = null

    var order: String? = null

    var valuesList: MutableList<KTFieldOption>? = null

    var allowEdit: Boolean? = null

    var isPreload = false

    var urlTerms: String? = null
    var valueSelected: String? = null
    /**
     * When this is non-null for an IMAGE or IMAGEFILE field, getValueForm sends an empty "Valor".
     */
    var objValueSelected: Any? = null
    /**
     * Stays true until setPrevValueSelected runs, and while it is true a SIGNED_PAD field sends an
     * empty value.
     */
    var isNewSigned = true
    var isEnabled = true

    constructor()

    constructor(id: String?, tag: String?, type: String?, required: Boolean?, values: String?, order: String?,
                parameterPost: String?) {
        this.id = id
        name = tag
        this.type = type
        this.required = required
        this.values = values
        this.order = order
        paramSendPost = parameterPost
    }

    fun cleanData() {
        valueSelected = null
    }

    fun setPrevValueSelected(valueSelected: String?) {
        this.valueSelected = valueSelected
        isNewSigned = false
    }

    // Marks the field as selected ("S") only when every option has a selection
    val valuesFromOptions: Unit
        get() {
            // The update happens only when the property is read. Null options are skipped, and an
            // empty list counts as all selected, so it gives "S".
            if (valuesList != null) {
                var todoSeleccionados = true
                for (opc in valuesList!!) {
                    if (opc != null) {
                        if (TextUtils.isEmpty(opc.idSelection)) {
                            todoSeleccionados = false
                        }
                    }
                }
                valueSelected = if (todoSeleccionados) {
                    "S"
                } else {
                    ""
                }
            }
        }

    /**
     * Returns "" for a null type and for any type other than TIME or DATE.
     */
    fun getValueFormatSelected(): String {
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(KTFieldType.TIME.toString(), ignoreCase = true)) {
                return Utils.getvisualFormatDate(valueSelected, Utils.FORMAT_HOUR)
            } else if (type.equals(KTFieldType.DATE.toString(), ignoreCase = true)) {
                return Utils.getvisualFormatDate(valueSelected, Utils.FORMAT_DATE)
            }
        }
        return ""
    }

    val parameterPost: String
        get() = if (paramSendPost != null) {
            paramSendPost!!
        } else {
            // A null type fails every equals check here, so it falls back to "Archivo", the same
            // as IMAGEFILE.
            if (type.equals(KTFieldType.IMAGEFILE.toString(), ignoreCase = true)) {
                "Archivo"
            } else if (type.equals(KTFieldType.IMAGE.toString(), ignoreCase = true)) {
                "Foto"
            } else if (type.equals(KTFieldType.SIGNED_PAD.toString(), ignoreCase = true)) {
                "Firma"
            } else {
                "Archivo"
            }
        }

    fun getValueForm(customNameField: String): String {
        var selected = if (valueSelected == null) "" else valueSelected
        selected = if (type.equals(KTFieldType.IMAGE.toString(), ignoreCase = true) || type.equals(KTFieldType.IMAGEFILE.toString(), ignoreCase = true)) {
            if (objValueSelected == null) selected else ""
        } else if (type.equals(KTFieldType.SIGNED_PAD.toString(), ignoreCase = true) && isNewSigned) {
            ""
        } else {
            selected
        }
        // Escape the value so it cannot break out of the JSON string
        selected = selected?.replace("\\", "\\\\")?.replace("\"", "\\\"")?.replace("\n", "\\n")?.replace("\r", "\\r")

        // For example, with customNameField "Campo", id "5" and a value of Si, this returns {
        // "Campo":"5","Valor":"Si"}.
        return "{ " + "\"" + customNameField + "\":\"" + id + "\"," + "\"Valor\":\"" + selected + "\"}"
    }


}
