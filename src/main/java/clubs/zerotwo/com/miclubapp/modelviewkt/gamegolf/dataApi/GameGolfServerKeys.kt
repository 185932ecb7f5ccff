package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A key (bracket) of a format as the server sends it.
 */
data class GameGolfServerKeys(
    @SerializedName("IDLlave")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)
