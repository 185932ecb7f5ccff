/*
 * Wraps a live match detail reply: the match itself, the current minute as text, and a timeline
 * list that may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

data class PlayerTournamentsMatchLiveResultDetailResponse(
    @SerializedName("Partido")
    val match:PlayerTournamentsMatchLiveResult,
    @SerializedName("Minuto")
    val minute:String?,
    @SerializedName("Timeline")
    val timeline: List<PlayerTournamentsMatchLiveResultTimeline>?


)
