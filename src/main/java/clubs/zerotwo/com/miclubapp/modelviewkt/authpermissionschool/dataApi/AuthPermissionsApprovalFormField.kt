/*
 * Holds one approval form field as Gson reads it from the service's JSON keys and turns it into
 * the KTField used to show the form. Every property is a nullable String, so keys the service
 * leaves out end up as null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.google.gson.annotations.SerializedName

data class AuthPermissionsApprovalFormField (
    @SerializedName("IDCampo")
    val id: String?,
    @SerializedName("TipoCampo")
    val fieldType: String?,
    @SerializedName("EtiquetaCampo")
    val fieldLabel: String?,
    @SerializedName("Obligatorio")
    val required: String?,
    @SerializedName("Valores")
    val values: String?,
    @SerializedName("Orden")
    val order: String?,
    @SerializedName("ParametroEnvioPost")
    val postParameter: String?
){
    /**
     * Copies each property across as is, except required, which goes through checkShowServiceField
     * and stays null when the service sent no value.
     */
    fun toVisualField(): KTField {
        return KTField(
            id = this.id,
            tag = this.fieldLabel,
            type = this.fieldType,
            required = this.required?.checkShowServiceField(),
            values = this.values,
            order = this.order,
            parameterPost = this.postParameter
        )
    }
}
