/*
 * Lets each guest of an event reservation pick extra elements (characteristics with selectable
 * values) in one of two flows, then either continues to a summary or posts the choices. onCreate
 * reads the guests, the reservation and the reservation rows from the shared eventContext and
 * picks the flow. It then sets price formatting, builds the adapter and configures texts and
 * rules, and the last step loads the extra-element configuration into elementExtraList. Adding an
 * element hands a copy of that configuration and the tapped guest to another screen through
 * eventContext; an OK result only refreshes the list and copies nothing back here. The send button
 * checks mandatory selections first, then branches on the flow.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.adapters.EventReservationExtraElementsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventExtraElementType
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberExtraElementData
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberExtraElementResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberExtraElementValueResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationData
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Uses inherited members such as eventContext, mEvent, eventAction, eventsRepository, showLoading
 * and mTurnTimerTextView, some of which onCreate assigns from this screen's layout.
 */
class EventReservationExtraElementsMainActivity : EventReservationTurnActivity() {


    /**
     * CREATE_FLOW reads its settings from mEvent, shows the clock and goes on to the summary;
     * MY_INSCRIPTIONS_FLOW reads them from eventReservations, hides the clock and submits the
     * selections to the server.
     */
    enum class ExtraElementsFlow {
        CREATE_FLOW,
        MY_INSCRIPTIONS_FLOW
    }
    private lateinit var recyclerGuest: RecyclerView
    private lateinit var intro: TextView
    private lateinit var send: Button
    private lateinit var addExtraElementsLauncher: ActivityResultLauncher<Intent>
    private var adapterMembers: EventReservationExtraElementsAdapter? = null
    /**
     * Reservation rows used only in MY_INSCRIPTIONS_FLOW; each is paired with a guest whose id
     * equals the row's guest id when the request JSON is built.
     */
    private var eventReservationsForPay: List<EventReservationData>? = null
    private var eventReservations: EventsReservationMember? = null
    /**
     * The same list instance is handed to the adapter, so it must be assigned before setupAdapter
     * runs; changes made to a guest's extraElements show after notifyDataSetChanged.
     */
    private var eventMemberList: List<EventGuest> = listOf()
    /**
     * Configuration filled by getConfigurationItems; validation, onClickAddElement and
     * preloadElements all read it, so until the request returns it is empty.
     */
    private val elementExtraList: MutableList<EventMemberExtraElementResponse> = mutableListOf()
    var clubMember: ClubMember? = null
    private var messageMustSelect = ""
    /**
     * Stays true until setupConfigurationFlow replaces it with the flow's configured flag.
     */
    private var mandatorySelectExtra = true
    /**
     * Must be set before setupPriceFormatValues and setupConfigurationFlow, which both branch on
     * it.
     */
    private lateinit var flow: ExtraElementsFlow
    /**
     * These three values are passed to the adapter when it is built, so they are filled in by
     * setupPriceFormatValues before setupAdapter.
     */
    var hidePrices = false
    var allowDecimal = false
    var formatMoneySymbol: String = "$"
    private lateinit var clockContainerParent: RelativeLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_event_reservation_extra_elements_main)
        super.onCreate(savedInstanceState)

        parentClubLayout = findViewById(R.id.parentLayout)

        // Both inherited references point at the same root layout.
        parentViews = parentClubLayout
        loading = findViewById(R.id.mServiceProgressView)
        recyclerGuest = findViewById(R.id.recyclerGuest)
        intro = findViewById(R.id.introHeader)
        intro = findViewById(R.id.introHeader)
        send = findViewById(R.id.send)
        mTurnTimerTextView = findViewById(R.id.timerTextView)
        clockContainerParent = findViewById(R.id.clockContainerParent)

        setupClubInfo(true, null)

        mContext?.let {
            // The !! throws if getMemberInfo returns null while mContext is present.
            clubMember = it.getMemberInfo(null)!!
        }

        // A missing list falls back to an empty one; if eventContext is null, the field defaults
        // above stay in place.
        eventContext?.let {
            eventMemberList = it.listTmpSelectedForExtraElements ?: mutableListOf()
            eventReservations = it.reservationMemberTmpSelectedForExtraElements
            eventReservationsForPay = it.listReservationDataForExtraElements ?: mutableListOf()
        }



        flow = eventContext?.flowForExtraElements ?: ExtraElementsFlow.CREATE_FLOW

        // The order matters. The formatting values feed the adapter's constructor, and the adapter
        // must exist before setupConfigurationFlow, whose preload callback calls
        // notifyDataSetChanged on it.
        setupPriceFormatValues()
        setupAdapter()

        setupConfigurationFlow()

        // Registered in onCreate, before the activity starts, as the result API requires; a
        // cancelled result leaves the list untouched.
        addExtraElementsLauncher = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                adapterMembers?.notifyDataSetChanged()
            }
        }


        send.setOnClickListener {

            // With no guests, a tap does nothing: no validation message, no navigation and no
            // request.
            if (eventMemberList.isNotEmpty()) {

                for (member in eventMemberList) {

                    // Every member must have at least one of the required extra elements
                    if (mandatorySelectExtra) {

                        // A guest with no extras fails at once; otherwise it passes if any of its
                        // elements has the idCharacteristic of a required configuration entry.
                        // Example: required entries A and B, guest holds only B, so it passes; a
                        // guest holding only a non-required C fails.
                        if (member.extraElements.isNullOrEmpty()) {
                            showDialogResponse(messageMustSelect)
                            return@setOnClickListener
                        } else {
                            var checkMemberHasExtras = false
                            for (extra in elementExtraList) {

                                if (checkShowServiceField(extra.required)) {

                                    val extraForMember = member.extraElements ?: mutableListOf()

                                    for (resMember in extraForMember) {
                                        if (resMember.idCharacteristic == extra.idCharacteristic) {
                                            checkMemberHasExtras = true
                                        }
                                    }
                                }

                            }

                            if (!checkMemberHasExtras) {
                                showDialogResponse(messageMustSelect)
                                return@setOnClickListener
                            }
                        }
                    }

                }

                // The first guest that fails validation returns from the listener above, so this
                // point is reached only when all guests passed.
                when (flow) {
                    ExtraElementsFlow.CREATE_FLOW -> {
                        nextSummaryReservation()
                    }

                    ExtraElementsFlow.MY_INSCRIPTIONS_FLOW -> {
                        val baseItems = eventReservationsForPay
                        var jsonItemsResult = ""
                        var idsResult = ""
                        // Builds one JSON object per reservation row that has a matching guest.
                        // Example: rows R1 (guest g1) and R2 (guest g9, not in the list) give
                        // [{"IDReserva":"R1","Adicionales":...}], while idsResult is "R1,R2",
                        // since it includes every row.
                        if (baseItems != null && baseItems.isNotEmpty()) {
                            for (eventData in baseItems) {

                                for (member in eventMemberList) {

                                    if (member.id == eventData.guest?.id) {
                                        if (jsonItemsResult.isNotEmpty()) {
                                            jsonItemsResult += ","
                                        }

                                        jsonItemsResult += "{" +
                                                "\"IDReserva\":\"${eventData.idReservation}\"," +
                                                "\"Adicionales\":" +
                                                "${member.getExtraElementsJsonFormat()}" +
                                                "}"
                                    }
                                }


                                if (idsResult.isNotEmpty()) {
                                    idsResult += ","
                                }

                                idsResult += eventData.idReservation

                            }
                        }

                        // With no rows or no matches the array is "[]", and it is still sent.
                        val extraElementsJSONStringArray = "[$jsonItemsResult]"

                        // Missing event or register ids are sent as empty strings.
                        sendDataToServer(
                            extraElementsJSONStringArray,
                            eventReservations?.idEvent ?: "",
                            eventReservations?.idRegister ?: "",
                            idsResult
                        )
                    }
                }

            }
        }

    }

    /**
     * The money symbol defaults to "$" when the config gives none; the decimal and hide-price
     * flags go through checkShowServiceField.
     */
    private fun setupPriceFormatValues() {
        when (flow) {
            ExtraElementsFlow.CREATE_FLOW ->{
                formatMoneySymbol = mEvent?.reservationEventConfig?.moneySimbol ?: "$"
                allowDecimal = checkShowServiceField(mEvent?.reservationEventConfig?.showDecimalValue)
                hidePrices = checkShowServiceField(mEvent?.reservationEventConfig?.hidePrices)
            }

            ExtraElementsFlow.MY_INSCRIPTIONS_FLOW ->{
                formatMoneySymbol = eventReservations?.reservationEventConfig?.moneySimbol ?: "$"
                allowDecimal = checkShowServiceField(eventReservations?.reservationEventConfig?.showDecimalValue)
                hidePrices = checkShowServiceField(eventReservations?.reservationEventConfig?.hidePrices)
            }
        }
    }

    /**
     * Sets the button label, clock visibility, intro text, validation message and mandatory flag
     * for the current flow, then requests the configuration.
     */
    private fun setupConfigurationFlow() {
        when (flow) {
            ExtraElementsFlow.CREATE_FLOW -> {
                send.text = getString(R.string.continue_text)

                clockContainerParent.visibility = View.VISIBLE

                intro.text = Utils.getStringText(
                    getString(R.string.event_reservation_extra_elements_intro),
                    mEvent?.reservationEventConfig?.headerExtras
                )

                messageMustSelect = Utils.getStringText(
                    getString(R.string.event_reservation_extra_elements_must_selection),
                    mEvent?.reservationEventConfig?.extrasMandatoryMessage
                )
                mandatorySelectExtra =
                    checkShowServiceField(mEvent?.reservationEventConfig?.extrasMandatory)

                // In CREATE_FLOW any earlier selections are cleared in place on the guest objects,
                // so the screen starts with nothing chosen.
                for (member in eventMemberList) {
                    if (!member.extraElements.isNullOrEmpty()) {
                        member.extraElements?.clear()
                    }
                }

                mEvent?.let {
                    // The completion is empty here because the selections were just cleared and
                    // there is nothing to preload.
                    getConfigurationItems(it.idEvent ?: "") {
                    }
                }
            }

            ExtraElementsFlow.MY_INSCRIPTIONS_FLOW -> {
                send.text = getString(R.string.pay_button)

                clockContainerParent.visibility = View.GONE

                intro.text = Utils.getStringText(
                    getString(R.string.event_reservation_extra_elements_intro),
                    eventReservations?.reservationEventConfig?.headerExtraServices
                )

                messageMustSelect = Utils.getStringText(
                    getString(R.string.event_reservation_extra_elements_must_selection),
                    eventReservations?.reservationEventConfig?.messageRequiredExtraServices
                )

                mandatorySelectExtra =
                    checkShowServiceField(eventReservations?.reservationEventConfig?.requiredExtraServices)

                eventReservations?.let {
                    // The completion runs after the request finishes; on failure elementExtraList
                    // stays empty, so preloadElements returns without changes.
                    getConfigurationItems(it.idEvent ?: "") {
                        for (member in eventMemberList) {
                            preloadElements(member)
                        }
                    }
                }
            }

        }
    }

    private fun setupAdapter() {

        adapterMembers = EventReservationExtraElementsAdapter(
            eventMemberList,
            formatMoneySymbol,
            allowDecimal,
            hidePrices,
            object : EventReservationExtraElementsAdapter.OnEventsExtraElementsListener {

                // Tapping a guest row does nothing.
                override fun onClickMember(eventMember: EventGuest) {

                }

                override fun onClickDeleteExtraElement(
                    eventMember: EventGuest,
                    extraElementData: EventMemberExtraElementData
                ) {

                    // A guest with no element list is left as is.
                    val listElements = eventMember.extraElements ?: return

                    // Matches are gathered first and removed afterwards, because removing from the
                    // list while iterating it would throw ConcurrentModificationException. Every
                    // element with the same idCharacteristic goes, not just the tapped instance.
                    val listToRemove: MutableList<EventMemberExtraElementData> = mutableListOf()

                    for (element in listElements) {

                        if(element.idCharacteristic==extraElementData.idCharacteristic){
                            listToRemove.add(element)
                        }
                    }

                    listElements.removeAll(listToRemove)

                    adapterMembers?.notifyDataSetChanged()

                }

                override fun onClickAddElement(eventMember: EventGuest) {
                    // Without eventContext, or before the configuration has loaded, tapping add
                    // does nothing.
                    eventContext?.let { eventsModuleContext ->
                        if (elementExtraList.isNotEmpty()) {

                            // Each configuration entry and its values are rebuilt as new objects,
                            // so the other screen gets instances separate from elementExtraList,
                            // holding only the fields listed here.
                            val listForSend = elementExtraList.map { extra ->
                                EventMemberExtraElementResponse(
                                    idCharacteristic = extra.idCharacteristic,
                                    fieldType = extra.fieldType,
                                    fieldLabel = extra.fieldLabel,
                                    required = extra.required,
                                    maxSelection = extra.maxSelection,
                                    values = extra.values?.map { response ->
                                        EventMemberExtraElementValueResponse(
                                            idValue = response.idValue,
                                            option = response.option,
                                            price = response.price,
                                            soldOut = response.soldOut
                                        )
                                    }
                                )
                            }

                            // The configuration and the tapped guest are passed through the shared
                            // context, not as intent extras.
                            eventsModuleContext.listExtraElementsResponse = listForSend
                            eventsModuleContext.memberTmpSelectedForExtraElements = eventMember

                            val intent =
                                Intent(this@EventReservationExtraElementsMainActivity, EventReservationAddExtraElementActivity::class.java)

                            addExtraElementsLauncher.launch(intent)

                        }

                    }

                }

            }, colorClub
        )

        recyclerGuest.adapter = adapterMembers
        adapterMembers?.notifyDataSetChanged()

    }

    /**
     * This screen is not finished, so back navigation returns to it.
     */
    private fun nextSummaryReservation() {
        val intent =
            Intent(this, EventReservationSummaryActivity::class.java)
        startActivity(intent)
    }

    /**
     * Clears elementExtraList, then requests the configuration for the given event id. When the
     * repository, action or context is missing, no request is made and completion is never called.
     */
    private fun getConfigurationItems(item: String, completion: () -> Unit) {

        val eventsRepository = this.eventsRepository ?: return

        elementExtraList.clear()

        showLoading(true)
        val action = eventAction
        if (action != null && eventContext != null) {

            eventsRepository.getGuestExtraElementsConfig(
                action.actionGetMemberGuestExtraElements ?: "",
                eventContext?.idModuleSelected.toString(),
                item, object : ResultCallBack<KTServerResponse<List<EventMemberExtraElementResponse>>> {

                    // Runs once the request finishes; it hides the loading view before handling
                    // the result.
                    override fun onResult(value: KTServerResponse<List<EventMemberExtraElementResponse>>) {
                        showLoading(false)
                        // On failure a dialog shows only if the server sent a message, and the
                        // list stays empty.
                        if (value.success) {
                            value.response?.let {
                                elementExtraList.addAll(it)
                            }
                        } else {
                            value.message?.let {
                                showDialogResponse(it)
                            }
                        }

                        // Called after both success and failure, so callers must handle an empty
                        // configuration.
                        completion()
                    }
                }
            )


        }
    }

    /**
     * idsReservations is not sent in the request; it goes only to the success listener.
     */
    private fun sendDataToServer(
        jsonString: String,
        idEvent: String,
        idEventReservation: String,
        idsReservations: String
    ) {
        val eventsRepository = this.eventsRepository ?: return

        showLoading(true)
        val action = eventAction
        if (action != null && eventContext != null) {

            eventsRepository.registerExtraElementsForMembers(
                action.actionSetMemberGuestExtraElements ?: "",
                eventContext?.idModuleSelected.toString(),
                idEvent,
                idEventReservation,
                jsonString,
                object : ResultCallBack<KTServerResponse<Any>> {

                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)

                        // On success a one-button dialog shows the server message, and its
                        // listener receives the reservation ids and this activity.
                        if (value.success) {

                            showMessageOneButton(value.message ?: "",
                                R.string.dialog_ok,
                                sendDataToServerResultListener(idsReservations, this@EventReservationExtraElementsMainActivity), false)

                        } else {
                            // A failure without a message shows nothing and leaves the screen as
                            // it was.
                            value.message?.let {
                                showDialogResponse(it)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Restores existing selections by resolving each stored value id against the loaded
     * configuration into full value objects added to itemsSelected. Matches require equal
     * idCharacteristic and equal field type; itemsSelected is appended to, not reset, and element
     * types other than RADIO and CHECKBOX are skipped.
     */
    private fun preloadElements(memberToLoad: EventGuest?) {

        val member = memberToLoad ?: return

        val memberElements = member.extraElements ?: return
        // Needs both saved elements and a loaded configuration; otherwise nothing is shown or
        // changed.
        if (memberElements.isNotEmpty() && elementExtraList.isNotEmpty()) {

            showLoading(true)

            for (extra in elementExtraList) {
                for (element in memberElements) {
                    if (extra.idCharacteristic == element.idCharacteristic && extra.getFieldTypeExtra()==element.fieldType) {
                        when(extra.getFieldTypeExtra()){
                            EventExtraElementType.RADIO->{
                                //RADIO
                                val listValues = extra.values ?: mutableListOf()
                                // For RADIO, valuesIdStr holds one value id, and every configured
                                // value with that id is added.
                                val selectionId =element.valuesIdStr
                                if (!selectionId.isNullOrEmpty()) {
                                    for (value in listValues) {
                                        if (value.idValue==selectionId) {
                                            val valueExtra = EventMemberExtraElementValueResponse(
                                                value.idValue,
                                                value.option,
                                                value.price,
                                                value.soldOut
                                            )
                                            element.itemsSelected.add(valueExtra)
                                        }
                                    }
                                }

                            }

                            EventExtraElementType.CHECKBOX->{
                                //CHECKBOX
                                val listValues = extra.values ?: mutableListOf()
                                val selectionId =element.valuesIdStr
                                if (!selectionId.isNullOrEmpty()) {
                                    // For CHECKBOX, valuesIdStr is a comma-separated id list; "3,
                                    // 7" becomes ["3","7"] after trimming, and each configured
                                    // value whose id appears is added.
                                    val selectionIdList = selectionId.split(",").map { it.trim() }
                                    for (value in listValues) {

                                        for (id in selectionIdList) {
                                            if (value.idValue==id) {
                                                val valueExtra = EventMemberExtraElementValueResponse(
                                                    value.idValue,
                                                    value.option,
                                                    value.price,
                                                    value.soldOut
                                                )
                                                element.itemsSelected.add(valueExtra)
                                            }
                                        }
                                    }
                                }

                            }

                            else->{


                            }
                        }


                    }
                }
            }

            // The loading view is shown and hidden within this same synchronous pass, and the
            // adapter is refreshed to show the restored selections.
            adapterMembers?.notifyDataSetChanged()
            showLoading(false)
        }
    }

}
