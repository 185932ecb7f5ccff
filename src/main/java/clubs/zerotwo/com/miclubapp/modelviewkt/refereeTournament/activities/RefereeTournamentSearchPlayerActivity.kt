/*
 * Screen that lists the players stored in the shared referee-tournament module context so one can
 * be picked for a match event. onCreate binds the views, builds the repository and reads the
 * logged-in member, then fills the adapter from the context's listForSearchPlayer and switches
 * between the list and an empty-state message. Tapping a player writes it back into the same
 * context as selectedPlayerForEvent and finishes with RESULT_OK, so the screen that started this
 * one reads the choice from that shared object and not from an intent. The adapter and the
 * activity share one mutable list, which must be filled only after setListAdapter has cleared it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters.RTPlayerSearchAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class RefereeTournamentSearchPlayerActivity: KTClubesActivity() {

    private lateinit var noContentMessage: TextView
    private var adapterPlayers: RTPlayerSearchAdapter? = null
    private lateinit var playersRecycler: RecyclerView

    private var mMember: ClubMember? = null

    private lateinit var parentLayout: ViewGroup

    private lateinit var refRepository: RefereeTournamentRepository
    private var moduleContext: RefereeTournamentModuleContext? = null

    /**
     * The activity owns this list and hands it to the adapter by reference, so changes made here
     * show up after a notifyDataSetChanged call.
     */
    private val listDataPlayers: MutableList<RefereeFixturePlayer> = mutableListOf()

    private var configuration: RefereeTournamentConfiguration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_referee_tournament_player_list_search)

        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noContentMessage)
        playersRecycler = findViewById(R.id.playersRecycler)
        val mServiceProgress = findViewById<ProgressBar>(R.id.mServiceProgressView)
        setLoading(mServiceProgress)
        setParentViews(parentLayout)

        title = getString(R.string.rt_register_player_changes)

        setupClubInfo(true, null)


        this.mMember = this.mContext?.getMemberInfo(null)

        moduleContext = RefereeTournamentModuleContext.getInstance()

        refRepository = RefereeTournamentRepository(
                webservice = MiClubService.create(this),
                context = ClubApplication.getAndContext()
        )

        // A null member, or one with an empty id, hides the list here, but the list check below
        // runs either way and sets the final visibility.
        this.mMember?.let {
            if (!TextUtils.isEmpty(it.idMember)) {
                this.configuration = this.moduleContext?.configuration
            } else {
                showContent(false)
            }
        } ?: showContent(false)

        // Must run before the list is filled, because it clears listDataPlayers.
        this.setListAdapter()

        this.moduleContext?.listForSearchPlayer?.let {
            if (it.isNotEmpty()) {
                this.showContent(true)

                this.listDataPlayers.addAll(it)

                this.adapterPlayers?.notifyDataSetChanged()
            } else {
                this.showContent(false)
            }
        } ?: showContent(false)
    }

    /**
     * Keeps the recycler and the empty message mutually exclusive: true shows only the list, false
     * shows only the message.
     */
    private fun showContent(show: Boolean) {
        this.playersRecycler.visibility = if (show) View.VISIBLE else View.GONE
        this.noContentMessage.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun setListAdapter() {
        this.listDataPlayers.clear()
        this.adapterPlayers =
                RTPlayerSearchAdapter(listDataPlayers, this.colorClub, object: RTPlayerSearchAdapter.OnRTPlayerSearchAdapterListener {
                    override fun onClickItemPlayer(item: RefereeFixturePlayer) {
                        // The result goes through the shared context singleton, and the activity
                        // result itself carries no data.
                        moduleContext?.selectedPlayerForEvent = item
                        setResult(Activity.RESULT_OK)
                        this@RefereeTournamentSearchPlayerActivity.finish()
                    }
                })
        this.playersRecycler.adapter = this.adapterPlayers
    }
}
