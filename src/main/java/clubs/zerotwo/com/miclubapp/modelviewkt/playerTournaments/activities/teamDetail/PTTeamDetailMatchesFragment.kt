/*
 * Shows the matches of the tournament team picked earlier, as a sectioned list with a filter by
 * fixture category. onCreateView binds the views and calls init. init reads the tournament,
 * category and team from the shared PlayerTournamentsModuleContext singleton and builds the
 * adapter. It then loads the fixture categories, and only then calls updateCategory, which loads
 * the fixtures. The fixtures are grouped by section into header and row items inside `list`, the
 * same list object the adapter renders. Picking a category in the filter dialog stores it in
 * currentFixtureCategory and currentPosition, then loads the fixtures again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.teamDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTFixtureHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.FixtureKtSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentFixtureCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentFixtureSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Takes no inputs from its arguments: every id used in the requests comes from the module context
 * read in init.
 */
class PTTeamDetailMatchesFragment : KTBaseFragment() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var recyclerSegment: RecyclerView

    private lateinit var noContentMessage: TextView

    /**
     * Created once in setListAdapterFixtures over `list`, so setListData only has to change `list`
     * and then notify this adapter.
     */
    private var adapterSectionsFixtures: RecyclerSectionExpandibleAdapter<PTFixtureHolder, GenericHeaderHolder, Sectionable>? = null

    private lateinit var filterButton: CardView
    private lateinit var filterButtonText: TextView

    private var mMember: ClubMember? = null

    private lateinit var tournamentRepository: PlayerTournamentsRepository

    private var moduleContext: PlayerTournamentsModuleContext? = null

    private var tournament: PlayerTournaments? = null
    private var category: PlayerTournamentsCategory? = null
    private var team: PlayerTournamentTeam? = null
    /**
     * Null means all matches, which is entry 0 of listFixturesCategories, and no category id is
     * sent with the fixtures request.
     */
    private var currentFixtureCategory: PlayerTournamentFixtureCategory? = null
    /**
     * Index in listFixturesCategories that the filter dialog shows as selected; 0 is the
     * all-matches entry.
     */
    private var currentPosition = 0

    private val listFixtures: MutableList<PlayerTournamentFixtureSection> = mutableListOf()
    private val listFixturesCategories: MutableList<PlayerTournamentFixtureCategory> =
        mutableListOf()
    /**
     * The same instance is handed to the adapter, so it must be cleared and refilled, never
     * replaced.
     */
    private var list: MutableList<Sectionable>? = null
    /**
     * Section id mapped to that section's rows, rebuilt on every setListData; mutableMapOf keeps
     * the order in which ids are first seen, so sections appear in server order.
     */
    private var mSectionsListFilter: MutableMap<String, MutableList<FixtureKtSection>>? = null

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any?>): PTTeamDetailMatchesFragment =
            PTTeamDetailMatchesFragment().apply { arguments = Bundle() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_pt_team_detail_matches, container, false).apply {
        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        recyclerSegment = findViewById(R.id.recyclerSegment)
        noContentMessage = findViewById(R.id.noDataFoundText)
        filterButton = findViewById(R.id.filterButton)
        filterButtonText = findViewById(R.id.filterButtonText)
        // Runs inside apply only after every lateinit view is bound, because init and the
        // callbacks it starts use those views.
        init()
    }

    private fun init() {

        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()
        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        tournamentRepository =
            PlayerTournamentsRepository(
                MiClubService.create(activity),
                ClubApplication.getAndContext()
            )

        // Without a module context the list is hidden; tournament, category and team stay null, so
        // the requests below stop early.
        moduleContext?.let {
            tournament = it.tournamentSelected
            category = it.categorySelected
            team = it.teamSelected
        } ?: showContent(false)


        // Taps do nothing until the first categories response has filled the list, which always
        // adds at least the all-matches entry.
        filterButton.setOnClickListener {
            if (listFixturesCategories.isNotEmpty())
                showDialogFilter()
        }

        // The adapter and `list` must exist before any response arrives, because setListData uses
        // list!!.
        setListAdapterFixtures()

        // Categories are loaded first so the filter exists; updateCategory then sets the label and
        // requests the fixtures.
        getFixtureCategoriesList {
            updateCategory()
        }
    }

    private fun showContent(set: Boolean) {
        recyclerSegment.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Sets the filter label to the chosen category, or to the all-matches text when none is
     * chosen, then reloads the fixtures for that choice.
     */
    fun updateCategory() {
        currentFixtureCategory?.let {
            filterButtonText.text = it.name
        } ?: run {
            filterButtonText.text = getString(R.string.pt_all_matches)
        }

        getFixtureList()
    }

    private fun getFixtureCategoriesList(callback: () -> Unit) {
        showLoading(true)
        // Returns early only when both tournament and category are null; if just one id is
        // missing, the elvis returns below stop the call instead.
        if (tournament == null && category == null) {
            showLoading(false)
            showContent(false)
            return
        }

        // A missing id hides the loader and returns without calling the repository, so the
        // callback, and with it updateCategory, never runs.
        tournamentRepository.getFixturesCategoriesTeamDetail(
            tournament?.id ?: run { showLoading(false); return },
            category?.idCategory ?: run { showLoading(false); return },
            team?.id ?: run { showLoading(false); return },
            object :
                ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureCategory>>> {
                override fun onResult(value: KTServerResponse<List<PlayerTournamentFixtureCategory>>) {
                    showLoading(false)
                    listFixturesCategories.clear()

                    // Adds a placeholder entry with a null id at index 0 after clearing the list,
                    // so dialog position 0 always means all matches.
                    listFixturesCategories.add(
                        PlayerTournamentFixtureCategory(
                            null,
                            null, null, getString(R.string.pt_all_matches)
                        )
                    )

                    // Visibility here depends only on whether categories came back; callback still
                    // runs on failure, and the fixtures response sets visibility again.
                    if (value.success) {
                        value.response?.let {
                            showContent(it.isNotEmpty())
                            if (it.isNotEmpty())
                                listFixturesCategories.addAll(it)
                        }
                    } else {
                        showContent(false)
                        value.message?.let { showDialogResponse(it) }
                    }

                    callback()
                }

            }
        )
    }

    /**
     * Requests the fixtures of the current team, narrowed by currentFixtureCategory when one is
     * chosen, and passes them to setListData.
     */
    private fun getFixtureList() {
        showLoading(true)
        if (tournament == null && category == null) {
            showContent(false)
            return
        }

        tournamentRepository.getFixturesTeamDetail(
            tournament?.id ?: return,
            category?.idCategory ?: return,
            team?.id ?: return,
            currentFixtureCategory?.id,
            object :
                ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureSection>>> {
                override fun onResult(value: KTServerResponse<List<PlayerTournamentFixtureSection>>) {
                    showLoading(false)
                    // setListData runs only for a non-empty successful response; an empty or
                    // failed response hides the recycler through showContent(false) instead.
                    listFixtures.clear()
                    if (value.success) {
                        value.response?.let {
                            showContent(it.isNotEmpty())
                            if (it.isNotEmpty()) {
                                listFixtures.addAll(it)
                                setListData()
                            }
                        }
                    } else {
                        showContent(false)
                        value.message?.let { showDialogResponse(it) }
                    }

                }
            }
        )

    }

    /**
     * Example: section A with fixtures a1 and a2, then section B with b1, gives list = [header A,
     * a1, a2, header B, b1].
     */
    private fun setListData() {

        list?.clear()
        mSectionsListFilter = mutableMapOf()

//         ADD DATA
        for (section in listFixtures) {
            // Sections with null or empty fixtures create no map key, so they get neither a header
            // nor rows.
            if (section.fixtures != null && section.fixtures!!.isNotEmpty()) {
                section.fixtures?.forEach { item ->
                    if (mSectionsListFilter!!.containsKey(section.id)) {
                        mSectionsListFilter!![section.id]?.add(item.convertToSectionable())
                    } else {
                        val sectionsItems: MutableList<FixtureKtSection> = mutableListOf()
                        sectionsItems.add(item.convertToSectionable())
                        mSectionsListFilter!![section.id] = sectionsItems
                    }
                }
            }
        }

        // ORGANIZE DATA FOR THE LIST
        mSectionsListFilter?.let { sectionsFilter ->
            if (sectionsFilter.keys.size > 0)
                for (key in sectionsFilter.keys) {
                    val itemsSection = sectionsFilter[key]

                    if (listFixtures.isNotEmpty()) {

                        var header: GenericHeader? = null
                        // Scans every section with this id; the last one with a non-null
                        // tournamentFixture supplies the header, and with none the rows are added
                        // without a header.
                        for (item in listFixtures) {
                            if (item.id == key)
                                item.tournamentFixture?.let {
                                    header = GenericHeader(
                                        "",
                                        it,
                                        false
                                    )
                                }
                        }

                        header?.let {
                            list!!.add(it)
                        }
                        list!!.addAll(itemsSection!!)
                    }
                }
        }

        // A full refresh is needed because `list` was changed in place with no per-item change
        // tracking.
        adapterSectionsFixtures?.notifyDataSetChanged()
    }

    private fun setListAdapterFixtures() {
        list = mutableListOf()
        // One adapter builds both cell types and passes each model to a holder by checking the
        // holder's runtime class.
        adapterSectionsFixtures =
            object : RecyclerSectionExpandibleAdapter<PTFixtureHolder, GenericHeaderHolder, Sectionable>(
                list!!,
                R.layout.item_player_tournaments_header_cell,
                R.layout.item_player_tournaments_fixture_cell,
                PTFixtureHolder::class.java,
                GenericHeaderHolder::class.java
            ) {
                override fun populateViewHolder(
                    holder: RecyclerView.ViewHolder,
                    model: Sectionable?,
                    position: Int
                ) {

                    // colorClub must be non-null here; the cast assumes the adapter pairs fixture
                    // rows with FixtureKtSection models.
                    if (holder is PTFixtureHolder)
                        (holder).setData(
                            colorClub!!,
                            model as FixtureKtSection,
                            object : PTFixtureHolder.OnPTFixtureListener {
                                // Tapping a fixture row does nothing.
                                override fun onItemSelected(module: FixtureKtSection) {
                                }
                            }
                        )

                    if (holder is GenericHeaderHolder) {
                        (holder).setData(
                            colorClub!!,
                            model as GenericHeader,
                            object :
                                RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                                // Tapping a section header does nothing.
                                override fun onItemSelected(model: GenericHeader) {
                                }
                            }
                        )
                    }
                }
            }

        recyclerSegment.adapter = adapterSectionsFixtures
    }

    /**
     * Dialog entries follow the order of listFixturesCategories, with a blank for a null name, so
     * the selected position indexes that list directly.
     */
    private fun showDialogFilter() {
        showListChoiceDialog(
            listFixturesCategories.map { it.name ?: "" }.toTypedArray(),
            currentPosition,
            getString(R.string.gamegolf_select),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    currentPosition = posSelected
                    currentFixtureCategory =
                        if (posSelected == 0) null else listFixturesCategories[posSelected]
                    updateCategory()
                }

                // Cancelling keeps the current filter and does not reload.
                override fun onCancel() {
                }
            }
        )
    }
}
