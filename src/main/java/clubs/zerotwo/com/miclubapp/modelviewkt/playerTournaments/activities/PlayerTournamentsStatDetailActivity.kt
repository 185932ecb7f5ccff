/*
 * Shows the player ranking for one statistic within a tournament category. onCreate reads the
 * selected tournament, category, statistic and flow type from the PlayerTournamentsModuleContext
 * singleton. The flow type chooses either a category-wide request or a team-scoped request that
 * also needs the selected team's id. Both response callbacks rebuild parentStats with one inflated
 * row per table entry. Missing selections skip the request and show the no-content message
 * instead. createCustomPlayerView builds each row, loading the player photo with Picasso or
 * falling back to a placeholder tinted with the club color.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsStat
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsStatCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.StatKTSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

class PlayerTournamentsStatDetailActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var parentCard: CardView
    private lateinit var parentStats: LinearLayout
    private var stat: PlayerTournamentsStatCategory? = null
    private var tournament: PlayerTournaments? = null
    private var category: PlayerTournamentsCategory? = null
    private var statSelected: StatKTSection? = null

    /**
     * GENERAL asks for the statistic across the whole category. TEAM_DETAIL narrows it to
     * moduleContext.teamSelected.
     */
    enum class StatsFlowType { GENERAL, TEAM_DETAIL }

    private var mMember: ClubMember? = null
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    /**
     * Stays GENERAL when the module context is null or its statDetailFlow is null.
     */
    private var currentFlowType: StatsFlowType = StatsFlowType.GENERAL

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_stats_category_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        parentCard = findViewById(R.id.parentCard)
        parentStats = findViewById(R.id.parentStats)
        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)

        this.setTitle(getString(R.string.pt_stats))
        this.setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()

        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // Without a module context the three selections stay null, so either fetch path returns
        // early to the empty state.
        moduleContext?.let {
            tournament = it.tournamentSelected
            category = it.categorySelected
            statSelected = it.statSelected
            currentFlowType = it.statDetailFlow ?: StatsFlowType.GENERAL
        }

        // The when covers both enum values, so exactly one fetch runs per onCreate.
        when (currentFlowType) {
            StatsFlowType.GENERAL -> getStatsCategoriesList()
            StatsFlowType.TEAM_DETAIL -> getStatsCategoriesListTeamDetail()
        }
    }

    /**
     * The card holding the rows and the no-content message are never visible together.
     */
    private fun showContent(show: Boolean) {
        parentCard.visibility = if (show) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun getStatsCategoriesList() {
        showLoading(true)
        // All three selections are required. Loading is switched off again right away so the
        // spinner does not remain visible when no request is made.
        if (tournament == null || category == null || statSelected == null) {
            showLoading(false)
            showContent(false)
            return
        }

        val tId = tournament?.id!!
        val cId = category?.idCategory!!
        val sId = statSelected?.id!!

        tournamentRepository.getStatsDetail(tId, cId, sId, object : ResultCallBack<KTServerResponse<PlayerTournamentsStatCategory>> {
            override fun onResult(value: KTServerResponse<PlayerTournamentsStatCategory>) {
                showLoading(false)
                stat = null
                // Old rows are removed before the result is inspected, so a repeated response
                // never stacks rows and a failure leaves the card empty.
                parentStats.removeAllViews()

                if (value.success) {
                    // A null or empty table shows the no-content message. The return leaves only
                    // this onResult call.
                    value.response?.let { response ->
                        if (response.table.isNullOrEmpty()) {
                            showContent(false)
                            return
                        }
                        // Rows are added to parentStats in the order the server's table lists
                        // them, one view per entry.
                        showContent(true)
                        response.table.forEach { player ->
                            parentStats.addView(createCustomPlayerView(player))
                        }
                    }
                } else {
                    // On failure the server message is shown in a dialog only when one was sent.
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    private fun getStatsCategoriesListTeamDetail() {
        showLoading(true)
        if (tournament == null || category == null || statSelected == null) {
            showLoading(false)
            showContent(false)
            return
        }

        // The team path also needs the selected team's id. Without it, the same empty state is
        // shown as for missing selections.
        val teamSelected = moduleContext?.teamSelected
        val tId = teamSelected?.id ?: run {
            showLoading(false)
            showContent(false)
            return
        }

        val tTournamentId = tournament?.id!!
        val cId = category?.idCategory!!
        val sId = statSelected?.id!!

        // Same as the general request, except that the team id is passed after the stat id.
        tournamentRepository.getStatsDetailTeamDetail(tTournamentId, cId, sId, tId, object : ResultCallBack<KTServerResponse<PlayerTournamentsStatCategory>> {
            override fun onResult(value: KTServerResponse<PlayerTournamentsStatCategory>) {
                showLoading(false)
                stat = null
                // The rows are rebuilt in the same way as in getStatsCategoriesList.
                parentStats.removeAllViews()

                if (value.success) {
                    value.response?.let { response ->
                        if (response.table.isNullOrEmpty()) {
                            showContent(false)
                            return
                        }
                        showContent(true)
                        response.table.forEach { player ->
                            parentStats.addView(createCustomPlayerView(player))
                        }
                    }
                } else {
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * Inflates with parentLayout only for layout parameters, with attachToRoot false, so the
     * caller decides where the row is added (parentStats).
     */
    private fun createCustomPlayerView(stat: PlayerTournamentsStat): View {
        // This local shadows the inherited mContext and always refers to this activity.
        val mContext: Context = this
        val mInflater = LayoutInflater.from(mContext)
        val view = mInflater.inflate(R.layout.item_player_tournaments_stat_category_player, parentLayout, false)

        val name: TextView = view.findViewById(R.id.playerName)
        val team: TextView = view.findViewById(R.id.playerTeam)
        val image: ImageView = view.findViewById(R.id.playerImage)
        val value: TextView = view.findViewById(R.id.playerValue)

        // A null or empty photo string uses the placeholder path.
        if (stat.photo?.isNotEmpty() == true) {
            Picasso.with(mContext).load(stat.photo).into(image)
        } else {
            // Fall back to the placeholder icon tinted with the club color
            val drawable = resources.getDrawable(R.drawable.ic_pt_player)
            val wrapDrawable = DrawableCompat.wrap(drawable)
            // colorClub must be a string Color.parseColor accepts, such as "#1E88E5", for the tint
            // to apply.
            DrawableCompat.setTint(wrapDrawable, Color.parseColor(colorClub))
            image.setImageDrawable(wrapDrawable)
        }

        name.text = stat.name
        team.text = stat.team
        value.text = stat.value
        // The row keeps its PlayerTournamentsStat as the view tag, so code holding the view can
        // read the entry back.
        view.tag = stat
        return view
    }
}
