/*
 * Lists the matches that have referee reports for the tournament and category held in the shared
 * module context, with a header per round. onCreate sets up the views and the adapter, then loads
 * the round options. That answer runs updateCategory, which sets the filter label and loads the
 * matches. Each match answer refills the list field in place and notifies the adapter. A pick in
 * the filter re-enters updateCategory with the new round.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTRefereeFixtureHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.FixtureKtSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentFixtureCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentFixtureSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The matches of the category picked that have a referee report, by round; a match opens its report.
 */
class PlayerTournamentRefereeReportActivity : KTClubesActivity() {

    private lateinit var recyclerSegment: RecyclerView
    private lateinit var noContentMessage: TextView
    private lateinit var filterButtonText: TextView
    private lateinit var tournamentRepository: PlayerTournamentsRepository

    /**
     * Taken from PlayerTournamentsModuleContext.getInstance() in onCreate. Its tournamentSelected
     * and categorySelected supply the ids of every request, and a null anywhere on that path stops
     * the load.
     */
    internal var moduleContext: PlayerTournamentsModuleContext? = null
    /**
     * Holds the rounds as last received from the server. It is internal, so other classes in the
     * module can read it, and it is cleared before each refill.
     */
    internal val listFixtures: MutableList<PlayerTournamentFixtureSection> = mutableListOf()
    /**
     * Once loaded, index 0 holds the local "all matches" entry, and the server's rounds follow
     * from index 1.
     */
    private val listFixturesCategories: MutableList<PlayerTournamentFixtureCategory> = mutableListOf()
    /**
     * Null means no round filter. A non-null value is always an entry at index 1 or later of
     * listFixturesCategories.
     */
    private var currentFixtureCategory: PlayerTournamentFixtureCategory? = null
    /**
     * This is the instance handed to the adapter's constructor; setListData clears and refills it
     * in place before notifying.
     */
    private val list: MutableList<Sectionable> = mutableListOf()
    private var adapterSections: RecyclerSectionExpandibleAdapter<PTRefereeFixtureHolder, GenericHeaderHolder, Sectionable>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_pt_team_detail_matches)
        super.onCreate(savedInstanceState)
        val parentLayout = findViewById<ViewGroup>(R.id.parentLayout)
        parentClubLayout = parentLayout
        parentViews = parentLayout
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        recyclerSegment = findViewById(R.id.recyclerSegment)
        noContentMessage = findViewById(R.id.noDataFoundText)
        filterButtonText = findViewById(R.id.filterButtonText)
        setupClubInfo(true, null)
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        title = getString(R.string.pt_referee_report)

        // Until the round options arrive, or when the ids are missing, the options list is empty
        // and the tap does nothing.
        findViewById<CardView>(R.id.filterButton).setOnClickListener {
            if (listFixturesCategories.isNotEmpty()) showDialogFilter()
        }
        // The adapter is built before the first request, so adapterSections is already set when
        // setListData calls notifyDataSetChanged; with a null adapter, the safe call would skip
        // the refresh.
        setListAdapter()
        getFixtureCategories()
    }

    private fun showContent(set: Boolean) {
        recyclerSegment.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun getFixtureCategories() {
        // The elvis with return showContent(false) shows the no-data text and leaves the method
        // when either id is missing, so no request is sent.
        val idTournament = moduleContext?.tournamentSelected?.id ?: return showContent(false)
        val idCategory = moduleContext?.categorySelected?.idCategory ?: return showContent(false)
        showLoading(true)
        // The success flag is not checked here. The options are rebuilt and the matches are
        // requested even when response is null, which leaves only the "all matches" entry.
        tournamentRepository.getRefereeFixturesCategories(idTournament, idCategory, object : ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureCategory>>> {
            override fun onResult(value: KTServerResponse<List<PlayerTournamentFixtureCategory>>) {
                showLoading(false)
                listFixturesCategories.clear()
                // This placeholder carries only a name. It never becomes currentFixtureCategory,
                // because picking position 0 stores null.
                listFixturesCategories.add(PlayerTournamentFixtureCategory(null, null, null, getString(R.string.pt_all_matches)))
                value.response?.let { listFixturesCategories.addAll(it) }
                updateCategory()
            }
        })
    }

    private fun updateCategory() {
        filterButtonText.text = currentFixtureCategory?.name ?: getString(R.string.pt_all_matches)
        getFixtures()
    }

    private fun getFixtures() {
        val idTournament = moduleContext?.tournamentSelected?.id ?: return
        val idCategory = moduleContext?.categorySelected?.idCategory ?: return
        showLoading(true)
        // The round id is null when no round is picked; a missing tournament or category id above
        // returns quietly and leaves visibility as it was.
        tournamentRepository.getRefereeFixtures(idTournament, idCategory, currentFixtureCategory?.id, object : ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureSection>>> {
            override fun onResult(value: KTServerResponse<List<PlayerTournamentFixtureSection>>) {
                showLoading(false)
                listFixtures.clear()
                // On failure the old matches are still dropped, the server message is shown when
                // present, and setListData then shows the no-data text.
                if (value.success) {
                    value.response?.let { listFixtures.addAll(it) }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                setListData()
            }
        })
    }

    /**
     * A header per round followed by its matches.
     */
    private fun setListData() {
        // Example: rounds [Round 1 with 2 matches, Round 2 with none, Round 3 with 1] give header,
        // match, match, header, match. Round 2 is skipped, so no header appears without matches.
        list.clear()
        for (section in listFixtures) {
            val fixtures = section.fixtures
            if (fixtures.isNullOrEmpty()) continue
            list.add(GenericHeader("", section.tournamentFixture ?: "", false))
            fixtures.forEach { list.add(it.convertToSectionable()) }
        }
        // An empty result shows the no-data text instead of the recycler; this includes the case
        // where every round was skipped.
        showContent(list.isNotEmpty())
        adapterSections?.notifyDataSetChanged()
    }

    private fun setListAdapter() {
        adapterSections = object : RecyclerSectionExpandibleAdapter<PTRefereeFixtureHolder, GenericHeaderHolder, Sectionable>(
            list,
            R.layout.item_player_tournaments_header_cell,
            R.layout.item_player_tournaments_fixture_cell,
            PTRefereeFixtureHolder::class.java,
            GenericHeaderHolder::class.java
        ) {
            // The holder type decides the cast, so match rows in the list must be FixtureKtSection
            // and header rows GenericHeader.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is PTRefereeFixtureHolder) {
                    // Taps on a match go to a PTRefereeFixtureSelectionListener built with this
                    // activity.
                    holder.setData(colorClub, model as FixtureKtSection, PTRefereeFixtureSelectionListener(this@PlayerTournamentRefereeReportActivity))
                }
                if (holder is GenericHeaderHolder) {
                    holder.setData(colorClub!!, model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        override fun onItemSelected(model: GenericHeader) {}
                    })
                }
            }
        }
        recyclerSegment.adapter = adapterSections
    }

    private fun showDialogFilter() {
        val options = listFixturesCategories.map { it.name ?: "" }.toTypedArray()
        // indexOf finds the stored entry, so the dialog preselects the round last picked. With no
        // pick, it preselects the "all matches" entry at 0.
        val selected = if (currentFixtureCategory == null) 0 else listFixturesCategories.indexOf(currentFixtureCategory)
        showListChoiceDialog(options, selected, Utils.getStringText(getString(R.string.pt_all_matches), moduleContext?.configuration?.labelAllMatchesFilterOption), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                // Example: with options [all, Round 1, Round 2], picking position 2 stores Round 2
                // and reloads with its id. Position 0, or a negative position, stores null.
                currentFixtureCategory = if (posSelected <= 0) null else listFixturesCategories[posSelected]
                updateCategory()
            }

            override fun onCancel() {}
        })
    }
}
