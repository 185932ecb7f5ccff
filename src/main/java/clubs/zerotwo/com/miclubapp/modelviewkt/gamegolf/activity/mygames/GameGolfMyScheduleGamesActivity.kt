/*
 * Shows the user's scheduled golf games from the server, optionally filtered by a picked date, and
 * lets each game be edited or deleted. onCreate binds the views, builds the repository, wires the
 * filter and clear buttons, then sets up the adapter before the first load. getGames is the single
 * reload path. It runs after a filter change, after the config screen returns, and after a
 * successful delete. The games list is shared with the adapter and refilled in place, then
 * updateSearchVisuals toggles the empty message and the clear button.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfMyScheduleGamesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyScheduleGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfMyScheduleGamesActivity : KTClubesActivity() {

    var mGolfManager: GameGolfManagerPlayGameContext? = null
    var repository: MiClubGamegolfRepository? = null

    var parentLayout: ViewGroup? = null
    var recyclerGames: RecyclerView? = null
    var adapterMyGames: GameGolfMyScheduleGamesAdapter? = null
    /**
     * Same list instance handed to the adapter in setupAdapter. It is only cleared and refilled,
     * never reassigned, so the adapter keeps seeing current data.
     */
    var games : MutableList<GameGolfMyScheduleGame>? = null
    var searchParent: RelativeLayout? = null
    var filterText: TextView? = null
    var cleanSearch: ImageView? = null
    var noContentMessage: TextView? = null
    /**
     * Null means no date filter. It is passed unchanged to the repository, set from the date
     * picker, and reset to null by the clear button.
     */
    var sFilterText: String? = null

    /**
     * Request code that marks a return from the config screen opened by editGame.
     */
    private val OPEN_CONFIG_REFRESH: Int = 17171

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_my_schedule_games)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        recyclerGames = findViewById(R.id.recyclerGames)
        searchParent = findViewById(R.id.searchParent)
        filterText = findViewById(R.id.filterText)
        cleanSearch = findViewById(R.id.cleanBtn)
        noContentMessage = findViewById(R.id.noContentMessage)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        mGolfManager = GameGolfManagerPlayGameContext.getInstance()
        //Repository object
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        searchParent?.setOnClickListener {
            // The callback gives year, month and day. The formatted date becomes the filter and
            // the list reloads with it.
            showTimePickerDialog { year, monthOfYear, dayOfMonth ->
                sFilterText = getStringDateFormat(this, year, monthOfYear, dayOfMonth)
                getGames()
            }
        }
        cleanSearch?.setOnClickListener {
            sFilterText = null
            getGames()
        }
        // Must come before getGames, because the load callback calls updateSearchVisuals, which
        // dereferences games with !! and would throw while it is still null.
        setupAdapter()
        getGames()
    }

    private fun updateSearchVisuals(){
        noContentMessage?.visibility =  if(games!!.isEmpty()) View.VISIBLE else View.GONE
        recyclerGames?.visibility =  if(games!!.isEmpty()) View.GONE else View.VISIBLE
        // The label always shows the date caption, followed by the current filter text or the
        // result of passing it null.
        filterText?.text = Utils.getStringText(getString(R.string.date), sFilterText)
        // An empty filter string is treated like null, so the clear button stays hidden for both.
        if(sFilterText != null && sFilterText!!.isNotEmpty()) {
            cleanSearch?.visibility = View.VISIBLE
        } else {
            cleanSearch?.visibility = View.GONE
        }
    }

    private fun setupAdapter(){
        games = ArrayList<GameGolfMyScheduleGame>()
        adapterMyGames = GameGolfMyScheduleGamesAdapter(games!!, object : GameGolfMyScheduleGamesAdapter.OnClickMyScheduleItemListener {
            override fun onClickDeleteGame(game: GameGolfMyScheduleGame) {
                deleteGame(game)
            }

            override fun onClickDetailGame(game: GameGolfMyScheduleGame) {
                editGame(game)
            }
        })
        recyclerGames?.adapter = adapterMyGames
    }

    private fun editGame(game: GameGolfMyScheduleGame) {
        // Puts the shared create-game context into schedule edit mode for this game's id before
        // the config screen is opened.
        GameGolfManagerCreateGameContext.getInstance()?.initEditMode(game.idGolfGame, GameGolfManagerCreateGameContext.GameGolfConfigType.EDITION_SCHEDULE)
        val intent = Intent(this@GameGolfMyScheduleGamesActivity, GameGolfConfigActivity::class.java)
        startActivityForResult(intent, OPEN_CONFIG_REFRESH)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so the list reloads whether the config screen saved or
        // was cancelled.
        if(requestCode == OPEN_CONFIG_REFRESH){
            getGames()
        }
    }


    private fun deleteGame(game: GameGolfMyScheduleGame){
        val message = getString(R.string.gamegolf_delete_schedule_game_confirm)
        // Only the positive button continues to the server call. Cancel closes the dialog with no
        // effect.
        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener{
            override fun doButtonPositive() {
                deleteGameInServer(game)
            }
            override fun doButtonNegative() {}
        })
    }

    private fun deleteGameInServer(game: GameGolfMyScheduleGame) {
        // With no repository nothing happens, and no loading indicator is shown.
        if(repository != null) {
            showLoading(true)
            // Throws if the game has no id.
            repository?.deleteScheduleGame(game.idGolfGame!!, object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    // After a success the list reloads when the user confirms this dialog, or
                    // at once when the server sent no message.
                    if (value.message == null && value.success) {
                        getGames()
                    }
                    // A failure that carries a message shows it without reloading. A failure
                    // without a message shows nothing at all.
                    value.message?.let { message ->
                        showMessageOneButton(message, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                // Reload the list once the game was removed on the server
                                if (value.success) {
                                    getGames()
                                }
                            }
                            override fun doButtonNegative() {}
                        }, false)
                    }
                }
            })
        }
    }

    /**
     * Loads the games for the current filter. On success the shared list is replaced by the
     * response and the adapter is notified.
     */
    private fun getGames(){
        if(repository != null) {
            showLoading(true)
            repository!!.getGameGolfMyScheduleGames(sFilterText, object : ResultCallBack<KTServerResponse<List<GameGolfMyScheduleGame>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfMyScheduleGame>>) {
                    showLoading(false)
                    if(value.success){
                        val pendingsGames = value.response
                        // Clearing first keeps games from earlier filters out of the new result.
                        if (games != null && games!!.isNotEmpty()) {
                            games?.clear()
                        }
                        // A successful response with a null body leaves the list empty, so the
                        // no-content message appears.
                        if (pendingsGames != null) {
                            games?.addAll(pendingsGames)
                        }
                        adapterMyGames?.notifyDataSetChanged()
                    } else {
                        // On failure the previous list stays on screen unchanged.
                        showDialogResponse(value.message)
                    }
                    // Runs after both success and failure, so the visibility and label always
                    // match the list and filter.
                    updateSearchVisuals()
                }
            })
        }
    }

}
