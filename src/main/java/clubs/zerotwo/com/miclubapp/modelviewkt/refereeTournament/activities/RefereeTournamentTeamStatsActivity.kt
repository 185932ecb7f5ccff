/*
 * Shows one match's two teams and lets the user record each player's goals, yellow cards and red
 * cards, plus team comments, through RefereeTournamentRepository. onCreate reads the selected
 * match and the configuration from the RefereeTournamentModuleContext singleton, and getTeamStats
 * then loads both teams from the server. setupDataTeam stores them in teamDetailOne and
 * teamDetailTwo and calls setCurrentSegment, which fills playersDict (the shown team's full
 * roster) and players (the search-filtered view). It then resets the category to GOALS through
 * setCurrentStatCategory, which restyles the four category cards and rebuilds the adapters. Add
 * and delete actions go through dialogs to setAddPlayerStat or setDeletePlayerStat, and each
 * success reloads every stat from the server, while a new comment is inserted locally.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters.RTCommentAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters.RTPlayerAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureComment
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchResult
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayerModel
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeamCommentModel
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeamModel
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeGoalType
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dialogs.RTAddPlayerStatDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dialogs.RTAddPlayerStatDialogFragment.RTAddPlayerStatDialogOption
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import java.util.Locale

/**
 * Server callbacks read currentSegment and currentStatCategory when they run, not when the request
 * was sent. A result is applied to whichever team and category are shown at that moment.
 */
class RefereeTournamentTeamStatsActivity : KTClubesActivity() {

    // View injection
    private lateinit var parentLayout: ViewGroup
    /**
     * Shown in place of playersRecycler whenever showContent(false) runs. Its text is chosen by
     * currentStatCategory at that call.
     */
    private lateinit var noContentMessage: TextView

    /**
     * Holds either adapterPlayers or adapterComments. updateAdapter swaps them according to
     * currentStatCategory.
     */
    private lateinit var playersRecycler: RecyclerView
    /**
     * Both segment buttons are enabled together by enableButtons. They stay enabled only when a
     * stats load succeeds with at least two teams and both teams have players.
     */
    private lateinit var teamOneSegmentButton: RelativeLayout
    private lateinit var teamOneSegmentButtonText: TextView
    private lateinit var teamTwoSegmentButton: RelativeLayout
    private lateinit var teamTwoSegmentButtonText: TextView

    /**
     * Title above the list. Each branch of setCurrentStatCategory sets it to the register or
     * comment heading for that category.
     */
    private lateinit var headerCardText: TextView

    /**
     * The four category cards follow one pattern: the selected card gets the club colour and a
     * coloured icon, and the others turn white with gray icons and light gray text.
     */
    private lateinit var redCardsCard: CardView
    private lateinit var redCardsIcon: ImageView
    private lateinit var redCardsTitleText: TextView
    /**
     * The red, yellow and goal count texts are filled only by updateTotalStats, from the roster of
     * the team being shown.
     */
    private lateinit var redCardsCountText: TextView

    private lateinit var yellowCardsCard: CardView
    private lateinit var yellowCardsIcon: ImageView
    private lateinit var yellowCardsTitleText: TextView
    private lateinit var yellowCardsCountText: TextView

    private lateinit var goalsCardsCard: CardView
    private lateinit var goalsIcon: ImageView
    private lateinit var goalsTitleText: TextView
    private lateinit var goalsCountText: TextView

    private lateinit var commentCard: CardView
    private lateinit var commentIcon: ImageView
    private lateinit var commentTitleText: TextView
    /**
     * headerHistoryComment, commentBox and saveCommentBtn are visible only in the COMMENTS
     * category.
     */
    private lateinit var headerHistoryComment: TextView
    private lateinit var commentBox: EditText

    /**
     * The search row is visible in every player category and hidden in COMMENTS.
     */
    private lateinit var parentSearch: LinearLayout
    private lateinit var searchText: EditText

    private lateinit var saveCommentBtn: CardView
    private lateinit var saveCommentBtnText: TextView

    // Global variables
    private var mMember: ClubMember? = null
    /**
     * Read once in onCreate. It supplies configuration and selectedMatchResult for this screen.
     */
    private var moduleContext: RefereeTournamentModuleContext? = null
    private var configuration: RefereeTournamentConfiguration? = null
    /**
     * Supplies idMatch and idFixture for every request. getTeamStats and setTeamComment
     * force-unwrap both, so they require a non-null match with both ids.
     */
    private var currentMatch: RefereeFixtureMatchResult? = null
    /**
     * Replaced with fresh models on each successful getTeamStats. Its listPlayers and listComments
     * are the source lists that the working lists are copied from.
     */
    private var teamDetailOne: RefereeFixtureTeamModel? = null
    private var teamDetailTwo: RefereeFixtureTeamModel? = null
    private lateinit var refRepository: RefereeTournamentRepository
    /**
     * Rebuilt by setupAdapter each time, because it receives currentStatCategory when it is
     * constructed.
     */
    private var adapterPlayers: RTPlayerAdapter? = null
    private var adapterComments: RTCommentAdapter? = null
    /**
     * Unsent commentBox drafts, one per team. The draft is saved when leaving a team's segment and
     * written back into the box by setCurrentSegment.
     */
    private var commentOne: String? = null
    private var commentTwo: String? = null
    /**
     * parentLayout's first measured height. Zero means the layout listener has not run yet, and
     * later heights are compared against this value.
     */
    private var startScreenHeight = 0

    /**
     * Defaults to team one and GOALS. setupDataTeam reapplies currentSegment after every reload.
     */
    private var currentSegment: SegmentType = SegmentType.TEAM_ONE
    private var currentStatCategory: StatCategoryType = StatCategoryType.GOALS

