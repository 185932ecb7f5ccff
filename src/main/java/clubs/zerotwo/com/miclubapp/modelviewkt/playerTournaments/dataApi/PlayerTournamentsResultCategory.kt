package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A table of the positions of a category (a group, a phase...), to pick it by.
 */
data class PlayerTournamentsResultCategory(
    @SerializedName("IDTabla")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)
