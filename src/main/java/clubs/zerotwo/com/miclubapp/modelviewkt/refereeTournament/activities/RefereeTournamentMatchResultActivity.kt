package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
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
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatch
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchResult
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentGameStateResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import java.io.File

/**
 * Lets a referee enter and save the score of the match held in the shared
 * RefereeTournamentModuleContext, and reach the screens for stats, game state, player changes,
 * live events and file uploads. It loads the match result through RefereeTournamentRepository, and
 * the flags in that result decide which buttons appear. The selected match and result are handed
 * to other screens through the module context singleton rather than through intent extras.
 */
class RefereeTournamentMatchResultActivity : KTClubesActivity() {

    // UI Components
    private lateinit var parentLayout: ViewGroup
    /**
     * Team names start as generic placeholder strings and are replaced by the names from the
     * loaded result in updateVisuals.
     */
    private lateinit var teamOneName: TextView
    private lateinit var teamOneResult: EditText
    private lateinit var teamTwoName: TextView
    private lateinit var teamTwoResult: EditText
    private lateinit var btnSaveResult: CardView
    private lateinit var btnRegisterStats: CardView
    private lateinit var registerStatsBtnText: TextView
    /**
     * The status block is shown only when the loaded result carries a gameState, and is set to
     * GONE otherwise.
     */
    private lateinit var statusMainLinear: LinearLayout
    private lateinit var statusHeader: TextView
    private lateinit var statusImage: ImageView
    private lateinit var statusLabel: TextView
    private lateinit var changeGameStatusBtn: CardView
    private lateinit var changeGameStatusBtnText: TextView
    private lateinit var registerPlayerChangesBtn: CardView
    private lateinit var registerPlayerChangesBtnText: TextView
    private lateinit var registerEventBtn: CardView
    private lateinit var registerEventBtnText: TextView
    private lateinit var addFileBtn: CardView
    private lateinit var addFileBtnText: TextView

    // Data
    private var currentMatch: RefereeFixtureMatch? = null
    /**
     * Holds the last result returned by getResultMatch. It is null until the first successful
     * load, and the save and stats buttons do nothing while it is null.
     */
    private var matchResult: RefereeFixtureMatchResult? = null
    /**
     * Supplies optional label overrides, which Utils.getStringText combines with the default
     * string resources for each button text.
     */
    private var configuration: RefereeTournamentConfiguration? = null

    private var mMember: ClubMember? = null
    /**
     * Shared singleton: selectedMatch is read at start, and selectedMatch and selectedMatchResult
     * are written before other screens are opened.
     */
    private var moduleContext: RefereeTournamentModuleContext? = null
    private lateinit var refRepository: RefereeTournamentRepository

    /**
     * Parsed scores that validateResult writes just before it invokes its callback; the click
     * handlers then send them as strings.
     */
    internal var resultTeamOne: Int = 0
    internal var resultTeamTwo: Int = 0

