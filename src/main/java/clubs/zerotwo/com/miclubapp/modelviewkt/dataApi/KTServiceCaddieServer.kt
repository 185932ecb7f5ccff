package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The caddie chosen for a reservation or one of its guests.
 */
data class KTServiceCaddieServer(
    @SerializedName("IDCaddie") val id: String?,
    @SerializedName("Nombre") val name: String?
)
