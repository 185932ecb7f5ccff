/*
 * Area record mapped by Gson: IDAreaDestino fills id and Nombre fills name, both nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import com.google.gson.annotations.SerializedName

data class NonResidentGuestArea(@SerializedName("IDAreaDestino") val id: String?,
                                @SerializedName("Nombre") val name: String?)
