/*
 * Shows a summary of an event reservation assembled in earlier steps and submits it. onCreate
 * binds the views, takes the member from mContext and the reservation from eventContext, and then
 * calls setupEventInfo. setupEventInfo reads the event's reservation config into the label, money
 * and flag fields, paintGuests builds one row per guest, and calculateValueAndSetButton totals the
 * guests marked for payment. Those config fields must be set before the two later methods read
 * them. The pay button posts the reservation through eventsRepository, and a successful reply
 * either opens the pay flow through PayManager or returns to the events module.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberExtraElementData
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventUserReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.getPriceValue
import clubs.zerotwo.com.miclubapp.utils.getSpannedText
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.calendar.DeviceCalendarManager
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent

import java.util.ArrayList
import java.util.HashMap

/**
 * Extends EventReservationTurnActivity and uses its mEvent, eventContext, eventsRepository,
 * eventAction, mContext and mTurnTimerTextView without declaring them.
 */
class EventReservationSummaryActivity : EventReservationTurnActivity() {

    /**
     * Only memberName is read from it, for the reservation-name line in setupEventInfo.
     */
    var clubMember: ClubMember? = null

    /**
     * Comes from eventContext.userReservation. This screen changes the selectedForPay flag on its
     * guests, and calculateValueAndSetButton reads those flags back when it totals.
     */
    var mEventUserReservation: EventUserReservation? = null
    lateinit var mServiceProgressView: View

    lateinit var parentLayout: ViewGroup

    lateinit var textReservation:TextView
    lateinit var parentTotalValueGuests:ViewGroup
    lateinit var textSelectGuest:TextView
    lateinit var textElements:TextView
    lateinit var textDates:TextView
    lateinit var parentGuestAdded:ViewGroup
    lateinit var textPay:TextView
    lateinit var payButton:Button

