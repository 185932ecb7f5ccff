/*
 * Lists the user's golf games, or the games of the user's groups, in two tabs with an optional
 * date filter, and opens the results screen for a tapped game. tabSelected and sFilterText are
 * shared state: every change to either calls getGames. getGames picks the server action from the
 * tab, sends the filter, then refills games in place for the adapter built in onCreate. When
 * started from a notification, the tab comes from the extras and the given game's results open
 * straight away, while this list still loads behind them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.results.GameGolfResultsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfMyGamesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat

/**
 * The games played (game golf module "my games"), in two tabs: the user's games and the games of
 * the user's groups, filtered by date. A game opens its results. A notification opens it on a tab
 * ("TAB_NOTIFICATION" 1 or 2) and straight on the game "ID_GAME_DETAIL".
 */
class GameGolfMyGamesActivity : KTClubesActivity() {

    /**
     * Server actions for the two tabs; getGames sends ACTION_GROUPS_GAMES only when tabSelected is
     * 2.
     */
    private val ACTION_MY_GAMES = ClubServicesConstants.SERVER_GET_GAMEGOLF_MY_GAMES
    private val ACTION_GROUPS_GAMES = ClubServicesConstants.SERVER_GET_GAMEGOLF_MY_GROUPS_GAMES

    private var recyclerGames: RecyclerView? = null
    private var filterText: TextView? = null
    private var cleanSearch: ImageView? = null
    private var noContentMessage: TextView? = null
    private lateinit var tabMyGames: TextView
    private lateinit var tabGroupsGames: TextView

    /**
     * The same list instance is handed to GameGolfMyGamesAdapter, so it is cleared and refilled,
     * never replaced.
     */
    private val games: MutableList<GameGolfMyGame> = ArrayList()
    private var repository: MiClubGamegolfRepository? = null
    /**
     * Date filter as produced by getStringDateFormat; null means no filter is sent.
     */
    private var sFilterText: String? = null
    /**
     * 1 is my games and 2 is groups games; it starts at 1 unless a notification sets it.
     */
    private var tabSelected = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_my_games)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.loading)
        recyclerGames = findViewById(R.id.recyclerGames)
        filterText = findViewById(R.id.filterText)
        cleanSearch = findViewById(R.id.cleanBtn)
        noContentMessage = findViewById(R.id.noContentMessage)
        tabMyGames = findViewById(R.id.tab_my_games)
        tabGroupsGames = findViewById(R.id.tab_groups_games)
        setupClubInfo(true, null)
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)

        recyclerGames?.adapter = GameGolfMyGamesAdapter(colorClub, games, object : GameGolfMyGamesAdapter.OnClickItemListener {
            override fun onClickGame(game: GameGolfMyGame) {
                openResults(game.idGame)
            }
        })
        findViewById<View>(R.id.searchParent).setOnClickListener {
            // The chosen date becomes the filter and reloads the current tab.
            showTimePickerDialog { year, month, day ->
                sFilterText = getStringDateFormat(year, month, day)
                getGames()
            }
        }
        // Dropping the filter reloads the current tab with no date.
        cleanSearch?.setOnClickListener {
            sFilterText = null
            getGames()
        }
        tabMyGames.setOnClickListener { selectTab(1) }
        tabGroupsGames.setOnClickListener { selectTab(2) }

        // Only a notification start reads the tab and game extras; TAB_NOTIFICATION defaults to 1.
        if (intent.getBooleanExtra("OPEN_DETAIL_NOTIFICATION", false)) {
            tabSelected = intent.getIntExtra("TAB_NOTIFICATION", 1)
            val idGame = intent.getStringExtra("ID_GAME_DETAIL")
            // The results screen is started before the list loads, so it opens on top while
            // selectTab below still fetches the games.
            if (!idGame.isNullOrEmpty()) openResults(idGame)
        }
        // Runs on every start, putting the current tab in bold and doing the first load.
        selectTab(tabSelected)
    }

    private fun selectTab(tab: Int) {
        tabSelected = tab
        tabMyGames.setTypeface(null, if (tab == 1) Typeface.BOLD else Typeface.NORMAL)
        tabGroupsGames.setTypeface(null, if (tab == 2) Typeface.BOLD else Typeface.NORMAL)
        getGames()
    }

    private fun getGames() {
        showLoading(true)
        // Any tab value other than 2 loads the user's own games.
        val action = if (tabSelected == 2) ACTION_GROUPS_GAMES else ACTION_MY_GAMES
        repository?.getGameGolfMyGames(action, sFilterText, object : ResultCallBack<KTServerResponse<List<GameGolfMyGame>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfMyGame>>) {
                showLoading(false)
                // Cleared before success is checked, so a failed request shows an empty list, the
                // no-content message and the server message in a dialog.
                games.clear()
                if (value.success) {
                    value.response?.let { games.addAll(it) }
                } else {
                    showDialogResponse(value.message)
                }
                recyclerGames?.adapter?.notifyDataSetChanged()
                noContentMessage?.visibility = if (games.isEmpty()) View.VISIBLE else View.GONE
                // The date label and the clear button follow the filter in use; the button is
                // visible only while a date is set.
                filterText?.text = Utils.getStringText(getString(R.string.date), sFilterText)
                cleanSearch?.visibility = if (sFilterText.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * A null or empty id starts nothing; fromConfig false makes GameGolfResultsActivity read
     * idGame from the extras.
     */
    private fun openResults(idGame: String?) {
        if (idGame.isNullOrEmpty()) return
        val intent = Intent(this, GameGolfResultsActivity::class.java)
        intent.putExtra("fromConfig", false)
        intent.putExtra("idGame", idGame)
        startActivity(intent)
    }
}
