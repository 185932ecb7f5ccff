/*
 * Loads one tournament group's score board from the repository using five ids taken from the
 * intent, then shows it as a list of at most two sections, going nine before return nine. Each
 * good response replaces the kept scoreboard and rebuilds the section list. The adapter reads
 * both: the scoreboard for the players, the header color and which card is the going one, and the
 * sections for holes and totals. Each bound section is drawn as a table of rows through
 * GameGolfGamerCardResultHolder.paintRow.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.tournaments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfGamerCardResultHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfItemsTournamentDetailHole
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.TournamentScoreboard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.TournamentScoreboardCardSection
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * The full score card of a tournament group: going and return nine, a row per player, with par
 * and totals, as the server paints each score. Opened from a results row with "idCategory",
 * "idFormat", "idResult", "idTournament" and "idGroup".
 */
class GameGolfTournamentDetailScoreBoardActivity : KTClubesActivity() {

    private var normalList: RecyclerView? = null
    private var repository: MiClubGamegolfRepository? = null
    /**
     * Kept so the adapter can compare each section with card.cardGoing by identity and read
     * players and colorHeader; null until the first good response.
     */
    private var scoreboard: TournamentScoreboard? = null
    /**
     * Holds cardGoing then cardReturn and skips whichever is null, so it has zero to two entries;
     * if only the return card exists, it sits at position 0.
     */
    private val sections: MutableList<TournamentScoreboardCardSection> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_tournament_detail_scoreboard)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentLayout)
        loading = findViewById<ProgressBar>(R.id.loading)
        normalList = findViewById(R.id.normalList)
        setupClubInfo(true, null)
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        // The adapter is set before any data arrives, so the list stays empty until the callback
        // in getScoreboard fills sections.
        normalList?.adapter = SectionsAdapter()
        getScoreboard()
    }

    private fun getScoreboard() {
        showLoading(true)
        // A missing extra is sent as an empty string. The ids are passed by position, format
        // first, so their order has to match the repository method.
        repository?.getDetailTournamentScoreboard(
            intent.getStringExtra("idFormat") ?: "",
            intent.getStringExtra("idCategory") ?: "",
            intent.getStringExtra("idResult") ?: "",
            intent.getStringExtra("idTournament") ?: "",
            intent.getStringExtra("idGroup") ?: "",
            object : ResultCallBack<KTServerResponse<TournamentScoreboard>> {
                override fun onResult(value: KTServerResponse<TournamentScoreboard>) {
                    showLoading(false)
                    val board = value.response
                    // On failure or an empty response, the previous sections stay on screen and
                    // only the server message is shown.
                    if (!value.success || board == null) {
                        showDialogResponse(value.message)
                        return
                    }
                    scoreboard = board
                    board.headerText?.let { title = it }
                    // Cleared before refilling, so a second response replaces the sections instead
                    // of adding to them.
                    sections.clear()
                    board.card?.cardGoing?.let { sections.add(it) }
                    board.card?.cardReturn?.let { sections.add(it) }
                    normalList?.adapter?.notifyDataSetChanged()
                }
            })
    }

    private inner class SectionsAdapter : RecyclerView.Adapter<SectionHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder {
            return SectionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_tournament_detail_scoreboard_cell, parent, false))
        }

        override fun onBindViewHolder(holder: SectionHolder, position: Int) {
            val section = sections[position]
            val board = scoreboard
            // Uses reference equality with the stored cardGoing, so every other section gets the
            // return label.
            holder.modeName.text = getString(if (section === board?.card?.cardGoing) R.string.gamegolf_going else R.string.gamegolf_return)
            try {
                // An unparsable colorHeader makes Color.parseColor throw; the exception is dropped
                // and the label keeps its current color.
                if (!board?.colorHeader.isNullOrEmpty()) holder.modeName.setTextColor(Color.parseColor(board?.colorHeader))
            } catch (e: Exception) {
            }
            // Holders are recycled, so the old table rows must be removed before new ones are
            // added.
            holder.parentTable.removeAllViews()
            val holes = section.holes ?: emptyList()
            // Builds one cell per hole of this section and hands the cells to paintRow. Header
            // cells take the hole number as both id and text; other cells are filled by copyData
            // from the hole and playerId.
            fun row(intro: String, playerId: String?, totalText: String?, isHeader: Boolean) {
                val cells = holes.map { hole ->
                    GameGolfItemsTournamentDetailHole().apply {
                        if (isHeader) {
                            id = hole.number
                            text = hole.number
                        } else {
                            copyData(hole, playerId)
                        }
                    }
                }
                GameGolfGamerCardResultHolder.paintRow(layoutInflater, holder.parentTable, intro, cells, totalText, isHeader)
            }
            // The hole-number row always comes first, and paintRow draws it bold, without shapes
            // or colors.
            row(getString(R.string.gamegolf_holes_cap), null, getString(R.string.golfsp_total), true)
            if (section.showPar.checkShowServiceField()) {
                row("Par", null, section.total?.par, false)
            }
            // Players appear in board.players order. Each total is the first score in
            // section.total whose idPlayer matches; with no match it is null, and paintRow shows
            // an empty total.
            board?.players?.forEach { player ->
                val total = section.total?.playerScores?.firstOrNull { it.idPlayer == player.idPlayer }?.score
                row(player.shortName ?: player.name ?: "", player.idPlayer, total, false)
            }
            if (section.showTotal.checkShowServiceField()) {
                // The literal "total" goes where a player id would, so copyData receives it as the
                // id for the totals row.
                row(getString(R.string.golfsp_total), "total", section.total?.total, false)
            }
        }

        override fun getItemCount(): Int = sections.size
    }

    private class SectionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val modeName: TextView = view.findViewById(R.id.mode_name)
        val parentTable: ViewGroup = view.findViewById(R.id.parent_table)
    }
}
