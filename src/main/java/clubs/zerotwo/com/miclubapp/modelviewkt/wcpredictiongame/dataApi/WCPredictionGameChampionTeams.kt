/*
 * Gson model for the team list found under the JSON key "Equipos".
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameChampionTeams (
    @SerializedName("Equipos") val teams: List<WCPredictionGameChampionTeam>?
)
