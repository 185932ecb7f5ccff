/*
 * Holds one display cell of a tournament scoreboard row. Cells are created blank in bulk by
 * createHolesList, then filled in place by copyData from a hole. The row decides the cell's
 * content: the par row, the totals row, or one player's score.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

open class GameGolfItemsTournamentDetailHole(var id: String? = null,
                                        var text:String? = null,
                                        var bgcolor:String? = null,
                                        var textcolor:String? = null,
                                        var shape:String? = null,
                                             var isBold:Boolean =false
){

        /**
         * A null playerId fills the par row, the literal "total" fills the totals row, and any
         * other value looks up that player's score.
         */
        fun copyData (hole:TournamentScoreboardHole, playerId:String? = null) {
                id = hole.number
                if (playerId == null) {
                        text = hole.par
                }else if (playerId == "total") {
                        text = hole.total
                        // isBold stays false when totalBold is missing.
                        isBold = (hole.totalBold?.checkShowServiceField()) ?: false
                        textcolor = hole.totalColor
                }else {
                        // The first matching score is used. If no score matches, the cell keeps
                        // whatever values it already had.
                        val score = hole.playerScores?.firstOrNull { it.idPlayer == playerId }
                        if (score != null) {
                                text = score.score
                                bgcolor = score.background
                                textcolor = score.color
                                shape = score.shape
                        }
                }
        }

        companion object {
                fun createHolesList(count: Int) : List<GameGolfItemsTournamentDetailHole> {
                        // Each entry is a separate empty instance, so filling one cell never
                        // changes another.
                        return List<GameGolfItemsTournamentDetailHole>(count, {index -> GameGolfItemsTournamentDetailHole()})
                }
        }

}
