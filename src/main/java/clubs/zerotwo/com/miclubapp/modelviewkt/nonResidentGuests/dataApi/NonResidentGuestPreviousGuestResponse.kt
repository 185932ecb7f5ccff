/*
 * Represents a previously invited guest returned by the server. It has the same guest details as
 * an invitation, plus the extra fields needed to invite that guest again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.google.gson.annotations.SerializedName

data class NonResidentGuestPreviousGuestResponse(
    @SerializedName("IDInvitado")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("NumeroDocumento")
    val idNumber: String?,
    @SerializedName("FechaSalida")
    val dateExit: String?,
    @SerializedName("FechaIngreso")
    val dateEntry: String?,
    @SerializedName("AreaDestino")
    val area: NonResidentGuestArea?,
    @SerializedName("Parentesco")
    val relationship: NonResidentGuestRelationship?,
    @SerializedName("CiudadOrigen")
    val city: String?,
    @SerializedName("CamposAdicionalesReinvitacion")
    val fields: List<NonResidentGuestPreviousGuestDynamicField>?
) {
    /**
     * Maps each dynamic field to a KTField in the server's list order. A missing list gives null
     * instead of an empty list.
     */
    fun convertToKTFields(): List<KTField>? =
        fields?.map { it.convertToKTField() }
}
