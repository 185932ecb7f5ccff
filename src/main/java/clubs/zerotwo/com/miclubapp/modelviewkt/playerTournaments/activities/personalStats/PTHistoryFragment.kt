/*
 * Shows the selected player's tournament history as a stats table, taken from the player stat
 * detail already held in PlayerTournamentsModuleContext rather than requested from the server.
 * onCreateView inflates the layout, binds the views and calls init. init registers the views with
 * the base fragment, reads configuration and playerStatDetail from the module context, attaches
 * the adapter and fills the list. The adapter is built over listData, so setupData changes that
 * list in place and then notifies the adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.personalStats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTPersonalStatTableAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerStatDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerTableStatResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository

class PTHistoryFragment : KTBaseFragment() {
    /**
     * Owned by the fragment and shared with the adapter; it is refilled by clearing and re-adding,
     * never by replacing the list.
     */
    private val listData : MutableList<PlayerTournamentsPlayerTableStatResponse> = mutableListOf()
    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var recyclerStats: RecyclerView
    private lateinit var noContentMessage: TextView
    private var adapterStats: PTPersonalStatTableAdapter? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private var config: PlayerTournamentsConfiguration? = null
    private var detailPlayer: PlayerTournamentsPlayerStatDetailResponse? = null

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any?>?) = PTHistoryFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pt_stats, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        recyclerStats = view.findViewById(R.id.recyclerStats)
        noContentMessage = view.findViewById(R.id.noDataFoundText)
        // init must run after the views are found, because it uses parentLayout, the progress view
        // and the recycler.
        init()
        return view
    }

    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()

        moduleContext = PlayerTournamentsModuleContext.getInstance()
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(activity), ClubApplication.andContext)

        config = moduleContext?.configuration
        detailPlayer = moduleContext?.playerStatDetail

        // The adapter is attached before setupData so the notify call there reaches it.
        setAdapter()
        setupData()
    }

    private fun showContent(set: Boolean) {
        recyclerStats.visibility = if(set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if(set) View.GONE else View.VISIBLE
    }

    private fun setAdapter() {
        // Rows are drawn with the club colour, and the empty listener makes taps do nothing.
        adapterStats = PTPersonalStatTableAdapter(listData, colorClub, object : PTPersonalStatTableAdapter.PTPersonalStatTableAdapterListener {
            override fun onItemClick(item: PlayerTournamentsPlayerTableStatResponse) {
                // NO ACTION
            }
        })

        recyclerStats.adapter = adapterStats
    }

    private fun setupData() {
        listData.clear()

        // A null detailPlayer and a null history both reach the run branch; an empty history also
        // shows the no-data message.
        detailPlayer?.tournamentsHistory?.let { history ->
            if(history.isEmpty()) {
                showContent(false)
            } else {
                listData.addAll(history)
                // Notifies the adapter so the recycler redraws from the refilled listData.
                adapterStats?.notifyDataSetChanged()
            }
        } ?: run {
            showContent(false)
        }
    }
}
