package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A family member a ticket book is assigned to; in the uses of a book, who used it and when.
 */
data class KTClubTicketMember(@SerializedName("IDSocio") val id: String?,
                              @SerializedName("Nombre") val name: String?,
                              @SerializedName("Fecha") val date: String?)
