/*
 * Records a player substitution for a refereed match. It reads the match, team and outgoing player
 * from the shared module context, lets the user pick the incoming player from a list fetched from
 * the server, and submits the change together with the typed minute. onCreate binds the views and
 * checks the member. It copies the context state before wiring the clicks. The incoming-player row
 * fetches the list and then opens a single-choice dialog, while confirm posts the change through
 * the repository.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import android.app.Activity
import android.content.Context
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

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatch
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerification
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class RefereeTournamentChangePlayerDetailActivity : KTClubesActivity() {
    private lateinit var parentLayout:ViewGroup
    private lateinit var mainHeader:TextView
    private lateinit var playerInHeader:TextView
    private lateinit var playerInRelative:RelativeLayout
    private lateinit var playerInText:TextView
    private lateinit var playerInIcon:ImageView

    private lateinit var playerOutHeader:TextView
    private lateinit var playerOutRelative:RelativeLayout
    private lateinit var playerOutText:TextView
    private lateinit var playerOutIcon:ImageView

    private lateinit var minuteHeader:TextView
    private lateinit var minute:EditText

    private lateinit var cancelBtn:CardView
    private lateinit var cancelBtnText:TextView
    private lateinit var confirmBtn:CardView
    private lateinit var confirmBtnText:TextView

    /**
     * Only a non-null member with a non-empty idMember lets the screen load its data; otherwise it
     * cancels straight away.
     */
    private var mMember: ClubMember? = null

    private var moduleContext: RefereeTournamentModuleContext? = null
    private var configuration: RefereeTournamentConfiguration? = null

    private lateinit var refRepository: RefereeTournamentRepository

    private var currentMatch: RefereeFixtureMatch? = null
    private var currentIdTeam: String? = null
    /**
     * Cleared before every fetch and refilled from the response, so its indices match the dialog's
     * choice positions one to one.
     */
    private var listPlayersChange: MutableList<RefereeTournamentPlayerVerification> = ArrayList()
    /**
     * Null until the user picks from the dialog; confirm shows a "must select" message while it is
     * null.
     */
    private var playerInSelected: RefereeTournamentPlayerVerification? = null
    /**
     * Taken from the module context; while it is null, confirm does nothing and the list fetch
     * never starts.
     */
    private var playerOut: RefereeFixturePlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_referee_tournament_change_player_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        mainHeader = findViewById(R.id.mainHeader)
        playerInHeader = findViewById(R.id.playerInHeader)
        playerInRelative = findViewById(R.id.playerInRelative)
        playerInText = findViewById(R.id.playerInText)
        playerInIcon = findViewById(R.id.playerInIcon)

        playerOutHeader = findViewById(R.id.playerOutHeader)
        playerOutRelative = findViewById(R.id.playerOutRelative)
        playerOutText = findViewById(R.id.playerOutText)
        playerOutIcon = findViewById(R.id.playerOutIcon)

        minuteHeader = findViewById(R.id.minuteHeader)
        minute = findViewById(R.id.minute)

        cancelBtn = findViewById(R.id.cancelBtn)
        cancelBtnText = findViewById(R.id.cancelBtnText)
        confirmBtn = findViewById(R.id.confirmBtn)
        confirmBtnText = findViewById(R.id.confirmBtnText)

        val mServiceProgressView = findViewById<ProgressBar>(R.id.mServiceProgressView)
        setLoading(mServiceProgressView)

        setParentViews(parentLayout)

        setTitle(getString(R.string.rt_register_player_changes))

        setupClubInfo(true, null)

        // With mContext null the safe call leaves mMember null, which leads to the RESULT_CANCELED
        // branch below.
        mMember = mContext?.getMemberInfo(null)

        moduleContext = RefereeTournamentModuleContext.getInstance()

        val remoteDataSource = MiClubService.create(this)
        refRepository = RefereeTournamentRepository(remoteDataSource, ClubApplication.getAndContext())

        // Both failure branches call finish() but execution continues, so the click listeners
        // below are still attached.
        if (mMember!= null){
            if (!TextUtils.isEmpty(mMember!!.idMember)){
                configuration = moduleContext?.configuration
                currentMatch = moduleContext?.selectedMatch
                playerOut = moduleContext?.selectedPlayerForChange
                currentIdTeam = moduleContext?.idSelectedTeam

                // setupData fills the fixed labels and the outgoing player, and updateData then
                // shows the still-empty incoming selection.
                setupData()
                updateData()
            }else{
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }else{
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // Every tap refetches the list. The dialog is requested even after a failed fetch, but
        // then shows nothing because the list is empty.
        playerInRelative.setOnClickListener {
            getTeamListChange{
                showListPlayersDialog()
            }
        }

        cancelBtn.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        confirmBtn.setOnClickListener {
            // Hides the keyboard opened by the minute field before the request and any dialog
            // appear.
            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)

            // A missing outgoing player ends the tap silently, with no message shown.
            val idPlayerOut = playerOut?.idPlayer?: return@setOnClickListener
            val idPlayerIn = playerInSelected?.idPlayer?: run {
                showDialogResponse(getString(R.string.must_select) + " " + getString(R.string.rt_player_in))
                return@setOnClickListener
            }

            // Sent exactly as typed, with no check; an empty field is passed as an empty string.
            val minuteText = minute.text.toString()

            setRegisterPlayerChange(idPlayerIn,idPlayerOut, minuteText)
        }
    }

    private fun setupData(){
        playerInHeader.text = getString(R.string.rt_player_in)

        playerOutHeader.text = getString(R.string.rt_player_out)
        if (playerOut != null) {
            playerOutText.text = playerOut!!.name
        }

        mainHeader.text = getString(R.string.rt_register_player_changes)
        minuteHeader.text = getString(R.string.pt_minute)

        // Color.parseColor throws IllegalArgumentException if colorClub is not a valid color
        // string.
        cancelBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cancelBtnText.text = getString(R.string.cancel)

        confirmBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        confirmBtnText.text = getString(R.string.confirm_button)
    }

    private fun updateData(){
        playerInText.text = Utils.getStringText(getString(R.string.select), playerInSelected?.name)

        // Black marks a real selection and light gray marks the placeholder text, so the user can
        // tell whether a player is chosen.
        val back = if ( playerInSelected != null )
            Color.BLACK
        else
            Color.LTGRAY

        playerInText.setTextColor(back)
    }

    fun showListPlayersDialog() {
        // An empty list, for example after a failed fetch, opens no dialog and shows no message.
        if (listPlayersChange.isEmpty()) return

        val options = listPlayersChange.size

        val choices = arrayOfNulls<String>(options)
        // Each label is the name, plus the shirt number in parentheses when one exists; "Player A"
        // with number "7" becomes "Player A (7)".
        for (i in 0 until options) {
            var text = listPlayersChange[i].name

            val number = listPlayersChange[i].number
            if (!TextUtils.isEmpty(number)){
                text = "$text ($number)"
            }

            choices[i] = text
        }

        // The dialog opens with position 0 preselected and "select" as its title.
        showListChoiceDialog(choices, 0, getString(R.string.select), object: SingleChoiceDialogFragment.SingleChoiceFragmentListener{
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                try {
                    // Without a chosen text the first player is taken
                    playerInSelected = if (TextUtils.isEmpty(choiceSelected)){
                        listPlayersChange[0]
                    }else{
                        // An out-of-range posSelected throws IndexOutOfBoundsException, which the
                        // catch below absorbs, so playerInSelected keeps its previous value.
                        listPlayersChange[posSelected]
                    }
                    if (playerInSelected != null){
                        updateData()
                    }
                }catch (e:Exception){

                }
            }

            override fun onCancel() {

            }
        })
    }

    private fun getTeamListChange(callback:()->Unit){
        // A missing id of any kind returns before loading is shown, so the callback never runs and
        // no dialog appears.
        val idMatch = currentMatch?.idMatch?: return
        val idFixture = currentMatch?.idFixture?: return
        val idTeam = currentIdTeam?: return
        val idPlayerOut = playerOut?.idPlayer?: return

        showLoading(true)

        // Emptied before the request so a failed or empty response cannot leave players from an
        // earlier fetch.
        listPlayersChange.clear()

        refRepository.getTeamPlayerForRegisterChange(idMatch, idFixture, idTeam, idPlayerOut, object: ResultCallBack<KTServerResponse<List<RefereeTournamentPlayerVerification>>> {
            override fun onResult(value: KTServerResponse<List<RefereeTournamentPlayerVerification>>) {
                showLoading(false)
                // On failure nothing is added, and the server message is shown only when it is
                // non-null.
                if (value.success){
                    value.response?.let {
                        listPlayersChange.addAll(it)
                    }
                }else{
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }

                // Runs on success and on failure alike; showListPlayersDialog then decides from
                // the list size whether to show anything.
                callback()
            }
        })

    }

    private fun setRegisterPlayerChange(idPlayerIn:String, idPlayerOut:String, minute:String){
        // Missing match or team ids abort before loading starts, so the tap has no visible effect.
        val idMatch = currentMatch?.idMatch?: return
        val idFixture = currentMatch?.idFixture?: return
        val idTeam = currentIdTeam?: return

        showLoading(true)

        // The request carries the match, fixture, team, incoming and outgoing player ids, and the
        // raw minute text, in that order.
        refRepository.registerPlayerChange(
            idMatch, idFixture, idTeam, idPlayerIn, idPlayerOut, minute,
            object: ResultCallBack<KTServerResponse<Any?>> {
                override fun onResult(value: KTServerResponse<Any?>) {
                    showLoading(false)
                    // The screen closes with RESULT_OK only after a successful response, once the
                    // user taps OK on the server message. A response without a message leaves the
                    // screen open with loading hidden.
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                // On a failed response, OK only dismisses the message, so the user
                                // can correct the minute or the player and confirm again.
                                if (!value.success) return
                                setResult(Activity.RESULT_OK)
                                finish()
                            }

                            override fun doButtonNegative() {

                            }
                        }, false)
                    }
                }
            })
    }
}
