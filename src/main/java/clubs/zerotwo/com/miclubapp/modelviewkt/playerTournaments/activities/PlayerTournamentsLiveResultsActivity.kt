/*
 * Lists the live match results for the tournament and category already selected in the shared
 * PlayerTournamentsModuleContext, and opens a detail screen for a tapped result. getResultLiveList
 * is the only loader; onCreate, pull-to-refresh and a tap on the refresh area all call it. Every
 * server response stops the loading indicators and restarts a 10-second countdown, which hides the
 * manual refresh area until the countdown finishes. The tapped result is passed to the detail
 * screen through the module context.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTMatchLiveResultsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsMatchLiveResult
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class PlayerTournamentsLiveResultsActivity : KTClubesActivity() {

    /**
     * Shared with the adapter and cleared and refilled in place on each response.
     */
    private val resultList: MutableList<PlayerTournamentsMatchLiveResult> = mutableListOf()
    private var adapterResults: PTMatchLiveResultsAdapter? = null

    private var mMember: ClubMember? = null
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private var tournament: PlayerTournaments? = null
    private var category: PlayerTournamentsCategory? = null
    private var config: PlayerTournamentsConfiguration? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository

    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var recyclerResults: RecyclerView
    lateinit var parentSwipe: SwipeRefreshLayout
    lateinit var parentRefresh: ViewGroup
    lateinit var parentRefreshView: ViewGroup

    /**
     * Lateinit; initTimer must have assigned it before reStartTimer or stopTimer runs, because
     * both call cancel on it.
     */
    lateinit var timerRefresh : CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_live_results)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        recyclerResults = findViewById(R.id.recyclerResults)
        parentSwipe = findViewById(R.id.parentSwipe)
        parentRefresh = findViewById(R.id.parent_refresh)
        parentRefreshView = findViewById(R.id.parent_refresh_view)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setTitle(getString(R.string.pt_live_results))
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()

        val tournamentApiService: MiClubService = MiClubService.create(this)
        tournamentRepository = PlayerTournamentsRepository(tournamentApiService, ClubApplication.getAndContext())

        setListAdapter()

        // The tournament, category and configuration are copied from the singleton once, so later
        // reloads use these same values.
        moduleContext?.let {
            tournament = it.tournamentSelected
            category = it.categorySelected
            config = it.configuration

            getResultLiveList()
        } ?: showContent(false)

        parentSwipe.setOnRefreshListener { getResultLiveList() }

        parentRefresh.setOnClickListener { getResultLiveList() }

        // The countdown is created here but not started; it first starts when a response reaches
        // reStartTimer.
        initTimer()

    }

    private fun showContent(set: Boolean) {
        recyclerResults.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setListAdapter() {
        // The list is cleared so a new adapter never starts with old rows.
        resultList.clear()
        adapterResults = PTMatchLiveResultsAdapter(resultList, colorClub, object :
                PTMatchLiveResultsAdapter.OnPTMatchLiveResultsListener {
            override fun onItemSelected(item: PlayerTournamentsMatchLiveResult) {
                // The detail activity reads the chosen result from the module context, so the
                // result is stored there before the activity starts.
                moduleContext?.liveResultFixture = item

                val intent: Intent =
                        Intent(
                                this@PlayerTournamentsLiveResultsActivity,
                                PlayerTournamentsLiveResultDetailActivity::class.java
                        )
                startActivity(intent)
            }
        })
        recyclerResults.adapter = adapterResults
    }

    private fun getResultLiveList() {
        // If either id is missing the call returns before showing loading, so no request is sent
        // and the countdown is not restarted.
        val idCategory = category?.idCategory ?: return
        val id = tournament?.id ?: return
        showLoading(true)
        tournamentRepository.getPlayerMatchLiveResults(id, idCategory,
                object :
                        ResultCallBack<KTServerResponse<List<PlayerTournamentsMatchLiveResult>>> {
                    override fun onResult(value: KTServerResponse<List<PlayerTournamentsMatchLiveResult>>) {
                        showLoading(false)
                        // Success or failure, the spinner and swipe indicator stop and the
                        // countdown restarts from 10 seconds.
                        hideRefreshAndShow()
                        reStartTimer()
                        resultList.clear()
                        if (value.success) {
                            value.response?.let { response ->
                                showContent(response.isNotEmpty())
                                // An empty successful response still replaces the rows, leaving an
                                // empty list behind the no-content message.
                                resultList.addAll(response)
                                adapterResults?.notifyDataSetChanged()
                            }
                        } else {
                            showContent(false)
                            value.message?.let { msg -> showDialogResponse(msg) }
                        }
                    }
                })
    }

    // Shows the manual refresh option once the countdown ends
    private fun initTimer() {
        // Runs for 10000 ms in total with 1000 ms ticks, and onTick does nothing. For example, a
        // response at 0 s hides the refresh area, and it reappears at 10 s unless another response
        // restarts the countdown first.
        timerRefresh = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                parentRefreshView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Also resets the SwipeRefreshLayout indicator, which the swipe gesture sets and the plain
     * loading call does not clear.
     */
    private fun hideRefreshAndShow() {
        showLoading(false)
        parentSwipe.isRefreshing = false
    }

    /**
     * Cancelling first leaves only one countdown running, and the refresh area stays hidden until
     * this fresh run finishes.
     */
    private fun reStartTimer() {
        timerRefresh.cancel()
        parentRefreshView.visibility = View.GONE
        timerRefresh.start()
    }

    private fun stopTimer() {
        timerRefresh.cancel()
    }

    /**
     * The countdown is cancelled so a pending onFinish does not change views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
    }
}
