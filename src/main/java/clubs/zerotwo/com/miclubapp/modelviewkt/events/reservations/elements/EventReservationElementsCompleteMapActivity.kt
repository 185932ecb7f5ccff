/*
 * Shows an event's reservation map, lets the user pick elements drawn over a map image, and hands
 * the pick to the turn and guest screens. onCreate wires the views and reads the shared
 * EventsModuleContext. setupEventInfo then applies the event config and calls
 * findElementsReservation, whose server reply feeds setMap to build one CustomMapView per region
 * inside a CustomZoomView. Taps go through onClickElementMap either to selection
 * (showSelectElement and checkLogicElement) or to occupied and waiting-list dialogs. The two
 * selection counters are kept in step by those methods and by cleanSelections, and
 * setSelectionParentCounts turns them into labels and the next step. A turn reported back through
 * separateTurn is stored in the context before the guest screen opens.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.elements

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.custommap.CustomMapView
import clubs.zerotwo.com.miclubapp.modelviewkt.custommap.CustomZoomView
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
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
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext
import com.squareup.picasso.Picasso

/**
 * Extends EventReservationTurnActivity and reuses its fields (eventsRepository, eventContext,
 * mEvent, config, loading, colorClub) and its turn calls setSeparateTurnEvent and releaseTurn.
 */
class EventReservationElementsCompleteMapActivity : EventReservationTurnActivity() {
    lateinit var title: TextView
    lateinit var introText: TextView
    var eventReservation: EventReservation? = null
    /**
     * Number of map elements currently selected. It is checked against maxCountElements before a
     * new selection, lowered on deselect and reset to 0 by cleanSelections.
     */
    var countElementsSelected = 0
    lateinit var parentLayout: ViewGroup
    var parentViewMap: ViewGroup? = null
    /**
     * Sum of countGuestSelecteds over the selected elements. At 0 the next button stays hidden and
     * refuses to continue; at 1 or more it shows the button or submits at once.
     */
    var countGuestPreSelectends = 0
    lateinit var nextStep: Button
    /**
     * Stays 1 until the event config sets it. A value of 1 makes the first selection with guests
     * submit straight away in setSelectionParentCounts.
     */
    var maxCountElements = 1
    private var showPanControls = false
    private var showZoomControls = false
    /**
     * Prefix of the counter label, empty when the config gives no name.
     */
    private var elementName: String = ""

    /**
     * Both flags are read from the config and passed unchanged to the capacity dialog.
     */
    var hideMaxPopup: Boolean = false
    var hideAvalaibalityPopup: Boolean = false

    /**
     * Rebuilt on every setMap call. It holds one view for each element that has an
     * activeMapRegion, and each view's data is the EventResElement that carries selection state.
     */
    var elementsMap: MutableList<CustomMapView>? = null
    /**
     * Filled only by convertElementsToJson from the selected flags, then stored in the
     * EventUserReservation.
     */
    var elementSelecteds: MutableList<EventResElement> = ArrayList()
    var customMapView: CustomZoomView? = null

    lateinit var imageAvalaible: ImageView
    lateinit var imageNotAvalaible: ImageView
    lateinit var imagePartiallyAvailable: ImageView
    lateinit var textPartiallyAvailable: TextView
    lateinit var parentPartiallyAvalaible: ViewGroup

    lateinit var textElementsAdded: TextView

    /**
     * Last scale computed by reloadViewForFit, passed on to the zoom view's updateScaleFactor.
     */
    private var diference: Float = 1f
    /**
     * Pan and zoom control views that the map adds to parentLayout, recorded so the next setMap
     * can remove them before adding new ones.
     */
    private val mapControlViews: MutableList<View> = ArrayList()
    /**
     * Ensures only one global layout listener is registered, even though setMap runs again after
     * every reload.
     */
    private var mapLayoutListenerAdded = false
    private lateinit var guestSelectLauncher:ActivityResultLauncher<Intent>
    private lateinit var waitinglistLancher:ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the parent's setup runs with this screen's
        // views already inflated.
        setContentView(R.layout.activity_event_reservation_element_map_complete)
        super.onCreate(savedInstanceState)

