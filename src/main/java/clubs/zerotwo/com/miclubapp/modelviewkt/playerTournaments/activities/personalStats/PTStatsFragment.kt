/*
 * Shows a player's personal tournament stats in a RecyclerView, or a no-data message when there
 * are none. onCreateView binds the views and calls init, which reads the player detail from the
 * shared PlayerTournamentsModuleContext, builds the adapter and then loads the rows. The stats
 * come only from that module context, so they must be stored there before the view is created.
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

import java.util.HashMap

class PTStatsFragment : KTBaseFragment() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var noContentMessage: TextView
    private lateinit var recyclerStats: RecyclerView

    /**
     * Read once in init from the module context; its stats list is the only source of rows.
     */
    private var detailPlayer: PlayerTournamentsPlayerStatDetailResponse? = null

    private var adapterStats: PTPersonalStatTableAdapter? = null
    /**
     * The list handed to the adapter in setAdapter; setupData clears and refills it.
     */
    private var listData : MutableList<PlayerTournamentsPlayerTableStatResponse> = mutableListOf()
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private var config: PlayerTournamentsConfiguration? = null

    private lateinit var tournamentRepository : PlayerTournamentsRepository

    companion object {

        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any?>) =
                PTStatsFragment().apply {
                    arguments = Bundle()
                }
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_pt_stats, container, false)
        // All four views are bound here before init runs, because init and the methods it calls
        // use them.
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        recyclerStats = view.findViewById(R.id.recyclerStats)
        noContentMessage = view.findViewById(R.id.noDataFoundText)

        init()

        return view
    }

    private fun init(){
        setParentViews(this.parentLayout)
        parentClubLayout = this.parentLayout
        this.setLoading(this.mServiceProgressView)

        setupClubInfo()
        this.moduleContext = PlayerTournamentsModuleContext.getInstance()

        // The adapter must be set up before setupData, which notifies adapterStats after filling
        // the list.
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(activity),ClubApplication.getAndContext())
        this.config = this.moduleContext?.configuration
        this.detailPlayer = this.moduleContext?.playerStatDetail

        setAdapter()
        setupData()
    }

    /**
     * True shows the list and hides the message; false does the reverse.
     */
    private fun showContent(set: Boolean){
        recyclerStats.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE

    }
    private fun setAdapter(){
        this.adapterStats = PTPersonalStatTableAdapter(
                this.listData,
                this.colorClub,
                object : PTPersonalStatTableAdapter.PTPersonalStatTableAdapterListener {
                    // Taps on a stat row do nothing.
                    override fun onItemClick(item: PlayerTournamentsPlayerTableStatResponse) {

                    }
                })
        recyclerStats.adapter = adapterStats

    }

    /**
     * The list is cleared first, so each call replaces the old rows instead of adding to them.
     */
    private fun  setupData(){
        listData.clear()
        val listable = this.detailPlayer?.stats
        // A null detail, or one with null stats, shows the no-data message.
        if (listable == null) {
            showContent(false)
            return
        }
        if (listable.isEmpty()) {
            showContent(false)
            return
        }
        // For example, a detail with three stats puts three rows in listData, and the notify makes
        // the RecyclerView redraw them.
        this.listData.addAll(listable)
        this.adapterStats?.notifyDataSetChanged()

    }

}
