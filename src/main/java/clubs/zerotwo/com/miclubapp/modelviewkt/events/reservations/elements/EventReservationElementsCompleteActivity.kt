/*
 * Shows the reservable elements of the event held in the shared EventsModuleContext and lets the
 * user pick elements and guests, up to a configured maximum, before a turn is reserved. onCreate
 * binds the views, reads the context and builds the adapter; setupEventInfo applies the event's
 * reservation config and then loads the list through findElementsReservation(true). Each tap goes
 * through showSelectElement and checkLogicElement, which change the two running totals;
 * setSelectionParentCounts then either submits at once or shows the next button. Submitting sends
 * the selected elements as a JSON array to the inherited setSeparateTurnEvent, and the
 * separateTurn override stores the reservation in the context and opens guest selection. A filter
 * does not replace the list; it only marks and scrolls to the elements that the server returns for
 * the filter text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.elements

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationGuestsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationTurnActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.events.waitingList.EventWaitingListActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext

import com.fenritor.activities.GalleryPagerActivity

import java.util.ArrayList

/**
 * Extends EventReservationTurnActivity and uses its inherited eventsRepository, eventContext,
 * eventAction, eventManager, config, mEvent and colorClub, which onCreate fills before anything
 * reads them.
 */
class EventReservationElementsCompleteActivity : EventReservationTurnActivity() {

    lateinit var title: TextView
    lateinit var introText: TextView
    lateinit var filterButton: Button
    lateinit var showmapButton: Button
    lateinit var filterAddedParent: ViewGroup
    lateinit var deleteFilter: ViewGroup
    lateinit var filterTextView: TextView
    lateinit var textElementsAdded: TextView
    lateinit var nextStep: Button

    var mServiceProgressView: View? = null
    var parentLayout: ViewGroup? = null

    var elementsEvent: MutableList<EventResElement>? = null

    var mAdapter: RecyclerFilterAdapter<EventResElement, EventElementResHolder>? = null
    var submodulesList: RecyclerView? = null

    var eventReservation: EventReservation? = null

    var textHeaderFilter: String? = null

    /**
     * Replaced in setupEventInfo by the configured maximum, or by 0 when none is set; with 0,
     * checkLogicElement can never select anything, because 0 < 0 is false.
     */
    var maxCountElements: Int = 1
    var hideMaxList: Boolean = false
    var hideAvalaibalityList: Boolean = false
    var hideMaxPopup: Boolean = false
    var hideAvalaibalityPopup: Boolean = false

    /**
     * Kept in step with the selected flags of the elements: it rises only in checkLogicElement,
     * falls only when an element is deselected, and is reset in cleanSelections.
     */
    var countElementsSelected: Int = 0

    private var elementName: String = ""

    /**
     * Rebuilt from the selected flags on every call to convertElementsToJson, so separateTurn
     * stores the elements of the last submission.
     */
    var elementSelecteds: MutableList<EventResElement> = ArrayList()
    /**
     * Total guests across all selected elements; any value of 1 or more counts as a valid
     * selection for the next button and for auto-submit.
     */
    var countGuestPreSelectends: Int = 0

