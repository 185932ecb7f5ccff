package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A hole of a player's score card, or a title cell of the holes table. score is the strokes
 * entered ("X" for a hole not finished), puttScore the putts.
 */
class GameHole(
    var idHole: String?,
    var PAR: Int?,
    var playerScore: String?,
    var subindex: String?,
    var isBlocked: Boolean
) {
    var isTitleTable: Boolean = false
    var score: String? = null
        set(value) {
            field = value
            playerScore = value
        }
    var puttScore: String? = null

    val isHolePlayed: Boolean
        get() = !score.isNullOrEmpty()
}
