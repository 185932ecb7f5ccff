package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A couple of a round robin round.
 */
class GameRobinPair(
    var player1: GamePlayer? = null,
    var player2: GamePlayer? = null
)
