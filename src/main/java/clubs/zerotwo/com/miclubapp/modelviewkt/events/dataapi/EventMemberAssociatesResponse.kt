/*
 * Wraps the Asociados list that Gson fills in; getAssociates returns that same list, or null when
 * it was not set.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

data class EventMemberAssociatesResponse(
    @SerializedName("Asociados") private val associates: MutableList<EventMemberAssociate>?
) {
    fun getAssociates(): MutableList<EventMemberAssociate>? {
        return associates
    }
}
