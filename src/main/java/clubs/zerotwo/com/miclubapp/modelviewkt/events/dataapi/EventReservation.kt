/*
 * Gson maps an event reservation response here, and mapInfo and elements are null when their keys
 * are absent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

data class EventReservation(
    @SerializedName("IDEvento")
    val idEvent: String,
    @SerializedName("InfoMapa")
    val mapInfo: EvInfoMap?,
    @SerializedName("Elementos")
    val elements: List<EvResElement>?
)
