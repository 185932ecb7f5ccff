/*
 * Loads the referee module's configuration, then its round filters, then the matches, each request
 * started from the previous one's callback. The matches are shown grouped under one header per
 * round. The flat row list is rebuilt from the server sections on every load, and the single
 * adapter over it is only notified, never replaced. Choosing a filter reloads the matches for it,
 * and returning to the screen reloads them once a configuration is present. A match's button finds
 * the full match, stores it in the shared module context and opens the screen for that action.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentChangeTeamLinesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentMatchResultActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentRegisterPlayerChangeActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentVerifyTeamsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters.RTFixtureHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureFilter
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatch
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchKtSection
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureSection
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Referee register (226): the matches assigned to the referee, by round and filtered by round.
 * Each match lets the referee enter its result, verify its teams, change the starting line-ups
 * and register player changes; the match picked is kept in RefereeTournamentModuleContext.
 */
open class RefereeTournamentFixturesFragment : KTBaseFragment() {

    /**
     * The fixtures screen (225) shows the same matches without the register actions.
     */
    protected open val allowRegister: Boolean = true

    private lateinit var recyclerFixtures: RecyclerView
    private lateinit var noContentMessage: TextView
    private lateinit var filterButtonText: TextView
    private var repository: RefereeTournamentRepository? = null
    /**
     * Shared singleton holding the module configuration and the match handed to the screens opened
     * from here.
     */
    private val moduleContext = RefereeTournamentModuleContext.getInstance()
    private val filters: MutableList<RefereeFixtureFilter> = mutableListOf()
    /**
     * Null means all matches; getFixtures then sends no filter id.
     */
    private var filterSelected: RefereeFixtureFilter? = null
    /**
     * Server sections as last received; findMatch looks matches up here.
     */
    private val sections: MutableList<RefereeFixtureSection> = mutableListOf()
    /**
     * Rows shown by the adapter: each round header followed by its matches. The adapter keeps this
     * same list, so it is cleared and refilled in place.
     */
    private val list: MutableList<Sectionable> = mutableListOf()
    private var adapterSections: RecyclerSectionExpandibleAdapter<RTFixtureHolder, GenericHeaderHolder, Sectionable>? = null

