package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A round of a round robin format as the server sends it.
 */
data class GameGolfServerRoundRobin(
    @SerializedName("Pareja1")
    val pair1: GameGolfPlayerFormatVSPair?,
    @SerializedName("Pareja2")
    val pair2: GameGolfPlayerFormatVSPair?
)