    /**
     * Rebuilt in place by updateComments from the shown team's listComments. updateComments then
     * calls notifyDataSetChanged on the adapter built from this list.
     */
    private var comments: MutableList<RefereeFixtureTeamCommentModel> = mutableListOf()
    /**
     * Full roster of the shown team. It is the basis for search results and for the totals in
     * updateTotalStats.
     */
    private var playersDict: MutableList<RefereeFixturePlayerModel> = mutableListOf()
    /**
     * The subset of playersDict that matches the search text. This list is handed to
     * RTPlayerAdapter.
     */
    private var players: MutableList<RefereeFixturePlayerModel> = mutableListOf()
    /**
     * Goal types from the configuration. When it is empty, the plus button does nothing in the
     * GOALS category.
     */
    private var listGoalTypes: MutableList<RefereeGoalType> = mutableListOf()
    /**
     * Options offered in the red card dialog. Each option's id is the enum name, and
     * showSelectionCustomDialog maps it back with find on name.
     */
    private var listRedCardTypes: MutableList<RedCardType> = mutableListOf(RedCardType.DIRECT, RedCardType.INDIRECT)

    private enum class SegmentType {
        TEAM_ONE,
        TEAM_TWO
    }

    /**
     * Passed to the repository, the player adapter and the add-stat dialog to say which kind of
     * stat is being shown or sent.
     */
    enum class StatCategoryType {
        RED_CARDS,
        YELLOW_CARDS,
        GOALS,
        COMMENTS
    }

    /**
     * The two red card kinds. The chosen value is sent to the repository when a red card is added
     * or deleted.
     */
    enum class RedCardType {
        DIRECT,
        INDIRECT
    }


