package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A round robin format ready to paint: its three rounds and the final result table.
 */
class GameGolfGamerCardRobinResult(
    var round1: GameGolfGamerRoundRobin? = null,
    var round2: GameGolfGamerRoundRobin? = null,
    var round3: GameGolfGamerRoundRobin? = null,
    var result: GameGolfResultRobin? = null
)
