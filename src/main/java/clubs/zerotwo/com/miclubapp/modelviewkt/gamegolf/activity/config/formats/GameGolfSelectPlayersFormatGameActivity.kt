/*
 * Shows only the option rows whose flag on the base format passes checkShowServiceField, each
 * bound to the matching format field. It accepts any values on confirm, since validateFormat
 * always returns null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * An individual or group format: the options its base format shows (handicap, course handicap,
 * advantage, handicap percentage, number of results).
 */
class GameGolfSelectPlayersFormatGameActivity : GameGolfFormatGameBaseActivity() {

    override fun setupOptions(format: GameFormatGame) {
        // Every flag is read from this one base format; numeric rows store 0 when left empty or
        // unparsable.
        val base = format.baseFormatGameSelected
        if (base?.showUseHandicap.checkShowServiceField()) {
            addSwitch(getString(R.string.golfsp_use_handicap), format.useHandicap) { format.useHandicap = it }
        }
        if (base?.showUseFieldHandicap.checkShowServiceField()) {
            addSwitch(getString(R.string.golfsp_use_field_handicap), format.useHandicapField) { format.useHandicapField = it }
        }
        if (base?.showSelectAdvantage.checkShowServiceField()) {
            addNumber(getString(R.string.golfsp_advantage), format.advantageSelected) { format.advantageSelected = it }
        }
        if (base?.showHandicapPercent.checkShowServiceField()) {
            addNumber(getString(R.string.golfsp_handicap_percent), format.percentHdc) { format.percentHdc = it }
        }
        if (base?.showNumResults.checkShowServiceField()) {
            addNumber(getString(R.string.golfsp_num_results), format.numResults) { format.numResults = it }
        }
    }

    /**
     * There are no checks, so confirm writes back whatever the rows hold.
     */
    override fun validateFormat(): String? = null
}
