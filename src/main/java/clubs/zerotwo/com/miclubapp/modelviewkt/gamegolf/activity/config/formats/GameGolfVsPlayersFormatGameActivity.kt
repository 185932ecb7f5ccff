/*
 * One picker feeds the format's two single-player fields, and the other rows bind the match, medal
 * and handicap options. On confirm, validateFormat requires two different players and at least one
 * of match or medal.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * An individual match: the two players, match play and/or medal play, handicap options.
 */
class GameGolfVsPlayersFormatGameActivity : GameGolfFormatGameBaseActivity() {

    override fun setupOptions(format: GameFormatGame) {
        // Both current players are handed over as a list that may hold nulls, which describe
        // skips. The pick fills the two fields in game order: picking A, B and C keeps A and B,
        // and picking only A leaves the second field null.
        addPlayersPicker(getString(R.string.golfsp_pick_two_players), listOf(format.singleplayerSelected, format.secondplayerSelected)) { players ->
            format.singleplayerSelected = players.getOrNull(0)
            format.secondplayerSelected = players.getOrNull(1)
        }
        addSwitch(getString(R.string.golfsp_match_play), format.useMatch) { format.useMatch = it }
        addSwitch(getString(R.string.golfsp_medal_play), format.useMedal) { format.useMedal = it }
        addSwitch(getString(R.string.golfsp_use_handicap), format.useHandicap) { format.useHandicap = it }
        addSwitch(getString(R.string.golfsp_minor_handicap_zero), format.useHandicapMinorToZero) { format.useHandicapMinorToZero = it }
        addNumber(getString(R.string.golfsp_handicap_percent), format.percentHdc) { format.percentHdc = it }
    }

    override fun validateFormat(): String? {
        val current = format ?: return null
        // Two players with the same id count as one and are refused.
        if (current.singleplayerSelected == null || current.secondplayerSelected == null || current.singleplayerSelected?.id == current.secondplayerSelected?.id) {
            return getString(R.string.golfsp_pick_two_players)
        }
        if (!current.useMatch && !current.useMedal) {
            return getString(R.string.golfsp_pick_match_or_medal)
        }
        return null
    }
}
