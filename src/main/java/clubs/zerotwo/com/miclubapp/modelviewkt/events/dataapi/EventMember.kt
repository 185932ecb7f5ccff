package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

/**
 * A member found when adding guests to an event reservation.
 */
data class EventMember(
    @SerializedName("IDSocio") val id: String,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Documento") val document: String?,
    @SerializedName("FechaNacimiento") val birthdate: String?,
    @SerializedName("Foto") val photo: String?,
    @SerializedName("Favorito") val favorite: String?
) {
    var selected: Boolean = false

    val isFavorite: Boolean
        get() = "S".equals(favorite, true)

    /**
     * The member as a guest of the reservation; typeSearch is the guest type (0 member, 2 exchange).
     */
    fun toGuestReservation(typeSearch: Int): EventGuest {
        return EventGuest(id, name ?: "", document ?: "", birthdate ?: "", typeSearch)
    }
}
