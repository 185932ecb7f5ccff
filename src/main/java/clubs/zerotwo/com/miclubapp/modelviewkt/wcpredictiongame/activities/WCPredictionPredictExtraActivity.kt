/*
 * Shows the user's extra predictions for the selected prediction game and match as a list, and
 * sends the edited answers back to the server. onCreate binds the views, builds the repository,
 * reads the selected game and configuration from the shared module context singleton, styles the
 * save button, attaches the adapter, then requests the data. The load callback stores
 * currentPrediction and refills itemList. The adapter reads that same list object, so a refill
 * followed by notifyDataSetChanged is what updates the rows. Saving joins every item's JSON into
 * one array string and posts it with the same game and match ids.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPredictionPredictExtraItemHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameExtraPrediction
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameExtraVisualPredictionItem
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class WCPredictionPredictExtraActivity : KTClubesActivity() {

    private lateinit var noDataFoundText: TextView
    private lateinit var parentLayout: ViewGroup
    private lateinit var recyclerExtraPredictions: RecyclerView
    private lateinit var saveBtn: ViewGroup
    private lateinit var saveBtnText: TextView

    private lateinit var repository: WCPredictionGameRepository
    private var configuration: WCPredictionGameConfiguration? = null
    private var selectedPredictionGame: WCPredictionGameCat? = null
    private var currentPrediction: WCPredictionGameExtraPrediction? = null
    private val itemList: MutableList<WCPredictionGameExtraVisualPredictionItem> = mutableListOf()

    private var mAdapter: RecyclerFilterAdapter<WCPredictionGameExtraVisualPredictionItem, WCPredictionPredictExtraItemHolder>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wc_prediction_predict_extra)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerExtraPredictions = findViewById(R.id.recyclerExtraPredictions)
        noDataFoundText = findViewById(R.id.noDataFoundText)
        // loading is an inherited field; it is given this screen's progress view so the base class
        // loading state has a view to drive.
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        saveBtn = findViewById(R.id.saveBtn)
        saveBtnText = findViewById(R.id.saveBtnText)

        setParentViews(parentLayout)
        repository = WCPredictionGameRepository(MiClubService.create(this), ClubApplication.getAndContext())
        selectedPredictionGame = WCPrecitionGameModuleContext.getInstance().selectedPredictionGame
        configuration = WCPrecitionGameModuleContext.getInstance().configuration

        setupClubInfo(true, null)
        setupConfigPredictionGame()
        // The adapter is attached before the request starts, so the callback's
        // mAdapter?.notifyDataSetChanged() reaches a real adapter and is not skipped as null.
        setupAdapter()
        loadExtraPredictions()

        saveBtn.setOnClickListener {
            sendServerItems()
        }
    }

    /**
     * With no configuration every styling step is skipped, and the button keeps the text and
     * colors from the layout.
     */
    private fun setupConfigPredictionGame() {
        configuration?.let {
            val colorText = it.textButtonColorPredict
            val colorBack = it.backgroundButtonColorPredict

            // Set texto
            if (!it.textButtonPredict.isNullOrEmpty()) {
                saveBtnText.text = it.textButtonPredict
            }

            // Set color texto
            if (!colorText.isNullOrEmpty()) {
                try {
                    // colorText is already known to be non-empty here, so the parsed value is what
                    // gets used. An unparsable string makes parseColor throw, and the empty catch
                    // then leaves the layout's text color.
                    val colorTextParse = if (colorText != null) Color.parseColor(colorText) else Color.WHITE
                    saveBtnText.setTextColor(colorTextParse)
                } catch (ignored: Exception) { }
            }

            // Set color background
            if (!colorBack.isNullOrEmpty()) {
                try {
                    val colorBackParse = if (colorBack != null) Color.parseColor(colorBack) else Color.GRAY
                    val background = saveBtn.background
                    if (background != null) {
                        // mutate() gives this button its own drawable state, so the tint does not
                        // spread to other views that share the same background resource.
                        val wrappedDrawable = DrawableCompat.wrap(background).mutate()
                        DrawableCompat.setTint(wrappedDrawable, colorBackParse)
                        saveBtn.background = wrappedDrawable
                    } else {
                        // When the button has no background drawable, the plain color is set
                        // instead of a tint.
                        saveBtn.setBackgroundColor(colorBackParse)
                    }
                } catch (ignored: Exception) { }
            }
        }
    }


    private fun sendServerItems() {
        // With an empty list nothing is sent and no message is shown.
        if (itemList.isEmpty()) return

        var textPrediction = ""

        // Items are joined with commas. For example, two items that give {a} and {b} become
        // "{a},{b}", which is wrapped below into "[{a},{b}]".
        itemList.forEach {
            if (textPrediction.isNotEmpty()) textPrediction += ","
            textPrediction += it.convertJson()
        }

        // This can only be empty when every item's convertJson returns an empty string.
        if (textPrediction.isEmpty()) {
            showDialogResponse(getString(R.string.wc_prediction_error_empty_result))
            return
        }

        textPrediction = "[$textPrediction]"
        // A missing game or match id becomes an empty string, and the request is still sent with
        // it.
        val idCatPredictionGame = selectedPredictionGame?.id.orEmpty()
        val idMatch = WCPrecitionGameModuleContext.getInstance().matchSelected?.idMatch.orEmpty()

        showLoading(true)
        repository.setExtraPredictionUser(idCatPredictionGame, idMatch, textPrediction, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // On success with no message, no dialog appears and the screen stays open.
                    value.message?.let { msg->
                        val buttonText = getString(R.string.acept)
                        showMessageImage(msg, buttonText, R.drawable.ic_wc_prediction_extra_save, object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                            override fun doButtonPositive() {
                                // Accepting the confirmation closes the screen.
                                finish()
                            }

                            override fun doButtonNegative() {}
                        }, false)
                    }
                } else value.message?.let { msg -> showDialogResponse(msg) }
            }
        })
    }

    private fun setupAdapter() {
        // The adapter is built over itemList itself, so the clear and addAll in
        // loadExtraPredictions change its rows directly.
        mAdapter = object : RecyclerFilterAdapter<WCPredictionGameExtraVisualPredictionItem, WCPredictionPredictExtraItemHolder>(itemList, R.layout.item_wc_prediction_extra_point_cell,  WCPredictionPredictExtraItemHolder::class.java) {
            override fun populateViewHolder(viewHolder: WCPredictionPredictExtraItemHolder?, model: WCPredictionGameExtraVisualPredictionItem, position: Int) {
                // Rows are bound only after currentPrediction is set, because each row needs both
                // the whole prediction and its own item.
                currentPrediction?.let {
                    viewHolder?.setData(it, model)
                }
            }
        }
        recyclerExtraPredictions.adapter = mAdapter
    }

    private fun loadExtraPredictions() {
        val idCatPredictionGame = selectedPredictionGame?.id.orEmpty()
        val idMatch = WCPrecitionGameModuleContext.getInstance().matchSelected?.idMatch.orEmpty()

        showLoading(true)
        repository.getExtraPredictionUser(idCatPredictionGame, idMatch, object : ResultCallBack<KTServerResponse<WCPredictionGameExtraPrediction>> {
            override fun onResult(value: KTServerResponse<WCPredictionGameExtraPrediction>) {
                showLoading(false)
                if (value.success) {
                    // A successful reply with no response body hides the list. In that case
                    // itemList is left as it was, not cleared.
                    value.response?.let { response->
                        currentPrediction = response
                        // Clearing first keeps a repeated load from duplicating rows.
                        itemList.clear()
                        response.items?.let { list->
                            val listVisual = list.map { it.convertToVisual() }
                            itemList.addAll(listVisual)
                        }

                        // A successful reply with no items shows the no-data text rather than an
                        // empty list.
                        showContent(itemList.isNotEmpty())
                        mAdapter?.notifyDataSetChanged()
                    } ?: run {
                        showContent(false)
                    }
                } else {
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * Exactly one of the list and the no-data text is visible at any time.
     */
    private fun showContent(show: Boolean) {
        recyclerExtraPredictions.visibility = if (show) View.VISIBLE else View.GONE
        noDataFoundText.visibility = if (show) View.GONE else View.VISIBLE
    }

}
