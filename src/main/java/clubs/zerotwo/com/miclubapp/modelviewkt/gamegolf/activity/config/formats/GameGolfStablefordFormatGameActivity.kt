/*
 * Adds the two handicap rows only when the base format's flags allow them. It then always adds the
 * eight point fields, from albatross down to quadruple bogey, each writing into its own format
 * field. validateFormat accepts any values.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * A Stableford format: the points of each result on a hole and the handicap options.
 */
class GameGolfStablefordFormatGameActivity : GameGolfFormatGameBaseActivity() {

    override fun setupOptions(format: GameFormatGame) {
        if (format.baseFormatGameSelected?.showUseHandicap.checkShowServiceField()) {
            addSwitch(getString(R.string.golfsp_use_handicap), format.useHandicap) { format.useHandicap = it }
        }
        if (format.baseFormatGameSelected?.showHandicapPercent.checkShowServiceField()) {
            addNumber(getString(R.string.golfsp_handicap_percent), format.percentHdc) { format.percentHdc = it }
        }
        // The first four labels are fixed English text and the rest come from string resources; an
        // empty field stores 0 points.
        addNumber("Albatross", format.albatros) { format.albatros = it }
        addNumber("Eagle", format.eagle) { format.eagle = it }
        addNumber("Birdie", format.birdie) { format.birdie = it }
        addNumber("Par", format.par) { format.par = it }
        addNumber("Bogey", format.bogey) { format.bogey = it }
        addNumber(getString(R.string.golfsp_double_bogey), format.doubleBogey) { format.doubleBogey = it }
        addNumber(getString(R.string.golfsp_triple_bogey), format.tripleBogey) { format.tripleBogey = it }
        addNumber(getString(R.string.golfsp_quadruple_bogey), format.quadrupleBogey) { format.quadrupleBogey = it }
    }

    /**
     * There are no checks, so negative or zero points are stored as typed.
     */
    override fun validateFormat(): String? = null
}
