/*
 * Lets a referee record one match event (a goal, a yellow card, a red card or a comment) and send
 * it to the server for the match held in RefereeTournamentModuleContext. onCreate binds the views
 * and reads the member, the configuration, the selected match and the match result from that
 * shared context. It closes the screen at once when no member id is present. The user picks an
 * event from a fixed local list, a team fetched from the server each time the team row is tapped,
 * and a player chosen on a search screen that exchanges data through the same module context.
 * Confirm checks only the fields the chosen event type needs, asks for confirmation and posts the
 * event, while updateData redraws the three selection rows after every change.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RTRegisterEvent
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatch
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchResult
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Selections live in the three selected* fields; picking a new team clears selectedPlayer and
 * reloads listDataPlayers, so a player chosen earlier does not carry over to a different team.
 */
class RefereeTournamentRegisterEventActivity:KTClubesActivity() {

    //region VARIABLES
    private var selectedEvent:RTRegisterEvent? = null
    private var selectedTeam:RefereeFixtureTeam? = null
    private var selectedPlayer:RefereeFixturePlayer? = null

    // Data
    private val eventList:MutableList<RTRegisterEvent> = mutableListOf()
    private val teamList:MutableList<RefereeFixtureTeam> = mutableListOf()
    /**
     * Roster of the currently selected team, rebuilt on each team choice and handed to the search
     * screen through moduleContext.listForSearchPlayer.
     */
    private val listDataPlayers:MutableList<RefereeFixturePlayer> = mutableListOf()

    private var moduleContext: RefereeTournamentModuleContext? = null
    private var configuration: RefereeTournamentConfiguration?= null
    private var currentMatch:RefereeFixtureMatch? = null
    /**
     * Supplies idMatch and idFixture to both service calls; if either is null, getTeamStats and
     * setEventMatch return before showing loading, so the taps do nothing.
     */
    private var matchResult:RefereeFixtureMatchResult? = null
    /**
     * Created in onCreate before any listener is attached, so every click handler can use it.
     */
    private lateinit var refRepository:RefereeTournamentRepository

    private lateinit var parentLayout:ViewGroup
    private lateinit var mainHeader:TextView

    private lateinit var eventHeader:TextView
    private lateinit var eventRelative:RelativeLayout
    private lateinit var eventText:TextView
    private lateinit var eventIcon:ImageView

    private lateinit var teamHeader:TextView
    private lateinit var teamRelative:RelativeLayout
    private lateinit var teamText:TextView
    private lateinit var teamIcon:ImageView

    private lateinit var playerHeader:TextView
    private lateinit var playerRelative:RelativeLayout
    private lateinit var playerText:TextView
    private lateinit var playerIcon:ImageView

    private lateinit var minuteHeader:TextView
    private lateinit var minute:EditText

    private lateinit var commentHeader:TextView
    private lateinit var comment:EditText

    private lateinit var cancelBtn: CardView
    private lateinit var cancelBtnText:TextView

    private lateinit var confirmBtn: CardView
    private lateinit var confirmBtnText:TextView

