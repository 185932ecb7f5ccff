package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The final table of a round robin: one line per player.
 */
class GameGolfResultRobin(var players: List<GameGolfRobinPlayerResult>? = null)
