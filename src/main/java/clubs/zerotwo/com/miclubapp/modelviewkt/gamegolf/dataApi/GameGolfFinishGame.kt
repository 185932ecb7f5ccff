package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Whether a game can be finished now, and the message to confirm it with.
 */
data class GameGolfFinishGame(
    @SerializedName("PermiteFinalizar")
    val allowFinish: String?,
    @SerializedName("Mensaje")
    val message: String?
)
