package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

/**
 * A type of user a guest of an event reservation can be (adult, child …).
 */
data class EventReservationMemberType(@SerializedName("IDTipoUsuario") val id: String,
                                      @SerializedName("Nombre") val name: String)
