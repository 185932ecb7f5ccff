/*
 * Shows the ranking of the currently selected prediction game, with the member's own position and
 * points above it. onCreate binds the views, builds the repository, and reads the selected game
 * and member info. It then wires the adapter and requests the ranking. The adapter holds the same
 * rankingList instance that the result callback empties and refills before calling
 * notifyDataSetChanged, so the adapter must exist before getRanking runs. On failure the list is
 * hidden, and any server message is shown in a dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPredictionRankingItemHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRankingItem
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRankingResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.updateGradientBackground
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class WCPredictionRankingActivity : KTClubesActivity() {
    
    private lateinit var parentLayout: ViewGroup
    private lateinit var parentInfo: ViewGroup
    private lateinit var recyclerRanking: RecyclerView
    private lateinit var noContentMessage: TextView
    private lateinit var rankingMyPosition: TextView
    private lateinit var myPoints: TextView
    
    private lateinit var repository: WCPredictionGameRepository
    /**
     * Null when the module context has no instance or no selected game; getRanking then sends an
     * empty id.
     */
    private var selectedPredictionGame: WCPredictionGameCat? = null
    /**
     * Only its idMember is used, passed to each row holder; it stays null if member info is
     * unavailable.
     */
    private var clubMember: ClubMember? = null
    
    // Adapter
    var mRankingAdapter: RecyclerFilterAdapter<WCPredictionGameRankingItem, WCPredictionRankingItemHolder>? = null
    /**
     * The adapter receives this exact list, so it must be changed in place (clear/addAll) and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private val rankingList: MutableList<WCPredictionGameRankingItem> = mutableListOf()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the view tree already exists while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_wc_prediction_ranking)
        super.onCreate(savedInstanceState)
        
        initViews()
        
        // Inicializar repositorio
        val miClubService = MiClubService.create(this)
        repository = WCPredictionGameRepository(miClubService, ClubApplication.getAndContext())
        
        // Obtener el juego seleccionado desde el contexto
        val wcPrecitionGameModuleContext = WCPrecitionGameModuleContext.getInstance()
        selectedPredictionGame = wcPrecitionGameModuleContext?.selectedPredictionGame
        
        // Obtener información del miembro desde el contexto del club
        clubMember = mContext?.getMemberInfo(null)
        
        setupClubInfo(true, null)
        // The adapter must be created before getRanking; otherwise the safe call
        // mRankingAdapter?.notifyDataSetChanged in the callback would do nothing, and the fetched
        // rows would never appear.
        setupRankingAdapter()
        getRanking()
    }
    
    private fun initViews() {
        parentLayout = findViewById(R.id.parentLayout)
        recyclerRanking = findViewById(R.id.recyclerRanking)
        noContentMessage = findViewById(R.id.noDataFoundText)
        rankingMyPosition = findViewById(R.id.rankingMyPosition)
        myPoints = findViewById(R.id.myPoints)
        // Assigns the inherited loading field, the progress view that this screen's showLoading
        // calls toggle.
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        parentInfo = findViewById(R.id.parentInfo)
        setParentViews(parentLayout)
    }
    
    private fun setupRankingAdapter() {
        // Aplicar gradiente al parentInfo
        parentInfo.updateGradientBackground("#145CAA", "#EBF5FF", "#FFFFFF")
        
        mRankingAdapter = object : RecyclerFilterAdapter<WCPredictionGameRankingItem, WCPredictionRankingItemHolder>(
            rankingList,
            R.layout.item_wc_ranking_cell,
            WCPredictionRankingItemHolder::class.java
        ) {
            override fun populateViewHolder(
                viewHolder: WCPredictionRankingItemHolder?,
                model: WCPredictionGameRankingItem,
                position: Int
            ) {
                // Each row gets the club color, its item and the current member's id, which may be
                // null.
                viewHolder?.setData(colorClub, model, clubMember?.idMember)
            }

        }
        recyclerRanking.adapter = mRankingAdapter
    }
    
    private fun getRanking() {
        showLoading(true)
        // With no selected game, the request is made with an empty id rather than skipped.
        val predictionGameId = selectedPredictionGame?.id ?: ""
        
        val callback = object : ResultCallBack<KTServerResponse<WCPredictionGameRankingResponse>> {
            override fun onResult(value: KTServerResponse<WCPredictionGameRankingResponse>) {
                showLoading(false)
                // The list is cleared on every response, so a result replaces the previous rows
                // instead of appending to them.
                rankingList.clear()
                
                if (value.success) {
                    val response = value.response
                    if (response != null) {
                        // Actualizar información del usuario
                        response.userInfo?.let { userInfo ->
                            rankingMyPosition.text = userInfo.rankingPosition ?: "-"
                            myPoints.text = userInfo.totalPoints ?: "-"
                        }
                        
                        // Llenar el adapter con el ranking
                        response.ranking?.let { ranking ->
                            showContent(ranking.isNotEmpty())
                            // For an empty ranking, showContent(false) shows the no-data text and
                            // nothing is added. If ranking itself is null, visibility and the
                            // adapter are left untouched.
                            rankingList.addAll(ranking)
                            mRankingAdapter?.notifyDataSetChanged()
                        }
                    }
                } else {
                    // On failure the list is hidden, and the dialog appears only when the server
                    // supplied a message.
                    showContent(false)
                    if (value.message != null)
                        showDialogResponse(value.message!!)
                }
            }
        }
        
        // The callback above handles the result for both the success and failure paths.
        repository.getRanking(predictionGameId, callback)
    }
    
    private fun showContent(show: Boolean) {
        // The list and the no-data text are always shown one at a time, never both.
        recyclerRanking.visibility = if (show) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (show) View.GONE else View.VISIBLE
    }
}
