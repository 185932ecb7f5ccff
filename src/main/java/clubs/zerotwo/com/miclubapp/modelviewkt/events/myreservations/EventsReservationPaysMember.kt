/*
 * Shows one member's tickets for a single event in two tabs, paid and unpaid, and starts payment
 * for them. onCreate reads the selected event, action and manager from the shared
 * EventsModuleContext singleton and calls getEventsUser. Its callback stores eventResrevations and
 * runs paintEventInfo, which sets labels and flags and then calls setCurrentSegment; that method
 * restyles the tabs and redraws the list through showDataReservations. Paying one ticket, paying
 * the checked ones, and returning from the extra-elements screen all lead to
 * getEventReservationPayInfo, whose total decides between configuring PayManager for the payment
 * screen and going back to the events module. The isSelectedForPay flags on the to-pay
 * reservations are the state shared by the check boxes, the pay-all button and the id list sent to
 * the server.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.myreservations

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuestExtraElementResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationData
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationModality
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.events.repository.EventsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationExtraElementsMainActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormContext
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.colorizeViews
import clubs.zerotwo.com.miclubapp.utils.getLocalBitmapUri
import clubs.zerotwo.com.miclubapp.utils.getPriceValue
import clubs.zerotwo.com.miclubapp.utils.getSpannedText
import clubs.zerotwo.com.miclubapp.utils.setColor
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

import com.fenritor.activities.GalleryPagerActivity
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.util.ArrayList
import java.util.HashMap

/**
 * Each time the activity is created, its state is rebuilt from the EventsModuleContext singleton
 * and a fresh server fetch; savedInstanceState is only handed to the superclass.
 */
class EventsReservationPaysMember : KTClubesActivity() {

    lateinit var noReservationText: TextView
    /**
     * Container for the inflated reservation cells; showDataReservations empties it before every
     * redraw, so cells never pile up across tab changes.
     */
    lateinit var parentReservations: ViewGroup

    private lateinit var paysButton: ViewGroup
    private lateinit var paysText: TextView
    private lateinit var noPaysButton: ViewGroup
    private lateinit var noPaysText: TextView
    private lateinit var paysButtonParent: ViewGroup
    /**
     * Footer holding the select-for-pay hint and the pay-all button; it is visible only on the
     * unpaid tab and only when allowPayAll is set.
     */
    lateinit var totalView: ViewGroup
    lateinit var payAllButton: Button
    lateinit var selectForPayText: TextView
    lateinit var dataReservationText: TextView

    /**
     * Registered in onCreate. Its result callback may start payment for ids returned by the
     * extra-elements screen, and it always refetches the reservations after a successful return.
     */
    private lateinit var extraElementsLauncher: ActivityResultLauncher<Intent>

    /**
     * Server response for this member and event, holding the paid and to-pay reservation lists
     * plus display config. It stays null until getEventsUser succeeds, and most methods check it
     * before use.
     */
    var eventResrevations: EventsReservationMember? = null

    /**
     * Tab currently shown. It is changed only in setCurrentSegment and read by
     * showDataReservations to choose between the paid and unpaid lists.
     */
    private var currentSegment = SegmentType.PAYS
    var eventManager: EventManager? = null
    var eventUser: ClubMyEvent? = null
    var mServiceProgressView: View? = null
    var eventsRepository: EventsRepository? = null
    var parentLayout: ViewGroup? = null
    var eventAction: EventAction? = null
    var eventContext: EventsModuleContext? = null
    var reservationsEvent: List<EventReservationData>? = null

