/*
 * Binds two player pickers and the team and handicap options to the format. On confirm,
 * validateFormat checks the couples and requires at least one way of scoring the team. The pickers
 * accept any number of players, so only that check enforces two in each.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * A pairs match: the two couples, best ball and/or sum, handicap options.
 */
class GameGolfVsPairPlayersFormatGameActivity : GameGolfFormatGameBaseActivity() {

    override fun setupOptions(format: GameFormatGame) {
        addPlayersPicker(getString(R.string.golfsp_pair_1), format.playersPair1) { format.playersPair1 = it }
        addPlayersPicker(getString(R.string.golfsp_pair_2), format.playersPair2) { format.playersPair2 = it }
        addSwitch(getString(R.string.gamegolf_best_ball_group), format.useBestBall) { format.useBestBall = it }
        addSwitch(getString(R.string.gamegolf_sum_group), format.useSumGroup) { format.useSumGroup = it }
        addSwitch(getString(R.string.golfsp_use_handicap), format.useHandicap) { format.useHandicap = it }
        addSwitch(getString(R.string.golfsp_minor_handicap_zero), format.useHandicapMinorToZero) { format.useHandicapMinorToZero = it }
        addNumber(getString(R.string.golfsp_handicap_percent), format.percentHdc) { format.percentHdc = it }
    }

    override fun validateFormat(): String? {
        val current = format ?: return null
        // Null entries in the picked lists are ignored before counting.
        val pair1 = current.playersPair1?.filterNotNull() ?: emptyList()
        val pair2 = current.playersPair2?.filterNotNull() ?: emptyList()
        // Players are compared by id. Example: pair 1 [A, B] and pair 2 [B, C] fail because B is
        // in both, and [A] with [C, D] fails on size.
        if (pair1.size != 2 || pair2.size != 2 || pair1.any { p -> pair2.any { it.id == p.id } }) {
            return getString(R.string.golfsp_pick_two_pairs)
        }
        if (!current.useBestBall && !current.useSumGroup) {
            return getString(R.string.golfsp_pick_best_ball_or_sum)
        }
        return null
    }
}
