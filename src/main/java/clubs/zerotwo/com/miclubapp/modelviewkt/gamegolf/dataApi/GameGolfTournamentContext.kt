package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The tournament, category and result picked in the tournaments screens.
 */
class GameGolfTournamentContext private constructor() {

    var idTournamentSelected: String? = null
    var categorySelected: GameGolfTournamentCategory? = null
    var resultSelected: GameGolfResultTournament? = null

    companion object {
        val instance: GameGolfTournamentContext = GameGolfTournamentContext()
    }
}
