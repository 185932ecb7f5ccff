/*
 * Shows the results of one golf game with one tab per format, loading each format's data on demand
 * and painting it in resultsList with an adapter that depends on the format type. onCreate first
 * loads the current player, because its id is sent with the result request; getResult then builds
 * the tabs from the formats and shows the first one. showFormat dispatches on formatType to the
 * table, individual versus, pair versus or robin loader, and each of these replaces the list
 * adapter. Versus matches open a dialog with their hole cards, while robin results add round tabs
 * and can define the next round. When opened with fromConfig, the game id comes from
 * GameGolfManagerPlayGameContext and a finish button validates and closes the game.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.results

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfGamerCardResultHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfRobinAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfCardPairVSDetailHoleResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfCardPairVSDetailTotalResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfConfigSaved
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFinishGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatPairVSDetailGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatServerGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatVSDetailGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardRobinResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardVSHitMedal
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerVsDetailCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfINDIVIDUALVSFormat
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfItemsTournamentDetailHole
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPairVSFormat
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfRobinRound
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameRobinConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameRobinPair
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * The results of a game, a tab per format played: the table of an individual, group, subgroups or
 * Stableford format (each row opens its cards), the medal and match play cards of the individual
 * and pairs matches (each opens its hole by hole card), and the rounds of a round robin. Opened
 * from the game being played ("fromConfig") it can also finish the game; from my games it shows
 * the game "idGame".
 */
class GameGolfResultsActivity : KTClubesActivity() {

    /**
     * View value sent with every result request of this screen.
     */
    private val VIEW_GENERAL = "general"

    private lateinit var tabsParent: LinearLayout
    private lateinit var resultsList: RecyclerView
    private lateinit var parentSwipe: SwipeRefreshLayout
    private lateinit var gameTitle: TextView

    private var repository: MiClubGamegolfRepository? = null
    private var idGame: String? = null
    private var fromConfig = false
    /**
     * Formats of the loaded game, in the same order as the first children of tabsParent; markTab
     * relies on that order.
     */
    private var formats: List<GameGolfFormatServerGame> = emptyList()
    /**
     * Format on screen; the swipe refresh reloads it and defineRobinRound matches the saved format
     * against it.
     */
    private var formatSelected: GameGolfFormatServerGame? = null
    /**
     * Current player; its id, or an empty string when none came back, is sent with the result
     * request.
     */
    private var selfPlayer: GameGolfPlayer? = null

