/*
 * Shows the teams of the tournament and category picked earlier, read from the shared
 * PlayerTournamentsModuleContext singleton. onCreate binds the views, builds the repository and
 * the list adapter, and copies the selected tournament, category and configuration from the module
 * context before calling getTeamsList. getTeamsList asks the repository for teams by tournament id
 * and category id. Its callback refills teamsList, the same list the adapter was built over, and
 * then notifies the adapter. A missing module context, a null selection or a failed request shows
 * the no-content message instead of the list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTTeamsHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class PlayerTournamentsTeamsActivity : KTClubesActivity() {
    /**
     * Backing list given to the adapter in setListAdapter; the request callback changes it in
     * place, so the adapter sees new data only through this same instance.
     */
    private val teamsList: MutableList<PlayerTournamentTeam> = mutableListOf()

    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var recyclerTeams: RecyclerView
    private lateinit var teamNameTitle: TextView
    private lateinit var tournamentTitle: TextView

    private var mMember: ClubMember? = null
    private var adapterTeams: RecyclerFilterAdapter<PlayerTournamentTeam, PTTeamsHolder>? = null
    private var tournament: PlayerTournaments? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository

    /**
     * Shared singleton holding the earlier selections; when it is null, onCreate shows the empty
     * message and makes no request.
     */
    internal var moduleContext: PlayerTournamentsModuleContext? = null

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        setContentView(R.layout.activity_player_tournaments_teams)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        recyclerTeams = findViewById(R.id.recyclerTeams)
        teamNameTitle = findViewById(R.id.title1)
        tournamentTitle = findViewById(R.id.title2)

        val mServiceLayout: ProgressBar = findViewById(R.id.mServiceProgressView)
        setLoading(mServiceLayout)
        setParentViews(parentLayout)
        setTitle(getString(R.string.pt_teams_and_players))
        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.andContext)

        // Adapter
        setListAdapter()

        // Category and config must be set here, before getTeamsList runs, because that method
        // returns early when tournament or category is null.
        moduleContext?.let {
            tournament = it.tournamentSelected
            category = it.categorySelected
            config = it.configuration

            // A configured label overrides the default title; for example, a null
            // labelTeamsPlayers falls back to the pt_teams_and_players string.
            val title = config?.labelTeamsPlayers ?: getString(R.string.pt_teams_and_players)
            setTitle(title)
            tournamentTitle.text = tournament?.seasonTitle
            teamNameTitle.text = getString(R.string.pt_teams_and_players)

            getTeamsList()
        } ?: run {
            showContent(false)
        }

        setupClubInfo(true, null)
    }

    /**
     * Declared below onCreate but assigned only inside it, from the module context.
     */
    private var category: PlayerTournamentsCategory? = null
    private var config: PlayerTournamentsConfiguration? = null

    /**
     * Exactly one of the list and the no-content message is visible after each call.
     */
    private fun showContent(set: Boolean) {
        recyclerTeams.visibility = if(set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if(set) View.GONE else View.VISIBLE
    }

    private fun setListAdapter() {
        adapterTeams = object : RecyclerFilterAdapter<PlayerTournamentTeam, PTTeamsHolder>(
            teamsList,
            R.layout.item_players_tournaments_category_cell,
            PTTeamsHolder::class.java) {
            override fun populateViewHolder(
                viewHolder: PTTeamsHolder?,
                model: PlayerTournamentTeam?,
                position: Int
            ) {
                // The model is forced non-null; the holder gets the club colour and a listener
                // bound to this activity.
                viewHolder?.setData(colorClub, model!!, PTTeamsListener(this@PlayerTournamentsTeamsActivity))
            }
        }
        recyclerTeams.adapter = adapterTeams
    }

    /**
     * Loads the teams for the current selection; the loading indicator is turned on here and
     * turned off on both the early-return path and the callback path.
     */
    private fun getTeamsList() {
        showLoading(true)

        // Both ids are required by the request
        if(tournament == null || category == null) {
            showLoading(false)
            showContent(false)
            return
        }

        // The null check above covers the tournament and category objects but not their id fields,
        // which are forced with !! here.
        tournamentRepository.getTeamsList(
            tournament!!.id!!,
            category!!.idCategory!!,
            object : ResultCallBack<KTServerResponse<List<PlayerTournamentTeam>>> {
                override fun onResult(result: KTServerResponse<List<PlayerTournamentTeam>>) {
                    showLoading(false)
                    // Clearing first makes each response replace the earlier results rather than
                    // append to them.
                    teamsList.clear()

                    if (result.success) {
                        result.response?.let {
                            // For example, an empty response hides the recycler, shows the message
                            // and adds nothing to the list.
                            showContent(it.isNotEmpty())
                            if(it.isNotEmpty()) {
                                teamsList.addAll(it)
                                adapterTeams?.let {
                                    it.notifyDataSetChanged()
                                }
                            }
                        }
                    } else {
                        showContent(false)
                        // On failure the server message, when present, is shown in a dialog.
                        result.message?.let { showDialogResponse(it) }
                    }
                }
            }
        )
    }
}
