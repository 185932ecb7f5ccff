package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An answer of an external guest's dynamic form in a reservation.
 */
data class KTClubEditFieldDynamicExternalGuestServer(
    @SerializedName("IDCampo") val id: String?,
    @SerializedName("Valor") val value: String?
)
