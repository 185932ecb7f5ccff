/*
 * Gson model of a profile field; id, name and type each accept either of two JSON keys, so one
 * class reads both answer shapes. convertToClubField copies it into a ClubField.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField
import com.google.gson.annotations.SerializedName

/**
 * A profile field the member may see or edit (the Gson twin of the profile's ClubField).
 */
data class KtUserEditField(
    @SerializedName(value = "IDCampo", alternate = ["IDCampoEditarSocio"]) val id: String?,
    @SerializedName(value = "Nombre", alternate = ["EtiquetaCampo"]) val name: String?,
    @SerializedName("ValorActual") val valueSelected: String?,
    @SerializedName("PermiteEditar") val allowEdit: String?,
    @SerializedName("Obligatorio") val required: String?,
    @SerializedName(value = "Tipo", alternate = ["TipoCampo"]) val type: String?,
    @SerializedName("Valores") val values: String?
) {
    /**
     * The constructor call passes only id, name, type, required and values, so the current value
     * and the edit flag are set afterwards on the new object.
     */
    fun convertToClubField(): ClubField {
        val field = ClubField(id, name, type, required, values)
        field.valueSelected = valueSelected
        field.allowEdit = allowEdit
        return field
    }
}
