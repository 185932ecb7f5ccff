/*
 * Forwards a tap on a category menu row to the activity that owns the list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTSubCategoriesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentCategoryDetail

/**
 * Opens the option of the category menu that was tapped.
 */
class PTSubCategoriesSelectionListener(private val activity: PlayerTournamentsCategoriesDetailActivity) :
    PTSubCategoriesHolder.OnPTSubCategoriesListener {

    /**
     * The tapped PlayerTournamentCategoryDetail goes unchanged to the activity's openIntent, and
     * this listener keeps no state of its own.
     */
    override fun onItemSelected(module: PlayerTournamentCategoryDetail) {
        activity.openIntent(module)
    }
}
