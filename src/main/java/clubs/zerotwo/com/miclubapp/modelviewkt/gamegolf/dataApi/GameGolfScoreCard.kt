package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The score card of one player of a game: a hole per hole played and the net score the server
 * computed. A header card only heads the players column of the holes table.
 */
class GameGolfScoreCard(
    var player: GamePlayer? = null,
    var holesScore: MutableList<GameHole> = mutableListOf()
) {
    private var header = false
    val isHeader: Boolean
        get() = header
    var gameAverageScore: GameAverageScore? = null
    var selectedForEdit: Boolean = false

    fun setHeader(isHeader: Boolean) {
        this.header = isHeader
    }

    fun getScoreByHole(hole: GameHole): GameHole? {
        return holesScore.firstOrNull { it.idHole == hole.idHole }
    }

    /**
     * The holes in playing order for a group that starts at holeStartId: from that hole to the last,
     * then from the first. Null when the card has no such hole.
     */
    fun holesArrangeStarting(holeStartId: String): MutableList<GameHole>? {
        val index = holesScore.indexOfFirst { it.idHole == holeStartId }
        if (index < 0) {
            return null
        }
        val arranged = mutableListOf<GameHole>()
        arranged.addAll(holesScore.subList(index, holesScore.size))
        arranged.addAll(holesScore.subList(0, index))
        return arranged
    }
}
