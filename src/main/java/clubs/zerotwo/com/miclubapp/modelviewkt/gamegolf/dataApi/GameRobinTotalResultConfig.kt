/*
 * Converts the Gson-parsed "Jugadores" list into a GameGolfResultRobin for display, copying each
 * player's name and color plus the value and color of three rounds and the total.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameRobinTotalResultConfig  (
    @SerializedName("Jugadores")
    val players: List<GameRobinPlayerConfig>?
){
    fun ToVisual(): GameGolfResultRobin?{
        // A null list returns null, while an empty list gives a result with no players; each
        // missing field or round below becomes an empty string.
        players?.let {
             val playerResults = mutableListOf<GameGolfRobinPlayerResult>()

            it.forEach {
                playerResults.add(
                    GameGolfRobinPlayerResult(
                        it.name?:"",
                        it.color?:"",
                        it.round1?.value?:"",
                        it.round1?.color?:"",
                        it.round2?.value?:"",
                        it.round2?.color?:"",
                        it.round3?.value?:"",
                        it.round3?.color?:"",
                        it.total?.value?:"",
                        it.total?.color?:""
                    )
                )
            }
            return GameGolfResultRobin(playerResults)
        }
        return null

    }
}
