/*
 * Shows the preference switches for the prediction game picked in the module context and saves
 * every change to the server. onCreate binds the views and builds the repository. It then reads
 * the selected game, attaches an adapter over preferencelist and fetches the list. Each toggle
 * serializes the whole list into a JSON array string and posts it. A successful save refetches
 * from the server. A failed one inverts the toggled item's flag and redraws only that row.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPredictionPreferenceItemHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePreferenceVisual
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePreferencesResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class WCPredictionPrerencesActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var repository: WCPredictionGameRepository
    private lateinit var recyclerPreferences: RecyclerView
    private lateinit var noContentMessage: TextView
    /**
     * Backing list handed to the adapter once; fetches clear and refill it in place, so the
     * adapter keeps seeing the same instance and only needs a notify call.
     */
    private val preferencelist: MutableList<WCPredictionGamePreferenceVisual> = mutableListOf()
    var mPreferenceAdapter: RecyclerFilterAdapter<WCPredictionGamePreferenceVisual, WCPredictionPreferenceItemHolder>? = null
    private var selectedPredictionGame: WCPredictionGameCat? = null
    private var clubMember: ClubMember? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wc_prediction_preferences)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerPreferences = findViewById(R.id.recyclerPreference)
        noContentMessage = findViewById(R.id.noDataFoundText)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        repository = WCPredictionGameRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // May stay null when the module context has no game selected; the requests then send an
        // empty id.
        selectedPredictionGame = WCPrecitionGameModuleContext.getInstance()?.selectedPredictionGame
        clubMember = mContext?.getMemberInfo(null)

        setupClubInfo(true, null)

        setupRankingAdapter()

        getPreferences()
    }

    private fun setupRankingAdapter() {
        mPreferenceAdapter = object : RecyclerFilterAdapter<WCPredictionGamePreferenceVisual, WCPredictionPreferenceItemHolder >(
            preferencelist, R.layout.item_wc_preference_cell,
            WCPredictionPreferenceItemHolder::class.java

        ) {
            // Each bind attaches a fresh listener that captures this row's position, which the
            // save callback later uses to redraw just that row.
            override fun populateViewHolder(
                viewHolder: WCPredictionPreferenceItemHolder?,
                model: WCPredictionGamePreferenceVisual,
                position: Int
            ) {
                viewHolder?.setData(colorClub,model,
                    object: WCPredictionPreferenceItemHolder.OnCheckChangeListener{
                        override fun onCheckChange(module: WCPredictionGamePreferenceVisual) {
                            setServerPreferencesDataJson(module, position)
                        }

                    })
            }

        }
        recyclerPreferences.adapter = mPreferenceAdapter
    }

    private fun getPreferences() {
        showLoading(true)
        // An empty string stands in for the game id when no game is selected.
        repository.getPreferences(selectedPredictionGame?.id ?: "", object:
            ResultCallBack<KTServerResponse<WCPredictionGamePreferencesResponse>> {
            override fun onResult(value: KTServerResponse<WCPredictionGamePreferencesResponse>) {
                showLoading(false)

                // Cleared before success is checked, so every response drops the previously shown
                // items.
                preferencelist.clear()

                if (value.success) {
                    // If the response carries no preference list, neither the content visibility
                    // nor the adapter is updated.
                    value.response?.preferences?.let {
                        for(preference in it) {
                            preferencelist.add(preference.convertToVisual())
                        }

                        // An empty but present list shows the no-data message instead of the
                        // recycler.
                        showContent(it.isNotEmpty())
                        mPreferenceAdapter?.notifyDataSetChanged()
                    }
                } else {
                    showContent(false)

                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }
        })
    }

    /**
     * Keeps exactly one of the recycler and the no-data text visible.
     */
    private fun showContent(show: Boolean) {
        recyclerPreferences.visibility = if (show) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Sends the state of every item in preferencelist, not just the changed one, so the payload
     * reflects whatever isActive values the list currently holds.
     */
    fun setServerPreferencesDataJson(module: WCPredictionGamePreferenceVisual, position: Int) {

        var preferences_json = ""
        preferencelist.forEach { rowpref ->
            if (preferences_json.isNotEmpty()) {
                preferences_json += ","
            }
            preferences_json += "{\"IDPreferencia\":\"" + rowpref.preferenceId + "\",\"Activo\":\"" + (if (
                rowpref.isActive) "S" else "N") + "\"}"
        }
        preferences_json = "[$preferences_json]"


        showLoading(true)
        repository.setPreferences(selectedPredictionGame?.id?: "", preferences_json, object: ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)

                if (value.success) {
                    // On success the list is reloaded from the server rather than trusting the
                    // local flags.
                    getPreferences()
                } else {
                    // On failure the toggled item's flag is inverted and only its row is rebound,
                    // using the position captured when the row was bound.
                    module.isActive = !module.isActive
                    mPreferenceAdapter?.notifyItemChanged(position)

                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }
        })
    }
}
