/*
 * Shows the prize screen for the prediction game held by the module context. `onCreate` binds the
 * views and builds a repository. It then attaches three list adapters, each sharing a mutable list
 * with this class, and starts one prize request. The response fills the user's rank and points,
 * loads the three lists and shows each section only when its list has items. A no-content message
 * appears when every list is empty, when the response body is null or when the call fails. Tapping
 * a prize image opens a gallery screen holding just that image.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.OnPrizeListener
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPrizesConditionItemHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPrizesItemHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPrizesPerformanceItemHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePerformancePrize
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePrize
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePrizeCondition
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePrizesResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.updateGradientBackground

import com.fenritor.activities.GalleryPagerActivity

class WCPredictionPrizesActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var parentInfo: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var rankingMyPosition: TextView
    private lateinit var myPoints: TextView

    private lateinit var sectionMainPrizes: ViewGroup
    private lateinit var headerMainPrizes: TextView
    private lateinit var recyclerMainPrizes: RecyclerView
    /**
     * The adapter is given this same list object, so items added here appear once the adapter is
     * notified; nothing in this class clears it.
     */
    private val mainPrizesList = mutableListOf<WCPredictionGamePrize>()
    /**
     * Stays null until `setupAdapters` runs, which is why the result callback notifies it through
     * a safe call.
     */
    var mMainPrizesAdapter: RecyclerFilterAdapter<WCPredictionGamePrize, WCPrizesItemHolder>? = null

    private lateinit var sectionPerformancePrizes: ViewGroup
    private lateinit var headerPerformancePrizes: TextView
    private lateinit var recyclerPerformancePrizes: RecyclerView
    private val performancePrizesList = mutableListOf<WCPredictionGamePerformancePrize>()
    var mPerformancePrizesAdapter: RecyclerFilterAdapter<WCPredictionGamePerformancePrize, WCPrizesPerformanceItemHolder>? =
        null

    private lateinit var sectionWinnerConditions: ViewGroup
    private lateinit var headerWinnerConditions: TextView
    private lateinit var recyclerWinnerConditions: RecyclerView
    private val winnerConditionsList = mutableListOf<WCPredictionGamePrizeCondition>()
    var mWinnerConditionsAdapter: RecyclerFilterAdapter<WCPredictionGamePrizeCondition, WCPrizesConditionItemHolder>? =
        null

    private lateinit var repository: WCPredictionGameRepository
    /**
     * Null when the module context has no instance or nothing is selected; `getPrizes` then sends
     * an empty id.
     */
    private var selectedPredictionGame: WCPredictionGameCat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wc_prediction_prizes)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        // Registers the progress view that the later `showLoading` calls toggle.
        setLoading(findViewById(R.id.mServiceProgressView))

        sectionMainPrizes = findViewById(R.id.sectionMainPrizes)
        headerMainPrizes = findViewById(R.id.headerMainPrizes)
        recyclerMainPrizes = findViewById(R.id.recyclerMainPrizes)

        sectionPerformancePrizes = findViewById(R.id.sectionPerformancePrizes)
        headerPerformancePrizes = findViewById(R.id.headerPerformancePrizes)
        recyclerPerformancePrizes = findViewById(R.id.recyclerPerformancePrizes)

        sectionWinnerConditions = findViewById(R.id.sectionWinnerConditions)
        headerWinnerConditions = findViewById(R.id.headerWinnerConditions)
        recyclerWinnerConditions = findViewById(R.id.recyclerWinnerConditions)

        parentInfo = findViewById(R.id.parentInfo)
        rankingMyPosition = findViewById(R.id.rankingMyPosition)
        myPoints = findViewById(R.id.myPoints)

        setParentViews(parentLayout)

        repository = WCPredictionGameRepository(
            webservice = MiClubService.create(this),
            context = ClubApplication.getAndContext()
        )

        // `getInstance` may return null, so the selection is read through a safe call rather than
        // assumed.
        val moduleContext = WCPrecitionGameModuleContext.getInstance()
        this.selectedPredictionGame = moduleContext?.selectedPredictionGame
        setupClubInfo(true, null)

        // Adapters are attached before the request starts because the callback notifies them
        // through safe calls; a null adapter would skip the refresh without error.
        setupAdapters()
        getPrizes()
    }

    private fun setupAdapters() {

        // Paints the rank and points panel with a three-colour gradient given as hex strings.
        parentInfo.updateGradientBackground("#145CAA", "#EBF5FF", "#FFFFFF")

        // Each main prize is bound with the club colour and a listener that sends image taps to
        // `showImageZoomDialog`.
        mMainPrizesAdapter = object : RecyclerFilterAdapter<WCPredictionGamePrize, WCPrizesItemHolder>(
            mainPrizesList,
            R.layout.item_wc_card_prize_cell,
            WCPrizesItemHolder::class.java
        ) {
            override fun populateViewHolder(
                viewHolder: WCPrizesItemHolder?,
                model: WCPredictionGamePrize,
                position: Int
            ) {
                viewHolder?.setData(colorClub, model, object : OnPrizeListener {
                    override fun onImagePressedForZoom(urlImage: String) {
                        showImageZoomDialog(urlImage = urlImage)
                    }
                })
            }
        }
        recyclerMainPrizes.adapter = mMainPrizesAdapter

        // Performance prizes reuse the main prize cell layout but are bound by their own holder
        // type.
        mPerformancePrizesAdapter =
            object : RecyclerFilterAdapter<WCPredictionGamePerformancePrize, WCPrizesPerformanceItemHolder>(
                performancePrizesList,
                R.layout.item_wc_card_prize_cell,
                WCPrizesPerformanceItemHolder::class.java
            ) {
                override fun populateViewHolder(
                    viewHolder: WCPrizesPerformanceItemHolder?,
                    model: WCPredictionGamePerformancePrize,
                    position: Int
                ) {
                    viewHolder?.setData(colorClub, model, object : OnPrizeListener {
                        override fun onImagePressedForZoom(urlImage: String) {
                            showImageZoomDialog(urlImage = urlImage)
                        }
                    })
                }
            }
        recyclerPerformancePrizes.adapter = mPerformancePrizesAdapter

        // Condition rows get only the club colour and the model; unlike the prize rows, they have
        // no image listener.
        mWinnerConditionsAdapter =
            object : RecyclerFilterAdapter<WCPredictionGamePrizeCondition, WCPrizesConditionItemHolder>(
                winnerConditionsList,
                R.layout.item_wc_card_prize_condition_cell,
                WCPrizesConditionItemHolder::class.java
            ) {
                override fun populateViewHolder(
                    viewHolder: WCPrizesConditionItemHolder?,
                    model: WCPredictionGamePrizeCondition,
                    position: Int
                ) {
                    viewHolder?.setData(colorClub, model)
                }
            }
        recyclerWinnerConditions.adapter = mWinnerConditionsAdapter
    }

    /**
     * Passes one-element image and text arrays of equal length, so index 0 selects the only entry;
     * the title comes from a string resource.
     */
    fun showImageZoomDialog(urlImage: String) {
        // Abre la galería con una sola imagen y sin texto
        val arrayImages = arrayOf(urlImage)
        val arrayDefaultTexts = arrayOf("")
        startActivity(
            Intent(this, GalleryPagerActivity::class.java).apply {
                putExtra("IMAGES_PARAMETER", arrayImages)
                putExtra("TEXTS_PARAMETER", arrayDefaultTexts)
                putExtra("INDEX_PARAMETER", 0)
                putExtra("TITLE_PARAMETER", getString(R.string.wc_prediction_prize))
            })
    }

    /**
     * Shows the spinner and requests prizes for the selected game, then fills the header, user
     * stats and the three sections from the single callback.
     */
    private fun getPrizes() {
        showLoading(true)
        // With no selected game, the Elvis fallback sends an empty string as the id.
        this.repository.getPrizes(selectedPredictionGame?.id?:"", object : ResultCallBack<KTServerResponse<WCPredictionGamePrizesResponse>> {
            override fun onResult(value: KTServerResponse<WCPredictionGamePrizesResponse>) {
                // The spinner is hidden before any branch, so it stops on success, on a null body
                // and on failure alike.
                showLoading(false)

                if (value.success) {
                    value.response?.apply {
                        // Falls back to a local intro string when the server sends no section
                        // title.
                        headerMainPrizes.text = sectionTitle ?: getString(R.string.wc_prediction_prize_intro)
                        // Becomes true as soon as any of the three lists has items; it decides the
                        // no-content message at the end.
                        var hasContent = false
                        userInfo?.apply {
                            // Null rank or points show a dash; if `userInfo` itself is null, both
                            // text views keep their layout values.
                            rankingMyPosition.text = this.rankingPosition ?: "-"
                            myPoints.text = this.totalPoints ?: "-"
                        }

                        // `orEmpty` turns a null list into an empty one, so a missing list hides
                        // its section just as an empty list does.
                        prizes.orEmpty().apply {
                            if (isNotEmpty()) {
                                // Hay premios...
                                sectionMainPrizes.visibility = View.VISIBLE
                                // Appends instead of replacing; the list starts empty because
                                // `getPrizes` is only called from `onCreate`.
                                mainPrizesList.addAll(this)
                                mMainPrizesAdapter?.notifyDataSetChanged()
                                hasContent = true
                            } else {
                                // Sin premios...
                                sectionMainPrizes.visibility = View.GONE
                            }
                        }

                        // Handled the same way as the main prizes: shown with data, or set to GONE
                        // when null or empty.
                        prizesPerformance.orEmpty().apply {
                            if (isNotEmpty()) {
                                // Hay premios...
                                sectionPerformancePrizes.visibility = View.VISIBLE
                                performancePrizesList.addAll(this)
                                mPerformancePrizesAdapter?.notifyDataSetChanged()
                                hasContent = true
                            } else {
                                // Sin premios...
                                sectionPerformancePrizes.visibility = View.GONE
                            }
                        }

                        // Winner conditions follow the same show-or-hide rule and also set
                        // `hasContent`.
                        conditions.orEmpty().apply {
                            if (isNotEmpty()) {
                                // Hay condiciones...
                                sectionWinnerConditions.visibility = View.VISIBLE
                                winnerConditionsList.addAll(this)
                                mWinnerConditionsAdapter?.notifyDataSetChanged()
                                hasContent = true
                            } else {
                                // Sin condiciones...
                                sectionWinnerConditions.visibility = View.GONE
                            }
                        }

                        // Example: with 0 main prizes, 2 performance prizes and 0 conditions,
                        // `hasContent` is true, so the message is hidden and only the performance
                        // section shows.
                        noContentMessage.visibility = if (!hasContent)  View.VISIBLE else View.GONE

                    } ?: run {
                        noContentMessage.visibility = View.VISIBLE
                    }
                } else {
                    // On failure the message always shows; the dialog opens only when the server
                    // sent a message text.
                    noContentMessage.visibility = View.VISIBLE
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }
        })
    }
}
