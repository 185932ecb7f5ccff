/*
 * One option of an extra characteristic as read by Gson, with price and sold-out kept as raw
 * strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

data class EventMemberExtraElementValueResponse(
        @SerializedName("IDCaracteristicaValor") val idValue: String?,
        @SerializedName("Opcion") val option: String?,
        @SerializedName("Precio") val price: String?,
        @SerializedName("Agotado") val soldOut: String?
) {

    /**
     * Declared in the body, so these flags are left out of data-class equals, hashCode and copy.
     */
    var selected: Boolean = false

    var isEnabled: Boolean = false


}
