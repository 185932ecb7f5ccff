/*
 * Builds the JSON object string sent for one inventory movement line. getJSONStrForSend escapes
 * each text property, turns nulls into empty strings and inlines the KTField list as a raw array
 * from getValuesForm.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import org.json.JSONObject

class EIMInventoryItem(
    var name: String?,
    var code: String?,
    var quantity: String?,
    var provider: String?,
    extraFields: List<KTField>
) {
    var extraFields: List<KTField>? = extraFields
    /**
     * Set once at construction, so repeated sends of the same instance carry the same
     * IDLocalMovimiento.
     */
    var uniqueId: String = generateUniqueId()

    fun getJSONStrForSend(): String {
        val sName = jsonEscape(name ?: "")
        val sCode = jsonEscape(code ?: "")
        val sQty = jsonEscape(quantity ?: "")
        val sProv = jsonEscape(provider ?: "")
        val sForm = getValuesForm(extraFields)
        return "{ \"IDLocalMovimiento\":\"$uniqueId\"," +
                "\"NombreComponente\":\"$sName\"," +
                "\"Codigo\":\"$sCode\"," +
                "\"Cantidad\":\"$sQty\"," +
                "\"Proveedor\":\"$sProv\"," +
                "\"CamposDinamicos\":$sForm}"
    }

    // Escapes a value for use inside a JSON string literal (without the surrounding quotes)
    private fun jsonEscape(value: String): String {
        val quoted = JSONObject.quote(value)
        // Drops the two quote marks JSONObject.quote adds, so the template's own quotes enclose
        // only the escaped content.
        return quoted.substring(1, quoted.length - 1)
    }

    private fun getValuesForm(fields: List<KTField>?): String {
        if (fields == null) return "[]"
        var formStr = "["
        for (field in fields) {
            // A comma goes before every element but the first; an empty list gives [].
            if (formStr != "[") formStr += ","
            formStr += field.getValueForm("IDCampo")
        }
        formStr += "]"
        return formStr
    }

    private fun generateUniqueId(): String {
        // Base 36 of millis modulo 100000: 12345 becomes 9ix, and a random value of 500 becomes
        // dw, giving G-9ix-dw.
        val time = (System.currentTimeMillis() % 100000).toString(36)
        val rand = (Math.random() * 1000).toInt().toString(36)
        return "G-$time-$rand"
    }
}