    private var mMember: ClubMember? = null
    /**
     * Registered in onCreate and launched only from the player row; its callback is the only place
     * selectedPlayer is set.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    //endregion

    // region ANDROID METHODS
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_referee_tournament_register_event)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        mainHeader = findViewById(R.id.mainHeader)

        eventHeader = findViewById(R.id.eventHeader)
        eventRelative = findViewById(R.id.eventRelative)
        eventText = findViewById(R.id.eventText)
        eventIcon = findViewById(R.id.eventIcon)

        teamHeader = findViewById(R.id.teamHeader)
        teamRelative = findViewById(R.id.teamRelative)
        teamText = findViewById(R.id.teamText)
        teamIcon = findViewById(R.id.teamIcon)

        playerHeader = findViewById(R.id.playerHeader)
        playerRelative = findViewById(R.id.playerRelative)
        playerText = findViewById(R.id.playerText)
        playerIcon = findViewById(R.id.playerIcon)

        minuteHeader = findViewById(R.id.minuteHeader)
        minute = findViewById(R.id.minute)

        commentHeader = findViewById(R.id.commentHeader)
        comment = findViewById(R.id.comment)

        cancelBtn = findViewById(R.id.cancelBtn)
        cancelBtnText = findViewById(R.id.cancelBtnText)
        confirmBtn = findViewById(R.id.confirmBtn)
        confirmBtnText = findViewById(R.id.confirmBtnText)

        // Hands the progress bar and root layout to the inherited loading and parentViews fields
        // before setupClubInfo runs.
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        parentViews = parentLayout
        title = getString(R.string.rt_register_game_event)
        setupClubInfo(true, null)

        // The safe call on mContext means a missing context yields a null member, which leads to
        // finish below.
        mMember = mContext?.getMemberInfo(null)
        moduleContext = RefereeTournamentModuleContext.getInstance()

        refRepository = RefereeTournamentRepository(MiClubService.create(this), ClubApplication.getAndContext())
        // Only a member with a non-empty idMember gets data loaded; finish() does not return from
        // onCreate, so the listeners below are still registered in both branches.
        if(mMember != null && !TextUtils.isEmpty(mMember!!.idMember)) {
            configuration = moduleContext?.configuration
            currentMatch = moduleContext?.selectedMatch
            matchResult = moduleContext?.selectedMatchResult
            setupData()
            updateData()
        } else {
            finish()
        }


        // region LISTENERS
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if(result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            // Reached only on RESULT_OK; the search screen reports its pick through
            // selectedPlayerForEvent, and a cancelled search keeps the previous player.
            selectedPlayer = moduleContext?.selectedPlayerForEvent
            updateData()
        }

        eventRelative.setOnClickListener { showListEventDialog() }

        // Teams are refetched on every tap, and the dialog opens only from the callback once the
        // response arrives.
        teamRelative.setOnClickListener {
            getTeamStats {
                showListTeamDialog()
            }
        }

        playerRelative.setOnClickListener {
            // A player can be chosen only after a team, because the roster comes from the selected
            // team.
            if (selectedTeam == null) {
                val msg = "${getString(R.string.must_select)} ${getString(R.string.rt_team)}"
                showDialogResponse(msg)
                return@setOnClickListener
            }

            // A team with no players leaves the list empty, so the tap silently does nothing.
            if (listDataPlayers.isEmpty()) return@setOnClickListener
            moduleContext?.listForSearchPlayer = listDataPlayers
            val intent = Intent(this, RefereeTournamentSearchPlayerActivity::class.java)
            activityResultLauncher.launch(intent)
        }

        cancelBtn.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        confirmBtn.setOnClickListener {
            // Hides the soft keyboard using the tapped button's window token before any validation
            // dialog appears.
            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
            // Copied into a local val so it can be smart-cast to non-null and captured unchanged
            // by the confirmation listener below.
            val event = selectedEvent
            if (event == null) {
                val msg = "${getString(R.string.must_select)} ${getString(R.string.rt_event)}"
                showDialogResponse(msg)
                return@setOnClickListener
            }
            // Fields an event type does not use are sent as empty strings; for example, a COMMENT
            // event sends idPlayer, idTeam and minute as "".
            var idPlayer = ""
            var idTeam = ""
            var minuteText = ""
            var commentText = ""
            // Goals and cards need a team, a player and a minute, checked in that order with only
            // the first missing one reported. COMMENT needs only comment text, and any other type
            // passes with no checks.
            when(event.type) {
                RTRegisterEvent.RTEventType.GOAL,
                RTRegisterEvent.RTEventType.YELLOW_CARD,
                RTRegisterEvent.RTEventType.RED_CARD -> {
                    if (selectedTeam?.idTeam.isNullOrEmpty()) {
                        var msg = "${getString(R.string.must_select)} ${getString(R.string.rt_team)}"
                        showDialogResponse(msg)
                        return@setOnClickListener
                    }
                    idTeam = selectedTeam?.idTeam ?: ""

                    if (selectedPlayer == null) {
                        var msg = "${getString(R.string.must_select)} ${getString(R.string.rt_player)}"
                        showDialogResponse(msg)
                        return@setOnClickListener
                    }
                    idPlayer = selectedPlayer!!.idPlayer ?: ""

                    // The minute is checked only for emptiness and is sent as typed, with no
                    // numeric parsing or range check.
                    if (TextUtils.isEmpty(minute.text.toString())) {
                        var msg = "${getString(R.string.must_select)} ${getString(R.string.pt_minute)}"
                        showDialogResponse(msg)
                        return@setOnClickListener
                    }
                    minuteText = minute.text.toString()
                }
                RTRegisterEvent.RTEventType.COMMENT -> {
                    if (TextUtils.isEmpty(comment.text.toString())) {
                        var msg = "${getString(R.string.must_select)} ${getString(R.string.rt_comment)}"
                        showDialogResponse(msg)
                        return@setOnClickListener
                    }
                    commentText = comment.text.toString()
                }
                else -> {}
            }

            val messageRomId = getString(R.string.rt_sure_register_event)
            // Only the positive button triggers the network call; the negative button leaves the
            // form open and unchanged.
            val alertMessageDialogFragmentListener = object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    setEventMatch(event, idPlayer, idTeam, minuteText, commentText)
                }
                override fun doButtonNegative() {

                }
            }
            showMessageTwoButton(messageRomId, R.string.dialog_ok_button, R.string.dialog_cancel_button, alertMessageDialogFragmentListener)
        }

        // endregion
    }
    // endregion

    // region FUNCTIONS
    private fun setupData() {
        mainHeader.text = getString(R.string.rt_register_player_changes)
        eventHeader.text = getString(R.string.rt_event)
        teamHeader.text = getString(R.string.rt_team)
        playerHeader.text = getString(R.string.rt_player)
        minuteHeader.text  = getString(R.string.pt_minute)
        commentHeader.text = getString(R.string.rt_comment)

        cancelBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cancelBtnText.text = getString(R.string.cancel)
        confirmBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        confirmBtnText.text = getString(R.string.confirm_button)

        // Clearing first keeps repeated calls from duplicating entries; ids "1" to "4" are paired
        // with GOAL, YELLOW_CARD, RED_CARD and COMMENT in that order.
        eventList.clear()
        eventList.add(RTRegisterEvent("1", RTRegisterEvent.RTEventType.GOAL))
        eventList.add(RTRegisterEvent("2", RTRegisterEvent.RTEventType.YELLOW_CARD))
        eventList.add(RTRegisterEvent("3", RTRegisterEvent.RTEventType.RED_CARD))
        eventList.add(RTRegisterEvent("4", RTRegisterEvent.RTEventType.COMMENT))
    }

    /**
     * Each row's text is built by Utils.getStringText from the "select" string and the selection's
     * label; the colour is black when a value is selected and light grey when the field is null.
     */
    private fun updateData() {
        eventText.text = Utils.getStringText(getString(R.string.select), selectedEvent?.statusStringForShow)
        eventText.setTextColor(if(selectedEvent != null) Color.BLACK else Color.LTGRAY)

        teamText.text = Utils.getStringText(getString(R.string.select), selectedTeam?.nameTeam)
        teamText.setTextColor(if(selectedTeam != null) Color.BLACK else Color.LTGRAY)

        playerText.text = Utils.getStringText(getString(R.string.select), selectedPlayer?.name)
        playerText.setTextColor(if(selectedPlayer != null) Color.BLACK else Color.LTGRAY)
    }
    // endregion

