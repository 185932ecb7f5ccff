package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The message shown when a game is created on a course and date (for example an open tournament
 * invitation).
 */
data class GameGolfCreationMessage(
    @SerializedName("MostrarMensaje")
    val showMessage: String?,
    @SerializedName("Mensaje")
    val message: String?
)
