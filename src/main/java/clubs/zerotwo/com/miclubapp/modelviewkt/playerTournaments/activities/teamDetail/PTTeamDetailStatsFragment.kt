/*
 * Shows one tournament team's statistics. It reads the selected tournament, category and team from
 * the shared PlayerTournamentsModuleContext singleton and asks the repository for that team's
 * stats. The response fills three total cards (goals, red cards, yellow cards) and a list of stat
 * categories grouped under section headers in an expandable section adapter. The order is fixed:
 * onCreateView binds the views, then init copies the selection, tints the cards and builds the
 * adapter, and that starts the request whose callback fills both the header and the list. Tapping
 * a stat that has table rows stores it in the module context and then opens the stat detail
 * activity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.teamDetail

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsStatDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTStatCategoryHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsStatCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsTeamStatsDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.StatKTSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.TreeMap

class PTTeamDetailStatsFragment : KTBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>?): PTTeamDetailStatsFragment {
            // The arguments bundle is left empty, because the fragment takes its tournament,
            // category and team from the module context rather than from arguments.
            return PTTeamDetailStatsFragment().apply {
                arguments = Bundle()
            }
        }
    }

    // region Vars
    private var mMember : ClubMember? = null
    /**
     * Assigned in init, which runs before getStatsCategoriesList needs it.
     */
    private lateinit var tournamentRepository : PlayerTournamentsRepository

    // region Properties
    internal var moduleContext : PlayerTournamentsModuleContext? = null

    /**
     * These three are copied from the module context in init; if any id on them is null,
     * getStatsCategoriesList shows the no-content message and makes no request.
     */
    private var tournament : PlayerTournaments? = null
    private var category : PlayerTournamentsCategory? = null
    private var team : PlayerTournamentTeam? = null

    // Adapters
    private var adapterSectionsCategories : RecyclerSectionExpandibleAdapter<PTStatCategoryHolder, GenericHeaderHolder, Sectionable>? = null

    // Sectionable List
    private var listCategories : MutableList<PlayerTournamentsStatCategory> = mutableListOf()
    /**
     * This list is passed to the adapter when the adapter is built. setListDataCategories later
     * clears and refills this same object, then calls notifyDataSetChanged.
     */
    private var list : MutableList<Sectionable>? = null

    // Sections
    private lateinit var mSectionsListFilter : MutableMap<String, MutableList<StatKTSection>>

    // region Ux
    private lateinit var parentLayout : ViewGroup
    private lateinit var mServiceProgressView : ProgressBar
    private lateinit var recyclerSegment : RecyclerView
    private lateinit var noContentMessage : TextView

    // View Team Header
    private lateinit var headerParentLinear : LinearLayout
    private lateinit var goalsCard : CardView
    private lateinit var goalsText : TextView
    private lateinit var redCardsCard : CardView
    private lateinit var redCardsText : TextView
    private lateinit var yellowCardsCard : CardView
    private lateinit var yellowCardsText : TextView

    // region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching to the container, because the fragment returns
        // the view for the system to attach.
        val v = inflater.inflate(R.layout.fragment_pt_team_detail_stats, container, false)
        // Init Ux
        parentLayout = v.findViewById(R.id.parentLayout)
        mServiceProgressView = v.findViewById(R.id.mServiceProgressView)
        recyclerSegment = v.findViewById(R.id.recyclerSegment)
        noContentMessage = v.findViewById(R.id.noDataFoundText)
        // Header UX
        headerParentLinear = v.findViewById(R.id.headerParentLinear)
        goalsCard = v.findViewById(R.id.goalsCard)
        goalsText = v.findViewById(R.id.goalsText)

        redCardsCard = v.findViewById(R.id.redCardsCard)
        redCardsText = v.findViewById(R.id.redCardsText)

        yellowCardsCard = v.findViewById(R.id.yellowCardsCard)
        yellowCardsText = v.findViewById(R.id.yellowCardsText)

        // This must run after every lateinit view above is assigned, since init tints the cards
        // and sets the recycler adapter.
        init()
        return v
    }
    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()
        mMember = mContext?.getMemberInfo(null)
        // Get Models
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        // Get Repositories
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(activity), ClubApplication.getAndContext())

        // The run block ends in an assignment and so yields Unit, which means the elvis branch
        // runs only when the module context itself is null; the three fields then stay null and
        // the later fetch returns early.
        moduleContext?.run {
            tournament = tournamentSelected
            category = categorySelected
            team = teamSelected
        } ?: showContent(false)
        // Color Ux
        goalsCard.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))
        redCardsCard.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))
        yellowCardsCard.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))

        // This comes after the selection is copied, because building the adapter immediately
        // starts the request that reads tournament, category and team.
        setListAdapterCategories()
    }
    /**
     * The header cards are shown and hidden together with the list, so the no-content message
     * appears on its own.
     */
    private fun showContent(set : Boolean) {
        recyclerSegment.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
        headerParentLinear.visibility = if (set) View.VISIBLE else View.GONE
    }
    private fun setListAdapterCategories() {
        // Sectionable List
        list = mutableListOf()
        // Create Adapter
        adapterSectionsCategories = object : RecyclerSectionExpandibleAdapter<PTStatCategoryHolder, GenericHeaderHolder, Sectionable>(list, R.layout.item_player_tournaments_header_cell, R.layout.item_player_tournaments_stat_category_cell, PTStatCategoryHolder::class.java, GenericHeaderHolder::class.java) {
            // Each holder is checked by type: category cells get a StatKTSection, and header cells
            // get a GenericHeader.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is PTStatCategoryHolder) {
                    // Both getColorClub() and the model are force-unwrapped here, so a null club
                    // colour or a null model throws at bind time.
                    holder.setData(getColorClub()!!, (model as StatKTSection?)!!, object : PTStatCategoryHolder.OnPTStatCategoriesListener {
                        override fun onItemSelected(module: StatKTSection) {
                            // Only a stat whose table is non-null and non-empty opens the detail
                            // screen; a tap on any other stat does nothing.
                            module.table?.run {
                                if (isNotEmpty()) {
                                    // The selected stat and the flow type go into the shared
                                    // module context before the activity starts, since the intent
                                    // carries no extras.
                                    moduleContext?.statSelected = module
                                    moduleContext?.statDetailFlow = PlayerTournamentsStatDetailActivity.StatsFlowType.TEAM_DETAIL
                                    val intent = Intent(activity, PlayerTournamentsStatDetailActivity::class.java)
                                    startActivity(intent)
                                }
                            }
                        }
                    })
                }
                if (holder is GenericHeaderHolder) {
                    holder.setData(getColorClub()!!, model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        // Taps on section headers are ignored.
                        override fun onItemSelected(model: GenericHeader) {}
                    })
                }
            }
        }
        recyclerSegment.adapter = adapterSectionsCategories
        getStatsCategoriesList()
    }
    private fun getStatsCategoriesList() {
        showLoading(true)

        val tournamentId = tournament?.id
        val categoryId = category?.idCategory
        val teamId = team?.id

        // A missing id skips the network call and leaves the spinner hidden and the no-content
        // message visible.
        if (tournamentId == null || categoryId == null || teamId == null)  {
            showLoading(false)
            showContent(false)
            return
        }

        tournamentRepository.getTeamDetailStats(tournamentId, categoryId, teamId, object : ResultCallBack<KTServerResponse<PlayerTournamentsTeamStatsDetailResponse>> {
            override fun onResult(value: KTServerResponse<PlayerTournamentsTeamStatsDetailResponse>) {
                showLoading(false)
                // Cleared on every callback, failures included, so stale categories are never
                // merged with a new response.
                listCategories.clear()

                // A successful reply with a null response changes neither visibility nor data. A
                // null statsTable still fills the header cards but leaves visibility as it was.
                if (value.success) {
                    value.response?.let {
                        setupHeaderData(it)
                        it.statsTable?.let { statsTable ->
                            showContent(statsTable.isNotEmpty())
                            if (statsTable.isNotEmpty()) {
                                listCategories.addAll(statsTable)
                                setListDataCategories()
                            }
                        }
                    }
                } else {
                    showContent(false)
                    // On failure the server message, when present, is shown in a dialog.
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }
    private fun setListDataCategories() {
        list?.clear()
        // A fresh TreeMap is made on each call, so groups from an earlier response are not reused.
        // The TreeMap also orders the sections by id in string order: ids "10" and "2" come out
        // "10" first.
        mSectionsListFilter = TreeMap()
        // For each stat category, group its sections by id
        listCategories.forEach {
            if (mSectionsListFilter.containsKey(it.id)) {
                // has sections key if contains true if not create section
                val sectionList = mSectionsListFilter[it.id]
                sectionList?.add(it.convertToSectionable())
            } else {
                // creo una nueva sección
                val list = mutableListOf<StatKTSection>()
                list.add(it.convertToSectionable())
                mSectionsListFilter.put(it.id, list)
            }
        }
        // Creo los headers
        if (mSectionsListFilter.keys.size > 0) {
            mSectionsListFilter.keys.forEach {
                val sectionList = mSectionsListFilter.get(it)
                if (sectionList != null && sectionList.size > 0) {
                    // The header takes the title of the group's first section. If that title is
                    // null, the group's rows are still added but with no header above them.
                    sectionList.get(0).title?.let {title ->

                        val header = GenericHeader("", title, true)
                        list?.add(header)
                    }
                    list?.addAll(sectionList)
                }
            }
        }
        // Refresh list
        adapterSectionsCategories?.notifyDataSetChanged()
    }
    /**
     * Each card's text is built as "Title:\ncount" with only the title in bold. For the title
     * "Goals" and a count of 5 the text is "Goals:\n5", and the bold span covers 0 to 5.
     */
    private fun setupHeaderData(data : PlayerTournamentsTeamStatsDetailResponse?) {
        // Goals
        val goalsBuilder = SpannableStringBuilder()
        val goalsTitle = getString(R.string.pt_total_goals_scored)
        // The count falls back to "0" when either the response or its total is null.
        val goalscount = data?.totalGoals?: "0"
        goalsBuilder.append(goalsTitle).append(":\n").append("$goalscount")

        val goalsStr1 = goalsBuilder.toString()
        // indexOf returns 0 here because the builder starts with the title, so the span always
        // begins at the first character.
        val goalsStart : Int = goalsStr1.indexOf(goalsTitle)
        val goalsEnd = goalsStart + goalsTitle.length
        goalsBuilder.setSpan(StyleSpan(Typeface.BOLD), goalsStart, goalsEnd, 0)

        goalsText.text = goalsBuilder

        // Red Cards
        val redCardsBuilder = SpannableStringBuilder()
        val redCardsTitle = getString(R.string.pt_total_red_cards)
        // Same pattern as goals: the count defaults to "0", and the bold span covers only the
        // title.
        val redCardscount = data?.totalRedCards?: "0"
        redCardsBuilder.append(redCardsTitle).append(":\n").append("$redCardscount")

        val redCardsStr1 = redCardsBuilder.toString()
        val redCardsStart : Int = redCardsStr1.indexOf(redCardsTitle)
        val redCardsEnd = redCardsStart + redCardsTitle.length
        redCardsBuilder.setSpan(StyleSpan(Typeface.BOLD), redCardsStart, redCardsEnd, 0)

        redCardsText.text = redCardsBuilder

        // Yellow Cards
        val yellowCardsBuilder = SpannableStringBuilder()
        val yellowCardsTitle = getString(R.string.pt_total_yellow_cards)
        // Same pattern as the other two cards, giving the text "Title:\ncount".
        val yellowCardscount = data?.totalYellowCards?: "0"
        yellowCardsBuilder.append(yellowCardsTitle).append(":\n").append("$yellowCardscount")

        val yellowCardsStr1 = yellowCardsBuilder.toString()
        val yellowCardsStart : Int = yellowCardsStr1.indexOf(yellowCardsTitle)
        val yellowCardsEnd = yellowCardsStart + yellowCardsTitle.length
        yellowCardsBuilder.setSpan(StyleSpan(Typeface.BOLD), yellowCardsStart, yellowCardsEnd, 0)

        yellowCardsText.text = yellowCardsBuilder
    }
}
