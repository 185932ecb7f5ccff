/*
 * Lets the user pick bookable elements of an event on a zoomable map image and spread a chosen
 * number of guests across them before moving on to the guests step. onCreate binds the views and
 * reads the event from the shared events module context. setupEventInfo then loads the min/max
 * counts and flags and calls findElementsReservation, which on success rebuilds the map in setMap
 * and resets selections. Two counters are shared by every handler: countGuest (the stepper value)
 * and countGuestSelectends (guests already placed on elements). The next button appears only when
 * they are equal, and its click serializes the selected elements for setSeparateTurnEvent, whose
 * answer arrives in separateTurn.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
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
import clubs.zerotwo.com.miclubapp.modelviewkt.events.waitingList.EventWaitingListActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext
import com.squareup.picasso.Picasso

/**
 * Fields such as mEvent, eventContext, eventsRepository, loading and config are not declared in
 * this class; onCreate assigns them before the setup and fetch methods read them.
 */
class EventReservationElementsMapActivity: EventReservationTurnActivity() {
    // Vista de elementos fuente de datos
    lateinit var  introText : TextView
    lateinit var  title : TextView
    lateinit var  chooseQuantityLabel: TextView
    lateinit var  subElementText : TextView
    lateinit var addSubElement: ViewGroup
    lateinit var removeSubElement: ViewGroup
    lateinit var nextStep : Button
    lateinit var parentLayout: ViewGroup
    // Mapa de los elementos
    var parentViewMap: ViewGroup? = null
    lateinit var imageAvalaible: ImageView
    lateinit var imageNotAvalaible: ImageView
    lateinit var imagePartiallyAvailable: ImageView
    var customMapView: CustomZoomView? = null
    lateinit var  textPartiallyAvailable : TextView
    /**
     * Null until setMap runs and rebuilt on every successful fetch; each marker's data is an
     * EventResElement that carries the selection state and the guest count assigned to that
     * element.
     */
    var elementsMap: MutableList<CustomMapView>? = null
    lateinit var parentPartiallyAvalaible: ViewGroup
    lateinit var textSubElementsAdded: TextView
    /**
     * Appended to the stepper text and to the placed/total summary, so an empty value leaves just
     * the numbers.
     */
    var subElementLabel: String = ""
    /**
     * Set from the config maxPersons; if that is missing the value is 0, so the add button never
     * increments (countGuest starts at a minimum of at least 1).
     */
    var maxCountGuest: Int = 1
    /**
     * Set from the config minPersons but forced to at least 1, so a missing or zero value behaves
     * as 1.
     */
    var minCountGuest: Int = 1
    /**
     * Rebuilt from the map markers every time convertElementsToJson runs and later handed to
     * EventUserReservation in separateTurn.
     */
    var elementSelecteds: MutableList<EventResElement> = ArrayList()
    /**
     * Both popup flags are only forwarded to the subelement selection dialog.
     */
    var hideMaxPopup: Boolean = false
    var hideAvalaibalityPopup:Boolean = false
    /**
     * Last successful server response; setMap and separateTurn do nothing while it is null.
     */
    var eventReservation: EventReservation?  = null
    /**
     * Sum of countGuestSelecteds over the selected elements; raised in checkLogicSubelement,
     * lowered on deselect and zeroed by cleanSelections.
     */
    var countGuestSelectends: Int = 0
    /**
     * Stepper value; the buttons keep it between minCountGuest and maxCountGuest and never push it
     * past either bound.
     */
    var countGuest:Int = 1
    private var showPanControls: Boolean = false
    private var showZoomControls: Boolean = false
    /**
     * Scale last computed by reloadViewForFit, passed to the map through updateScaleFactor.
     */
    private var diference: Float = 1f
    /**
     * Children that the pan and zoom controls add to parentLayout, remembered so a rebuilt map can
     * remove the old controls first.
     */
    private val mapControlViews: MutableList<View> = ArrayList()
    /**
     * Keeps the global layout listener to a single registration across rebuilds; the listener
     * reads customMapView when it runs, so it always acts on the newest map.
     */
    private var mapLayoutListenerAdded = false

