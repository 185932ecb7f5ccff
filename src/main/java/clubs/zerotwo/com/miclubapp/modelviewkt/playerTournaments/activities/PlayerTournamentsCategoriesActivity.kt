/*
 * Shows the categories of the tournament chosen on an earlier screen and opens the matching
 * follow-up screen when one is tapped. onCreate wires the views and builds the repository, then
 * reads the selected tournament from the shared PlayerTournamentsModuleContext singleton and asks
 * the repository for its categories. The callback refills categoriesList and refreshes the
 * adapter. Tapping a row writes the category back into the same module context, so the next
 * activity finds it there. The target is the live results screen for live tournaments, otherwise
 * the normal or brackets fixture screen picked by the context's fixturePlanMode.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Context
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
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTCategoriesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class PlayerTournamentsCategoriesActivity : KTClubesActivity() {

    /**
     * The list given to the adapter in setListAdapter; getCategoriesList clears and refills this
     * same instance instead of assigning a new list, so that reference stays current.
     */
    private val categoriesList: MutableList<PlayerTournamentsCategory> = mutableListOf()
    private var adapterCategories: RecyclerFilterAdapter<PlayerTournamentsCategory, PTCategoriesHolder>? = null

    private var mMember: ClubMember? = null
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private var tournament: PlayerTournaments? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository

    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var recyclerCategories: RecyclerView
    private lateinit var headerMessage: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_categories)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        recyclerCategories = findViewById(R.id.recyclerCategories)
        headerMessage = findViewById(R.id.headerMessage)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()

        val tournamentApiService: MiClubService = MiClubService.create(this)
        tournamentRepository = PlayerTournamentsRepository(tournamentApiService, ClubApplication.getAndContext())

        // The adapter is attached before any fetch starts, so the result callback only has to
        // refill categoriesList and call notifyDataSetChanged.
        setListAdapter()

        // With no module context there is no selected tournament, so no request is made and the
        // screen shows only the no-content message.
        moduleContext?.let {
            tournament = it.tournamentSelected
            getCategoriesList()
        } ?: showContent(false)
    }

    /**
     * The header and the list are shown or hidden together, and the no-content message always
     * takes the opposite state.
     */
    private fun showContent(set: Boolean) {
        recyclerCategories.visibility = if (set) View.VISIBLE else View.GONE
        headerMessage.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setListAdapter() {
        adapterCategories =
                object : RecyclerFilterAdapter<PlayerTournamentsCategory, PTCategoriesHolder>(
                        categoriesList,
                        R.layout.item_players_tournaments_category_cell,
                        PTCategoriesHolder::class.java
                ) {
                    // Each bound row gets the club colour, its category and a new
                    // PTCategoriesListener, which handles the tap.
                    override fun populateViewHolder(
                            viewHolder: PTCategoriesHolder?,
                            model: PlayerTournamentsCategory?,
                            position: Int
                    ) {
                        viewHolder?.setData(
                                colorClub,
                                model!!,
                                PTCategoriesListener(this@PlayerTournamentsCategoriesActivity)
                        )
                    }
                }
        recyclerCategories.adapter = adapterCategories
    }

    /**
     * The loading indicator is switched on here and off in every branch: in the server callback,
     * or directly when there is no tournament to query.
     */
    private fun getCategoriesList() {
        showLoading(true)
        tournament?.let {
            tournamentRepository.getCategoriesList(it.id!!,
                    object :
                            ResultCallBack<KTServerResponse<List<PlayerTournamentsCategory>>> {
                        override fun onResult(value: KTServerResponse<List<PlayerTournamentsCategory>>) {
                            showLoading(false)
                            categoriesList.clear()
                            // A successful but empty response shows the no-content message and
                            // adds nothing; only a non-empty list is copied in and followed by
                            // notifyDataSetChanged.
                            if (value.success) {
                                value.response?.let { response ->
                                    showContent(response.isNotEmpty())
                                    if (response.isNotEmpty()) {
                                        categoriesList.addAll(response)
                                        adapterCategories?.notifyDataSetChanged()
                                    }
                                }
                            } else {
                                // A failed response hides the list and shows the server's message
                                // in a dialog when one is sent.
                                showContent(false)
                                value.message?.let { msg ->
                                    showDialogResponse(msg)
                                }
                            }
                        }
                    })
        } ?: run {
            // With no selected tournament there is nothing to request, so loading stops at once
            // and the no-content message is shown.
            showLoading(false)
            showContent(false)
        }
    }

    /**
     * Handles category taps for the rows and starts the next screen.
     */
    internal inner class PTCategoriesListener(private val mContext: Context) :
            PTCategoriesHolder.OnPTCategoriesListener {

        override fun onCategorySelected(item: PlayerTournamentsCategory) {
            moduleContext?.let {
                // The selected category is stored before navigating because the target activities
                // read it from the module context, not from the intent.
                it.categorySelected = item

                // A null tournament makes isLive() == true evaluate to false, so it takes the
                // fixture branch.
                val intent = if (tournament?.isLive() == true) {
                    Intent(
                            this@PlayerTournamentsCategoriesActivity,
                            PlayerTournamentsLiveResultsActivity::class.java
                    )
                } else {
                    // fixturePlanMode is compared against the FixturePlanMode enum names. A null
                    // mode or any value other than NORMAL or BRACKETS gives a null intent.
                    it.let { context ->
                        context.fixturePlanMode?.let { mode ->
                            when (mode) {
                                FixturePlanMode.NORMAL.name -> PlayerTournamentsNormalFixtureActivity::class.java
                                FixturePlanMode.BRACKETS.name -> PlayerTournamentsBracketsFixtureActivity::class.java
                                else -> null
                            }?.let { activity ->
                                Intent(
                                        this@PlayerTournamentsCategoriesActivity,
                                        activity
                                )
                            }
                        }
                    }

                }

                // No activity starts when no target was found, and the tap then only updates
                // categorySelected.
                intent?.let { startActivity(it) }
            }
        }
    }
}
