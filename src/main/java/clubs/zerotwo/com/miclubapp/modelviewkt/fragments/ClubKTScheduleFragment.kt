/*
 * Shows a club schedule for a chosen date and category as a sectioned, expandable list, loaded
 * from the server through ScheduleRepository. onCreateView binds the views and calls init, which
 * reads configuration and category from the ScheduleModuleContext singleton, builds the adapter
 * over mListablesFilter and runs the first getSchedule. getSchedule turns the response into
 * mSectionsListFilter (element name to its sections), and setData flattens that map into headers
 * and rows in mListablesFilter, which the adapter shows. Calendar taps, the date field and the
 * search bar change sEntryDate or filterTxt and fetch again. Deleting a reservation and assigning
 * extra elements go through dialogs, listener classes and onActivityResult before the repository
 * calls.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CalendarView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities.KTClubSingleSelectorListActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.adapters.ScheduleHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.adapters.ScheduleHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ClubScheduleServer
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTClubScheduleSection
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTScheduleHeaderElement
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleExtraElementServer
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.repositories.ScheduleRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormatString
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Registers itself as the CalendarView date listener, and onAttach throws unless the hosting
 * context implements OnFragmentInteractionListenerSchedule.
 */
class ClubKTScheduleFragment : KTBaseFragment(), CalendarView.OnDateChangeListener {

    private lateinit var recyclerSchedule: RecyclerView
    private lateinit var tDate: TextView
    private lateinit var noDataText: TextView
    private lateinit var calendarView: CalendarView
    internal lateinit var setEntryDate: EditText
    private lateinit var imageCalendar: ImageView
    private lateinit var frameCalendar: ViewGroup
    private lateinit var searcherDate: ViewGroup
    private lateinit var parentSearch: LinearLayout
    private lateinit var changeDateSelector: LinearLayout
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var parentLayout: RelativeLayout
    private lateinit var searchIcon: ImageView
    private lateinit var closeIcon: ImageView
    private lateinit var searchText: EditText
    private lateinit var searchBtn: CardView

    /**
     * Recreated in setListAdapter; it reads mListablesFilter directly rather than a copy.
     */
    private var adapterSchedule: RecyclerSectionExpandibleAdapter<ScheduleHolder, ScheduleHeaderHolder, Sectionable>? = null
    /**
     * Flat list the adapter displays: each header is followed by its sections when expanded. The
     * same instance is handed to the adapter, so it must be changed in place with clear and add,
     * never reassigned.
     */
    internal var mListablesFilter: MutableList<Sectionable> = ArrayList()
    /**
     * Raw elements from the last successful non-empty fetch.
     */
    private var mSchedule: MutableList<ClubScheduleServer> = ArrayList()
    /**
     * A LinkedHashMap keeps element names in server order, so header positions follow the
     * response; null until the first non-empty response.
     */
    private var mSectionsListFilter: MutableMap<String, MutableList<KTClubScheduleSection>>? = null

    /**
     * Compared in onActivityResult; a result for REQUEST_PARTICIPANTS refetches the schedule
     * whatever the result code.
     */
    internal val REQUEST_PARTICIPANTS = 777777
    internal val REQUEST_EXTRA_ELEMENTS = 888888
    internal val REQUEST_EXTRA_ELEMENTS_INDIVIDUAL = 999999
    private var member: ClubMember? = null
    internal var moduleContext: ScheduleModuleContext? = null
    private var configuration: ScheduleConfiguration? = null
    private lateinit var repository: ScheduleRepository
    /**
     * Date sent unchanged to getScheduleList; while null or empty, setDateTextView falls back to
     * dateFormat.
     */
    internal var sEntryDate: String? = null

    internal var mListener: OnFragmentInteractionListenerSchedule? = null

    private var categorySelected:ScheduleCategory? = null
    private val actionSetExtraElements: String = "setelementoadicionalasignadoagenda"
    /**
     * Index into the key order of mSectionsListFilter naming the only section expanded when
     * showAllExpanded is false; setData resets it to 0 when out of range.
     */
    internal var sectionSelected:Int = 0
    /**
     * Section the user acted on; setExtraElements dereferences it with !!, so it must be set
     * before that call.
     */
    var sHourSelected: KTClubScheduleSection? = null
    var showAllExpanded = false
    /**
     * True while the calendar frame is visible and the date searcher hidden.
     */
    private var bShowCalendar = false
    /**
     * Search text passed to getScheduleList; updated on each keystroke but only sent on the next
     * fetch.
     */
    private var filterTxt: String? = null

