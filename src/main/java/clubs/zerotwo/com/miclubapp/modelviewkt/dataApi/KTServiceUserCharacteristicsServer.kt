package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An additional (characteristic) of a reservation's service chosen for a member, and its values.
 */
data class KTServiceUserCharacteristicsServer(
        @SerializedName("IDCaracteristica") val id: String?,
        @SerializedName("Nombre") val name: String?,
        @SerializedName("Valores") val values: String?)
