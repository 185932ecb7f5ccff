package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An assistant booked with a reservation.
 */
data class KTClubReservationAssistantServer(@SerializedName("IDAuxiliar") val id: String?,
                                            @SerializedName("Nombre") val name: String?,
                                            @SerializedName("Foto") val photo: String?)
