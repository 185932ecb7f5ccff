/*
 * Lists the weeks available for the villa, year and month held in the shared
 * HotelHousesModuleContext, either for an express request or, when the change-date extra is true,
 * for moving an existing reservation. onCreate reads the context and builds the adapter, and
 * setExpandibleAdapter then starts the first server request. The request's callback fills
 * sections, and setListData regroups them into list as a month header followed by that month's
 * week rows. The continue button stores the chosen week in the context and opens the matching
 * summary screen. onActivityResult either finishes with RESULT_OK or clears the context data and
 * loads the weeks again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.express

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.changeDate.HotelHousesChangeDateSummaryActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesWeekHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekAvailability
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.formatFromServerString
import clubs.zerotwo.com.miclubapp.utils.getMonthAndYearStr
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.ArrayList
import java.util.TreeMap

/**
 * The weeks of the month chosen: for an express request or, with EXTRA_CHANGE_DATE, the weeks the
 * member's reservation can move to; the week chosen goes to the matching confirmation screen.
 */
class HotelHousesExpressWeekActivity : KTClubesActivity() {
    companion object {
        /**
         * Boolean intent extra; when it is missing, the screen runs in express mode, and when it
         * is true, the change-date header, request and summary screen are used instead.
         */
        const val EXTRA_CHANGE_DATE = "changeDate"
    }

    /**
     * Request code that onActivityResult matches to know the result came from the summary screen.
     */
    val REQUEST_SUMMARY_WEEK = 11132

    private var parentLayout: ViewGroup? = null
    private var recyclerWeeks: RecyclerView? = null
    private var noContentMessage: TextView? = null
    private var textHeader: TextView? = null
    private var continueBtn: Button? = null
    /**
     * Flattened rows the adapter shows, each a GenericHeader or a HotelHousesWeekSection; it is
     * cleared and refilled in place, then the adapter is notified.
     */
    var list: MutableList<Sectionable>? = null
    /**
     * Raw weeks from the last server response; cleared before each refill and before a reload.
     */
    private var sections: MutableList<HotelHousesWeekAvailability>? = null
    /**
     * A TreeMap keyed by stringYearAndMonth, so month groups appear in the key's string order, not
     * in server order.
     */
    var mSectionsListFilter: MutableMap<String, MutableList<HotelHousesWeekSection>>? = null
    var adapterWeeks: RecyclerSectionExpandibleAdapter<HotelHousesWeekHolder, GenericHeaderHolder, Sectionable>? = null