    companion object {
        @JvmStatic
        fun newInstance(): RefereeTournamentFixturesFragment = RefereeTournamentFixturesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_referee_tournament_fixtures, container, false)
        val parentLayout = view.findViewById<ViewGroup>(R.id.parentLayout)
        parentClubLayout = parentLayout
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        recyclerFixtures = view.findViewById(R.id.recyclerFixtures)
        parentViews = recyclerFixtures
        noContentMessage = view.findViewById(R.id.noDataFoundText)
        filterButtonText = view.findViewById(R.id.filterButtonText)
        setupClubInfo()
        repository = RefereeTournamentRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        view.findViewById<View>(R.id.filterButton).setOnClickListener { showDialogFilter() }
        // The adapter is attached before the first load so setListData can notify it.
        setListAdapter()
        getConfiguration()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Skipped while the context has no configuration, so the first showing leaves loading to
        // the chain begun in onCreateView. After returning from a match screen, the matches are
        // loaded again.
        if (moduleContext?.configuration != null) getFixtures()
    }

    private fun getConfiguration() {
        showLoading(true)
        repository?.getConfiguration(object : ResultCallBack<KTServerResponse<RefereeTournamentConfiguration>> {
            override fun onResult(value: KTServerResponse<RefereeTournamentConfiguration>) {
                showLoading(false)
                // A failed or empty answer keeps any configuration already there, and the filters
                // are requested anyway.
                value.response?.let { moduleContext?.configuration = it }
                getFilters()
            }
        })
    }

    private fun getFilters() {
        repository?.getFilterFixtureList(object : ResultCallBack<KTServerResponse<List<RefereeFixtureFilter>>> {
            override fun onResult(value: KTServerResponse<List<RefereeFixtureFilter>>) {
                filters.clear()
                // Filters are replaced, not appended; a failed answer leaves none, and the matches
                // still load.
                value.response?.let { filters.addAll(it) }
                getFixtures()
            }
        })
    }

    private fun getFixtures() {
        val config = moduleContext?.configuration
        // The button shows the chosen filter's name, or else the all-matches label built with
        // Utils.getStringText from the app string and the configured label.
        filterButtonText.text = filterSelected?.name ?: Utils.getStringText(getString(R.string.pt_all_matches), config?.labelFilterAllMatches)
        showLoading(true)
        repository?.getFixtureList(filterSelected?.id, object : ResultCallBack<KTServerResponse<List<RefereeFixtureSection>>> {
            override fun onResult(value: KTServerResponse<List<RefereeFixtureSection>>) {
                showLoading(false)
                // Sections are cleared on failure too, so a failed load shows the no-content
                // message after the error dialog.
                sections.clear()
                if (value.success) {
                    value.response?.let { sections.addAll(it) }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                setListData()
            }
        })
    }

    private fun setListData() {
        list.clear()
        for (section in sections) {
            val matches = section.matches
            // A round with no matches gets no header either. Example: round A with 2 matches, B
            // with none and C with 1 give the rows header A, match, match, header C, match.
            if (matches.isNullOrEmpty()) continue
            list.add(GenericHeader("", section.fixture ?: "", false))
            matches.forEach { list.add(it.convertToSectionabe()) }
        }
        // Exactly one of the list and the no-content message is visible.
        recyclerFixtures.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        noContentMessage.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        adapterSections?.notifyDataSetChanged()
    }

    /**
     * Maps a row model back to the full match by idMatch, taking the first found across all
     * sections; null when the loaded data no longer holds it.
     */
    private fun findMatch(module: RefereeFixtureMatchKtSection): RefereeFixtureMatch? {
        for (section in sections) {
            section.matches?.firstOrNull { it.idMatch == module.idMatch }?.let { return it }
        }
        return null
    }

    private fun openForMatch(module: RefereeFixtureMatchKtSection, screen: Class<*>) {
        // When no match is found, nothing opens.
        val match = findMatch(module) ?: return
        // The match reaches the opened screen through the shared context, not the intent, so it
        // must be set before startActivity.
        moduleContext?.selectedMatch = match
        startActivity(Intent(activity, screen))
    }

    private fun setListAdapter() {
        adapterSections = object : RecyclerSectionExpandibleAdapter<RTFixtureHolder, GenericHeaderHolder, Sectionable>(
            list,
            R.layout.item_player_tournaments_header_cell,
            R.layout.item_referee_tournament_fixture_cell,
            RTFixtureHolder::class.java,
            GenericHeaderHolder::class.java
        ) {
            // Rows are told apart by holder type. Match rows get the club color, the configuration
            // and the action listeners; header rows get only the color, black when the club has
            // none.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is RTFixtureHolder) {
                    holder.setData(colorClub, model as RefereeFixtureMatchKtSection, moduleContext?.configuration, object : RTFixtureHolder.OnRTFixtureListener {
                        override fun onItemSelected(module: RefereeFixtureMatchKtSection) {}

                        override fun onClickEnterResultButton(module: RefereeFixtureMatchKtSection) {
                            openForMatch(module, RefereeTournamentMatchResultActivity::class.java)
                        }

                        override fun onClickVerifyTeamsButton(module: RefereeFixtureMatchKtSection) {
                            openForMatch(module, RefereeTournamentVerifyTeamsActivity::class.java)
                        }

                        override fun onClickChangeTeamLinesButton(module: RefereeFixtureMatchKtSection) {
                            openForMatch(module, RefereeTournamentChangeTeamLinesActivity::class.java)
                        }

                        override fun onClickRegisterPlayerChangesButton(module: RefereeFixtureMatchKtSection) {
                            openForMatch(module, RefereeTournamentRegisterPlayerChangeActivity::class.java)
                        }
                    })
                    // Only hides the register buttons; with allowRegister true they keep whatever
                    // the holder's setData left.
                    if (!allowRegister) {
                        holder.parentButtons.visibility = View.GONE
                        holder.changeLinesBtn.visibility = View.GONE
                        holder.registerChangesBtn.visibility = View.GONE
                    }
                }
                if (holder is GenericHeaderHolder) {
                    holder.setData(colorClub ?: "#000000", model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        override fun onItemSelected(model: GenericHeader) {}
                    })
                }
            }
        }
        recyclerFixtures.adapter = adapterSections
    }

    private fun showDialogFilter() {
        val config = moduleContext?.configuration
        val allLabel = Utils.getStringText(getString(R.string.pt_all_matches), config?.labelFilterAllMatches)
        // Position 0 is the all-matches option, and filter i sits at position i + 1.
        val options = arrayOf<String?>(allLabel) + filters.map { it.name }.toTypedArray()
        // Example: with filters R1, R2 and R2 chosen, position 2 is preselected; a chosen filter
        // no longer in the list gives indexOf -1 and preselects 0.
        val selected = if (filterSelected == null) 0 else filters.indexOf(filterSelected) + 1
        showListChoiceDialog(options, selected, Utils.getStringText(getString(R.string.pt_all_matches), config?.labelFilter), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                // Position 2 picks filters[1]; position 0 or below clears the filter.
                filterSelected = if (posSelected <= 0) null else filters[posSelected - 1]
                getFixtures()
            }

            // Cancelling keeps the current filter and list.
            override fun onCancel() {}
        })
    }
}
