package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * One row of a results table (player or group) with its expandable going and return cards.
 */
class GameGolfGamerCardResult(
    var position: String?,
    var title: String?,
    var subtitle: String?,
    var score: String?,
    var scoreToPAR: String?,
    var colorScore: String?,
    var colorScoreToPAR: String?,
    var actualHole: String?
) {
    var PAR: String? = null
    var result: String? = null
    var cardGoing: GameGolfGamerCard? = null
    var cardReturn: GameGolfGamerCard? = null
    var showDetailTournament: Boolean = false
    var textDetailTournament: String? = null
    var idGroupTournament: String = ""
    var isExpanded: Boolean = false
}
