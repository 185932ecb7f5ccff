/*
 * On a team tap, stores the team in the activity's module context and then starts
 * PlayerTournamentsTeamDetailActivity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Intent

import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTTeamsHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam

/**
 * Keeps the team tapped as the team selected and opens its detail.
 */
class PTTeamsListener(private val activity: PlayerTournamentsTeamsActivity) : PTTeamsHolder.OnPTTeamsListener {

    /**
     * The team is stored before the activity starts. If moduleContext is null, the safe call skips
     * the store, but the detail activity still starts.
     */
    override fun onItemSelected(module: PlayerTournamentTeam) {
        activity.moduleContext?.teamSelected = module
        activity.startActivity(Intent(activity, PlayerTournamentsTeamDetailActivity::class.java))
    }
}
