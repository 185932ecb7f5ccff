/*
 * Shows the players of either team in the match held by the shared referee-tournament module
 * context, and lets the user pick one to register a change. onCreate reads the match, builds the
 * adapter and requests the team stats for the match and fixture. The callback stores the team list
 * in dataResposne and re-applies the current segment, which filters that list by team id into
 * listDataPlayers, the list the adapter also holds. Tapping a player writes the player and team id
 * into the module context and opens the change-detail screen. An OK result from that screen clears
 * everything and fetches the stats again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters.RTPlayerRegisterChangeAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatch
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import android.os.Bundle

class RefereeTournamentRegisterPlayerChangeActivity : KTClubesActivity() {

    /**
     * Each segment maps to one side of currentMatch: TEAM_ONE to idTeam1 and nameTeam1, TEAM_TWO
     * to idTeam2 and nameTeam2.
     */
    private enum class SegmentType { TEAM_ONE, TEAM_TWO }

    // UI
    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var playersRecycler: RecyclerView

    private lateinit var teamOneSegmentButton: RelativeLayout
    private lateinit var teamOneSegmentButtonText: TextView
    private lateinit var teamTwoSegmentButton: RelativeLayout
    private lateinit var teamTwoSegmentButtonText: TextView

    // Data Bindings
    private var mMember: ClubMember? = null
    private var moduleContext: RefereeTournamentModuleContext? = null
    private var configuration: RefereeTournamentConfiguration? = null
    /**
     * Team list from the last successful fetch. It is null before the first result and is reset to
     * null before a refetch, and setTeamPlayers shows the no-content message while it is null.
     */
    private var dataResposne: List<RefereeFixtureTeam>? = null
    private var currentMatch: RefereeFixtureMatch? = null
    private var currentSegment: SegmentType = SegmentType.TEAM_ONE
    /**
     * Id of the team whose roster is shown. It is set only once data exists, and player taps do
     * nothing while it is null.
     */
    private var currentIdTeam: String? = null

    // Adapters
    private var adapterPlayers: RTPlayerRegisterChangeAdapter? = null
    /**
     * The adapter receives this same instance, so the list is only changed in place and every
     * change is followed by notifyDataSetChanged; it is never reassigned.
     */
    private val listDataPlayers: MutableList<RefereeFixturePlayer> = mutableListOf()

    // Api Rest
    private lateinit var refRepository: RefereeTournamentRepository

    // Activity Resullt
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_referee_tournament_register_player_change)
        super.onCreate(savedInstanceState)

        // UI init
        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noContentMessage)
        playersRecycler = findViewById(R.id.playersRecycler)
        teamOneSegmentButton = findViewById(R.id.teamOneSegmentButton)
        teamOneSegmentButtonText = findViewById(R.id.teamOneSegmentButtonText)
        teamTwoSegmentButton = findViewById(R.id.teamTwoSegmentButton)
        teamTwoSegmentButtonText = findViewById(R.id.teamTwoSegmentButtonText)

        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)

        title = getString(R.string.rt_register_player_changes)

        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)
        moduleContext = RefereeTournamentModuleContext.getInstance()

        // Rest init
        val service: MiClubService = MiClubService.create(this)
        refRepository = RefereeTournamentRepository(service, ClubApplication.getAndContext())

        // With no member, or an empty idMember, the match stays null, so getTeamStats returns
        // before any request and only the no-content message shows.
        mMember?.let {
            if (!TextUtils.isEmpty(it.idMember)) {
                configuration = moduleContext?.configuration
                currentMatch = moduleContext?.selectedMatch

                currentMatch?.let {
                    teamOneSegmentButtonText.text = currentMatch?.nameTeam1 ?: getString(R.string.rt_team_one)
                    teamTwoSegmentButtonText.text = currentMatch?.nameTeam2 ?: getString(R.string.rt_team_two)
                }
            } else {
                showContent(false)
            }

        } ?: run {
            showContent(false)
        }

        // The stats request runs before the adapter exists; the callback uses adapterPlayers
        // through safe calls, and setListAdapter then clears the list again.
        getTeamStats()
        setListAdapter()

        // Styles the default segment. Until the stats arrive dataResposne is null, so this also
        // shows the no-content message.
        setCurrentSegment(currentSegment)

        // Only RESULT_OK triggers a reload. The old roster and data are cleared first so nothing
        // stale shows while the refetch runs; other result codes leave the screen as it is.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when {
                result.resultCode == RESULT_OK -> {
                    listDataPlayers.clear()
                    adapterPlayers?.notifyDataSetChanged()
                    dataResposne = null

                    getTeamStats()
                }
            }
        }

        // Setup Listeners
        teamOneSegmentButton.setOnClickListener {
            // Tapping the segment that is already active is ignored, so the same roster is not
            // rebuilt.
            if (currentSegment == SegmentType.TEAM_ONE) { 
                return@setOnClickListener
            } else {
                setCurrentSegment(SegmentType.TEAM_ONE)
            }
        }

        teamTwoSegmentButton.setOnClickListener {
            if (currentSegment == SegmentType.TEAM_TWO) {
                return@setOnClickListener
            } else {
                setCurrentSegment(SegmentType.TEAM_TWO)
            }
        }
    }

    /**
     * Toggles between the list and the empty message, so exactly one of the two is visible.
     */
    private fun showContent(set: Boolean) {
        playersRecycler.visibility = if (set) RecyclerView.VISIBLE else RecyclerView.GONE
        noContentMessage.visibility = if (set) TextView.GONE else TextView.VISIBLE
    }

    private fun enableButtons(set: Boolean) {
        teamOneSegmentButton.isEnabled = set
        teamTwoSegmentButton.isEnabled = set
    }

    private fun setCurrentSegment(segment: SegmentType) {

        // The selected button gets this background tinted in the club colour with white text; the
        // other gets the plain drawable with club-coloured text.
        val selectedDrawable = getDrawable(R.drawable.rt_white_full_rounded_bg)
        selectedDrawable?.setColorFilter(Color.parseColor(colorClub), PorterDuff.Mode.SRC_IN)

        when(segment) {
            SegmentType.TEAM_ONE -> {
                currentSegment = SegmentType.TEAM_ONE

                teamOneSegmentButton.background = selectedDrawable
                teamOneSegmentButtonText.setTextColor(Color.WHITE)
                teamTwoSegmentButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                teamTwoSegmentButtonText.setTextColor(Color.parseColor(colorClub))

                // If the match or this team's id is null, the buttons are restyled but the list
                // keeps its previous contents.
                if (currentMatch != null && currentMatch?.idTeam1 != null) {
                    setTeamPlayers(currentMatch?.idTeam1!!)
                }
            }
            SegmentType.TEAM_TWO -> {
                currentSegment = SegmentType.TEAM_TWO

                teamOneSegmentButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                teamOneSegmentButtonText.setTextColor(Color.parseColor(colorClub))
                teamTwoSegmentButton.background = selectedDrawable
                teamTwoSegmentButtonText.setTextColor(Color.WHITE)

                if (currentMatch != null && currentMatch?.idTeam2 != null) {
                    setTeamPlayers(currentMatch?.idTeam2!!)
                }
            }
        }
    }

    private fun setListAdapter() {
        listDataPlayers.clear()

        adapterPlayers = RTPlayerRegisterChangeAdapter(
            listDataPlayers,
            colorClub,
            object : RTPlayerRegisterChangeAdapter.OnRTPlayerRegisterChangeAdapterListener {
                // The player and team are put in the shared module context before the detail
                // screen is launched.
                override fun onClickItemPlayer(item: RefereeFixturePlayer) {
                    currentIdTeam?.let {
                        moduleContext?.selectedPlayerForChange = item
                        moduleContext?.idSelectedTeam = it

                        activityResultLauncher.launch(
                            Intent(
                                this@RefereeTournamentRegisterPlayerChangeActivity,
                                RefereeTournamentChangePlayerDetailActivity::class.java
                            )
                        )
                    }
                }
            }
        )

        playersRecycler.adapter = adapterPlayers
    }

    /**
     * Clears the roster, then fills it with the players of the first team whose idTeam equals
     * idTeam and has a non-empty player list. For example, with teams "7" (11 players) and "9" (no
     * players), asking for "9" leaves the recycler visible but empty.
     */
    private fun setTeamPlayers(idTeam: String) {
        listDataPlayers.clear()
        adapterPlayers?.notifyDataSetChanged()

        dataResposne?.let {

            currentIdTeam = idTeam

            showContent(true)

            if (it.isNotEmpty()) {
                for (item in it) {

                    if (idTeam == item.idTeam) {
                        item.listPlayers?.let { players ->
                            if (players.isNotEmpty()) {
                                listDataPlayers.addAll(players)

                                adapterPlayers?.notifyDataSetChanged()
                                return
                            }
                        }
                    }
                }
            }

        } ?: run {
            showContent(false)        
        }
    }

    private fun getTeamStats() {

        // Both ids are required; if either is missing there is no request and no loading
        // indicator.
        val idMatch = currentMatch?.idMatch ?: return
        val idFixture = currentMatch?.idFixture ?: return

        showLoading(true)

        refRepository.getTeamStats(idMatch, idFixture, object : ResultCallBack<KTServerResponse<List<RefereeFixtureTeam>>> {
            override fun onResult(value: KTServerResponse<List<RefereeFixtureTeam>>) {

                showLoading(false)

                // The segment buttons are enabled only when the call succeeds.
                enableButtons(value.success)

                if (value.success) {
                    // A successful call with a null response changes nothing beyond hiding the
                    // loader and enabling the buttons.
                    value.response?.let {
                        // With fewer than two teams the buttons are disabled and the empty message
                        // is shown. The list is still stored and the segment re-applied below.
                        if (it.isEmpty() || it.size < 2) {
                            enableButtons(false)
                            showContent(false)
                        }

                        dataResposne = it

                        // Re-applies the active segment so its roster is rebuilt from the new
                        // data, and the user stays on the team they were viewing.
                        setCurrentSegment(currentSegment)
                        return
                    }
                } else {
                    // On failure the no-content message shows, along with a dialog carrying the
                    // server message when there is one.
                    showContent(false)

                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }
        })
    }
}
