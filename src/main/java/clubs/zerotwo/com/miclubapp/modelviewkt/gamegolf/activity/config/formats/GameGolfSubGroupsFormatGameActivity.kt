/*
 * setupOptions adds one player picker per existing subgroup. It then adds a button that appends a
 * new subgroup and slots its picker rows just above the button, followed by the team switches and
 * the numeric rows. Pickers replace a subgroup's players in place. On confirm, validateFormat
 * needs at least two subgroups holding a player and then removes the others from the format.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import android.widget.Button

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameSubGroup
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * A subgroups format: the subgroups of players that play as a team, best ball and/or sum, the
 * number of results and the handicap percentage.
 */
class GameGolfSubGroupsFormatGameActivity : GameGolfFormatGameBaseActivity() {

    override fun setupOptions(format: GameFormatGame) {
        format.subgroups.forEachIndexed { index, subGroup -> addSubGroupPicker(index, subGroup) }
        val add = Button(this)
        add.text = getString(R.string.golfsp_add_subgroup)
        add.setOnClickListener {
            // The new picker's rows are first appended at the end of the column, after the
            // switches, and then moved into the button's old place. Example: with the button at
            // index 4, the label and player row go to 4 and 5 and the button to 6.
            val position = optionsParent.indexOfChild(add)
            optionsParent.removeView(add)
            val subGroup = GameSubGroup()
            // Ids are numbered from 1 by list size: with two subgroups the new one gets "3".
            subGroup.idSubGroup = (format.subgroups.size + 1).toString()
            format.subgroups.add(subGroup)
            val before = optionsParent.childCount
            addSubGroupPicker(format.subgroups.size - 1, subGroup)
            val added = (before until optionsParent.childCount).map { optionsParent.getChildAt(it) }
            added.forEachIndexed { i, view ->
                optionsParent.removeView(view)
                optionsParent.addView(view, position + i)
            }
            optionsParent.addView(add, position + added.size)
        }
        optionsParent.addView(add)
        addSwitch(getString(R.string.gamegolf_best_ball_group), format.useBestBall) { format.useBestBall = it }
        addSwitch(getString(R.string.gamegolf_sum_group), format.useSumGroup) { format.useSumGroup = it }
        addNumber(getString(R.string.golfsp_num_results), format.numResults) { format.numResults = it }
        if (format.baseFormatGameSelected?.showHandicapPercent.checkShowServiceField()) {
            addNumber(getString(R.string.golfsp_handicap_percent), format.percentHdc) { format.percentHdc = it }
        }
    }

    private fun addSubGroupPicker(index: Int, subGroup: GameSubGroup) {
        addPlayersPicker(getString(R.string.golfsp_subgroup, (index + 1).toString()), subGroup.players) { players ->
            subGroup.players.clear()
            subGroup.players.addAll(players)
        }
    }

    override fun validateFormat(): String? {
        val current = format ?: return null
        // A subgroup counts only if at least one of its entries is non-null.
        val withPlayers = current.subgroups.filter { sub -> sub.players.any { it != null } }
        if (withPlayers.size < 2) {
            return getString(R.string.golfsp_pick_subgroups)
        }
        // Example: subgroups 1 and 3 with players and 2 empty leave only 1 and 3, which keep their
        // ids.
        current.subgroups.retainAll(withPlayers)
        return null
    }
}
