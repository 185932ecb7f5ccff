package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * One player of a painted medal match card.
 */
class GameGolfGamerPlayerVSHitMedal(
    var name: String? = null,
    var color: String? = null,
    var score: String? = null,
    var net: String? = null,
    var result: String? = null
)
