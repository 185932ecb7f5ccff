/*
 * Shows the menu of sub-sections for a tournament category chosen on an earlier screen. onCreate
 * binds the views and reads the tournament, category and configuration from the
 * PlayerTournamentsModuleContext singleton. It then fills a fixed list of entries with ids "1" to
 * "6" and shows them through a filterable recycler adapter. Each row gets a
 * PTSubCategoriesSelectionListener that calls back into openIntent, which maps the entry id to the
 * screen to launch. No extras are passed between these screens, so they depend on the shared
 * singleton.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Intent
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
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTSubCategoriesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

open class PlayerTournamentsCategoriesDetailActivity : KTClubesActivity(){
    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var recyclerCategories: RecyclerView
    private lateinit var categoryTitle: TextView
    private lateinit var tournamentTitle: TextView
    /**
     * Stays null when getInstance returns null, and onCreate then shows only the no-content
     * message.
     */
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private var tournament: PlayerTournaments? = null
    private var catSelected: PlayerTournamentsCategory? = null
    private var config: PlayerTournamentsConfiguration? = null
    private var mMember: ClubMember? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private var adapterCategories: RecyclerFilterAdapter<PlayerTournamentCategoryDetail, PTSubCategoriesHolder>? = null
    private val categoriesList = mutableListOf<PlayerTournamentCategoryDetail>()


    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so its views already exist while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_player_tournaments_categories_detail)

        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout) as ViewGroup
        noContentMessage = findViewById(R.id.noDataFoundText) as TextView
        recyclerCategories = findViewById(R.id.recyclerCategories) as RecyclerView
        categoryTitle = findViewById(R.id.title1) as TextView
        tournamentTitle = findViewById(R.id.title2) as TextView

        val mProgressView = findViewById(R.id.mServiceProgressView) as ProgressBar
        // These inherited fields are filled before showLoading is called in setupListData.
        this.loading = mProgressView
        this.parentViews = parentLayout

        this.setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        val apiInstance = MiClubService.create(this)
        tournamentRepository =
            PlayerTournamentsRepository(
                apiInstance,
                ClubApplication.getAndContext()
            )

        // The adapter is attached while the list is still empty. Rows appear only after
        // setupListData adds entries and calls notifyDataSetChanged.
        setListAdapter()
        if (moduleContext != null) {
            tournament = moduleContext?.tournamentSelected
            catSelected = moduleContext?.categorySelected
            config = moduleContext?.configuration
            tournamentTitle.text = tournament?.seasonTitle
            categoryTitle.text = catSelected?.name

            setupListData()
        } else {
            showContent(false)
        }

    }

    /**
     * Exactly one of the list and the no-content message is visible after each call.
     */
    private fun showContent(set: Boolean) {
        recyclerCategories.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setListAdapter() {

        adapterCategories = object :RecyclerFilterAdapter<PlayerTournamentCategoryDetail, PTSubCategoriesHolder>(
            categoriesList, R.layout.item_players_tournaments_category_cell, PTSubCategoriesHolder::class.java) {
            override fun populateViewHolder(viewHolder: PTSubCategoriesHolder?, model: PlayerTournamentCategoryDetail?, position: Int) {
                // model!! throws if the adapter ever passes a null model. Each bind creates a new
                // listener that holds a reference to this activity.
                viewHolder?.setData(colorClub, model!!, PTSubCategoriesSelectionListener(this@PlayerTournamentsCategoriesDetailActivity))
            }

        }
        recyclerCategories.adapter = adapterCategories

    }

    /**
     * Entries are appended without clearing the list first, and onCreate calls this only once.
     * Each label comes from Utils.getStringText with the built-in string and the configured label.
     * Each entry also carries a bundled drawable and the configured icon value.
     */
    private fun setupListData() {
            showLoading(true)

        categoriesList.add(PlayerTournamentCategoryDetail("1",
            Utils.getStringText(getString(R.string.pt_teams_and_players),
                config?.labelTeamsPlayers), R.drawable.ic_pt_teams_and_players, config?.iconTeamsPlayers))
        categoriesList.add(PlayerTournamentCategoryDetail("2",
            Utils.getStringText(getString(R.string.pt_match_schedule),
                config?.labelFixture), R.drawable.ic_pt_match, config?.iconFixture))
        categoriesList.add(PlayerTournamentCategoryDetail("3",
            Utils.getStringText(getString(R.string.pt_positions_table),
                config?.labelPosTable), R.drawable.ic_pt_positions, config?.iconPosTable))
        categoriesList.add(PlayerTournamentCategoryDetail("4",
            Utils.getStringText(getString(R.string.pt_stats),
                config?.labelStats), R.drawable.ic_pt_stats, config?.iconStats))
        categoriesList.add(PlayerTournamentCategoryDetail("5",
            Utils.getStringText(getString(R.string.pt_referee_report),
                config?.labelRefereeReport), R.drawable.ic_pt_referee, config?.iconRefereeReport))
        // With no braces, this condition covers only the live-results entry: the list holds five
        // entries, or six when the check passes. The showLoading(false) and notify calls below run
        // either way, despite their indentation.
        if (Utils.checkShowServiceField(config?.showLiveResults))
            categoriesList.add(PlayerTournamentCategoryDetail("6",
                Utils.getStringText(getString(R.string.pt_live_results),
                    config?.labelLiveResults), R.drawable.ic_pt_live_results, config?.iconLiveResults))

            showLoading(false)
            adapterCategories?.notifyDataSetChanged()

    }

    /**
     * The ids here must match the ones built in setupListData. An id outside "1" to "6" launches
     * nothing. For example, "5" opens the referee report screen, whose fixture taps then go
     * through PTRefereeFixtureSelectionListener.
     */
    internal fun openIntent(module: PlayerTournamentCategoryDetail) {
        if (module.id == "1"){
            startActivity(Intent(this, PlayerTournamentsTeamsActivity::class.java))
        }
        if (module.id == "2"){
            startActivity(Intent(this, PlayerTournamentsScheduleActivity::class.java))
        }
        if (module.id == "3"){
            startActivity(Intent(this, PlayerTournamentsResultsActivity::class.java))
        }
        if (module.id == "4"){
            startActivity(Intent(this, PlayerTournamentsStatsCategoriesActivity::class.java))
        }
        if (module.id == "5"){
            startActivity(Intent(this, PlayerTournamentRefereeReportActivity::class.java))
        }
        if (module.id == "6"){
            startActivity(Intent(this, PlayerTournamentsLiveResultsActivity::class.java))
        }
    }
}