        parentClubLayout = findViewById(R.id.parentLayout)
        parentLayout = parentClubLayout!!
        setParentViews(parentClubLayout)
        parentViewMap=findViewById(R.id.parentViewMap)
        loading = findViewById(R.id.loading)
        title = findViewById(R.id.title)
        introText = findViewById(R.id.intro_text)
        imageAvalaible = findViewById(R.id.imageAvailable)
        imageNotAvalaible = findViewById(R.id.imageNotAvailable)
        imagePartiallyAvailable = findViewById(R.id.imagePartiallyAvailable)
        textPartiallyAvailable = findViewById(R.id.textPartiallyAvailable)
        parentPartiallyAvalaible = findViewById(R.id.parentPartiallyAvailable)
        textElementsAdded = findViewById(R.id.text_elements_added)
        nextStep = findViewById(R.id.next)
        // Hidden until at least one guest is pre-selected; setSelectionParentCounts toggles it
        // afterwards.
        nextStep.visibility = View.GONE
        setupClubInfo(true,null)

        //REST
        val service = MiClubService.create(this)
        eventsRepository = EventsRepository(service, applicationContext)

        //DATA

        eventContext = EventsModuleContext.getInstance()

        if (eventContext != null) {
            eventAction = eventContext!!.eventAction
            eventManager = eventContext!!.eventManager
            config = eventManager?.config
            mEvent = eventContext!!.eventDetailSelected
            eventContext?.userReservation = null
        }

        if (mEvent != null) {
            setupEventInfo()
        }

        // Refuses to continue with no guests; otherwise it rebuilds the selected list as JSON and
        // asks the parent to separate a turn, whose result arrives in separateTurn or
        // separateTurnError.
        nextStep.setOnClickListener {
            if (countGuestPreSelectends == 0) {
                val message = getString(R.string.event_reservations_select_element)
                showMessageToastLong(this@EventReservationElementsCompleteMapActivity, message)
                return@setOnClickListener
            }
            val finalItemsSelection = convertElementsToJson()
            setSeparateTurnEvent(finalItemsSelection)
        }