    /**
     * Request code for the team stats screen, matched in onActivityResult.
     */
    private val REQUEST_CODE_TEAM_STATS = 123
    /**
     * Game state options. getStatusList clears this list before each fetch, and its entries follow
     * the order shown in the choice dialog.
     */
    private val listGameStatus = mutableListOf<RefereeTournamentGameStateResponse>()
    /**
     * Launcher for the live event screen; its callback reloads the result when that screen returns
     * RESULT_OK.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Pending upload selections, set by the picker callbacks. Both are cleared when the upload
     * confirmation is cancelled or the success dialog is dismissed.
     */
    var choosenFileLocal: ChosenFile? = null
    var choosenImagePhotoLocal: ChosenImage? = null
    /**
     * Tag passed to the picker dialog; the picker callbacks act only when the requested tag equals
     * this value, so picks not started from addFileBtn are ignored.
     */
    val paramPhotoFileForm = 99

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_referee_tournament_register_result)
        super.onCreate(savedInstanceState)

        // UI Initialization
        parentLayout = findViewById(R.id.parentLayout)
        teamOneName = findViewById(R.id.nameTeamOne)
        teamOneResult = findViewById(R.id.resultTeamOne)
        teamTwoName = findViewById(R.id.nameTeamTwo)
        teamTwoResult = findViewById(R.id.resultTeamTwo)
        btnSaveResult = findViewById(R.id.saveResultBtn)
        btnRegisterStats = findViewById(R.id.registerStatsBtn)
        registerStatsBtnText = findViewById(R.id.registerStatsBtnText)
        statusMainLinear = findViewById(R.id.statusMainLinear)
        statusHeader = findViewById(R.id.statusHeader)
        statusImage = findViewById(R.id.statusImage)
        statusLabel = findViewById(R.id.statusLabel)
        changeGameStatusBtn = findViewById(R.id.changeGameStatusBtn)
        changeGameStatusBtnText = findViewById(R.id.changeGameStatusBtnText)
        registerPlayerChangesBtn = findViewById(R.id.registerPlayerChangesBtn)
        registerPlayerChangesBtnText = findViewById(R.id.registerPlayerChangesBtnText)
        registerEventBtn = findViewById(R.id.registerEventBtn)
        registerEventBtnText = findViewById(R.id.registerEventBtnText)
        addFileBtn = findViewById(R.id.addFileBtn)
        addFileBtnText = findViewById(R.id.addFileBtnText)

        // Registers the progress bar that the showLoading calls below toggle around each
        // repository request.
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        this.title = getString(R.string.rt_result_record)
        setupClubInfo(true, null)

        // The screen loads nothing unless a member with a non-empty idMember exists and the module
        // context has a selected match; otherwise only placeholders and listeners remain.
        mMember = mContext?.getMemberInfo(null)
        moduleContext = RefereeTournamentModuleContext.getInstance()
        val miClubService = MiClubService.create(this)
        refRepository = RefereeTournamentRepository(miClubService, ClubApplication.getAndContext())

        mMember?.let {
            if (!TextUtils.isEmpty(it.idMember)) {
                configuration = moduleContext?.configuration
                currentMatch = moduleContext?.selectedMatch

                if (currentMatch != null) {
                    teamOneResult.setText("0")
                    teamTwoResult.setText("0")
                    teamOneName.text = getString(R.string.rt_team_one)
                    teamTwoName.text = getString(R.string.rt_team_two)

                    registerStatsBtnText.text = Utils.getStringText(
                        getString(R.string.rt_register_cards_goals),
                        configuration?.labelRegisterCardsButton
                    )

                    // colorClub must be a string that Color.parseColor accepts, such as "#RRGGBB";
                    // the one parsed colour tints all six action buttons.
                    val colorInt = Color.parseColor(colorClub)
                    btnRegisterStats.backgroundTintList = ColorStateList.valueOf(colorInt)
                    btnSaveResult.backgroundTintList = ColorStateList.valueOf(colorInt)
                    changeGameStatusBtn.backgroundTintList = ColorStateList.valueOf(colorInt)
                    registerPlayerChangesBtn.backgroundTintList = ColorStateList.valueOf(colorInt)
                    registerEventBtn.backgroundTintList = ColorStateList.valueOf(colorInt)
                    addFileBtn.backgroundTintList = ColorStateList.valueOf(colorInt)

                    // Called only inside the currentMatch null check, which meets getResultMatch's
                    // requirement that the match and its ids are present.
                    getResultMatch()
                }
            }
        }

        // registerForActivityResult must be called before the activity reaches STARTED, so it is
        // done here in onCreate rather than inside the click handler.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                getResultMatch()
            }
        }

        // Save flow: validate the ids and parse the boxes, send the score, then show the server
        // message and reload once it is acknowledged.
        btnSaveResult.setOnClickListener {
            if (matchResult == null) return@setOnClickListener
            validateResult {
                setMatchResult(resultTeamOne.toString(), resultTeamTwo.toString())
            }
        }

        // Same save as above, but forSave=false makes a successful save open the team stats screen
        // instead of showing a message.
        btnRegisterStats.setOnClickListener {
            if (matchResult == null) return@setOnClickListener
            validateResult {
                setMatchResult(resultTeamOne.toString(), resultTeamTwo.toString(), false)
            }
        }

        // The callback runs even when the fetch fails. showListStatusDialog then returns early
        // because the list is empty.
        changeGameStatusBtn.setOnClickListener {
            getStatusList { showListStatusDialog() }
        }

        // Opens the player change screen directly, without a result listener, so nothing reloads
        // when it closes.
        registerPlayerChangesBtn.setOnClickListener {
            currentMatch?.let {
                moduleContext?.selectedMatch = it
                startActivity(Intent(this, RefereeTournamentRegisterPlayerChangeActivity::class.java))
            }
        }

        // Requires both a match and a loaded result, because the event screen reads both from the
        // module context.
        registerEventBtn.setOnClickListener {
            currentMatch?.let { match ->
                matchResult?.let { result ->
                    moduleContext?.selectedMatch = match
                    moduleContext?.selectedMatchResult = result
                    val intent = Intent(this, RefereeTournamentRegisterEventActivity::class.java)
                    activityResultLauncher.launch(intent)
                }
            }
        }

        addFileBtn.setOnClickListener {
            setDialogSelectFileOrImage(paramPhotoFileForm)
        }
    }

    /**
     * getResultMatch passes whether the server returned a result, so every action is disabled when
     * the response body is null.
     */
    private fun enableButtons(set: Boolean) {
        btnRegisterStats.isEnabled = set
        btnSaveResult.isEnabled = set
        changeGameStatusBtn.isEnabled = set
        registerPlayerChangesBtn.isEnabled = set
        registerEventBtn.isEnabled = set
        addFileBtn.isEnabled = set
    }

    /**
     * Toggles all six action buttons together; updateVisuals may then hide individual ones again
     * according to the result's flags.
     */
    private fun showContent(set: Boolean) {
        val visibility = if (set) View.VISIBLE else View.GONE
        btnSaveResult.visibility = visibility
        btnRegisterStats.visibility = visibility
        changeGameStatusBtn.visibility = visibility
        registerPlayerChangesBtn.visibility = visibility
        registerEventBtn.visibility = visibility
        addFileBtn.visibility = visibility
    }

    /**
     * Because let is inline, each return inside it leaves validateResult itself, so callBack is
     * skipped when any of the four ids is empty. If matchResult is null the checks are skipped,
     * but both callers already return early in that case.
     */
    private fun validateResult(callBack: () -> Unit) {
        matchResult?.let {
            if (TextUtils.isEmpty(it.idFixture)) return
            if (TextUtils.isEmpty(it.idMatch)) return
            if (TextUtils.isEmpty(it.idTeam1)) return
            if (TextUtils.isEmpty(it.idTeam2)) return
        }

        val scoreOne = teamOneResult.text.toString()
        val scoreTwo = teamTwoResult.text.toString()

        // An empty box counts as 0 for that team only, so "3" and "" is sent as 3-0. Text that
        // doesn't parse as an Int makes toInt throw NumberFormatException.
        resultTeamOne = if (TextUtils.isEmpty(scoreOne)) 0 else scoreOne.toInt()
        resultTeamTwo = if (TextUtils.isEmpty(scoreTwo)) 0 else scoreTwo.toInt()
        callBack()
    }

    /**
     * Each flag goes through Utils.checkShowServiceField. blockResultEntry locks both score boxes
     * and hides save, hideCardResult hides the stats button, and the allow* flags show their
     * buttons. For example, a result with blockResultEntry set and allowAddFile unset shows
     * read-only scores with no save or file button.
     */
    private fun updateVisuals() {
        teamOneName.text = matchResult?.nameTeam1
        teamTwoName.text = matchResult?.nameTeam2

        // A missing score from the server is shown as "0", so the boxes never end up blank after a
        // load.
        val resultOneText = matchResult?.resultTeam1 ?: "0"
        val resultTwoText = matchResult?.resultTeam2 ?: "0"

        teamOneResult.isEnabled = !Utils.checkShowServiceField(matchResult?.blockResultEntry)
        teamTwoResult.isEnabled = !Utils.checkShowServiceField(matchResult?.blockResultEntry)

        btnSaveResult.visibility = if (Utils.checkShowServiceField(matchResult?.blockResultEntry)) View.GONE else View.VISIBLE
        btnRegisterStats.visibility = if (Utils.checkShowServiceField(matchResult?.hideCardResult)) View.GONE else View.VISIBLE
        addFileBtn.visibility = if (Utils.checkShowServiceField(matchResult?.allowAddFile)) View.VISIBLE else View.GONE

        teamOneResult.setText(resultOneText)
        teamTwoResult.setText(resultTwoText)

        matchResult?.gameState?.let { state ->
            val colorInt = if (!TextUtils.isEmpty(state.color)) Color.parseColor(state.color) else Color.BLACK

            statusMainLinear.visibility = View.VISIBLE
            statusHeader.text = getString(R.string.rt_game_sate)
            statusImage.setImageResource(getIconStatus(state.icon))
            statusLabel.text = state.label
            statusLabel.setTextColor(colorInt)
        } ?: run {
            statusMainLinear.visibility = View.GONE
        }

        changeGameStatusBtn.visibility = if (Utils.checkShowServiceField(matchResult?.allowChangeGameState)) View.VISIBLE else View.GONE
        changeGameStatusBtnText.text = Utils.getStringText(getString(R.string.rt_change_game_state), configuration?.labelChangeGameState)

        registerPlayerChangesBtn.visibility = if (Utils.checkShowServiceField(matchResult?.allowRegisterPlayerChanges)) View.VISIBLE else View.GONE
        registerPlayerChangesBtnText.text = Utils.getStringText(getString(R.string.rt_register_player_changes), configuration?.labelRegisterPlayerChanges)

        registerEventBtn.visibility = if (Utils.checkShowServiceField(matchResult?.allowRegisterLiveEvents)) View.VISIBLE else View.GONE
        registerEventBtnText.text = Utils.getStringText(getString(R.string.rt_register_game_event), configuration?.labelRegisterLiveEvents)

        addFileBtnText.text = Utils.getStringText(getString(R.string.load_file), configuration?.labelAddFileLiveResult)
    }

    /**
     * Maps the server's icon key for a game state to a drawable; null or any unlisted key gets the
     * empty thumbnail.
     */
    private fun getIconStatus(iconStr: String?): Int {
        return when (iconStr) {
            "en_juego" -> R.drawable.ic_rt_in_game
            "cancelado" -> R.drawable.ic_rt_canceled
            "finalizado" -> R.drawable.ic_rt_finished
            "programado" -> R.drawable.ic_rt_scheduled
            else -> R.drawable.thumbail_empty
        }
    }

    /**
     * The dialog lists the labels in list order and preselects position 0.
     */
    internal fun showListStatusDialog() {
        if (listGameStatus.isEmpty()) return
        val choicesList = Array(listGameStatus.size) { listGameStatus[it].label }
        
        showListChoiceDialog(choicesList, 0, getString(R.string.select), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                try {
                    if (listGameStatus.isNotEmpty()) {
                        // An empty or null choice falls back to the first status; otherwise
                        // posSelected indexes listGameStatus, which has the same order as
                        // choicesList. Any exception raised here is caught, and no status is sent.
                        val selectedStatus = if (choiceSelected.isNullOrEmpty()) listGameStatus[0] else listGameStatus[posSelected]
                        selectedStatus?.idState?.let { setStatus(it) }
                    }
                } catch (ex: Exception) {}
            }
            override fun onCancel() {}
        })
    }

    /**
     * The file name comes from the picker callback; confirming uploads both pending selections,
     * and cancelling discards both.
     */
    private fun showFileUploadConfirmDialog(nameFile: String) {
        showMessageTwoButton(String.format(getString(R.string.are_you_sure_to_send), nameFile), getString(R.string.confirm_button), getString(R.string.cancel_button), object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() { setFileToServer() }
            override fun doButtonNegative() {
                choosenFileLocal = null
                choosenImagePhotoLocal = null
            }
        })
    }

    /**
     * Requires currentMatch and its idMatch and idFixture to be non-null, or the !! operators
     * throw NullPointerException.
     */
    internal fun getResultMatch() {
        showLoading(true)
        
        val matchId = currentMatch?.idMatch!!
        val fixtureId = currentMatch?.idFixture!!

        refRepository.getMatchResults(matchId, fixtureId, object : ResultCallBack<KTServerResponse<RefereeFixtureMatchResult>> {
            override fun onResult(value: KTServerResponse<RefereeFixtureMatchResult>) {
                showLoading(false)
                // Buttons are shown first and then hidden again on failure. A success with a null
                // body leaves the buttons visible but disabled, and the previous matchResult stays
                // in place.
                enableButtons(value.response != null)
                showContent(true)
                if (value.success) {
                    value.response?.let {
                        // Stored in the module context so the event and stats screens read the
                        // same result this screen shows.
                        moduleContext?.selectedMatchResult = it
                        this@RefereeTournamentMatchResultActivity.matchResult = it
                        updateVisuals()
                    }
                } else {
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * Requires matchResult and its four ids to be non-null. validateResult has already rejected
     * empty ids, so only null ids reach the !! operators.
     */
    internal fun setMatchResult(resultOne: String, resultTwo: String, forSave: Boolean = true) {
        showLoading(true)
        
        val matchId = matchResult?.idMatch!!
        val fixtureId = matchResult?.idFixture!!
        val teamId1 = matchResult?.idTeam1!!
        val teamId2 = matchResult?.idTeam2!!

        refRepository.setMatchResults(matchId, fixtureId, resultOne, resultTwo, teamId1, teamId2, object : ResultCallBack<KTServerResponse<Any?>> {
            override fun onResult(value: KTServerResponse<Any?>) {
                showLoading(false)
                if (value.success) {
                    // The stats screen is opened with a request code, and onActivityResult decides
                    // between finishing and reloading when it returns.
                    if (!forSave) {
                        val intent = Intent(this@RefereeTournamentMatchResultActivity, RefereeTournamentTeamStatsActivity::class.java)
                        startActivityForResult(intent, REQUEST_CODE_TEAM_STATS)
                    } else {
                        // With forSave true and no message from the server, no dialog appears and
                        // the screen is not reloaded.
                        value.message?.let {
                            showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() { getResultMatch() }
                                override fun doButtonNegative() {}
                            })
                        }
                    }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * Returns without calling callback when the result or its ids are missing. Otherwise callback
     * always runs after the request, on success or failure.
     */
    private fun getStatusList(callback: () -> Unit) {
        val matchId = matchResult?.idMatch ?: return
        val fixtureId = matchResult?.idFixture ?: return
        showLoading(true)
        // Clearing before the request keeps options from an earlier fetch out of the dialog if
        // this fetch fails or returns an empty list.
        listGameStatus.clear()
        refRepository.getMatchStatusList(matchId, fixtureId, object : ResultCallBack<KTServerResponse<List<RefereeTournamentGameStateResponse>>> {
            override fun onResult(value: KTServerResponse<List<RefereeTournamentGameStateResponse>>) {
                showLoading(false)
                if (value.success) {
                    value.response?.let { if (it.isNotEmpty()) listGameStatus.addAll(it) }
                } else { value.message?.let { showDialogResponse(it) } }
                callback()
            }
        })
    }

    /**
     * Shows the server message whether or not the change succeeded; pressing OK reloads the result
     * so the status block reflects the server's state.
     */
    private fun setStatus(idStatus: String) {
        val matchId = matchResult?.idMatch ?: return
        val fixtureId = matchResult?.idFixture ?: return
        showLoading(true)
        refRepository.setMatchStatus(matchId, fixtureId, idStatus, object : ResultCallBack<KTServerResponse<Any?>> {
            override fun onResult(value: KTServerResponse<Any?>) {
                showLoading(false)
                value.message?.let {
                    showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() { getResultMatch() }
                        override fun doButtonNegative() {}
                    }, false)
                }
            }
        })
    }

    /**
     * At least one of the file and the image must be selected. When both are set, both are passed
     * to the repository in one request.
     */
    private fun setFileToServer() {
        val matchId = matchResult?.idMatch ?: return
        val fixtureId = matchResult?.idFixture ?: return
        
        if (choosenImagePhotoLocal == null && choosenFileLocal == null) {
            showDialogResponse(getString(R.string.must_upload_file)); return
        }
        showLoading(true)
        refRepository.setFileInMatchResults(matchId, fixtureId, choosenFileLocal, choosenImagePhotoLocal, object : ResultCallBack<KTServerResponse<Any?>> {
            override fun onResult(value: KTServerResponse<Any?>) {
                showLoading(false)
                if (value.success) {
                    // Uses the server's message when it is non-empty, and otherwise the default
                    // success text.
                    val msg = if (!TextUtils.isEmpty(value.message)) value.message ?: "" else getString(R.string.success_upload_file)
                    showMessageImage(msg, getString(R.string.dialog_ok), R.drawable.ic_check, object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                        override fun doButtonPositive() {
                            // Selections are cleared when the user dismisses the success dialog or
                            // cancels the confirmation. After a failure they stay set and can be
                            // sent again.
                            choosenFileLocal = null
                            choosenImagePhotoLocal = null
                        }

                        override fun doButtonNegative() {}
                    }, false)
                } else { showDialogResponse(value.message) }
            }
        })
    }

    /**
     * Acts only for captures requested with paramPhotoFileForm. The name shown is the last path
     * segment, so a null originalPath gives an empty name.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (paramPhotoRequested == paramPhotoFileForm && cameraPhoto != null) {
            choosenImagePhotoLocal = cameraPhoto
            val name = File(cameraPhoto.originalPath ?: "").name
            showFileUploadConfirmDialog(name ?: "")
        }
    }

    /**
     * Acts only for picks requested with paramPhotoFileForm, and needs displayName to be non-null
     * because of the !! operator.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        if (file != null && paramFileRequested == paramPhotoFileForm) {
            choosenFileLocal = file
            showFileUploadConfirmDialog(file.displayName!!)
        }
    }

    /**
     * When team stats returns OK this screen finishes; when it returns CANCELED the result is
     * reloaded; any other result code, or any other request code, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_TEAM_STATS) {
            when (resultCode) {
                Activity.RESULT_OK -> finish()
                Activity.RESULT_CANCELED -> getResultMatch()
            }
        }
    }
}