    /**
     * The layout is set before super.onCreate, so the content view already exists while the
     * parent's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_event_reservation_element_map)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout) as ViewGroup
        // The non-null assertion throws if the layout has no parentLayout view.
        parentLayout = parentClubLayout!!
        parentViews = parentClubLayout
        parentViewMap = findViewById(R.id.parentViewMap) as ViewGroup
        loading = findViewById(R.id.loading) as ProgressBar
        addSubElement = findViewById(R.id.add) as ViewGroup
        removeSubElement = findViewById(R.id.remove) as ViewGroup
        subElementText = findViewById(R.id.quantity) as TextView
        title = findViewById(R.id.title) as TextView
        introText = findViewById(R.id.intro_text) as TextView
        chooseQuantityLabel = findViewById(R.id.choose_quantity_label) as TextView
        imageAvalaible = findViewById(R.id.imageAvailable) as ImageView
        imageNotAvalaible = findViewById(R.id.imageNotAvailable) as ImageView
        imagePartiallyAvailable = findViewById(R.id.imagePartiallyAvailable) as ImageView
        textPartiallyAvailable = findViewById(R.id.textPartiallyAvailable) as TextView
        parentPartiallyAvalaible = findViewById(R.id.parentPartiallyAvailable) as ViewGroup
        textSubElementsAdded = findViewById(R.id.text_subelements_added) as TextView
        nextStep = findViewById(R.id.next) as Button
        // Hidden until setSelectionParentCounts sees every guest placed.
        nextStep.visibility = View.GONE
        setupClubInfo(true, null)
        val miClubService = MiClubService.create(this)
        eventsRepository = EventsRepository(miClubService, applicationContext)
        eventContext = EventsModuleContext.getInstance()
        // Without a module context nothing here assigns mEvent, so setupEventInfo and the fetch
        // are skipped.
        if (eventContext != null) {
            eventAction = eventContext!!.eventAction
            eventManager = eventContext!!.eventManager
            config = eventManager?.config
            mEvent = eventContext!!.eventDetailSelected
            // Clears any reservation left in the shared context before a new one is built in
            // separateTurn.
            eventContext?.userReservation = null
        }
        if (mEvent != null) {
            setupEventInfo()
        }
        // Checks run in order: nothing placed, stepper below the minimum, then not every guest
        // placed. For example, countGuest 3 with 2 placed shows the select-all toast, and nothing
        // is sent.
        nextStep.setOnClickListener {
            if (countGuestSelectends == 0) {
                showMessageToastLong(this, getString(R.string.event_reservations_select_element))
                return@setOnClickListener
            }
            if (countGuest < minCountGuest) {
                showMessageOneButton(
                    "${getString(R.string.event_reservations_minimum_guest)} $minCountGuest $subElementLabel",
                    R.string.dialog_ok,
                    false
                )
                return@setOnClickListener
            }
            if (countGuestSelectends != countGuest) {
                showMessageToastLong(
                    this,
                    getString(R.string.event_reservations_select_all_subelements)
                )
                return@setOnClickListener
            }
            setSeparateTurnEvent(convertElementsToJson())
        }
        // Raising the total keeps existing selections; with 2/2 placed, one tap gives 2/3, and the
        // summary refresh hides the next button.
        addSubElement.setOnClickListener {
            if (countGuest < maxCountGuest) {
                countGuest++
                setStepperText()
                setSelectionParentCounts()
            }
        }

        // Lowering the total clears every selection; otherwise 3 placed guests could remain
        // against a total of 2.
        removeSubElement.setOnClickListener {
            if (countGuest > minCountGuest) {
                countGuest--
                setStepperText()
                cleanSelections()
             }
        }
    }



    /**
     * Runs the superclass handling first, then only continues when both the loaded reservation and
     * the turn exist. It stores the turn id, the elements gathered by convertElementsToJson and
     * the guest total in the shared context before opening the guests screen.
     */
    override fun separateTurn(turn: EventReservationTurn?) {
        super.separateTurn(turn)
        if (eventReservation != null && turn != null) {
            eventContext?.userReservation = EventUserReservation(turn.idTurnReservationEvent, elementSelecteds, countGuest)
            // vamos por los huespedes
            val intent = Intent(this, EventReservationGuestsActivity::class.java)
            startActivityForResult(intent, MAKE_RESERVATION)
        }
    }

