/*
 * Section of guest invitations mapped by Gson: IDSeccion, TextSeccion and Invitados fill id, name
 * and the invitation list, any of which may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import com.google.gson.annotations.SerializedName

data class NonResidentGuestInvitationCategory(@SerializedName("IDSeccion") val id: String?,
                                              @SerializedName("TextSeccion") val name: String?,
                                              @SerializedName("Invitados") val invitations: List<NonResidentGuestInvitationResponse>?)
