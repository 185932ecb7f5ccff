/*
 * Gson maps a round robin result onto this class. It holds three rounds and a total, and ToVisual
 * builds the visual card from them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The result of a round robin format (getresultadoformatojuegorobin).
 */
data class GameRobinConfig(
    @SerializedName("Ronda1")
    val round1: GameGolfGamerRoundRobin?,
    @SerializedName("Ronda2")
    val round2: GameGolfGamerRoundRobin?,
    @SerializedName("Ronda3")
    val round3: GameGolfGamerRoundRobin?,
    @SerializedName("Resultado")
    val result: GameRobinTotalResultConfig?
) {
    /**
     * The rounds pass through as they are. Only the total is converted, and it stays null when
     * absent.
     */
    fun ToVisual(): GameGolfGamerCardRobinResult {
        return GameGolfGamerCardRobinResult(round1, round2, round3, result?.ToVisual())
    }
}
