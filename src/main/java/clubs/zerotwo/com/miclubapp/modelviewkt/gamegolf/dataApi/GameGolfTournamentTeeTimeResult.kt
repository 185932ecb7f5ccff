package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The tee times of a tournament category (getsalidastorneosgolf).
 */
data class GameGolfTournamentTeeTimeResult(
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Salidas")
    val teeTimes: List<GameGolfTournamentTeeTime>?
)
