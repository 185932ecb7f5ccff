/*
 * Shows the rules and instructions of the prediction game picked elsewhere in the module. onCreate
 * binds the views, builds a repository over the app's network service and reads the selected game
 * from the shared module context. It then binds an adapter to rulesList and requests the rules for
 * that game's id. The repository callback fills the header texts, refills rulesList in place and
 * notifies the adapter. showContent toggles between the list and the no-content message.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPredictionRulesInstructionsItemHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRulesInstructions
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRulesInstructionsGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class WCPredictionRulesInstructionsActivity : KTClubesActivity() {
    private lateinit var parentLayout: ViewGroup
    private lateinit var recyclerRules: RecyclerView
    private lateinit var noContentMessage: TextView
    private lateinit var headerRules: TextView
    private lateinit var descRules: TextView
    var mRulesAdapter: RecyclerFilterAdapter<WCPredictionGameRulesInstructionsGroup, WCPredictionRulesInstructionsItemHolder>? = null
    /**
     * The same list passed to the adapter in setupRulesAdapter; it is cleared and refilled in
     * place on each response, never replaced.
     */
    private val rulesList = mutableListOf<WCPredictionGameRulesInstructionsGroup>()
    private var selectedPredictionGame: WCPredictionGameCat? = null

    private lateinit var repository: WCPredictionGameRepository
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the base class setup already runs with this
        // content view in place.
        setContentView(R.layout.activity_wc_prediction_rules_instructions)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerRules = findViewById(R.id.recyclerRules)
        noContentMessage = findViewById(R.id.noDataFoundText)
        headerRules = findViewById(R.id.headerRules)
        descRules = findViewById(R.id.descRules)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)

        val service = MiClubService.create(this)
        repository = WCPredictionGameRepository(service, ClubApplication.getAndContext())

        // Read once at creation; if there is no context instance or no selected game, this stays
        // null.
        selectedPredictionGame = WCPrecitionGameModuleContext.getInstance()?.selectedPredictionGame

        setupClubInfo(true, null)
        // The adapter is bound before the request starts, so the recycler is already tied to
        // rulesList when the callback refills it.
        setupRulesAdapter()
        getRulesInstructions()
    }

    private fun setupRulesAdapter() {
        mRulesAdapter = object : RecyclerFilterAdapter<WCPredictionGameRulesInstructionsGroup, WCPredictionRulesInstructionsItemHolder>(
                rulesList,
                R.layout.item_wc_card_rule_cell,
                WCPredictionRulesInstructionsItemHolder::class.java
        ) {
            // Each group cell is bound with the club color.
            override fun populateViewHolder(viewHolder: WCPredictionRulesInstructionsItemHolder?, model: WCPredictionGameRulesInstructionsGroup, position: Int) {
                viewHolder?.setData(colorClub, model)
            }
        }
        recyclerRules.adapter = mRulesAdapter
    }

    private fun getRulesInstructions() {
        showLoading(true)

        // With no selected game the request is still sent, with an empty id, rather than skipped.
        val id = selectedPredictionGame?.id ?: ""
        repository.getRulesInstructions(id, object : ResultCallBack<KTServerResponse<WCPredictionGameRulesInstructions>> {
            override fun onResult(value: KTServerResponse<WCPredictionGameRulesInstructions>) {
                showLoading(false)

                // Cleared on every response, success or failure, before any new data is added.
                rulesList.clear()

                if (value.success) {
                    // A successful response with a null body leaves the header texts and the
                    // list/message visibility as they were.
                    value.response?.let { info ->

                        headerRules.text = info.headerTitle ?: "-"
                        descRules.text = info.headerDescription ?: "-"

                        // Null groups leave rulesList empty and the visibility untouched; an empty
                        // group list shows the no-content message.
                        info.groups?.let { groups ->
                            showContent(groups.isNotEmpty())
                            rulesList.addAll(groups)

                            mRulesAdapter?.notifyDataSetChanged()
                        }
                    }
                } else {
                    // On failure the list is hidden and the message shown; a dialog appears only
                    // if the server sent a message.
                    showContent(false)
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }
        })
    }

    /**
     * The two views are always opposite: show true makes the recycler VISIBLE and the message
     * GONE, false the reverse.
     */
    private fun showContent(show: Boolean) {
        recyclerRules.visibility = if (show) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (show) View.GONE else View.VISIBLE
    }
}
