/*
 * Holds a Gson-parsed golf game reply: its id, the list of hits and the net score list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameServerHits(
    @SerializedName("IDJuegoGolf")
    val id: String?,
    @SerializedName("Golpes")
    val hits: List<GameGolfHit>?,
    @SerializedName("ScoreNeto")
    val averageScoreList: List<GameAverageScore>?
)