    /**
     * Binds the views, sets up the repository and registers every listener. Stats are requested
     * only when the member has a non-empty idMember and a selected match exists. Otherwise, no
     * request is made and the screen keeps its unloaded state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val viewLayout = R.layout.activity_referee_tournament_team_stats
        this.setContentView(viewLayout)
        super.onCreate(savedInstanceState)

        // Setup view injection
        this.parentLayout = this.findViewById(R.id.parentLayout)
        this.noContentMessage = this.findViewById(R.id.noContentMessage)
        this.playersRecycler = this.findViewById(R.id.playersRecycler)
        this.teamOneSegmentButton = this.findViewById(R.id.teamOneSegmentButton)
        this.teamOneSegmentButtonText = this.findViewById(R.id.teamOneSegmentButtonText)
        this.teamTwoSegmentButton = this.findViewById(R.id.teamTwoSegmentButton)
        this.teamTwoSegmentButtonText = this.findViewById(R.id.teamTwoSegmentButtonText)
        this.headerCardText = this.findViewById(R.id.headerCardText)
        this.redCardsCard = this.findViewById(R.id.redCardsCard)
        this.redCardsIcon = this.findViewById(R.id.redCardsIcon)
        this.redCardsTitleText = this.findViewById(R.id.redCardsTitleText)
        this.redCardsCountText = this.findViewById(R.id.redCardsCountText)
        this.yellowCardsCard = this.findViewById(R.id.yellowCardsCard)
        this.yellowCardsIcon = this.findViewById(R.id.yellowCardsIcon)
        this.yellowCardsTitleText = this.findViewById(R.id.yellowCardsTitleText)
        this.yellowCardsCountText = this.findViewById(R.id.yellowCardsCountText)
        this.goalsCardsCard = this.findViewById(R.id.goalsCardsCard)
        this.goalsIcon = this.findViewById(R.id.goalsIcon)
        this.goalsTitleText = this.findViewById(R.id.goalsTitleText)
        this.goalsCountText = this.findViewById(R.id.goalsCountText)
        this.commentCard = this.findViewById(R.id.commentCard)
        this.commentIcon = this.findViewById(R.id.commentIcon)
        this.commentTitleText = this.findViewById(R.id.commentTitleText)
        this.commentBox = this.findViewById(R.id.commentBox)
        this.parentSearch = this.findViewById(R.id.parentSearch)
        this.searchText = this.findViewById(R.id.searchText)
        this.saveCommentBtn = this.findViewById(R.id.saveCommentBtn)
        this.saveCommentBtnText = this.findViewById(R.id.saveCommentBtnText)
        this.headerHistoryComment = this.findViewById(R.id.headerHistoryComment)
        // The progress bar is handed to setLoading. This is the indicator that showLoading toggles
        // around each request.
        val load = this.findViewById<ProgressBar>(R.id.mServiceProgressView)
        this.setLoading(load)
        this.setParentViews(this.parentLayout)
        this.setTitle(getString(R.string.rt_result_record))
        this.setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        moduleContext = RefereeTournamentModuleContext.getInstance()
        val networkService = MiClubService.create(this)
        refRepository = RefereeTournamentRepository(networkService, ClubApplication.getAndContext())

        // Both conditions are needed before any match data is read. Without them, configuration
        // and currentMatch stay null.
        if (mMember != null && !mMember?.idMember.isNullOrEmpty()) {
            configuration = moduleContext?.configuration
            currentMatch = moduleContext?.selectedMatchResult

            // The configured goal types are copied once into listGoalTypes. If the configuration
            // has none, the list stays empty.
            configuration?.listGoalTypes?.let {
                listGoalTypes.addAll(it)
            }

            if (currentMatch != null) {
                // The segment labels fall back to generic team strings when the match has no team
                // names.
                this.teamOneSegmentButtonText.text = currentMatch?.nameTeam1 ?: getString(R.string.rt_team_one)
                this.teamTwoSegmentButtonText.text = currentMatch?.nameTeam2 ?: getString(R.string.rt_team_two)
                val background1 = this.getDrawable(R.drawable.rt_white_full_rounded_bg)
                background1?.setColorFilter(Color.parseColor(colorClub), PorterDuff.Mode.SRC_IN)
                // SRC_IN replaces the drawable's colour with the club colour and keeps its rounded
                // shape. Color.parseColor throws IllegalArgumentException if colorClub is not a
                // parsable colour string.
                val background2 = this.getDrawable(R.drawable.rt_white_full_rounded_bg)
                background2?.setColorFilter(Color.parseColor(colorClub), PorterDuff.Mode.SRC_IN)
                this.saveCommentBtn.background = background2
                // The first load. Everything below the segment buttons is filled only when this
                // call succeeds.
                this.getTeamStats()
            }
        }

        // Listen for keyboard open an close.
        val vto = parentLayout.viewTreeObserver
        // The first layout pass records the starting height and returns. Later passes are examined
        // only while commentBox has focus. A height below the start counts as the keyboard being
        // shown, but the listener only logs the result and changes no layout.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if(startScreenHeight == 0){
                    startScreenHeight = parentLayout.height
                    return
                }
                if (!commentBox.isFocused) {
                    return
                }
                val r =  Rect()
                parentLayout.getWindowVisibleDisplayFrame(r)
                val screenHeight = parentLayout.height
                println("TETE - sreen update$screenHeight")
                println("TETE - sreen start$startScreenHeight")
                // Conditions to determine if keyboard is shown or not
                if (screenHeight < startScreenHeight) {
                    println("TETE - Keyboard is shown")
                } else {
                    println("TETE - Keyboard is dismissed")
                }
            }
        })

        // Listen for comment button clicked
        this.saveCommentBtn.setOnClickListener {
            // An empty box sends nothing, but whitespace-only text is not empty and is sent.
            val comment = this.commentBox.text.toString()
            if (comment.isEmpty()) {
                return@setOnClickListener
            }

            // The comment goes to the team of the current segment. If that team or its idTeam is
            // null, no request is made.
            when (currentSegment) {
                SegmentType.TEAM_ONE ->{
                    teamDetailOne?.idTeam?.let { idTeam -> this.setTeamComment(comment,  idTeam) }
                }
                SegmentType.TEAM_TWO ->{
                    teamDetailTwo?.idTeam?.let { idTeam -> this.setTeamComment(comment,  idTeam) }
                }
            }

            // All views in this window share its token, so searchText's token is enough to close
            // the keyboard opened for commentBox.
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this.searchText.windowToken, 0)
        }

        // Listen for player search by text change
        this.searchText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            @SuppressLint("NotifyDataSetChanged")
            override fun afterTextChanged(s: Editable?) {
                if(s != null) {
                    searchPlayer(s.toString())
                }
            }
        })

        // Listen for player search by search button
        this.searchText.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                if (v.text != null) {
                    searchPlayer(v.text.toString())
                }
                val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this.searchText.windowToken, 0)
                true
            } else {
                false
            }
        }


        // Listeners for segment el
        this.teamOneSegmentButton.setOnClickListener{
            if(currentSegment == SegmentType.TEAM_ONE) return@setOnClickListener
            // Before leaving team two, its listPlayers is replaced with the player objects in
            // playersDict, which hold team two's roster at this point. Team two's unsent comment
            // is kept in commentTwo.
            teamDetailTwo?.listPlayers?.let { teams->
                teams.clear()
                teams.addAll(playersDict)
            }
            commentTwo = this.commentBox.text.toString()
            // setCurrentSegment also clears the search and returns the category to GOALS.
            this.setCurrentSegment(SegmentType.TEAM_ONE)
        }
        this.teamTwoSegmentButton.setOnClickListener{
            if(currentSegment == SegmentType.TEAM_TWO) return@setOnClickListener
            // Mirror of the team one handler: team one's roster is written back from playersDict
            // and its draft is kept in commentOne.
            teamDetailOne?.listPlayers?.let { teams->
                teams.clear()
                teams.addAll(playersDict)
            }
            commentOne = this.commentBox.text.toString()
            this.setCurrentSegment(SegmentType.TEAM_TWO)
        }

        // Listeners for stats category el
        this.redCardsCard.setOnClickListener{
            if(currentStatCategory == StatCategoryType.RED_CARDS) return@setOnClickListener
            this.setCurrentStatCategory(StatCategoryType.RED_CARDS)
        }
        this.yellowCardsCard.setOnClickListener{
            if(currentStatCategory == StatCategoryType.YELLOW_CARDS) return@setOnClickListener
            this.setCurrentStatCategory(StatCategoryType.YELLOW_CARDS)
        }
        this.goalsCardsCard.setOnClickListener{
            if(currentStatCategory == StatCategoryType.GOALS) return@setOnClickListener
            this.setCurrentStatCategory(StatCategoryType.GOALS)
        }
        this.commentCard.setOnClickListener{
            if(currentStatCategory == StatCategoryType.COMMENTS) return@setOnClickListener
            this.setCurrentStatCategory(StatCategoryType.COMMENTS)
        }

        // Back simply finishes the activity. Unsent comment drafts are not kept.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )
    }

    /**
     * Shows the list when set is true and the empty message otherwise. The message reads "no
     * comments" in COMMENTS and a generic no-results text in every other category.
     */
    private fun showContent(set: Boolean){
        this.playersRecycler.visibility = if(set) View.VISIBLE else View.GONE
        this.noContentMessage.visibility = if(set) View.GONE else View.VISIBLE
        if(currentStatCategory == StatCategoryType.COMMENTS){
            this.noContentMessage.text = getString(R.string.rt_no_comments_to_show)
        } else {
            this.noContentMessage.text = getString(R.string.server_no_results_to_show)
        }
    }

