package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A dynamic field filled in a reservation, and its value.
 */
data class KTClubResFieldServer(
        @SerializedName("IDCampo") val id: String?,
        @SerializedName("Nombre") val name: String?,
        @SerializedName("Valor") val value: String?)
