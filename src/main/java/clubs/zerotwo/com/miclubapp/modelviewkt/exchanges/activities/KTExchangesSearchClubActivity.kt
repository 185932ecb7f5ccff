/*
 * Lets the member type a keyword, asks the server for matching exchange clubs using the user's
 * general request params, and lists them. The list object clubs is shared between the filter
 * adapter built in onCreate and showClubs, which clears and refills it after each search and then
 * notifies the adapter. Tapping a row stores the club in the ExChangesModuleContext singleton
 * before finishing with RESULT_OK. The caller therefore reads the choice from that context, not
 * from the returned intent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.exchanges.activities

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.exchanges.adapters.ExchangeSearchClubHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.exchanges.dataApi.KTExchangeClubResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ExChangesModuleContext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Searches the clubs to exchange with by a keyword (INTRO_TEXT explains how). The club picked is
 * left in the exchanges module context and the screen ends with RESULT_OK.
 */
class KTExchangesSearchClubActivity : KTClubesActivity() {

    private lateinit var searchText: EditText
    private lateinit var noDataText: TextView
    private lateinit var clubsRecycler: RecyclerView
    /**
     * The adapter holds this same list instance, so it is changed in place and never reassigned.
     */
    private val clubs = mutableListOf<KTExchangeClubResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exchange_search_club)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        parentClubLayout = parentLayout
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        searchText = findViewById(R.id.searchText)
        noDataText = findViewById(R.id.noDataFoundText)
        clubsRecycler = findViewById(R.id.clubsRecycler)
        // INTRO_TEXT is optional; a missing extra leaves the intro view without text.
        findViewById<TextView>(R.id.introText).text = intent.getStringExtra("INTRO_TEXT")
        setupClubInfo(true, null)

        clubsRecycler.layoutManager = LinearLayoutManager(this)
        clubsRecycler.adapter = object : RecyclerFilterAdapter<KTExchangeClubResponse, ExchangeSearchClubHolder>(
            clubs, R.layout.item_exchange_search_club_cell, ExchangeSearchClubHolder::class.java) {
            override fun populateViewHolder(viewHolder: ExchangeSearchClubHolder?, model: KTExchangeClubResponse?, position: Int) {
                if (viewHolder != null && model != null) {
                    // A new listener is built on each bind. The chosen model goes back through the
                    // module context, while the intent passed back carries nothing new.
                    viewHolder.setData(colorClub, model, object : ExchangeSearchClubHolder.OnExchangeSearchableItemListener {
                        override fun onItemSelected(module: KTExchangeClubResponse) {
                            ExChangesModuleContext.getInstance().exchangeClubResponse = module
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    })
                }
            }
        }

        findViewById<View>(R.id.searchButton).setOnClickListener { searchClubs() }
    }

    private fun searchClubs() {
        // The keyword is trimmed first, so one made only of spaces counts as empty and is rejected
        // before any request.
        val keyword = searchText.text.toString().trim()
        if (TextUtils.isEmpty(keyword)) {
            showDialogResponse(getString(R.string.invalid_field))
            return
        }
        val params = getGeneralUserRequestParams(applicationContext)
        params["action"] = ClubServicesConstants.SERVER_EXCHANGES_SEARCH_CLUBS_LIST
        // The keyword goes in the Tag parameter, next to the search action name.
        params["Tag"] = keyword
        showLoading(true)
        MiClubService.create(this).getUserAction(params).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A transport failure is shown as the connection error and also empties the list.
                showClubs(KTServerResponse(false, getString(R.string.conection_error)))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Any exception while reading or parsing the body, including one thrown from
                // showClubs, ends in a failure with the fixed text "server Error".
                try {
                    val type = object : TypeToken<KTServerResponse<List<KTExchangeClubResponse>>>() {}.type
                    showClubs(Gson().fromJson(response.body()?.string(), type))
                } catch (e: Exception) {
                    showClubs(KTServerResponse(false, "server Error"))
                }
            }
        })
    }

    private fun showClubs(value: KTServerResponse<List<KTExchangeClubResponse>>) {
        showLoading(false)
        // Old results are cleared even when the search fails, so a failed search leaves an empty
        // list with the no-data text.
        clubs.clear()
        if (value.success) {
            value.response?.let { clubs.addAll(it) }
        } else {
            value.message?.let { showDialogResponse(it) }
        }
        // Example: a success with a null response list leaves clubs empty, so the no-data text
        // shows without any dialog.
        noDataText.visibility = if (clubs.isEmpty()) View.VISIBLE else View.GONE
        clubsRecycler.adapter?.notifyDataSetChanged()
    }
}
