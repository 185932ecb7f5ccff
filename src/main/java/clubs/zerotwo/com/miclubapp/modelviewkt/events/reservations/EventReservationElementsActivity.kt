/*
 * Lets the user choose which bookable elements of the selected event to reserve and how many
 * guests go to each, before a turn is chosen and guests are entered. onCreate binds the views and
 * reads the event, action and manager from the shared EventsModuleContext. It then applies the
 * event's reservation config and fetches the element list through EventsRepository. Two counters
 * drive the screen: countGuest, set with the stepper, and countGuestSelectends, the guests already
 * assigned to elements; the next button shows only while they are equal. Selected elements are
 * serialized into separateTurnEvent for the parent activity, and separateTurn then stores the
 * choice in the shared context and opens the guests screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.adapters.EventElementResHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventResElement
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationTurn
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventUserReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventWaitingListConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dialogs.SubelementReservationSelectionDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.events.repository.EventsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.events.waitingList.EventWaitingListActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext
import com.fenritor.activities.GalleryPagerActivity

/**
 * Extends EventReservationTurnActivity, filling its fields (eventContext, mEvent, config,
 * eventsRepository, loading views) and overriding its separateTurn hook.
 */
@Suppress("NAME_SHADOWING")
class EventReservationElementsActivity : EventReservationTurnActivity() {

    /**
     * Request codes for startActivityForResult; only WAITING_LIST is handled in onActivityResult,
     * where a successful return reloads the elements.
     */
    companion object {
        const val MAKE_RESERVATION = 100
        const val WAITING_LIST = 200
    }
    lateinit var title: TextView
    lateinit var introText: TextView
    lateinit var chooseQuantityLabel: TextView
    lateinit var selectElementText: TextView
    lateinit var subElementText: TextView
    lateinit var addSubElement: ViewGroup
    lateinit var removeSubElement: ViewGroup
    lateinit var filterButton: Button
    lateinit var filterAddedParent: ViewGroup
    lateinit var filterTextView: TextView
    lateinit var deleteFilter: ViewGroup
    lateinit var showmapButton: Button
    lateinit var textSubElementsAdded: TextView
    lateinit var nextStep: Button
    var mServiceProgressView: View? = null
    var parentLayout: ViewGroup? = null
    var submodulesList: RecyclerView? = null
    var mAdapter: RecyclerFilterAdapter<EventResElement, EventElementResHolder>? = null
    /**
     * Visibility flags for the maximum and availability figures, read from the event config in
     * setupEventInfo; the list pair is passed to each row holder at bind time and the popup pair
     * to the selection dialog.
     */
    var hideMaxList = false
    var hideAvalaibalityList = false
    var hideMaxPopup = false
    var hideAvalaibalityPopup = false
    var subElementLabel: String = ""
    /**
     * maxCountGuest and minCountGuest bound the stepper in multi-element mode; setupEventInfo
     * raises a zero or negative minimum to 1.
     */
    var maxCountGuest = 1
    var minCountGuest = 1
    /**
     * Guests requested with the stepper; in single-element mode it starts at 0 instead of at the
     * minimum.
     */
    var countGuest = 1
    /**
     * Sum of guests assigned to selected elements; the next button appears only when it equals
     * countGuest.
     */
    var countGuestSelectends = 0
    var eventReservation: EventReservation? = null

    /**
     * True when the server returned exactly one element; the stepper then assigns guests straight
     * to that element instead of through the selection dialog.
     */
    var onlyHasOneElement = false

