/*
 * Holds the closing data of a maintenance record and turns it by hand into one JSON object string,
 * ending with a CamposDinamicos array built from each extra field's getValueForm output.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.kbeanie.multipicker.api.entity.ChosenImage
import org.json.JSONObject

data class FinalInfo(
    var observations:String?=null,
    var chosenImage: ChosenImage? = null,
    var statusSelected: EIMRegisterObservationsRecoStates? = null,
    var dateStr:String?=null,
    var nameValidator:String?=null,
    var areaResponsible:String?=null,
    var signatureUrl:String?=null,
    var extraFields:List<KTField>?=null,
    var isPreLoadPhoto:Boolean = false,
    var urlPreLoadPhoto:String?=null,
    var isPreLoadSign:Boolean = false,
){

    /**
     * JSONObject.quote escapes the free-text values and adds their quotes, while the other values
     * sit between literal quotes as they are. Nulls become empty strings, and the photo URL is
     * sent only when isPreLoadPhoto is true.
     */
    fun getJSONStrForSend():String=
        "{ " +
                "\"Observaciones\":${JSONObject.quote(observations?:"")}," +
                "\"ImagenEvidencia\":\"${(if (isPreLoadPhoto) urlPreLoadPhoto else "")?:""}\"," +
                "\"IDEstadoActual\":\"${statusSelected?.idState?:""}\"," +
                "\"FechaProximoMantenimiento\":\"${dateStr?:""}\"," +
                "\"NombreValida\":${JSONObject.quote(nameValidator?:"")}," +
                "\"AreaEncargada\":${JSONObject.quote(areaResponsible?:"")}," +
                "\"FirmaDigital\":\"${signatureUrl?:""}\"," +
                "\"CamposDinamicos\":"+getValuesForm(extraFields)+
                "}"


    private fun getValuesForm(pForm:List<KTField>?):String{
        if (pForm==null) return "[]"


        var result="["

        pForm.forEach {
            // A comma goes before every item except the first, which is detected by result still
            // being the bare bracket; fields A and B give "[A,B]".
            if (result!="[") result += ","
            result += it.getValueForm("IDCampo")
        }

        return "$result]"
    }
}