    private var mMember: ClubMember? = null
    private var repository: HotelHousesRepository? = null
    private var moduleContext: HotelHousesModuleContext? = null
    private var configuration: HotelHousesConfiguration? = null
    private var selectedVilla: HotelHousesVilla? = null
    private var changeDate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_express_weeks)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerWeeks = findViewById(R.id.recyclerWeeks)
        continueBtn = findViewById(R.id.continueBtn)
        textHeader = findViewById(R.id.headerWeeksText)
        noContentMessage = findViewById(R.id.noContentMessage)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))

        setParentViews(parentLayout)
        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)
        changeDate = intent.getBooleanExtra(EXTRA_CHANGE_DATE, false)

        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())

        /*Configuration by module*/
        moduleContext = HotelHousesModuleContext.getInstance()
        continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))

        // When the context instance is null, selectedVilla stays null and
        // getServerWeekAvailability sends no request.
        moduleContext?.let {
            configuration = it.configuration
            selectedVilla = it.villaSelected
            textHeader?.text = if (changeDate) getString(R.string.hotel_houses_change_date_week_header)
                else Utils.getStringText(getString(R.string.hotel_houses_request_express_week_header), configuration?.labelIntroWeekExpress)
        }

        // Must run after changeDate and selectedVilla are read, because the request it starts
        // depends on both.
        setExpandibleAdapter()

        continueBtn?.setOnClickListener {
            moduleContext?.run {
                // Besides returning the selected weeks, this resets their isSelected flag, so no
                // row is still marked when the user comes back from the summary.
                val listWeeks = filterSelectedWeeks()
                if (listWeeks.isNotEmpty()) {
                    // Only index 0 is used; the tap handler clears every other week, so at most
                    // one can be selected.
                    selectedWeek = listWeeks[0]
                    val summary = if (changeDate) HotelHousesChangeDateSummaryActivity::class.java else HotelHousesExpressSummaryActivity::class.java
                    startActivityForResult(Intent(this@HotelHousesExpressWeekActivity, summary), REQUEST_SUMMARY_WEEK)
                } else
                    showDialogResponse(getString(R.string.hotel_houses_must_select_week))
            }
        }
    }

    /**
     * Exactly one of the content layout and the no-content message is visible after each call.
     */
    fun showContent(set: Boolean) {
        parentLayout?.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage?.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Header taps need no action on this screen.
     */
    inner class GenericHeaderItemListener : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
        override fun onItemSelected(model: GenericHeader) {}
    }

    /**
     * Used for the server error dialog; pressing OK closes this screen.
     */
    inner class DialogOkListener : AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {
            finish()
        }

        override fun doButtonNegative() {}
    }

    private fun setExpandibleAdapter() {
        list = ArrayList()
        sections = ArrayList()

        // Built with a header layout and a week layout; populateViewHolder picks what to bind by
        // checking the holder's type.
        adapterWeeks = object : RecyclerSectionExpandibleAdapter<HotelHousesWeekHolder, GenericHeaderHolder, Sectionable>(list, R.layout.item_hotel_houses_week_header, R.layout.item_hotel_houses_week, HotelHousesWeekHolder::class.java, GenericHeaderHolder::class.java) {
            override fun populateViewHolder(viewHolder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {

                if (viewHolder is HotelHousesWeekHolder) {
                    val week = model as HotelHousesWeekSection
                    // getColorClub() is asserted non-null here and throws if it returns null.
                    viewHolder.setData(getColorClub()!!, week, object : HotelHousesWeekHolder.OnItemListener {
                        override fun onHomeItemSelected(module: HotelHousesWeekSection?) {
                            // Only one week can be selected at a time
                            this@HotelHousesExpressWeekActivity.list?.run {
                                if (this.isNotEmpty()) {
                                    for (sectionable in this) {
                                        if (sectionable is HotelHousesWeekSection)
                                            sectionable.isSelected = false
                                    }
                                }
                            }
                            module!!.isSelected = !module.isSelected
                            // A full refresh is needed because rows other than the tapped one may
                            // have changed their selection.
                            adapterWeeks?.notifyDataSetChanged()
                        }
                    })
                }

                if (viewHolder is GenericHeaderHolder)
                    viewHolder.setData(getColorClub()!!, model as GenericHeader, GenericHeaderItemListener())
            }
        }

        recyclerWeeks?.adapter = adapterWeeks
        getServerWeekAvailability()
    }

    /**
     * Rebuilds list from sections. For example, two June weeks and one July week give [June
     * header, week, week, July header, week].
     */
    private fun setListData() {
        if (sections != null) {
            list?.clear()
            mSectionsListFilter = TreeMap()
            // Group the weeks by year and month
            sections?.let {
                for (model in it) {
                    // A new group starts with one converted week, and later weeks with the same
                    // key are appended to it, so no group is empty.
                    val key: String = model.stringYearAndMonth
                    if (mSectionsListFilter!!.containsKey(key)) {
                        val list = mSectionsListFilter!![key]
                        list?.add(model.convertToSectionable())
                    } else {
                        val sectionsFilterList = mutableListOf<HotelHousesWeekSection>()
                        sectionsFilterList.add(model.convertToSectionable())
                        mSectionsListFilter!!.put(key, sectionsFilterList)
                    }
                }
            }
            mSectionsListFilter?.run {
                if (this.keys.size > 0) {
                    for (k in this.keys) {
                        val listBySection = this[k]
                        if (listBySection != null && listBySection.size > 0) {
                            // The header text comes from the first week's startDate; the assertion
                            // throws if that date is null.
                            val dateStrServer = listBySection[0].startDate!!
                            val date = dateStrServer.formatFromServerString()
                            val monthYearStr = this@HotelHousesExpressWeekActivity.getMonthAndYearStr(date)
                            val genericHeader = GenericHeader("", monthYearStr, true)
                            list!!.add(genericHeader)
                            list!!.addAll(listBySection)
                        }
                    }
                }
            }
            // Called even when sections was empty, so the adapter then shows only what is left in
            // list.
            adapterWeeks?.notifyDataSetChanged()
        }
    }

    /**
     * Calling it twice in a row returns an empty list the second time, because the first call
     * cleared the flags.
     */
    private fun filterSelectedWeeks(): MutableList<HotelHousesWeekSection> {
        val mList = mutableListOf<HotelHousesWeekSection>()

        list?.run {
            if (this.isNotEmpty()) {
                for (sectionable in this) {
                    if (sectionable is HotelHousesWeekSection && sectionable.isSelected) {
                        sectionable.isSelected = false
                        mList.add(sectionable)
                    }
                }
            }
        }

        return mList
    }

    private fun getServerWeekAvailability() {
        // If any of these is null, nothing is requested and no loading indicator is shown.
        if (repository != null && moduleContext != null && selectedVilla != null) {
            // Either value can be null here, and is then passed to the repository as null.
            val year = moduleContext?.selectedYear?.year
            val month = moduleContext?.selectedMonth?.month

            showLoading(true)
            val callback = object : ResultCallBack<KTServerResponse<List<HotelHousesWeekAvailability>>> {
                override fun onResult(value: KTServerResponse<List<HotelHousesWeekAvailability>>) {
                    showLoading(false)
                    // On success with a null response, only the loading indicator is hidden; an
                    // empty list shows the no-content message.
                    if (value.success) {
                        val responseWeeks = value.response
                        responseWeeks?.run {
                            sections?.run {
                                // sections is emptied before the size check, so an empty response
                                // also removes the old weeks from it.
                                if (this.isNotEmpty()) clear()
                            }

                            if (this.isEmpty()) showContent(false)
                            else {
                                showContent(true)
                                sections?.addAll(this)
                                setListData()
                            }
                        }
                    } else value.message?.let { showMessageOneButton(it, R.string.dialog_ok, DialogOkListener(), false) }
                }
            }
            // The villa id is asserted non-null and throws if it is missing; the same callback
            // serves both endpoints.
            if (changeDate) repository?.getListWeeksAvailabilityChangeDate(selectedVilla?.id!!, year, month, callback)
            else repository?.getListWeeksAvailabilityExpress(selectedVilla?.id!!, year, month, callback)
        }
    }

    /**
     * Only results for REQUEST_SUMMARY_WEEK are handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SUMMARY_WEEK) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK, the result is passed to this screen's caller and this screen
                // closes as well.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // Any other result, such as backing out of the summary, resets the shared context
                // data and fetches the week list again.
                moduleContext?.cleanData()
                sections?.run {
                    if (this.isNotEmpty()) clear()
                }
                getServerWeekAvailability()
            }
        }
    }
}
