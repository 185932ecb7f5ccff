/*
 * Pairs a relationship identifier with its display text, both read by Gson and both nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import com.google.gson.annotations.SerializedName

data class NonResidentGuestRelationship(
    @SerializedName("IDParentesco")
    val id: String?,
    @SerializedName("Texto")
    val name: String?
)
