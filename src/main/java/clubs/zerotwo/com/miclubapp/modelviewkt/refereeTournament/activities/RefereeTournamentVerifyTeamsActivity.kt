/*
 * Shows the players of one team of the match chosen earlier and lets the referee flip each
 * player's verified state. onCreate reads the match from RefereeTournamentModuleContext, wires the
 * two team buttons to selectSegment and ends by selecting team one. selectSegment recolours the
 * buttons and calls getPlayers, which fetches that team's players through
 * RefereeTournamentRepository and refills the list behind the adapter. A row's button opens a
 * confirmation dialog, and setVerifyPlayer sends the opposite state to the server and reloads on
 * success. currentSegment is the shared state that picks which team is requested and which late
 * answers are dropped.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import android.content.res.ColorStateList
import android.graphics.Color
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
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters.RTPlayerVerificationHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatch
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerification
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerificationSection
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The players of the two teams of the match picked, one team at a time: tapping a player asks to
 * mark or unmark them as verified, and the change is saved on the server.
 */
class RefereeTournamentVerifyTeamsActivity : KTClubesActivity() {

    /**
     * The two tabs of the screen, one per team of the match.
     */
    enum class SegmentType {
        TEAM_ONE,
        TEAM_TWO
    }

    /**
     * Read by currentTeamId, so it decides both which team getPlayers asks for and whether an
     * answer that arrives later still belongs to the tab on screen.
     */
    var currentSegment: SegmentType = SegmentType.TEAM_ONE
    /**
     * Taken once in onCreate from the module context; while it is null, getPlayers and
     * setVerifyPlayer return without doing anything, so the list stays empty.
     */
    var currentMatch: RefereeFixtureMatch? = null

    private lateinit var recyclerPlayers: RecyclerView
    private lateinit var noContentMessage: TextView
    private lateinit var teamOneText: TextView
    private lateinit var teamTwoText: TextView
    private lateinit var repository: RefereeTournamentRepository
    /**
     * The list handed to the adapter. getPlayers clears and refills this same instance instead of
     * assigning a new one, then calls notifyDataSetChanged.
     */
    private val players: MutableList<RefereeTournamentPlayerVerificationSection> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the base activity's onCreate already runs
        // with this content view in place.
        setContentView(R.layout.activity_referee_tournament_verify_teams)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById<ViewGroup>(R.id.parentLayout)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        recyclerPlayers = findViewById(R.id.recyclerPlayers)
        parentViews = recyclerPlayers
        noContentMessage = findViewById(R.id.noDataFoundText)
        teamOneText = findViewById(R.id.teamOneText)
        teamTwoText = findViewById(R.id.teamTwoText)
        setupClubInfo(true, null)
        repository = RefereeTournamentRepository(MiClubService.create(this), ClubApplication.getAndContext())
        // The match comes from the singleton context filled by the previous screen, not from the
        // intent.
        currentMatch = RefereeTournamentModuleContext.getInstance()?.selectedMatch
        teamOneText.text = currentMatch?.nameTeam1
        teamTwoText.text = currentMatch?.nameTeam2
        findViewById<View>(R.id.teamOneButton).setOnClickListener { selectSegment(SegmentType.TEAM_ONE) }
        findViewById<View>(R.id.teamTwoButton).setOnClickListener { selectSegment(SegmentType.TEAM_TWO) }