    // region DIALOGS

    internal fun showListTeamDialog() {
        // With no teams loaded, for example after a failed or too-short response, no dialog opens.
        if(teamList.isEmpty()) return

        // Choices are built in teamList order, so the dialog's position indexes straight back into
        // teamList.
        val choices = kotlin.arrayOfNulls<String>(teamList.size)
        for (i in choices.indices) {
            choices[i] = teamList[i].nameTeam
        }

        val mTitle = getString(R.string.select)
        showListChoiceDialog(choices, 0, mTitle, object:SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onCancel() {}

            override fun onChoicesSelected(choiceSelected:String?, posSelected:Int) {
                try {
                    // An empty choice string falls back to the first team (index 0, which is also
                    // the initially checked position); otherwise posSelected picks the entry.
                    selectedTeam = if(TextUtils.isEmpty(choiceSelected)) {
                        teamList[0]
                    } else {
                        teamList[posSelected]
                    }

                    // A team with a null idTeam is stored, but the roster and the rows are left as
                    // they were.
                    if(selectedTeam == null || selectedTeam!!.idTeam == null) return

                    // Switching team drops the old player and rebuilds the roster; a team whose
                    // listPlayers is null or empty leaves the roster empty.
                    selectedPlayer = null
                    listDataPlayers.clear()
                    val newPlayers = selectedTeam!!.listPlayers
                    if(newPlayers!= null && newPlayers.isNotEmpty()) {
                        listDataPlayers.addAll(newPlayers)
                    }
                    updateData()
                } catch(ex:Exception) {}
            }
        })
    }

    private fun showListEventDialog() {
        if(eventList.isEmpty()) return

        // Labels come from statusStringForShow in eventList order, so positions map back one to
        // one.
        val choices = arrayOfNulls<String>(eventList.size)
        for (i in choices.indices) {
            choices[i] = eventList[i].statusStringForShow
        }

        val mTitle = getString(R.string.select)
        showListChoiceDialog(choices, 0, mTitle,object:SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onCancel() {}
            override fun onChoicesSelected(choiceSelected:String?, posSelected:Int) {
                try {
                    // Same fallback as the team dialog: an empty choice string selects the first
                    // event, which is GOAL.
                    selectedEvent = if(TextUtils.isEmpty(choiceSelected)) {
                        eventList[0]
                    } else {
                        eventList[posSelected]
                    }

                    if(selectedEvent == null) return

                    updateData()
                } catch(ex:Exception) {}
            }
        })
    }

    // endregion

    // region SERVICES
    private fun getTeamStats(callback:()->Unit) {
        // Both ids are read from matchResult; a missing id returns before loading is shown and
        // before the callback, so no dialog appears.
        val idMatch = matchResult?.idMatch ?: return
        val idFixture = matchResult?.idFixture ?: return
        showLoading(true)
        refRepository.getTeamStats(idMatch, idFixture, object :ResultCallBack<KTServerResponse<List<RefereeFixtureTeam>?>?> {
            override fun onResult(value:KTServerResponse<List<RefereeFixtureTeam>?>?) {
                showLoading(false)
                // teamList is cleared before success is checked, so a failed call leaves no teams
                // to choose from.
                teamList.clear()
                if (value!!.success) {
                    value.response?.let {
                        // With fewer than two teams, for example a response holding one team,
                        // onResult returns before the callback, so teamList stays empty and no
                        // dialog opens.
                        if(it.isEmpty() || it.size < 2) return
                        teamList.addAll(it)
                    }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                // Runs after failures too, but showListTeamDialog then returns at once because
                // teamList is empty.
                callback()
            }
        })
    }


    /**
     * Null arguments are turned into empty strings before reaching the repository, so it always
     * receives non-null text.
     */
    internal fun setEventMatch(event:RTRegisterEvent, idPlayer:String?, idTeam:String?, minute:String?, comment:String?) {
        val idMatch = matchResult?.idMatch ?: return
        val idFixture = matchResult?.idFixture ?: return

        showLoading(true)
        // The whole event object is passed along with the ids; the outcome is handled only in
        // onResult.
        refRepository.setEventForMatch(idMatch, idFixture, event, idPlayer ?: "", idTeam ?: "", minute ?: "", comment ?: "", object : ResultCallBack<KTServerResponse<Any?>?> {
            override fun onResult(response:KTServerResponse<Any?>?) {
                showLoading(false)
                // A dialog is shown only when a message is present. When the response or its
                // message is null, loading is hidden but no dialog appears, the result is not set
                // and the screen stays open.
                response?.message?.let {
                    showMessageOneButton(it, R.string.dialog_ok,
                        object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                // RESULT_OK is set only after the user dismisses the server
                                // message, so the caller sees success only for a successful
                                // response that carried a message.
                                if (!response.success) return
                                setResult(RESULT_OK)
                                finish()
                            }

                            override fun doButtonNegative() {

                            }

                        }, false
                    )
                }
            }
        })
    }
    // endregion

}