    /**
     * Shared with tableAdapter; getTableResults clears and refills it.
     */
    private val tableRows: MutableList<GameGolfGamerCardResult> = ArrayList()
    private var tableAdapter: RecyclerFilterAdapter<GameGolfGamerCardResult, GameGolfGamerCardResultHolder>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_results)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.loading)
        tabsParent = findViewById(R.id.tabs)
        resultsList = findViewById(R.id.resultsList)
        parentSwipe = findViewById(R.id.parentSwipe)
        gameTitle = findViewById(R.id.game_title)
        setupClubInfo(true, null)

        fromConfig = intent.getBooleanExtra("fromConfig", false)
        // From the game being played, the id comes from the shared play context; otherwise it
        // comes from the idGame extra.
        idGame = if (fromConfig) GameGolfManagerPlayGameContext.getInstance().idGame else intent.getStringExtra("idGame")
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)

        val finishGame = findViewById<View>(R.id.finish_game)
        // Finishing is offered only from the game being played.
        finishGame.visibility = if (fromConfig) View.VISIBLE else View.GONE
        finishGame.setOnClickListener { validateFinishGame() }
        // A pull reloads only the selected format, not the game title or the tabs.
        parentSwipe.setOnRefreshListener { showFormat(formatSelected) }

        // Built once and reattached to resultsList whenever a table format is shown, since the
        // other formats swap in their own adapters.
        tableAdapter = object : RecyclerFilterAdapter<GameGolfGamerCardResult, GameGolfGamerCardResultHolder>(tableRows, R.layout.item_gamegolf_result_gamer_cell, GameGolfGamerCardResultHolder::class.java) {
            override fun populateViewHolder(viewHolder: GameGolfGamerCardResultHolder?, model: GameGolfGamerCardResult?, position: Int) {
                viewHolder?.setData(layoutInflater, applicationContext, colorClub, model!!, object : GameGolfGamerCardResultHolder.OnItemListener {
                    override fun onItemClick(item: GameGolfGamerCardResult?) {
                        item?.let {
                            // Tapping a row toggles its expanded state and rebinds only that
                            // position.
                            it.isExpanded = !it.isExpanded
                            tableAdapter?.notifyItemChanged(position)
                        }
                    }

                    override fun onDetailClick(item: GameGolfGamerCardResult?) {}
                })
            }
        }

        // The result is requested only after the player call answers, whether or not a player came
        // back, so selfPlayer is already set when getResult reads it.
        repository?.getPlayer(object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
            override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                selfPlayer = value.response
                getResult()
            }
        })
    }

    private fun getResult() {
        val id = idGame ?: return
        showLoading(true)
        repository?.getResultGameById(id, selfPlayer?.id ?: "", VIEW_GENERAL, object : ResultCallBack<KTServerResponse<GameGolfResult>> {
            override fun onResult(value: KTServerResponse<GameGolfResult>) {
                showLoading(false)
                val result = value.response
                // A failure keeps whatever title and tabs were painted before.
                if (!value.success || result == null) {
                    showDialogResponse(value.message)
                    return
                }
                // The title joins the non-null game name, course and date with " - ".
                gameTitle.text = listOfNotNull(result.nameGame, result.nameCourse, result.date).joinToString(" - ")
                formats = result.formats ?: emptyList()
                paintTabs()
                // With no formats, showFormat gets null and only stops the refresh indicator.
                showFormat(formats.firstOrNull())
            }
        })
    }

    private fun paintTabs() {
        // Tabs are rebuilt from scratch, one per format in list order, so repeated calls never
        // pile them up.
        tabsParent.removeAllViews()
        for (format in formats) {
            val tab = layoutInflater.inflate(R.layout.item_gamegolf_result_tab, tabsParent, false) as TextView
            tab.text = format.name
            tab.setOnClickListener { showFormat(format) }
            tabsParent.addView(tab)
        }
    }

    private fun markTab(format: GameGolfFormatServerGame?) {
        for (i in 0 until tabsParent.childCount) {
            val tab = tabsParent.getChildAt(i) as TextView
            // Child i is bold when formats[i] == format; children past the end of formats compare
            // null with the given format and stay in normal weight.
            tab.setTypeface(null, if (formats.getOrNull(i) == format) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun showFormat(format: GameGolfFormatServerGame?) {
        // The refresh indicator is stopped first, even when format is null.
        parentSwipe.isRefreshing = false
        format ?: return
        formatSelected = format
        markTab(format)
        // formatType is compared ignoring case; every other type, Stableford included, is shown as
        // a table.
        when {
            format.formatType.equals("individual_versus", true) -> getVSResults(format)
            format.formatType.equals("pair_versus", true) -> getPairVSResults(format)
            format.formatType.equals("robin", true) -> getRobinResults(format)
            else -> getTableResults(format)
        }
    }

    private fun getTableResults(format: GameGolfFormatServerGame) {
        val id = idGame ?: return
        showLoading(true)
        // Stableford tables use their own server action, and all other table formats share one.
        val action = if (format.formatType.equals("stableford", true)) ClubServicesConstants.SERVER_GET_TABLE_RESULT_STABLEFORD_FORMAT_GAME_ID else ClubServicesConstants.SERVER_GET_TABLE_RESULT_BY_FORMAT_GAME_ID
        repository?.getResultCardNormalById(action, format.id ?: "", format.idMatch ?: "", id, VIEW_GENERAL, null, object : ResultCallBack<KTServerResponse<GameGolfFormatGamerResult>> {
            override fun onResult(value: KTServerResponse<GameGolfFormatGamerResult>) {
                showLoading(false)
                tableRows.clear()
                // Each table score becomes one row; the general result and the going and return
                // cards are added only when the score carries a card.
                value.response?.tableScore?.forEach { tableScore ->
                    val row = GameGolfGamerCardResult(tableScore.position, tableScore.title, tableScore.subtitle, tableScore.score, tableScore.scoreToPAR, tableScore.colorScore, tableScore.colorScoreToPAR, tableScore.actualHole)
                    tableScore.cardResult?.let { card ->
                        card.generalResult?.let {
                            row.PAR = it.PAR
                            row.result = it.result
                        }
                        row.cardGoing = card.cardGoing?.ToVisual(getString(R.string.gamegolf_going))
                        row.cardReturn = card.cardReturn?.ToVisual(getString(R.string.gamegolf_return))
                    }
                    tableRows.add(row)
                }
                // Reattached because another format may have replaced the adapter, then redrawn.
                resultsList.adapter = tableAdapter
                tableAdapter?.notifyDataSetChanged()
                // Rows are painted before the error check, so a failed response shows whatever
                // rows came back plus the message.
                if (!value.success) showDialogResponse(value.message)
            }
        })
    }

    private fun formatIdsJson(format: GameGolfFormatServerGame): String {
        // Builds a one-element JSON array by string concatenation; for example, id "7" and idMatch
        // "3" give [{"IDFormatoJuego":"7","IDPartida":"3"}], with null ids written as empty
        // strings.
        return "[{\"IDFormatoJuego\":\"" + (format.id ?: "") + "\",\"IDPartida\":\"" + (format.idMatch ?: "") + "\"}]"
    }

    private fun getVSResults(format: GameGolfFormatServerGame) {
        val id = idGame ?: return
        showLoading(true)
        repository?.getResultVSFormatByIds(formatIdsJson(format), id, VIEW_GENERAL, object : ResultCallBack<KTServerResponse<MutableList<GameGolfINDIVIDUALVSFormat>?>> {
            override fun onResult(value: KTServerResponse<MutableList<GameGolfINDIVIDUALVSFormat>?>) {
                showLoading(false)
                // A null list becomes empty, so a failure clears the previous matches before the
                // message is shown.
                val matches = value.response ?: emptyList()
                // Each match becomes a MatchCards whose onDetail closure opens the detail of that
                // same match.
                resultsList.adapter = CardsAdapter(matches.map { match ->
                    MatchCards(match.title, match.subtitle, match.visualHitMedalCard, match.visualHolesMatchCard) { showVSDetail(match) }
                })
                if (!value.success) showDialogResponse(value.message)
            }
        })
    }

    private fun getPairVSResults(format: GameGolfFormatServerGame) {
        val id = idGame ?: return
        showLoading(true)
        repository?.getResultPAIRVSFormatByIds(formatIdsJson(format), id, VIEW_GENERAL, object : ResultCallBack<KTServerResponse<MutableList<GameGolfPairVSFormat>?>> {
            override fun onResult(value: KTServerResponse<MutableList<GameGolfPairVSFormat>?>) {
                showLoading(false)
                val matches = value.response ?: emptyList()
                // The same mapping as for individual matches, but the closure opens the pair
                // detail.
                resultsList.adapter = CardsAdapter(matches.map { match ->
                    MatchCards(match.title, match.subtitle, match.visualHitMedalCard, match.visualHolesMatchCard) { showPairVSDetail(match) }
                })
                if (!value.success) showDialogResponse(value.message)
            }
        })
    }

    private fun showVSDetail(match: GameGolfINDIVIDUALVSFormat) {
        val id = idGame ?: return
        showLoading(true)
        repository?.getResultDetailVSFormatById(match.idFormat, match.idMatch ?: "", id, VIEW_GENERAL, object : ResultCallBack<KTServerResponse<GameGolfFormatVSDetailGamerResult>> {
            override fun onResult(value: KTServerResponse<GameGolfFormatVSDetailGamerResult>) {
                showLoading(false)
                val detail = value.response
                // Only a missing detail is treated as an error here; the success flag is not
                // checked.
                if (detail == null) {
                    showDialogResponse(value.message)
                    return
                }
                val content = detailContent()
                val name1 = detail.namePlayer1 ?: ""
                val name2 = detail.namePlayer2 ?: ""
                // The going card and then the return card are converted with both players' names
                // and colors and painted in that order; a missing card is skipped, so the dialog
                // can be empty.
                detail.table?.cardGoing?.ToVisual(getString(R.string.gamegolf_going), name1, name2, detail.colorPlayer1, detail.colorPlayer2)?.let { paintVsCard(content, it) }
                detail.table?.cardReturn?.ToVisual(getString(R.string.gamegolf_return), name1, name2, detail.colorPlayer1, detail.colorPlayer2)?.let { paintVsCard(content, it) }
                showDetailDialog(detail.title, content)
            }
        })
    }

    private fun showPairVSDetail(match: GameGolfPairVSFormat) {
        val id = idGame ?: return
        showLoading(true)
        repository?.getResultDetailPAIRVSFormatById(match.idFormat ?: "", match.idMatch ?: "", id, VIEW_GENERAL, object : ResultCallBack<KTServerResponse<GameGolfFormatPairVSDetailGamerResult>> {
            override fun onResult(value: KTServerResponse<GameGolfFormatPairVSDetailGamerResult>) {
                showLoading(false)
                val detail = value.response
                if (detail == null) {
                    showDialogResponse(value.message)
                    return
                }
                val content = detailContent()
                // Going and then return cards for the pairs; paintPairCard skips any half whose
                // hole list is null.
                paintPairCard(content, getString(R.string.gamegolf_going), detail.namePair1, detail.namePair2, detail.holesGoing, detail.totalGoing)
                paintPairCard(content, getString(R.string.gamegolf_return), detail.namePair1, detail.namePair2, detail.holesReturn, detail.totalReturn)
                showDetailDialog(detail.title, content)
            }
        })
    }

    private fun getRobinResults(format: GameGolfFormatServerGame) {
        val id = idGame ?: return
        showLoading(true)
        repository?.getResultRobinFormatById(format.id ?: "", format.idMatch ?: "", id, VIEW_GENERAL, object : ResultCallBack<KTServerResponse<GameRobinConfig>> {
            override fun onResult(value: KTServerResponse<GameRobinConfig>) {
                showLoading(false)
                val robin = value.response
                if (robin == null) {
                    showDialogResponse(value.message)
                    return
                }
                // The robin configuration is converted once and painted as a single list item.
                paintRobin(robin.ToVisual())
            }
        })
    }

    private fun paintRobin(result: GameGolfGamerCardRobinResult) {
        // The round click ignores which result was tapped and always starts defineRobinRound for
        // the selected format.
        val adapter = GameGolfRobinAdapter(colorClub, layoutInflater, this, listOf(result), object : GameGolfRobinAdapter.OnClickItemListener {
            override fun onClickRoundGame(game: GameGolfGamerCardRobinResult) {
                defineRobinRound()
            }
        })
        resultsList.adapter = adapter
        // Base tabs are rebuilt before the round tabs are appended, so reloading a robin format
        // does not duplicate them.
        paintTabs()
        markTab(formatSelected)
        // Each round tab stores its number, as given here, into the adapter's tabSelected when
        // tapped.
        tabsParent.addView(robinTab(adapter, 11, "R1"))
        tabsParent.addView(robinTab(adapter, 12, "R2"))
        tabsParent.addView(robinTab(adapter, 13, "R3"))
        tabsParent.addView(robinTab(adapter, 14, getString(R.string.golfsp_result)))
    }

    private fun robinTab(adapter: GameGolfRobinAdapter, tab: Int, title: String): View {
        // Same layout as the format tabs, but with gray text; later markTab calls leave these tabs
        // in normal weight.
        val view = layoutInflater.inflate(R.layout.item_gamegolf_result_tab, tabsParent, false) as TextView
        view.text = title
        view.setTextColor(Color.GRAY)
        view.setOnClickListener {
            // Switching rounds only changes the adapter's tabSelected and redraws; nothing is
            // requested from the server.
            adapter.tabSelected = tab
            adapter.notifyDataSetChanged()
        }
        return view
    }

    /**
     * With a manual draw the next round is defined here: the user picks the partner of the first
     * player, the other two form the second couple, and the format is saved on the server.
     */
    private fun defineRobinRound() {
        // Both the game id and the selected format are needed; if either is missing, nothing
        // happens.
        val id = idGame ?: return
        val format = formatSelected ?: return
        showLoading(true)
        repository?.getConfigGameSaved(id, object : ResultCallBack<KTServerResponse<GameGolfConfigSaved>> {
            override fun onResult(value: KTServerResponse<GameGolfConfigSaved>) {
                showLoading(false)
                val saved = value.response ?: return
                val groups = mutableListOf<GameGolfGroup>()
                // Groups are rebuilt from the saved configuration, each server player converted
                // with ToPlayerFromGameServer, so the format can be turned into a GameFormatGame
                // that knows its players.
                saved.groups?.forEach { server ->
                    val group = GameGolfGroup()
                    server.players?.forEach { group.players.add(it.ToPlayerFromGameServer()) }
                    groups.add(group)
                }
                // The saved format is matched on both id and idMatch; no match, or a null
                // response, stops without a message.
                val robin = saved.formats?.firstOrNull { it.id == format.id && it.idMatch == format.idMatch }?.ToFormatGame(groups) ?: return
                pickRobinPartner(id, robin)
            }
        })
    }

    private fun pickRobinPartner(id: String, robin: GameFormatGame) {
        val players = robin.playersRound?.filterNotNull() ?: return
        // Only a round of exactly four players can be split; any other count ends without a
        // dialog.
        if (players.size != 4) return
        val first = players[0]
        val others = players.drop(1)
        // The three remaining players are offered as partners of the first one, with nothing
        // preselected.
        showListChoiceDialog(others.map { it.name }.toTypedArray(), -1, getString(R.string.golfsp_partner_of, first.name), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                if (posSelected < 0) return
                val partner = others[posSelected]
                // Example: with players A, B, C and D in that order, picking C gives the pairs A
                // with C and B with D.
                val rest = others.filter { it != partner }
                // The new round is appended to the existing rounds, or to a new list when there
                // were none, and written back before saving.
                val rounds = robin.rounds ?: mutableListOf()
                rounds.add(GameGolfRobinRound(GameRobinPair(first, partner), GameRobinPair(rest[0], rest[1])))
                robin.rounds = rounds
                showLoading(true)
                // The whole format is sent as formatJson; on success the full result is reloaded,
                // which rebuilds the tabs and shows the first format.
                repository?.editFormatFromGame(id, robin.formatJson(), object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        if (value.success) getResult() else showDialogResponse(value.message)
                    }
                })
            }

            override fun onCancel() {}
        })
    }

    private fun validateFinishGame() {
        val id = idGame ?: return
        showLoading(true)
        repository?.validateFinishGame(id, object : ResultCallBack<KTServerResponse<GameGolfFinishGame>> {
            override fun onResult(value: KTServerResponse<GameGolfFinishGame>) {
                showLoading(false)
                val info = value.response
                // Finishing stops with a message when the request fails, returns nothing, or
                // allowFinish does not pass checkShowServiceField; the finish info's message is
                // preferred over the response message.
                if (!value.success || info == null || !info.allowFinish.checkShowServiceField()) {
                    showDialogResponse(info?.message ?: value.message)
                    return
                }
                // The user confirms, seeing the server's message or the default text, before the
                // game is finished.
                showMessageTwoButton(info.message ?: getString(R.string.gamegolf_finish_game), R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        showLoading(true)
                        repository?.setFinishGame(id, object : ResultCallBack<KTServerResponse<Any>> {
                            override fun onResult(value: KTServerResponse<Any>) {
                                showLoading(false)
                                if (value.success) {
                                    // RESULT_OK is returned with the intent this screen was
                                    // started with, then the screen closes.
                                    setResult(RESULT_OK, intent)
                                    finish()
                                } else {
                                    showDialogResponse(value.message)
                                }
                            }
                        })
                    }

                    override fun doButtonNegative() {}
                })
            }
        })
    }

    private fun detailContent(): LinearLayout {
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        // setPadding takes pixels, so this is 24 px on each side whatever the screen density.
        content.setPadding(24, 24, 24, 24)
        return content
    }

    private fun showDetailDialog(title: String?, content: LinearLayout) {
        val scroll = ScrollView(this)
        // Wrapped in a ScrollView so that long cards can scroll; the OK button only dismisses the
        // dialog.
        scroll.addView(content)
        AlertDialog.Builder(this).setTitle(title).setView(scroll).setPositiveButton(R.string.dialog_ok, null).show()
    }

    private fun paintVsCard(parent: ViewGroup, card: GameGolfGamerVsDetailCard) {
        // total holds the values for the Par, player 1, player 2 and holes rows in that order;
        // getOrNull passes null for any value it lacks.
        val total = card.total
        // First comes the bold header row of hole numbers with the total label; this painter
        // serves both the detail dialog and the list cells.
        GameGolfGamerCardResultHolder.paintRow(layoutInflater, parent, card.name ?: "", card.holes, getString(R.string.golfsp_total), true)
        GameGolfGamerCardResultHolder.paintRow(layoutInflater, parent, "Par", card.parData, total?.getOrNull(0), false)
        GameGolfGamerCardResultHolder.paintRow(layoutInflater, parent, card.namePlayer1 ?: "", card.scorePlayer1, total?.getOrNull(1), false)
        GameGolfGamerCardResultHolder.paintRow(layoutInflater, parent, card.namePlayer2 ?: "", card.scorePlayer2, total?.getOrNull(2), false)
        GameGolfGamerCardResultHolder.paintRow(layoutInflater, parent, "", card.holesData, total?.getOrNull(3), false)
    }

    private fun paintPairCard(parent: ViewGroup, title: String, pair1: String?, pair2: String?, holes: List<GameGolfCardPairVSDetailHoleResult>?, total: GameGolfCardPairVSDetailTotalResult?) {
        // A half with no holes paints nothing.
        holes ?: return
        val visualTotal = total?.ToVisual()
        // cells maps every hole to a cell keyed by its hole id, with the text chosen by the given
        // selector, so all six rows have one cell per hole in the same order.
        fun cells(text: (GameGolfCardPairVSDetailHoleResult) -> String?) = holes.map { GameGolfItemsTournamentDetailHole(it.id, text(it)) }
        GameGolfGamerCardResultHolder.paintRow(layoutInflater, parent, title, cells { it.id }, getString(R.string.golfsp_total), true)
        GameGolfGamerCardResultHolder.paintRow(layoutInflater, parent, "Par", cells { it.PAR }, visualTotal?.PAR, false)
        // Best ball rows come first, then sum rows, each labelled with the pair's name followed by
        // the group label.
        GameGolfGamerCardResultHolder.paintRow(layoutInflater, parent, (pair1 ?: "") + " " + getString(R.string.gamegolf_best_ball_group), cells { it.bestBall?.pair1 }, visualTotal?.bestBallPair1, false)
        GameGolfGamerCardResultHolder.paintRow(layoutInflater, parent, (pair2 ?: "") + " " + getString(R.string.gamegolf_best_ball_group), cells { it.bestBall?.pair2 }, visualTotal?.bestBallPair2, false)
        GameGolfGamerCardResultHolder.paintRow(layoutInflater, parent, (pair1 ?: "") + " " + getString(R.string.gamegolf_sum_group), cells { it.sum?.pair1 }, visualTotal?.sumPair1, false)
        GameGolfGamerCardResultHolder.paintRow(layoutInflater, parent, (pair2 ?: "") + " " + getString(R.string.gamegolf_sum_group), cells { it.sum?.pair2 }, visualTotal?.sumPair2, false)
    }

    /**
     * A match of an individual or pairs format: title, the medal card and the match play card.
     */
    private class MatchCards(
        val title: String?,
        val subtitle: String?,
        val medal: GameGolfGamerCardVSHitMedal?,
        val match: GameGolfGamerVsDetailCard?,
        val onDetail: () -> Unit
    )

    /**
     * Renders each MatchCards as a cell with title, subtitle, a medal block and the match play
     * card, and opens its detail on tap.
     */
    private inner class CardsAdapter(private val matches: List<MatchCards>) : RecyclerView.Adapter<CardsHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardsHolder {
            return CardsHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_result_match_cell, parent, false))
        }

        override fun onBindViewHolder(holder: CardsHolder, position: Int) {
            val match = matches[position]
            holder.title.text = match.title
            holder.subtitle.text = match.subtitle
            // Both containers are emptied on every bind, because recycled holders would otherwise
            // keep the lines of an earlier match.
            holder.medal.removeAllViews()
            match.medal?.let { medal ->
                addLine(holder.medal, medal.title, true)
                for (player in listOf(medal.player1, medal.player2)) {
                    // One line per player: the non-null name, score, net and result joined by two
                    // spaces; for example, "P1", "80", no net and "W" give "P1  80  W".
                    addLine(holder.medal, listOfNotNull(player.name, player.score, player.net, player.result).joinToString("  "), false)
                }
            }
            holder.match.removeAllViews()
            match.match?.let { paintVsCard(holder.match, it) }
            holder.itemView.setOnClickListener { match.onDetail() }
        }

        private fun addLine(parent: ViewGroup, text: String?, bold: Boolean) {
            val line = TextView(parent.context)
            line.text = text
            if (bold) line.setTypeface(null, Typeface.BOLD)
            parent.addView(line)
        }

        override fun getItemCount(): Int = matches.size
    }

    /**
     * Looks up the four views once for each created holder.
     */
    private class CardsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
        val medal: LinearLayout = view.findViewById(R.id.parent_medal)
        val match: LinearLayout = view.findViewById(R.id.parent_match)
    }
}
