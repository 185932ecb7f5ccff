/*
 * Shows one golf tournament result table for the tournament, result and category held in the
 * shared GameGolfTournamentContext singleton. onCreate copies that selection, wires the list
 * adapter and refresh controls, starts the timer setup and makes the first request. Each
 * successful response is turned into GameGolfGamerCardResult rows that replace the adapter's list.
 * A 10-second countdown restarts after every successful response and reveals a refresh view when
 * it runs out. Row taps toggle expansion in place, while a detail tap opens
 * GameGolfTournamentDetailScoreBoardActivity with the selection ids as extras.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.tournaments

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfGamerCardResultHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfResultTournament
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentDetResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

class GameGolfTournamentDetailResultActivity:KTClubesActivity() {

    /**
     * These three selection values are read once from GameGolfTournamentContext in onCreate. All
     * three must be non-null before a fetch or a detail navigation runs.
     */
    var idTournamentSelected: String? = null
    var resultSelected: GameGolfResultTournament? = null
    var categorySelected: GameGolfTournamentCategory? = null

    lateinit var parentRefresh:ViewGroup
    lateinit var parentRefreshView:ViewGroup
    lateinit var parentHeaderNormalTable:ViewGroup
    /**
     * Assigned only in initTimer. onCreate calls initTimer before the first fetch, so reStartTimer
     * never sees this lateinit unassigned.
     */
    lateinit var timerRefresh: CountDownTimer

    lateinit var tournamentName: TextView
    lateinit var categoryName: TextView
    lateinit var score:TextView
    lateinit var position:TextView
    lateinit var parentSwipe:SwipeRefreshLayout

    var tournamentContext:GameGolfTournamentContext? = null

    /**
     * This is the list handed to the adapter in setListsAdapter. paintFormatGameTableNormal clears
     * and refills this same instance, then notifies the adapter.
     */
    var tableCardsResultNormalGolf:MutableList<GameGolfGamerCardResult>? = null
    var mAdapterNormalTable: RecyclerFilterAdapter<GameGolfGamerCardResult, GameGolfGamerCardResultHolder>? = null
    var recyclerNormalTableList: RecyclerView? = null

    var miClubGamegolfRepository:MiClubGamegolfRepository? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_tournament_detail_result)
        super.onCreate(savedInstanceState)
        setParentViews(findViewById(R.id.parentLayout))
        setLoading(findViewById(R.id.loading))
        parentHeaderNormalTable = findViewById(R.id.parent_normal_table)
        recyclerNormalTableList = findViewById(R.id.normalList)

        tournamentName = findViewById(R.id.tournament_name)
        categoryName = findViewById(R.id.category_name)
        score = findViewById(R.id.score)
        position = findViewById(R.id.position)
        parentSwipe = findViewById(R.id.parentSwipe)
        parentRefresh = findViewById(R.id.parent_refresh)
        parentRefreshView = findViewById(R.id.parent_refresh_view)

        miClubGamegolfRepository = MiClubGamegolfRepository(MiClubService.create(this),this.applicationContext)
        tournamentContext = GameGolfTournamentContext.instance
        idTournamentSelected = tournamentContext?.idTournamentSelected
        resultSelected = tournamentContext?.resultSelected
        categorySelected = tournamentContext?.categorySelected
        // The title depends on typeresult. "general" selects the general-result string and "ronda"
        // selects the round-result string. Any other value, or a null resultSelected, leaves the
        // title as it was.
        resultSelected?.let{result ->
            if(result.typeresult == "general" ){
                setTitle(getString(R.string.gamegolf_tournament_general_result))
            }else if(result.typeresult == "ronda"){
                setTitle(getString(R.string.gamegolf_tournament_round_result))
            }
        }
        setupClubInfo(true ,null)
        setListsAdapter()
        // Pulling to refresh and tapping the refresh view both rerun the same request.
        parentSwipe.setOnRefreshListener {
            getFormatGameResultNormal()
        }

        parentRefresh.setOnClickListener {
            getFormatGameResultNormal()
        }
        // Must run before getFormatGameResultNormal, because handling a response calls
        // reStartTimer on timerRefresh.
        initTimer()
        getFormatGameResultNormal()
    }


    private fun setListsAdapter(){
        tableCardsResultNormalGolf = mutableListOf()
        mAdapterNormalTable = object : RecyclerFilterAdapter<GameGolfGamerCardResult, GameGolfGamerCardResultHolder>(tableCardsResultNormalGolf, R.layout.item_gamegolf_result_gamer_cell, GameGolfGamerCardResultHolder::class.java) {
            // position is the bound row's index. It is captured by the listener so a tap redraws
            // exactly that row.
            override fun populateViewHolder(viewHolder: GameGolfGamerCardResultHolder?, model: GameGolfGamerCardResult, position: Int) {
                viewHolder?.setData(
                    layoutInflater,
                    applicationContext,
                    colorClub,
                    model,
                    object : GameGolfGamerCardResultHolder.OnItemListener {
                        override fun onItemClick(item: GameGolfGamerCardResult?) {
                            setCardTouchEvent(item, position)
                        }

                        override fun onDetailClick(item: GameGolfGamerCardResult?) {
                            detailTournamentScoreBoardDetail(item)
                        }
                    }
                )
            }
        }
        recyclerNormalTableList?.adapter = mAdapterNormalTable
    }

    // Shows the refresh view when no new results arrive within 10 seconds
    private fun initTimer(){
        // 10000 ms total with 1000 ms ticks. Ticks do nothing; only onFinish has an effect.
        timerRefresh = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                parentRefreshView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Cancelling first makes an already running countdown begin again from the full 10 s. Hiding
     * the refresh view here means it reappears only if another 10 s pass without a successful
     * response.
     */
    private fun reStartTimer(){
        timerRefresh.cancel()
        parentRefreshView.visibility = View.GONE
        timerRefresh.start()
    }

    private fun stopTimer(){
        timerRefresh.cancel()
    }

    /**
     * Cancelling the countdown keeps onFinish from changing views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
    }

    /**
     * A null item is ignored. Otherwise isExpanded is flipped and only that position is rebound,
     * so the holder can draw the new state.
     */
    fun setCardTouchEvent(module: GameGolfGamerCardResult?, position: Int) {
        module?.let{gameRowCellResult ->
            gameRowCellResult.isExpanded = !gameRowCellResult.isExpanded
            mAdapterNormalTable?.notifyItemChanged(position)
        }
    }

    private fun hideRefreshAndShow(){
        showLoading(false)
        parentSwipe.isRefreshing = false
    }

    private fun getFormatGameResultNormal(){
        // If the repository or any selection is missing, the method returns before showing the
        // loading indicator.
        if(miClubGamegolfRepository == null ||idTournamentSelected == null ||resultSelected==null|| categorySelected == null){
            return
        }
        showLoading(true)
        // The !! operators require formatId, the category id and the result id to be non-null, or
        // this call throws.
        miClubGamegolfRepository?.getResultDetailTournament(resultSelected?.formatId!!,idTournamentSelected!!,categorySelected?.id!!,resultSelected?.id!!,object:ResultCallBack<KTServerResponse<GameGolfTournamentDetResult>>{
            override fun onResult(value: KTServerResponse<GameGolfTournamentDetResult>) {
                // The callback can arrive after the activity is gone. Returning early avoids
                // touching its views.
                if(this@GameGolfTournamentDetailResultActivity.isDestroyed) return
                // Loading and the swipe indicator are cleared on both success and failure. On
                // failure the table and the countdown are left as they were.
                hideRefreshAndShow()
                if(value.success){
                    paintFormatGameTableNormal(value.response)
                }
            }
        })
    }

    private fun paintFormatGameTableNormal(response: GameGolfTournamentDetResult?){
        // The countdown restarts before the null check, so a successful but empty response still
        // hides the refresh view for another 10 s.
        reStartTimer()
        if(tableCardsResultNormalGolf == null || response == null){
            return
        }
        tournamentName.text = response.nameTournament
        categoryName.text = response.nameCategory
        score.text = response.score
        position.text = response.position
        // Each refresh replaces all rows rather than merging them with the earlier ones.
        tableCardsResultNormalGolf?.clear()
        response.tableScore?.forEach{tableScore ->
            val cell = GameGolfGamerCardResult(tableScore.position,tableScore.title,tableScore.subtitle,tableScore.score,tableScore.scoreToPAR,tableScore.colorScore,tableScore.colorScoreToPAR,tableScore.actualHole)
            tableScore.cardResult?.let{cardScore ->
                cardScore.generalResult?.let{
                    cell.PAR = it.PAR
                    cell.result = it.result
                    cell.position = it.position
                }

                cardScore.cardGoing?.let{
                    // The going and return cards are converted with ToVisual, each receiving its
                    // own localized label.
                    cell.cardGoing = it.ToVisual(getString(R.string.gamegolf_going))
                }
                cardScore.cardReturn?.let{
                    cell.cardReturn =it.ToVisual(getString(R.string.gamegolf_return))
                }

                cardScore.showDetailTournament?.let{
                    // The raw flag is passed through checkShowServiceField before it is stored on
                    // the cell.
                    cell.showDetailTournament = checkShowServiceField(it)
                }
                cardScore.textDetailTournament?.let{
                    cell.textDetailTournament = it
                }
            }

            // A missing idGroup becomes an empty string, and that value is later sent as the
            // "idGroup" extra.
            cell.idGroupTournament = tableScore.idGroup ?: ""
            tableCardsResultNormalGolf?.add(cell)
        }
        mAdapterNormalTable?.notifyDataSetChanged()

    }

    fun detailTournamentScoreBoardDetail(item: GameGolfGamerCardResult?){
        item?.let{
            // Because let is inline, this return leaves detailTournamentScoreBoardDetail itself,
            // so nothing is launched.
            if(idTournamentSelected == null || resultSelected == null || categorySelected == null) return
            val intent = Intent(this, GameGolfTournamentDetailScoreBoardActivity::class.java)
            // Any null id inside the selection objects is sent as an empty string instead of being
            // omitted.
            intent.putExtra("idCategory",categorySelected?.id ?: "")
            intent.putExtra("idFormat",resultSelected?.formatId  ?: "")
            intent.putExtra("idResult",resultSelected?.id ?: "")
            intent.putExtra("idTournament",idTournamentSelected ?: "")
            intent.putExtra("idGroup",it.idGroupTournament)
            startActivity(intent)
        }
    }

}