        // Each row is bound with the club colour and a listener that asks for confirmation before
        // anything is sent to the server.
        recyclerPlayers.adapter = object : RecyclerFilterAdapter<RefereeTournamentPlayerVerificationSection, RTPlayerVerificationHolder>(players, R.layout.item_referee_tournament_player_verification_cell, RTPlayerVerificationHolder::class.java) {
            override fun populateViewHolder(viewHolder: RTPlayerVerificationHolder?, model: RefereeTournamentPlayerVerificationSection?, position: Int) {
                viewHolder?.setData(colorClub, model!!, object : RTPlayerVerificationHolder.OnPTPlayersAdapterListener {
                    override fun onItemButtonSelected(module: RefereeTournamentPlayerVerificationSection) {
                        // The question depends on the player's current state: a verified player
                        // gets the unverify text, and any other player gets the verify text. The
                        // dialog listener receives this activity and the tapped player.
                        showMessageTwoButton(
                            getString(if (module.isVerifiedState) R.string.golfsp_unverify_player_confirm else R.string.golfsp_verify_player_confirm),
                            R.string.dialog_ok,
                            R.string.dialog_cancel,
                            VerifyPlayerAcceptListener(this@RefereeTournamentVerifyTeamsActivity, module)
                        )
                    }
                })
            }
        }
        // Selecting team one here is what triggers the first load, through selectSegment and then
        // getPlayers.
        selectSegment(SegmentType.TEAM_ONE)
    }

    private fun selectSegment(segment: SegmentType) {
        currentSegment = segment
        // If the club colour cannot be parsed, black is used, so the buttons still show which tab
        // is selected.
        val color = try { Color.parseColor(colorClub) } catch (e: Exception) { Color.BLACK }
        findViewById<View>(R.id.teamOneButton).backgroundTintList = ColorStateList.valueOf(if (segment == SegmentType.TEAM_ONE) color else Color.WHITE)
        findViewById<View>(R.id.teamTwoButton).backgroundTintList = ColorStateList.valueOf(if (segment == SegmentType.TEAM_TWO) color else Color.WHITE)
        teamOneText.setTextColor(if (segment == SegmentType.TEAM_ONE) Color.WHITE else color)
        teamTwoText.setTextColor(if (segment == SegmentType.TEAM_TWO) Color.WHITE else color)
        getPlayers()
    }

    /**
     * Maps the current tab to its team id. It returns null when there is no match or the match has
     * no id for that team.
     */
    private fun currentTeamId(): String? = when (currentSegment) {
        SegmentType.TEAM_ONE -> currentMatch?.idTeam1
        SegmentType.TEAM_TWO -> currentMatch?.idTeam2
    }

    private fun getPlayers() {
        // With no match or no team id, the method returns before showing the loading view, so
        // nothing is requested.
        val match = currentMatch ?: return
        val idTeam = currentTeamId() ?: return
        showLoading(true)
        // A missing match or fixture id is sent as an empty string rather than stopping the
        // request.
        repository.getTeamPlayerForVerify(match.idMatch ?: "", match.idFixture ?: "", idTeam, object : ResultCallBack<KTServerResponse<List<RefereeTournamentPlayerVerification>>> {
            override fun onResult(value: KTServerResponse<List<RefereeTournamentPlayerVerification>>) {
                // Switching tabs while a request is in flight starts a second request. When the
                // first answer arrives its team no longer matches the current one, so it is
                // ignored and the newer request updates the list and hides the loading view.
                if (idTeam != currentTeamId()) return
                showLoading(false)
                // The list is cleared on failure as well, so the other team's players never stay
                // on screen under the wrong tab.
                players.clear()
                if (value.success) {
                    // A successful answer with a null response leaves the list empty, and the
                    // no-content message appears.
                    value.response?.forEach { players.add(it.convertToSection()) }
                } else {
                    showDialogResponse(value.message)
                }
                recyclerPlayers.adapter?.notifyDataSetChanged()
                noContentMessage.visibility = if (players.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Marks the player as verified, or unmarks a verified one, and reloads the team.
     */
    fun setVerifyPlayer(idTeam: String, player: RefereeTournamentPlayerVerificationSection) {
        val match = currentMatch ?: return
        // A player without an id cannot be sent, so the tap does nothing.
        val idPlayer = player.idPlayer ?: return
        showLoading(true)
        // The requested state is the opposite of the current one. A verified player is sent false,
        // and an unverified one is sent true.
        repository.setPlayerVerification(match.idMatch ?: "", match.idFixture ?: "", idTeam, idPlayer, !player.isVerifiedState, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                // On success the whole team is fetched again instead of patching the row, so the
                // list shows the state the server stored.
                if (value.success) getPlayers() else showDialogResponse(value.message)
            }
        })
    }
}