    /**
     * Used by setExtraElements only when no free text is given.
     */
    var extraElementSelected: ScheduleExtraElementServer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_schedule_new, container, false)
        parentLayout = view.findViewById(R.id.parentLayout) as RelativeLayout
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView) as ProgressBar
        recyclerSchedule = view.findViewById(R.id.recyclerSchedule) as RecyclerView
        tDate = view.findViewById(R.id.tDate) as TextView
        noDataText = view.findViewById(R.id.noDataFoundText) as TextView
        calendarView = view.findViewById(R.id.calendarView) as CalendarView
        setEntryDate = view.findViewById(R.id.setEntryDate) as EditText
        imageCalendar = view.findViewById(R.id.imageCalendar) as ImageView
        frameCalendar = view.findViewById(R.id.frameCalendar) as ViewGroup
        searcherDate = view.findViewById(R.id.searcherDate) as ViewGroup
        changeDateSelector = view.findViewById(R.id.changeDateSelector) as LinearLayout
        parentSearch = view.findViewById(R.id.parentSearch) as LinearLayout
        searchText = view.findViewById(R.id.filterText) as EditText
        searchIcon = view.findViewById(R.id.searchIcon) as ImageView
        closeIcon = view.findViewById(R.id.closeIcon) as ImageView
        searchBtn = view.findViewById(R.id.searchBtn) as CardView

        // Toggle Calendar
        changeDateSelector.setOnClickListener {
            // The calendar frame and the date searcher are never visible together; each tap swaps
            // them and the icon.
            bShowCalendar = !bShowCalendar
            frameCalendar.visibility = if (bShowCalendar) View.VISIBLE else View.GONE
            searcherDate.visibility = if (bShowCalendar) View.GONE else View.VISIBLE
            // change icon
            imageCalendar.setImageResource(if (bShowCalendar) R.drawable.ic_drawer_black_style else R.drawable.events_icon)
        }

        // manage date
        setEntryDate.setOnClickListener {
            // The picked date comes back through DateSelectionListener, which holds this fragment.
            showTimePickerDialog(DateSelectionListener(this))
        }

        // Runs after every lateinit view above is bound, because init reads most of them.
        init()

        return view
    }

    /**
     * Order matters: the repository must exist before getSchedule, and setListAdapter must run
     * first so a response has an adapter to notify.
     */
    private fun init() {
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)
        setLoading(mServiceProgressView)

        setupClubInfo()
        setDateTextView()

        member = mContext?.getMemberInfo(null)
        moduleContext = ScheduleModuleContext.getInstance()
        // activity!! throws if the fragment is not attached yet.
        val service = MiClubService.Companion.create(activity!!)
        repository = ScheduleRepository(service, ClubApplication.getAndContext())

        configuration = moduleContext?.configuration
        categorySelected = moduleContext?.selectedCategory

        calendarView.setOnDateChangeListener(this)
        setListAdapter()

        // When true, setData expands every section instead of only sectionSelected.
        showAllExpanded = Utils.checkShowServiceField(configuration?.showExpandedScheduleList)

        // set SearchBar
        // get config
        parentSearch.visibility = if (Utils.checkShowServiceField(configuration?.allowScheduleSearch)) View.VISIBLE else View.GONE
        // The hint falls back to the generic search string when the configuration gives none.
        searchText.hint = Utils.getStringText(getString(R.string.search), configuration?.hintScheduleSearch)
        // Starting state: search icon visible, close icon and search button hidden.
        showCloseIcons(false)

        // On a fresh fragment sEntryDate and filterTxt are still null here, so the first request
        // carries no date or filter.
        getSchedule()

        searchText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) { }
            // Typing only stores the text and shows the close icon; no request is made until Done
            // or the search button.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                filterTxt = searchText.text.toString()
                showCloseIcons(true)
            }
            override fun afterTextChanged(editable: Editable) {}
        })

        // Returning true consumes the Done action so the keyboard's default handling does not run.
        searchText.setOnEditorActionListener{ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchList()
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        searchBtn.setOnClickListener {
            searchList()
            hideKeyboard()
        }

        // Clears the filter and reloads the full list.
        closeIcon.setOnClickListener{
            clearData()
        }
    }

    /**
     * Exactly one of the list and the no-data text is visible.
     */
    private fun showContent(set: Boolean) {
        recyclerSchedule.visibility = if (set) View.VISIBLE else View.GONE
        noDataText.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Uses the formatted sEntryDate when present, otherwise the base fragment's dateFormat, in the
     * same label template.
     */
    internal fun setDateTextView() {
        var dateText = String.format(getString(R.string.fragment_schedule_text), dateFormat)
        if (!sEntryDate.isNullOrEmpty()) {
            dateText = String.format(getString(R.string.fragment_schedule_text), getStringDateFormatString(sEntryDate!!))
        }
        tDate.text = dateText
    }

    /**
     * Copies the date field into sEntryDate, even when empty. An empty field gets an error, takes
     * focus and returns false; otherwise returns true.
     */
    fun checkFields(): Boolean {
        var cancel = false
        var focusView: View? = null

        setEntryDate.error = null

        sEntryDate = setEntryDate.text.toString()

        if (TextUtils.isEmpty(sEntryDate)) {
            setEntryDate.error = getString(R.string.invalid_field)
            focusView = setEntryDate
            cancel = true
        }

        if (cancel) {
            // There was an error; focus the field with the error.
            focusView!!.requestFocus()
        } else {
            return true
        }

        return false
    }

    companion object {
        @JvmStatic
        fun newInstance(): ClubKTScheduleFragment {
            // Arguments are an empty Bundle; the fragment reads its state from
            // ScheduleModuleContext instead.
            val fragment = ClubKTScheduleFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * On success with a list, rebuilds the section map and the flat list. With an empty list the
     * recycler is hidden while mListablesFilter keeps its old entries. On failure the message is
     * shown only when non-null; a null message or null response changes nothing but the loader.
     */
    fun getSchedule() {
        showLoading(true)
        repository.getScheduleList(sEntryDate, categorySelected?.idCategory, filterTxt, object : ResultCallBack<KTServerResponse<List<ClubScheduleServer>>> {
            override fun onResult(value: KTServerResponse<List<ClubScheduleServer>>) {
                showLoading(false)
                if (value.success) {
                    val response = value.response
                    if (response != null) {
                        showContent(!response.isEmpty())
                        mSchedule.clear()
                        if (!response.isEmpty()) {
                            mSchedule.addAll(response)
                            // A new map each time, so elements missing from the new response
                            // disappear.
                            mSectionsListFilter = LinkedHashMap()

                            for (element in mSchedule) {
                                // Elements with null or empty hours get no header; only the first
                                // hours list is turned into sections.
                                if (element.hours != null && element.hours.size > 0) {
                                    val listsf = mutableListOf<KTClubScheduleSection>()

                                    element.hours[0].forEach {
                                        listsf.add(it.convertToSectionable())
                                    }

                                    (mSectionsListFilter as LinkedHashMap<String, MutableList<KTClubScheduleSection>>)[element.nameElement] = listsf
                                }
                            }
                            setData()
                        }

                        adapterSchedule?.notifyDataSetChanged()
                    }
                } else {
                    val message = value.message
                    if (message != null) {
                        showContent(false)
                        showDialogResponse(message)
                    }
                }
            }
        })
    }

    /**
     * With extraStr null the selected element id is sent; with text the id is null and the text is
     * sent. The result dialog appears whether or not the call succeeded.
     */
    fun setExtraElements(extraStr: String?) {
        showLoading(true)
        val idReservation = sHourSelected!!.idReservation
        val idMember = sHourSelected!!.idMember
        val idExtraElement = if (extraStr == null) extraElementSelected?.id else null
        repository.setSchedule(idReservation, idMember, idExtraElement, extraStr, categorySelected?.idCategory, object : ResultCallBack<KTServerResponse<Any>>{
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                val s = value.message ?: ""
                showMessageOneButton(s, R.string.dialog_ok, ExtraElementsResultListener(this@ClubKTScheduleFragment), false)
            }
        })
    }

    fun deleteReserve(idReserve: String?, idPartner: String?, commentStr: String?) {
        // Returns silently, without showing the loader, when member info or its idMember is
        // missing.
        val idMember = mContext?.getMemberInfo(null)?.idMember ?: return
        showLoading(true)
        repository.deleteReserve(idMember, idReserve, idPartner, commentStr, categorySelected?.idCategory, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                val s = value.message ?: ""
                // The dialog's follow-up after deletion is handled by DeleteReserveResultListener.
                showMessageOneButton(s, R.string.dialog_ok, DeleteReserveResultListener(this@ClubKTScheduleFragment), false)
            }
        })
    }

    /**
     * Also refreshes the date label and empties the date field. The old adapter is detached first
     * so the recycler never holds two.
     */
    private fun setListAdapter() {
        setDateTextView()
        setEntryDate.setText("")
        recyclerSchedule.adapter = null
        adapterSchedule = null
        adapterSchedule = object : RecyclerSectionExpandibleAdapter<ScheduleHolder, ScheduleHeaderHolder, Sectionable>(mListablesFilter, R.layout.item_schedule_header_cell, R.layout.item_schedule_cell, ScheduleHolder::class.java, ScheduleHeaderHolder::class.java) {
            // Rows and headers use separate layouts and holder classes; a model is cast to the
            // type matching its holder.
            override fun populateViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is ScheduleHolder) {
                     holder.setData(colorClub, (model as KTClubScheduleSection), ScheduleItemListener(this@ClubKTScheduleFragment))
                }

                if (holder is ScheduleHeaderHolder) {
                     // colorClub!! throws if the club colour is not loaded when a header binds;
                     // each header gets its own position for HeaderItemListener.
                     holder.setData(colorClub!!, (model as KTScheduleHeaderElement), HeaderItemListener(this@ClubKTScheduleFragment, position))

                }
            }
        }
        recyclerSchedule.adapter = adapterSchedule
    }

    /**
     * Both the member id and the reservation id are required; either one empty shows the
     * missing-data dialog and stops.
     */
    fun verifyToDeleteReserve(module: KTClubScheduleSection) {
        if (TextUtils.isEmpty(module.idMember)) {
            showDialogResponse(getString(R.string.missing_data_reservation))
            return
        }

        if (TextUtils.isEmpty(module.idReservation)) {
            showDialogResponse(getString(R.string.missing_data_reservation))
            return
        }

        var titleMsg = getString(R.string.are_you_sure_delete_reservation)
        // With a non-empty module name the confirmation uses the template that includes the name.
        if (module.name != null && module.name!!.isNotEmpty()) titleMsg = ((getString(R.string.are_you_sure_delete_reservation_incomplete)).format(module.name ?: ""))
        val showComment = module.showCommentDeleteSchedule
        val forceComment = module.mandatoryCommentDeleteSchedule
        val messageHint = Utils.getStringText(getString(R.string.schedule_delete_comment_msg), module.messageCommentDeleteSchedule)
        // DeleteCommentListener receives the comment options so it can ask for a comment, or
        // require one, after confirmation.
        showMessageTwoButton(
                titleMsg,
                R.string.confirm_button,
                R.string.cancel,
                DeleteCommentListener(showComment, this, messageHint, module, forceComment)
        )
    }

    /**
     * Dialog starts empty; InputTextResultListener decides from the flags whether the text deletes
     * a reservation and whether it may be empty.
     */
    fun showInputTextDialog(titleMsg: String, module: KTClubScheduleSection, forDeleteReservation: Boolean, mandatoryCommentForDelete: Boolean) {
        val clickListener = InputTextResultListener(forDeleteReservation, mandatoryCommentForDelete, this, module)
        showInputDialog(titleMsg, "", R.string.dialog_ok, clickListener, null)
    }

    /**
     * Example: keys A, B, C with showAllExpanded false and sectionSelected 1 give header A, header
     * B, B's sections, header C, and a scroll to position 1. Only the selected section is
     * expanded, and only headers precede it, so its header index equals its list position. With
     * everything expanded staticSelection stays 0.
     */
    fun setData() {
        mListablesFilter.clear()

        var staticSelection = 0
        mSectionsListFilter?.let {
            if (it.keys.size > 0) {
                var posHeader = 0
                it.keys.forEach {
                    val headerElement = KTScheduleHeaderElement(it)
                    headerElement.typeHeader = 0
                    headerElement.positionHeader = posHeader
                    mListablesFilter.add(headerElement)
                    val elements = it.let { mSectionsListFilter!![it]!! }

                    // evaluate show only selected
                    if (showAllExpanded) {
                        elements.forEach {
                            mListablesFilter.add(it)
                        }
                    } else {
                        val subSize = mSectionsListFilter!!.keys.size - 1
                        // Needed when a new response has fewer elements than the old selection
                        // index.
                        if (sectionSelected > subSize) sectionSelected = 0
                        // Matches this header's key against the key at sectionSelected in map
                        // order.
                        if (it == mSectionsListFilter!!.keys.toTypedArray()[sectionSelected]) {
                            staticSelection = headerElement.positionHeader
                            elements.forEach {
                                mListablesFilter.add(it)
                            }
                        }
                    }

                    posHeader += 1
                }
            }
        }

        adapterSchedule?.notifyDataSetChanged()
        recyclerSchedule.smoothScrollToPosition(staticSelection)
    }

    /**
     * The options go through the moduleContext singleton, not the intent; with no moduleContext
     * nothing opens.
     */
    fun showListSelectorActivity(values: List<ScheduleExtraElementServer>, requestCode: Int, title: String) {
        if (moduleContext != null) {
            moduleContext!!.setExtraElementsList(values)
            val intent = Intent(activity, KTClubSingleSelectorListActivity::class.java)
            intent.putExtra("PARAM_SHOW_TITLE", true)
            intent.putExtra("PARAM_TITLE", title)
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Participants results refetch for any result code. Extra elements are applied only on
     * RESULT_OK with a selected hour and an element read back from moduleContext.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PARTICIPANTS) {
            getSchedule()
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EXTRA_ELEMENTS && sHourSelected != null) {
            if (moduleContext != null) {
                extraElementSelected = moduleContext!!.getExtraElement()
                if (extraElementSelected != null ) setExtraElements(null)
            }
        }
    }

    /**
     * Fails fast at attach time so mListener is never null while attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListenerSchedule) {
            mListener = context
        } else {
            throw RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener"
            )
        }
    }

    /**
     * Implemented by the host activity to receive a reservation id.
     */
    interface OnFragmentInteractionListenerSchedule {
        fun onElementSelected(idReservation: String)
    }

    override fun onSelectedDayChange(calendarView: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        // The listener can fire again for the day already shown. Comparing the chosen day against
        // the last stored date avoids a duplicate request (calendarView.date keeps its first value
        // when a day is tapped).
        val chosenDate = getStringDateFormat(year, month, dayOfMonth)
        if (chosenDate != sEntryDate) {
            sEntryDate = chosenDate
            setEntryDate.setText(sEntryDate)
            setDateTextView()
            // checkFields reads the text set just above, so it returns true unless chosenDate is
            // empty.
            if (checkFields()) getSchedule()
        }
    }

    /**
     * Clearing the text fires onTextChanged, which sets filterTxt to "" and shows the close icon;
     * showCloseIcons(false) then restores the icons, and the fetch sends the empty filter.
     */
    private fun clearData() {
        searchText.text?.clear()
        hideKeyboard()
        showCloseIcons(false)
        getSchedule()
    }

    /**
     * The close icon and search button are shown together, in place of the search icon.
     */
    private fun showCloseIcons(set: Boolean) {
        closeIcon.visibility = if (set) View.VISIBLE else View.GONE
        searchIcon.visibility = if (set) View.GONE else View.VISIBLE
        searchBtn.visibility = if (set) View.VISIBLE else View.GONE
    }

    private fun hideKeyboard() {
        // activity!! throws if the fragment is detached when this runs.
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchText.windowToken, 0)
    }

    /**
     * An empty filter only shows a toast; no request is made and the icons stay as they are.
     */
    private fun searchList() {
        filterTxt = searchText.text.toString()
        if (!filterTxt.isNullOrEmpty()) {
            getSchedule()
            showCloseIcons(true)
        } else {
            showMessageToastLong(getString(R.string.empty_field))
        }
    }
}
