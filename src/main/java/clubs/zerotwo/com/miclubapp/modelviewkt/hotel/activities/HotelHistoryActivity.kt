/*
 * Shows the hotel reservation history in a RecyclerView, with an optional date filter. onCreate
 * binds the views, builds a HotelRepository and the adapter, then runs the first load. The filter
 * button, the picker dialog and the clear control all work through sDate and getHistoryList. Each
 * load refills the shared listHistory in its callback and switches between the list and the
 * no-data text. Tapping an item opens its description on a text detail screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotel.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.KTClubTextDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.adapters.HotelHistoryAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.dataApi.HotelHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.repositories.HotelRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelModuleContext

class HotelHistoryActivity : KTClubesActivity() {

    /**
     * Date filter sent with each history request; it is null until a date is picked and is reset
     * when the filter is cleared.
     */
    private var sDate : String? = null
    private lateinit var parentLayout : RelativeLayout
    private lateinit var setDate : EditText
    private lateinit var recyclerHistory : RecyclerView
    private lateinit var deleteFilterCategory : ViewGroup
    private lateinit var filterButton : Button
    private lateinit var noDataText : TextView
    /**
     * Backing list handed to the adapter; getHistoryList changes this same instance instead of
     * replacing it.
     */
    private var listHistory = mutableListOf<HotelHistory>()
    private var adapterHistory : HotelHistoryAdapter? = null
    private lateinit var repository : HotelRepository
    var mMember: ClubMember? = null
    var moduleContext: HotelModuleContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_history)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        setDate = findViewById(R.id.setDate)
        recyclerHistory = findViewById(R.id.historyRecycler)
        deleteFilterCategory = findViewById(R.id.deleteFilterCategory)
        filterButton = findViewById(R.id.filterButton)
        noDataText = findViewById(R.id.noDataFoundText)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))

        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setupClubInfo(true, null)

        moduleContext = HotelModuleContext.getInstance()
        mMember = mContext?.getMemberInfo(null)
        repository = HotelRepository(
            MiClubService.create(this),
            ClubApplication.getAndContext()
        )
        // The adapter must exist before the first load so that the callback's notifyDataSetChanged
        // has something to refresh.
        setAdapter()
        getHistoryList()

        // Runs the request again with whatever sDate holds now; picking a date by itself does not
        // reload.
        filterButton.setOnClickListener { getHistoryList() }

        setDate.setOnClickListener {
            showTimePickerDialog { year, month, day ->
                sDate = getStringDateFormat(this, year, month, day)
                setDate.setText(sDate)
                // The clear control is shown only after a date has been chosen.
                deleteFilterCategory.visibility = View.VISIBLE
            }
        }

        // Resets the filter and its label, hides this control again and reloads the history
        // without a date.
        deleteFilterCategory.setOnClickListener {
            sDate = ""
            setDate.setText(getString(R.string.select_date))
            deleteFilterCategory.visibility = View.GONE
            getHistoryList()
        }
    }

    private fun showContent(set : Boolean){
        noDataText.visibility = if(set) View.GONE else View.VISIBLE
        recyclerHistory.visibility = if(set)  View.VISIBLE else View.GONE
    }

    private fun goToDetail(response : HotelHistory?){
        // Items with no description open nothing.
        if(response?.description.isNullOrEmpty()) return
        val intent = Intent(this, KTClubTextDetailActivity::class.java)
        intent.putExtra("TEXT_PARAM", response?.description)
        intent.putExtra("TITLE_PARAM", getString(R.string.detail))
        startActivity(intent)
    }

    private fun setAdapter(){
        // Without member info no adapter is created, so later loads still update listHistory but
        // refresh nothing, because adapterHistory stays null.
        mMember ?: return
        showContent(true)
        adapterHistory = HotelHistoryAdapter(listHistory, object : HotelHistoryAdapter.OnHistoryItemListener{
            override fun onClickItem(item: HotelHistory) {
                goToDetail(item)
            }
        })
        recyclerHistory.adapter = adapterHistory
    }

    private fun getHistoryList(){
        // With no module context, no request is sent and the loading indicator is not shown.
        val mNewModule = moduleContext ?: return
        showLoading(true)
        repository.getHistoryReservations(sDate, mNewModule.idModuleSelected ?: "", object : ResultCallBack<KTServerResponse<List<HotelHistory>>>{
            override fun onResult(value: KTServerResponse<List<HotelHistory>>) {
                showLoading(false)
                if(value.success){
                    // A successful reply with a null response leaves the current list and views
                    // unchanged.
                    value.response?.let {
                        showContent(it.isNotEmpty())
                        // Clearing and then adding keeps the list the adapter was given; an empty
                        // reply leaves it empty and shows the no-data text.
                        if(listHistory.isNotEmpty()) listHistory.clear()
                        if(it.isNotEmpty()) listHistory.addAll(it)
                        adapterHistory?.notifyDataSetChanged()
                    }
                } else{
                    // On failure the old items stay in listHistory but the list is hidden, and any
                    // server message is shown in a dialog.
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }
}
