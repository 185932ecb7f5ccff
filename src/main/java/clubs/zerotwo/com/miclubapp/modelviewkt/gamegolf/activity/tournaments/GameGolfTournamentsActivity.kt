/*
 * Shows a single list that moves through three levels: tournaments found by the search text, the
 * categories of a chosen tournament, and the result groups and tee times of a chosen category. The
 * fields tournament and category record the current level. Each loader sets them before its
 * request, and showRows replaces the rows and header when the response arrives. A row's own click
 * action opens the next level, writes the chosen result into the shared GameGolfTournamentContext
 * before starting the detail result screen, or shows a tee time's groups in a dialog. The back
 * callback reads the same two fields to step up one level.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.tournaments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournament
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentTeeTime
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentTeeTimeResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The club's golf tournaments (game golf module "tournaments"): the tournaments searched by text,
 * the categories of the one picked, and the results and tee times of a category. A result opens
 * its detail table; a tee time shows the groups and their players. Back goes up a level.
 */
class GameGolfTournamentsActivity : KTClubesActivity() {

    /**
     * One list entry. A null onClick marks a plain heading row that shows no arrow and ignores
     * taps.
     */
    private class Row(val title: String?, val subtitle: String?, val onClick: (() -> Unit)?)

    private lateinit var search: EditText
    private lateinit var header: TextView
    private lateinit var list: RecyclerView
    private val rows: MutableList<Row> = ArrayList()
    private var repository: MiClubGamegolfRepository? = null
    /**
     * Together with category this gives the level: both null is the search list, only tournament
     * set is its categories, and both set is a category's results.
     */
    private var tournament: GameGolfTournament? = null
    private var category: GameGolfTournamentCategory? = null
    /**
     * The detail result screen is started with an intent that carries no extras; the chosen
     * tournament id, category and result are written here just before it opens.
     */
    private val tournamentContext = GameGolfTournamentContext.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_tournaments)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.loading)
        search = findViewById(R.id.search)
        header = findViewById(R.id.header)
        list = findViewById(R.id.list)
        setupClubInfo(true, null)
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        list.adapter = RowsAdapter()

        // Either Done or Search on the keyboard runs the search. Returning false leaves the action
        // unconsumed, so the editor's default handling still runs.
        search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) findTournaments()
            false
        }
        findViewById<View>(R.id.search_action).setOnClickListener { findTournaments() }
        // Enabled from the start, so it takes every back press. From results it reloads the
        // categories, from categories it reloads the search, and only at the search level does it
        // finish. The tee-time dialog is not a level and does not change this.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    category != null -> tournament?.let { showCategories(it) }
                    tournament != null -> findTournaments()
                    else -> finish()
                }
            }
        })
        findTournaments()
    }

    /**
     * Replaces all rows at once. The header is hidden for a null or empty title, and the search
     * box is shown only at the tournament level.
     */
    private fun showRows(title: String?, newRows: List<Row>, showSearch: Boolean) {
        header.text = title
        header.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<View>(R.id.search_parent).visibility = if (showSearch) View.VISIBLE else View.GONE
        rows.clear()
        rows.addAll(newRows)
        list.adapter?.notifyDataSetChanged()
    }

    private fun findTournaments() {
        // Both levels are cleared before the request, so a back press while it loads already
        // finishes the screen.
        tournament = null
        category = null
        showLoading(true)
        repository?.findTournaments(search.text.toString(), object : ResultCallBack<KTServerResponse<List<GameGolfTournament>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfTournament>>) {
                showLoading(false)
                // A failed call still reaches showRows: the message dialog appears, and the list
                // shows whatever rows came back, or none.
                if (!value.success) showDialogResponse(value.message)
                showRows(null, value.response?.map { item -> Row(item.name, item.date, { showCategories(item) }) } ?: emptyList(), true)
            }
        })
    }

    private fun showCategories(item: GameGolfTournament) {
        // The level changes before the id check. With a null id, back acts as at the category
        // level while the list keeps its old rows.
        tournament = item
        category = null
        val idTournament = item.id ?: return
        showLoading(true)
        repository?.findTournamentCategories(idTournament, object : ResultCallBack<KTServerResponse<List<GameGolfTournamentCategory>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfTournamentCategory>>) {
                showLoading(false)
                if (!value.success) showDialogResponse(value.message)
                showRows(item.name, value.response?.map { cat -> Row(cat.name, null, { showResults(item, cat) }) } ?: emptyList(), false)
            }
        })
    }

    private fun showResults(item: GameGolfTournament, cat: GameGolfTournamentCategory) {
        // Set first, so even when an id is missing or the request fails, back returns to this
        // tournament's categories.
        category = cat
        val idTournament = item.id ?: return
        val idCategory = cat.id ?: return
        showLoading(true)
        repository?.findTournamentResults(idTournament, idCategory, object : ResultCallBack<KTServerResponse<GameGolfTournamentResult>> {
            override fun onResult(value: KTServerResponse<GameGolfTournamentResult>) {
                showLoading(false)
                val result = value.response
                if (!value.success || result == null) {
                    showDialogResponse(value.message)
                    return
                }
                val resultRows = mutableListOf<Row>()
                // Each block adds a heading row with no action, then one clickable row per result.
                result.categoryResults?.forEach { block ->
                    resultRows.add(Row(block.title, null, null))
                    block.results?.forEach { res ->
                        resultRows.add(Row(res.name, null, {
                            // Written before startActivity because the intent itself carries none
                            // of the selection.
                            tournamentContext.idTournamentSelected = idTournament
                            tournamentContext.categorySelected = cat
                            tournamentContext.resultSelected = res
                            startActivity(Intent(this@GameGolfTournamentsActivity, GameGolfTournamentDetailResultActivity::class.java))
                        }))
                    }
                }
                // At most one tee-time row, appended after all result blocks. Its title falls back
                // to the tee times string, and its subtitle is the hour.
                result.teeTimes?.let { teeTime ->
                    resultRows.add(Row(teeTime.title ?: getString(R.string.golfsp_tee_times), teeTime.hour, { showTeeTimes(idTournament, idCategory, teeTime) }))
                }
                // Null names become empty, so a category with no name gives a header such as "Open
                // - ".
                showRows((item.name ?: "") + " - " + (cat.name ?: ""), resultRows, false)
            }
        })
    }

    private fun showTeeTimes(idTournament: String, idCategory: String, teeTime: GameGolfTournamentTeeTime) {
        showLoading(true)
        // idCategory is passed in two positions and the first argument is empty; a tee time
        // without an id is sent as an empty string.
        repository?.getTeeTimeDetailTournament("", idTournament, idCategory, teeTime.id ?: "", idCategory, object : ResultCallBack<KTServerResponse<GameGolfTournamentTeeTimeResult>> {
            override fun onResult(value: KTServerResponse<GameGolfTournamentTeeTimeResult>) {
                showLoading(false)
                val result = value.response
                if (!value.success || result == null) {
                    showDialogResponse(value.message)
                    return
                }
                // Each tee time becomes a line of its non-null title, hour and initial-hole text
                // joined by " - ", then its player names one per line, with a blank line between
                // tee times. For example, title "Group 1", hour "7:00", no initial hole and
                // players P1 and P2 give "Group 1 - 7:00\nP1\nP2".
                val text = result.teeTimes?.joinToString("\n\n") { time ->
                    listOfNotNull(time.title, time.hour, time.initHole?.let { getString(R.string.golfsp_initial_hole_group, it) }).joinToString(" - ") +
                            "\n" + (time.players?.joinToString("\n") { it.name ?: "" } ?: "")
                } ?: ""
                // Shown as a one-button dialog, so the list and the back levels stay as they were.
                showMessageOneButton(text, R.string.dialog_ok)
            }
        })
    }

    private inner class RowsAdapter : RecyclerView.Adapter<RowHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            return RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_tournament_cell, parent, false))
        }

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val row = rows[position]
            holder.title.text = row.title
            holder.subtitle.text = row.subtitle
            holder.subtitle.visibility = if (row.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            // INVISIBLE rather than GONE keeps the arrow's space in heading rows.
            holder.arrow.visibility = if (row.onClick != null) View.VISIBLE else View.INVISIBLE
            // The listener is set on every bind because holders are reused; on a heading row the
            // tap does nothing.
            holder.itemView.setOnClickListener { row.onClick?.invoke() }
        }

        override fun getItemCount(): Int = rows.size
    }

    private class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
        val arrow: View = view.findViewById(R.id.arrow)
    }
}