    /**
     * Used in each element line of the summary, as "name (label:count)".
     */
    var subElementLabel = ""
    var labelGuestMember = ""
    var labelGuestExternal = ""
    var labelGuestExchange = ""
    /**
     * These fields keep their defaults unless setupEventInfo finds a reservationEventConfig on the
     * event.
     */
    var formatMoneySymbol = "$"
    var allowDecimal = false
    var hidePrices = false
    /**
     * When true, paintGuests marks every guest for payment and hides the checkboxes, and the pay
     * button shows labelbuttonFullPaymentText.
     */
    var mandatoryFullPayment = false
    var labelbuttonFullPaymentText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate runs, so it is already in place during the
        // parent's setup.
        setContentView(R.layout.activity_event_reservation_summary)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById(R.id.parentLayout))
        setLoading(findViewById(R.id.loading))
        setParentViews(findViewById(R.id.parentViews))
        textReservation = findViewById(R.id.textView)
        parentTotalValueGuests = findViewById(R.id.parentTotalValueGuests)
        textSelectGuest = findViewById(R.id.text_select_guest)
        textElements = findViewById(R.id.text_elements)
        textDates = findViewById(R.id.text_dates)
        parentGuestAdded = findViewById(R.id.guest_added)
        textPay = findViewById(R.id.text_pay)
        payButton = findViewById(R.id.pay)
        // Gives the inherited timer field this layout's timer view.
        mTurnTimerTextView = findViewById(R.id.timerTextView)

        setupClubInfo(true, null)

        if(this.mContext != null){
            // The !! throws a NullPointerException if getMemberInfo returns null while mContext is
            // set.
            clubMember = this.mContext?.getMemberInfo(null)!!
        }

        if(this.eventContext != null){
            mEventUserReservation = this.eventContext?.userReservation

        }

        // The summary is filled only when both the event and the reservation exist. Otherwise the
        // views keep their layout defaults, and the pay button's handler does nothing because
        // setEventReservation checks the same values.
        if(this.mEvent != null && this.mEventUserReservation != null){
            subElementLabel = this.mEvent?.reservationEventConfig?.nameSubelement ?: ""

            setupEventInfo()

        }

        payButton.setOnClickListener {
            setEventReservation()
        }

    }

    /**
     * Sends the reservation only when the reservation, repository, action set and event all exist.
     * Guests and elements go as JSON and files as multipart data. The callback hides the loading
     * view first in every case. On success it releases the turn, may save a calendar entry, and
     * then starts payment or leaves for the events module. On failure it shows the server message.
     */
    private fun setEventReservation() {
        if (mEventUserReservation != null && eventsRepository != null && eventAction != null && mEvent != null) {
            showLoading(true)

            var dataForm = mEventUserReservation?.getGuestJsonFormat()
            var dataElements = mEventUserReservation?.getElementsJsonFormat()
            var dataFiles = mEventUserReservation?.filterFieldsForMultipart()

            eventsRepository?.run {
                // The !! arguments throw if the action, event id, turn id or JSON payloads are
                // null; only dataFiles may be null.
                setReservation(
                    eventAction?.actionSetReservation!!,
                    eventContext?.getIdModuleSelected().toString(),
                    mEvent?.idEvent!!,
                    mEventUserReservation?.getIdTurn()!!,
                    dataForm!!,
                    dataElements!!,
                    dataFiles,
                    object : ResultCallBack<KTServerResponse<PayFormResponse>> {
                        override fun onResult(value: KTServerResponse<PayFormResponse>) {
                            showLoading(false)

                            if (value.success) {
                                // Runs on every successful reply, before the response is checked
                                // for null. If the response is null, nothing else happens after
                                // the turn is released.
                                releaseReservationTurn()
                                if (value.response != null) {

                                    // The calendar entry is saved before either navigation path
                                    // runs.
                                    if (checkShowServiceField(mEvent?.allowSaveCalendar)){
                                        saveEventInDeviceManagerCalendar()
                                    }

                                    var withTicketValue = false
                                    try {
                                        // The total is converted to Double before the check. For
                                        // example, "1500.75" and "0.40" start payment, while "0"
                                        // goes straight to the events module. A value that fails
                                        // to convert is caught and leaves withTicketValue false.
                                        withTicketValue = (value.response?.valueTotal?.toDouble() ?: 0.0) > 0
                                    }catch (ex:Exception){
                                        ex.printStackTrace()
                                    }

                                    if(withTicketValue){
                                        startPayProcesss(value.response, value.message)
                                    }else{
                                        goToEventsModule()
                                    }

                                }
                            } else {
                                // A failed reply with no message shows nothing, and the loading
                                // view has already been hidden.
                                if (value.message != null) {
                                    showDialogResponse(value.message!!)
                                }

                            }
                        }

                    })
            }
        }
    }

    /**
     * Clears the DeviceCalendarManager singleton first, so no earlier event's data stays in it. A
     * missing hour defaults to 08:00:00, so a date D with no hour is formatted from "D 08:00:00".
     * An empty date, or an empty formatted result, skips init.
     */
    private fun saveEventInDeviceManagerCalendar() {
        DeviceCalendarManager.getInstance().cleanData()


        val title = mEvent!!.title
        val stringHour = if(mEvent?.hour.isNullOrEmpty()) "08:00:00" else mEvent!!.hour

        val dateSponso = if(mEvent?.date.isNullOrEmpty()) "" else Utils.getServerHourDateFormat(mEvent!!.date+" "+stringHour)
        if(!dateSponso.isNullOrEmpty()){

            DeviceCalendarManager.getInstance().init(true, dateSponso,"",title)

        }

    }

    /**
     * CLEAR_TOP removes any activities above an existing ClubMainNavigationActivity in the task.
     * The extras ask it to open My Events for the selected module, and finish closes this screen.
     */
    private fun goToEventsModule() {
        val intent = Intent(this, ClubMainNavigationActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(
            ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
            ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY
        )
        intent.putExtra(
            ClubMainNavigationActivity.EVENT_MODULE,
            eventContext!!.getIdModuleSelected()
        )
        startActivity(intent)
        finish()
    }

    /**
     * Does nothing when the pay response is null. Otherwise it shows the server message in a
     * dialog. Only the positive button continues to startPayActivity, and the negative button
     * leaves the user on this screen.
     */
    private fun startPayProcesss(
        reservationPayRes: PayFormResponse?,
        message: String?
    ) {
        if (reservationPayRes != null) {
            showMessageImage(
                message ?: "",
                getString(R.string.dialog_ok),
                R.drawable.ic_dialog_reservation,
                object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                    override fun doButtonPositive() {
                        startPayActivity(reservationPayRes)
                    }

                    override fun doButtonNegative() {
                    }
                },
                false
            )

        }
    }

    /**
     * Builds the navigation parameters and the rest of the pay setup from the server reply, hands
     * them to the PayManager singleton, and then opens ClubMainNavigationActivity on its pay
     * screen. Unlike goToEventsModule, it does not finish this activity.
     */
    internal fun startPayActivity(reservationPayRes: PayFormResponse?) {
        //Send to pay activity
        if (reservationPayRes != null && this.mEvent != null) {
            // The pay title is the event title and messagePayInscription on separate lines.
            var title = this.mEvent!!.title + "\n" + this.mEvent!!.messagePayInscription

            var navigationParams = HashMap<String, String>()
            navigationParams.put("action", this.eventAction!!.actionSetPayTypeEvent)
            navigationParams.put("IDEventoRegistro", reservationPayRes!!.idRegister ?: "")
            navigationParams.put("IDModulo", "" + eventContext!!.getIdModuleSelected())
            navigationParams.put(
                "Origen",
                EventsModuleContext.TypeFlowNavigation.PAY_NEW_RESERVATION.stringValue
            )
            // Guest reservation ids are joined with commas and no trailing separator. For example,
            // ["12","15"] becomes "12,15", and a null or empty list gives "".
            var idGuestReservationsForPay = ""

            if (reservationPayRes!!.idGuestReservationsForPay != null) {
                for (guestId in reservationPayRes!!.idGuestReservationsForPay) {
                    if (idGuestReservationsForPay.length > 0) {
                        idGuestReservationsForPay += ","
                    }
                    idGuestReservationsForPay += guestId

                }
            }
            navigationParams.put("IDReservaInvitadosParaPagar", idGuestReservationsForPay)
            navigationParams.put("IDTaloneraDisponible", reservationPayRes!!.idTicketAvalaible ?: "")

            var extraInfo = HashMap<String, Any>()
            extraInfo.put("IDModulo", eventContext!!.getIdModuleSelected())

            // Post fields para llenar en el formulario
            var postFields: HashMap<String, String?>? = null
            // postFields stays null when the server sends no post parameters, so PayManager gets
            // null rather than an empty map.
            if (reservationPayRes!!.postParameters != null) {
                postFields = HashMap<String, String?>()
                for (postField in reservationPayRes!!.postParameters) {
                    postFields.put(postField.key, postField.value)
                }
            }

            //Valores predefinidos
            var clubPayPercents: ArrayList<PayPercent?>? = null
            // Each server percent is converted to a PayPercent. clubPayPercents stays null when
            // percentsSystem is absent.
            if (reservationPayRes!!.percentsSystem != null) {
                clubPayPercents = ArrayList<PayPercent?>()
                for (payPercent in reservationPayRes!!.percentsSystem) {
                    clubPayPercents.add(payPercent.convertToClubPayPercent())
                }
            }
            // The confirm pay-type box is shown exactly when the server's dontShowConfirmPayType
            // flag does not pass checkShowServiceField.
            var showServiceTypeBox = !checkShowServiceField(reservationPayRes!!.dontShowConfirmPayType)

            // Arguments are positional, so any change to initPay's parameter list must keep this
            // order. The total is turned into a string by prefixing it with "". Recurrent payment
            // is enabled only when its flag is non-null and passes checkShowServiceField.
            PayManager.getInstance().initPay(
                this.mEvent?.payTypes,
                title,
                "" + reservationPayRes.valueTotal,
                reservationPayRes.valueTotalDescription,
                navigationParams,
                postFields,
                ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY,
                reservationPayRes!!.iapago?.convertToClubPaGo(),
                extraInfo,
                checkShowServiceField(reservationPayRes!!.allowPercentPaySystem),
                Utils.getStringText(
                    getString(R.string.pay_button),
                    reservationPayRes?.labelPayTotal
                ),
                Utils.getStringText(
                    getString(R.string.pay_percent_button),
                    reservationPayRes?.labelPercentPay
                ),
                clubPayPercents,
                Utils.checkShowServiceField(reservationPayRes!!.allowPayLater),
                reservationPayRes!!.labelPayLater,
                checkShowServiceField(reservationPayRes!!.allowBonusSystem),
                reservationPayRes!!.labelPayBonus,
                reservationPayRes!!.bonusSystem?.convertToClubBonusSystem(),
                reservationPayRes!!.wompiConfig?.convertToClubWompiConfig(),
                showServiceTypeBox,
                checkShowServiceField(reservationPayRes!!.skipConfirmScreen),
                reservationPayRes.iconHeaderPayWompiType,
                reservationPayRes.textHeaderPayWompiType,
                reservationPayRes.introTextPayType,
                reservationPayRes.valueToPayLabel,
                reservationPayRes.payCodeParams?.convertToClubPayCodeParams(),
                reservationPayRes.allowRecurrentPayment != null && checkShowServiceField(reservationPayRes.allowRecurrentPayment) ,
                checkShowServiceField(reservationPayRes.allowsElectronicBilling),
                reservationPayRes.labelElectronicBilling ?: "",
                reservationPayRes.payAuthChargeAccountParams?.convertToClubPayAuthChargeAccountParams(),
                reservationPayRes.webViewV2Params?.convertToClubPayWebViewV2Params()
            )

            // The same flags as goToEventsModule, but this intent opens the pay screen and carries
            // no module extra.
            val intent = Intent(this, ClubMainNavigationActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(
                ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY
            )
            startActivity(intent)

        }
    }

    /**
     * Fills the top texts from the reservation config, using string resources wherever a config
     * value is null. It then lists the selected elements, renders the guest rows, and shows the
     * total.
     */
    private fun setupEventInfo() {

        // The button label gets a default here, so it is set even when the event has no
        // reservation config.
        labelbuttonFullPaymentText = getString(R.string.event_reservation_select_guest)

        /*TOP INFO*/
        var startDate = ""
        var eventName = ""
        if(this.mEvent?.reservationEventConfig != null) {

            var selectGuestText = this.mEvent?.reservationEventConfig?.selectTextForPayGuest ?: getString(R.string.event_reservation_tickets_to_pay)
            textSelectGuest.text = selectGuestText

            var eventDate = this.mEvent?.reservationEventConfig?.reservationEventDate ?: ""
            eventName = this.mEvent?.reservationEventConfig?.reservationEventName ?: ""

            labelGuestMember =
                this.mEvent?.reservationEventConfig?.clubGuestLabel ?: getString(R.string.event_reservations_guest_type_club)
            labelGuestExternal =
                this.mEvent?.reservationEventConfig?.externalGuestLabel
                    ?: getString(R.string.event_reservations_guest_type_external)
            labelGuestExchange =
                this.mEvent?.reservationEventConfig?.exchangeGuestLabel
                    ?: getString(R.string.event_reservations_guest_type_exchange)

            formatMoneySymbol = this.mEvent?.reservationEventConfig?.moneySimbol ?: "$"
            allowDecimal = checkShowServiceField(this.mEvent?.reservationEventConfig?.showDecimalValue)
            hidePrices = checkShowServiceField(this.mEvent?.reservationEventConfig?.hidePrices)
            // Hiding prices also hides the container of the guests' total value.
            parentTotalValueGuests.visibility = if(hidePrices) View.GONE else View.VISIBLE

            mandatoryFullPayment = checkShowServiceField(this.mEvent?.reservationEventConfig?.mandatoryFullPayment)
            labelbuttonFullPaymentText = this.mEvent?.reservationEventConfig?.buttonFullPayment ?: getString(R.string.event_reservation_select_guest)

            // With full payment required, the prompt to pick guests to pay for is hidden, because
            // every guest is paid.
            if(mandatoryFullPayment){
                textSelectGuest.visibility = View.GONE
            }else{
                textSelectGuest.visibility = View.VISIBLE
            }

            startDate = eventDate
        }


        // BOTTOM INFO
        var subElementsListed = ""
        // One line per selected element. For example, element "Table A" with subElementLabel
        // "Seats" and a count of 3 gives "Table A (Seats:3)<br/>". The !! throws if
        // getElementsSelected returns null.
        var elementsSelected = mEventUserReservation!!.getElementsSelected()!!

        for (element in elementsSelected) {
            subElementsListed += "" + element.dataOriginElement.name + " (" + subElementLabel + ":" + element.countGuestSelecteds + ")<br/>"
        }

        // These strings hold <b> and <br/> tags and go through getSpannedText so that the tags
        // render.
        var textResStr = "<b>" + getString(R.string.events_reservation_name) + "</b><br/>" + clubMember?.memberName
        textReservation.text = getSpannedText(textResStr)

        var textElementStr = "<b>" +  Utils.getStringText(
            getString(R.string.event_reservation_elements),
            this.mEvent?.reservationEventConfig?.labelHeaderConfirmationReservation
        ) + ":</b><br/>" + eventName + "<br/> " + subElementsListed
        textElements.text = getSpannedText(textElementStr)

        // Plain text with "\n", not HTML, so this string does not go through getSpannedText.
        textDates.text = getString(R.string.event_reservation_dates) + ":\n" + startDate

        // paintGuests runs before the total, because under mandatoryFullPayment it sets
        // selectedForPay on every guest and the total reads those flags.
        paintGuests()

        //SHOW TOTAL TO PAY
        calculateValueAndSetButton()

    }

    /**
     * Rebuilds the guest list from scratch. removeAllViews keeps repeated calls from stacking
     * duplicate rows.
     */
    private fun paintGuests() {

        if (mEventUserReservation != null) {

            parentGuestAdded.removeAllViews()

            var guestListed = mEventUserReservation?.getListGuestSubElementsCount()!!

            for (guest in guestListed) {

                if (guest != null) {

                    // Inflated with a null parent. The row gets its layout params when addView
                    // puts it in parentGuestAdded.
                    var item = layoutInflater.inflate(
                        R.layout.item_event_reservation_guest_summary,
                        null
                    )
                    var textView = item.findViewById<TextView>(R.id.text)
                    var parentItem = item.findViewById<ViewGroup>(R.id.parent)
                    var checkBox = item.findViewById<CheckBox>(R.id.check)

                    var extraElementParent = item.findViewById<LinearLayout>(R.id.extraElementParent)

                    // Forcing selectedForPay to true changes the shared reservation, not just the
                    // view.
                    if(mandatoryFullPayment){
                        checkBox.visibility = View.GONE
                        guest.selectedForPay = true
                    }else{
                        checkBox.visibility = View.VISIBLE
                        // The checkbox state is set before its listener is attached, so this
                        // initial value does not trigger a recalculation.
                        checkBox.isChecked = guest.selectedForPay
                    }

                    // Guest types 0 and 3 use the member label, 1 the external label, any other the exchange label
                    var guestLabel = if (guest.type == 0) {
                        labelGuestMember
                    } else if (guest.type == 1) {
                        labelGuestExternal
                    } else if (guest.type == 3) {
                        labelGuestMember
                    } else {
                        labelGuestExchange
                    }

                    // The price uses the configured symbol and shows decimals only when
                    // allowDecimal is true. It appears only if hidePrices is false.
                    var strPrice = formatMoneySymbol + getPriceValue(guest.price, allowDecimal)

                    var strHidePrice = if (!hidePrices){ "<br/><b>" + getString(R.string.value_ticket) + ":</b> " + strPrice }else{""}

                    var guestStr = "<b>" + getString(R.string.name) + ":</b> " + guest.name + "<br/><b>" + getString(
                        R.string.res_event_guest_type
                    ) + ":</b> " + guestLabel + strHidePrice

                    // User type and modality lines are added only when the guest's form has a
                    // selection for them.
                    if (guest.formData?.selectedUserType != null) {
                        guestStr += "<br/><b>" + getString(R.string.user_type) + ":</b> " + (guest.formData?.selectedUserType?.name
                            ?: "")
                    }

                    if (guest.formData?.selectedModality != null) {
                        guestStr += "<br/><b>" + getString(R.string.modality) + ":</b> " + (guest.formData?.selectedModality?.name
                            ?: "")
                    }

                    textView.text = getSpannedText(guestStr)

                    // Extra elements
                    extraElementParent.removeAllViews()

                    // Guests with extra elements get a 2px gray divider, a bold header and then
                    // one text line per element.
                    if (!guest.extraElements.isNullOrEmpty()) {
                        val divider = View(this)
                        divider.setBackgroundColor(Color.GRAY)
                        divider.layoutParams =
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2) // 2px height
                        extraElementParent.addView(divider)

                        var labelExtraElements = getString(R.string.event_reservation_extra_elements)
                        val textHeader =   TextView(this)
                            textHeader.text = labelExtraElements
                            textHeader.setTypeface(null, Typeface.BOLD)
                            extraElementParent.addView(textHeader)

                        for (extraElement in guest.extraElements ?: emptyList()) {

                           extraElementParent.addView(createExtraElementView(extraElement))

                        }
                    }

                    // Toggling is wired only when the user may choose guests. A row tap flips the
                    // flag and sets the checkbox. When that changes the checkbox state, the
                    // checkbox listener also sets the flag and recalculates.
                    if (!mandatoryFullPayment) {
                        parentItem.setOnClickListener {
                            guest.selectedForPay = !guest.selectedForPay
                            checkBox.isChecked = guest.selectedForPay
                            calculateValueAndSetButton()
                        }

                        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                            guest.selectedForPay = isChecked
                            calculateValueAndSetButton()
                        }
                    }

                    // Each finished row is added in the order given by
                    // getListGuestSubElementsCount.
                    parentGuestAdded.addView(item)

                }

            }

        }

    }

    /**
     * Builds one styled line for an extra element. The name is bold and followed by ": " and the
     * value, but only when both are non-empty. The price in parentheses is added unless hidePrices
     * is true. For example, "Size", "L" and "$5" give "Size: L ($5)", while an empty name leaves
     * just " ($5)".
     */
    private fun createExtraElementView(extraElement: EventMemberExtraElementData): View {
        val extraElementTextView = TextView(this)

        val fullExtraElementInfo = SpannableStringBuilder()

        var extraElementName = extraElement.characteristicName ?: ""
        var optionSelectStr = extraElement.valuesStr ?: ""

        if (extraElementName.isNotEmpty()) {
            if (optionSelectStr.isNotEmpty()) {
                // Formatear el nombre de la característica en negrita
                val boldName = SpannableStringBuilder(extraElementName)
                boldName.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    extraElementName.length,
                    0
                )

                // Concatenar el nombre formateado, el símbolo y el valor seleccionado
                fullExtraElementInfo.append(boldName)
                fullExtraElementInfo.append(": ").append(optionSelectStr)
            }
        }

        if (!hidePrices){

            if(!extraElement.totalStr.isNullOrEmpty()){
                fullExtraElementInfo.append(" (" + extraElement.totalStr + ")")
            }

        }

        extraElementTextView.text = fullExtraElementInfo

        return extraElementTextView
    }

    /**
     * Adds up the price of each guest marked for payment plus the totalNumber of each of that
     * guest's extra elements. For example, guests at 100 and 50, with a 20 extra on the first and
     * only the first selected, give 120. If an exception occurs partway, the sum reached so far is
     * still shown.
     */
    private fun calculateValueAndSetButton() {
        var valueToPay = 0.0
        var selected = false

        try{

            var guestListedForCalculate = mEventUserReservation?.getListGuestSubElementsCount()!!


            for (guest in guestListedForCalculate) {

                if (guest != null) {
                    if (guest.selectedForPay) {
                        selected = true
                        valueToPay += guest.price?.toDouble() ?: 0.0

                        // Calcular extra elements
                        if(guest.extraElements != null && !guest.extraElements.isNullOrEmpty()){
                            for (extraElement in guest.extraElements ?: emptyList()) {
                                valueToPay +=extraElement.totalNumber
                            }
                        }


                    }
                }

            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }

        // Under full payment the label is fixed. Otherwise it switches between pay and
        // select-guest depending on whether any guest is selected.
        if(this.mandatoryFullPayment){
            payButton.text = labelbuttonFullPaymentText
        }else{
            if (selected) {
                payButton.text = getString(R.string.event_reservation_pay)
            } else {
                payButton.text = getString(R.string.event_reservation_select_guest)
            }
        }

        // The total line follows hidePrices, the same as the prices on the guest rows.
        if (!hidePrices){
            textPay.visibility = View.VISIBLE
            textPay.text = getString(R.string.event_reservation_total_price) + " " + formatMoneySymbol + getPriceValue(valueToPay, allowDecimal)

        }else{
            textPay.visibility = View.GONE
        }

    }

}
