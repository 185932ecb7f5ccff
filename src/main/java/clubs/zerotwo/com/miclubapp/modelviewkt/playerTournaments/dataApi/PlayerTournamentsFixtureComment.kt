package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A comment of a referee report.
 */
data class PlayerTournamentsFixtureComment(
    @SerializedName("Autor")
    val authorStr: String?,
    @SerializedName("Texto")
    val text: String?
)
