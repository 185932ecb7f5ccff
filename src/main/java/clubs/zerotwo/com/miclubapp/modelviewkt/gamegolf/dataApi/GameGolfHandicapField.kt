package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A course of a Fedegolf club, to compute a handicap.
 */
data class GameGolfHandicapField(
    @SerializedName("IDCancha")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)