    /**
     * Sends a new comment for idTeam. On success with a response body, the converted comment is
     * inserted at index 0, so the newest comment is listed first. The box is then cleared and
     * updateComments refreshes the list. On failure, the list is hidden and the server message, if
     * any, is shown.
     */
    private fun setTeamComment(comment: String, idTeam: String){
        this.showLoading(true)
        val idMatch = currentMatch?.idMatch!!
        val idFixture = currentMatch?.idFixture!!

        this.refRepository.setTeamComment(idMatch, idFixture, idTeam, comment, object: ResultCallBack<KTServerResponse<RefereeFixtureComment>>{
            override fun onResult(value: KTServerResponse<RefereeFixtureComment>) {
                showLoading(false)
                if(value.success){
                    value.response?.let {
                        val newCommentModel = it.convertToModel()
                        when (currentSegment) {
                            SegmentType.TEAM_ONE ->{
                                teamDetailOne?.listComments?.add(0, newCommentModel)
                            }
                            SegmentType.TEAM_TWO ->{
                                teamDetailTwo?.listComments?.add(0, newCommentModel)
                            }
                        }
                        commentBox.text.clear()
                        updateComments()
                    }
                } else{
                    showContent(false)
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }
        })
    }

    /**
     * Sends one new stat in currentStatCategory for the player on the shown team. idGoalType is
     * passed only for goals and redCardType only for red cards. The method returns before
     * showLoading if any id is missing, so the indicator is never left on.
     */
    private fun setAddPlayerStat(idPlayer: String, minute: String,  idGoalType: String?, redCardType: RedCardType?){
        val idMatch = currentMatch?.idMatch ?: return
        val idFixture = currentMatch?.idFixture ?: return
        val idTeam = when (currentSegment) {
            SegmentType.TEAM_ONE ->  teamDetailOne?.idTeam
            SegmentType.TEAM_TWO -> teamDetailTwo?.idTeam
        } ?: return
        this.showLoading(true)

        // A success reloads through getTeamStats. That reload goes through setupDataTeam, which
        // clears the search and returns the category to GOALS.
        this.refRepository.setAddPlayerStat(idMatch, idFixture, this.currentStatCategory, idPlayer, idTeam, idGoalType, minute, redCardType, object: ResultCallBack<KTServerResponse<Any>>{
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                // A success always reloads. A failure without a message shows no dialog.
                if (value.success) {
                    this@RefereeTournamentTeamStatsActivity.getTeamStats()
                } else {
                    value.message?.let { message ->
                        showDialogResponse(message)
                    }
                }
            }
        })
    }

