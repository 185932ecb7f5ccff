package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A category of a golf tournament.
 */
data class GameGolfTournamentCategory(
    @SerializedName("IDCategoria")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)
