/*
 * Shows the live detail of one tournament match, with its header, both teams with their icons and
 * scores, and a timeline of match events built as views in code. onCreate binds the views and
 * reads the tournament, category, configuration and selected fixture from the shared
 * PlayerTournamentsModuleContext instance. getMatchDetail then fetches the detail through the
 * repository, stores it in detailLiveMatch and redraws through setupInfo. After each response a
 * ten-second CountDownTimer is restarted, and when it runs out it only reveals a refresh view. A
 * swipe or a tap on that view starts the fetch again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsLiveTimeLineAction
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsMatchLiveResult
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsMatchLiveResultDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsMatchLiveResultTimeline
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

class PlayerTournamentsLiveResultDetailActivity : KTClubesActivity() {
    private var mMember: ClubMember? = null
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private lateinit var parentLayout: ViewGroup
    private var tournament: PlayerTournaments? = null
    private var category: PlayerTournamentsCategory? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private lateinit var noContentMessage: TextView
    lateinit var parentSwipe: SwipeRefreshLayout
    lateinit var parentRefresh: ViewGroup
    lateinit var parentRefreshView: ViewGroup
    lateinit var timerRefresh: CountDownTimer
    private lateinit var parentCard : CardView
    private lateinit var headerImage : ImageView
    private lateinit var headerText : TextView
    private lateinit var headerSecondaryText : TextView
    private lateinit var teamOneImage: ImageView
    private lateinit var teamOneName: TextView
    private lateinit var teamOneResult: TextView
    private lateinit var teamTwoImage: ImageView
    private lateinit var teamTwoName: TextView
    private lateinit var teamTwoResult: TextView
    private lateinit var parentTimeLineCard: CardView
    private lateinit var parentItemsTime: LinearLayout
    private var selectedResult : PlayerTournamentsMatchLiveResult? = null
    /**
     * Holds the last successful detail response, and setupInfo draws only from it. It stays null
     * until the first fetch succeeds, and a later response whose body is null leaves it unchanged.
     */
    private var detailLiveMatch : PlayerTournamentsMatchLiveResultDetailResponse? = null
    private var config : PlayerTournamentsConfiguration? = null
    /**
     * setContentView runs before super.onCreate, and the view lookups that follow all depend on
     * that layout being set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_live_result_detail)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        parentSwipe = findViewById(R.id.parentSwipe)
        parentRefresh = findViewById(R.id.parent_refresh)
        parentRefreshView = findViewById(R.id.parent_refresh_view)
        parentCard = findViewById(R.id.parentCard)
        headerImage = findViewById(R.id.headerImage)
        headerText = findViewById(R.id.headerText)
        headerSecondaryText = findViewById(R.id.headerSecondaryText)
        teamOneImage = findViewById(R.id.teamOneImage)
        teamOneName = findViewById(R.id.nameTeamOne)
        teamOneResult = findViewById(R.id.resultTeamOne)
        teamTwoImage = findViewById(R.id.teamTwoImage)
        teamTwoName = findViewById(R.id.nameTeamTwo)
        teamTwoResult = findViewById(R.id.resultTeamTwo)
        parentTimeLineCard = findViewById(R.id.parentTimeLineCard)
        parentItemsTime = findViewById(R.id.parentItemsTime)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setTitle(getString(R.string.pt_live))
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())


        // The first setupInfo call here finds detailLiveMatch still null, so it only hides the
        // cards and shows the no-data text until the fetch answers. Without a module context
        // nothing is fetched at all.
        if (moduleContext != null) {
            tournament = moduleContext?.tournamentSelected
            category = moduleContext?.categorySelected
            config = moduleContext?.configuration
            selectedResult = moduleContext?.liveResultFixture
            setupInfo()
            getMatchDetail()
        }else {
           showContent(false)
        }


        // Both the swipe gesture and the tap on parentRefresh reuse the same fetch, so each
        // refresh replaces the whole screen content.
        parentSwipe.setOnRefreshListener {
            getMatchDetail()
        }

        parentRefresh.setOnClickListener {
            getMatchDetail()
        }
        // This only builds the timer, it does not start it. Its first start comes from
        // reStartTimer inside the fetch callback, which needs timerRefresh to be assigned by then.
        initTimer()
    }
    /**
     * Toggles the two match cards and the no-data message in opposite directions, so only one of
     * the two is ever visible.
     */
    private fun showContent(set:Boolean){
        parentTimeLineCard.visibility = if (set) View.VISIBLE else View.GONE
        parentCard.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }
    /**
     * Rebuilds the whole screen from detailLiveMatch. If either the response or its match is null,
     * it shows the no-data state and leaves the earlier views untouched.
     */
    private fun setupInfo() {
        val mLiveMatch = detailLiveMatch
        if (mLiveMatch == null) {
            showContent(false)
            return
        }
        val mMatch = mLiveMatch.match
        if (mMatch == null) {
            showContent(false)
            return
        }
        showContent(true)
        headerImage.setImageResource(R.drawable.ic_live_icon)
        headerText.setTextColor(Color.parseColor("#035EE5"))
        val timeLine = mLiveMatch.minute ?: ""
        val minute = this.getString(R.string.pt_minute)
        // A null minute becomes empty, so the header then ends in a bare apostrophe after the
        // minute label.
        val finalInfo = "${minute} ${timeLine}'"
        val title = this.getString(R.string.pt_live_match)
        val headerBuilder = SpannableStringBuilder()
            .append(title)
            .append(" ")
            .append(finalInfo)
        // The title is appended first, so titleStart is 0 and only the title part is bold. For a
        // minute of "23", the text reads title, space, minute label, space, "23'", with only the
        // title bold.
        val titleStart = headerBuilder.indexOf(title)
        val titleEnd = titleStart + title.length
        headerBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            titleStart,
            titleEnd,
            0
        )
        headerText.text =headerBuilder
        headerSecondaryText.text = mMatch.tournamentFixture
        teamOneName.text = mMatch.nameTeam1
        // An icon is loaded through Picasso only when its URL is non-empty. Otherwise the empty
        // thumbnail is set explicitly, so an image from an earlier refresh does not linger.
        if(!mMatch.iconTeam1.isNullOrEmpty()) {
            Picasso.with(this).load(mMatch.iconTeam1).into(teamOneImage)
        }else {
            teamOneImage.setImageResource(R.drawable.thumbail_empty)
        }
        teamOneResult.text = mMatch.resultTeam1

        teamTwoName.text = mMatch.nameTeam2
        if(!mMatch.iconTeam2.isNullOrEmpty()) {
            Picasso.with(this).load(mMatch.iconTeam2).into(teamTwoImage)
        }else {
            teamTwoImage.setImageResource(R.drawable.thumbail_empty)
        }
        teamTwoResult.text = mMatch.resultTeam2

        // Old timeline rows are cleared before new ones are added. Without this step, every
        // refresh would append a duplicate set of rows.
        parentItemsTime.removeAllViews()
        val timeline = mLiveMatch.timeline
        // The highlights header is added whenever the timeline is non-null, even when the list is
        // empty. It is left out only when the timeline is null.
        if (timeline != null) {
            val header = TextView(this)
            header.text = this.getString(R.string.pt_match_highlights)
            header.setTypeface(null, Typeface.BOLD)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0,10,0,10)
            header.layoutParams = params
            header.textAlignment = View.TEXT_ALIGNMENT_CENTER
            parentItemsTime.addView(header)

            for (item in timeline) {
                val extraView = createExtraView(item)
                parentItemsTime.addView(extraView)
            }
        }


    }
    /**
     * The call returns silently, without a request or a loading indicator, when the tournament,
     * category or fixture id is missing.
     */
    private fun getMatchDetail() {
        val tournamentId = tournament?.id ?: return
        val categoryId = category?.idCategory ?: return
        val matchId = selectedResult?.id ?: return
        showLoading(true)
        tournamentRepository.getPlayerMatchLiveResultDetail(tournamentId, categoryId, matchId,
            object : ResultCallBack<KTServerResponse<PlayerTournamentsMatchLiveResultDetailResponse>> {
                override fun onResult(netWorkResponse: KTServerResponse<PlayerTournamentsMatchLiveResultDetailResponse>) {
                    // The loading indicator, the swipe spinner and the timer are reset on every
                    // response, whether it succeeds or fails. The ten-second countdown therefore
                    // always starts from the latest answer.
                    showLoading(false)
                    hideRefreshAndShow()
                    reStartTimer()
                    // A successful response with a null body changes nothing on screen. A failure
                    // hides the content and shows the server message in a dialog only when one is
                    // present.
                    if (netWorkResponse.success == true) {
                        val mResponse = netWorkResponse.response
                        if (mResponse != null) {
                            detailLiveMatch = mResponse
                            setupInfo()
                        }
                    }else {
                        showContent(false)
                        netWorkResponse.message?.let { showDialogResponse(it) }
                    }
                }
            })
    }
    /**
     * Builds one timeline entry as a vertical container. It holds a horizontal row, with the icon
     * followed by the text column, and then a one-pixel gray separator line.
     */
    private fun createExtraView(item: PlayerTournamentsMatchLiveResultTimeline): View {
        val context = this
        val mainContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        val rowLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, 10)
            }
        }
        mainContainer.addView(rowLayout)

        val statusItem = item.actionStatus
        val imageIcon = ImageView(context).apply {
            // LinearLayout.LayoutParams takes raw pixels here, so the icon is 50 by 50 pixels
            // whatever the screen density.
            layoutParams = LinearLayout.LayoutParams(50, 50).apply {
                setMargins(10, 0, 10, 0)
            }
            setImageResource(getDrawableForAction(item.actionStatus))
        }
        rowLayout.addView(imageIcon)

        val textLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A zero width with weight 1 makes the text column fill all the width left over after
            // the icon and its margins.
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
        }
        val actionText = item.actionText
        if (!actionText.isNullOrEmpty()) {
            val tituloText = TextView(context).apply {

                val timeLine = item.minute ?: ""
                // Comment entries show only their text. Every other action is prefixed with its
                // minute, so minute "45" and text "Goal" become "45' Goal". The whole line is then
                // bolded, since indexOf finds it at 0.
                val finalInfo = if (statusItem == PlayerTournamentsLiveTimeLineAction.COMENTARY)
                    actionText
                else "${timeLine}' ${actionText}"

                val headerBuilder = SpannableStringBuilder()
                    .append(finalInfo)

                val titleStart = headerBuilder.indexOf(finalInfo)
                val titleEnd = titleStart + finalInfo.length
                headerBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    titleStart,
                    titleEnd,
                    0
                )
                text = headerBuilder
            }
            textLayout.addView(tituloText)
        }

        // The description is added as a separate, unstyled line only when it is non-empty. An
        // entry with neither text nor description keeps just its icon and separator.
        if (!item.description.isNullOrEmpty()) {
            val descText = TextView(context).apply {
                text = item.description
            }
            textLayout.addView(descText)
        }
        rowLayout.addView(textLayout)

        val separator = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1
            ).apply {
                setMargins(0, 10, 0, 10)
            }
            setBackgroundColor(Color.GRAY)
        }
        mainContainer.addView(separator)
        return mainContainer
    }

    /**
     * The when is exhaustive over the enum and has no else branch, so any new action value forces
     * a new branch here. RED_CARD and RED_CARD_DIRECT share the same drawable.
     */
    private fun getDrawableForAction(statusItem: PlayerTournamentsLiveTimeLineAction): Int {
        return when (statusItem) {
            PlayerTournamentsLiveTimeLineAction.UNKNOWN -> R.drawable.thumbail_empty
            PlayerTournamentsLiveTimeLineAction.GOAL -> R.drawable.ic_pt_goal
            PlayerTournamentsLiveTimeLineAction.YELLOW_CARD -> R.drawable.ic_rt_yellow_card
            PlayerTournamentsLiveTimeLineAction.RED_CARD -> R.drawable.ic_rt_red_card
            PlayerTournamentsLiveTimeLineAction.COMENTARY -> R.drawable.ic_comments_icon
            PlayerTournamentsLiveTimeLineAction.RED_CARD_DIRECT -> R.drawable.ic_rt_red_card
            PlayerTournamentsLiveTimeLineAction.RED_CARD_INDIRECT -> R.drawable.ic_indirect_red_card
            PlayerTournamentsLiveTimeLineAction.CHANGE -> R.drawable.ic_pt_change
        }
    }

    //MARK:- REFRESH TIMER

    private fun initTimer() {
        // The timer runs for 10000 ms and ticks every 1000 ms, and onTick does nothing. Only
        // onFinish matters: it reveals parentRefreshView rather than fetching on its own, leaving
        // the user to refresh.
        timerRefresh = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                parentRefreshView.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Besides hiding the loading view, this clears the swipe spinner, which would otherwise keep
     * spinning after a pull-to-refresh.
     */
    private fun hideRefreshAndShow() {
        showLoading(false)
        parentSwipe.isRefreshing = false
    }
    /**
     * The timer is cancelled before it is started again, so overlapping responses never leave two
     * countdowns running. The refresh view is hidden at once, so it only reappears after ten
     * seconds with no new response.
     */
    private fun reStartTimer() {
        timerRefresh.cancel()
        parentRefreshView.visibility = View.GONE
        timerRefresh.start()
    }
    private fun stopTimer() {
        timerRefresh.cancel()
    }
    //MARK:- ON DESTROY
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps onFinish from changing the visibility of views that belong to a
        // destroyed activity.
        stopTimer()
    }
}
