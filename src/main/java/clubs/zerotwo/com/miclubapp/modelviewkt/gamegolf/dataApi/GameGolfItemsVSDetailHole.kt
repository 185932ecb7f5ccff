package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * One cell of a painted individual match card row.
 */
class GameGolfItemsVSDetailHole : GameGolfItemsTournamentDetailHole() {

    /**
     * Fills the cell from a hole of the match for the row kind: 2 par, 21 player 1, 22 player 2,
     * 23 match state.
     */
    fun copyData(hole: GameGolfCardVSDetailHoleResult, type: Int) {
        id = hole.id
        when (type) {
            2 -> text = hole.PAR
            21 -> {
                text = hole.scorePlayer1
                bgcolor = hole.bgPlayer1
            }
            22 -> {
                text = hole.scorePlayer2
                bgcolor = hole.bgPlayer2
            }
            23 -> {
                text = hole.ranking
                textcolor = hole.rankingColor
            }
        }
    }
}
