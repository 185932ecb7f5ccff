/*
 * Shows the referee report for one tournament match: the score, the team names, and lists of
 * goals, yellow cards, red cards and comments. onCreate binds the views and sets the section
 * titles from configuration. It then reads the tournament, category, configuration and report
 * fixture from the shared PlayerTournamentsModuleContext singleton. Only when fixture, tournament
 * and category are all present does it ask the repository for the detail; otherwise the no-content
 * message is shown. The repository callback either rebuilds each section from freshly inflated
 * rows or hides the content and shows the server message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsFixture
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsFixtureComment
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsFixtureDetailSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsFixturePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

class PlayerTournamentRefereeReportDetailActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var tournamentRepository: PlayerTournamentsRepository

    private var tournament: PlayerTournaments? = null
    private var category: PlayerTournamentsCategory? = null
    private var config: PlayerTournamentsConfiguration? = null
    private var currentFixture: PlayerTournamentsFixture? = null
    private var mMember: ClubMember? = null
    private var moduleContext: PlayerTournamentsModuleContext? = null

    private lateinit var teamOneName: TextView
    private lateinit var teamOneResult: TextView
    private lateinit var teamTwoName: TextView
    private lateinit var teamTwoResult: TextView

    // Stats vars
    private lateinit var titleGoals: TextView
    private lateinit var parentStatsGoals: LinearLayout
    private lateinit var titleYellowCards: TextView
    private lateinit var parentStatsYellowCards: LinearLayout
    private lateinit var titleRedCards: TextView
    private lateinit var parentStatsRedCards: LinearLayout
    private lateinit var titleComments: TextView
    private lateinit var parentStatsComments: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournament_result_detail)
        super.onCreate(savedInstanceState)

        // Views
        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noContentMessage)
        teamOneName = findViewById(R.id.nameTeamOne)
        teamOneResult = findViewById(R.id.resultTeamOne)
        teamTwoName = findViewById(R.id.nameTeamTwo)
        teamTwoResult = findViewById(R.id.resultTeamTwo)
        titleGoals = findViewById(R.id.titleGoals)
        parentStatsGoals = findViewById(R.id.parentStatsGoals)
        titleYellowCards = findViewById(R.id.titleYellowCards)
        parentStatsYellowCards = findViewById(R.id.parentStatsYellowCards)
        titleRedCards = findViewById(R.id.titleRedCards)
        parentStatsRedCards = findViewById(R.id.parentStatsRedCards)
        titleComments = findViewById(R.id.titleComments)
        parentStatsComments = findViewById(R.id.parentStatsComments)

        // Utilities
        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setTitle(getString(R.string.pt_match_schedule))
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)

        // Data
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())
        // Gather info
        moduleContext?.let {
            tournament = it.tournamentSelected
            category = it.categorySelected
            config = it.configuration
            currentFixture = it.refereeReportFixture
            // Titles are applied before the presence check, so they are set even when the
            // no-content message ends up shown.
            setupConfig()
            // These three objects are required because getMatchDetail dereferences them with !!,
            // while config may stay null and only changes labels.
            if (currentFixture != null && tournament != null && category != null) {
                getMatchDetail()
            } else {
                showContent(false)
            }
        } ?: run {
            // With no module context, setupConfig never runs, so the section titles keep whatever
            // text the layout defines.
            showContent(false)
        }
    }

    /**
     * Both views are always set together, so the content and the not-found message are never
     * visible at the same time.
     */
    private fun showContent(set: Boolean) {
        // Show parent layout OR the not found message
        parentLayout.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setupConfig() {
        // Each title uses the configuration label when it is non-null, and the bundled string
        // resource otherwise.
        titleGoals.text = config?.labelGoalsRefereeReport ?: getString(R.string.pt_goals)
        titleYellowCards.text = config?.labelYellowCardsRefereeReport ?: getString(R.string.pt_yellow_cards)
        titleRedCards.text = config?.labelRedCardsRefereeReport ?: getString(R.string.pt_red_cards)
        titleComments.text = config?.labelCommentsRefereeReport ?: getString(R.string.pt_comments)
    }

    /**
     * Precondition: tournament.id, category.idCategory, and both idTournamentFixture and id of
     * currentFixture must be non-null, or the !! operators throw NullPointerException. onCreate
     * checks only the objects, not these ids.
     */
    private fun getMatchDetail() {
        showLoading(true)
        tournamentRepository.getRefereeFixtureDetail(
            tournament?.id!!,
            category?.idCategory!!,
            currentFixture?.idTournamentFixture!!,
            currentFixture?.id!!,
            object : ResultCallBack<KTServerResponse<PlayerTournamentsFixtureDetailSection>> {
                override fun onResult(value: KTServerResponse<PlayerTournamentsFixtureDetailSection>) {
                    // Loading is hidden before branching, so the progress view clears on both
                    // success and failure.
                    showLoading(false)
                    if (value.success) {
                        // A successful response with a null body leaves every section untouched
                        // and shows no message.
                        value.response?.let {
                            setupResultData(it)
                            setupGoalsData(it.listPlayersGoals)
                            setupYellowCardsData(it.listPlayersYellowCards)
                            setupRedCardsData(it.listPlayersRedCards)
                            setupCommentsData(it.listPlayersComments)
                        }
                    } else {
                        // On failure the content is hidden, and a dialog appears only when the
                        // server sent a message.
                        showContent(false)
                        value.message?.let { showDialogResponse(it) }
                    }
                }
            }
        )
    }

    private fun setupResultData(detail: PlayerTournamentsFixtureDetailSection) {
        // A missing score shows "0". For example, resultTeamOne null and resultTeamTwo "2" display
        // as 0 against 2.
        teamOneResult.text = detail.resultTeamOne ?: "0"
        teamTwoResult.text = detail.resultTeamTwo ?: "0"
        teamOneName.text = detail.nameTeamOne ?: getString(R.string.rt_team_one)
        teamTwoName.text = detail.nameTeamTwo ?: getString(R.string.rt_team_two)
    }

    /**
     * The container is cleared first, so calling this again replaces the rows instead of appending
     * to them. A null or empty list yields exactly one no-content row.
     */
    private fun setupGoalsData(listPlayers: List<PlayerTournamentsFixturePlayer>?) {
        parentStatsGoals.removeAllViews()
        if (!listPlayers.isNullOrEmpty()) {
            for (player in listPlayers) {
                parentStatsGoals.addView(createCustomPlayerView(player))
            }
        } else {
            // The empty-section text comes from configuration, falling back to the
            // server_not_found string.
            parentStatsGoals.addView(createNoContentView(
                config?.labelNoContentGoalsRefereeReport ?: getString(R.string.server_not_found)
            ))
        }
    }

    /**
     * Same rebuild rule as the goals section, using the yellow-card container and its own empty
     * label.
     */
    private fun setupYellowCardsData(listPlayers: List<PlayerTournamentsFixturePlayer>?) {
        parentStatsYellowCards.removeAllViews()
        if (!listPlayers.isNullOrEmpty()) {
            for (player in listPlayers) {
                parentStatsYellowCards.addView(createCustomPlayerView(player))
            }
        } else {
            parentStatsYellowCards.addView(createNoContentView(
                config?.labelNoContentYellowCardsRefereeReport ?: getString(R.string.server_not_found)
            ))
        }
    }

    /**
     * Same rebuild rule as the goals section, using the red-card container and its own empty
     * label.
     */
    private fun setupRedCardsData(listPlayers: List<PlayerTournamentsFixturePlayer>?) {
        parentStatsRedCards.removeAllViews()
        if (!listPlayers.isNullOrEmpty()) {
            for (player in listPlayers) {
                parentStatsRedCards.addView(createCustomPlayerView(player))
            }
        } else {
            parentStatsRedCards.addView(createNoContentView(
                config?.labelNoContentRedCardsRefereeReport ?: getString(R.string.server_not_found)
            ))
        }
    }

    /**
     * Comments get their own row layout, but follow the same clear-then-fill and single-empty-row
     * rule as the stat sections.
     */
    private fun setupCommentsData(listComments: List<PlayerTournamentsFixtureComment>?) {
        parentStatsComments.removeAllViews()
        if (!listComments.isNullOrEmpty()) {
            for (comment in listComments) {
                parentStatsComments.addView(createCommentView(comment))
            }
        } else {
            parentStatsComments.addView(createNoContentView(
                config?.labelNoContentCommentsRefereeReport ?: getString(R.string.server_not_found)
            ))
        }
    }

    /**
     * Builds one stat row. The row is inflated against parentLayout with attachToRoot false, so it
     * gets layout params from parentLayout but stays detached until the caller adds it to a
     * section container.
     */
    private fun createCustomPlayerView(player: PlayerTournamentsFixturePlayer): View {
        val inflater = LayoutInflater.from(this)
        val customView = inflater.inflate(R.layout.item_player_tournaments_stat_category_player, parentLayout, false)
        val playerName: TextView = customView.findViewById(R.id.playerName)
        val playerTeam: TextView = customView.findViewById(R.id.playerTeam)
        val playerImage: ImageView = customView.findViewById(R.id.playerImage)
        val playerValue: TextView = customView.findViewById(R.id.playerValue)

        // A non-empty photo URL is loaded by Picasso, which fills the ImageView later. A null or
        // empty URL shows the bundled player icon instead.
        if (!player.photoPlayer.isNullOrEmpty()) {
            Picasso.with(this)
                .load(player.photoPlayer)
                .into(playerImage)
        } else {
            // Color.parseColor throws IllegalArgumentException if colorClub is not a parseable
            // color string, so the placeholder branch depends on a valid club color.
            var drawable = resources.getDrawable(R.drawable.ic_pt_player)
            // Wrapping through DrawableCompat lets setTint apply the club color across API levels.
            drawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(drawable, Color.parseColor(colorClub))
            playerImage.setImageDrawable(drawable)
        }
        playerName.text = player.namePlayer
        playerTeam.text = player.nameTeam
        // The name, team and stat value are shown exactly as the server sent them, with no
        // fallback, so null fields show as empty text.
        playerValue.text = player.statValue

        // Keep the player as the view's tag
        customView.tag = player

        return customView
    }

    /**
     * Builds the single placeholder row used when a section has nothing to list. It is inflated
     * like the player rows, detached and sized against parentLayout.
     */
    private fun createNoContentView(message: String): View {
        val inflater = LayoutInflater.from(this)
        val customView = inflater.inflate(R.layout.item_player_tournaments_no_content_stat, parentLayout, false)
        val title: TextView = customView.findViewById(R.id.title)
        title.text = message
        return customView
    }

    /**
     * Builds one comment row, with the author line above the comment text.
     */
    private fun createCommentView(comment: PlayerTournamentsFixtureComment): View {
        val inflater = LayoutInflater.from(this)
        val customView = inflater.inflate(R.layout.item_player_tournament_stat_comment, parentLayout, false)
        val titleComment: TextView = customView.findViewById(R.id.titleComment)
        val commentTextView: TextView = customView.findViewById(R.id.commentText)

        titleComment.text = comment.authorStr
        // The author line is hidden when the author is null or empty, so the comment text stands
        // alone instead of sitting under a blank title.
        titleComment.visibility = if (comment.authorStr.isNullOrEmpty()) View.GONE else View.VISIBLE
        commentTextView.text = comment.text

        return customView
    }
}