    /**
     * The list the adapter was built on; it is cleared and refilled in place and never reassigned
     * after setListAdapter, so the adapter keeps seeing its contents.
     */
    var elementsEvent: MutableList<EventResElement>? = null
    /**
     * Rebuilt by convertElementsToJson from the selected elements and later handed to
     * EventUserReservation in separateTurn.
     */
    var elementSelecteds: MutableList<EventResElement> = mutableListOf()
    /**
     * Text of the active filter, sent with every element request; null while no filter is set.
     */
    var filterText: String? = null
    /**
     * Header inserted into the filter dialog's title; set from textHeaderFilterElements only when
     * that is non-empty.
     */
    var textHeaderFilter: String? = null
    var moduleConfig: EventConfig? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_event_reservation_element_list)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        submodulesList = findViewById(R.id.submodulesList)
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)
        addSubElement = findViewById(R.id.add)
        removeSubElement = findViewById(R.id.remove)
        subElementText = findViewById(R.id.quantity)
        title = findViewById(R.id.title)
        introText = findViewById(R.id.intro_text)
        chooseQuantityLabel = findViewById(R.id.choose_quantity_label)
        selectElementText = findViewById(R.id.select_element)
        filterButton = findViewById(R.id.filter)
        filterAddedParent= findViewById(R.id.filter_text_parent)
        filterTextView = findViewById(R.id.filter_text)
        deleteFilter = findViewById(R.id.delete_filter)
        showmapButton = findViewById(R.id.showmap)
        textSubElementsAdded = findViewById(R.id.text_subelements_added)
        nextStep = findViewById(R.id.next)
        nextStep.visibility = View.GONE
        setupClubInfo(true, null)
        eventsRepository = EventsRepository(MiClubService.create(this),applicationContext)
        eventContext = EventsModuleContext.getInstance()
        // Without the shared context, findElementsReservation has nothing to run with and the list
        // stays empty.
        if (eventContext != null) {
            eventAction = eventContext!!.eventAction
            eventManager = eventContext!!.eventManager
            config = eventManager?.config

            mEvent = eventContext!!.eventDetailSelected
            // Clears any reservation left from an earlier pass so it is not carried into this
            // flow.
            eventContext?.userReservation = null
        }

        // The adapter must exist before setupEventInfo, because the count updates and the fetch it
        // starts refresh the rows through mAdapter.
        setListAdapter()

        if (mEvent != null) {
            setupEventInfo()
        }
        // Checks run in order: nothing assigned, fewer guests than the minimum, then not every
        // guest assigned. For example, with a minimum of 2, the stepper at 3 and 2 assigned, the
        // "select all" toast is shown. Only when all checks pass are the selected elements
        // serialized into separateTurnEvent.
        nextStep.setOnClickListener {
            if (countGuestSelectends == 0){
                showMessageToastLong(getString(R.string.event_reservations_select_element))
                return@setOnClickListener
            }
            if (countGuest < minCountGuest) {
                showMessageOneButton(getString(R.string.event_reservations_minimum_guest)+" "+minCountGuest+" "+subElementLabel,
                        R.string.dialog_ok,  false)
                return@setOnClickListener
            }
            if (countGuestSelectends != countGuest) {
                showMessageToastLong(getString(R.string.event_reservations_select_all_subelements))
                return@setOnClickListener
            }
            separateTurnEvent = convertElementsToJson()
        }
        addSubElement.setOnClickListener {addStepperLogic()}
        removeSubElement.setOnClickListener {removeStepperLogic()}
        filterButton.setOnClickListener { filterElements() }
        // Clearing the filter resets its text, swaps the chip back to the filter button and
        // unmarks the rows; no new request is made.
        deleteFilter.setOnClickListener {
            filterText = null
            showFilterUI(false)
            cleanFilterVisuals()
        }
        showmapButton.setOnClickListener { showMapZoomDetail() }
    }

    /**
     * Opens the event's static map image in the gallery viewer as a one-page gallery with an empty
     * caption; nothing happens when the config is null or its URL is null or empty.
     */
    private fun showMapZoomDetail() {
        val staticMapConfig =  mEvent?.reservationEventConfig
        staticMapConfig?.apply {
            val url = urlstaticMapList
            if (!url.isNullOrEmpty()) {
                val imagesStaticMap = arrayOf(url)
                val textsStaticMap = arrayOf("")
                val intent = Intent(this@EventReservationElementsActivity, GalleryPagerActivity::class.java)
                intent.putExtra("IMAGES_PARAMETER", imagesStaticMap)
                intent.putExtra("TEXTS_PARAMETER", textsStaticMap)
                intent.putExtra("INDEX_PARAMETER", 0)
                eventContext?.let {
                    intent.putExtra("TITLE_PARAMETER", it.title)
                }
                this@EventReservationElementsActivity.startActivity(intent)

            }
        }
    }

    /**
     * In single-element mode the upper bound is the smaller of maxCountGuest and the element's
     * free capacity: max 6, capacity 10 and occupied 7 give a top of 3. Each step reassigns that
     * element's selection to the new count and, if it reports itself selected, sets the assigned
     * total to match. In multi-element mode only the total rises and existing assignments are
     * kept, so the dialog can then offer the extra guests.
     */
    private fun addStepperLogic() {
        if (onlyHasOneElement) {
            val elementOnly = elementsEvent?.get(0)
            elementOnly?.let{
                // An element whose availability flag is not accepted ignores the stepper entirely.
                val enoughCapacity = it.dataOriginElement.avalaible?.checkShowServiceField() ?: false
                if (!enoughCapacity) return@addStepperLogic
                val minimoCapacity = it.dataOriginElement.capacity - it.dataOriginElement.occupiedCapacity
                val top = if (maxCountGuest > minimoCapacity) minimoCapacity else maxCountGuest
                if (countGuest >= top) return@addStepperLogic
                countGuest++
                setStepperText()
                setSelectionParentCounts()
                it.setEventSubElementsSelection(countGuest)
                if (it.selected) {
                    countGuestSelectends = countGuest
                }
                setSelectionParentCounts()
            }
        }else {
            if (countGuest < maxCountGuest) {
                countGuest++
                setStepperText()
                setSelectionParentCounts()
            }
        }
    }

    /**
     * In single-element mode the count may fall to 0, with the element's count and the assigned
     * total following it. At 0 the element is deselected and the next button hidden, since
     * setSelectionParentCounts would otherwise show it for 0/0.
     */
    private fun removeStepperLogic() {
        if (onlyHasOneElement) {
            val elementOnly = elementsEvent?.get(0)
            elementOnly?.let{
                val enoughCapacity = it.dataOriginElement.avalaible?.checkShowServiceField() ?: false
                if (!enoughCapacity) return@removeStepperLogic
                if (countGuest <= 0) return@removeStepperLogic
                countGuest--
                countGuestSelectends = countGuest
                it.countGuestSelecteds = countGuest
                setStepperText()
                setSelectionParentCounts()
                if (countGuest != 0) return@removeStepperLogic
                it.selected = false
                it.countGuestSelecteds = 0
                nextStep.visibility = View.GONE
                mAdapter?.notifyDataSetChanged()
            }
        }else {
            // Lowering the total in multi-element mode drops every assignment, because the old
            // ones could add up to more guests than are now requested.
            if (countGuest > minCountGuest) {
                countGuest--
                setStepperText()
                cleanSelections()
            }
        }
    }

    /**
     * Shows either the active filter chip with its text or the filter button, so a new filter can
     * only be entered after the current one is deleted.
     */
    private fun showFilterUI(show: Boolean) {
        if (show){
            filterAddedParent.visibility =View.VISIBLE
            filterTextView.text = filterText
            filterButton.visibility = View.GONE

        }else {
            filterAddedParent.visibility =View.GONE
            filterButton.visibility = View.VISIBLE
        }
    }

    /**
     * Blank input is ignored. Otherwise the text is kept, the chip is shown and a filtered request
     * is made that only marks the matching rows, leaving the list itself unchanged.
     */
    private fun filterElements() {
        val titleText =getString(R.string.event_reservations_filter_text)
        val text= Utils.getStringText(titleText, textHeaderFilter)
        this.showInputDialog(text,"",
                R.string.dialog_ok,object : AlertInputDialogFragmentListener {
            override fun doButtonPositive(filterTextInput: String?) {
                if (!TextUtils.isEmpty(filterTextInput)) {
                    filterText = filterTextInput
                    showFilterUI(true)
                    findElementsReservation(false)
                }
            }

            override fun doButtonIntern() {

            }
        }, null)

    }

    /**
     * Collects the selected elements into elementSelecteds and joins their convertToJson output
     * with commas inside brackets: two selected elements A and B give "[A,B]", and none gives
     * "[]".
     */
    private fun convertElementsToJson(): String {
        elementSelecteds.clear()
        elementsEvent!!.forEach {
            if (it.selected) {
                elementSelecteds.add(it)
            }
        }
        var data = ""
        elementSelecteds.forEach {
            if (data.isNotEmpty()) {
                data += ","
            }
            data += it.convertToJson()
        }
        return "["+data+"]"
    }

    /**
     * Applies the event's reservation config to the labels, the filter and map buttons, the
     * stepper bounds and the hide flags, then fetches the element list with no filter set. Empty
     * texts hide their views, and empty button labels keep the layout's text.
     */
    private fun setupEventInfo() {
        val config =  mEvent?.reservationEventConfig

        config?.apply {
            title.text = reservationEventName
            if (!introTextSubElement.isNullOrEmpty()) introText.text = introTextSubElement else introText.visibility = View.GONE
            val chooseGuests = getString(R.string.event_reservations_choose)
            val chooseText = Utils.getStringText(chooseGuests, labelChooseQuantity)
            chooseQuantityLabel.text = chooseText

            if (!selectionElementText.isNullOrEmpty()) selectElementText.text = selectionElementText else selectElementText.visibility = View.GONE

            if (allowFilterElements.checkShowServiceField()) {
                filterButton.visibility = View.VISIBLE
            }else {
                filterButton.visibility = View.GONE
            }
            if (!labelButtonFilterElements.isNullOrEmpty()) {
                filterButton.text= labelButtonFilterElements
            }
            if (!textHeaderFilterElements.isNullOrEmpty()) {
                textHeaderFilter= textHeaderFilterElements
            }



            subElementLabel = nameSubelement?:""
            // A minimum of 0 or less becomes 1 and the stepper starts there; maxPersons is taken
            // as it is.
            minCountGuest = if(minPersons <= 0) 1 else minPersons
            countGuest = minCountGuest

            maxCountGuest = maxPersons

            // The config holds string flags with the same names as the activity's boolean ones
            this@EventReservationElementsActivity.hideMaxList = hideMaxList?.checkShowServiceField() ?: false
            hideAvalaibalityList = hideAvailableList?.checkShowServiceField() ?: false
            this@EventReservationElementsActivity.hideMaxPopup = hideMaxPopup?.checkShowServiceField() ?: false
            hideAvalaibalityPopup = hideAvailablePopup?.checkShowServiceField() ?: false
            setStepperText()
            setSelectionParentCounts()
            if (showStaticMapInList.checkShowServiceField()) {
                showmapButton.visibility = View.VISIBLE

            }else {
                showmapButton.visibility = View.GONE
            }
            if (!labelStaticMapInList.isNullOrEmpty()) {
                showmapButton.text= labelStaticMapInList
            }
        }
        findElementsReservation(true)
    }

    private fun setStepperText() {
        subElementText.text = "$countGuest $subElementLabel"
    }

    /**
     * Wraps the same list object as elementsEvent, so later clears and adds appear after
     * notifyDataSetChanged. Each bound row gets callbacks for row taps, occupied info and the
     * waiting list, plus the list hide flags current at bind time.
     */
    private fun setListAdapter() {
        elementsEvent = mutableListOf()
        mAdapter = object : RecyclerFilterAdapter<EventResElement,EventElementResHolder>(elementsEvent,
                R.layout.item_event_reservation_element_cell, EventElementResHolder::class.java){
            override fun populateViewHolder(viewHolder: EventElementResHolder?, model: EventResElement?, position: Int) {
                viewHolder?.setData(this@EventReservationElementsActivity, colorClub, model!!,
                        object : EventElementResHolder.OnItemListener {
                            override fun onDetailItemSelected(module: EventResElement) {
                                showSelectElement(module)
                            }

                            override fun onRegisteredItemSelected(module: EventResElement) {
                                showRegisteredes(module)
                            }

                            override fun onWaitingListItemSelected(module: EventResElement) {
                                goToWaitingList(module)
                            }
                        },
                        hideMaxList, hideAvalaibalityList)
            }
        }

        submodulesList!!.adapter = mAdapter
    }

    /**
     * Shows the element's occupied title and description, separated by a blank line, in a
     * one-button dialog whose callbacks do nothing.
     */
    internal fun showRegisteredes(module: EventResElement) {
        val message = module.dataOriginElement.titleTextOccupiedElements + "\n\n" + module.dataOriginElement.descriptionTextOccupiedElements

        showMessageOneButton(message,
                R.string.dialog_close, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {

            }

            override fun doButtonNegative() {

            }
        }, false)
    }

    /**
     * Returns silently when no event is selected. The waiting-list screen gets no extras, and the
     * WAITING_LIST request code lets onActivityResult reload the elements when it returns with
     * RESULT_OK.
     */
    internal fun goToWaitingList(module: EventResElement) {
        val event = eventContext?.eventDetailSelected ?: return

        val intent = Intent(this@EventReservationElementsActivity, EventWaitingListActivity::class.java)
        // The waiting-list screen reads its configuration from the shared context.
        eventContext?.waitingListDataConfig = EventWaitingListConfiguration(
            event,
            config!!,
            EventWaitingListActivity.EventFlowType.FROM_ELEMENT_FLOW,
            module.dataOriginElement)

        startActivityForResult(intent, WAITING_LIST)
    }

    /**
     * A tap toggles the element. Deselecting returns its guests to the pool, and selecting does
     * nothing once all guests are assigned. Otherwise the dialog offers only the unassigned
     * guests: with the stepper at 5 and 3 assigned, it offers 2.
     */
    internal fun showSelectElement(module: EventResElement) {
        if (module.selected) {
            countGuestSelectends -= module.countGuestSelecteds
            module.selected = false
            module.countGuestSelecteds = 0
            setSelectionParentCounts()
        }else {
            if (countGuestSelectends == countGuest) {
                return
            }
            // When selectElementWithCapacityOne is set, an element with capacity 1 is taken with
            // one guest without a dialog, provided at least one guest is still unassigned.
            if(module.dataOriginElement.capacity == 1) {
                val auto = mEvent?.reservationEventConfig?.selectElementWithCapacityOne?.checkShowServiceField() ?: false
                if (auto) {
                    if (countGuest-countGuestSelectends > 0){
                        checkLogicSubelement(module, 1)
                    }
                    return
                }
            }
            val dialog = SubelementReservationSelectionDialogFragment.newInstance(colorClub!!, module,
                    countGuest-countGuestSelectends,  object : SubelementReservationSelectionDialogFragment.SubelementReservationSelectionDialogListener {
                override fun onAcceptButton(countSelected: Int) {
                    checkLogicSubelement(module, countSelected)

                }

                override fun onCancelButton() {

                }
            }, hideMaxPopup, hideAvalaibalityPopup)
            // The dialog is shown only when the activity's fragment manager is present, and is
            // made non-cancelable so only its buttons close it.
            if (fragmentManager != null) {
                dialog.show(fragmentManager, "dialog_event_reservation")
            }
            dialog.isCancelable = false
        }
    }

    /**
     * The element sets its own selection from the chosen count; only if it ends up selected is its
     * count added to the assigned total.
     */
    private fun checkLogicSubelement(module: EventResElement, countSelected: Int) {
        module.setEventSubElementsSelection(countSelected)
        if (module.selected) {
            countGuestSelectends += module.countGuestSelecteds
        }
        setSelectionParentCounts()
    }

    /**
     * Shows "label: assigned/total", for example 2 of 4, refreshes the rows and shows the next
     * button only when both counts match. That includes 0/0, which setElementsList and
     * removeStepperLogic hide again.
     */
    private fun setSelectionParentCounts() {
        textSubElementsAdded.text = "$subElementLabel: $countGuestSelectends/$countGuest"
        mAdapter?.notifyDataSetChanged()
        if (countGuestSelectends == countGuest) {
            nextStep.visibility = View.VISIBLE
        }else {
            nextStep.visibility = View.GONE
        }

    }

    /**
     * Does nothing unless the repository, action, context and event are all present. The current
     * filterText goes with the request. With setData true the response replaces the list and
     * resets selections; with false it only marks the rows that match the filter. A failed
     * response shows its message, if there is one, as a toast.
     */
    private fun findElementsReservation(setData: Boolean) {
        if (eventsRepository != null && eventAction != null && eventContext != null && mEvent != null) {
            showLoading(true)
            eventsRepository?.getElementsReservation(eventAction?.actionGetElementReservationEvent!!,
                    eventContext?.getIdModuleSelected().toString(), mEvent?.idEvent!!,
                filterText,
                    object : ResultCallBack<KTServerResponse<EventReservation>> {
                        override fun onResult(value: KTServerResponse<EventReservation>) {
                            showLoading(false)
                            if (value.success) {
                                if (setData) {
                                    eventReservation = value.response
                                    setElementsList()
                                }else{
                                    findElementListAndSetFilter(value.response)
                                }
                            }else {
                                value.message?.let {message ->
                                    showMessageToastLong(message)
                                }
                            }
                        }
                    })

        }
    }

    /**
     * Matches returned elements to local rows by idElement and tags each match with the filter
     * text. With no returned elements nothing is marked or refreshed. Earlier tags are cleared
     * only by cleanFilterVisuals.
     */
    private fun findElementListAndSetFilter(response: EventReservation?) {
        if  (response == null || elementsEvent == null) return
        var scrollPosition: Int? = null
        var isFirst = false
        val elements = response.elements
        if (!elements.isNullOrEmpty()) {
            // Every local row is compared with every returned element; if rows 2 and 5 match, the
            // list scrolls to row 2.
            elementsEvent?.forEachIndexed { index, resElementLocal ->
                elements.forEach {
                    if (it.idElement == resElementLocal.dataOriginElement.idElement) {
                        resElementLocal.isFilteredForTag = true
                        resElementLocal.filterTag = filterText
                        if (!isFirst) {
                            isFirst = true
                            scrollPosition = index
                        }
                    }
                }
            }
            // The position stays null when no ids match; the rows are still refreshed, but there
            // is no scroll.
            if (scrollPosition != null) {
                submodulesList?.smoothScrollToPosition(scrollPosition!!)
            }
            mAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Removes every filter tag, refreshes the rows and scrolls to the top; skipped while the list
     * is null.
     */
    private fun cleanFilterVisuals() {
        elementsEvent?.let {
            it.forEach { element ->
                element.isFilteredForTag = false
                element.filterTag = null
            }
            mAdapter?.notifyDataSetChanged()
            submodulesList?.smoothScrollToPosition(0)
        }
    }

    /**
     * The parent's handling runs first. With no loaded reservation data or no turn, nothing more
     * happens. Otherwise the turn id, the list last filled by convertElementsToJson and the guest
     * count are stored in the shared context for EventReservationGuestsActivity.
     */
    override fun separateTurn(turn: EventReservationTurn?) {
        super.separateTurn(turn)
        if (eventReservation == null || turn == null) return

        eventContext?.userReservation = EventUserReservation(turn.idTurnReservationEvent,
        elementSelecteds, countGuest)
        val intent = Intent(this@EventReservationElementsActivity, EventReservationGuestsActivity::class.java)
        // MAKE_RESERVATION has no branch in onActivityResult here, so that result gets only the
        // parent's handling.
        startActivityForResult(intent, MAKE_RESERVATION)
    }

    /**
     * Only a RESULT_OK return from the waiting list matters: it reloads the elements with setData
     * true, which drops all current selections.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    WAITING_LIST -> {
                        findElementsReservation(true)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the rows from eventReservation and resets the assignments. With no elements the
     * screen stays in multi-element mode with the stepper at its minimum; exactly one element
     * starts the stepper at 0; more elements start it at the minimum.
     */
    private fun setElementsList() {
        if (eventReservation == null) return
        elementsEvent?.clear()
        countGuestSelectends = 0
        val elementsList = eventReservation!!.elements
        if (elementsList.isNullOrEmpty()) {
            onlyHasOneElement = false
            countGuest = minCountGuest
        }else {
            onlyHasOneElement = elementsList.size == 1
            // With a single element the stepper starts at zero and drives that element's selection
            countGuest = if (onlyHasOneElement) 0 else minCountGuest
            elementsList.forEach {
                elementsEvent?.add(EventResElement(it))
            }
        }
        mAdapter?.notifyDataSetChanged()

        setStepperText()
        setSelectionParentCounts()
        // At 0 guests the counts read 0/0 and setSelectionParentCounts has just shown the next
        // button, so it is hidden again.
        if (countGuest == 0) nextStep.visibility = View.GONE
    }

    /**
     * Deselects every row and zeroes all assignments; the stepper total is kept.
     */
    private fun cleanSelections() {
        countGuestSelectends = 0
        elementsEvent!!.forEach {
            it.selected = false
            it.countGuestSelecteds = 0
        }
        setSelectionParentCounts()
    }


}
