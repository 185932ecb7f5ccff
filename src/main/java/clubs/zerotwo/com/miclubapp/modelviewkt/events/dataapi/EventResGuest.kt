/*
 * Holds one guest entry from a reservation response, with Gson mapping the JSON keys onto its
 * fields. It also builds an EventGuest whose numeric type comes from the type string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

data class EventResGuest(
    @SerializedName("Identificador")
    val id: String,
    @SerializedName("Nombre")
    val name: String,
    @SerializedName("Tipo")
    val type: String,
    @SerializedName("InformacionInvitado")
    val guestInfo: List<EventGuestInfo>?,
    @SerializedName("Adicionales")
    val extraElements: List<EventGuestExtraElementResponse>?,
) {

    fun toGuestReservation(withPreload: Boolean): EventGuest {

        val guest = EventGuest(id, name, "", "", getTypeGuest())
        // Extras are copied only when withPreload is true and the list is non-empty. Otherwise
        // guest.extraElements keeps whatever value EventGuest gives it.
        if (withPreload) {
            if (!extraElements.isNullOrEmpty()) {
                guest.extraElements = arrayListOf()
                extraElements.forEach { exras ->
                    guest.extraElements?.add(exras.convertToData())
                }
            }
        }
        return guest
    }

    private fun getTypeGuest(): Int {
        // Matching is exact and case-sensitive, so "Socio" or any unknown value maps to 2.
        return when (type) {
            "socio" -> 0
            "externo" -> 1
            else -> 2
        }
    }
}
