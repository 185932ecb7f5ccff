/*
 * Shows a search screen that looks up guests (two variants) or contractors through the repository
 * and hands the chosen entry's data back to the screen that opened it. The caller picks the
 * variant, the intro text and the navigation modes through intent extras. onCreate wires the
 * views, builds the adapter over one shared mutable list and runs an empty search at once. Typing
 * restarts a countdown whose finish runs the search, while the done key and the search and clear
 * icons search at once. Each repository callback refills the shared list before setAdapter redraws
 * it, and tapping a row sets RESULT_OK and finishes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.activities

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.adapter.SearchableFindedHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.ContractorFinded
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.GuestV1Finded
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.GuestV2Finded
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.SearchableFinded
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.repositories.GuestsContractorsSearchRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.afterTextChanged
import clubs.zerotwo.com.miclubapp.utils.onTextChanged
import java.util.ArrayList

class SearchGuesContractorsActivity : KTClubesActivity() {
    lateinit var searchText: EditText
    lateinit var searchIcon: ImageView
    lateinit var closeIcon: ImageView
    lateinit var recyclerListSearch: RecyclerView
    lateinit var textNotFound: TextView
    lateinit var textIntro: TextView
    lateinit var repository: GuestsContractorsSearchRepository
    lateinit var timerRefresh: CountDownTimer
    /**
     * Stays -1 when the caller sends no TYPE_SEARCH extra; any value other than the three
     * companion codes makes searchModule do nothing, so the list stays empty.
     */
    var typeSearch = -1
    var introText = ""
    /**
     * The adapter holds this same instance, so callbacks must change it in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    var modulesSearchList: MutableList<SearchableFinded>? = null

    var mAdapterSearch: RecyclerFilterAdapter<SearchableFinded, SearchableFindedHolder?>? =
        null
    private var guestModeIndividualServerNav = ""
    private var moduleModeNav = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_guest_v1)

        searchText = findViewById(R.id.filterText)
        searchIcon = findViewById(R.id.searchIcon)
        closeIcon = findViewById(R.id.closeIcon)
        recyclerListSearch = findViewById(R.id.body)
        textNotFound = findViewById(R.id.text_not_found)
        textIntro = findViewById(R.id.text_intro)
        // loading and parentViews come from the base class; showLoadingList does nothing unless
        // both are found here.
        loading = findViewById(R.id.mServiceProgressView)
        parentViews = findViewById<ViewGroup>(R.id.parentLayout)

        setupClubInfo(true, null)

        repository =
            GuestsContractorsSearchRepository(MiClubService.create(this), applicationContext)

        typeSearch = intent.getIntExtra(TYPE_SEARCH, -1)
        introText = intent.getStringExtra(TEXT_INTRO) ?: ""
        guestModeIndividualServerNav = intent.getStringExtra(GUEST_INDIVIDUAL_TYPE_NAV) ?: ""
        moduleModeNav = intent.getStringExtra(MODULE_TYPE_NAV) ?: ""

        // An empty intro extra hides the intro view instead of leaving a blank gap.
        if (introText!!.isEmpty()) {
            textIntro.visibility = View.GONE
        } else {
            textIntro.visibility = View.VISIBLE
        }
        textIntro.text = introText

        showCloseIcons(false)
        // The timer must exist before the text listeners are attached, because they call
        // reStartTimer on the lateinit field.
        initTimer()
        setListAdapter()
        openKeyBoard()
        // Runs one search with an empty filter so the list is filled before the user types.
        searchModule("")

        searchText.afterTextChanged { showCloseIcons(searchText.text.isNotEmpty()) }

        // Each keystroke restarts the debounce timer that triggers the search
        searchText.onTextChanged { _, _, _, _ ->
            showLoadingList(true)
            reStartTimer()
        }

        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchModule(searchText.text.toString())
            }

            // Returning false leaves the editor action unconsumed, so the default handling of the
            // done key still runs.
            return@setOnEditorActionListener false
        }

        searchIcon.setOnClickListener {
            searchModule(searchText.text.toString())
        }

        closeIcon.setOnClickListener {
            searchText.text?.clear()
            showCloseIcons(false)
            searchModule(searchText.text.toString())
        }
    }

    private fun openKeyBoard() {
        searchText.requestFocus()
        // The 200 ms delay gives the view time to be attached and focused before the keyboard is
        // requested.
        searchText.postDelayed({
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(searchText, 0)
        }, 200)
    }

    private fun setListAdapter() {
        modulesSearchList = ArrayList()

        // The cast holds because the line above just assigned an ArrayList.
        mAdapterSearch = object : RecyclerFilterAdapter<SearchableFinded, SearchableFindedHolder?>(
            modulesSearchList as ArrayList<SearchableFinded>,
            R.layout.item_searchable_guest_cell,
            SearchableFindedHolder::class.java
        ) {

            override fun populateViewHolder(
                viewHolder: SearchableFindedHolder?,
                model: SearchableFinded,
                position: Int
            ) {
                viewHolder?.setData(
                    colorClub,
                    model,
                    SearchableFindedHolder.OnItemListener { item -> returnResult(item) }
                )
            }
        }

        recyclerListSearch.adapter = mAdapterSearch
    }

    internal fun returnResult(module: SearchableFinded) {
        // Reuses the launching intent, so the caller's own extras come back together with
        // DATA_RESULT.
        val returnIntent = intent
        returnIntent.putParcelableArrayListExtra(DATA_RESULT, module.data)

        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * There is no else branch, so an unknown type neither searches nor changes the loading state.
     */
    private fun searchModule(filterTxt: String) {
        when (typeSearch) {
            TYPE_GUEST_V1 -> searchGuestV1(filterTxt)
            TYPE_GUEST_V2 -> searchGuestV2(filterTxt)
            TYPE_CONTRACTOR -> searchContractor(filterTxt)
        }
    }

    private fun searchGuestV1(filterTxt: String) {
        showLoadingList(true)
        repository.findGuestsV1(filterTxt, object : ResultCallBack<KTServerResponse<List<GuestV1Finded>>> {
            override fun onResult(value: KTServerResponse<List<GuestV1Finded>>) {
                showLoadingList(false)
                // The list is cleared before success is checked, so a failed or empty response
                // leaves it empty and setAdapter then shows the not-found text.
                modulesSearchList?.clear()

                if (value.success && value.response != null && modulesSearchList != null) {
                    for (module in value.response!!) {
                        modulesSearchList?.add(module.toSearchableFinded())
                    }
                }

                setAdapter()
            }
        })
    }

    private fun searchGuestV2(filterTxt: String) {
        showLoadingList(true)
        repository.findGuestsV2(
            filterTxt,
            guestModeIndividualServerNav,
            moduleModeNav,
            object : ResultCallBack<KTServerResponse<List<GuestV2Finded>>> {
                override fun onResult(value: KTServerResponse<List<GuestV2Finded>>) {
                    showLoadingList(false)
                    modulesSearchList?.clear()

                    // Same refill as the V1 search; only the repository call and its extra mode
                    // arguments differ.
                    if (value.success && value.response != null && modulesSearchList != null) {
                        for (module in value.response!!) {
                            modulesSearchList?.add(module.toSearchableFinded())
                        }
                    }

                    setAdapter()
                }
            })
    }

    private fun searchContractor(filterTxt: String) {
        showLoadingList(true)
        repository.findContractor(filterTxt, moduleModeNav, object : ResultCallBack<KTServerResponse<List<ContractorFinded>>> {
            override fun onResult(value: KTServerResponse<List<ContractorFinded>>) {
                showLoadingList(false)
                modulesSearchList?.clear()

                // Contractors are mapped to the shared searchable type so one adapter and one
                // result path serve all three kinds.
                if (value.success && value.response != null && modulesSearchList != null) {
                    for (module in value.response!!) {
                        modulesSearchList?.add(module.toSearchableFinded())
                    }
                }

                setAdapter()
            }
        })
    }

    private fun setAdapter() {
        // Redraws the whole list, since each search replaces all entries.
        mAdapterSearch?.notifyDataSetChanged()

        // The not-found text appears only when a response left zero entries.
        if (modulesSearchList != null && modulesSearchList!!.size == 0) {
            textNotFound.visibility = View.VISIBLE
        } else {
            textNotFound.visibility = View.GONE
        }
    }

    private fun showCloseIcons(set: Boolean) {
        // The close and search icons swap places: exactly one of them is visible at a time.
        closeIcon.visibility = (if (set) View.VISIBLE else View.GONE)
        searchIcon.visibility = (if (set) View.GONE else View.VISIBLE)
    }

    private fun initTimer() {
        // Counts 1200 ms in 100 ms ticks; only onFinish does work, so this acts as a single delay.
        timerRefresh = object : CountDownTimer(1200, 100) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                searchModule(searchText.text.toString())
            }
        }
    }

    /**
     * Cancel then start makes each change push the search back by the full 1200 ms; typing three
     * letters 300 ms apart runs one search 1200 ms after the third letter.
     */
    private fun reStartTimer() {
        timerRefresh.cancel()
        timerRefresh.start()
    }

    private fun stopTimer() {
        timerRefresh.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps onFinish from running a search after the screen is destroyed.
        stopTimer()
    }

    fun showLoadingList(load: Boolean) {
        // If either base-class view is missing, neither the loader nor the list changes
        // visibility.
        if (loading != null && parentViews != null) {
            if (load) {
                loading?.visibility = View.VISIBLE
                // Hiding the list while loading keeps stale results from showing until the
                // callback fills it again.
                recyclerListSearch.visibility = View.GONE
            } else {
                loading?.visibility = View.GONE
                recyclerListSearch.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * These four keys name the intent extras that onCreate reads.
         */
        const val TEXT_INTRO = "TEXT_INTRO"
        const val TYPE_SEARCH = "TYPE_SEARCH"
        const val MODULE_TYPE_NAV = "MODULE_TYPE_NAV"
        const val GUEST_INDIVIDUAL_TYPE_NAV = "GUEST_INDIVIDUAL_TYPE_NAV"
        /**
         * Allowed values for the TYPE_SEARCH extra, matched in searchModule.
         */
        const val TYPE_GUEST_V1 = 1
        const val TYPE_GUEST_V2 = 2
        const val TYPE_CONTRACTOR = 3

        /**
         * Key of the parcelable list that returnResult puts on the result intent.
         */
        const val DATA_RESULT = "DATA_RESULT"
    }
}
