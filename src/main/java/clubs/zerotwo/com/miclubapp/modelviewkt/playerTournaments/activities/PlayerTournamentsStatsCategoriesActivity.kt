/*
 * Lists the statistics of the tournament and category held in the shared module context, grouped
 * under section titles. onCreate builds and attaches the adapter over the list field, then loads
 * the statistics once. The answer is grouped by title into header and statistic rows, and the
 * adapter is notified. Tapping a statistic records it and the GENERAL flow type in the module
 * context, then opens PlayerTournamentsStatDetailActivity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTStatCategoryHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsStatCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.StatKTSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The statistics of the category picked, under their section titles; a statistic opens its table
 * of players.
 */
class PlayerTournamentsStatsCategoriesActivity : KTClubesActivity() {

    private lateinit var recyclerCategories: RecyclerView
    private lateinit var noContentMessage: TextView
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private var moduleContext: PlayerTournamentsModuleContext? = null
    /**
     * The adapter's backing list; it is cleared and refilled in place when the answer arrives.
     */
    private val list: MutableList<Sectionable> = mutableListOf()
    private var adapterSections: RecyclerSectionExpandibleAdapter<PTStatCategoryHolder, GenericHeaderHolder, Sectionable>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_stats_categories)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentLayout)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        recyclerCategories = findViewById(R.id.recyclerCategories)
        noContentMessage = findViewById(R.id.noDataFoundText)
        setupClubInfo(true, null)
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        title = Utils.getStringText(getString(R.string.pt_stats), moduleContext?.configuration?.labelStats)

        // The adapter is built and attached before getStatsCategories, so the callback's
        // notifyDataSetChanged reaches it.
        adapterSections = object : RecyclerSectionExpandibleAdapter<PTStatCategoryHolder, GenericHeaderHolder, Sectionable>(
            list,
            R.layout.item_player_tournaments_header_cell,
            R.layout.item_player_tournaments_stat_category_cell,
            PTStatCategoryHolder::class.java,
            GenericHeaderHolder::class.java
        ) {
            // Rows are told apart by holder type; the list holds StatKTSection for statistics and
            // GenericHeader for titles.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is PTStatCategoryHolder) {
                    holder.setData(colorClub, model as StatKTSection, object : PTStatCategoryHolder.OnPTStatCategoriesListener {
                        override fun onItemSelected(module: StatKTSection) {
                            // Both values are set on the shared context before the detail activity
                            // starts. GENERAL is set on every tap, replacing any other flow type
                            // left in the context.
                            moduleContext?.statSelected = module
                            moduleContext?.statDetailFlow = PlayerTournamentsStatDetailActivity.StatsFlowType.GENERAL
                            startActivity(Intent(this@PlayerTournamentsStatsCategoriesActivity, PlayerTournamentsStatDetailActivity::class.java))
                        }
                    })
                }
                if (holder is GenericHeaderHolder) {
                    holder.setData(colorClub!!, model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        override fun onItemSelected(model: GenericHeader) {}
                    })
                }
            }
        }
        recyclerCategories.adapter = adapterSections
        getStatsCategories()
    }

    private fun getStatsCategories() {
        // With a missing id the method returns without a request and without changing visibility.
        val idTournament = moduleContext?.tournamentSelected?.id ?: return
        val idCategory = moduleContext?.categorySelected?.idCategory ?: return
        showLoading(true)
        tournamentRepository.getStatsCategories(idTournament, idCategory, object : ResultCallBack<KTServerResponse<List<PlayerTournamentsStatCategory>>> {
            override fun onResult(value: KTServerResponse<List<PlayerTournamentsStatCategory>>) {
                showLoading(false)
                list.clear()
                // groupBy keeps the order in which titles first appear. Example: titles A, B, A,
                // null give header A, stats 1 and 3, header B, stat 2, then stat 4 with no header
                // of its own, right after B's rows.
                value.response?.groupBy { it.title ?: "" }?.forEach { (title, stats) ->
                    if (title.isNotEmpty()) list.add(GenericHeader("", title, false))
                    stats.forEach { list.add(it.convertToSectionable()) }
                }
                recyclerCategories.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                noContentMessage.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                // Success is checked only for the message. The list is rebuilt from the response
                // either way, so a failed answer with no data shows the no-data text plus the
                // message.
                if (!value.success) value.message?.let { showDialogResponse(it) }
                adapterSections?.notifyDataSetChanged()
            }
        })
    }
}
