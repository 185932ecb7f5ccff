package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A Fedegolf club, to compute a handicap.
 */
data class GameGolfHandicapClub(
    @SerializedName("IDClubFedegolf")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)
