package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

/**
 * A modality a guest of an event reservation can take part in.
 */
data class EventReservationModality(@SerializedName("IDModalidadReserva") val id: String,
                                    @SerializedName("ModalidadReserva") val name: String)
