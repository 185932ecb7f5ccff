/*
 * Shows the positions tables of the tournament and category held in the shared module context.
 * getCategories loads the table groups and selects the first one as the default. getTables then
 * loads the tables of the selected group and paints each one from scratch with plain views,
 * without an adapter. The filter dialog changes the selection and runs getTables again, while the
 * group list itself is loaded only once, from onCreate.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PTVTableResult
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsResult
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsResultCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The positions tables of the category picked: the table to show is picked in the filter (the
 * first by default), and each table is painted column by column.
 */
class PlayerTournamentsResultsActivity : KTClubesActivity() {

    private lateinit var tablesParent: LinearLayout
    private lateinit var noContentMessage: TextView
    private lateinit var filterButtonText: TextView
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private var moduleContext: PlayerTournamentsModuleContext? = null
    /**
     * Holds the table groups in server order. It is filled once, and when it stays empty the
     * filter dialog does nothing.
     */
    private val categories: MutableList<PlayerTournamentsResultCategory> = mutableListOf()
    /**
     * Null only before the first answer or when no group came back; getTables stops without it.
     */
    private var categorySelected: PlayerTournamentsResultCategory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_results)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentLayout)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        tablesParent = findViewById(R.id.tablesParent)
        noContentMessage = findViewById(R.id.noDataFoundText)
        filterButtonText = findViewById(R.id.filterButtonText)
        setupClubInfo(true, null)
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        title = Utils.getStringText(getString(R.string.pt_positions_table), moduleContext?.configuration?.labelPosTable)
        // Unlike the match screens, the click is always wired, and showDialogFilter itself ignores
        // taps while there are no groups.
        findViewById<View>(R.id.filterButton).setOnClickListener { showDialogFilter() }
        getCategories()
    }

    private fun showContent(set: Boolean) {
        tablesParent.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun getCategories() {
        // A missing tournament or category id shows the no-data text and sends no request.
        val idTournament = moduleContext?.tournamentSelected?.id ?: return showContent(false)
        val idCategory = moduleContext?.categorySelected?.idCategory ?: return showContent(false)
        showLoading(true)
        tournamentRepository.getSectionsResults(idTournament, idCategory, object : ResultCallBack<KTServerResponse<List<PlayerTournamentsResultCategory>>> {
            override fun onResult(value: KTServerResponse<List<PlayerTournamentsResultCategory>>) {
                showLoading(false)
                categories.clear()
                value.response?.let { categories.addAll(it) }
                // The default selection is the first group; for example, groups [General, Group A]
                // select General. If no group arrived, the no-data text and any server message are
                // shown and no table request is made.
                categorySelected = categories.firstOrNull()
                if (categorySelected == null) {
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                } else {
                    getTables()
                }
            }
        })
    }

    private fun getTables() {
        val idTournament = moduleContext?.tournamentSelected?.id ?: return
        val idCategory = moduleContext?.categorySelected?.idCategory ?: return
        val table = categorySelected ?: return
        // The label is updated before the request, so it names the new group even if its tables
        // then fail to load.
        filterButtonText.text = table.name
        showLoading(true)
        tournamentRepository.getTablesResults(idTournament, idCategory, table.id ?: "", object : ResultCallBack<KTServerResponse<PlayerTournamentsResult>> {
            override fun onResult(value: KTServerResponse<PlayerTournamentsResult>) {
                showLoading(false)
                // Old tables are removed before the answer is checked, so a failed reload leaves
                // no earlier table under the new label.
                tablesParent.removeAllViews()
                val tables = value.response?.tables
                // A failure and an empty table list are handled the same way: the no-data text is
                // shown, plus the server message when there is one.
                if (!value.success || tables.isNullOrEmpty()) {
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                    return
                }
                showContent(true)
                tables.forEach { paintTable(it.convertToPTVTableResult()) }
            }
        })
    }

    /**
     * Builds the table column by column. Each column is a vertical stack of a bold header and its
     * cells, and the columns sit side by side inside a horizontal scroll view. Example: columns
     * Team and Pts with 3 rows each give two stacks of 4 text views.
     */
    private fun paintTable(table: PTVTableResult) {
        val scroll = HorizontalScrollView(this)
        val columnsLayout = LinearLayout(this)
        columnsLayout.orientation = LinearLayout.HORIZONTAL
        // Rows line up across columns only by position and equal cell padding, so a column with
        // fewer rows ends shorter. A null columns list adds an empty scroll view.
        table.columns?.forEach { column ->
            val columnLayout = LinearLayout(this)
            columnLayout.orientation = LinearLayout.VERTICAL
            columnLayout.setPadding(16, 8, 16, 8)
            val header = TextView(this)
            header.text = column.name
            header.setTypeface(null, Typeface.BOLD)
            columnLayout.addView(header)
            column.rows.forEach { row ->
                val cell = TextView(this)
                cell.text = row.name
                cell.setPadding(0, 8, 0, 8)
                columnLayout.addView(cell)
            }
            columnsLayout.addView(columnLayout)
        }
        scroll.addView(columnsLayout)
        tablesParent.addView(scroll)
    }

    private fun showDialogFilter() {
        // Nothing opens before the groups are loaded, or when none came back.
        if (categories.isEmpty()) return
        // The preselected index is the current group's position, and indexOf gives -1 if the group
        // is not in the list.
        showListChoiceDialog(categories.map { it.name ?: "" }.toTypedArray(), categories.indexOf(categorySelected), getString(R.string.pt_positions_table), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                // Negative positions are ignored. Any other pick replaces the selection and
                // reloads only the tables, not the groups.
                if (posSelected >= 0) {
                    categorySelected = categories[posSelected]
                    getTables()
                }
            }

            override fun onCancel() {}
        })
    }
}