        // Only a cancelled guest screen is handled: the held turn is released through
        // releaseTurn(false) and the map goes back to no selection. Other result codes leave the
        // state as it is.
        guestSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
            if(result.resultCode==RESULT_CANCELED) {
                releaseTurn(false)
                cleanSelections()
            }
        }

        // After a successful waiting-list registration, the elements are fetched again so the map
        // shows current availability.
        waitinglistLancher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
            if(result.resultCode==RESULT_OK){

                findElementsReservation()
            }
        }

    }

    /**
     * Called with the separated turn. It records the turn id, the selected elements and the guest
     * count in the shared context for the guest screen, then opens that screen with
     * VALIDATE_ALL_SELECTED false. If there is no reservation data or no turn, nothing happens.
     */
    override fun separateTurn(turn: EventReservationTurn?) {
        super.separateTurn(turn)
        if (eventReservation == null || turn == null) {
            return
        }
        if (eventContext != null) {
            eventContext!!.userReservation = EventUserReservation(turn.idTurnReservationEvent,
                    elementSelecteds, countGuestPreSelectends)
        }
        val intent = Intent(this, EventReservationGuestsActivity::class.java)
        intent.putExtra("VALIDATE_ALL_SELECTED", false)
        guestSelectLauncher.launch(intent)
    }

    /**
     * If the turn cannot be separated, all selections are dropped so the map and counters return
     * to an unselected state.
     */
    override fun separateTurnError() {
        super.separateTurnError()
        cleanSelections()
    }

    /**
     * Rebuilds elementSelecteds from each map view's selected flag, then joins every element's
     * convertToJson with commas inside brackets. For example, two selected elements A and B give
     * "[A,B]" and none gives "[]". It needs elementsMap, so it must only run after setMap.
     */
    private fun convertElementsToJson(): String {
        elementSelecteds.clear()
        var elementsJson = ""
        for (viewMap in elementsMap!!) {
            val element = viewMap.data as EventResElement
            if (element.selected) {
                elementSelecteds.add(element)
            }
        }
        for (element in elementSelecteds) {
            if (elementsJson.isNotEmpty()) {
                elementsJson += ","
            }
            elementsJson += element.convertToJson()
        }
        elementsJson = "[$elementsJson]"
        return elementsJson

    }

    /**
     * Reads the yes/no flags through checkShowServiceField; a missing flag becomes false. It calls
     * setSelectionParentCounts before any map exists, so only the counter label is filled at that
     * point. findElementsReservation runs even when the event has no reservation config.
     */
    private fun setupEventInfo() {
        val config = mEvent?.reservationEventConfig
        if (config != null) {
            showPanControls = config.showPanControlsMap?.let { checkShowServiceField(it) } ?: false
            showZoomControls = config.showZoomControlsMap?.let { checkShowServiceField(it) } ?: false
            title.text = config.reservationEventName
            val introTextSubElement = config.introTextSubElement
            if (!introTextSubElement.isNullOrEmpty()) {
                introText.text = introTextSubElement
            } else {
                introText.visibility = View.GONE
            }
            val descriptionResEvent = config.messageSelectMapElements
            if (!descriptionResEvent.isNullOrEmpty()) {
                showMessageOneButton(descriptionResEvent, R.string.dialog_close, object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {}

                    override fun doButtonNegative() {}
                }, false)
            }
            maxCountElements = config.maxElementsNumber
            elementName = config.elementName ?: ""

            hideMaxPopup = config.hideMaxPopup?.let { checkShowServiceField(it) } ?: false
            hideAvalaibalityPopup = config.hideAvailablePopup?.let { checkShowServiceField(it) } ?: false


            setSelectionParentCounts()
        }
        findElementsReservation()
    }

    /**
     * Returns early unless the reservation has both map info and elements. It first removes the
     * previous map view and control views so that reloads do not stack them.
     */
    private fun setMap() {
        if (eventReservation == null || eventReservation!!.mapInfo == null || eventReservation!!.elements == null) return
        val reservationMapInfo = eventReservation!!.mapInfo
        try {
            customMapView?.let { parentViewMap?.removeView(it) }
            mapControlViews.forEach { parentLayout.removeView(it) }
            mapControlViews.clear()
            elementsMap = ArrayList()
            // When this flag is off, the partially-available legend is hidden and no element gets
            // the partial icon.
            val showPartially = checkShowServiceField(reservationMapInfo!!.showPartiallyAvailable)
            var urlImageAvailable: String? = null
            var imageAvailableId: Int? = null
            // Each legend icon uses the server URL through Picasso when one is given, otherwise a
            // bundled drawable. Exactly one of the URL and the resource id is kept, and the same
            // pair is reused for the elements.
            if (!reservationMapInfo.imageAvalaible.isNullOrEmpty()) {
                urlImageAvailable = reservationMapInfo.imageAvalaible
                Picasso.with(this).load(reservationMapInfo.imageAvalaible).into(imageAvalaible)
            } else {
                imageAvailableId = R.drawable.available_image
                imageAvalaible.setImageResource(imageAvailableId)
            }

            var urlImageNotAvailabel: String? = null
            var imageNotAvailabeId: Int? = null
            if (!reservationMapInfo.imageNotAvalaible.isNullOrEmpty()) {
                urlImageNotAvailabel = reservationMapInfo.imageNotAvalaible
                Picasso.with(this).load(reservationMapInfo.imageNotAvalaible).into(imageNotAvalaible)
            } else {
                imageNotAvailabeId = R.drawable.not_available
                imageNotAvalaible.setImageResource(imageNotAvailabeId)
            }
            var urlImagePartiallyAvailabel: String? = null
            var imagePartiallyAvailabeId: Int? = null
            if (showPartially) {
                parentPartiallyAvalaible.visibility = View.VISIBLE
                if (!reservationMapInfo.imagePartiallyAvailable.isNullOrEmpty()) {
                    urlImagePartiallyAvailabel = reservationMapInfo.imagePartiallyAvailable
                    Picasso.with(this).load(reservationMapInfo.imagePartiallyAvailable).into(imagePartiallyAvailable)
                } else {
                    imagePartiallyAvailabeId = R.drawable.partially_avalaible_image
                    imagePartiallyAvailable.setImageResource(imagePartiallyAvailabeId)
                }
            } else {
                parentPartiallyAvalaible.visibility = View.GONE
            }

            val count = eventReservation!!.elements!!.size

            for (i in 0 until count) {
                val element = eventReservation!!.elements!![i]

                // Elements without a region are skipped, so fewer views than elements may be
                // built, while each view still receives the element's index i.
                if (element.activeMapRegion == null) continue

                var imageUrlApply: String? = null
                var imageResourceIdApply: Int? = null
                // Icon rule: an element flagged unavailable gets the not-available icon. An
                // available element gets the available icon when partial display is off, capacity
                // is 0 or less, nothing is occupied, or it is full. All other cases get the
                // partial icon. With capacity 10: occupied 4 gives partial, occupied 0 gives
                // available, and occupied 10 also gives available.
                if (!checkShowServiceField(element.avalaible)) {
                    imageUrlApply = urlImageNotAvailabel
                    imageResourceIdApply = imageNotAvailabeId
                } else if (!showPartially || element.capacity <= 0 || element.occupiedCapacity <= 0 || element.occupiedCapacity >= element.capacity) {
                    imageUrlApply = urlImageAvailable
                    imageResourceIdApply = imageAvailableId
                } else {
                    imageUrlApply = urlImagePartiallyAvailabel
                    imageResourceIdApply = imagePartiallyAvailabeId
                }

                // The view receives the index, the region's position and size, the chosen icon, an
                // "occupied/capacity" text such as "4/10", and a new EventResElement built from
                // the element to hold selection state.
                elementsMap?.add(CustomMapView(
                    i,
                    element.activeMapRegion.xPos.toFloat(),
                    element.activeMapRegion.yPos.toFloat(),
                    element.activeMapRegion.width.toDouble(),
                    element.activeMapRegion.heigth.toDouble(),
                    imageUrlApply,
                    imageResourceIdApply,
                    "${element.occupiedCapacity}/${element.capacity}", EventResElement(element)))
            }
            // The zoom view is sized from the map image dimensions; a missing width or height
            // becomes 0.
            reservationMapInfo?.let { mapInfo ->
                customMapView = CustomZoomView(
                    this@EventReservationElementsCompleteMapActivity,
                    elementsMap,
                    mapInfo.imageWidth?.toInt() ?: 0,
                    mapInfo.imageHeigth?.toInt() ?: 0,
                    mapInfo.imageMap,
                    object : CustomZoomView.onClickElementMapListener {
                        // Tap routing. An available element toggles its selection. An unavailable
                        // element whose occupants may be seen shows an info dialog, with a
                        // waiting-list button when that is allowed. Otherwise, when a waiting list
                        // is allowed, a not-available dialog offers it. In every other case the
                        // tap does nothing.
                        override fun onClickElementMap(idView: Int) {
                            val dataElement = elementsMap?.get(idView)?.data as EventResElement
                            if (checkShowServiceField(dataElement.dataOriginElement!!.avalaible)) {
                                showSelectElement(elementsMap!![idView]!!)
                            } else if (checkShowServiceField(dataElement.dataOriginElement!!.allowSeeOccupiedElements)) {
                                if (checkShowServiceField(dataElement.dataOriginElement!!.allowWaitingList)) {
                                    showRegisterFowWaitingList(dataElement)
                                } else {
                                    showRegisteredes(dataElement)
                                }
                            } else {
                                if (checkShowServiceField(dataElement.dataOriginElement!!.allowWaitingList)) {
                                    val title = Utils.getStringText(getString(R.string.waiting_list_title), dataElement.dataOriginElement!!.waitingListButtonLabel)
                                    showMessageTwoButton(
                                        getString(R.string.not_available),
                                        title,
                                        getString(R.string.dialog_close),
                                        object : AlertMessageDialogFragmentListener {
                                            override fun doButtonPositive() {
                                                goToWaitingList(dataElement)
                                            }

                                            override fun doButtonNegative() {}
                                        },
                                        false
                                    )
                                }

                            }
                        }
                    }
                )

            }

            // The child count is recorded before the controls are added, so every child added by
            // addPanControlsToParent or addZoomControlsToParent lands in mapControlViews for
            // removal on the next reload.
            val childCountBeforeControls = parentLayout.childCount
            if(showPanControls) customMapView!!.addPanControlsToParent(parentLayout)
            if (showZoomControls) customMapView?.addZoomControlsToParent(parentLayout)
            for (index in childCountBeforeControls until parentLayout.childCount) mapControlViews.add(parentLayout.getChildAt(index))

            customMapView?.setLayerType(View.LAYER_TYPE_NONE,null)
            customMapView?.clearFocus()
            customMapView?.setCustomCoordinatesViews()
            parentViewMap?.addView(customMapView!!)

            // Registered once. On each layout pass with a non-zero parent size, it refits whatever
            // customMapView holds at that moment and pushes the new scale into it.
            if (!mapLayoutListenerAdded) parentLayout.viewTreeObserver.addOnGlobalLayoutListener {
                if (parentLayout.width > 0 && parentLayout.height > 0 && customMapView != null) {
                    reloadViewForFit(
                        parentLayout.width.toFloat(),
                        parentLayout.height.toFloat(),
                        customMapView
                    )
                    customMapView?.updateScaleFactor(diference)
                }
            }
            mapLayoutListenerAdded = true
        } catch (e: Exception) {
            // Any failure while building the map is only printed, so the map can stay partly built
            // or empty.
            e.printStackTrace()
        }
    }

    /**
     * Scales the view uniformly from its top-left corner to fit the parent. A view relatively
     * narrower than the parent is scaled by the height ratio, otherwise by the width ratio. For
     * example, a 1000x500 view in a 1080x1920 parent gets 1080/1000 = 1.08, and a 500x1000 view
     * gets 1920/1000 = 1.92. A null view is treated as 1x1.
     */
    fun reloadViewForFit(parentWidth: Float, parentHeight: Float, view: View?) {
        val heightView = if (view != null) view.height.toFloat() else 1f
        val widthView = if (view != null) view.width.toFloat() else 1f
        val differenceConstraint = if (widthView / heightView < parentWidth / parentHeight) (parentHeight / heightView) else parentWidth / widthView
        diference = differenceConstraint
        view?.pivotY = 0f
        view?.pivotX = 0f
        view?.scaleX = differenceConstraint
        view?.scaleY = differenceConstraint
        parentLayout.invalidate()
    }

    //If avalaible is false
    private fun showRegisteredes(module: EventResElement) {
        val title = if (module.dataOriginElement!!.titleTextOccupiedElements != null) module.dataOriginElement!!.titleTextOccupiedElements else ""
        val description = if (module.dataOriginElement!!.descriptionTextOccupiedElements != null) module.dataOriginElement!!.descriptionTextOccupiedElements else ""
        showMessageOneButton(title + "\n\n" + description, R.string.dialog_close, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {}

            override fun doButtonNegative() {}
        }, false)
    }

    //If available is false and waiting is active
    private fun showRegisterFowWaitingList(module: EventResElement) {
        val title = if (module.dataOriginElement!!.titleTextOccupiedElements != null) module.dataOriginElement!!.titleTextOccupiedElements else ""
        val description = if (module.dataOriginElement!!.descriptionTextOccupiedElements != null) module.dataOriginElement!!.descriptionTextOccupiedElements else ""

        showMessageTwoButton(title + "\n\n" + description,
                Utils.getStringText(getString(R.string.waiting_list_title), module.dataOriginElement!!.waitingListButtonLabel),
                getString(R.string.dialog_close), object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
                goToWaitingList(module)
            }

            override fun doButtonNegative() {}
        }, false)

    }

    /**
     * Tapping a selected element deselects it and subtracts its guests and its count. For an
     * unselected element, the capacity dialog is opened only while under the maximum, or the
     * selection is applied directly when the config does not ask for the dialog.
     */
    private fun showSelectElement(viewMap: CustomMapView) {
        if (mEvent == null) return
        if (mEvent!!.reservationEventConfig == null) return

        val module = viewMap.data as EventResElement

        if (module.selected) {
            countGuestPreSelectends -= module.countGuestSelecteds
            countElementsSelected--
            module.selected = false
            viewMap.setSelected(module.selected)
            module.countGuestSelecteds = 0
            setSelectionParentCounts()
        } else {
            val allowShowDialogCapacity = mEvent!!.reservationEventConfig!!.allowShowDialogCapacity
            if (allowShowDialogCapacity?.let { checkShowServiceField(it) } ?: false ) {
                if (countElementsSelected < maxCountElements) {
                    val dialog = SubelementReservationSelectionDialogFragment.newInstance(colorClub!!, module, countGuestPreSelectends, object : SubelementReservationSelectionDialogFragment.SubelementReservationSelectionDialogListener {
                        override fun onAcceptButton(countSelected: Int) {
                            // The dialog's countSelected is not used; the remaining capacity is
                            // passed instead, so capacity 10 with 4 occupied passes 6.
                            checkLogicElement(module, viewMap, module.dataOriginElement!!.capacity - module.dataOriginElement!!.occupiedCapacity)
                        }

                        override fun onCancelButton() {}
                    },hideMaxPopup, hideAvalaibalityPopup,false)
                    // The dialog is shown only when a fragment manager exists. It is made
                    // non-cancelable after show is called.
                    if (fragmentManager != null) {
                        dialog.show(fragmentManager, "dialog_event_reservation")
                    }
                    dialog.isCancelable = false
                }
            } else {
                checkLogicElement(module, viewMap, module.dataOriginElement!!.capacity - module.dataOriginElement!!.occupiedCapacity)
            }
        }
    }

    /**
     * Does nothing without a selected event. Otherwise it stores the waiting-list setup for this
     * element in the shared context before launching, and the result is handled by
     * waitinglistLancher.
     */
    private fun goToWaitingList(module: EventResElement) {
        val eventSelected = eventContext?.eventDetailSelected
                ?: return
        val i = Intent(this@EventReservationElementsCompleteMapActivity, EventWaitingListActivity::class.java)
        eventContext?.waitingListDataConfig = EventWaitingListConfiguration(eventSelected, config!!, EventWaitingListActivity.EventFlowType.FROM_ELEMENT_FLOW, module.dataOriginElement!!)
        waitinglistLancher.launch(i)
    }

    /**
     * Checks the maximum again because the dialog path can finish later. The counters rise only if
     * setEventSubElementsSelection left the element selected.
     */
    private fun checkLogicElement(module: EventResElement, viewMap: CustomMapView, countSelected: Int) {
        if (countElementsSelected < maxCountElements) {
            module.setEventSubElementsSelection(countSelected)
            viewMap.setSelected(module.selected)
            if (module.selected) {
                countGuestPreSelectends += module.countGuestSelecteds
                countElementsSelected++
            }
            setSelectionParentCounts()
        }

    }

    /**
     * Refreshes the "name: selected/max" label and each view's center text as occupied plus
     * pre-selected guests over capacity; 4 occupied with 2 guests and capacity 10 shows "6/10".
     */
    private fun setSelectionParentCounts() {
        textElementsAdded.text = "$elementName: $countElementsSelected/$maxCountElements"
        elementsMap?.let {
            for (viewMap in it) {
                val element = viewMap.data as EventResElement
                viewMap.setTextCenter("${element.dataOriginElement!!.occupiedCapacity + element.countGuestSelecteds}/${element.dataOriginElement!!.capacity}")
            }
        }
        customMapView?.let {
            customMapView!!.notifyDataSetChanged()
            parentViewMap?.invalidate()
        }

        // With a single-element maximum, any pre-selected guest submits the selection at once and
        // skips the next button.
        if (countGuestPreSelectends >= 1) {
            if (maxCountElements == 1) {
                val finalItemsSelection = convertElementsToJson()
                setSeparateTurnEvent(finalItemsSelection)
                return
            }
            nextStep.visibility = View.VISIBLE
        } else {
            nextStep.visibility = View.GONE
        }
    }

    /**
     * Needs the repository, the action, the context and the event. The loading indicator is hidden
     * before the reply is handled.
     */
    private fun findElementsReservation() {
        if (eventsRepository == null || eventAction == null || eventContext == null || mEvent == null) return
        showLoading(true)
        eventsRepository?.getElementsReservation(eventAction!!.actionGetElementReservationEvent!!, eventContext?.idModuleSelected.toString(),
                mEvent!!.idEvent!!, null, object : ResultCallBack<KTServerResponse<EventReservation>> {
            override fun onResult(value: KTServerResponse<EventReservation>) {
                showLoading(false)
                // On success, the map is rebuilt from the new data and then cleared of selections.
                // On failure, only the server message is shown when one is present.
                if (value.success) {
                    eventReservation = value.response
                    setMap()
                    cleanSelections()
                } else {
                    val message = value.message
                    if (message != null) {
                        showMessageToastLong(this@EventReservationElementsCompleteMapActivity, message)
                    }
                }
            }
        })
    }

    /**
     * Resets both counters and every element's guests and selection, then refreshes the labels.
     * With guest count 0, that refresh hides the next button and never auto-submits.
     */
    private fun cleanSelections() {
        countGuestPreSelectends = 0
        countElementsSelected = 0
        elementsMap?.let {
            for (viewMap in it) {
                val element = viewMap.data as EventResElement
                element.countGuestSelecteds = 0
                element.selected = false
                viewMap.setSelected(element.selected)
            }
        }
        setSelectionParentCounts()
    }

}
