package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The totals row of a painted pairs match card.
 */
class GameGolfGamerPairVSDetailTotal(
    var PAR: String? = null,
    var bestBallPair1: String? = null,
    var sumPair1: String? = null,
    var bestBallPair2: String? = null,
    var sumPair2: String? = null,
    var bestBallRanking: String? = null,
    var sumRanking: String? = null
)