    /**
     * Deletes the stat in currentStatCategory identified by player and minute, with the same id
     * checks and reload-on-success as setAddPlayerStat. It is public, and this activity is passed
     * to the RemoveYellowCardListener and RedCardDeleteListener confirm listeners.
     */
    fun setDeletePlayerStat(idPlayer: String, minute: String, redCardType: RedCardType?){
        val idMatch = currentMatch?.idMatch ?: return
        val idFixture = currentMatch?.idFixture ?: return
        val idTeam = when (currentSegment) {
            SegmentType.TEAM_ONE ->  teamDetailOne?.idTeam
            SegmentType.TEAM_TWO -> teamDetailTwo?.idTeam
        } ?: return
        this.showLoading(true)

        this.refRepository.setDeletePlayerStat(idMatch, idFixture, this.currentStatCategory, idPlayer, idTeam, minute, redCardType, object: ResultCallBack<KTServerResponse<Any>>{
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    this@RefereeTournamentTeamStatsActivity.getTeamStats()
                } else {
                    value.message?.let { message ->
                        showDialogResponse(message)
                    }
                }
            }
        })
    }

    /**
     * Loads both teams of the match. The segment buttons follow the success flag, and on failure
     * the list is hidden and any server message is shown.
     */
    private fun getTeamStats() {
        this.showLoading(true)
        val idMatch = currentMatch?.idMatch!!
        val idFixture = currentMatch?.idFixture!!

        this.refRepository.getTeamStats(idMatch, idFixture, object: ResultCallBack<KTServerResponse<List<RefereeFixtureTeam>>>{
            override fun onResult(value: KTServerResponse<List<RefereeFixtureTeam>>) {
                showLoading(false)
                enableButtons(value.success)
                if(value.success){
                    // Fewer than two teams keeps the segment buttons disabled. setupDataTeam is
                    // skipped because it reads indexes 0 and 1.
                    value.response?.let {
                        // Fewer than two teams keeps the segment buttons disabled, and
                        // setupDataTeam is skipped because it reads indexes 0 and 1.
                        if(it.isEmpty() || it.size < 2){
                            enableButtons(false)
                            return@let
                        }
                        setupDataTeam(it)
                    }
                } else{
                    showContent(false)
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateComments(){
        comments.clear()
        when (currentSegment) {
            SegmentType.TEAM_ONE ->{
                teamDetailOne?.listComments?.let { comments.addAll(it) }
            }
            SegmentType.TEAM_TWO ->{
                teamDetailTwo?.listComments?.let { comments.addAll(it) }
            }
        }
        updateAdapter()
        adapterComments?.notifyDataSetChanged()
        showContent(comments.isNotEmpty())
    }

    /**
     * Index 0 becomes team one and index 1 becomes team two, and any further entries are ignored.
     * The segment buttons are enabled only if both rosters are non-empty. The working lists are
     * then emptied and repopulated through setCurrentSegment.
     */
    private fun setupDataTeam(listTeams: List<RefereeFixtureTeam>){
        this.teamDetailOne = listTeams[0].convertToModelClass()
        this.teamDetailTwo = listTeams[1].convertToModelClass()
        if (this@RefereeTournamentTeamStatsActivity.teamDetailOne?.listPlayers.isNullOrEmpty()) {
            this.enableButtons(false)
        } else if(this@RefereeTournamentTeamStatsActivity.teamDetailTwo?.listPlayers.isNullOrEmpty()){
            this.enableButtons(false)
        } else{
            this.enableButtons(true)
        }
        this.playersDict.clear()
        this.players.clear()
        this.setCurrentSegment(currentSegment)
        this.setupAdapter()
    }

    /**
     * Builds a new player adapter over players with the current category, and a new comment
     * adapter over comments, then attaches whichever one the category needs. It must run after
     * currentStatCategory changes, because the player adapter receives the category when it is
     * constructed.
     */
    private fun setupAdapter(){
        this.adapterPlayers = RTPlayerAdapter(colorClub, players, currentStatCategory, object : RTPlayerAdapter.OnRTPlayerAdapterListener {
            override fun onClickPlayer(player: RefereeFixturePlayerModel) {
            }
            // The plus button opens the add dialog. RED_CARDS and COMMENTS do nothing here,
            // because red cards use their own button.
            override fun onClickPlusBtn(player: RefereeFixturePlayerModel) {
                when(currentStatCategory){
                    StatCategoryType.YELLOW_CARDS -> {
                        // A player with two or more yellow cards cannot get another one. The
                        // yellow dialog receives no options, so only a minute is entered.
                        if(player.totalYellowCards >= 2){
                            return
                        }
                        showSelectionCustomDialog(player, listOf())
                    }
                    StatCategoryType.RED_CARDS -> {}
                    StatCategoryType.GOALS -> {
                        // Goal types with a null or empty id or name are left out. If every
                        // configured type is left out, the dialog still opens with an empty option
                        // list.
                        if(listGoalTypes.isEmpty()) return
                        val listOptions = mutableListOf<RTAddPlayerStatDialogOption>()
                        for(goalType in listGoalTypes){
                            if(goalType.idGoalType.isNullOrEmpty()
                                || goalType.name.isNullOrEmpty()
                            ){
                                continue
                            }
                            listOptions.add(
                                RTAddPlayerStatDialogOption(goalType.idGoalType, goalType.name)
                            )
                        }
                        showSelectionCustomDialog(player, listOptions)
                    }
                    StatCategoryType.COMMENTS -> {}
                }
            }
            // The minus button starts a removal. A yellow card asks for confirmation through
            // RemoveYellowCardListener, and a goal opens the minute picker. Nothing happens if the
            // count is zero or the detail list is null or empty.
            override fun onClickMinusBtn(player: RefereeFixturePlayerModel) {
                when(currentStatCategory){
                    StatCategoryType.YELLOW_CARDS -> {
                        if(player.totalYellowCards == 0){
                            return
                        }
                        player.listYellowCardDetails.let {
                            if(it.isNullOrEmpty()) return
                            this@RefereeTournamentTeamStatsActivity.showMessageTwoButton(
                                getString(R.string.rt_are_you_sure_you_want_to_remove_this_card),
                                getString(R.string.confirm_button),
                                getString(R.string.cancel_button),
                                RemoveYellowCardListener( this@RefereeTournamentTeamStatsActivity, player)
                            )
                        }
                    }
                    StatCategoryType.RED_CARDS -> {}
                    StatCategoryType.GOALS ->{
                        if(player.totalGoals == 0){
                            return
                        }
                        player.listGoalDetails.let {
                            if(it.isNullOrEmpty()) return
                            this@RefereeTournamentTeamStatsActivity.showDeleteStatOptionsDialog(player)
                        }
                    }
                    StatCategoryType.COMMENTS -> {}
                }
            }
            // Offers both red card kinds with localized labels. Each option's id is the enum name,
            // so the accept handler can match it back.
            override fun onClickAddRedCardBtn(player: RefereeFixturePlayerModel) {
                when(currentStatCategory){
                    StatCategoryType.YELLOW_CARDS -> {}
                    StatCategoryType.RED_CARDS -> {
                        val listOptions = mutableListOf<RTAddPlayerStatDialogOption>()
                        for(redCardType in listRedCardTypes){

                            val redCardString = when(redCardType){
                                RedCardType.DIRECT -> getString(R.string.rt_straight_red_card)
                                RedCardType.INDIRECT -> getString(R.string.rt_indirect_red_card)
                            }
                            listOptions.add(
                                RTAddPlayerStatDialogOption(redCardType.name, redCardString)
                            )
                        }
                        showSelectionCustomDialog(player, listOptions)
                    }
                    StatCategoryType.GOALS -> {}
                    StatCategoryType.COMMENTS -> {}
                }
            }
            // Needs a player that has a red card, plus a player id, a red card type and a detail
            // with a minute. If any of these is missing, nothing happens. Otherwise a confirmation
            // dialog is shown, and RedCardDeleteListener receives the activity, the player id, the
            // minute and the type.
            override fun onClickDeleteRedCardBtn(player: RefereeFixturePlayerModel) {
                if (!player.hasRedCard){
                    return
                }
                val idPlayer = player.idPlayer ?: return
                val redCardType = player.redCardType ?: return
                when(currentStatCategory){
                    StatCategoryType.YELLOW_CARDS -> {}
                    StatCategoryType.RED_CARDS -> {
                        if (!player.hasRedCard){
                            return
                        }
                        player.redCardDetail.let {
                            val minute = it?.minute ?: return
                            this@RefereeTournamentTeamStatsActivity.showMessageTwoButton(
                                getString(R.string.rt_are_you_sure_you_want_to_remove_this_card),
                                getString(R.string.confirm_button),
                                getString(R.string.cancel_button),
                                RedCardDeleteListener( this@RefereeTournamentTeamStatsActivity, idPlayer, minute, redCardType)
                            )
                        }

                    }
                    StatCategoryType.GOALS -> {}
                    StatCategoryType.COMMENTS -> {}
                }
            }
        })
        // Built over the shared comments list, which updateComments later refills in place.
        this.adapterComments = RTCommentAdapter(colorClub, comments)
        this.updateAdapter()
    }

    /**
     * COMMENTS uses the comment adapter, and every other category uses the player adapter. Either
     * adapter may still be null before setupAdapter first runs.
     */
    private fun updateAdapter(){
        when(currentStatCategory){
            StatCategoryType.COMMENTS ->{
                this.playersRecycler.adapter = adapterComments
            }
            else -> {
                this.playersRecycler.adapter = adapterPlayers
            }
        }
    }

    /**
     * Sums over playersDict, the full roster rather than the search results, so filtering never
     * changes the totals. A player counts at most once for red cards. Example: one player with 2
     * yellow cards, 1 goal and a red card, and another with 1 yellow card and no goals, give red
     * 1, yellow 3, goals 1.
     */
    private fun updateTotalStats(){
        var redCards = 0
        var yellowCards = 0
        var goals = 0
        for(player in playersDict){
            redCards += if(player.hasRedCard) 1 else 0
            yellowCards += player.totalYellowCards
            goals += player.totalGoals
        }
        this.redCardsCountText.text = redCards.toString()
        this.yellowCardsCountText.text = yellowCards.toString()
        this.goalsCountText.text = goals.toString()
    }

    /**
     * Opens the non-cancelable add dialog for one player, or does nothing when the player has no
     * id. It uses black when colorClub is null, and shows nothing if fragmentManager is null.
     */
    private fun showSelectionCustomDialog(player: RefereeFixturePlayerModel, listData: List<RTAddPlayerStatDialogOption>){
        val playerId = player.idPlayer ?: return
        val fragment: RTAddPlayerStatDialogFragment = RTAddPlayerStatDialogFragment.newInstance(
            colorClub ?: "#000000", currentStatCategory, player, listData, object: RTAddPlayerStatDialogFragment.RTAddPlayerStatDialogListener {
                override fun onCancelButton() {}
                // A goal is sent only if the chosen option's id matches a configured goal type and
                // is non-empty. A yellow card needs only the minute. A red card maps the option id
                // back to a RedCardType by enum name.
                override fun onClickAcceptButton(minute: String, optionSelected: RTAddPlayerStatDialogOption?) {
                    when(currentStatCategory){
                        StatCategoryType.GOALS -> {
                            if(optionSelected != null){
                                val idGoalType =  listGoalTypes.find { it.idGoalType == optionSelected.id}?.idGoalType ?: return
                                if(idGoalType.isNotEmpty()) {
                                    setAddPlayerStat(playerId, minute, idGoalType, null)
                                }
                            }
                        }
                        StatCategoryType.YELLOW_CARDS ->{
                            this@RefereeTournamentTeamStatsActivity.setAddPlayerStat(playerId, minute, null, null)
                        }
                        StatCategoryType.RED_CARDS ->{
                            if(optionSelected != null){
                                val redCardType = listRedCardTypes.find { it.name == optionSelected.id} ?: return
                                this@RefereeTournamentTeamStatsActivity.setAddPlayerStat(playerId, minute, null, redCardType)
                            }
                        }
                        StatCategoryType.COMMENTS -> {}
                    }
                }
            }
        )
        if (fragmentManager != null) {
            fragment.show(fragmentManager, "dialog_custom_referee_tournament_add_stat")
        }
        fragment.isCancelable = false
    }

    /**
     * Lists the player's recorded minutes for the current category, preselecting position 0. The
     * chosen position indexes back into the same array, and that minute string is sent to
     * setDeletePlayerStat. Only yellow cards and goals are handled, and any exception thrown in
     * the choice handler is caught and ignored.
     */
    fun showDeleteStatOptionsDialog(player: RefereeFixturePlayerModel) {

        val playerId = player.idPlayer ?: return
        val options = this.getOptionsForAddMinutes(player)

        showListChoiceDialog(options, 0, getString(R.string.rt_select_the_minute_you_want_to_remove),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener{
                override fun onCancel() {}
                override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                    try {
                        when(currentStatCategory){
                            StatCategoryType.YELLOW_CARDS -> {
                                val minute = options[posSelected]
                                setDeletePlayerStat(playerId, minute, null)
                            }
                            StatCategoryType.GOALS ->{
                                val minute = options[posSelected]
                                setDeletePlayerStat(playerId, minute, null)
                            }
                            StatCategoryType.RED_CARDS -> {}
                            StatCategoryType.COMMENTS -> {}
                        }

                    } catch (e: Exception){

                    }
                }
            })
    }

    /**
     * Collects the minute of each yellow card or goal detail, skipping details whose minute is
     * null. For example, minutes "12", null and "80" give the options "12" and "80". Other
     * categories, or a null detail list, give an empty array.
     */
    private fun getOptionsForAddMinutes(player: RefereeFixturePlayerModel): Array<String>{
        val list = mutableListOf<String>()
        when(currentStatCategory){
            StatCategoryType.YELLOW_CARDS -> {
                val listDetails = player.listYellowCardDetails ?: return list.toTypedArray()
                for(detail in listDetails){
                    val minute = detail.minute ?: continue
                    list.add(minute)
                }
            }
            StatCategoryType.GOALS ->{
                val listDetails = player.listGoalDetails ?: return list.toTypedArray()
                for(detail in listDetails){
                    val minute = detail.minute ?: continue
                    list.add(minute)
                }
            }
            StatCategoryType.RED_CARDS -> {}
            StatCategoryType.COMMENTS -> {}
        }
        return list.toTypedArray()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun searchPlayer(text: String) {
        this.players.clear()
        if (text.isEmpty()){
            this.players.addAll(playersDict)
        } else {
            for (player in playersDict) {
                val playerName = player.name ?: continue
                if (playerName.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault()))) {
                    this.players.add(player)
                }
            }
        }
        this.showContent(players.isNotEmpty())
        setupAdapter()
    }

    /**
     * Every branch applies the same pattern. It sets the category, highlights its card in the club
     * colour and grays the other three. It shows either the search row or the comment widgets,
     * sets the header, and attaches and rebuilds the adapters. The player categories all share
     * players, so the current search results survive a switch between them.
     */
    private fun setCurrentStatCategory(category: StatCategoryType){
        val primary = Color.parseColor(colorClub)
        when (category){
            StatCategoryType.GOALS -> {
                this.showContent(players.isNotEmpty())
                this.currentStatCategory = StatCategoryType.GOALS
                this.parentSearch.visibility = View.VISIBLE
                this.commentBox.visibility = View.GONE
                this.headerHistoryComment.visibility = View.GONE
                this.playersRecycler.visibility = View.VISIBLE
                this.saveCommentBtn.visibility = View.GONE
                this.headerCardText.text = getString(R.string.rt_goals_register)
                this.redCardsCard.setCardBackgroundColor(Color.WHITE)
                this.redCardsIcon.setImageResource(R.drawable.ic_rt_gray_cards)
                this.redCardsTitleText.setTextColor(Color.LTGRAY)
                this.redCardsCountText.setTextColor(Color.LTGRAY)
                this.yellowCardsCard.setCardBackgroundColor(Color.WHITE)
                this.yellowCardsIcon.setImageResource(R.drawable.ic_rt_gray_cards)
                this.yellowCardsTitleText.setTextColor(Color.LTGRAY)
                this.yellowCardsCountText.setTextColor(Color.LTGRAY)
                this.goalsCardsCard.setCardBackgroundColor(primary)
                this.goalsIcon.setImageResource(R.drawable.ic_rt_goal)
                this.goalsTitleText.setTextColor(Color.BLACK)
                this.goalsCountText.setTextColor(Color.BLACK)
                this.commentCard.setCardBackgroundColor(Color.WHITE)
                this.commentIcon.setImageResource(R.drawable.ic_rt_comments_gray)
                this.commentTitleText.setTextColor(Color.LTGRAY)
                this.commentBox.setTextColor(Color.LTGRAY)
                this.updateAdapter()
                this.setupAdapter()
            }
            StatCategoryType.YELLOW_CARDS ->{
                this.showContent(players.isNotEmpty())
                this.currentStatCategory = StatCategoryType.YELLOW_CARDS
                this.parentSearch.visibility = View.VISIBLE
                this.playersRecycler.visibility = View.VISIBLE
                this.commentBox.visibility = View.GONE
                this.headerHistoryComment.visibility = View.GONE
                this.saveCommentBtn.visibility = View.GONE
                this.headerCardText.text = getString(R.string.rt_yellow_card_register)
                this.redCardsCard.setCardBackgroundColor(Color.WHITE)
                this.redCardsIcon.setImageResource(R.drawable.ic_rt_gray_cards)
                this.redCardsTitleText.setTextColor(Color.LTGRAY)
                this.redCardsCountText.setTextColor(Color.LTGRAY)
                this.yellowCardsCard.setCardBackgroundColor(primary)
                this.yellowCardsIcon.setImageResource(R.drawable.ic_rt_yellow_cards)
                this.yellowCardsTitleText.setTextColor(Color.BLACK)
                this.yellowCardsCountText.setTextColor(Color.BLACK)
                this.goalsCardsCard.setCardBackgroundColor(Color.WHITE)
                this.goalsIcon.setImageResource(R.drawable.ic_rt_goals_gray)
                this.goalsTitleText.setTextColor(Color.LTGRAY)
                this.goalsCountText.setTextColor(Color.LTGRAY)
                this.commentCard.setCardBackgroundColor(Color.WHITE)
                this.commentIcon.setImageResource(R.drawable.ic_rt_comments_gray)
                this.commentTitleText.setTextColor(Color.LTGRAY)
                this.commentBox.setTextColor(Color.LTGRAY)
                this.updateAdapter()
                this.setupAdapter()
            }
            StatCategoryType.RED_CARDS ->{
                this.showContent(players.isNotEmpty())
                this.currentStatCategory = StatCategoryType.RED_CARDS
                this.parentSearch.visibility = View.VISIBLE
                this.playersRecycler.visibility = View.VISIBLE
                this.commentBox.visibility = View.GONE
                this.headerHistoryComment.visibility = View.GONE
                this.saveCommentBtn.visibility = View.GONE
                this.headerCardText.text = getString(R.string.rt_red_card_register)
                this.redCardsCard.setCardBackgroundColor(primary)
                this.redCardsIcon.setImageResource(R.drawable.ic_rt_red_cards)
                this.redCardsTitleText.setTextColor(Color.BLACK)
                this.redCardsCountText.setTextColor(Color.BLACK)
                this.yellowCardsCard.setCardBackgroundColor(Color.WHITE)
                this.yellowCardsIcon.setImageResource(R.drawable.ic_rt_gray_cards)
                this.yellowCardsTitleText.setTextColor(Color.LTGRAY)
                this.yellowCardsCountText.setTextColor(Color.LTGRAY)
                this.goalsCardsCard.setCardBackgroundColor(Color.WHITE)
                this.goalsIcon.setImageResource(R.drawable.ic_rt_goals_gray)
                this.goalsTitleText.setTextColor(Color.LTGRAY)
                this.goalsCountText.setTextColor(Color.LTGRAY)
                this.commentCard.setCardBackgroundColor(Color.WHITE)
                this.commentIcon.setImageResource(R.drawable.ic_rt_comments_gray)
                this.commentTitleText.setTextColor(Color.LTGRAY)
                this.commentBox.setTextColor(Color.LTGRAY)
                this.updateAdapter()
                this.setupAdapter()
            }
            StatCategoryType.COMMENTS ->{
                this.showContent(comments.isNotEmpty())
                this.currentStatCategory = StatCategoryType.COMMENTS
                this.parentSearch.visibility = View.GONE
                this.commentBox.visibility = View.VISIBLE
                this.headerHistoryComment.visibility = View.VISIBLE
                this.saveCommentBtn.visibility = View.VISIBLE
                this.playersRecycler.visibility = View.VISIBLE
                this.headerCardText.text = getString(R.string.rt_add_your_comment)
                this.redCardsCard.setCardBackgroundColor(Color.WHITE)
                this.redCardsIcon.setImageResource(R.drawable.ic_rt_gray_cards)
                this.redCardsTitleText.setTextColor(Color.LTGRAY)
                this.redCardsCountText.setTextColor(Color.LTGRAY)
                this.yellowCardsCard.setCardBackgroundColor(Color.WHITE)
                this.yellowCardsIcon.setImageResource(R.drawable.ic_rt_gray_cards)
                this.yellowCardsTitleText.setTextColor(Color.LTGRAY)
                this.yellowCardsCountText.setTextColor(Color.LTGRAY)
                this.goalsCardsCard.setCardBackgroundColor(Color.WHITE)
                this.goalsIcon.setImageResource(R.drawable.ic_rt_goals_gray)
                this.goalsTitleText.setTextColor(Color.LTGRAY)
                this.goalsCountText.setTextColor(Color.LTGRAY)
                this.commentCard.setCardBackgroundColor(primary)
                this.commentIcon.setImageResource(R.drawable.ic_rt_comments)
                this.commentTitleText.setTextColor(Color.BLACK)
                this.commentBox.setTextColor(Color.BLACK)
                // The comments category first reloads comments from the shown team, so a newly
                // shown team never lists the previous team's comments.
                this.updateComments()
                this.setupAdapter()
            }
        }
    }

    /**
     * The two segment buttons are always enabled or disabled together.
     */
    private fun enableButtons(set: Boolean) {
        this.teamOneSegmentButton.isEnabled = set
        this.teamTwoSegmentButton.isEnabled = set
    }

    /**
     * Selects a team. The chosen segment gets a club-tinted background with white text, and the
     * other gets the plain background with club-coloured text. The search is cleared and the
     * keyboard closed. playersDict and players are refilled from the team's roster, the team's
     * draft comment is restored, and the category returns to GOALS.
     */
    private fun setCurrentSegment(segment: SegmentType) {
        val background = this.getDrawable(R.drawable.rt_white_full_rounded_bg)
        background?.setColorFilter(Color.parseColor(colorClub), PorterDuff.Mode.SRC_IN)
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        when(segment) {
            SegmentType.TEAM_ONE -> {
                this.currentSegment = SegmentType.TEAM_ONE
                this.teamOneSegmentButton.background = background
                this.teamOneSegmentButtonText.setTextColor(Color.WHITE)
                this.teamTwoSegmentButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                this.teamTwoSegmentButtonText.setTextColor(Color.parseColor(colorClub))
                // Clearing a non-empty search fires the TextWatcher, which runs searchPlayer on
                // the roster still in playersDict. Both lists are then cleared and refilled from
                // the newly selected team.
                this.searchText.text.clear()
                this.searchText.clearFocus()
                imm.hideSoftInputFromWindow(this.searchText.windowToken, 0)
                playersDict.clear()
                this.players.clear()
                // When listPlayers is null, this block is skipped. The showContent call inside
                // setCurrentStatCategory then shows the empty message, because players is empty.
                this.teamDetailOne?.listPlayers?.let {
                    if (it.isNotEmpty()) {
                        playersDict.addAll(it)
                        players.addAll(it)
                        showContent(true)
                    } else {
                        showContent(false)
                    }
                }
                this.commentBox.setText(commentOne ?: "")
                this.setCurrentStatCategory(StatCategoryType.GOALS)
            }
            SegmentType.TEAM_TWO -> {
                this.currentSegment = SegmentType.TEAM_TWO
                this.teamOneSegmentButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                this.teamOneSegmentButtonText.setTextColor(Color.parseColor(colorClub))
                this.teamTwoSegmentButton.background = background
                this.teamTwoSegmentButtonText.setTextColor(Color.WHITE)
                this.searchText.text.clear()
                this.searchText.clearFocus()
                imm.hideSoftInputFromWindow(this.searchText.windowToken, 0)
                playersDict.clear()
                this.players.clear()
                this.teamDetailTwo?.listPlayers?.let {
                    if (it.isNotEmpty()) {
                        playersDict.addAll(it)
                        players.addAll(it)
                        showContent(true)
                    } else {
                        showContent(false)
                    }
                }
                this.commentBox.setText(commentTwo ?: "")
                this.setCurrentStatCategory(StatCategoryType.GOALS)
            }
        }
        // Runs last, after playersDict holds the new team's roster, so the counts describe the
        // team now shown.
        this.updateTotalStats()
    }

}
