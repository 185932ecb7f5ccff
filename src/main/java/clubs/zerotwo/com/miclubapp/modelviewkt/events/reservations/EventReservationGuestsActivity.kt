/*
 * Lets a member fill the guest slots of an event reservation, one slot per sub-element counted in
 * the shared reservation, with a member, external or exchange guest, with himself, or, when
 * configured, with a forced group made of an owner and associates. onCreate binds the views, reads
 * the event configuration through setupEventInfo and registers three result launchers. The picker
 * screens hand their choice back through the shared eventContext, which the launcher callbacks
 * read before passing the guest to addGuest. Single guests go through server validation and then
 * get a price, either from the server or from the config, before they are stored in
 * mEventUserReservation at slot posGuestTmpForFill. After every change paintGuests redraws all
 * slots from that reservation and decides whether the next button shows, which leads to extra
 * elements or to the summary.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberAssociate
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberAssociatesResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventUserReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsPriceGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.toGuestTypeString
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.getPriceValue
import clubs.zerotwo.com.miclubapp.utils.getSpannedText
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Uses the inherited eventContext, mEvent, eventAction, eventsRepository, showLoading and dialog
 * helpers; the reservation being edited comes from eventContext.userReservation.
 */
class EventReservationGuestsActivity : EventReservationTurnActivity() {

    lateinit var guestMemberRadioGroup    : RadioGroup
    lateinit var yesRadioBtn    : RadioButton
    lateinit var noRadioBtn     : RadioButton
    lateinit var titleGuestSection: TextView

    lateinit var cancelButton : Button
    lateinit var nextStep: Button
    lateinit var textReservation: TextView
    lateinit var parentElements: ViewGroup
    lateinit var parentGuestsSelection: ViewGroup
    lateinit var parentGuestsSelected: ViewGroup
    lateinit var parentGuestSectionSelector: LinearLayout
    lateinit var parentGuestAdded: ViewGroup
    lateinit var parentLayout: ViewGroup

    lateinit var mServiceProgressView : View

    val SELECT_GUEST = 1771
    val CREATE_GUEST = 1772

    /**
     * Slot index where the next guest from a picker screen, or the member added as himself, is
     * written; openMemberGuest sets it and every change of the yes/no radio resets it to 0.
     */
    var posGuestTmpForFill: Int = 0

    lateinit var addedGuestAddedHeader: TextView

    /**
     * Shared reservation whose listGuestSubElementsCount has countSubElements slots, where a null
     * entry is a free slot, and whose countFillGuests counts the filled ones.
     */
    var mEventUserReservation : EventUserReservation? = null

    var subElementLabel = ""

    var labelGuestMember = ""
    var labelGuestExternal = ""
    var labelGuestExchange = ""
    var formatMoneySymbol = "$"
    var allowDecimal : Boolean = false
    /**
     * When true each guest's price comes from a server call; otherwise it comes from the fixed
     * per-type values in the event config.
     */
    var allowCalculatePriceByGuest : Boolean = false
    var clubMember: ClubMember? = null
    var hideMemberGuest
            : Boolean = false
    var hideExternalGuest: Boolean = false
    var hideExchangeGuest : Boolean = false
    var hidePrices: Boolean = false
    /**
     * When set, the owner and his associates are preloaded as one forced group, and a member
     * picked later brings his associates along as another group.
     */
    private var forceOwnerAndAssociates: Boolean = false

    var showAddMemberGuestSection : Boolean = false
    var addExtraElementsForGuest: Boolean = false

    /**
     * Read from the VALIDATE_ALL_SELECTED extra: true means next shows only when every slot is
     * filled, false means one filled slot is enough.
     */
    private var validateAllGuestsSelected: Boolean = true
    private lateinit var labelSelectGuest: String

