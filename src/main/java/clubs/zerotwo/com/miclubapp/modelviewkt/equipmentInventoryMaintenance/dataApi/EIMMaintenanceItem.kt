/*
 * Builds the JSON object string sent for one maintenance activity. Text properties are escaped and
 * nulls become empty strings. The activity flag is sent as S or N, and the KTField values go in as
 * an unquoted array under CamposDinamicos.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import org.json.JSONObject

class EIMMaintenanceItem(
    var name: String?,
    var activityRealized: Boolean,
    var comments: String?,
    extraFields: List<KTField>
) {
    var extraFields: List<KTField>? = extraFields
    /**
     * Fixed per instance, so every send of this activity reuses one IDLocalActividad.
     */
    var uniqueId: String = generateUniqueId()

    fun getJSONStrForSend(): String {
        val sName = jsonEscape(name ?: "")
        // The flag is sent as a one-letter string, not a JSON boolean.
        val sStatus = if (activityRealized) "S" else "N"
        val sComm = jsonEscape(comments ?: "")
        val sForm = getValuesForm(extraFields)
        return "{ \"IDLocalActividad\":\"$uniqueId\"," +
                "\"NombreActividad\":\"$sName\"," +
                "\"SiSeRealizoActividad\":\"$sStatus\"," +
                "\"Observaciones\":\"$sComm\"," +
                "\"CamposDinamicos\":$sForm}"
    }

    // Escapes a value for use inside a JSON string literal (without the surrounding quotes)
    private fun jsonEscape(value: String): String {
        val quoted = JSONObject.quote(value)
        // Strips the outer quotes from the escaped form, since the template already supplies them.
        return quoted.substring(1, quoted.length - 1)
    }

    private fun getValuesForm(fields: List<KTField>?): String {
        if (fields == null) return "[]"
        var formStr = "["
        for (field in fields) {
            // While the buffer is still "[", the first field is added with no leading comma.
            if (formStr != "[") formStr += ","
            formStr += field.getValueForm("IDCampo")
        }
        formStr += "]"
        return formStr
    }

    private fun generateUniqueId(): String {
        // The time part is 0..99999 in base 36, at most four characters. The random part is
        // 0..999, at most two characters.
        val time = (System.currentTimeMillis() % 100000).toString(36)
        val rand = (Math.random() * 1000).toInt().toString(36)
        return "G-$time-$rand"
    }
}
