package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The colours a group is painted with in the game configuration.
 */
data class GameGolfColorGroup(
    val bgColor: String,
    val textColor: String
)
