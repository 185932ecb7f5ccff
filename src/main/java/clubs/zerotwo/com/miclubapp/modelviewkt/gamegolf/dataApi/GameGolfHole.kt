package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A hole of the game course: number, par and stroke index.
 */
data class GameGolfHole(
    @SerializedName("Numero")
    val number: String?,
    @SerializedName("Par")
    val par: String?,
    @SerializedName("Handicap")
    val handicap: String?
)
