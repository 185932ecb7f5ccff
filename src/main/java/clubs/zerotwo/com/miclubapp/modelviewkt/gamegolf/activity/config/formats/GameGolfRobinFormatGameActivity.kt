/*
 * setupOptions binds one player picker, three switches and a percentage field to the format.
 * validateFormat, run on confirm, accepts only exactly four non-null picked players and then
 * writes the rounds. The picker itself does not limit the count, so the check on confirm is what
 * enforces four.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfRobinRound
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameRobinPair

/**
 * A round robin of four players: three rounds in which each player partners each other once. With
 * a random draw the three rounds are set here; with a manual draw each round is defined later from
 * the results.
 */
class GameGolfRobinFormatGameActivity : GameGolfFormatGameBaseActivity() {

    override fun setupOptions(format: GameFormatGame) {
        // A null isManual becomes false before the switch reads it, so the switch and the rounds
        // choice in validateFormat agree.
        if (format.isManual == null) format.isManual = false
        addPlayersPicker(getString(R.string.golfsp_pick_four_players), format.playersRound) { format.playersRound = it }
        addSwitch(getString(R.string.golfsp_manual_draw), format.isManual == true) { format.isManual = it }
        addSwitch(getString(R.string.golfsp_putts_in_hole), format.usePuttsInHole) { format.usePuttsInHole = it }
        addSwitch(getString(R.string.golfsp_use_handicap), format.useHandicap) { format.useHandicap = it }
        addSwitch(getString(R.string.golfsp_minor_handicap_zero), format.useHandicapMinorToZero) { format.useHandicapMinorToZero = it }
        addNumber(getString(R.string.golfsp_handicap_percent), format.percentHdc) { format.percentHdc = it }
    }

    override fun validateFormat(): String? {
        val current = format ?: return null
        // Null entries in the picked list are ignored before counting.
        val players = current.playersRound?.filterNotNull() ?: emptyList()
        if (players.size != 4) {
            return getString(R.string.golfsp_pick_four_players)
        }
        // A manual draw stores an empty round list; a random draw is made from a fresh shuffle at
        // confirm time.
        current.rounds = if (current.isManual == true) {
            mutableListOf()
        } else {
            // Example: shuffled [A, B, C, D] gives AB v CD, AC v BD and AD v BC, so each of the
            // six pairings of partners appears exactly once.
            val shuffled = players.shuffled()
            mutableListOf(
                GameGolfRobinRound(GameRobinPair(shuffled[0], shuffled[1]), GameRobinPair(shuffled[2], shuffled[3])),
                GameGolfRobinRound(GameRobinPair(shuffled[0], shuffled[2]), GameRobinPair(shuffled[1], shuffled[3])),
                GameGolfRobinRound(GameRobinPair(shuffled[0], shuffled[3]), GameRobinPair(shuffled[1], shuffled[2]))
            )
        }
        return null
    }
}
