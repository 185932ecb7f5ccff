/*
 * Maps an associated member from the response. toGuestTypeConstant gives 2 for canje and 0 for any
 * other type, including null, which matches EventGuest's type codes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

data class EventMemberAssociate(
    @SerializedName("Identificador") val idMember: String,
    @SerializedName("Nombre") val name: String,
    @SerializedName("Tipo") val type: String?
) {
    fun toGuestTypeConstant(): Int {
        return if (this.type == "canje") {
            2
        } else {
            0
        }
    }
}
