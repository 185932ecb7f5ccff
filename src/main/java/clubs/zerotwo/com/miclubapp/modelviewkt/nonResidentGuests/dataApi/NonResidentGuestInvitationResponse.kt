/*
 * Holds one guest invitation as Gson reads it from JSON, mapping the response's Spanish keys onto
 * nullable properties. convertToSectionable then carries every property unchanged into a
 * NonResidentGuestInvitationSectionable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import com.google.gson.annotations.SerializedName

data class NonResidentGuestInvitationResponse(
    @SerializedName("IDInvitacion")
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
    @SerializedName("UrlInvitacion")
    val url: String?
) {
    /**
     * Passes all nine properties by position, nulls included, so their order must match the
     * parameter order of the sectionable constructor.
     */
    fun convertToSectionable() = NonResidentGuestInvitationSectionable(
        id,
        name,
        idNumber,
        dateExit,
        dateEntry,
        area,
        relationship,
        city,
        url
    )
}
