package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * One cell of a painted nine-hole card row.
 */
class GameGolfItemsHole : GameGolfItemsTournamentDetailHole() {

    /**
     * Fills the cell from a hole of the card for the row kind: 0 score (with its colours, shape
     * and weight), 1 handicap, 2 par, 3 net, 4 putts, 5 stableford.
     */
    fun copyData(hole: GameGolfCardHoleResult, type: Int) {
        id = hole.id
        when (type) {
            0 -> {
                text = hole.score
                bgcolor = hole.scoreBg
                textcolor = hole.scoreColor
                shape = hole.scoreShape
                isBold = hole.scoreBold.checkShowServiceField()
            }
            1 -> text = hole.handicap
            2 -> text = hole.PAR
            3 -> text = hole.net
            4 -> text = hole.putts
            5 -> text = hole.stableford
        }
    }
}