    var filterText: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_event_reservation_element_list_complete)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById(R.id.parentLayout) as ViewGroup)
        submodulesList = findViewById(R.id.submodulesList) as RecyclerView
        setLoading(findViewById(R.id.loading) as ProgressBar)
        setParentViews(findViewById(R.id.parentViews) as ViewGroup)
        title = findViewById(R.id.title) as TextView
        introText = findViewById(R.id.intro_text) as TextView
        filterButton = findViewById(R.id.filter) as Button
        filterAddedParent = findViewById(R.id.filter_text_parent) as ViewGroup
        filterTextView = findViewById(R.id.filter_text) as TextView
        deleteFilter = findViewById(R.id.delete_filter) as ViewGroup
        showmapButton = findViewById(R.id.showmap) as Button
        textElementsAdded = findViewById(R.id.text_elements_added) as TextView
        nextStep = findViewById(R.id.next) as Button
        // Stays hidden until setSelectionParentCounts finds at least one guest while more than one
        // element may be chosen.
        nextStep.visibility = View.GONE


        setupClubInfo(true, null)

        eventsRepository = EventsRepository(MiClubService.create(this), this.applicationContext)

        // The context is a shared singleton; the user reservation is cleared on entry and is only
        // set again in separateTurn.
        eventContext = EventsModuleContext.getInstance()
        if (eventContext != null) {
            this.eventAction = this.eventContext!!.eventAction
            this.eventManager = this.eventContext!!.eventManager
            this.config = this.eventManager?.config
            this.mEvent = this.eventContext!!.eventDetailSelected
            if (eventContext != null) {
                eventContext!!.userReservation = null
            }
        }

        // Must run before setupEventInfo, because that method notifies mAdapter and its load fills
        // the list that the adapter wraps.
        setListAdapter()

        if (mEvent != null) {
            setupEventInfo()
        }

        // Zero guests shows a toast; otherwise the selected elements go out as a JSON array.
        nextStep.setOnClickListener {
            if (countGuestPreSelectends == 0) {
                showMessageToastLong(this, getString(R.string.event_reservations_select_element))
            } else {
                setSeparateTurnEvent(convertElementsToJson())
            }
        }


        filterButton.setOnClickListener {
            filterElements()
        }
        // Removing the filter only unmarks the elements and scrolls to the top; the list is not
        // reloaded.
        deleteFilter.setOnClickListener {
            filterText = null
            showFilterUI(false)
            cleanFilterVisuals()
        }

        // A RESULT_OK from the waiting list triggers a full reload, which replaces the list and
        // clears all selections.
        waitinglistLancher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                findElementsReservation(true)
            }
        }

        // If guest selection is cancelled, the turn is released through the inherited releaseTurn
        // and every selection is cleared, so the user can choose again.
        guestSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode==Activity.RESULT_CANCELED) {
                releaseTurn(false)
                cleanSelections()
            }
        }


        showmapButton.setOnClickListener {
            showMapZoomDetail()
        }


    }

    /**
     * Opens the static map as a single-image gallery at index 0 with an empty caption; nothing
     * happens when no map URL is configured.
     */
    private fun showMapZoomDetail() {
        if (mEvent != null && mEvent?.reservationEventConfig != null) {
            if (!mEvent?.reservationEventConfig?.urlstaticMapList.isNullOrEmpty()) {
                val images = arrayOfNulls<String>(1)
                val texts = arrayOfNulls<String>(1)
                images[0] = mEvent?.reservationEventConfig?.urlstaticMapList
                texts[0] = ""

                val intent = Intent(this, GalleryPagerActivity::class.java)
                intent.putExtra("IMAGES_PARAMETER", images)
                intent.putExtra("TEXTS_PARAMETER", texts)
                intent.putExtra("INDEX_PARAMETER", 0)

                if (eventContext != null) {
                    intent.putExtra("TITLE_PARAMETER", eventContext?.title)
                }

                startActivity(intent)
            }
        }
    }


    /**
     * Swaps between the filter button and the active-filter chip, so only one of the two is
     * visible at a time.
     */
    private fun showFilterUI(showFilter: Boolean) {
        if (showFilter) {
            filterAddedParent.visibility = View.VISIBLE
            filterTextView.text = filterText
            filterButton.visibility = View.GONE
        } else {
            filterAddedParent.visibility = View.GONE
            filterButton.visibility = View.VISIBLE
        }
    }

    /**
     * Empty input is ignored, which keeps any earlier filter; non-empty text is stored, shown in
     * the chip and sent in a filter-only query.
     */
    private fun filterElements() {
        showInputDialog(Utils.getStringText(getString(R.string.event_reservations_filter_text), textHeaderFilter), "", R.string.dialog_ok, object : AlertInputDialogFragmentListener {
            override fun doButtonIntern() {

            }

            override fun doButtonPositive(text: String?) {
                if (!TextUtils.isEmpty(text)) {
                    filterText = text
                    showFilterUI(true)
                    findElementsReservation(false)
                }
            }
        }, null)
    }

    /**
     * Relies on elementsEvent having been created in setListAdapter. For two selected elements
     * whose convertToJson gives {A} and {B}, the result is "[{A},{B}]"; with none selected it is
     * "[]".
     */
    private fun convertElementsToJson(): String {
        elementSelecteds.clear()


        for (element in elementsEvent!!) {
            if (element.selected) {
                elementSelecteds.add(element)
            }
        }

        var strElements = ""
        for (element in elementSelecteds) {
            if (strElements.isNotEmpty()) {
                strElements += ","
            }
            strElements += element.convertToJson()
        }
        return "[$strElements]"
    }


    /**
     * Every flag goes through checkShowServiceField; options that are missing keep their layout
     * defaults. The list is loaded even when there is no reservation config.
     */
    private fun setupEventInfo() {
        if (mEvent?.reservationEventConfig != null) {
            title.text = (mEvent?.reservationEventConfig?.reservationEventName)
            if (!mEvent?.reservationEventConfig?.introTextSubElement.isNullOrEmpty()) {
                introText.text = (mEvent?.reservationEventConfig?.introTextSubElement)
            } else {
                introText.visibility = View.GONE
            }
            if (checkShowServiceField(mEvent?.reservationEventConfig?.allowFilterElements)) {
                filterButton.visibility = View.VISIBLE
            } else {
                filterButton.visibility = View.GONE
            }

            if (!mEvent?.reservationEventConfig?.labelButtonFilterElements.isNullOrEmpty()) {
                filterButton.text = mEvent?.reservationEventConfig?.labelButtonFilterElements
            }

            if (!mEvent?.reservationEventConfig?.textHeaderFilterElements.isNullOrEmpty()) {
                textHeaderFilter = mEvent?.reservationEventConfig?.textHeaderFilterElements
            }

            // A missing maximum becomes 0, not the field's default of 1.
            maxCountElements = mEvent?.reservationEventConfig?.maxElementsNumber?:0

            elementName = mEvent?.reservationEventConfig?.elementName?:""

            // A hide flag is true only when the value is present and checkShowServiceField accepts
            // it; otherwise the count or availability stays visible.
            hideMaxList = mEvent?.reservationEventConfig?.hideMaxList != null && checkShowServiceField(mEvent?.reservationEventConfig?.hideMaxList)
            hideAvalaibalityList = mEvent?.reservationEventConfig?.hideAvailableList != null && checkShowServiceField(mEvent?.reservationEventConfig?.hideAvailableList)
            hideMaxPopup = mEvent?.reservationEventConfig?.hideMaxPopup != null && checkShowServiceField(mEvent?.reservationEventConfig?.hideMaxPopup)
            hideAvalaibalityPopup = mEvent?.reservationEventConfig?.hideAvailablePopup != null && checkShowServiceField(mEvent?.reservationEventConfig?.hideAvailablePopup)

            // Writes the counter before any element is loaded, for example "Table: 0/3", and hides
            // the next button because no guests are selected yet.
            setSelectionParentCounts()


            if (checkShowServiceField(mEvent?.reservationEventConfig?.showStaticMapInList)) {
                showmapButton.visibility = View.VISIBLE
            } else {
                showmapButton.visibility = View.GONE
            }

            if (!mEvent?.reservationEventConfig?.labelStaticMapInList.isNullOrEmpty()) {
                showmapButton.text = mEvent?.reservationEventConfig?.labelStaticMapInList
            }
        }
        findElementsReservation(true)
    }

    /**
     * The adapter wraps this list instance; setElementsList, cleanSelections and the filter
     * methods change it in place and then notify the adapter.
     */
    private fun setListAdapter() {
        elementsEvent = ArrayList()

        mAdapter = object : RecyclerFilterAdapter<EventResElement, EventElementResHolder>(elementsEvent!!, R.layout.item_event_reservation_element_cell, EventElementResHolder::class.java) {
            override fun populateViewHolder(viewHolder: EventElementResHolder?, model: EventResElement?, position: Int) {
                // hideMaxList and hideAvalaibalityList are read on each bind, so values set later
                // in setupEventInfo reach rows that are bound afterwards.
                viewHolder?.setData(this@EventReservationElementsCompleteActivity, colorClub, model!!, object : EventElementResHolder.OnItemListener {

                    override fun onDetailItemSelected(module: EventResElement) {
                        this@EventReservationElementsCompleteActivity.showSelectElement(module)
                    }

                    override fun onRegisteredItemSelected(module: EventResElement) {
                        this@EventReservationElementsCompleteActivity.showRegisteredes(module)
                    }

                    override fun onWaitingListItemSelected(module: EventResElement) {
                        this@EventReservationElementsCompleteActivity.goToWaitingList(module)
                    }

                }, hideMaxList, hideAvalaibalityList)
            }
        }


        submodulesList!!.adapter = mAdapter

    }

    /**
     * The waiting-list configuration is handed over through the shared context, and the launch
     * goes through waitinglistLancher so that a RESULT_OK reloads the list.
     */
    private fun goToWaitingList(module: EventResElement) {
        // Without a selected event the waiting list is not opened.
        val eventSelected = eventContext?.eventDetailSelected ?: return
        val i = Intent(this@EventReservationElementsCompleteActivity, EventWaitingListActivity::class.java)
        eventContext?.waitingListDataConfig = EventWaitingListConfiguration(eventSelected, config!!, EventWaitingListActivity.EventFlowType.FROM_ELEMENT_FLOW, module.dataOriginElement)
        waitinglistLancher.launch(i)
    }

    /**
     * Shows the element's occupied title and description, separated by a blank line, in a
     * one-button dialog that does nothing on close.
     */
    internal fun showRegisteredes(module: EventResElement) {
        showMessageOneButton(module.dataOriginElement.titleTextOccupiedElements + "\n\n"+ module.dataOriginElement.descriptionTextOccupiedElements, R.string.dialog_close, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {

            }

            override fun doButtonNegative() {

            }
        }, false)
    }

    /**
     * A tap on a selected element deselects it and subtracts its guests from the totals. Otherwise
     * the remaining capacity is passed on; for example, capacity 10 with 7 occupied gives 3. When
     * the capacity dialog is enabled, it opens only while below the maximum.
     */
    internal fun showSelectElement(module: EventResElement) {
        if (mEvent == null || mEvent?.reservationEventConfig == null) return

        if (module.selected) {
            countGuestPreSelectends -= module.countGuestSelecteds
            countElementsSelected--
            module.selected = false
            module.countGuestSelecteds = 0
            setSelectionParentCounts()
            return
        }

        var showCapacityDialog = false
        if (mEvent?.reservationEventConfig?.allowShowDialogCapacity != null && checkShowServiceField(mEvent?.reservationEventConfig?.allowShowDialogCapacity)) {
            showCapacityDialog = true
        }

        if (!showCapacityDialog) {
            checkLogicElement(module, (module.dataOriginElement.capacity - module.dataOriginElement.occupiedCapacity))
        } else {
            if (countElementsSelected < maxCountElements) {

                // The dialog receives the current guest total; on accept, the selection is still
                // made by checkLogicElement with the remaining capacity.
                val newFragment = SubelementReservationSelectionDialogFragment.newInstance(colorClub!!, module, countGuestPreSelectends, object : SubelementReservationSelectionDialogFragment.SubelementReservationSelectionDialogListener {
                    override fun onAcceptButton(countSelected: Int) {
                        checkLogicElement(module, (module.dataOriginElement.capacity - module.dataOriginElement.occupiedCapacity))
                    }

                    override fun onCancelButton() {

                    }
                }, hideMaxPopup, hideAvalaibalityPopup, false)
                if (fragmentManager != null) {
                    newFragment.show(fragmentManager, "dialog_event_reservation")
                }
                // The dialog can only be closed through its own buttons.
                newFragment.isCancelable = false
            }
        }
    }

    /**
     * Does nothing once the maximum is reached. setEventSubElementsSelection decides whether the
     * element ends up selected and with how many guests, and the totals grow only if it does. For
     * example, with a maximum of 2, one element with 3 guests, and a second that takes 2, the
     * totals become 2 elements and 5 guests.
     */
    private fun checkLogicElement(module: EventResElement, maxCapacity: Int) {
        if (countElementsSelected < maxCountElements) {
            module.setEventSubElementsSelection(maxCapacity)

            if (module.selected) {
                countGuestPreSelectends += module.countGuestSelecteds
                countElementsSelected++
            }
            setSelectionParentCounts()
        }
    }

    private fun setSelectionParentCounts() {
        // For example "Table: 1/3", using the configured elementName and maximum.
        textElementsAdded.text = (elementName+": "+countElementsSelected+"/"+maxCountElements)
        mAdapter?.notifyDataSetChanged()
        if (countGuestPreSelectends>=1) {
            // With a maximum of 1, the first selection that adds a guest submits straight away,
            // without the next button.
            if (maxCountElements==1) {
                setSeparateTurnEvent(convertElementsToJson())
            } else {
                nextStep.visibility = View.VISIBLE
            }
        } else {
            nextStep.visibility = View.GONE
        }

    }

    /**
     * Returns without loading if the repository, action, context or event is missing. With
     * goWaitingList true the response replaces the list and clears selections (first load and
     * return from the waiting list); with false it is only used to mark filter matches. filterText
     * is sent on every call, so it also narrows a full reload while a filter is active.
     */
    private fun findElementsReservation(goWaitingList: Boolean) {

        if (eventsRepository == null || eventAction == null || eventContext == null || mEvent == null) return

        showLoading(true)

        eventsRepository?.getElementsReservation(eventAction?.actionGetElementReservationEvent!!, eventContext?.idModuleSelected.toString(), mEvent?.idEvent!!, filterText, object : ResultCallBack<KTServerResponse<EventReservation>>{
            override fun onResult(response: KTServerResponse<EventReservation>) {
                showLoading(false)
                if (response.success) {
                    if (goWaitingList) {
                        eventReservation = response.response
                        setElementsList()
                        cleanSelections()
                    } else {
                        findElementListAndSetFilter(response.response)
                    }


                } else if (response.message != null) {
                    showMessageToastLong(this@EventReservationElementsCompleteActivity, response.message!!)
                }
            }

        })

    }

    /**
     * Matches by idElement between the current list and the filter response, tags each match with
     * the filter text, and scrolls to the first matching row. An empty or null response changes
     * nothing.
     */
    private fun findElementListAndSetFilter(eventReservation: EventReservation?) {
        if (eventReservation != null && elementsEvent != null && !eventReservation.elements.isNullOrEmpty()) {

            var firstScroll = false
            var firstScrollPosition: Int? = null

            for (index in 0 until elementsEvent!!.size) {

                val module = elementsEvent!![index]
                for (eventSelectedT in eventReservation.elements!!) {
                    if (eventSelectedT.idElement == module.dataOriginElement.idElement) {
                        module.isFilteredForTag = true
                        module.filterTag = filterText

                        if (!firstScroll) {
                            firstScroll = true
                            firstScrollPosition = index
                        }
                    }
                }
            }

            if (firstScrollPosition != null) {
                submodulesList?.smoothScrollToPosition(firstScrollPosition)
            }

            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Clears the tag of every element so that no row is shown as a filter match.
     */
    private fun cleanFilterVisuals() {
        if (elementsEvent != null) {
            for (module in elementsEvent!!) {
                module.isFilteredForTag = false
                module.filterTag = null
            }

            mAdapter?.notifyDataSetChanged()
            submodulesList?.smoothScrollToPosition(0)
        }

    }


    /**
     * Both launchers are registered in onCreate; using one before that throws, because they are
     * lateinit.
     */
    private lateinit var waitinglistLancher : ActivityResultLauncher<Intent>
    private lateinit var guestSelectLauncher : ActivityResultLauncher<Intent>

    /**
     * Runs the inherited handling first. It continues only when a list has been loaded and a turn
     * was returned; it then stores the turn id, the selected elements and the guest total in the
     * context, and opens guest selection without requiring every guest to be selected.
     */
    override fun separateTurn(turnReservation: EventReservationTurn?) {
        super.separateTurn(turnReservation)

        if (eventReservation != null && turnReservation != null) {

            if (eventContext != null) {
                eventContext!!.userReservation = EventUserReservation(turnReservation.idTurnReservationEvent, elementSelecteds, countGuestPreSelectends)
            }

            val intent = Intent(this@EventReservationElementsCompleteActivity, EventReservationGuestsActivity::class.java)

            intent.putExtra("VALIDATE_ALL_SELECTED", false)

            guestSelectLauncher.launch(intent)

        }
    }

    /**
     * After the inherited error handling, all selections are cleared, so the counter returns to 0
     * and the next button hides.
     */
    override fun separateTurnError() {
        super.separateTurnError()
        cleanSelections()
    }

    /**
     * Rebuilds the list in place, wrapping each server element in a new EventResElement; when
     * elements are null or empty, the list stays empty.
     */
    private fun setElementsList() {
        if (eventReservation != null) {
            if (elementsEvent != null) {
                elementsEvent?.clear()
            }
            if (eventReservation?.elements != null && eventReservation?.elements?.isNotEmpty()!!) {
                for (element in eventReservation?.elements!!) {
                    if (elementsEvent != null) {
                        elementsEvent?.add(EventResElement(element))
                    }
                }
            }


            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Resets both totals and every element's flag and guest count; setSelectionParentCounts then
     * hides the next button, because no guests remain.
     */
    private fun cleanSelections() {
        countGuestPreSelectends = 0
        countElementsSelected = 0

        for (element in elementsEvent!!) {
            element.selected = false
            element.countGuestSelecteds = 0
        }
        setSelectionParentCounts()
    }


}