    /**
     * Only a successful return from the waiting list is handled here; it refetches the elements so
     * the availability shown on the map is current.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                WAITING_LIST -> findElementsReservation()
            }
        }
    }

    /**
     * Clearing first keeps repeated next taps from adding the same element twice; the list is then
     * refilled from the markers' selected flags. Each element's JSON is joined with commas inside
     * brackets, so two selections give "[a,b]" and none gives "[]".
     */
    private fun convertElementsToJson() : String {
        elementSelecteds.clear()
        // Validar si no estamos repitiendo el mismo paquete mejor los removemos antes de revisar
        elementsMap!!.forEach {
            val data = it.data as EventResElement
            if (data.selected) {
                elementSelecteds.add(data)
            }
        }
        var JSON:String = ""
        elementSelecteds.forEach {
            if (JSON.length > 0) {
                JSON += ","
            }
            JSON += it.convertToJson()
        }
        return "[$JSON]"
    }

    /**
     * Every config-driven setting is applied only when reservationEventConfig exists, but the
     * element fetch at the end always runs.
     */
    private fun setupEventInfo() {
        // Info del evento
        if (mEvent?.reservationEventConfig != null) {
            // Pan and zoom controls stay off unless the config field is present and
            // checkShowServiceField accepts it; setMap reads both flags.
            showPanControls = (mEvent?.reservationEventConfig?.showPanControlsMap != null && checkShowServiceField(mEvent!!.reservationEventConfig?.showPanControlsMap))
            showZoomControls = (mEvent?.reservationEventConfig?.showZoomControlsMap != null && checkShowServiceField(mEvent!!.reservationEventConfig?.showZoomControlsMap))
            title.text = mEvent?.reservationEventConfig?.reservationEventName
            if (!mEvent?.reservationEventConfig?.introTextSubElement.isNullOrEmpty()) {
                introText.text = mEvent?.reservationEventConfig?.introTextSubElement
            } else {
                introText.visibility = View.GONE
            }
            chooseQuantityLabel.text = Utils.getStringText(
                getString(R.string.event_reservations_choose),
                mEvent?.reservationEventConfig?.labelChooseQuantity
            )
            // Validamos si hay un mensaje para mostrar al usuario antes de seleccionar los elementos
            if (mEvent?.reservationEventConfig?.messageSelectMapElements != null && mEvent?.reservationEventConfig?.messageSelectMapElements!!.isNotEmpty()) {
                // An informational dialog only; both buttons do nothing, and selection continues
                // behind it.
                showMessageOneButton(mEvent?.reservationEventConfig?.messageSelectMapElements!!, R.string.dialog_close, object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                    }

                    override fun doButtonNegative() {
                    }
                }, false)
            }
            //  Info para el conteo de elementos
            subElementLabel = (if (mEvent?.reservationEventConfig?.nameSubelement != null) mEvent?.reservationEventConfig?.nameSubelement else "") as String
            // Example: minPersons null gives 0, raised to 1 below; maxPersons 4 lets the stepper
            // run from 1 to 4, and countGuest starts at the minimum.
            maxCountGuest = if (mEvent?.reservationEventConfig?.maxPersons != null) mEvent?.reservationEventConfig?.maxPersons!! else 0
            minCountGuest = if (mEvent?.reservationEventConfig?.minPersons != null) mEvent?.reservationEventConfig?.minPersons!! else 0
            if (minCountGuest <= 0) {
                minCountGuest = 1
            }
            countGuest = minCountGuest
            hideMaxPopup = (mEvent?.reservationEventConfig?.hideMaxPopup != null && checkShowServiceField(mEvent?.reservationEventConfig?.hideMaxPopup))
            hideAvalaibalityPopup = (mEvent?.reservationEventConfig?.hideAvailablePopup != null && checkShowServiceField(mEvent?.reservationEventConfig?.hideAvailablePopup))
            // Seteamos valores iniciales
            setStepperText()
            setSelectionParentCounts()
        }
        findElementsReservation()
    }

    private fun setStepperText() {
        subElementText.text = "$countGuest $subElementLabel"
    }

    /**
     * Builds nothing unless the reservation has both mapInfo and elements. Each legend image comes
     * from its URL through Picasso when one is given, or from a bundled drawable otherwise. The
     * same URL or resource choice is reused for the markers, so each marker gets one of the two
     * and the other stays null.
     */
    private fun setMap() {
        if (eventReservation != null && eventReservation?.mapInfo != null && eventReservation?.elements != null) {
            val mapInfo = eventReservation?.mapInfo
            try {
                elementsMap = ArrayList()
                val showPartially = checkShowServiceField(mapInfo?.showPartiallyAvailable)
                // Imagen Disponible
                var imageAvalaibleUrl: String? = null
                var imageAvalaibleResource: Int? = null
                if (!mapInfo?.imageAvalaible.isNullOrEmpty()) {
                    imageAvalaibleUrl = mapInfo?.imageAvalaible
                    Picasso.with(this).load(imageAvalaibleUrl).into(imageAvalaible)
                } else {
                    imageAvalaibleResource = R.drawable.available_image
                    imageAvalaible.setImageResource(imageAvalaibleResource)
                }
                // Imagen No disponible
                var imageNotAvalaibleUrl: String? = null
                var imageNotAvalaibleResource: Int? = null
                if (!mapInfo?.imageNotAvalaible.isNullOrEmpty()) {
                    imageNotAvalaibleUrl = mapInfo?.imageNotAvalaible
                    Picasso.with(this).load(imageNotAvalaibleUrl).into(imageNotAvalaible)
                } else {
                    imageNotAvalaibleResource = R.drawable.not_available
                    imageNotAvalaible.setImageResource(imageNotAvalaibleResource)
                }
                // Imagen Parcialmente disponible
                var imagePartiallyAvalaibleUrl: String? = null
                var imagePartiallyAvalaibleResource: Int? = null
                // The partially available legend and state exist only when mapInfo enables them;
                // otherwise such elements use the available image.
                if (showPartially) {
                    parentPartiallyAvalaible.visibility = View.VISIBLE
                    if (mapInfo?.imagePartiallyAvailable.isNullOrEmpty()) {
                        imagePartiallyAvalaibleResource = R.drawable.partially_avalaible_image
                        imagePartiallyAvailable.setImageResource(imagePartiallyAvalaibleResource)
                    } else {
                        imagePartiallyAvalaibleUrl = mapInfo?.imagePartiallyAvailable
                        Picasso.with(this).load(imagePartiallyAvalaibleUrl).into(imagePartiallyAvailable)
                    }
                } else {
                    parentPartiallyAvalaible.visibility = View.GONE
                }
                // Elements without activeMapRegion get no marker; each marker starts with the text
                // occupied/capacity.
                for (index in 0 until eventReservation?.elements?.size!!) {
                    val element = eventReservation?.elements!![index]
                    val viewData = element.activeMapRegion
                    if (viewData != null) {
                        // Validamos que imagenes deberiamos utilizar
                        var viewUrl: String? = null
                        var viewResource: Int? = null
                        // Image choice per element: flagged unavailable gives the not-available
                        // image. Otherwise, partial applies only when 0 < occupied < capacity.
                        // Example: capacity 4 with 2 occupied is partial, while 4 occupied still
                        // gets the available image because the element is flagged available.
                        if (!checkShowServiceField(element.avalaible)) {
                            viewUrl = imageNotAvalaibleUrl
                            viewResource = imageNotAvalaibleResource
                        } else if (showPartially && (((element.capacity > 0) && (element.occupiedCapacity > 0) && (element.occupiedCapacity < element.capacity)))) {
                            viewUrl = imagePartiallyAvalaibleUrl
                            viewResource = imagePartiallyAvalaibleResource
                        } else {
                            viewUrl = imageAvalaibleUrl
                            viewResource = imageAvalaibleResource
                        }
                        if (elementsMap != null) {
                            elementsMap?.add(
                                CustomMapView(
                                    index,
                                    viewData.xPos.toFloat(),
                                    viewData.yPos.toFloat(),
                                    viewData.width.toDouble(),
                                    viewData.heigth.toDouble(),
                                    viewUrl,
                                    viewResource,
                                    "${element.occupiedCapacity}/${element.capacity}",
                                    EventResElement(element)
                                )
                            )
                        }
                    }
                }
                // A missing image width or height becomes 0 for the zoom view.
                if (mapInfo != null) {
                    val width = if (mapInfo.imageWidth != null) mapInfo.imageWidth!!.toInt() else 0
                    val heigth = if (mapInfo.imageHeigth != null) mapInfo.imageHeigth!!.toInt() else 0
                    // The previous map and its controls are removed before the new ones are added,
                    // so refetches after the waiting list do not stack duplicate maps or buttons.
                    customMapView?.let { parentViewMap?.removeView(it) }
                    mapControlViews.forEach { parentLayout.removeView(it) }
                    mapControlViews.clear()
                    customMapView = CustomZoomView(
                        this,
                        elementsMap,
                        width,
                        heigth,
                        mapInfo.imageMap,
                        object : CustomZoomView.onClickElementMapListener {
                            // Tap routing: an available element goes to selection. An unavailable
                            // one with allowSeeOccupiedElements shows the occupied info, with a
                            // waiting list button if allowed. An unavailable one with only the
                            // waiting list shows a not-available dialog offering it, and any other
                            // tap does nothing.
                            override fun onClickElementMap(idView: Int) {
                                //Clickelement
                                val data = elementsMap?.get(idView)?.data
                                val element = data as EventResElement

                                if (checkShowServiceField(element.dataOriginElement.avalaible)) {
                                    showSelectElement(elementsMap!![idView])
                                } else {
                                    if (checkShowServiceField(element.dataOriginElement.allowSeeOccupiedElements)) {
                                        if (checkShowServiceField(element.dataOriginElement.allowWaitingList)) {
                                            showRegisterFowWaitingList(element)
                                        } else {
                                            showRegisteredes(element)
                                        }
                                    } else if (checkShowServiceField(element.dataOriginElement.allowWaitingList)) {
                                        val textWaitingButton = Utils.getStringText(
                                            getString(R.string.waiting_list_title),
                                            element.dataOriginElement.waitingListButtonLabel
                                        )
                                        showMessageTwoButton(
                                            getString(R.string.not_available),
                                            textWaitingButton,
                                            getString(R.string.dialog_close),
                                            object : AlertMessageDialogFragmentListener {
                                                override fun doButtonPositive() {
                                                    goToWaitingList(element)
                                                }

                                                override fun doButtonNegative() {
                                                }
                                            },
                                            false
                                        )
                                    }
                                }
                            }
                        })

                    // Counting the children first means the views added by the control helpers are
                    // the ones at higher indices. With 5 children before and 7 after, indices 5
                    // and 6 are recorded.
                    val childCountBeforeControls = parentLayout.childCount
                    if (showPanControls) {
                        customMapView?.addPanControlsToParent(parentLayout)
                    }
                    if (showZoomControls) {
                        customMapView?.addZoomControlsToParent(parentLayout)
                    }
                    for (index in childCountBeforeControls until parentLayout.childCount) mapControlViews.add(parentLayout.getChildAt(index))
                    customMapView?.setLayerType(View.LAYER_TYPE_NONE, null)
                    customMapView?.clearFocus()
                    customMapView?.let { customMap: CustomZoomView ->
                        customMap.setCustomCoordinatesViews()
                        parentViewMap?.addView(customMap)
                    }
                    // Después de agregar los elementos si la imagen es mas alta que ancha debemos de aclarlo
                    val vto = parentLayout.viewTreeObserver
                    // The listener runs on every layout pass of parentLayout once the parent has a
                    // size, refitting whichever map is current and forwarding the new scale.
                    if (!mapLayoutListenerAdded) vto.addOnGlobalLayoutListener {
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
                }
            } catch (e: Exception) {
                // Any exception while building is only logged, so the map can stay partly built or
                // absent.
                e.printStackTrace()
            }
        }
    }

    /**
     * Compares aspect ratios and scales the view to fit the parent's limiting side. Example:
     * parent 1000x500 (ratio 2) and view 800x800 (ratio 1); since 1 < 2 the scale is 500/800 =
     * 0.625, giving a 500x500 view. With a null view both sizes default to 1.
     */
    fun reloadViewForFit(parentWidth: Float, parentHeight: Float, view: View?) {
        var diference: Float
        val heightView = if (view != null) (view.height).toFloat() else 1f
        val widthView = if (view != null) (view.width).toFloat() else 1f
        val sizeSelect = widthView / heightView
        val parentRation = parentWidth / parentHeight
        if (sizeSelect < parentRation) {
            diference = parentHeight / heightView
        } else {
            diference = parentWidth / widthView
        }
        this.diference = diference
        // The pivot at the top-left corner makes scaling grow from the origin instead of the
        // center, so the map stays anchored to the parent's corner.
        view?.pivotY = 0f
        view?.pivotX = 0f
        view?.scaleX = diference
        view?.scaleY = diference
        parentLayout.invalidate()
    }

    /**
     * The title and description of occupied elements are separated by a blank line, and missing
     * parts become empty text.
     */
    private fun showRegisteredes(module: EventResElement) {
        showMessageOneButton(
                "${module.dataOriginElement.titleTextOccupiedElements ?: ""}\n\n${module.dataOriginElement.descriptionTextOccupiedElements ?: ""}",
                R.string.dialog_close,
                object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                    }

                    override fun doButtonNegative() {
                    }
                },
                false)
    }

    /**
     * Same text as showRegisteredes, plus a positive button labelled from the element (default
     * waiting list title) that opens the waiting list.
     */
    private fun showRegisterFowWaitingList(module: EventResElement) {
        showMessageTwoButton(
                "${module.dataOriginElement.titleTextOccupiedElements ?: ""}\n\n${module.dataOriginElement.descriptionTextOccupiedElements ?: ""}",
                Utils.getStringText(getString(R.string.waiting_list_title), module.dataOriginElement.waitingListButtonLabel),
                getString(R.string.dialog_close),
                object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        goToWaitingList(module)
                    }

                    override fun doButtonNegative() {
                    }
                }, false)
    }

    /**
     * Tapping toggles the element. Deselecting subtracts its assigned guests and clears it.
     * Selecting only starts while guests remain unplaced, so a tap on a new element when all are
     * placed does nothing.
     */
    private fun showSelectElement(view: CustomMapView) {
        val module = view.data as EventResElement
        // Cambiamos la instancia del elemento
        if (module.selected) {
            // Des seleccionar
            countGuestSelectends -= module.countGuestSelecteds
            module.selected = false
            view.selected = false
            module.countGuestSelecteds = 0
            setSelectionParentCounts()
        } else {
            // Validamos si ya no tenemos mas seleccionados para asignar
            if (countGuestSelectends != countGuest) {
                // Capacity-one shortcut: when the config flag allows it, exactly one guest is
                // assigned without the dialog, provided at least one is still unplaced.
                if ((module.dataOriginElement.capacity == 1 && mEvent?.reservationEventConfig?.selectElementWithCapacityOne != null && checkShowServiceField(mEvent!!.reservationEventConfig?.selectElementWithCapacityOne))) {
                    if (countGuest - countGuestSelectends > 0) {
                        checkLogicSubelement(module, view, 1)
                    }
                } else {
                    // Asignar a los invitados a ese evento
                    val dialog = SubelementReservationSelectionDialogFragment.newInstance(colorClub!!, module, countGuest - countGuestSelectends, object : SubelementReservationSelectionDialogFragment.SubelementReservationSelectionDialogListener {
                        override fun onAcceptButton(countSelected: Int) {
                            checkLogicSubelement(module, view, countSelected)
                        }

                        override fun onCancelButton() {}
                    }, hideMaxPopup, hideAvalaibalityPopup)
                    if (fragmentManager != null) {
                        dialog.show(fragmentManager, "dialog_event_reservation")
                    }
                    // The dialog cannot be dismissed by tapping outside; the user must accept or
                    // cancel.
                    dialog.isCancelable = false
                }
            }
        }
    }

    /**
     * Returns silently when no event is selected in the context; config must be non-null. The
     * waiting list screen receives its data through the context's waitingListDataConfig, not the
     * intent, and returns under WAITING_LIST.
     */
    internal fun goToWaitingList(module: EventResElement) {
        val event = eventContext?.eventDetailSelected ?: return

        val intent = Intent(this@EventReservationElementsMapActivity, EventWaitingListActivity::class.java)
        eventContext?.waitingListDataConfig = EventWaitingListConfiguration(
            event,
            config!!,
            EventWaitingListActivity.EventFlowType.FROM_ELEMENT_FLOW,
            module.dataOriginElement)

        startActivityForResult(intent, WAITING_LIST)
    }

    /**
     * Whether the element ends up selected is read back from the element after
     * setEventSubElementsSelection; only then is its countGuestSelecteds added to the placed
     * total.
     */
    private fun checkLogicSubelement(module: EventResElement, view: CustomMapView, countSelected: Int) {
        module.setEventSubElementsSelection(countSelected)
        view.selected = module.selected
        if (module.selected) {
            countGuestSelectends += module.countGuestSelecteds
        }
        setSelectionParentCounts()
    }

    /**
     * The summary reads label: placed/total. Each marker shows occupied plus pending guests over
     * capacity; capacity 10 with 4 occupied and 3 chosen shows "7/10". The next button is visible
     * exactly when placed equals total.
     */
    private fun setSelectionParentCounts() {
        textSubElementsAdded.text = "$subElementLabel: $countGuestSelectends/$countGuest"
        elementsMap?.forEach {
            val data = it.data as EventResElement
            it.textCenter = "${data.dataOriginElement.occupiedCapacity + data.countGuestSelecteds}/${data.dataOriginElement.capacity}"
        }
        customMapView?.let { customMap: CustomZoomView ->
            customMap.notifyDataSetChanged()
            parentViewMap?.invalidate()
        }
        if (countGuestSelectends == countGuest) {
            nextStep.visibility = View.VISIBLE
        } else {
            nextStep.visibility = View.GONE
        }
    }

    /**
     * Returns without any message if a dependency is missing. On success it stores the response,
     * rebuilds the map and resets selections; on failure it toasts the server message when one
     * exists. Loading is hidden in both cases.
     */
    private fun findElementsReservation() {
        if (eventsRepository == null || eventAction == null || eventContext == null || mEvent == null) {
            return
        }
        showLoading(true)
        eventsRepository?.getElementsReservation(eventAction?.actionGetElementReservationEvent!!, eventContext?.idModuleSelected.toString(), mEvent?.idEvent!!, null, object : ResultCallBack<KTServerResponse<EventReservation>> {
            override fun onResult(value: KTServerResponse<EventReservation>) {
                showLoading(false)
                if (value.success) {
                    eventReservation = value.response
                    setMap()
                    cleanSelections()
                } else {
                    value.message?.let { message ->
                        showMessageToastLong(this@EventReservationElementsMapActivity, message)
                    }
                }
            }
        })
    }

    /**
     * Zeroes the placed total and every marker's selection, then refreshes texts; used after each
     * fetch and when the stepper goes down.
     */
    private fun cleanSelections() {
        countGuestSelectends = 0
        elementsMap?.forEach {
            val data = it.data as EventResElement
            data.countGuestSelecteds = 0
            data.selected = false
            it.selected = false
        }
        setSelectionParentCounts()
    }

    /**
     * Request codes for the guests screen and the waiting list; only WAITING_LIST results are
     * acted on in onActivityResult.
     */
    companion object {
        const val MAKE_RESERVATION = 100
        const val WAITING_LIST = 101
    }
}
