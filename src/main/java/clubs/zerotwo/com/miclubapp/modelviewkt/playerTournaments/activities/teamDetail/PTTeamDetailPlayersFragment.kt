/*
 * Shows the players of the selected team within a tournament category, grouped into sections by
 * position group, and opens a stats dialog when a player row is tapped. On view creation, init
 * reads the tournament, category and team from the shared module context singleton, builds the
 * repository and requests the player list. A successful response fills listPlayers.
 * setListAdapterPlayers then installs a fresh expandable section adapter, and its completion runs
 * setListDataPlayers, which fills the adapter's list with one header per position group followed
 * by that group's players. Tapping a player maps the row back to its player by id and requests
 * that player's stats for a dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.teamDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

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
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTPlayersHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PTPlayerKTSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentPlayerStat
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dialogs.PTPlayerStatDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import kotlin.jvm.JvmStatic

class PTTeamDetailPlayersFragment : KTBaseFragment() {
    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var recyclerSegment: RecyclerView

    private lateinit var noContentMessage: TextView

    private var moduleContext: PlayerTournamentsModuleContext? = null
    private var tournament: PlayerTournaments? = null
    private var category: PlayerTournamentsCategory? = null
    private var team: PlayerTournamentTeam? = null

    /**
     * Players from the last list response. It is cleared on every response, failed ones included,
     * and findPlayer searches it.
     */
    private val listPlayers: MutableList<PlayerTournamentPlayer> = mutableListOf()
    /**
     * This is the same list instance that is handed to the adapter constructor. setListDataPlayers
     * mutates it in place and then notifies the adapter, so it must not be replaced without also
     * recreating the adapter.
     */
    private var list: MutableList<Sectionable>? = null

    private lateinit var tournamentRepository: PlayerTournamentsRepository

    /**
     * Maps each position group to its rows. mutableMapOf gives a LinkedHashMap, so iteration
     * follows the order in which each group was first seen.
     */
    private var mSectionsListFilter: MutableMap<String, MutableList<PTPlayerKTSection>>? = null

    private var adapterSectionsPlayers: RecyclerSectionExpandibleAdapter<PTPlayersHolder, GenericHeaderHolder, Sectionable>? = null

    private var mMember: ClubMember? = null

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle. Everything it shows comes from the
         * module context read in init.
         */
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>) =
            PTTeamDetailPlayersFragment().apply {
                arguments = Bundle()
            }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val mView = inflater.inflate(R.layout.fragment_pt_team_detail_players,container,false)
        parentLayout = mView.findViewById(R.id.parentLayout)
        mServiceProgressView = mView.findViewById(R.id.mServiceProgressView)

        recyclerSegment = mView.findViewById(R.id.recyclerSegment)

        noContentMessage = mView.findViewById(R.id.noDataFoundText)
        // init must run after every lateinit view is assigned, because it and showContent touch
        // those views.
        init()
        return mView
    }

    /**
     * Exactly one of the list or the no-data message is visible at a time.
     */
    private fun showContent(show: Boolean) {
        recyclerSegment.visibility = if(show) View.VISIBLE else View.GONE

        noContentMessage.visibility = if(show) View.GONE else View.VISIBLE
    }

    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)

        setupClubInfo()

        // The member info is requested with a null argument and stays null if mContext is null.
        mMember = mContext?.getMemberInfo(null)

        moduleContext = PlayerTournamentsModuleContext.getInstance()

        // activity!! throws if the fragment is detached. That cannot happen here, since
        // onCreateView only runs while attached.
        val mService = MiClubService.create(activity!!)
        tournamentRepository = PlayerTournamentsRepository(mService, ClubApplication.getAndContext())

        // With no module context the fields stay null. getTeamPlayerList still runs, takes its
        // else branch, hides the loader and shows the message.
        if (moduleContext != null) {
            tournament = moduleContext!!.tournamentSelected
            category = moduleContext!!.categorySelected
            team = moduleContext!!.teamSelected
        } else {
            showContent(false)
        }
        getTeamPlayerList()
    }

    /**
     * Runs on each non-empty load. It reassigns list to a new empty list so the new adapter and
     * setListDataPlayers share it, then calls completion synchronously once the adapter is
     * attached.
     */
    private fun setListAdapterPlayers(completion: () -> Unit) {
        list = mutableListOf()
        adapterSectionsPlayers = object : RecyclerSectionExpandibleAdapter<PTPlayersHolder, GenericHeaderHolder, Sectionable>(
            list,
            R.layout.item_player_tournaments_header_cell,
            R.layout.item_player_tournaments_player_cell,
            PTPlayersHolder::class.java,
            GenericHeaderHolder::class.java
        ) {
            // Each row is either a PTPlayerKTSection or a GenericHeader. The casts rely on the
            // holder class matching the model type for that position.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is PTPlayersHolder) {
                    // colorClub!! throws if the club color was never set by setupClubInfo.
                    holder.setData(colorClub!!, model as PTPlayerKTSection, object : PTPlayersHolder.OnPTPlayersAdapterListener {
                        override fun onItemButtonSelected(module: PTPlayerKTSection) {
                            val player = findPlayer(module)
                            if (player != null) {
                                getPlayerStat(player)
                            }
                        }
                    })
                }
                // Tapping a header does nothing beyond what the adapter does itself.
                if (holder is GenericHeaderHolder) {
                    holder.setData(colorClub!!, model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        override fun onItemSelected(model: GenericHeader) {
                        }
                    })
                }
            }
        }
        recyclerSegment.adapter = adapterSectionsPlayers

        completion()
    }

    internal fun setListDataPlayers() {
        // The list is cleared first so a rebuild never duplicates rows.
        list?.clear()
        mSectionsListFilter = mutableMapOf()
        // Group players by position, keeping first-seen order
        for (player in listPlayers) {
            // For players p1, p2, p3 in groups A, B, A, the map becomes {A: [p1, p3], B: [p2]} and
            // the list becomes [header A, p1, p3, header B, p2].
            if (mSectionsListFilter!!.containsKey(player.positionGroup)) {
                mSectionsListFilter!![player.positionGroup]
                    ?.add(player.convertToKTSection())
            } else {
                val playersList = mutableListOf<PTPlayerKTSection>()
                playersList.add(player.convertToKTSection())
                mSectionsListFilter!![player.positionGroup] = playersList
            }
        }

        mSectionsListFilter?.let { mSection ->
            if (mSection.keys.isNotEmpty()) {
                for (key in mSection.keys) {
                    val values = mSection[key]
                    if (values != null && values.size > 0) {
                        // key!! throws if any player had a null positionGroup.
                        list!!.add(GenericHeader("", key!!, true))
                        list!!.addAll(values)
                    }
                }
            }
        }
        // A full refresh, since the whole list was rebuilt.
        adapterSectionsPlayers?.notifyDataSetChanged()
    }

    /**
     * A linear scan by id that returns the first match, or null when the list is empty or nothing
     * matches.
     */
    internal fun findPlayer(module: PTPlayerKTSection): PlayerTournamentPlayer? {
        if (listPlayers.isNullOrEmpty()) {
            return null
        }
        for (player in listPlayers) {

            if (player.id == module.id) {
                return player
            }
        }
        return null
    }


    /**
     * Fetches stats for one player in the current tournament and category. The team is required
     * here but is not sent.
     */
    internal fun getPlayerStat(player: PlayerTournamentPlayer) {

        showLoading(true)

        if (tournament != null && category != null && team != null) {

            tournamentRepository.getPlayerStat(
                tournament?.id!!,
                player.id!!,
                category?.idCategory!!,
                object: ResultCallBack<KTServerResponse<PlayerTournamentPlayerStat>> {
                    override fun onResult(value: KTServerResponse<PlayerTournamentPlayerStat>) {
                        showLoading(false)
                        // A success with a null response, or a failure with a null message, ends
                        // silently once the loader is hidden.
                        if (value.success) {
                            if (value.response != null) {
                                showPlayerStatDialog(value.response!!)
                            }
                        } else {
                            if (value.message != null) {
                                showDialogResponse(value.message!!)
                            }
                        }
                    }
            })
        } else {
            showContent(false)
        }
    }

    /**
     * The accept button does nothing, and tapping the image opens the player's photo.
     */
    private fun showPlayerStatDialog(player: PlayerTournamentPlayerStat) {
        val newFragment = PTPlayerStatDialogFragment.newInstance(
            colorClub!!,
            player,
            object: PTPlayerStatDialogFragment.PTPlayerStatDialogListener {
                override fun onClickAcceptButton() {

                }

                override fun onClickImage() {
                    startIntentPhotoDetail(player.photo)
                }
            }
        )

        // fragmentManager is null when the fragment is not attached, in which case no dialog is
        // shown.
        if (fragmentManager != null) {
            newFragment.show(fragmentManager, "dialog_player_stat")
        }
    }

    private fun getTeamPlayerList() {

        showLoading(true)

        // All three selections must be present, because their ids build the request.
        if (tournament != null && team != null && category != null) {
            tournamentRepository.getTeamPlayerList(
                tournament?.id!!,
                team?.id!!, category?.idCategory!!,
                object: ResultCallBack<KTServerResponse<List<PlayerTournamentPlayer>>> {
                    override fun onResult(value: KTServerResponse<List<PlayerTournamentPlayer>>) {
                        showLoading(false)

                        // Clearing on every response keeps findPlayer from matching players from
                        // an earlier load.
                        listPlayers.clear()

                        if (value.success) {
                            if (value.response != null) {
                                // An empty response shows the message and skips rebuilding the
                                // adapter, leaving any earlier adapter in place but hidden.
                                showContent(!value.response!!.isEmpty())

                                if (!value.response!!.isEmpty()) {
                                    listPlayers.addAll(value.response!!)

                                    setListAdapterPlayers {
                                        setListDataPlayers()
                                    }
                                }
                            }
                        } else {
                            // A failed request hides the list even if an earlier load had filled
                            // it.
                            showContent(false)

                            if (value.message != null) {
                                showDialogResponse(value.message!!)
                            }
                        }
                    }
            })
        } else {
            showLoading(false)
            showContent(false)
        }
    }

}
