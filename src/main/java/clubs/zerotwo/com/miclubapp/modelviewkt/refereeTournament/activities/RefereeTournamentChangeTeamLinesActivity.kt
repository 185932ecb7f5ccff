/*
 * Lets a referee mark each player of the selected match's two teams as initial or substitute, one
 * team at a time. onCreate reads the member and the selected match from the shared
 * RefereeTournamentModuleContext instance, then selects the first team, which loads that team's
 * players through the repository into listDataPlayers. Taps in the adapter change a player's
 * status in that list and set isEdited. The save button, or switching teams while edits are
 * pending, sends the list back through updatePlayerTeamLines. currentIdTeam, currentSegment and
 * isEdited record which team is shown and whether it has unsaved changes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters.RTPlayerTeamLineAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatch
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerification
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerificationSection
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class RefereeTournamentChangeTeamLinesActivity : KTClubesActivity() {
    //view
    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var playersRecycler: RecyclerView
    private lateinit var teamOneSegmentButton: RelativeLayout
    private lateinit var teamOneSegmentButtonText: TextView
    private lateinit var teamTwoSegmentButton: RelativeLayout
    private lateinit var teamTwoSegmentButtonText: TextView
    private lateinit var btnSaveResult: CardView

    // properties
    private var mMember: ClubMember? = null
    private var moduleContext: RefereeTournamentModuleContext? = null
    private lateinit var refRepository: RefereeTournamentRepository
    private var configuration: RefereeTournamentConfiguration? = null
    private var currentMatch: RefereeFixtureMatch? = null
    /**
     * Starts at TEAM_ONE, and onCreate passes this value to setCurrentSegment, so the first team
     * is the first one loaded.
     */
    private var currentSegment: SegmentType = SegmentType.TEAM_ONE

    private var adapterPlayers: RTPlayerTeamLineAdapter? = null
    /**
     * Raw server rows for the team on screen, kept alongside listDataPlayers, which holds the
     * converted rows the adapter displays and the save request sends.
     */
    private val listPlayers: MutableList<RefereeTournamentPlayerVerification> = mutableListOf()
    /**
     * The adapter is built over this list instance, so every method changes it in place
     * (clear/add) and then notifies the adapter, instead of assigning a new list.
     */
    private val listDataPlayers: MutableList<RefereeTournamentPlayerVerificationSection> = mutableListOf()
    /**
     * Id of the team whose players were last requested; while it is null the save button does
     * nothing.
     */
    private var currentIdTeam: String? = null
    /**
     * Set by every initial/substitute tap; cleared when save is clicked and after each successful
     * load, since the list then matches the server.
     */
    private var isEdited: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_referee_tournament_change_team_lines)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noContentMessage)
        playersRecycler = findViewById(R.id.playersRecycler)
        teamOneSegmentButton = findViewById(R.id.teamOneSegmentButton)
        teamOneSegmentButtonText = findViewById(R.id.teamOneSegmentButtonText)
        teamTwoSegmentButton = findViewById(R.id.teamTwoSegmentButton)
        teamTwoSegmentButtonText = findViewById(R.id.teamTwoSegmentButtonText)
        btnSaveResult = findViewById(R.id.saveResultBtn)
        // loading is assigned here but not declared in this class; showLoading is called
        // throughout this class and is not defined in it either.
        loading = findViewById(R.id.mServiceProgressView)
        setParentViews(parentLayout)

        setTitle(getString(R.string.rt_change_team_lines))
        setupClubInfo(true, null)

        mMember = getMContext()?.getMemberInfo(null)
        moduleContext = RefereeTournamentModuleContext.getInstance()
        val apiService = MiClubService.create(this)
        this.refRepository = RefereeTournamentRepository(apiService, ClubApplication.getAndContext())

        // Color.parseColor throws IllegalArgumentException if colorClub is not a parseable colour
        // string; the same value tints the segment buttons.
        btnSaveResult.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        // Without a member, or with an empty idMember, only the no-content message is shown. With
        // no selected match, no team is selected and nothing is loaded.
        mMember?.let { m ->
            if (!TextUtils.isEmpty(m.idMember)) {
                configuration = moduleContext?.configuration
                currentMatch = moduleContext?.selectedMatch
                currentMatch?.let {
                    val nameTeam1: String = it.nameTeam1 ?: getString(R.string.rt_team_one)
                    teamOneSegmentButtonText.text = nameTeam1
                    val nameTeam2: String = it.nameTeam2 ?: getString(R.string.rt_team_two)
                    teamTwoSegmentButtonText.text = nameTeam2
                    // isEdited is still false here, so this takes the plain branch and starts the
                    // first load of team one.
                    setCurrentSegment(currentSegment)
                }
            } else showContent(false)
        } ?: showContent(false)

        //region list adapters configuration
        setListAdapter()
        //endregion list adapters configuration

        //region actions
        btnSaveResult.setOnClickListener {
            // Edits are sent only once a team has been requested. isEdited is cleared before the
            // request, so any tap made while the save is in flight sets it again, and the save
            // callback then skips its reload.
            val idTeam: String = currentIdTeam ?: return@setOnClickListener
            if (isEdited) {
                isEdited = false
                setVerifyPlayer(idTeam)
            }
        }

        teamOneSegmentButton.setOnClickListener {
            // Tapping the team already shown neither reloads it nor saves it.
            if (currentSegment == SegmentType.TEAM_ONE) return@setOnClickListener
            setCurrentSegment(SegmentType.TEAM_ONE)
        }

        teamTwoSegmentButton.setOnClickListener {
            if (currentSegment == SegmentType.TEAM_TWO) return@setOnClickListener
            setCurrentSegment(SegmentType.TEAM_TWO)
        }
        //endregion actions
    }

    private fun showContent(set: Boolean) {
        this.playersRecycler.visibility = if (set) View.VISIBLE else View.GONE
        this.noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Only the two team buttons are locked while players load, which stops a second team load from
     * starting mid-request; the save button stays active.
     */
    private fun enableButtons(set: Boolean) {
        teamOneSegmentButton.isEnabled = set
        teamTwoSegmentButton.isEnabled = set
    }

    private fun setCurrentSegment(segment: SegmentType) {
        // The selected segment gets this copy tinted with the club colour and white text; the
        // other segment gets a fresh untinted drawable and text in the club colour.
        val drawable: Drawable? = this.getDrawable(R.drawable.rt_white_full_rounded_bg)
        drawable?.setColorFilter(Color.parseColor(colorClub), PorterDuff.Mode.SRC_IN)
        when (segment) {
            SegmentType.TEAM_ONE -> {
                currentSegment = SegmentType.TEAM_ONE
                teamOneSegmentButton.background = drawable
                teamOneSegmentButtonText.setTextColor(Color.WHITE)

                teamTwoSegmentButton.background = this.getDrawable(R.drawable.rt_white_full_rounded_bg)
                teamTwoSegmentButtonText.setTextColor(Color.parseColor(colorClub))

                // Pending edits of the previous team are saved before switching
                if (isEdited && !currentIdTeam.isNullOrEmpty()) {
                    setVerifyPlayer(currentIdTeam!!)
                    currentMatch?.idTeam1?.let { id ->
                        currentIdTeam = id
                        getTeamPlayers(id)
                    }
                } else {
                    // If idTeam1 is null, currentIdTeam keeps its previous value and nothing is
                    // loaded, although the buttons already show team one as selected.
                    currentMatch?.idTeam1?.let { id ->
                        currentIdTeam = id
                        getTeamPlayers(id)
                    }
                }
            }

            SegmentType.TEAM_TWO -> {
                currentSegment = SegmentType.TEAM_TWO
                teamOneSegmentButton.background = this.getDrawable(R.drawable.rt_white_full_rounded_bg)
                teamOneSegmentButtonText.setTextColor(Color.parseColor(colorClub))

                teamTwoSegmentButton.background = drawable
                teamTwoSegmentButtonText.setTextColor(Color.WHITE)

                // Same as the team-one branch, but it loads idTeam2 after saving pending edits.
                if (isEdited && !currentIdTeam.isNullOrEmpty()) {
                    setVerifyPlayer(currentIdTeam!!)
                    currentMatch?.idTeam2?.let { id ->
                        currentIdTeam = id
                        getTeamPlayers(id)
                    }
                } else {
                    currentMatch?.idTeam2?.let { id ->
                        currentIdTeam = id
                        getTeamPlayers(id)
                    }
                }
            }
        }
    }

    private fun setListAdapter() {
        listDataPlayers.clear()
        // Each button finds the row in listDataPlayers by idPlayer, changes its status and redraws
        // the whole list. If no row matches, isEdited is still set to true.
        adapterPlayers = RTPlayerTeamLineAdapter(listDataPlayers, colorClub, object : RTPlayerTeamLineAdapter.OnRTPlayerTeamLineAdapterListener {
            override fun onClickInitialButton(item: RefereeTournamentPlayerVerificationSection) {
                isEdited = true
                val player: RefereeTournamentPlayerVerificationSection? = listDataPlayers.find { it.idPlayer == item.idPlayer }
                player?.statusTeamLine = RefereeTournamentPlayerVerificationSection.PlayerStatusLine.INITIAL
                adapterPlayers?.notifyDataSetChanged()
            }

            override fun onClickSubstituteButton(item: RefereeTournamentPlayerVerificationSection) {
                isEdited = true
                val player: RefereeTournamentPlayerVerificationSection? = listDataPlayers.find { it.idPlayer == item.idPlayer }
                player?.statusTeamLine = RefereeTournamentPlayerVerificationSection.PlayerStatusLine.SUBSTITUTE
                adapterPlayers?.notifyDataSetChanged()
            }
        })
        playersRecycler.adapter = adapterPlayers
    }

    /**
     * Returns before showing the loader if the match or fixture id is missing. Both lists are
     * cleared before the request, so rows of the previous team never mix with the new ones.
     */
    private fun getTeamPlayers(idTeam: String) {
        val idMatch: String = this.currentMatch?.idMatch ?: return
        val idFixture: String = this.currentMatch?.idFixture ?: return
        showLoading(true)
        enableButtons(false)
        listDataPlayers.clear()
        listPlayers.clear()
        refRepository.getTeamPlayerForChangeLines(
            idMatch = idMatch,
            idFixture = idFixture,
            idTeam = idTeam,
            callback = object : ResultCallBack<KTServerResponse<List<RefereeTournamentPlayerVerification>>> {
                override fun onResult(value: KTServerResponse<List<RefereeTournamentPlayerVerification>>) {
                    showLoading(false)
                    enableButtons(true)
                    // A null response on success changes neither the visibility nor the list. An
                    // empty list shows the no-content message, and the adapter is not notified.
                    if (value.success) {
                        isEdited = false
                        value.response?.let { listResponse ->
                            showContent(listResponse.isNotEmpty())
                            if (listResponse.isNotEmpty()) {
                                listPlayers.addAll(listResponse)
                                // Rows are converted one by one in server order, so
                                // listDataPlayers stays index-aligned with listPlayers.
                                for (item in listPlayers) {
                                    listDataPlayers.add(item.convertToSection())
                                }
                                adapterPlayers?.notifyDataSetChanged()
                            }
                        }
                    } else {
                        // On failure the list is emptied and redrawn, and the server message
                        // appears in a dialog when one is sent.
                        showContent(false)
                        listDataPlayers.clear()
                        adapterPlayers?.notifyDataSetChanged()
                        value.message?.let { showDialogResponse(it) }
                    }
                }
            }
        )
    }

    /**
     * Sends the current listDataPlayers as the line-up of idTeam. It returns silently if the match
     * or fixture id is missing, and it changes neither isEdited nor the button state.
     */
    private fun setVerifyPlayer(idTeam: String) {
        val idMatch: String = this.currentMatch?.idMatch ?: return
        val idFixture: String = this.currentMatch?.idFixture ?: return
        showLoading(true)
        refRepository.updatePlayerTeamLines(
            idMatch = idMatch,
            idFixture = idFixture,
            idTeam = idTeam,
            playerList = listDataPlayers,
            callback = object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    // The loader is hidden whatever the outcome; value.success is not checked, so
                    // a dialog appears for any response that carries a message.
                    showLoading(false)
                    value.message?.let {
                        showDialogResponse(it)
                        // Reloads the saved team only when the server sent a message, that team is
                        // still shown and no newer edits were made after the save was triggered.
                        if (!isEdited && idTeam == currentIdTeam) getTeamPlayers(idTeam)
                    }
                }
            }
        )

    }

    /**
     * Identifies which of the match's two teams is on screen; each value maps to idTeam1 or
     * idTeam2 of currentMatch.
     */
    private enum class SegmentType {
        TEAM_ONE,
        TEAM_TWO
    }
}
