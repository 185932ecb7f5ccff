/*
 * Lets the user search golf players by text and pick one, returning the choice to the caller. A
 * typed filter is sent through MiClubGamegolfRepository.findPlayers, and the reply replaces the
 * contents of playersGame, the list that backs the adapter. Choosing a row puts the player into
 * the launching intent under "player", sets RESULT_OK and finishes. Tapping a row's favorite
 * control sends the new favorite state to the server and then repeats the search with the same
 * filter. onCreate must create the adapter and list before the first search runs.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.config.mygroups

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerSelectHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

import java.util.ArrayList

class GameGolfSearchPlayerActivity : KTClubesActivity() {

    var search : EditText? = null
    var searchAction : ViewGroup? = null
    /**
     * Last query sent to the server; it starts empty, so the first search made from onCreate uses
     * an empty filter.
     */
    var filter : String = ""
    var parentLayout : ViewGroup? = null
    var submodulesList : RecyclerView? = null
    /** Para manejar el adapter */
    var mAdapter : RecyclerFilterAdapter<GamePlayer, GameGolfPlayerSelectHolder>? = null
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    /**
     * Backing list for the adapter, created in setListAdapter; results are dropped while it is
     * null.
     */
    var playersGame : MutableList<GamePlayer>? = null
    var mServiceProgressView : View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_search_players)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById(R.id.parentLayout) as ViewGroup)
        submodulesList = findViewById(R.id.submodulesList) as RecyclerView
        search = findViewById(R.id.search) as EditText
        searchAction = findViewById(R.id.search_action) as ViewGroup
        setLoading(findViewById(R.id.loading) as ProgressBar)
        setParentViews(findViewById(R.id.parentViews) as ViewGroup)

        setupClubInfo(true,null)

        val service = MiClubService.create(this)
        miClubGamegolfRepository = MiClubGamegolfRepository(service, getApplicationContext())

        // This must run before findPlayers, because the search callback skips its results when
        // playersGame is still null.
        setListAdapter()
        findPlayers()
        search?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        filterAndSearch()
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for the action still runs.
                return false
            }
        })
        searchAction?.setOnClickListener {
            filterAndSearch()
        }
    }

    private fun filterAndSearch() {
        // The query is kept in filter and the field is then cleared, so later reloads after a
        // favorite toggle reuse this query.
        filter =  search?.text.toString()
        findPlayers()
        search?.setText("")
    }

    private fun setListAdapter() {
        playersGame = ArrayList<GamePlayer>()
        // playersGame is handed to the adapter and is later cleared and refilled in place by
        // findPlayers before notifyAdapter runs.
        mAdapter = object : RecyclerFilterAdapter<GamePlayer, GameGolfPlayerSelectHolder>(playersGame!!, R.layout.item_gamegolf_player_search_group_cell, GameGolfPlayerSelectHolder::class.java!!) {
            override fun populateViewHolder(viewHolder: GameGolfPlayerSelectHolder?, model: GamePlayer?, position: Int) {
                viewHolder?.let { vh ->
                    vh.setData(getColorClub(), model!!, object: GameGolfPlayerSelectHolder.OnItemListener {
                        override fun onItemSelected(module: GamePlayer) {
                            // The launching intent is reused as the result, carrying the chosen
                            // player as a parcel under "player".
                            val mIntent = intent
                            mIntent.putExtra("player", module.toParcel())
                            setResult(Activity.RESULT_OK, mIntent)
                            finish()
                        }

                        override fun onFavoriteItemSelected(module: GamePlayer) {

                            // No request is sent when the player has no id. With a favorite value,
                            // the requested state is the negation of its checkShowServiceField()
                            // result; with none, true is requested.
                            module.id?.let {
                                module.favorite?.let {
                                    checkFavorite(!it.checkShowServiceField(), module.id!!)
                                } ?: checkFavorite(true, module.id!!)
                            }
                        }
                    })
                }
            }
        }
        submodulesList!!.adapter = mAdapter
    }

    private fun findPlayers() {

        miClubGamegolfRepository?.let {
            // The loading indicator is turned off when the callback arrives, whether the call
            // succeeded or failed.
            showLoading(true)
            it.findPlayers(filter, object: ResultCallBack<KTServerResponse<List<GameGolfPlayer>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfPlayer>>) {
                    showLoading(false)
                    // On failure, or if the list does not exist, the server message (if any) is
                    // shown as a toast and the current rows stay as they are.
                    if (!value.success || playersGame == null) {
                        value.message?.let {
                            this@GameGolfSearchPlayerActivity.showMessageToastLong(it)
                        }
                    }
                    else {
                        // A successful reply with a null response also leaves the old rows in
                        // place.
                        value.response?.let { players ->

                            playersGame?.let { mP ->

                                mP.clear()
                                // Each server player is converted with ToPlayer, so the list holds
                                // the GamePlayer type that the holder binds.
                                val playersToAdd = players.map {
                                    it.ToPlayer()
                                }
                                mP.addAll(playersToAdd)
                                notifyAdapter()

                            }
                        }
                    }
                }
            })
        }

    }

    private fun notifyAdapter() {
        mAdapter?.notifyDataSetChanged()
    }

    fun checkFavorite(favorite : Boolean, idPlayer: String) {
        miClubGamegolfRepository?.let {
            showLoading(true)
            it.setFavorite(idPlayer, favorite, object:ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (!value.success) {
                        value.message?.let {
                            this@GameGolfSearchPlayerActivity.showMessageToastLong(it)
                        }
                    }
                    else {

                        // After a successful toggle the whole search is repeated with the current
                        // filter, so the favorite mark shown comes from the server rather than
                        // being changed locally.
                        playersGame?.let {
                            findPlayers()
                        }

                    }
                }
            })
        }

    }
}
