/*
 * Shows the weeks in which the selected villa can be booked, grouped under month-and-year headers
 * in an expandable section list, and passes the weeks the member ticks on to the week-services
 * screen. onCreate reads the configuration, years and villa from the shared
 * HotelHousesModuleContext singleton, then builds the adapter, which starts the server request.
 * The response fills sections, setListData flattens it into list, and the continue button copies
 * the selected weeks into the module context before it launches the next activity. If that
 * activity returns RESULT_OK, this screen also finishes with RESULT_OK; any other result cleans
 * the module context and fetches availability again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesWeekHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekAvailability
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesYearAvailability
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.formatFromServerString
import clubs.zerotwo.com.miclubapp.utils.getMonthAndYearStr
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.ArrayList
import java.util.LinkedHashMap

class HotelHousesSelectWeekActivity : KTClubesActivity() {
    /**
     * Flat list shown by the adapter, with each month header followed by its weeks; the adapter
     * holds this same instance, so setListData changes it in place instead of replacing it.
     */
    var list: MutableList<Sectionable>? = null
    /**
     * Weeks keyed by stringYearAndMonth; a LinkedHashMap keeps keys in first-seen order, so months
     * appear in the order the server sent them.
     */
    var mSectionsListFilter: MutableMap<String?, MutableList<HotelHousesWeekSection>?>? = null
    /**
     * Raw availability entries from the last successful response, before they are grouped.
     */
    private var sections: MutableList<HotelHousesWeekAvailability>? = null
    private var recyclerWeeks: RecyclerView? = null
    private var parentLayout: ViewGroup? = null
    private var noContentMessage: TextView? = null
    private var continueBtn: Button? = null
    var adapterWeeks: RecyclerSectionExpandibleAdapter<HotelHousesWeekHolder, GenericHeaderHolder, Sectionable>? = null
    private var repository: HotelHousesRepository? = null
    private var moduleContext: HotelHousesModuleContext? = null
    private var mMember: ClubMember? = null
    private var configuration: HotelHousesConfiguration? = null
    private var listYears: List<HotelHousesYearAvailability>? = null
    private var selectedVilla: HotelHousesVilla? = null
    /**
     * onActivityResult reacts only to this request code.
     */
    val REQUEST_WEEK_SERVICES: Int = 1112233

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_week_selection)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerWeeks = findViewById(R.id.recyclerWeeks)
        continueBtn = findViewById(R.id.continueBtn)
        noContentMessage = findViewById(R.id.noContentMessage)
        setLoading(findViewById(R.id.mServiceProgressView))

        setParentViews(parentLayout)
        setupClubInfo(true, null)
        this.mMember = this.mContext?.getMemberInfo(null)
        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = HotelHousesModuleContext.instance
        continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        // Without a module context the fields stay null, so getServerWeekAvailability makes no
        // request and the list stays empty.
        moduleContext?.let {
            configuration = it.configuration
            listYears = it.listYears
            selectedVilla = it.villaSelected
        }

        setExpandibleAdapter()
        continueBtn?.setOnClickListener {
            moduleContext?.let {
                // filterSelectedWeeks also clears isSelected on each week it returns.
                val listWeeksSelected = filterSelectedWeeks()
                if (listWeeksSelected.isNotEmpty()) {
                    // The next activity reads the chosen weeks from the shared module context
                    // rather than from the Intent.
                    it.listWeeks = listWeeksSelected
                    startActivityForResult(
                        Intent(HotelHousesSelectWeekActivity@ this, HotelHousesWeekServicesActivity::class.java),
                        REQUEST_WEEK_SERVICES
                    )
                } else {
                    showDialogResponse(getString(R.string.hotel_houses_must_select_week))
                }
            }
        }
    }

    /**
     * Creates a new list and sections and binds the adapter to that list; it ends by starting the
     * first server request.
     */
    private fun setExpandibleAdapter() {
        list = ArrayList()
        sections = ArrayList()
        adapterWeeks = object : RecyclerSectionExpandibleAdapter<HotelHousesWeekHolder, GenericHeaderHolder, Sectionable>(
            list,
            R.layout.item_hotel_houses_week_header,
            R.layout.item_hotel_houses_week, HotelHousesWeekHolder::class.java,
            GenericHeaderHolder::class.java
        ) {
            // Rows are told apart by holder type: week rows and header rows each get the club
            // colour and their own listener.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is HotelHousesWeekHolder) {
                    holder.setData(
                        colorClub!!,
                        model as HotelHousesWeekSection,
                        object : HotelHousesWeekHolder.OnItemListener {
                            // The listener only refreshes the whole adapter, so every row is
                            // redrawn; any change to the week itself is made inside the holder.
                            override fun onHomeItemSelected(module: HotelHousesWeekSection?) {
                                this@HotelHousesSelectWeekActivity.adapterWeeks?.notifyDataSetChanged()
                            }
                        }
                    )
                }
                if (holder is GenericHeaderHolder) {
                    holder.setData(colorClub!!, model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        override fun onItemSelected(model: GenericHeader) {
                            // Headers have no action of their own
                        }
                    })
                }
            }
        }

        recyclerWeeks?.adapter = adapterWeeks

        getServerWeekAvailability()
    }

    /**
     * Switches between the parent layout and the no-content message, so exactly one of them is
     * visible.
     */
    fun showContent(set: Boolean) {
        parentLayout?.let {
            it.visibility = if (set) View.VISIBLE else View.GONE
        }
        noContentMessage?.let {
            it.visibility = if (set) View.GONE else View.VISIBLE
        }
    }

    /**
     * Rebuilds list from sections. For example, three weeks with keys A, A, B become header(A),
     * week1, week2, header(B), week3.
     */
    private fun setListData() {
        sections?.let {
            list?.clear()
            // Group the weeks by year and month, keeping the server order
            mSectionsListFilter = LinkedHashMap()
            for (section in sections!!) {
                val stringYearAndMonth = section.stringYearAndMonth
                if (mSectionsListFilter!!.containsKey(stringYearAndMonth)) {
                    // Each entry is stored as its sectionable form, so list holds
                    // HotelHousesWeekSection items that filterSelectedWeeks can later find.
                    mSectionsListFilter!![stringYearAndMonth]?.add(section.convertToSectionable())
                } else {
                    mSectionsListFilter!![stringYearAndMonth] = ArrayList<HotelHousesWeekSection>().also { weeks ->
                        weeks.add(section.convertToSectionable())
                    }
                }
            }
            mSectionsListFilter?.let { mList ->
                if (mList.keys.isNotEmpty()) {
                    for (key in mList.keys) {
                        mList[key as String]?.let {list ->
                            if (list.isNotEmpty()) {
                                // The header text comes from the startDate of the group's first
                                // week, not from the key; a null startDate there throws.
                                val stringDate = getMonthAndYearStr(HotelHousesSelectWeekActivity@  this, formatFromServerString(list[0].startDate!!))
                                val newSection = GenericHeader("", stringDate, true)
                                this.list!!.add(newSection)
                                this.list!!.addAll(list)
                            }
                        }
                    }
                }
            }

            // Called once after all groups are added, so the adapter redraws in a single pass.
            adapterWeeks?.notifyDataSetChanged()
        }
    }

    /**
     * Scans list in display order and returns the weeks marked selected, resetting their flag
     * along the way. Headers are skipped by the type check, and an empty or null list yields an
     * empty result.
     */
    private fun filterSelectedWeeks(): MutableList<HotelHousesWeekSection> {
        val filterList = ArrayList<HotelHousesWeekSection>()
        if (!list.isNullOrEmpty()) {
            for (section in list!!) {
                if (section is HotelHousesWeekSection) {
                    if (section.isSelected) {
                        section.isSelected = false
                        filterList.add(section)
                    }
                }
            }
        }

        return filterList
    }

    /**
     * A request is made only when the repository, module context and villa are all present;
     * otherwise no loader is shown and nothing changes.
     */
    private fun getServerWeekAvailability() {
        if (repository != null &&
            moduleContext != null &&
            selectedVilla != null) {
            showLoading(true)
            repository?.let {
                // The request is built from the villa id, the reservation type from the module
                // context and the years list read in onCreate.
                it.getListWeeksAvailability(
                    selectedVilla?.id!!,
                    moduleContext?.getReservationType(),
                    listYears,
                    object : ResultCallBack<KTServerResponse<List<HotelHousesWeekAvailability>>> {
                        override fun onResult(value: KTServerResponse<List<HotelHousesWeekAvailability>>) {
                            showLoading(false)
                            // On success with a null response, only the loader is hidden.
                            if (value.success) {
                                value.response?.let { listSections ->
                                    if (!sections.isNullOrEmpty()) {
                                        sections?.clear()
                                    }

                                    // An empty result shows the no-content message and leaves list
                                    // as it was.
                                    if (listSections.isEmpty()) {
                                        showContent(false)
                                    } else {
                                        showContent(true)
                                        sections?.addAll(listSections)
                                        setListData()
                                    }
                                }
                            } else {
                                // A failure with a message shows a one-button dialog whose button
                                // closes this screen; a failure without a message shows nothing.
                                value.message?.let {
                                    showMessageOneButton(
                                        it,
                                        R.string.dialog_ok,
                                        AlertDismissListener(this@HotelHousesSelectWeekActivity),
                                        false
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Only REQUEST_WEEK_SERVICES is handled; other request codes are passed to super and then
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_WEEK_SERVICES) {
            // RESULT_OK is passed back to this screen's own caller, which closes the whole booking
            // chain.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // Any other result, such as the user going back, resets the shared module state
                // and reloads availability from the server.
                moduleContext?.cleanData()
                sections?.clear()
                getServerWeekAvailability()
            }
        }
    }

    /**
     * Dialog listener: the positive button finishes the held activity, and the negative button
     * does nothing.
     */
    private class AlertDismissListener(val mActivity: HotelHousesSelectWeekActivity): AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {
            mActivity.finish()
        }

        override fun doButtonNegative() {
        }
    }
}