    private lateinit var selectMemberExchangeGuestLauncher: ActivityResultLauncher<Intent>
    private lateinit var createExternalGuestLauncher: ActivityResultLauncher<Intent>
    private lateinit var formMemberGuestLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_event_reservation_guest_list)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)
        textReservation = findViewById(R.id.textView)
        parentElements = findViewById(R.id.parent_elements)
        parentGuestsSelection = findViewById(R.id.parent_guests)
        mTurnTimerTextView = findViewById(R.id.timerTextView)
        cancelButton = findViewById(R.id.cancel)

        parentGuestsSelected = findViewById(R.id.parent_added)
        parentGuestAdded = findViewById(R.id.guest_added)
        parentGuestsSelected.visibility= View.GONE
        nextStep = findViewById(R.id.next)

        addedGuestAddedHeader = findViewById(R.id.addedGuestAddedHeader)
        parentGuestSectionSelector = findViewById(R.id.parentGuestSectionSelector)
        titleGuestSection = findViewById(R.id.titleGuestSection)
        guestMemberRadioGroup = findViewById(R.id.guestMemberRadioGroup)
        yesRadioBtn = findViewById(R.id.yesRadioBtn)
        noRadioBtn = findViewById(R.id.noRadioBtn)

        setupClubInfo(true, null)
        labelSelectGuest = getString(R.string.event_reservations_guest_choose)

        // A missing extra counts as true, the strict rule.
        validateAllGuestsSelected = intent.getBooleanExtra(VALIDATE_ALL_SELECTED, true)

        if (mContext!= null)
            clubMember = mContext?.getMemberInfo(null)!!

        val contextBundle = eventContext
        // Without an eventContext the reservation stays null, setupEventInfo is skipped and no
        // slots are ever drawn.
        if (contextBundle != null) {
            mEventUserReservation = contextBundle.userReservation
            subElementLabel = mEvent?.reservationEventConfig?.nameSubelement?: ""
        }

        if (mEvent != null && mEventUserReservation != null) {
            setupEventInfo()
        }

        // Extras come next only when the config allows them; otherwise the flow goes straight to
        // the summary.
        nextStep.setOnClickListener {
            if (addExtraElementsForGuest) {
                goToExtraElements()
            } else {
                nextSummaryReservation()
            }
        }

        cancelButton.setOnClickListener {
            finish()
        }

        // The launchers are registered in onCreate because AndroidX needs registration before the
        // activity starts. The pickers return their choice through eventContext, not through the
        // result Intent.
        selectMemberExchangeGuestLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val bundle = eventContext
                    if (bundle != null) {
                        val member = bundle.memberTmpSelectedForReservation
                        if (member != null) {
                            // In forced mode the picked member is added as a manual group together
                            // with his associates; if there are too few slots, the empty onBlocked
                            // leaves the page unchanged.
                            if (forceOwnerAndAssociates) {
                                fetchAssociatesAndBuildGroup(
                                    member.id, member.type, member.name, member.document,true) {}
                            } else {
                                addGuest(member)
                            }
                        }
                    }
                }
            }

        createExternalGuestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val bundle = eventContext
                if (bundle != null) {
                    val member = bundle.memberTmpExternalForReservation
                    if (member != null) {
                        addGuest(member)
                    }
                }
            }
        }

        // Runs after the dynamic form for the member as his own guest; the form answers are read
        // from eventContext and attached to a type 3 guest.
        formMemberGuestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val formData = eventContext?.memberGuestFormData
                val idMember = clubMember?.idMember
                val name = clubMember?.memberName?: ""
                val document = clubMember?.identificationNumber?: ""
                val guestLocalId = getUniqueGuestId()

                // type 3: the member himself as guest
                val eventGuest = EventGuest(idMember!!, name, document, "", 3)
                eventGuest.formData = formData
                eventGuest.localId = guestLocalId

                // The guest is stored only after validation and pricing both succeed.
                validateGuestCalculatePrice(eventGuest) {
                    addGuest(eventGuest)
                }
            } else if (result.resultCode == RESULT_CANCELED) {
                // Cancelling the form clears the radio selection, which fires the listener with -1
                // and hides the slots and the next button.
                guestMemberRadioGroup.clearCheck()
            }
        }

        guestMemberRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            posGuestTmpForFill = 0

            when(checkedId) {
                R.id.yesRadioBtn -> {
                    if (yesRadioBtn.isChecked) {
                        // The dynamic form is shown first when configured; otherwise the member is
                        // validated and added to slot 0 at once.
                        if (
                            Utils.checkShowServiceField(mEvent?.reservationEventConfig?.allowDynamicFormMemberGuest)
                        ) {
                            val intent =
                                Intent(this, EventReservationGuestMemberFormActivity::class.java)

                            formMemberGuestLauncher.launch(intent)
                        } else {
                            val idMember = clubMember?.idMember
                            val name = clubMember?.memberName?: ""
                            val document = clubMember?.identificationNumber?: ""
                            val guestLocalId = getUniqueGuestId()

                            val eventGuest = EventGuest(idMember!!, name, document, "", 3)
                            eventGuest.localId = guestLocalId

                            validateGuestCalculatePrice(eventGuest) {
                                addGuest(eventGuest)
                            }
                        }
                    }
                }
                R.id.noRadioBtn -> {
                    if (noRadioBtn.isChecked) {
                        if (mEventUserReservation != null) {
                            // Answering no removes the member's own type 3 guest if there is one;
                            // removeGuest repaints, so the listener returns there. If there is no
                            // such guest, the slots are drawn now, because they were held back
                            // while the question was open.
                            if (mEventUserReservation!!.listGuestSubElementsCount.isNotEmpty()) {
                                val memberId = clubMember?.idMember
                                for (guest in mEventUserReservation!!.listGuestSubElementsCount) {
                                    if (guest != null && guest.type == 3 && guest.id == memberId) {
                                        removeGuest(guest, 0)
                                        return@setOnCheckedChangeListener
                                    }
                                }
                                addElementsVisuals()
                            }
                        }
                    }
                }
                -1 -> {
                    // RadioGroup passes -1 when its check is cleared, as after a cancelled form.
                    // All slot views are dropped and next stays hidden until yes or no is chosen
                    // again.
                    parentGuestsSelection.removeAllViews()
                    parentGuestAdded.removeAllViews()
                    parentGuestsSelected.visibility= View.GONE
                    nextStep.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Validates the guest on the server and then prices it, calling callBack only when both steps
     * succeed. A failed validation shows the message and checks no, and the listener then draws
     * the slots without the self guest.
     */
    private fun validateGuestCalculatePrice(
        eventGuest: EventGuest,
        callBack: () -> Unit
    ) {
        validateGuestInReservation(eventGuest) { result, message ->
            if (result) {
                // if enable reservationEventConfig.allowCalculatePriceByGuest then calculate price for guest
                if (allowCalculatePriceByGuest) {
                    calculateGuestIPriceReservation(eventGuest) { success, priceMessage, priceGuest ->
                        if (success) {
                            eventGuest.price = priceGuest?.price
                            callBack()
                        } else {
                            // A pricing failure shows its message and adds nothing, so the radio
                            // stays on yes.
                            showMessageOneButton(priceMessage ?: "", R.string.accept)
                        }
                    }
                } else {
                    // Without per-guest pricing this path gives the member guest value, since it
                    // only serves the member as his own guest.
                    eventGuest.price = mEvent?.reservationEventConfig?.valueMemberGuest
                    callBack()
                }
            } else {
                showMessageOneButton(message?: "", R.string.accept)
                noRadioBtn.isChecked = true
            }
        }
    }

    private fun nextSummaryReservation() {
        val intent = Intent(this, EventReservationSummaryActivity::class.java)
        startActivity(intent)
    }

    /**
     * Copies the filled slots in slot order, skipping free ones, into eventContext and opens the
     * extra elements screen in its create flow. Next is only visible after paintGuests has drawn
     * from a non-null reservation.
     */
    private fun goToExtraElements() {
        val extra : ArrayList<EventGuest> = arrayListOf()
        val size = mEventUserReservation!!.countSubElements
        for (i in (0 until size)) {
            val guest = mEventUserReservation?.listGuestSubElementsCount?.get(i)
            if (guest != null) {
                extra.add(guest)
            }
        }
        eventContext?.flowForExtraElements = EventReservationExtraElementsMainActivity.ExtraElementsFlow.CREATE_FLOW
        eventContext?.listTmpSelectedForExtraElements = extra
        startActivity(Intent(this@EventReservationGuestsActivity, EventReservationExtraElementsMainActivity::class.java))
    }

    /**
     * Copies labels, the money format and flags from reservationEventConfig. Without that config
     * the fields keep their defaults: empty labels, every guest type shown, and fixed prices.
     */
    private fun setupEventInfo() {
        if (mEvent?.reservationEventConfig != null) {
            labelGuestMember = mEvent?.reservationEventConfig?.clubGuestLabel ?: getString(R.string.event_reservations_guest_type_club)
            labelGuestExternal = mEvent?.reservationEventConfig?.externalGuestLabel ?: getString(R.string.event_reservations_guest_type_external)
            labelGuestExchange = mEvent?.reservationEventConfig?.exchangeGuestLabel ?: getString(R.string.event_reservations_guest_type_exchange)

            addedGuestAddedHeader.text = Utils.getStringText(getString(R.string.event_reservations_guest_added), mEvent?.reservationEventConfig?.titleListAdded)

            formatMoneySymbol = mEvent?.reservationEventConfig?.moneySimbol ?: "$"
            allowDecimal = checkShowServiceField(mEvent?.reservationEventConfig?.showDecimalValue)
            allowCalculatePriceByGuest = checkShowServiceField(mEvent?.reservationEventConfig?.allowCalculatePriceByGuest)
            hideMemberGuest = checkShowServiceField(mEvent?.reservationEventConfig?.hideMemberGuest)
            hideExternalGuest = checkShowServiceField(mEvent?.reservationEventConfig?.hideExternalGuest)
            hideExchangeGuest = checkShowServiceField(mEvent?.reservationEventConfig?.hideExchangeGuest)
            hidePrices = checkShowServiceField(mEvent?.reservationEventConfig?.hidePrices)

            // show member guest or not
            showAddMemberGuestSection = checkShowServiceField(mEvent?.reservationEventConfig?.allowChooseElementForMember)

            // allow next step go to add extra elements for guests
            addExtraElementsForGuest = checkShowServiceField(mEvent?.reservationEventConfig?.allowExtras)
            cancelButton.visibility = if(checkShowServiceField(mEvent?.reservationEventConfig?.showButtonCancelGuestSelection)) View.VISIBLE else View.GONE

            // An empty or missing config label falls back to the built-in text.
            labelSelectGuest = if (mEvent?.reservationEventConfig?.labelChooseGuestTypeInGuestSelection.isNullOrEmpty()) {
                getString(R.string.event_reservations_guest_choose)
            } else {
                mEvent?.reservationEventConfig?.labelChooseGuestTypeInGuestSelection?: ""
            }

            forceOwnerAndAssociates = checkShowServiceField(mEvent?.reservationEventConfig?.forceOwnerAndAssociatesReservation)
        }
        // The yes/no question about the member as his own guest shows only when
        // allowChooseElementForMember is set.
        parentGuestSectionSelector.visibility = if(showAddMemberGuestSection) View.VISIBLE else View.GONE

        titleGuestSection.text = Utils.getStringText(getString(R.string.one_element_is_for_you), mEvent?.reservationEventConfig?.labelChooseElementForMember)

        val reservationText = "<b>" + getString(R.string.events_reservation_name) + "</b><br/>" + clubMember?.memberName

        textReservation.text= getSpannedText(reservationText)

        // Forced mode hides the question and next, and draws the slots only once the associates
        // have loaded. Otherwise, while the question shows, only the elements are drawn and the
        // slots wait for a yes or no answer.
        if (forceOwnerAndAssociates) {
            parentGuestSectionSelector.visibility = View.GONE
            nextStep.visibility = View.GONE
            preloadOwnerAndAssociates()
        } else {
            addElementsVisuals(showAddMemberGuestSection)
            if (showAddMemberGuestSection) nextStep.visibility = View.GONE
        }
    }

    /**
     * Uses the logged-in member as group owner with type 3 and loads the group as an automatic
     * one, so every failure still draws the slots.
     */
    private fun preloadOwnerAndAssociates() {
        val ownerId = clubMember?.idMember ?: ""
        val ownerName = clubMember?.memberName ?: ""
        val ownerDoc = clubMember?.identificationNumber ?: ""
        val ownerType = 3

        fetchAssociatesAndBuildGroup(ownerId, ownerType, ownerName, ownerDoc,false)
    }

    /**
     * Loads an owner's associates from the server and passes them to buildForcedGuestList.
     * isManualAdd separates the automatic preload (false), where every failure still draws the
     * slots, from a member the user picked (true), where a failure leaves the page as it was.
     */
    private fun fetchAssociatesAndBuildGroup(
        ownerId: String,
        ownerType: Int,
        ownerName: String,
        ownerDoc: String,
        isManualAdd: Boolean,
        onBlocked: () -> Unit = {}
    ) {
        val actionGetAssociates = eventAction?.actionGetAssociatesForReservation
        if (actionGetAssociates.isNullOrEmpty() || eventsRepository == null || eventContext == null || mEvent == null) {
            if (!isManualAdd) {
                addElementsVisuals(false)
            }
            return
        }

        val requesterId = clubMember?.idMember ?: ""
        val ownerTypeString = ownerType.toGuestTypeString()

        showLoading(true)
        eventsRepository?.getAssociatesForReservation(
            actionGetAssociates,
            eventContext!!.idModuleSelected.toString(),
            mEvent!!.idEvent,
            requesterId,
            ownerId,
            ownerTypeString,
            object :
                ResultCallBack<KTServerResponse<EventMemberAssociatesResponse>> {
                override fun onResult(value: KTServerResponse<EventMemberAssociatesResponse>) {
                    showLoading(false)

                    if (value.success) {
                        val associates = value.response?.getAssociates() ?: emptyList()
                        buildForcedGuestList(
                            ownerId,
                            ownerType,
                            ownerName,
                            ownerDoc,
                            associates,
                            isManualAdd,
                            onBlocked
                        )
                    } else {
                        // An empty server message is replaced by the generic connection error
                        // text.
                        val message = value.message.takeIf { !it.isNullOrEmpty() }
                            ?: getString(R.string.conection_error)
                        showMessageOneButton(message, R.string.accept)
                        if (!isManualAdd) {
                            addElementsVisuals(false)
                        }
                    }
                }
            })
    }

    /**
     * Turns an owner and his associates into forced guests, validates and prices them one by one,
     * and stores them only if every step succeeded.
     */
    private fun buildForcedGuestList(
        ownerId: String,
        ownerType: Int,
        ownerName: String,
        ownerDoc: String,
        associates: List<EventMemberAssociate>,
        isManualAdd: Boolean,
        onBlocked: () -> Unit
    ) {
        val bundle = mEventUserReservation ?: run {
            addElementsVisuals(false)
            return
        }

        // availability is the number of free slots: 5 slots with 1 filled gives 4.
        val maxCapacity = bundle.countSubElements
        val availability = maxCapacity - bundle.countFillGuests

        // A manual group is all or nothing: an owner with 5 associates needs 6 slots, so with 4
        // free the group is refused and onBlocked runs. The automatic preload is trimmed to fit
        // instead.
        val incomingSlots = 1 + associates.size
        if (isManualAdd && incomingSlots > availability) {
            showMessageOneButton(
                getString(R.string.event_reservation_not_enough_slots_for_group),
                R.string.accept)
            onBlocked()
            return
        }

        // The owner has no forcedByGuestId and each associate points to the owner id; removeGuest
        // relies on this link to drop the whole group at once.
        val ownerGuest = EventGuest(ownerId, ownerName, ownerDoc, "", ownerType).apply {
            this.isForced = true
            this.manualByGuest = isManualAdd
            this.forcedByGuestId = null
        }

        val initial = mutableListOf(ownerGuest)
        for (associate in associates) {
            // Caps the list at availability entries: with 4 free slots the owner and only the
            // first 3 associates are kept.
            if (initial.size >= availability) break
            initial.add(
                EventGuest(
                    associate.idMember,
                    associate.name,
                    "",
                    "",
                    associate.toGuestTypeConstant()
                ).apply {
                    this.isForced = true
                    this.manualByGuest = isManualAdd
                    this.forcedByGuestId = ownerId
                }
            )
        }

        // Any validation or pricing error drops the whole group, so a partial group is never
        // stored; for the preload the slots are drawn anyway.
        validateAndPriceForcedChain(initial, 0, mutableListOf(), isManualAdd) { finalList, errors ->
            if (errors.isNotEmpty()) {
                showMessageOneButton(errors.joinToString("\n"), R.string.accept)
                if (!isManualAdd) {
                    addElementsVisuals(false)
                }
                return@validateAndPriceForcedChain
            }

            // fill the first free slots with the validated guests
            var pos = 0
            // Each guest goes into the next null slot counted from the start, so existing guests
            // keep their places: with slots [A, null, B, null], two new guests land in slots 1 and
            // 3.
            for (guest in finalList) {
                while (pos < maxCapacity && bundle.listGuestSubElementsCount[pos] != null) {
                    pos++
                }
                // If no free slot remains, the rest of the list is left out.
                if (pos >= maxCapacity) break
                bundle.addGuest(guest, pos)
                pos++
            }
            addElementsVisuals(false)
        }
    }

    /**
     * Walks the candidates one at a time by recursion, starting each step only after the previous
     * server answer, so calls never overlap. A validation failure ends the chain at once with an
     * empty list. A pricing failure only records its message and the chain goes on, so onComplete
     * then gets the full list along with the errors. If everything succeeds, onComplete gets the
     * same list with prices filled in.
     */
    fun validateAndPriceForcedChain(
        candidates: List<EventGuest>,
        index: Int,
        errorMessages: MutableList<String>,
        isManual: Boolean,
        onComplete: (List<EventGuest>, MutableList<String>) -> Unit
    ) {
        if (index >= candidates.size) {
            onComplete(candidates, errorMessages)
            return
        }

        val guest = candidates[index]
        val actionValidate = eventAction?.actionValidateGuestReservationEvent
        // If the validate action or the needed context is missing, the chain ends with an empty
        // list and the errors gathered so far, so nothing is stored.
        if (actionValidate.isNullOrEmpty() || eventsRepository == null || eventContext == null || mEvent == null) {
            onComplete(emptyList(), errorMessages)
            return
        }

        showLoading(true)
        eventsRepository?.validateGuest(
            actionValidate,
            eventContext!!.idModuleSelected.toString(),
            mEvent!!.idEvent,
            guest.convertToJson(),
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)

                    if (!value.success) {
                        errorMessages.add(value.message ?: "")
                        onComplete(emptyList(), errorMessages)
                        return
                    }

                    calculatePriceForForcedGuest(guest, errorMessages) {
                        validateAndPriceForcedChain(candidates, index + 1, errorMessages, isManual, onComplete)
                    }
                }
            })
    }

    /**
     * Sets guest.price from a server calculation against the reservation's elements or, when that
     * is off or not possible, from the configured value for the guest type. onDone runs in every
     * case, so the chain always moves on.
     */
    private fun calculatePriceForForcedGuest(
        guest: EventGuest,
        errors: MutableList<String>,
        onDone: () -> Unit
    ) {
        val actionCalculate = eventAction?.actionCalculatePriceGuestReservationEvent
        if (actionCalculate.isNullOrEmpty()
                || !allowCalculatePriceByGuest
                || eventsRepository == null
                || eventContext == null
                || mEvent == null) {
            // fallback to the configured price for the guest type
            when (guest.type) {
                // Types 0 and 3 take the member value, 1 the external value, and any other type,
                // such as exchange 2, the exchange value.
                0, 3 -> guest.price = mEvent?.reservationEventConfig?.valueMemberGuest
                1 -> guest.price = mEvent?.reservationEventConfig?.valueExternalGuest
                else -> guest.price = mEvent?.reservationEventConfig?.valueExchangeGuest
            }
            onDone()
            return
        }

        // An empty JSON array is sent when the reservation has no element list.
        val elementsList = mEventUserReservation?.elementsJsonFormatForCalculate ?: "[]"
        showLoading(true)
        eventsRepository?.calculatePriceGuest(
            actionCalculate,
            eventContext!!.idModuleSelected.toString(),
            mEvent!!.idEvent,
            guest.convertToJson(),
            elementsList,
            object : ResultCallBack<KTServerResponse<EventsPriceGuest>> {
                override fun onResult(value: KTServerResponse<EventsPriceGuest>) {
                    showLoading(false)

                    if (value.success && value.response != null) {
                        guest.price = value.response?.price
                    } else {
                        errors.add(value.message ?: "")
                    }
                    onDone()
                }
            })
    }

    /**
     * Redraws one row per selected element with its name and guest count, and also redraws the
     * guest slots unless told to wait for the self-guest answer.
     */
    private fun addElementsVisuals(showAddMemberGuestSectionFirst: Boolean = false) {
        if (mEventUserReservation == null) return

        parentElements.removeAllViews()
        for (element in mEventUserReservation!!.elementsSelected!!) {
            val v = layoutInflater.inflate(R.layout.item_event_element_selected_cell, null)
            val title1 = v.findViewById<TextView>(R.id.title1)

            var text = "<b>${element.dataOriginElement.name}</b> ($subElementLabel:${element.countGuestSelecteds})"
            title1.text = getSpannedText(text)

            parentElements.addView(v)
        }

        if (!showAddMemberGuestSectionFirst) {
            paintGuests()
        }
    }

    /**
     * Rebuilds both lists from scratch on each call. Free slots become pick rows in
     * parentGuestsSelection, filled slots become guest rows in parentGuestAdded, and the
     * added-guests section shows only when at least one slot is filled.
     */
    private fun paintGuests() {
        if (mEventUserReservation == null) return

        parentGuestsSelection.removeAllViews()
        parentGuestAdded.removeAllViews()

        parentGuestsSelected.visibility = View.GONE

        for (i in 0 until mEventUserReservation!!.countSubElements) {
            val guest = mEventUserReservation?.listGuestSubElementsCount?.get(i)
            if (guest == null) {
                val v = layoutInflater.inflate(R.layout.item_event_element_guest_cell, null)
                val name = v.findViewById<TextView>(R.id.name)
                val sendButton = v.findViewById<TextView>(R.id.sendButton)

                // Slots are numbered from 1 for display, so slot 0 shows the label followed by 1.
                name.text = "$labelSelectGuest ${i+1}"

                sendButton.setOnClickListener {
                    // The captured slot index becomes posGuestTmpForFill, so the picked guest
                    // lands in this exact slot.
                    showListGuestType(i)
                }

                parentGuestsSelection.addView(v)
            } else {
                parentGuestsSelected.visibility = View.VISIBLE

                val v = layoutInflater.inflate(R.layout.item_event_reservation_guest_added, null)
                val name = v.findViewById<TextView>(R.id.text)
                val delete = v.findViewById<ImageView>(R.id.delete)
                delete.visibility = View.VISIBLE

                // Members and the member as himself share one label, 1 is external, and every
                // other type shows as exchange.
                val labelGuestType = when (guest.type) {
                    0, 3 -> labelGuestMember
                    1 -> labelGuestExternal
                    else -> labelGuestExchange
                }

                // The price is always formatted but left out of the text when hidePrices is set.
                val priceValueFormatted = formatMoneySymbol+ getPriceValue(guest.price, allowDecimal)
                val priceText = if (!hidePrices) {
                    "<b>${getString(R.string.value_ticket)}:</b> $priceValueFormatted"
                } else {
                    ""
                }
                var text = "<b>${getString(R.string.guest)} ${i+1} - $labelGuestType </b><br/>" +
                        "<b>${getString(R.string.name)}:</b> ${guest.name}<br/>$priceText"

                // The member as his own guest gets a shorter title with no slot number and no
                // delete icon; he is removed by answering no.
                if (guest.type == 3) {
                    text =  "<b>$labelGuestType</b><br/>" +
                            "<b>${getString(R.string.name)}:</b> ${guest.name}<br/>$priceText"
                    delete.visibility = View.GONE
                }

                // In forced mode, member, self and exchange guests can be deleted only if their
                // group was added by hand, which overrides the type 3 rule above; external guests
                // keep the icon.
                if (forceOwnerAndAssociates && (guest.type == 0 || guest.type == 3 || guest.type == 2)) {
                    delete.visibility = if(guest.manualByGuest) View.VISIBLE else View.GONE
                }

                name.text = getSpannedText(
                    text
                )

                // The slot index is passed along; for forced guests removeGuest clears the whole
                // group instead.
                delete.setOnClickListener {
                    removeGuest(guest, i)
                }

                parentGuestAdded.addView(v)
            }
        }

        // With 3 slots and 2 filled, next is hidden under the strict rule but shown under the
        // loose one, which needs at least 1.
        if (validateAllGuestsSelected) {
            if (mEventUserReservation?.countSubElements == mEventUserReservation?.countFillGuests) {
                nextStep.visibility = View.VISIBLE
            } else {
                nextStep.visibility = View.GONE
            }
        } else {
            if (mEventUserReservation != null) {
                if (mEventUserReservation!!.countFillGuests >= 1) {
                    nextStep.visibility = View.VISIBLE
                } else {
                    nextStep.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds dialog options only from the guest types that are not hidden, and optionIndexGuest
     * keeps the type code for each shown option. A pick therefore maps back to the right type even
     * when a type is hidden: with member hidden, position 1 is exchange (2).
     */
    private fun showListGuestType(posGuest: Int) {
        val options: MutableList<String> = mutableListOf()
        val optionIndexGuest: MutableList<Int> = mutableListOf()

        if (!hideMemberGuest) {
            options.add(labelGuestMember)
            optionIndexGuest.add(0)
        }

        if (!hideExternalGuest) {
            options.add(labelGuestExternal)
            optionIndexGuest.add(1)
        }

        if (!hideExchangeGuest)  {
            options.add(labelGuestExchange)
            optionIndexGuest.add(2)
        }

        val options2 = options.toTypedArray()

        showListChoiceDialog(options2, 0, labelSelectGuest, object: SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                try {
                    // An empty choice falls back to the first shown type. An exception, such as an
                    // index past an empty option list when every type is hidden, is swallowed and
                    // nothing opens.
                    if (choiceSelected.isNullOrEmpty()) {
                        openMemberGuest(optionIndexGuest[0], posGuest)
                    } else {
                        openMemberGuest(optionIndexGuest[posSelected], posGuest)
                    }
                } catch (e : Exception) {
                    // ignored
                }
            }
            override fun onCancel() {
            }
        })
    }

    /**
     * Member (0) and exchange (2) guests use the member search screen with the type passed as
     * typeSearch; any other type opens the external guest form. The eventContext field for the
     * result is cleared first, so a stale earlier pick is not read back when this screen returns.
     */
    private fun openMemberGuest(memberGuestType: Int, posGuest: Int) {
        posGuestTmpForFill = posGuest

        when(memberGuestType) {
            0, 2 -> {
                eventContext?.memberTmpSelectedForReservation = null
                val i = Intent(this, EventReservationGuestMemberActivity::class.java)
                i.putExtra("typeSearch", memberGuestType)
                selectMemberExchangeGuestLauncher.launch(i)
            }
            else -> {
                eventContext?.memberTmpExternalForReservation = null
                val i = Intent(this, EventReservationGuestExternalActivity::class.java)
                createExternalGuestLauncher.launch(i)
            }
        }
    }

    /**
     * Stores the guest at posGuestTmpForFill and repaints; the slot index must already be set by
     * openMemberGuest or the radio listener.
     */
    fun addGuest(eventGuest: EventGuest) {
        if (mEventUserReservation != null) {
            mEventUserReservation?.addGuest(eventGuest, posGuestTmpForFill)
            paintGuests()
        }
    }

    /**
     * In forced mode a forced guest takes its whole group with it. The group key is the owner id,
     * taken from an associate's forcedByGuestId or from the owner's own id, and every slot whose
     * guest has that id or points to it is cleared.
     */
    private fun removeGuest(eventGuest: EventGuest, posGuest: Int) {
        if (mEventUserReservation != null) {
            if (forceOwnerAndAssociates && eventGuest.isForced) {
                // remove the whole forced group (owner and associates)
                val aggregateId = eventGuest.forcedByGuestId ?: eventGuest.id
                val count = mEventUserReservation!!.countSubElements
                for (slot in 0 until count) {
                    val entry = mEventUserReservation!!.listGuestSubElementsCount[slot] ?: continue
                    if (entry.id == aggregateId || entry.forcedByGuestId == aggregateId) {
                        mEventUserReservation!!.removeGuest(entry, slot)
                    }
                }
            } else {
                mEventUserReservation?.removeGuest(eventGuest, posGuest)
            }
            paintGuests()
        }
    }

    /**
     * Sends the guest JSON to the validate action and reports success together with the server
     * message. If a dependency is missing it returns without calling doResult, so the guest is not
     * added.
     */
    private fun validateGuestInReservation(eventGuest: EventGuest, doResult: (result: Boolean, result2: String?) -> Unit) {
        if (eventsRepository == null || eventAction == null || eventContext == null || mEvent == null) {
            return
        }

        showLoading(true)
        eventsRepository?.validateGuest(eventAction?.actionValidateGuestReservationEvent!!, eventContext?.idModuleSelected.toString(), mEvent?.idEvent!!,
            eventGuest.convertToJson(),
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    doResult(value.success, value.message)
                }
            })
    }

    /**
     * Sends the guest and the reservation's elements JSON to the price action and passes back
     * success, message and price. If a dependency is missing, doResult is never called.
     */
    private fun calculateGuestIPriceReservation(eventGuest: EventGuest, doResult: (result: Boolean, message: String?, result2: EventsPriceGuest?) -> Unit) {
        if (eventsRepository == null || eventAction == null || eventContext == null || mEvent == null) {
            return
        }

        showLoading(true)
        val eventReservationElements = mEventUserReservation?.elementsJsonFormatForCalculate ?: "[]"
        eventsRepository?.calculatePriceGuest(
            eventAction?.actionCalculatePriceGuestReservationEvent!!,
            eventContext?.idModuleSelected.toString(),
            mEvent?.idEvent!!,
            eventGuest.convertToJson(),
            eventReservationElements,
            object : ResultCallBack<KTServerResponse<EventsPriceGuest>> {
                override fun onResult(value: KTServerResponse<EventsPriceGuest>) {
                    showLoading(false)
                    doResult(value.success, value.message, value.response)
                }
            })
    }

    companion object {
        /**
         * Intent extra key read in onCreate into validateAllGuestsSelected.
         */
        const val VALIDATE_ALL_SELECTED: String = "VALIDATE_ALL_SELECTED"
    }

}
