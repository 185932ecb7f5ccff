/*
 * Shows a searchable list of partners and hands the one the user taps back to the calling screen.
 * The IS_FROM_V2 intent extra decides which repository call fills the list and which
 * module-context singleton receives the chosen item. onCreate binds the views, runs a first search
 * with empty text and wires the inputs. Typing restarts a 1200 ms countdown, and the search runs
 * only when it finishes. The done key or the search icon runs the search at once. Both repository
 * callbacks refill the shared listData that backs the adapter. Tapping a row stores the item in
 * the context, sets RESULT_OK and finishes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.access.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.access.adapter.AccessSearchablePartnerHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi.AccessSearchPartnerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi.KTAccessModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.access.repositories.KTAccessRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.afterTextChanged
import clubs.zerotwo.com.miclubapp.utils.onTextChanged

class AccessSearchPartnerActivity : KTClubesActivity(){

    private lateinit var searchText: EditText
    private lateinit var searchIcon: ImageView
    private lateinit var closeIcon: ImageView
    private lateinit var textNotFound: TextView
    private lateinit var textIntro: TextView
    private lateinit var recyclerSearch: RecyclerView

    /**
     * Debounce timer for typing; initTimer must assign it before any text change calls
     * reStartTimer, or the lateinit access throws.
     */
    private lateinit var timerRefresh: CountDownTimer
    private var adapterSearch: RecyclerFilterAdapter<AccessSearchPartnerResponse, AccessSearchablePartnerHolder>? = null
    /**
     * Backing list given to the adapter by reference; the search callbacks clear and refill it in
     * place and then notify the adapter, so it is never reassigned.
     */
    private val listData = mutableListOf<AccessSearchPartnerResponse>()

    private lateinit var repository: KTAccessRepository

    internal var moduleContext: KTAccessModuleContext? = null

    internal var moduleContextV2: Access2ModuleContext? = null
    /**
     * Read once from the intent in onCreate; it then picks the repository call, the filter type
     * and which context gets the selection.
     */
    internal var isFromV2Flow: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_access_search_partner)
        super.onCreate(savedInstanceState)
        searchText = findViewById(R.id.filterText) as EditText
        searchIcon = findViewById(R.id.searchIcon) as ImageView
        closeIcon = findViewById(R.id.closeIcon) as ImageView
        recyclerSearch = findViewById(R.id.recyclerSearch) as RecyclerView
        textNotFound = findViewById(R.id.text_not_found) as TextView
        textIntro = findViewById(R.id.text_intro) as TextView
        // showLoadingList later toggles the inherited loading view alongside the recycler.
        super.setLoading(findViewById(R.id.mServiceProgressView) as ProgressBar)
        super.setParentViews(findViewById(R.id.parentLayout) as ViewGroup)

        isFromV2Flow = intent.getBooleanExtra(IS_FROM_V2, false)

        super.setupClubInfo(true, null)

        repository = KTAccessRepository(MiClubService.create(this@AccessSearchPartnerActivity), applicationContext)
        // Only one of the two contexts is assigned; the other stays null, so the safe calls made
        // on it elsewhere do nothing.
        if (isFromV2Flow) moduleContextV2 = Access2ModuleContext.getInstance() else moduleContext = KTAccessModuleContext.getInstance()

        // Starts with the search icon shown and the close icon hidden, because the field is empty.
        showCloseIcons(false)

        //init search timer
        initTimer()

        // setup adapters
        setListAdapter()

        // open keyboard
        openKeyBoard()

        // initial search
        searchList("")

        // listen search changes
        searchText.afterTextChanged {
        }

        // Each text change hides the list, shows the spinner and restarts the timer, so only the
        // last burst of typing is searched. Typing "a" and then "b" 300 ms later restarts the
        // countdown at "b", and "ab" is searched about 1200 ms after that.
        searchText.onTextChanged { text, start, count, after ->
            showLoadingList(true)
            showCloseIcons(true)
            reStartTimer()
        }

        // Returning false leaves the editor action to the default handling after the immediate
        // search.
        searchText.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> searchList(searchText.text.toString())
            }
            false
        }

        searchIcon.setOnClickListener {
            searchList(searchText.text.toString())
        }

        closeIcon.setOnClickListener {
            searchText.text?.clear()
            showCloseIcons(false)
            searchList(searchText.text.toString())
        }

    }

    private fun showContent(set: Boolean) {
        recyclerSearch.visibility = if (set) View.VISIBLE else GONE
        textNotFound.visibility = if (set) View.GONE else VISIBLE
    }

    private fun openKeyBoard(){
        searchText.requestFocus()
        // The keyboard request is posted 200 ms after requestFocus, so it arrives once the field
        // holds focus.
        searchText.postDelayed({
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(searchText, 0)
        }, 200L)
    }

    private fun setListAdapter() {
        listData.clear()
        // Anonymous adapter over listData; rows bind with the club colour, and the click listener
        // on each row ends the screen.
        adapterSearch = object : RecyclerFilterAdapter<AccessSearchPartnerResponse, AccessSearchablePartnerHolder>(
                listData,
                R.layout.item_access_searchable_item,
                AccessSearchablePartnerHolder::class.java
        ) {
            override fun populateViewHolder(
                    viewHolder: AccessSearchablePartnerHolder?,
                    model: AccessSearchPartnerResponse?,
                    position: Int
            ) {
                // model is force-unwrapped, so the adapter is expected never to bind a null item.
                viewHolder?.setData(colorClub, model!!, object : AccessSearchablePartnerHolder.OnItemListener {
                    override fun onAccessSearchableItemClick(item: AccessSearchPartnerResponse) {
                        if (isFromV2Flow) moduleContextV2?.setSearchPartnerResponse(item) else moduleContext?.setSearchablePartnerResult(item)
                        // No data intent is attached; the caller reads the chosen partner from the
                        // module context singleton.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                })
            }
        }
        recyclerSearch.adapter = adapterSearch
    }

    private fun searchList(filterTxt: String) {
        showLoadingList(true)
        // The v2 search sends the filter type id from the v2 context; it is null when that context
        // or its filterType is null.
        if (isFromV2Flow) searchV2(filterTxt, moduleContextV2?.filterType?.id)
        else searchV1(filterTxt)
    }

    private fun searchV1(filterTxt: String) {
        showLoadingList(true)
        // The list is cleared before success is checked, so a failed call leaves it empty and
        // shows the not-found text plus any server message. On success an empty list also shows
        // not-found, and a null response changes nothing beyond that clear.
        repository.getSearchPartnerList_v1(filterTxt, object : ResultCallBack<KTServerResponse<List<AccessSearchPartnerResponse>>>{
            override fun onResult(value: KTServerResponse<List<AccessSearchPartnerResponse>>) {
                showLoadingList(false)
                listData.clear()
                adapterSearch?.notifyDataSetChanged()
                if(value.success) {
                    value.response?.let {
                        showContent(!it.isEmpty())
                        if (!it.isEmpty()) {
                            listData.addAll(it)
                        }
                        adapterSearch?.notifyDataSetChanged()
                    }
                }
                else {
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                }

            }
            })
    }

    private fun searchV2(filterTxt: String, idType: String?) {
        showLoadingList(true)
        // Handles the result the same way searchV1 does; only the repository call and the extra
        // type id differ.
        repository.getSearchPartnerList_v2(filterTxt, idType, object : ResultCallBack<KTServerResponse<List<AccessSearchPartnerResponse>>>{
            override fun onResult(value: KTServerResponse<List<AccessSearchPartnerResponse>>) {
                showLoadingList(false)
                listData.clear()
                adapterSearch?.notifyDataSetChanged()
                if(value.success) {
                    value.response?.let {
                        showContent(!it.isEmpty())
                        if (!it.isEmpty()) {
                            listData.addAll(it)
                        }
                        adapterSearch?.notifyDataSetChanged()
                    }
                }
                else {
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    private fun showLoadingList(set: Boolean) {
        // Only the recycler is hidden while loading; textNotFound keeps its state from the
        // previous search until results arrive.
        recyclerSearch.visibility = if (set) View.GONE else VISIBLE

        loading?.visibility = if (set) VISIBLE else View.GONE
    }

    private fun showCloseIcons(set: Boolean) {
        closeIcon.visibility = if (set) VISIBLE else View.GONE
        // The two icons are mutually exclusive: close while text is being edited, search
        // otherwise.
        searchIcon.visibility = if (set) GONE else VISIBLE
    }

    /// timer ///

    private fun initTimer() {
        // 1200 ms countdown with 100 ms ticks that are ignored; onFinish reads the field at that
        // moment, so it searches the latest text.
        timerRefresh = object : CountDownTimer(1200L, 100L) {
            override fun onFinish() {
                searchList(searchText.text.toString())
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
    }

    private fun reStartTimer() {
        // Cancelling before starting gives each keystroke a full new 1200 ms window, not the time
        // left over.
        timerRefresh.cancel()
        timerRefresh.start()
    }

    private fun stopTimer() {
        timerRefresh.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a pending countdown from calling searchList after the activity is
        // gone.
        stopTimer()
    }

    companion object {
        /**
         * Intent extra key; when it is absent getBooleanExtra yields false, which selects the v1
         * flow.
         */
        const val IS_FROM_V2 = "IS_FROM_V2"
    }

}
