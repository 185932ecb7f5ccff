/*
 * Holds the general step of a maintenance record and builds its JSON object string by hand, with
 * name and date escaped through JSONObject.quote.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import org.json.JSONObject

data class GeneralInfo(
    var name:String?= null,
    var dateStr:String?= null,
    var selectedType: EIMRegisterGeneralInfoConfigType?= null,
    var extraFields:List<KTField>?=null
){



    /**
     * Each null value is sent as an empty string, and a null extraFields list as an empty array.
     */
    fun getJSONStrForSend():String=
        "{ " +
                "\"NombreMantenimiento\":${JSONObject.quote(name?:"")}," +
                "\"FechaMantenimiento\":${JSONObject.quote(dateStr?:"")}," +
                "\"IDTipoMantenimiento\":\"${selectedType?.idMaintenanceType?:""}\"," +
                "\"CamposDinamicos\":"+getValuesForm(extraFields)+
        "}"


    private fun getValuesForm(pForm:List<KTField>?):String{
        if (pForm==null) return "[]"

        var result="["

        pForm.forEach {
            // A comma comes before each item after the first.
            if (result!="[") result += ","
            result += it.getValueForm("IDCampo")
        }

        return "$result]"
    }
}
