package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * One player line of the round robin table: each round's points and the total, with colours.
 */
class GameGolfRobinPlayerResult(
    var name: String = "",
    var color: String = "",
    var round1: String = "",
    var round1Color: String = "",
    var round2: String = "",
    var round2Color: String = "",
    var round3: String = "",
    var round3Color: String = "",
    var total: String = "",
    var totalColor: String = ""
)