    /**
     * Guest-type labels are filled from reservationEventConfig in paintEventInfo, each falling
     * back to a string resource, and are matched to the guest types socio, externo and canje.
     */
    var labelGuestMember = ""
    var labelGuestExternal = ""
    var labelGuestExchange = ""
    /**
     * Prefix for ticket prices. paintEventInfo replaces it from config, falling back to $ when the
     * config symbol is null.
     */
    var formatMoneySymbol = "$"
    var allowDecimal = false
    /**
     * When true, unpaid cells show check boxes instead of per-ticket send buttons, and payment
     * goes through the pay-all button with comma-joined ids.
     */
    var allowPayAll = false
    var hidePrices = false
    /**
     * Set in onCreate to true only when the selected event's registerType equals reserva, ignoring
     * case. When false, the tab bar and ticket prices are hidden and a different date label is
     * used.
     */
    var showPayValuesinfo = true
    var labelSelectAll = ""
    /**
     * Sent with the pay-info request to tell the server which flow asked. The values are
     * reserva_completa for pay-all, solo_reserva for a single ticket, and solo_adicionales after
     * adding extras to one guest.
     */
    var actionFromForPay = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_events_reservations_member_pays)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentReservations = findViewById(R.id.parent_tickets)
        noReservationText = findViewById(R.id.noContentMessage)
        paysButton = findViewById(R.id.paysButton)
        paysText = findViewById(R.id.pays)
        noPaysButton = findViewById(R.id.notPaysButton)
        noPaysText = findViewById(R.id.notPays)
        dataReservationText = findViewById(R.id.textView)
        paysButtonParent = findViewById(R.id.paysButtonParent)
        totalView = findViewById(R.id.totalView)
        selectForPayText = findViewById(R.id.selectText)
        payAllButton = findViewById(R.id.bPayInGroup)
        loading = findViewById(R.id.loading)
        // parentClubLayout, loading and parentViews belong to the base activity. They are pointed
        // at this layout's views before setupClubInfo runs.
        parentViews = parentClubLayout

        setupClubInfo(true, null)
        colorizeViews(totalView)

        // Each activity instance builds its own repository from a new service and the application
        // context.
        eventsRepository = EventsRepository(MiClubService.create(this), applicationContext)

        // If the module context is null, the action, manager and event all stay null.
        // getEventsUser is then never called, so nothing is loaded and the list stays empty.
        eventContext = EventsModuleContext.getInstance()
        if (eventContext != null) {
            eventAction = eventContext!!.eventAction
            eventManager = eventContext!!.eventManager
            eventUser = eventContext!!.myEventSelected
        }

        // Tapping the tab that is already active does nothing.
        paysButton.setOnClickListener {
            if (currentSegment == SegmentType.PAYS)
                return@setOnClickListener

            setCurrentSegment(SegmentType.PAYS)
        }

        // Returning early on the active unpaid tab keeps the user's check-box choices, because a
        // redraw through showReservationsToPay sets every isSelectedForPay back to false.
        noPaysButton.setOnClickListener {
            if (currentSegment == SegmentType.NO_PAYS)
                return@setOnClickListener

            setCurrentSegment(SegmentType.NO_PAYS)
        }

        // Pay-all collects the checked to-pay reservations. If any checked one has a guest that
        // allows extra services, every checked reservation goes to the extra-elements screen
        // first; otherwise the ids go straight to checkGuestSelectedForSendPay. For example, three
        // checked tickets where only the second allows extras launch the screen with one guest and
        // three reservations.
        payAllButton.setOnClickListener {

            var guestsForPayList: MutableList<EventGuest> = mutableListOf()
            var reservationForPayList: MutableList<EventReservationData> = mutableListOf()
            var existGuestToAddExtraElements = false

            // The button is made visible only by calculateAndshowSelectAllTextOrButton after a
            // to-pay reservation has been checked, so a response and its to-pay list exist by the
            // time this runs.
            val size = eventResrevations?.toPayReservations!!.size
            for (i in 0 until size) {

                val currentEventReservation = eventResrevations?.toPayReservations!![i]
                if (currentEventReservation.isSelectedForPay) {
                    reservationForPayList.add(currentEventReservation)

                    if (currentEventReservation.guest != null) {

                        if (checkShowServiceField(currentEventReservation.allowAddExtraServices)) {
                            // Unpaid guests are converted with toGuestReservation(true); the paid
                            // list passes false when adding extras.
                            guestsForPayList.add(currentEventReservation.guest!!.toGuestReservation(true))
                            existGuestToAddExtraElements = true
                        }
                    }
                }
            }

            if (existGuestToAddExtraElements) {

                goToExtraElements(guestsForPayList, reservationForPayList, "reserva_completa")

            } else {
                checkGuestSelectedForSendPay()
            }
        }

        // The registerType check has to come before getEventsUser, because paintEventInfo reads
        // showPayValuesinfo when the response arrives.
        if (eventUser != null) {
            showPayValuesinfo = eventUser!!.registerType.equals("reserva", ignoreCase = true)
            getEventsUser()
        }

        // Registration happens inside onCreate, as the activity result API requires it to be done
        // before the activity is started.
        extraElementsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK && eventUser != null) {
                    val intent = result.data
                    intent?.let {
                        var idsForPay = intent?.getStringExtra("IDS_RESERVATIONS")
                        if (idsForPay != null && idsForPay.isNotEmpty()) {
                            getEventReservationPayInfo(idsForPay)
                        }
                    }
                    // This first redraws the current tab with the data already held. getEventsUser
                    // then replaces that data, and paintEventInfo switches the screen to the paid
                    // tab.
                    setCurrentSegment(currentSegment)
                    getEventsUser()
                }
            }
    }

    /**
     * Applies a fetched response to the header text and the config-driven fields. When a response
     * is present, it always finishes by selecting the paid tab. It is called after every
     * successful fetch.
     */
    private fun paintEventInfo() {
        if (showPayValuesinfo) {
            paysButtonParent.visibility = View.VISIBLE
        } else {
            paysButtonParent.visibility = View.GONE
        }

        // The header is HTML rendered through getSpannedText, with the event name in bold and the
        // date on the next line. In reservation mode a colon separates the transaction-date label
        // from the date; otherwise the inscription-date label is followed directly by the date.
        var dateInfo = ""
        if (eventResrevations != null) {

            if (eventUser != null) {
                val stringDate: String
                if (showPayValuesinfo) {
                    stringDate = getString(R.string.transaction_date)
                    dateInfo = "<b>" + eventResrevations?.eventName + "</b><br/>" + stringDate + ":" + eventResrevations?.dateTransaction
                } else {
                    stringDate = getString(R.string.inscription_date)
                    dateInfo = "<b>" + eventResrevations?.eventName + "</b><br/>" + stringDate + eventResrevations?.dateTransaction
                }

            }

            dataReservationText.text = getSpannedText(dateInfo)

            // Labels and flags change only when reservationEventConfig is present. Otherwise the
            // values already in the fields are kept: the declared defaults on first load, or the
            // earlier values after a refetch. With the default allowPayAll of false, the unpaid
            // tab shows per-ticket buttons.
            if (eventResrevations!!.reservationEventConfig != null) {
                labelGuestMember = eventResrevations?.reservationEventConfig?.clubGuestLabel ?: getString(R.string.event_reservations_guest_type_club)
                labelGuestExternal = eventResrevations?.reservationEventConfig?.externalGuestLabel ?: getString(R.string.event_reservations_guest_type_external)
                labelGuestExchange = eventResrevations?.reservationEventConfig?.exchangeGuestLabel ?: getString(R.string.event_reservations_guest_type_exchange)
                formatMoneySymbol = eventResrevations?.reservationEventConfig?.moneySimbol ?: "$"

                allowDecimal = checkShowServiceField(eventResrevations?.reservationEventConfig?.showDecimalValue)
                hidePrices = checkShowServiceField(eventResrevations?.reservationEventConfig?.hidePrices)
                // allowPayAll comes from the response's allowMultiplePay rather than from the
                // config, yet it is still updated only inside this block.
                allowPayAll = checkShowServiceField(eventResrevations?.allowMultiplePay)

                labelSelectAll = eventResrevations?.labelMultiplePay ?: getString(R.string.event_select_for_pay)
                selectForPayText.text = labelSelectAll
            }
            setCurrentSegment(SegmentType.PAYS)
        }
    }

    /**
     * Styles both tab buttons, toggles the pay-all footer and redraws the list. The active tab
     * gets the rounded background tinted with the club color and white text; the other tab gets
     * the plain background and club-colored text.
     */
    private fun setCurrentSegment(segment: SegmentType) {

        var background: Drawable? = getDrawable(R.drawable.rt_white_full_rounded_bg)
        background?.setColorFilter(Color.parseColor(getColorClub()), PorterDuff.Mode.SRC_IN)

        when (segment) {
            SegmentType.PAYS -> {
                currentSegment = SegmentType.PAYS

                paysButton.background = background
                paysText.setTextColor(Color.WHITE)

                noPaysButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                noPaysText.setTextColor(Color.parseColor(getColorClub()))

                // Leaving the unpaid tab hides the footer and clears every selection, so a later
                // pay-all starts with nothing selected.
                totalView.visibility = View.GONE

                cleanSelectionNotPays()
            }
            SegmentType.NO_PAYS -> {
                currentSegment = SegmentType.NO_PAYS

                paysButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                paysText.setTextColor(Color.parseColor(getColorClub()))

                noPaysButton.background = background
                noPaysText.setTextColor(Color.WHITE)

                totalView.visibility = if (allowPayAll) View.VISIBLE else View.GONE

                // This runs before showDataReservations, which clears every selection flag again
                // while rebuilding the unpaid cells.
                calculateAndshowSelectAllTextOrButton()
            }
        }

        // Both branches end here, so every tab change rebuilds all cells from eventResrevations.
        showDataReservations()
    }

    /**
     * Unchecks every to-pay reservation. It does nothing unless pay-all is enabled and a response
     * is loaded, and in that case it expects toPayReservations to be non-null.
     */
    private fun cleanSelectionNotPays() {
        if (allowPayAll && eventResrevations != null) {

            var i = 0
            val size = eventResrevations?.toPayReservations!!.size
            while (i < size) {
                eventResrevations?.toPayReservations!![i].isSelectedForPay = false
                i++
            }
        }
    }

    /**
     * Shows the pay-all button as soon as one to-pay reservation is selected, and shows the select
     * hint when none is. The loop stops at the first selected entry. This runs after every
     * check-box change and whenever the unpaid tab opens.
     */
    private fun calculateAndshowSelectAllTextOrButton() {
        if (allowPayAll && eventResrevations != null) {

            var selectAllForPay = false
            val size = eventResrevations?.toPayReservations!!.size
            for (i in 0 until size) {
                if (eventResrevations?.toPayReservations!![i].isSelectedForPay) {
                    selectAllForPay = true
                    break
                }
            }

            if (selectAllForPay) {
                selectForPayText.visibility = View.GONE
                payAllButton.visibility = View.VISIBLE
            } else {
                selectForPayText.visibility = View.VISIBLE
                payAllButton.visibility = View.GONE
            }
        }
    }

    /**
     * Joins the ids of the selected to-pay reservations in list order and requests pay info with
     * action reserva_completa. For example, selected ids 11 and 14 give 11,14. Nothing is sent
     * when pay-all is off or no reservation is selected.
     */
    private fun checkGuestSelectedForSendPay() {
        if (allowPayAll && eventResrevations != null) {

            var listIdsForPay = ""
            var i = 0
            val size = eventResrevations?.toPayReservations!!.size
            while (i < size) {

                val currentEventReservation = eventResrevations?.toPayReservations!![i]

                if (currentEventReservation.isSelectedForPay) {

                    // A comma is written only between ids, so a single selection sends just that
                    // id.
                    if (!listIdsForPay.isEmpty()) {
                        listIdsForPay += ","
                    }
                    listIdsForPay += currentEventReservation.idReservation
                }
                i++
            }

            if (listIdsForPay.isNotEmpty()) {
                actionFromForPay = "reserva_completa"
                getEventReservationPayInfo(listIdsForPay)
            }
        }
    }

    /**
     * Fetches this member's reservations for the selected event. It returns quietly when the
     * repository, action, module context or event is missing. On success it stores the response
     * and repaints; on failure it shows the server message in a toast when there is one, and the
     * previous data stays on screen.
     */
    internal fun getEventsUser() {

        if (eventsRepository == null || eventAction == null || eventContext == null || eventUser == null)
            return

        showLoading(true)

        // The action name and the event id are asserted non-null. The selected module id is sent
        // as text.
        eventsRepository?.getReservationsEventsUser(eventAction?.actionGetDetailReservationEvent!!, eventUser?.idEvent!!, eventContext?.idModuleSelected.toString(), object : ResultCallBack<KTServerResponse<EventsReservationMember>>{
            override fun onResult(value: KTServerResponse<EventsReservationMember>) {
                showLoading(false)

                if (value.success) {
                    eventResrevations = value.response
                    paintEventInfo()
                } else {
                    if (value.message != null) {
                        showMessageToastLong(this@EventsReservationPaysMember, value.message!!)
                    }
                }
            }
        })
    }

    /**
     * Clears the container and fills it with cells for the current tab. The empty message is shown
     * when no response is loaded or when that tab's list is null or empty.
     */
    private fun showDataReservations() {
        parentReservations.removeAllViews()
        noReservationText.visibility = View.GONE

        if (eventResrevations != null) {

            if (currentSegment == SegmentType.PAYS) {
                if (eventResrevations?.payedReservations != null && eventResrevations?.payedReservations!!.isNotEmpty()) {
                    noReservationText.visibility = View.GONE
                    showPayReservations()
                } else {
                    noReservationText.visibility = View.VISIBLE
                }

            } else {

                if (eventResrevations?.toPayReservations != null && eventResrevations?.toPayReservations!!.isNotEmpty()) {
                    noReservationText.visibility = View.GONE
                    showReservationsToPay()
                } else {
                    noReservationText.visibility = View.VISIBLE
                }
            }

        } else {
            noReservationText.visibility = View.VISIBLE
        }
    }

    /**
     * Builds one cell for each to-pay reservation that has a guest. Entries without a guest are
     * skipped but still count toward the guest number, so the third entry is labelled guest 3 even
     * if the first had no guest.
     */
    private fun showReservationsToPay() {
        var i = 0
        val size = eventResrevations?.toPayReservations!!.size
        while (i < size) {

            val currentEventReservation = eventResrevations?.toPayReservations!![i]
            // Every flag is reset while the cells are built, so the model starts with nothing
            // selected each time this list is drawn.
            currentEventReservation.isSelectedForPay = false

            if (currentEventReservation.guest != null) {
                val inflater = layoutInflater
                val item = inflater.inflate(R.layout.item_event_reservation_not_pay_cell, null)

                val parentLayout: ViewGroup = item.findViewById(R.id.parentLayout)
                val guestInfo: TextView = item.findViewById(R.id.title1)
                val listExtraElements: TextView = item.findViewById(R.id.titleExtraItems)
                val buttonSend: ViewGroup = item.findViewById(R.id.send)
                val parentCheck: ViewGroup = item.findViewById(R.id.check_parent)
                val checkForPay: CheckBox = item.findViewById(R.id.check)
                val buttonAddextraELemnts: Button = item.findViewById(R.id.buttonAddElements)

                // With pay-all, each payable row gets a check box and no send button. Without
                // pay-all, a send button pays only this ticket, using action solo_reserva.
                if (allowPayAll) {
                    buttonSend.visibility = View.GONE

                    if (checkShowServiceField(currentEventReservation.allowPay)) {
                        checkForPay.visibility = View.VISIBLE
                        // The box and its surrounding row both update the same flag and refresh
                        // the footer. A row click flips the box, and that change also triggers
                        // this listener.
                        checkForPay.setOnCheckedChangeListener { _, _ ->
                            currentEventReservation.isSelectedForPay = checkForPay.isChecked
                            calculateAndshowSelectAllTextOrButton()
                        }

                        parentCheck.setOnClickListener {
                            checkForPay.isChecked = !checkForPay.isChecked
                            currentEventReservation.isSelectedForPay = checkForPay.isChecked
                            calculateAndshowSelectAllTextOrButton()
                        }
                    } else {
                        checkForPay.visibility = View.GONE
                    }

                } else {
                    checkForPay.visibility = View.GONE

                    buttonSend.visibility = View.VISIBLE
                    buttonSend.visibility = if (checkShowServiceField(currentEventReservation.allowPay)) View.VISIBLE else View.GONE
                    buttonSend.setOnClickListener {

                        actionFromForPay = "solo_reserva"
                        // idReservation is asserted non-null when the button is tapped; the single
                        // id is sent as the id list.
                        getEventReservationPayInfo(currentEventReservation.idReservation!!)
                    }
                }

                var guestType = ""
                // A guest type other than the three known ones leaves the type label empty.
                when (currentEventReservation.guest!!.type) {
                    "socio" -> guestType = labelGuestMember
                    "externo" -> guestType = labelGuestExternal
                    "canje" -> guestType = labelGuestExchange
                }

                // The cell text starts with a bold guest number, taken from the list index plus
                // one, followed by the guest name, then a bold type line. For example, the second
                // entry reads Guest 2: followed by the name.
                var guestText = "<b>" + getString(R.string.guest) + " " + (i + 1).toString() + ":</b>" + currentEventReservation.guest!!.name + "<br/>" +
                        "<b>" + getString(R.string.res_event_guest_type) + ":</b>" + guestType + "<br/>"

                var guestInfoText = ""
                if (currentEventReservation.guest!!.guestInfo != null) {
                    var j = 0
                    val sizeGuestInfo = currentEventReservation.guest!!.guestInfo!!.size
                    while (j < sizeGuestInfo) {
                        // In this cell, guest info lines are separated by <br/> only between
                        // entries; the paid cells instead end every line with <br/>.
                        if (guestInfoText.isNotEmpty()) {
                            guestInfoText += "<br/>"
                        }
                        val guestInfoItem = currentEventReservation.guest!!.guestInfo!![j]
                        guestInfoText += "<b>" + guestInfoItem.title + ":</b>" + guestInfoItem.value
                        j++
                    }
                }
                guestText += guestInfoText
                guestInfo.text = getSpannedText(guestText)

                // Rellenar campos opcionales
                var optionalFieldsText = ""
                // Each extra element becomes a bold field label followed by its values, one per
                // line. The view is hidden when the guest has none.
                val optionalFields: List<EventGuestExtraElementResponse>? = currentEventReservation.guest!!.extraElements
                if (optionalFields != null && optionalFields.isNotEmpty()) {

                    listExtraElements.visibility = View.VISIBLE

                    var j1 = 0
                    val optionalFieldsSize = optionalFields.size
                    while (j1 < optionalFieldsSize) {
                        if (optionalFieldsText.isNotEmpty()) {
                            optionalFieldsText += "<br/>"
                        }

                        val optionalField = optionalFields[j1]
                        optionalFieldsText += "<b>" + optionalField.fieldLabel + ":</b>" + optionalField.values
                        j1++
                    }
                    listExtraElements.text = getSpannedText(optionalFieldsText)
                } else {
                    listExtraElements.visibility = View.GONE
                }

                // The add-extras button appears only when pay-all is off and the reservation
                // allows extra services. With pay-all on, extras are reached through the pay-all
                // flow instead.
                buttonAddextraELemnts.visibility = View.GONE
                if (!allowPayAll) {
                    if (checkShowServiceField(currentEventReservation.allowAddExtraServices)) {
                        buttonAddextraELemnts.visibility = View.VISIBLE
                    } else {
                        buttonAddextraELemnts.visibility = View.GONE
                    }
                }

                // Sends just this guest and reservation to the extra-elements screen, with action
                // solo_adicionales.
                buttonAddextraELemnts.setOnClickListener {

                    var oneGuestList: MutableList<EventGuest> = ArrayList()
                    oneGuestList.add(currentEventReservation.guest!!.toGuestReservation(true))

                    var listReservation: MutableList<EventReservationData> = ArrayList()
                    listReservation.add(currentEventReservation)

                    goToExtraElements(oneGuestList, listReservation, "solo_adicionales")
                }

                val colorMain = this.getColorClub()
                // Tints the cell with the club color, which is asserted non-null.
                setColor(parentLayout, colorMain!!)

                parentReservations.addView(item)
            }
            i++
        }
    }

    /**
     * Hands the guests, the reservations and the whole response to the extra-elements screen
     * through the shared EventsModuleContext rather than the intent, then launches that screen for
     * a result. actionFromForPay is set before the launch so that any ids returned are priced with
     * the same action.
     */
    private fun goToExtraElements(listOfGuest: List<EventGuest>, reservationList: List<EventReservationData>, actionFrom: String) {

        eventContext?.flowForExtraElements = EventReservationExtraElementsMainActivity.ExtraElementsFlow.MY_INSCRIPTIONS_FLOW
        eventContext?.listTmpSelectedForExtraElements = listOfGuest
        eventContext?.reservationMemberTmpSelectedForExtraElements = this.eventResrevations
        eventContext?.listReservationDataForExtraElements = reservationList

        actionFromForPay = actionFrom

        val intent = Intent(this@EventsReservationPaysMember, EventReservationExtraElementsMainActivity::class.java)
        extraElementsLauncher.launch(intent)
    }

    /**
     * Builds one cell for each paid reservation that has a guest, showing guest data, price, the
     * QR image and buttons to share, zoom, add extras and change modality. As in the unpaid list,
     * numbering follows the list index, so entries without a guest leave gaps.
     */
    private fun showPayReservations() {
        var i = 0
        val size = eventResrevations?.payedReservations!!.size
        while (i < size) {

            val currentEventReservation = eventResrevations?.payedReservations!![i]

            if (currentEventReservation.guest != null) {

                val inflater = layoutInflater
                val item = inflater.inflate(R.layout.item_event_reservation_pay_cell, null)

                val parentLayout: ViewGroup = item.findViewById(R.id.parentLayout)
                val guestInfo: TextView = item.findViewById(R.id.title1)
                val priceInfo: TextView = item.findViewById(R.id.title2)
                val listExtraElements: TextView = item.findViewById(R.id.titleExtraItems)
                val qrImageView: ImageView = item.findViewById(R.id.image)
                val buttonSend: ViewGroup = item.findViewById(R.id.send)
                val buttonAddextraELemnts: Button = item.findViewById(R.id.buttonAddElements)
                val buttonModality: Button = item.findViewById(R.id.buttonChangeModality)

                var guestType = ""
                when (currentEventReservation.guest!!.type) {
                    "socio" -> guestType = labelGuestMember
                    "externo" -> guestType = labelGuestExternal
                    "canje" -> guestType = labelGuestExchange
                }

                var guestText = "<b>" + getString(R.string.guest) + " " + (i + 1).toString() + ":</b>" + currentEventReservation.guest!!.name + "<br/>" +
                        "<b>" + getString(R.string.res_event_guest_type) + ":</b>" + guestType + "<br/>"

                var guestInfoText = ""
                if (currentEventReservation.guest!!.guestInfo != null) {
                    var j = 0
                    val sizeGuestInfo = currentEventReservation.guest!!.guestInfo!!.size
                    while (j < sizeGuestInfo) {
                        val guestInfoItem = currentEventReservation.guest!!.guestInfo!![j]
                        guestInfoText += "<b>" + guestInfoItem.title + ":</b>" + guestInfoItem.value + "<br/>"
                        j++
                    }
                }
                guestText += guestInfoText
                guestInfo.text = getSpannedText(guestText)

                // The price is the money symbol plus getPriceValue of reservationValue, with
                // decimals only when allowDecimal is set. It is displayed only in reservation mode
                // and only when prices are not hidden.
                val ticketsValue = formatMoneySymbol + getPriceValue(currentEventReservation.reservationValue, allowDecimal)
                var priceText: String

                if (showPayValuesinfo && !hidePrices)
                    priceText = "<b>" + getString(R.string.QR) + "</b><br/>"+"<b>" + getString(R.string.value_ticket) + "</b>: " + ticketsValue
                else
                    priceText = "<b>" + getString(R.string.QR) + "</b>"

                priceInfo.text = getSpannedText(priceText)

                // Without a QR URL no image is loaded, and neither the share button nor the image
                // gets a click handler.
                if (!TextUtils.isEmpty(currentEventReservation.qr)) {
                    Picasso.with(applicationContext).load(currentEventReservation.qr).into(qrImageView)

                    // Shares the QR URL as plain text, not as an image.
                    buttonSend.setOnClickListener {
                        sendToShare(currentEventReservation.qr!!)
                    }

                    qrImageView.setOnClickListener {
                        zoomImage(currentEventReservation.qr!!)
                    }
                }

                val optionalFields: List<EventGuestExtraElementResponse>? = currentEventReservation.guest!!.extraElements
                if (optionalFields != null && optionalFields.isNotEmpty()) {

                    listExtraElements.visibility = View.VISIBLE

                    var optionalFieldsText = ""
                    var j1 = 0
                    val optionalFieldsSize = optionalFields.size
                    while (j1 < optionalFieldsSize) {
                        if (optionalFieldsText.isNotEmpty()) {
                            optionalFieldsText += "<br/>"
                        }

                        val optionalField = optionalFields[j1]
                        optionalFieldsText += "<b>" + optionalField.fieldLabel + ":</b>" + optionalField.values
                        j1++
                    }
                    listExtraElements.text = getSpannedText(optionalFieldsText)
                } else {
                    listExtraElements.visibility = View.GONE
                }

                if (checkShowServiceField(currentEventReservation.allowAddExtraServices)) {
                    buttonAddextraELemnts.visibility = View.VISIBLE
                } else {
                    buttonAddextraELemnts.visibility = View.GONE
                }

                buttonAddextraELemnts.setOnClickListener {

                    var oneGuestList: MutableList<EventGuest> = ArrayList()
                    // Paid guests are converted with toGuestReservation(false), while unpaid ones
                    // use true.
                    oneGuestList.add(currentEventReservation.guest!!.toGuestReservation(false))

                    var listReservation: MutableList<EventReservationData> = ArrayList()
                    listReservation.add(currentEventReservation)

                    goToExtraElements(oneGuestList, listReservation, "solo_adicionales")
                }

                if (checkShowServiceField(currentEventReservation.allowChangeModality)) {
                    buttonModality.visibility = View.VISIBLE
                } else {
                    buttonModality.visibility = View.GONE
                }

                // The button text comes from Utils.getStringText, given the change_modality string
                // and the config label. The result is asserted non-null later, when it is used as
                // the dialog title.
                val textForButton = Utils.getStringText(getString(R.string.change_modality), eventResrevations?.reservationEventConfig?.labelChangeModality)
                buttonModality.text = textForButton

                // Copies the config's modalities. With none the tap does nothing, so
                // showOptionsModalities never receives an empty list.
                buttonModality.setOnClickListener {

                    var modalitiesData: MutableList<EventReservationModality> = ArrayList()
                    if (!eventResrevations?.reservationEventConfig?.modalities.isNullOrEmpty()) {
                        modalitiesData.addAll(eventResrevations?.reservationEventConfig?.modalities!!)
                    }

                    if (modalitiesData.isEmpty())
                        return@setOnClickListener

                    showOptionsModalities(modalitiesData, textForButton!!, currentEventReservation)
                }

                val colorMain = this.getColorClub()
                setColor(parentLayout, colorMain!!)

                parentReservations.addView(item)
            }
            i++
        }

    }

    /**
     * Opens a single-choice dialog of modality names with the first one preselected, then sends
     * the chosen modality for this reservation. It returns without showing a dialog when the
     * reservation id or the response's idRegister is null.
     */
    private fun showOptionsModalities(data: List<EventReservationModality>, titleDialog: String, reservation: EventReservationData) {
        if (reservation.idReservation == null)
            return

        val idReservation = reservation.idReservation!!
        val idRegister = eventResrevations?.idRegister ?: return

        showLoading(false)
        val modalityOptions = Array(data.size) { i -> data[i].name }

        showListChoiceDialog(modalityOptions, 0, titleDialog, object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                // An empty choice falls back to the first modality. Otherwise the position indexes
                // data, whose order matches the names in the dialog. idRegister is passed as the
                // idEventReservation argument.
                val modality = if (TextUtils.isEmpty(choiceSelected)) data[0] else data[posSelected]
                changeModalityServer(modality.id, idRegister, idReservation)
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * Opens the gallery pager with the QR URL as its only image, starting at index 0, with one
     * caption entry and the event-detail title.
     */
    fun zoomImage(qr: String) {

        val resources = arrayOf(qr)
        val texts = arrayOf("")

        val intentExplorer = Intent(this, GalleryPagerActivity::class.java)
        intentExplorer.putExtra("IMAGES_PARAMETER", resources)
        intentExplorer.putExtra("TEXTS_PARAMETER", texts)
        intentExplorer.putExtra("INDEX_PARAMETER", 0)
        intentExplorer.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail))
        startActivity(intentExplorer)
    }

    /**
     * Loads the QR into a bitmap and shares it as an image through a local URI; if that share
     * throws, the URL is opened in a browser instead. A failed image load does nothing. An
     * exception thrown while starting the load shows a toast and also opens the browser.
     */
    fun sendQR(qrUrl: String) {
        try {
            Picasso.with(applicationContext).load(qrUrl).into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {

                    try {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "image/*"
                        shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(this@EventsReservationPaysMember, bitmap))
                        startActivity(Intent.createChooser(shareIntent, "Share Image"))
                    } catch (e: Exception) {
                        openUrlInBrowser(qrUrl)
                    }
                }

                override fun onBitmapFailed(errorDrawable: Drawable) {
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable) {
                }
            })
        } catch (e: Exception) {
            showMessageToastLong(this@EventsReservationPaysMember, getString(R.string.events_reservation_error_png_url))
            openUrlInBrowser(qrUrl)
        }
    }

    /**
     * Offers the URL as plain text to any app that accepts ACTION_SEND. If starting the chooser
     * throws, an error dialog is shown instead.
     */
    fun sendToShare(urlFile: String) {

        try {

            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, urlFile)
            sendIntent.type = "text/plain"

            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)))

        } catch (e: Exception) {
            showDialogResponse(getString(R.string.events_reservation_error_png_url))
        }
    }

    /**
     * Opens the URL with whichever app handles ACTION_VIEW for it.
     */
    private fun openUrlInBrowser(qrUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(qrUrl))
        startActivity(intent)
    }


    //******************************************************************************************************************
    //***********************************************   Pay modules  ****************************************************
    //******************************************************************************************************************

    private fun getEventReservationPayInfo(idsReservation: String) {

        // Requests payment parameters for a comma-separated list of reservation ids, tagged with
        // actionFromForPay. A positive total starts payment and any other total returns to the
        // events module. A success with a null response, or a failure, shows the server message in
        // a toast when present.
        if (eventsRepository == null || eventAction == null || eventResrevations == null)
            return

        showLoading(true)
        // The event id is asserted non-null. Every caller runs only after a fetch that already
        // required the selected event.
        eventsRepository?.getReservationPayInfo(eventAction?.actionGetReservationPayParams!!, eventContext?.idModuleSelected.toString(), eventUser?.idEvent!!, idsReservation, actionFromForPay, object : ResultCallBack<KTServerResponse<PayFormResponse>>{
            override fun onResult(value: KTServerResponse<PayFormResponse>) {
                showLoading(false)

                if (value.success) {

                    if (value.response != null){

                        var total = 0.0
                        try {
                            val valueTotal = value.response?.valueTotal
                            if (valueTotal != null) {
                                // valueTotal arrives as text, so "15000.75" and "0.5" start
                                // payment. A zero total, a null value and an unparseable one all
                                // take the no-payment branch and return to the events module.
                                total = valueTotal.toDouble()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Only a total strictly above zero opens the payment screen.
                        if (total > 0){
                            startPayProcesss(value.response!!, value.message)

                        } else {
                            goToEventsModule()
                        }
                    } else {
                        if (value.message != null) {
                            showMessageToastLong(this@EventsReservationPaysMember, value.message!!)
                        }
                    }

                } else {
                    if (value.message != null) {
                        showMessageToastLong(this@EventsReservationPaysMember, value.message!!)
                    }
                }
            }
        })
    }

    /**
     * Restarts main navigation in my-events mode for the current module, clearing the activities
     * above it, and then finishes this screen.
     */
    private fun goToEventsModule() {

        val intent = Intent(this@EventsReservationPaysMember, ClubMainNavigationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY)
        intent.putExtra(ClubMainNavigationActivity.EVENT_MODULE, eventContext!!.idModuleSelected)
        startActivity(intent)
        finish()
    }

    /**
     * Stores the server message as the payment confirmation text, using an empty value when it is
     * null, and then builds the payment. The message is written only when the PayFormContext
     * singleton exists.
     */
    private fun startPayProcesss(reservationPayRes: PayFormResponse, message: String?) {

        if (PayFormContext.getInstance() != null){
            PayFormContext.getInstance()?.messageConfirm = message ?: ""
        }
        startPayActivity(reservationPayRes)
    }

    /**
     * Configures the PayManager singleton with pay types, amounts, labels and the extra parameters
     * the payment request posts back, then opens main navigation in pay mode. Unlike
     * goToEventsModule, this screen is not finished.
     */
    private fun startPayActivity(reservationPayRes: PayFormResponse?) {

        if (reservationPayRes == null || eventResrevations == null)
            return

        // The title puts the event name and the pay-inscription message on two lines. Because of
        // string concatenation, a null part appears as the text null.
        val eventName = eventResrevations?.eventName + "\n" + eventResrevations?.messagePayInscription
        val constantsExtra = HashMap<String, String?>()
        constantsExtra["action"] = eventAction!!.actionSetPayTypeEvent
        constantsExtra["IDEventoRegistro"] = reservationPayRes.idRegister ?: ""
        constantsExtra["IDModulo"] = "" + eventContext!!.idModuleSelected
        constantsExtra["Origen"] = EventsModuleContext.TypeFlowNavigation.PAY_RESERVATION_EXISTED.stringValue
        var idsPayForList = ""
        // Guest reservation ids are joined with commas, so ids 5 and 9 give 5,9.
        if (reservationPayRes.idGuestReservationsForPay != null) {
            for (ids in reservationPayRes.idGuestReservationsForPay!!) {
                if (idsPayForList.isNotEmpty()) {
                    idsPayForList += ","
                }
                idsPayForList += ids
            }
        }
        constantsExtra["IDReservaInvitadosParaPagar"] = idsPayForList
        constantsExtra["IDTaloneraDisponible"] = reservationPayRes.idTicketAvalaible ?: ""

        val constantsDataResponse: HashMap<String, Any> = HashMap()
        constantsDataResponse["IDModulo"] = eventContext!!.idModuleSelected

        // Agregar los parametros postparameters si llegan
        var postparameters: HashMap<String, String?>? = null
        if (reservationPayRes.postParameters != null) {
            postparameters = HashMap()
            for (postParameter in reservationPayRes.postParameters!!) {
                postparameters[postParameter.key] = postParameter.value
            }
        }

        // Lista de porcentales de pago si existen
        var percentsPaySystem: ArrayList<PayPercent>? = null
        // Each server percent is converted to the club's PayPercent type. The list stays null when
        // the server sends none.
        if (reservationPayRes.percentsSystem != null) {
            percentsPaySystem = ArrayList()
            for (payPercentSystemResponse in reservationPayRes.percentsSystem!!) {
                percentsPaySystem.add(payPercentSystemResponse.convertToClubPayPercent())
            }
        }

        // Lista de metodos de pago
        val payTypes = ArrayList<PayType>()
        // Pay types come from the member reservation response, not from the pay-form response.
        if (eventResrevations?.payTypes != null) {
            for (payFormPaymentType in eventResrevations?.payTypes!!) {
                payTypes.add(payFormPaymentType.convertToClubPayType())
            }
        }

        // The confirm-pay-type step is shown unless the server sets dontShowConfirmPayType.
        val showConfirmPagosType = !checkShowServiceField(reservationPayRes.dontShowConfirmPayType)
        // Every argument is positional, so the order must match initPay's parameters. valueTotal
        // is passed as text, and the recurrent-payment flag is false when the server omits it.
        PayManager.getInstance().initPay(payTypes, eventName, reservationPayRes.valueTotal.toString() + "",
                reservationPayRes.valueTotalDescription, constantsExtra, postparameters, ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY,
                reservationPayRes.iapago?.convertToClubPaGo(), constantsDataResponse,
                checkShowServiceField(reservationPayRes.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), reservationPayRes.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), reservationPayRes.labelPercentPay),
                percentsPaySystem,
                Utils.checkShowServiceField(reservationPayRes.allowPayLater), reservationPayRes.labelPayLater,
                checkShowServiceField(reservationPayRes.allowBonusSystem), reservationPayRes.labelPayBonus,
                reservationPayRes.bonusSystem?.convertToClubBonusSystem(),
                reservationPayRes.wompiConfig?.convertToClubWompiConfig(),
                showConfirmPagosType,
                checkShowServiceField(reservationPayRes.skipConfirmScreen),
                reservationPayRes.iconHeaderPayWompiType,
                reservationPayRes.textHeaderPayWompiType,
                reservationPayRes.introTextPayType,
                reservationPayRes.valueToPayLabel,
                reservationPayRes.payCodeParams?.convertToClubPayCodeParams(),
                if (reservationPayRes.allowRecurrentPayment != null) checkShowServiceField(reservationPayRes.allowRecurrentPayment) else false,
                checkShowServiceField(reservationPayRes.allowsElectronicBilling),
                reservationPayRes.labelElectronicBilling ?: "",
                reservationPayRes.payAuthChargeAccountParams?.convertToClubPayAuthChargeAccountParams(),
                reservationPayRes.webViewV2Params?.convertToClubPayWebViewV2Params())

        // Main navigation is restarted in pay mode. The payment data does not travel in this
        // intent; it was placed in the PayManager singleton just above.
        val intent = Intent(this@EventsReservationPaysMember, ClubMainNavigationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY)
        startActivity(intent)
    }

    /**
     * Sends the chosen modality for one reservation. On success a one-button dialog shows the
     * server message and refetches the reservations once it is confirmed. On failure the message
     * is shown in a dialog when present.
     */
    internal fun changeModalityServer(idModality: String, idEventReservation: String, idReservation: String) {
        if (eventsRepository == null)
            return

        showLoading(true)

        if (eventAction == null || eventContext == null)
            return

        eventsRepository!!.changeModalityEvent(eventAction?.actionChangeModality ?: "", eventContext?.idModuleSelected.toString(), idReservation, idEventReservation, idModality, object : ResultCallBack<KTServerResponse<Any>>{
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)

                if (value.success) {
                    showMessageOneButton(value.message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            getEventsUser()
                        }

                        override fun doButtonNegative() {

                        }
                    }, false)

                } else {
                    if (value.message != null) {
                        showDialogResponse(value.message!!)
                    }
                }
            }
        })
    }

    /**
     * The screen's two tabs: reservations already paid and reservations still to pay.
     */
    private enum class SegmentType {
        PAYS,
        NO_PAYS
    }
}
