/*
 * Shows the weeks held in the shared HotelHousesModuleContext as a list grouped under month
 * headers, and requires every week to be marked selected before the user can continue. A week is
 * marked selected either by tapping it or, when it needs a form, by returning from the
 * extra-services screen. The day-selection and extra-services screens receive the week through
 * moduleContext.selectedWeek, and onActivityResult merges their changes back with
 * updateWeekSelected before rebuilding the list with setListData. Continue then either returns
 * RESULT_OK in edit mode or opens the reservation summary, whose OK result also closes this
 * screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesWeekServicesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.formatFromServerString
import clubs.zerotwo.com.miclubapp.utils.getMonthAndYearStr
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class HotelHousesWeekServicesActivity : KTClubesActivity() {

    private var repository : HotelHousesRepository? = null
    /**
     * Shared singleton that supplies configuration, listWeeks and isInEditMode, and carries the
     * week being edited to child screens through selectedWeek.
     */
    internal var moduleContext: HotelHousesModuleContext? = null

    private var parentLayout: ViewGroup? = null
    private var recyclerWeeksServices: RecyclerView? = null
    private var continueBtn: Button? = null

    var adapterWeeksServices: RecyclerSectionExpandibleAdapter<HotelHousesWeekServicesHolder, GenericHeaderHolder, Sectionable>? = null
    /**
     * Flat backing list for the adapter that mixes GenericHeader rows and HotelHousesWeekSection
     * rows; setListData clears and refills it in place.
     */
    var list: MutableList<Sectionable>? = null
    /**
     * LinkedHashMap keyed by the month-and-year label, so groups keep the order in which their
     * first week appears in sections.
     */
    var mSectionsListFilter: MutableMap<String, MutableList<HotelHousesWeekSection>>? = null
    /**
     * After onCreate this refers to moduleContext.listWeeks itself, so selection flags set here
     * change the shared week objects.
     */
    private var sections: MutableList<HotelHousesWeekSection>? = null

    private var configuration : HotelHousesConfiguration? = null
    private var mMember : ClubMember? = null
    var isEditMode: Boolean = false

    /**
     * Request codes let onActivityResult tell apart which child screen returned.
     */
    val REQUEST_SELECT_BY_DAYS = 11123
    val REQUEST_SELECT_EXTRA_SERVICES = 11124
    val REQUEST_SELECT_RESERVATION = 11125

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_week_services)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerWeeksServices = findViewById(R.id.recyclerWeeksServices)
        continueBtn = findViewById(R.id.continueBtn)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        mMember = getMContext()?.getMemberInfo(null)
        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = HotelHousesModuleContext.getInstance()

        continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        // Stays an empty list if there is no module context; otherwise it is replaced just below.
        sections = ArrayList()

        moduleContext?.let {
            configuration = it.configuration

            sections!!.clear()
            isEditMode = it.isInEditMode
            // May become null, in which case setListData leaves the list empty and verifyData
            // returns false.
            sections = it.listWeeks
            // In edit mode every week is pre-marked selected, so Continue passes verifyData
            // without reopening each week.
            if (isEditMode &&
                    sections != null && sections!!.isNotEmpty()) {
                for(mWeek in sections!!) {
                    mWeek.isSelected = true
                }
            }
        }

        setExpandibleAdapter()

        // The click does nothing when moduleContext is null.
        continueBtn?.setOnClickListener {
            moduleContext?.let {
                if(verifyData()) {
                    // Edit mode returns straight to the caller; otherwise the summary screen opens
                    // and its OK result is handled in onActivityResult.
                    if(isEditMode) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        val intent = Intent(this, HotelHousesSummaryReservationsActivity::class.java)
                        startActivityForResult(intent, REQUEST_SELECT_RESERVATION)
                    }
                } else {
                    showDialogResponse(getString(R.string.hotel_houses_must_complete_week_information))
                }
            }

        }
    }

    private fun setExpandibleAdapter() {
        list =  ArrayList()
        // The adapter keeps this same list instance, so setListData must mutate it rather than
        // assign a new one for notifyDataSetChanged to show the change.
        adapterWeeksServices = object : RecyclerSectionExpandibleAdapter<HotelHousesWeekServicesHolder, GenericHeaderHolder, Sectionable>(list as MutableList<Sectionable>,
                R.layout.item_hotel_houses_week_header,
                R.layout.item_hotel_houses_week_services,
                HotelHousesWeekServicesHolder::class.java,
                GenericHeaderHolder::class.java){
            // Dispatches on the holder type, because the list holds both week rows and header
            // rows.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is HotelHousesWeekServicesHolder) {
                    holder.setData(colorClub!!, model as HotelHousesWeekSection, configuration?.labelBtnAddAdditionalServices,
                            object : HotelHousesWeekServicesHolder.OnItemListener {

                                override fun onItemSelected(module: HotelHousesWeekSection) {
                                    // A week whose form is mandatory is only marked selected
                                    // later, from isCompleteForm, after the extra-services screen
                                    // returns; other weeks become selected on tap.
                                    if(module.mandatoryFillForm) {
                                        openServicesActivity(module)
                                    } else {
                                        module.isSelected = true
                                        adapterWeeksServices?.notifyDataSetChanged()
                                    }
                                }

                                override fun onClickSelectDaysBtn(module: HotelHousesWeekSection) {

                                    // The child screen gets the week through the shared context,
                                    // and the same object is read back in onActivityResult.
                                    moduleContext?.selectedWeek = module
                                    val intent = Intent(this@HotelHousesWeekServicesActivity, HotelHousesWeekByDaysActivity::class.java)
                                    startActivityForResult(intent, REQUEST_SELECT_BY_DAYS)

                                }

                                override fun onClickSelectServicesBtn(module: HotelHousesWeekSection) {

                                    openServicesActivity(module)

                                }
                            })
                }
                if (holder is GenericHeaderHolder) {
                    // Header taps are given a listener that does nothing.
                    holder.setData(colorClub!!, model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        override fun onItemSelected(model: GenericHeader) {
                        }
                    })
                }
            }
        }
        recyclerWeeksServices?.adapter = adapterWeeksServices

        setListData()
    }

    internal fun openServicesActivity(module: HotelHousesWeekSection) {
        moduleContext?.selectedWeek = module
        // Shares REQUEST_SELECT_EXTRA_SERVICES with both the tap path and the services button, so
        // both results are merged the same way.
        startActivityForResult(Intent(this, HotelHousesWeekExtraServicesActivity::class.java), REQUEST_SELECT_EXTRA_SERVICES)
    }

    // Groups the weeks by month and year of their start date, each group under its own header
    private fun setListData() {
        if (sections != null) {
            list?.clear()

            if(sections != null) {
                mSectionsListFilter = LinkedHashMap()
                for (mModule in sections!!) {
                    // Throws if a week has no startDate.
                    val mDateKey = mModule.startDate!!
                    val key = getMonthAndYearStr(this, formatFromServerString(mDateKey))
                    // For example, weeks starting on the 3rd and 10th of one month and the 7th of
                    // the next give two keys, the first holding two weeks.
                    if (mSectionsListFilter?.containsKey(key) == true) {
                        mSectionsListFilter?.get(key)?.add(mModule)
                    } else {
                        val mServicesListFilter = ArrayList<HotelHousesWeekSection>()
                        mServicesListFilter.add(mModule)
                        mSectionsListFilter?.put(key, mServicesListFilter)
                    }
                }
            }

            if (mSectionsListFilter != null && mSectionsListFilter!!.keys.size > 0) {
                for (dateStr in mSectionsListFilter!!.keys) {
                    val mSectionsListFilterByTitle: List<HotelHousesWeekSection>? = mSectionsListFilter!![dateStr]
                    // The header title is recomputed from the first week of the group, giving the
                    // same label as the map key.
                    if (mSectionsListFilterByTitle != null && mSectionsListFilterByTitle!!.size > 0) {
                        val dateTimeStrHeader = mSectionsListFilterByTitle[0].startDate
                        val title = getMonthAndYearStr(this, formatFromServerString(dateTimeStrHeader!!))
                        val newMReservationHeading = GenericHeader("", title, true)
                        list!!.add(newMReservationHeading)
                        list!!.addAll(mSectionsListFilterByTitle)
                    }
                }
            }
            // Called after every rebuild, including the one after a child screen returns, so the
            // rows show updated selection flags.
            adapterWeeksServices?.notifyDataSetChanged()
        }
    }

    /**
     * Finds the week in sections with the same id as the returned week and copies its selection,
     * day range and extras onto that entry; throws if sections is null.
     */
    private fun updateWeekSelected(weekUpdated: HotelHousesWeekSection?) {
        weekUpdated?.run {
            for (mSection in sections!!) {
                if (mSection.id == this.id) {

                    // Mandatory-form weeks count as selected only when the returned form is
                    // complete; any other matched week becomes selected.
                    if (mSection.mandatoryFillForm) {
                        mSection.isSelected = isCompleteForm
                    } else {
                        mSection.isSelected = true
                    }

                    // A day range that equals the whole week is stored as no subset. For example,
                    // with a week running from its startDate to its endDate, choosing exactly
                    // those two dates clears isHasDaysChosen and both range fields, while a
                    // shorter range is kept. An empty range leaves the previous values unchanged.
                    if (!starDateOnWeek.isNullOrEmpty() && !endDateOnWeek.isNullOrEmpty()) {
                        if (starDateOnWeek == mSection.startDate &&
                                endDateOnWeek == mSection.endDate) {
                            mSection.isHasDaysChosen = false
                            mSection.starDateOnWeek = null
                            mSection.endDateOnWeek = null
                        } else {
                            mSection.isHasDaysChosen = true
                            mSection.starDateOnWeek = starDateOnWeek
                            mSection.endDateOnWeek = endDateOnWeek
                        }
                    }

                    // Extras are matched by id. isHasExtraServices then reflects whether any
                    // extra in the week is selected, not only the one just matched.
                    for (extraService in listExtraServices) {
                        for (extra in mSection.listExtraServices) {
                            if (extraService.id == extra.id) {
                                extra.isSelected = extraService.isSelected
                            }
                            if (extra.isSelected) {
                                mSection.isHasExtraServices = true
                            }
                        }
                    }
                    // Recomputed after the loop so the flag also turns false when every extra has
                    // been deselected, which the loop above cannot do.
                    mSection.isHasExtraServices = mSection.listExtraServices.any { it.isSelected }

                    // Cleared only when a matching id is found; otherwise selectedWeek stays set.
                    moduleContext?.selectedWeek = null
                }
            }
        }
    }

    /**
     * Returns false for an empty list, skips header rows, and stops at the first week that is not
     * selected.
     */
    private fun verifyData(): Boolean {
        var isFull = false

        if (list != null && list!!.isNotEmpty()) {
            isFull = true

            for (mWeek in list!!) {
                if(mWeek is HotelHousesWeekSection) {
                    if(!mWeek.isSelected) {
                        isFull = false
                        break
                    }
                }
            }
        }

        return isFull
    }

    /**
     * Collects every week row from list in display order, without checking isSelected.
     */
    private fun filterSelectedWeeks(): List<HotelHousesWeekSection> {
        val weeks = ArrayList<HotelHousesWeekSection>()

        if (list != null && list!!.isNotEmpty()) {

            for (mWeek in list!!) {
                if(mWeek is HotelHousesWeekSection) {
                    weeks.add(mWeek)
                }
            }
        }

        return weeks
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The three known request codes only act on RESULT_OK; any other code reloads the weeks
        // from the shared context.
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_SELECT_BY_DAYS) {
            if (resultCode == Activity.RESULT_OK) {
                // Skipped when selectedWeek is null, for example if the child screen cleared it.
                moduleContext?.selectedWeek?.run {
                    updateWeekSelected(this)
                    setListData()
                }
            }
        } else if(requestCode == REQUEST_SELECT_EXTRA_SERVICES) {
            if (resultCode == Activity.RESULT_OK) {
                moduleContext?.selectedWeek?.run {
                    updateWeekSelected(this)
                    setListData()
                }
            }
        } else if(requestCode == REQUEST_SELECT_RESERVATION) {
            if (resultCode == Activity.RESULT_OK) {
                // Propagates the summary's success to this screen's caller and closes this step as
                // well.
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else {
            // Throws if sections is null; otherwise it clears the list it points to, which is the
            // shared listWeeks, before re-reading that field.
            sections!!.clear()
            sections = moduleContext?.listWeeks
            setListData()
        }
    }
}
