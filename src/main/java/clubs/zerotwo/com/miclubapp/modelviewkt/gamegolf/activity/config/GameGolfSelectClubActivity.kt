/*
 * Lets the user pick the course for a new game from a server list, then hands off to game
 * configuration. onCreate wires the search box, the search button and an adapter over clubs, then
 * loads with an empty filter. Each load refills clubs in place, favourites first. A row tap runs
 * selectClub, which writes the course into the shared GameGolfManagerCreateGameContext, fetches
 * the user's player and only then opens GameGolfConfigActivity. A star tap flips the favourite on
 * the server and reloads.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

import com.squareup.picasso.Picasso

/**
 * Step 1 of a new game: the golf course. The courses come from the server, searched by text,
 * favourites first; picking one sets it as the course of the game being created and goes on to
 * the game configuration. The result of the configuration (RESULT_OK with "IDGame") is handed
 * back to the caller.
 */
class GameGolfSelectClubActivity : KTClubesActivity() {

    /**
     * Request code of GameGolfConfigActivity; onActivityResult reacts only to results with this
     * code.
     */
    private val CONFIG_GAME = 881

    var search: EditText? = null
    var clubsList: RecyclerView? = null
    var mAdapter: RecyclerFilterAdapter<GameGolfClub, GameGolfClubHolder>? = null
    /**
     * The adapter's list. findClubs clears and refills this same instance rather than assigning a
     * new one, then notifies the adapter.
     */
    var clubs: MutableList<GameGolfClub> = ArrayList()
    var repository: MiClubGamegolfRepository? = null
    var mGolfManager: GameGolfManagerCreateGameContext? = null
    /**
     * Last search text sent. It starts empty, so the first load uses an empty filter. Only
     * filterAndSearch changes it, so the reload after a favourite change keeps the current search.
     */
    var filter: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_select_club)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.loading)
        search = findViewById(R.id.search)
        clubsList = findViewById(R.id.clubsList)
        setupClubInfo(true, null)

        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        mGolfManager = GameGolfManagerCreateGameContext.getInstance()

        // Only the Done and Search actions start a search. Returning false leaves the action
        // unconsumed, so the keyboard's default handling still runs.
        search?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                filterAndSearch()
            }
            false
        }
        findViewById<View>(R.id.search_action).setOnClickListener { filterAndSearch() }

        mAdapter = object : RecyclerFilterAdapter<GameGolfClub, GameGolfClubHolder>(clubs, R.layout.item_gamegolf_club_cell, GameGolfClubHolder::class.java) {
            override fun populateViewHolder(viewHolder: GameGolfClubHolder?, model: GameGolfClub?, position: Int) {
                // Each bind passes a new listener tied to the club at that position, forwarding
                // taps to selectClub or setFavorite.
                viewHolder?.setData(model!!, object : GameGolfClubHolder.OnItemListener {
                    override fun onItemSelected(club: GameGolfClub) {
                        selectClub(club)
                    }

                    override fun onFavoriteSelected(club: GameGolfClub) {
                        setFavorite(club)
                    }
                })
            }
        }
        clubsList?.adapter = mAdapter
        findClubs()
    }

    private fun filterAndSearch() {
        filter = search?.text.toString()
        findClubs()
    }

    private fun findClubs() {
        val service = repository ?: return
        showLoading(true)
        service.findClubes(filter, null, null, object : ResultCallBack<KTServerResponse<List<GameGolfClub>>> {
            // The spinner is hidden first in the callback, whatever the outcome. On failure the
            // rows already shown stay, and only a non-null message is toasted.
            override fun onResult(value: KTServerResponse<List<GameGolfClub>>) {
                showLoading(false)
                if (value.success) {
                    clubs.clear()
                    // sortedByDescending on the Boolean from checkShowServiceField puts true first
                    // and keeps server order within each group: A(off), B(on), C(off) becomes B,
                    // A, C. A null response leaves the list empty.
                    value.response?.let { list ->
                        clubs.addAll(list.sortedByDescending { it.favorite.checkShowServiceField() })
                    }
                    mAdapter?.notifyDataSetChanged()
                } else {
                    value.message?.let { showMessageToastLong(it) }
                }
            }
        })
    }

    private fun setFavorite(club: GameGolfClub) {
        val service = repository ?: return
        // Clubs without an id are ignored: no request and no spinner.
        val idClub = club.id ?: return
        showLoading(true)
        // Sends the opposite of the current flag. On success the whole list is fetched again, so
        // the star and the order come from the server, not from a local change.
        service.setFavoriteClub(idClub, !club.favorite.checkShowServiceField(), object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    findClubs()
                } else {
                    value.message?.let { showMessageToastLong(it) }
                }
            }
        })
    }

    /**
     * The course becomes the course of the game; the user, as the game server knows them, is the
     * self player of the configuration.
     */
    internal fun selectClub(club: GameGolfClub) {
        val manager = mGolfManager ?: return
        // An existing game object is kept and only its course is replaced; a new one is created
        // only when none exists.
        if (manager.gameGolfGame == null) {
            manager.initGame()
        }
        manager.gameGolfClubSelectedConfig = club
        manager.gameGolfClubDetail = club
        manager.gameGolfGame?.gameCourse = club
        // Called after gameCourse is set, so the game is initialised with this course.
        manager.gameGolfGame?.initGameGolf()
        showLoading(true)
        repository?.getPlayer(object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
            override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                showLoading(false)
                val player = value.response
                // The configuration screen opens only when the request succeeds with a player;
                // otherwise the user stays on this screen.
                if (value.success && player != null) {
                    manager.selfPlayer = player.ToPlayer(true)
                    manager.createSelfPlayer = true
                    startActivityForResult(Intent(this@GameGolfSelectClubActivity, GameGolfConfigActivity::class.java), CONFIG_GAME)
                } else {
                    value.message?.let { showMessageToastLong(it) }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result leaves this screen open for another pick. RESULT_OK forwards the
        // configuration's data intent unchanged and closes.
        if (requestCode == CONFIG_GAME && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    /**
     * A golf course of the list: photo, name, description and the favourite star.
     */
    class GameGolfClubHolder(itemView: View) : ClubBaseHolder(itemView) {

        interface OnItemListener {
            fun onItemSelected(club: GameGolfClub)
            fun onFavoriteSelected(club: GameGolfClub)
        }

        var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        var photo: ImageView = itemView.findViewById(R.id.photo)
        var name: TextView = itemView.findViewById(R.id.name)
        var description: TextView = itemView.findViewById(R.id.description)
        var favorite: ImageView = itemView.findViewById(R.id.favorite)

        /**
         * Every bind sets all fields and both listeners again because holders are recycled. The
         * else branch restores the placeholder so a row without a photo does not keep the previous
         * club's image. The listeners capture the club now shown.
         */
        fun setData(club: GameGolfClub, listener: OnItemListener) {
            name.text = club.name
            description.text = club.description
            if (!club.photo.isNullOrEmpty()) {
                Picasso.with(itemView.context).load(club.photo).into(photo)
            } else {
                photo.setImageResource(R.drawable.thumbail_empty)
            }
            // This is the same flag that drives the sort and the toggle in setFavorite, shown with
            // the platform's big star on or off.
            favorite.setImageResource(if (club.favorite.checkShowServiceField()) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off)
            parentLayout.setOnClickListener { listener.onItemSelected(club) }
            favorite.setOnClickListener { listener.onFavoriteSelected(club) }
        }
    }
}
