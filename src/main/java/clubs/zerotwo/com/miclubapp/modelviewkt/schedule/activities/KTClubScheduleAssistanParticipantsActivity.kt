/*
 * An Android screen where staff record attendance for one or more preselected schedule
 * reservations. init copies the selection from the shared ScheduleModuleContext, then fetches each
 * reservation through ScheduleRepository and redraws one card per reservation after every
 * response. When the schedule allows it, preload data then overwrites the presence flags and
 * observations. Each card writes its checkbox and comment edits back to the reservation model, so
 * every full redraw rebuilds from the model without losing input. The chosen assistance type and
 * its fetched option list are shared by all cards, and the send button posts one reservation's
 * presence, comment, type and selected option ids.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KtClubMyReservationServer
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTClubScheduleSection
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleEmployeeAssistanceType
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleEmployeeAssistanceTypeServiceResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleEmployeePreloadReservationInfo
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.repositories.ScheduleRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class KTClubScheduleAssistanParticipantsActivity : KTClubesActivity() {

    private lateinit var  parentLayout: RelativeLayout
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var parentReservations: LinearLayout

    /**
     * Its allowPreloadReservationInfo flag decides whether preload data is requested, and its
     * allowAssistanceOptions flag decides whether cards show the assistance-type panel.
     */
    private var schedule: KTClubScheduleSection? = null
    private var categorySelected: ScheduleCategory? = null
    /** Lista de reservas preseleccionadas */
    private var reservationsIdsHours: MutableList<KTClubScheduleSection> = ArrayList()
    /**
     * Filled by fetch callbacks in the order responses arrive, not the order of
     * reservationsIdsHours; a card's index here becomes its "Reservation N" header.
     */
    private val mReservations: MutableList<KtClubMyReservationServer> = ArrayList()
    private var scheduleContext: ScheduleModuleContext? = null
    private lateinit var repository: ScheduleRepository
    /**
     * Supplies the assistance types, the option header text and the warning flag and message; when
     * null the radio group is empty and no confirmation dialog is shown.
     */
    private var configuration: ScheduleConfiguration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_register_presence_club_pqrs)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView  = findViewById(R.id.mServiceProgressView)
        parentReservations  = findViewById(R.id.parentReservations)

        init()
    }

    /**
     * The base-class setup calls come first, and the repository is built before any fetch below
     * uses it.
     */
    private fun init() {
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo(true, null)

        // Cleared before copying from the context so that calling init again does not duplicate
        // hours.
        reservationsIdsHours.clear()

        val api = MiClubService.create(this)
        val andContext = ClubApplication.getAndContext()

        this.repository = ScheduleRepository(api, andContext)
        this.scheduleContext = ScheduleModuleContext.getInstance()

        // If getInstance returns null, nothing is copied and the loop below has no items, so the
        // screen stays empty.
        scheduleContext?.let {
            reservationsIdsHours.addAll(it.scheduleHoursList)
            schedule = scheduleContext?.selectedSchedule
            categorySelected = scheduleContext?.selectedCategory
            configuration = it.configuration

        }

        // Any earlier cards are dropped; cards only reappear through setInfoReservations once
        // fetches answer.
        parentReservations.removeAllViews()

        // Each item starts its own request and nothing waits for the others, so with three hours
        // the cards are redrawn three times, once per callback.
        if (reservationsIdsHours.isNotEmpty()) {
            mReservations.clear()
            for (item in reservationsIdsHours) {
                // A missing idMember or idReservation skips only this item.
                // Later items are still requested.
                val idMember = item.idMember ?: continue
                val idReservation = item.idReservation ?: continue

                // The callback runs whether or not the fetch succeeded, so the preload request for
                // this id is made even when no reservation was added.
                getReservationsById(idMember, idReservation) {
                    // New reservations are marked present when added, so the redraw keeps the
                    // flags already stored, including any applied by goToUpdate.
                    isPreloadGlobal = true
                    setInfoReservations(isPreload = isPreloadGlobal)

                    // Copied to a local so the mutable property can be smart-cast to non-null.
                    val s = schedule
                    if(s != null){
                        if(s.allowPreloadReservationInfo){
                            getReservationsPreloadById(idMember = idMember, idReservation = idReservation)
                        }
                    }
                }
               
            }
        }
    }

    /**
     * Shows the loader, asks the repository for one reservation filtered by the selected category,
     * keeps only the first element of a successful non-empty list, then always calls goToSetUp.
     */
    private fun getReservationsById(idMember: String, idReservation: String, goToSetUp:()->Unit) {
        showLoading(true)

        this.repository.getReservationEmployeeById(
            idMember,
            idReservation,
            categorySelected?.idCategory,
            object : ResultCallBack<KTServerResponse<List<KtClubMyReservationServer>>> {
                override fun onResult(value: KTServerResponse<List<KtClubMyReservationServer>>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let { response ->
                            if (response.isNotEmpty()) {
                                // A new reservation starts with everyone marked as present.
                                val added = response[0]
                                added.assistanceIsChecked = true
                                added.guests?.forEach { it.assistReservation = true }
                                mReservations.add(added)
                            }
                        }
                    }
                    goToSetUp()
                }
            }
        )


    }

    /**
     * The loader switched on here is switched off by goToUpdate on every path, since the callback
     * always forwards to it.
     */
    private fun getReservationsPreloadById(idMember: String, idReservation: String) {
        showLoading(true)

        this.repository.getReservationEmployeeByIdPreLoadInformation(
            idMember,
            idReservation,
            categorySelected?.idCategory,
            object : ResultCallBack<KTServerResponse<ScheduleEmployeePreloadReservationInfo>> {
                override fun onResult(value: KTServerResponse<ScheduleEmployeePreloadReservationInfo>) {
                    var item: ScheduleEmployeePreloadReservationInfo? = null
                    // A failed response is passed on as null, which goToUpdate treats as nothing
                    // to apply.
                    if (value.success) {
                        item = value.response
                    }
                    goToUpdate(infoData = item)
                }
            }
        )


    }

    /**
     * Finds the stored reservation whose idReservation equals the preload partner's idReservation,
     * copies the observations, and sets presence flags from the preload data before redrawing
     * every card.
     */
    private fun goToUpdate(infoData: ScheduleEmployeePreloadReservationInfo?) {
        if (infoData == null) {
            showLoading(false)
            return
        }
        if (mReservations.isEmpty()) {
            showLoading(false)
            return
        }
        showLoading(true)
        // Every reservation is checked, so if two entries share the partner's idReservation both
        // receive the observations.
        for (server in mReservations) {
            val id = server.idReservation
            if (id == infoData.partner?.idReservation) {
                server.observationsAssistanceRegister = infoData.observations

                // requireNotNull throws IllegalArgumentException when either member id is null.
                val idMember = requireNotNull(server.idMember)
                val partnerIdMember = requireNotNull(infoData.partner?.idMember)
                // The main checkbox is changed only when both the reservation id and the member id
                // match; otherwise it keeps the true set on fetch.
                if (idMember == partnerIdMember) {
                    server.assistanceIsChecked = Utils.checkShowServiceField(infoData.partner?.markedAsPresent)
                }

                val mGuests = server.guests
                if (!mGuests.isNullOrEmpty()) {
                    infoData.guests?.takeIf { it.isNotEmpty() }?.let { infoGuests ->
                        for (guest in mGuests) {
                            for (infoGuest in infoGuests) {
                                val idGuestReservation = requireNotNull(guest.idGuestReservation)
                                val idInfoReservation = requireNotNull(infoGuest.idReservation)
                                if (idGuestReservation == idInfoReservation) {
                                    guest.assistReservation = Utils.checkShowServiceField(infoGuest.markedAsPresent)
                                }
                            }
                        }
                    }
                }
            }
        }
        showLoading(false)
        // Set before redrawing so setInfoReservations keeps the flags just applied instead of
        // resetting them.
        isPreloadGlobal = true
        setInfoReservations(isPreload = isPreloadGlobal)
    }

    /**
     * Starts false and is set true by the first fetch callback; while false, a redraw marks
     * everyone present.
     */
    private var isPreloadGlobal = false
    /**
     * Rebuilds every card from mReservations; views are disposable and all user state lives in the
     * model objects.
     */
    private fun setInfoReservations(isPreload: Boolean) {
        parentReservations.removeAllViews()
        if (mReservations.isNotEmpty()) {
            for ((i, servResult) in mReservations.withIndex()) {
                // Without preload, the reservation and all its guests are forced to present before
                // drawing.
                if (!isPreload) {
                    servResult.assistanceIsChecked = true
                    servResult.guests?.takeIf { it.isNotEmpty() }?.let { guests ->
                        for (guest in guests) {
                            guest.assistReservation = true
                        }
                    }
                }
                setInfoReservation(mReservation = servResult, position = i)
            }

        }
    }

    /**
     * Inflates one reservation card, fills it from the model, wires listeners that write back to
     * the model, and appends it to parentReservations.
     */
    private fun setInfoReservation(mReservation: KtClubMyReservationServer, position: Int) {
        val inflaterAux = layoutInflater.inflate(R.layout.item_res_presence_reservation, null)
        val parent = inflaterAux as RelativeLayout

        Utils.setColor(parent, colorClub)

        val textViewHeaderNameUser = parent.findViewById<TextView>(R.id.title3)
        val mCheckBoxUser = parent.findViewById<CheckBox>(R.id.checkUser)
        val setComment = parent.findViewById<EditViewSFUIDisplayThin>(R.id.setComment)
        val parentGuest = parent.findViewById<LinearLayout>(R.id.parentGuest)
        val title0 = parent.findViewById<TextView>(R.id.reservationTextHeader)
        val title1 = parent.findViewById<TextView>(R.id.title1)
        val sendbutton = parent.findViewById<Button>(R.id.sendbutton)

        val parentAssitance = parent.findViewById<LinearLayout>(R.id.parentAssitance)
        val parentAssitanceTypes = parent.findViewById<LinearLayout>(R.id.parentAssitanceTypes)
        var assistanceTypeRadioGroup: RadioGroup? = null

        // position is zero-based, so the first card reads the reservation string followed by 1.
        if (!TextUtils.isEmpty(mReservation.idReservation))
            (getString(R.string.reservation) + " " + (position + 1)).also { title0.text = it }
        if (!TextUtils.isEmpty(mReservation.nameMember))
            mReservation.nameMember.also { textViewHeaderNameUser.text = it }
        mCheckBoxUser.isChecked = mReservation.assistanceIsChecked
        // Writing back to the model is what lets this checkbox survive the redraws triggered by
        // later fetches.
        mCheckBoxUser.setOnCheckedChangeListener { _, isChecked ->
            mReservation.assistanceIsChecked = isChecked
        }
        if (!TextUtils.isEmpty(mReservation.observationsAssistanceRegister))
            // The text is filled before the watcher is attached, so this initial value does not
            // pass through afterTextChanged.
            setComment.setText(mReservation.observationsAssistanceRegister)
        setComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mReservation.observationsAssistanceRegister = s.toString()
            }
        })

        // The panel is rebuilt from scratch on every redraw, with a bold title above the radio
        // group.
        if(this@KTClubScheduleAssistanParticipantsActivity.schedule?.allowAssistanceOptions == true) {
            parentAssitance.visibility = View.VISIBLE
            parentAssitance.removeAllViews()
            val title = TextView(this@KTClubScheduleAssistanParticipantsActivity).apply {
                text = getString(R.string.attendance_type)
                textSize = 18f
                setTypeface(null, Typeface.BOLD)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, 0, 0, 10) }
            }
            parentAssitance.addView(title)

            // A null configuration or null list yields an empty radio group.
            val list = configuration?.assistanceTypes ?: ArrayList()
            val  types = createRadioView(items = list)
            assistanceTypeRadioGroup = types
            parentAssitance.addView(types)

            // The listener is attached after createRadioView has pre-checked a button, so that
            // pre-check does not trigger a fetch.
            types.setOnCheckedChangeListener { group, checkedId ->
                selectedAssitanceType = getSelectedAssistanceType(group)
                selectedAssitanceType?.let {
                    if(Utils.checkShowServiceField(selectedAssitanceType?.allowMarkService)){
                        // With no id there is nothing to fetch, so the listener returns without
                        // changing the panel.
                        val idAssistanceType = selectedAssitanceType?.idAssistanceType?: return@setOnCheckedChangeListener
                        getTypesList(mReservation = mReservation, idAssistance = idAssistanceType)
                    }else{
                        // A type that does not allow marking services clears the shared option
                        // list and hides this card's option panel.
                        listTypesAssistances.clear()
                        parentAssitanceTypes.removeAllViews()
                        parentAssitanceTypes.visibility = View.GONE
                    }
                }
            }
        }else{
            parentAssitance.visibility = View.GONE
        }


        // selectedAssitanceType and listTypesAssistances belong to the activity, not to one card.
        // The options panel is shown only on the card whose reservation fetched it.
        if (selectedAssitanceType != null) {

            // Identity comparison with typesReservation: the panel appears only on the card whose
            // reservation object triggered getTypesList.
            if (listTypesAssistances.isNotEmpty() && typesReservation === mReservation) {
                parentAssitanceTypes.visibility = View.VISIBLE
                parentAssitanceTypes.removeAllViews()

                val titleSelected = TextView(this@KTClubScheduleAssistanParticipantsActivity).apply {
                    text =  configuration?.headerSelectMarkService?: getString(R.string.select_option)
                    textSize = 18f
                    setTypeface(null, Typeface.BOLD)
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(0, 0, 0, 10) }
                }
                parentAssitanceTypes.addView(titleSelected)

                // The checkboxes write isSelected into the shared option items, so ticks survive a
                // redraw.
                val view = createCheckBoxOptions(listTypesAssistances)
                parentAssitanceTypes.addView(view)
            }else{
                parentAssitanceTypes.visibility = View.GONE
            }

        }else{
            parentAssitanceTypes.visibility = View.GONE
        }


        // Validates, gathers this card's values and sends them, through a confirmation dialog when
        // configured.
        sendbutton.setOnClickListener {
            if(this@KTClubScheduleAssistanParticipantsActivity.schedule?.allowAssistanceOptions == true) {
                if(assistanceTypeRadioGroup != null) {
                    // Re-read from this card's own group, replacing the shared selection with what
                    // this card shows.
                    selectedAssitanceType = getSelectedAssistanceType(assistanceTypeRadioGroup)
                    if (selectedAssitanceType == null) {
                        showDialogResponse(getString(R.string.you_must_select_an_attendance_type_option))
                        return@setOnClickListener
                    }
                }
            }

            var idsSelectedTypes: String? = null
            var sComment: String? = null

            if(selectedAssitanceType != null){
                if(Utils.checkShowServiceField(selectedAssitanceType?.allowMarkService)){
                    // The filter is empty unless the options were fetched for this card, and an
                    // empty filter joins to an empty string rather than null; selected ids 3 and 7
                    // give "3,7", and a null id leaves an empty slot such as "3,,7".
                    listTypesAssistances.filter { it.isSelected && typesReservation === mReservation }.let {
                        idsSelectedTypes = it.joinToString(separator = ",") { item -> item.idServiceReservationType ?: "" }
                    }
                }
            }

            // This configuration flag decides whether a confirmation dialog comes before the
            // request.
            val checkShowServiceField = Utils.checkShowServiceField(configuration?.showWarningMarkAttendance)

            sComment = setComment.text.toString()
            // The checkbox value and comment are captured before the confirmation dialog. Changes
            // made while it is open are not sent. This checkbox writes back to the model, so a
            // redraw keeps its state.
            val checkForServer = mCheckBoxUser.isChecked

            if(checkShowServiceField){
                // The message comes from Utils.getStringText with the default confirmation string
                // and the configured warning text.
                val message = Utils.getStringText(getString(R.string.are_you_sure_to_mark_attendance), configuration?.warningMarkAttendanceMessage)
                showMessageTwoButton(message, R.string.dialog_ok_button, R.string.dialog_cancel_button, object :
                    AlertMessageDialogFragmentListener {
                    // The assistance type is read when OK is pressed, so a selection changed on
                    // another card while the dialog is open is the one sent.
                    override fun doButtonPositive() {
                        setPresenceAction(mReservation, checkForServer, sComment, selectedAssitanceType?.idAssistanceType, idsSelectedTypes)
                    }

                    override fun doButtonNegative() {}
                })
            }else {
                setPresenceAction(mReservation, checkForServer, sComment, selectedAssitanceType?.idAssistanceType, idsSelectedTypes)
            }
        }

        // One row per guest; its checkbox state comes from assistReservation.
        if (mReservation.guests != null && mReservation.guests!!.size > 0) {
            val mGuests = mReservation.guests
            for (mGuest in mGuests!!) {
                val inflaterAuxT = layoutInflater.inflate(R.layout.item_res_presence_cell, null)
                val parentT = inflaterAuxT as RelativeLayout
                Utils.setColor(parentT, colorClub)
                val textViewNameUserT = parentT.findViewById<TextViewSFUIDisplayThin>(R.id.title3)
                val mCheckBoxUserT = parentT.findViewById<CheckBox>(R.id.checkbox)
                mCheckBoxUserT.isChecked = mGuest.assistReservation
                // A click listener, not a checked-change listener, copies the new state into the
                // guest model.
                mCheckBoxUserT.setOnClickListener {
                    mGuest.assistReservation = mCheckBoxUserT.isChecked
                }
                if (!TextUtils.isEmpty(mGuest.nameMemberGuest)) textViewNameUserT.text = mGuest.nameMemberGuest
                // When both names are set, the external guest name replaces the member guest name.
                if (!TextUtils.isEmpty(mGuest.nameExternGuest)) textViewNameUserT.text = mGuest.nameExternGuest
                parentGuest.addView(parentT)
            }
        } else title1.visibility = View.GONE
        parentReservations.addView(parent)
    }

    /**
     * Builds a vertical RadioGroup with one button per type, storing the type in the tag; the
     * button whose id matches the shared selection starts checked, so every card shows the same
     * choice after a redraw.
     */
    private fun createRadioView(items: List<ScheduleEmployeeAssistanceType>): RadioGroup {
        var typesGroup = RadioGroup(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
        }

        for (type in items) {
            val radioButton = RadioButton(this).apply {
                id = View.generateViewId()
                text = type.text
                tag = type
                if (selectedAssitanceType != null && selectedAssitanceType?.idAssistanceType == type.idAssistanceType) {
                    isChecked = true
                }
            }
            typesGroup.addView(radioButton)
        }
        return typesGroup
    }

    /**
     * Builds a vertical list of checkboxes, one per option, whose ticks start from and write back
     * to each item's isSelected.
     */
    private fun createCheckBoxOptions(items : List<ScheduleEmployeeAssistanceTypeServiceResponse>) : LinearLayout{

        var checkboxContainer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        for (item in items) {
            val checkBox = CheckBox(this).apply {
                id = View.generateViewId()
                text = item.name
                tag = item
                isChecked = item.isSelected


                setOnCheckedChangeListener { _, isChecked ->
                    item.isSelected = isChecked
                }
            }
            checkboxContainer.addView(checkBox)
        }
        return checkboxContainer
    }

    /**
     * checkedRadioButtonId is -1 when nothing is checked; otherwise the type is read back from the
     * tag set in createRadioView.
     */
    fun getSelectedAssistanceType(radioGroup: RadioGroup): ScheduleEmployeeAssistanceType? {
        val selectedId = radioGroup.checkedRadioButtonId
        if (selectedId == -1) return null // No hay nada seleccionado
        val selectedRadioButton = radioGroup.findViewById<RadioButton>(selectedId)
        return selectedRadioButton.tag as? ScheduleEmployeeAssistanceType
    }

    /**
     * Shared by all cards and kept across redraws; read by createRadioView, the render step and
     * the send button.
     */
    var selectedAssitanceType: ScheduleEmployeeAssistanceType? = null


    /**
     * Sends one reservation's presence, comment, category, assistance type and option ids; a null
     * reservation does nothing, and the only result shown is the server's message, with no local
     * state changed.
     */
    internal fun setPresenceAction(mReservation: KtClubMyReservationServer?, checked: Boolean, sComment: String?, idAssitanceOption: String?, idsSelectedTypes: String?) {
        if (mReservation == null) return
        showLoading(true)
        this.repository.setPresenceAction(
            mReservation,
            checked,
            sComment,
            categorySelected?.idCategory,
            idAssitanceOption,
                idsSelectedTypes,
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    value.message?.let { message ->
                        showMessageOneButton(
                            message,
                            R.string.dialog_ok_button,
                            false
                        )
                    }
                }
            }
        )

    }

    var serverKey: String = "CEr0CLUB"
    private val REQUEST_TYPES = 2
    /**
     * Options fetched for the most recently chosen type; shared by all cards, but shown only for
     * typesReservation.
     */
    private val listTypesAssistances: MutableList<ScheduleEmployeeAssistanceTypeServiceResponse> = ArrayList()
    /**
     * The reservation object the options belong to, compared by identity when drawing and sending.
     */
    private var typesReservation: KtClubMyReservationServer? = null

    /**
     * Fetches the service options for one assistance type, using the current member's idMember
     * from getMContext, and returns without a request when that member id is missing.
     */
    private fun getTypesList(mReservation: KtClubMyReservationServer?, idAssistance: String) {
        if (mReservation == null) return
        val idMember = getMContext()?.getMemberInfo(null)?.idMember ?: return

        showLoading(true)

        this.repository.getScheduleAssistanceTypeList(
            idMember = idMember,
            idReservation = mReservation.idReservation!!,
            idMemberReservation = mReservation.idMember!!,
            categorySelected?.idCategory,
            idAssistance = idAssistance,
            object : ResultCallBack<KTServerResponse<List<ScheduleEmployeeAssistanceTypeServiceResponse>>> {
                override fun onResult(value: KTServerResponse<List<ScheduleEmployeeAssistanceTypeServiceResponse>>) {
                    showLoading(false)
                    listTypesAssistances.clear()
                    // Ownership moves to this reservation even on failure, so any earlier card's
                    // options disappear.
                    typesReservation = mReservation

                    if(value.success){
                        value.response?.let {
                            if (it.isNotEmpty()) {
                                listTypesAssistances.addAll(it)
                            }
                        }
                    }else{
                        listTypesAssistances.clear()
                        value.message?.let { message ->
                            showDialogResponse(message)
                        }
                    }
                    // Redraws every card with the current flag so the option panel appears on the
                    // owning card and is removed from the others.
                    setInfoReservations(isPreload = isPreloadGlobal)
                }
            }
        )


    }


}
