/*
 * Describes one server-sent field of a barn employee form and converts it to the shared KTField
 * model.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.google.gson.annotations.SerializedName

data class BarnEmployeeField(
        //DATOS PARA CUALQUIER TIPO DE CAMPO
        @SerializedName("IDCampo") val id: String?,
        @SerializedName("TipoCampo") val type: String?,
        @SerializedName("EtiquetaCampo") val tag: String?,
        @SerializedName("Obligatorio") val required: String?,
        @SerializedName("Valores") val values: String?,
        @SerializedName("Orden") val order: String?,
        @SerializedName("ParametroEnvioPost") val parameter: String?) {

    /**
     * Copies each value into the matching KTField property and renames parameter to parameterPost.
     * Only required is transformed, through checkShowServiceField, and the safe call leaves it
     * null when the server omits it.
     */
    fun convertToKTField(): KTField {
        return KTField(
                id = id,
                tag = tag,
                type = type,
                required = required?.checkShowServiceField(),
                values = values,
                order = order,
                parameterPost = parameter
        )
    }
}
