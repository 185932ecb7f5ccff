/*
 * Lets the user pick extra options for one event guest, either while a reservation is being made
 * or from an existing inscription, and stores the picks on that guest. onCreate reads the guest,
 * reservation and option list from eventContext, then chooses labels and price visibility by flow.
 * setupData then builds one radio or checkbox block per element. The views' callbacks flip the
 * selected flag on the option objects themselves, so elementList holds all selection state. The
 * send button checks required elements, folds the flagged options into EventMemberExtraElementData
 * entries, stores them on the guest and closes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventExtraElementType
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberExtraElementData
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberExtraElementResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberExtraElementValueResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationExtraElementsMainActivity.ExtraElementsFlow
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.getPriceValue
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Extends EventReservationTurnActivity and uses mContext, eventContext, mEvent, setupClubInfo and
 * showDialogResponse, none of which are declared in this class.
 */
class EventReservationAddExtraElementActivity: EventReservationTurnActivity() {
    private lateinit var introHeader: TextView
    private lateinit var send: Button
    private var eventMemberSelected: EventGuest? = null
    private lateinit var parentExtraForm: LinearLayout
    private lateinit var noDataFoundText: TextView
    private lateinit var flow: ExtraElementsFlow
    private var eventReservations: EventsReservationMember? = null
    private lateinit var clockContainerParent: RelativeLayout
    /**
     * Filled in onCreate with toMutableList, which makes a new list holding the same element and
     * value objects, so the selected flags set here are visible through eventContext's list too.
     */
    private var elementList: List<EventMemberExtraElementResponse> = mutableListOf()
    var clubMember: ClubMember? = null
    var formatMoneySymbol: String = "$"
    var allowDecimal: Boolean = false

    /**
     * When true, option labels show only the option text; otherwise each label gets a " - (symbol
     * price)" suffix. It stays false for any flow other than the two handled below.
     */
    var hidePrices = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_event_reservation_add_extra_element)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        parentExtraForm = findViewById(R.id.parentExtraForm)
        introHeader = findViewById(R.id.introHeader)
        noDataFoundText = findViewById(R.id.noDataFoundText)
        send = findViewById(R.id.send)
        setMTurnTimerTextView(findViewById<TextView>(R.id.timerTextView))
        clockContainerParent = findViewById(R.id.clockContainerParent)
        setupClubInfo(true, null)
        if(mContext != null){
            clubMember = mContext?.getMemberInfo(null)!!
        }
        if(eventContext != null){
            eventMemberSelected = eventContext?.memberTmpSelectedForExtraElements
            eventReservations = eventContext?.reservationMemberTmpSelectedForExtraElements
            // Falls back to an empty list when the context or its list is null, which makes
            // setupData show the no-data text.
            elementList = eventContext?.listExtraElementsResponse?.toMutableList() ?: mutableListOf()
        }
         // Defaults to CREATE_FLOW when no flow was set, so the clock container is shown and
         // mEvent's config is used.
         flow = eventContext?.flowForExtraElements ?: ExtraElementsFlow.CREATE_FLOW
        when(flow){
            ExtraElementsFlow.CREATE_FLOW -> {
                clockContainerParent.visibility = View.VISIBLE
                introHeader.text = Utils.getStringText(
                    getString(R.string.event_reservation_extra_elements_intro_add_element),
                    mEvent?.reservationEventConfig?.labelSelectExtras
                )
                // In this flow the label and price visibility come from the event config; the
                // inscription flow below reads them from the selected reservation's config
                // instead.
                hidePrices = checkShowServiceField(mEvent?.reservationEventConfig?.hidePrices)
            }

            ExtraElementsFlow.MY_INSCRIPTIONS_FLOW -> {
                clockContainerParent.visibility = View.GONE
                introHeader.text = Utils.getStringText(
                    getString(R.string.event_reservation_extra_elements_intro_add_element),
                    eventReservations?.reservationEventConfig?.labelSelectExtraServices
                )
                hidePrices = checkShowServiceField(eventReservations?.reservationEventConfig?.hidePrices)
            }

            else -> {}
        }
        // Must run after the fields above are set, because it reads elementList,
        // eventMemberSelected (for preloading) and hidePrices while building the labels.
        setupData()
        send.setOnClickListener {
            elementList.forEach {
                // Validation pass: each required element with a non-null values list needs at
                // least one flagged value. An element whose values is null passes even when
                // required, while an empty list fails. Example: a required "Size" with values S
                // and M, neither selected, shows the empty-field dialog with "Size" and nothing is
                // saved.
                if(checkShowServiceField(it.required)){
                    var isSelectedOneIsAtLeast = false
                    it.values?.forEach { response ->
                        if(response.selected){
                            isSelectedOneIsAtLeast = true
                            // This leaves the lambda only for this value; the loop goes on through
                            // the rest, but the flag is already true and stays so.
                            return@forEach
                        }
                    }
                    if(it.values != null && !isSelectedOneIsAtLeast){
                        showDialogResponse(getString(R.string.empty_field) + " " + it.fieldLabel)
                        return@setOnClickListener
                    }
                }
            }
            // Second pass, reached only when validation passed; elements with no flagged value are
            // left out of the result.
            var enumList: MutableList<EventMemberExtraElementData> = mutableListOf()
            elementList.forEach {
                var values: MutableList<EventMemberExtraElementValueResponse> = mutableListOf()
                var descriptionExtraElements = ""
                var idValues = ""
                var price = 0.0
                // Example: flagged options A (id 1, price 10) and B (id 2, price 5) give
                // description "A, B", idValues "1, 2" and price 15.0, and the display text is
                // formatMoneySymbol followed by getPriceValue(15.0, allowDecimal).
                it.values.orEmpty().forEach { value ->
                    if(value.selected){
                        values.add(
                            value
                        )
                        if (descriptionExtraElements.isNotEmpty()) {
                            descriptionExtraElements += ", "
                        }
                        descriptionExtraElements += value.option.orEmpty()
                        if (idValues.isNotEmpty()) {
                            idValues += ", "
                        }
                        idValues += value.idValue.orEmpty()
                        if(value.price != null) {
                            // Values with a null price add nothing to the total.
                            price += value.price.toDouble()
                        }
                    }
                }
                if(values.size > 0){
                    enumList.add(
                        EventMemberExtraElementData(
                            it.idCharacteristic,
                            it.fieldLabel,
                            it.getFieldTypeExtra(),
                            values,
                            descriptionExtraElements,
                            idValues,
                            price,
                            "${formatMoneySymbol}${getPriceValue(price, allowDecimal)}"
                        )
                    )
                }

            }
            // If no guest was handed over, the click stores nothing, sets no result and leaves the
            // screen open.
            eventMemberSelected?.let {
                // Replaces the guest's whole list, so a characteristic left with no flagged value
                // drops out of any earlier selection.
                it.extraElements = enumList
                eventContext?.cleanDataForExtraElements()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
    /**
     * Shows either the form or the no-data text, never both.
     */
    private fun showContent(contentExist: Boolean) {
        if (contentExist) {
            parentExtraForm.visibility = View.VISIBLE
            noDataFoundText.visibility = View.GONE
        } else {
            parentExtraForm.visibility = View.GONE
            noDataFoundText.visibility = View.VISIBLE
        }
    }

    private fun setupData() {
        // Clearing first keeps repeated calls from stacking duplicate blocks.
        parentExtraForm.removeAllViews()
        if (elementList.isEmpty()) {
            showContent(false)
            return
        }
        showContent(true)
        // Runs before the views are built so that isInitiallySelected sees the guest's earlier
        // choices.
        preloadElements()
        // Only RADIO and CHECKBOX elements get a view; elements of other types still go through
        // validation and are sent on save, but they cannot be changed here.
        elementList.forEach {
            when (it.getFieldTypeExtra()) {
                EventExtraElementType.RADIO -> {
                    // Inside getId, getName and isInitiallySelected, it is the option. Inside
                    // onSelected, it is the outer element: all its values are cleared before the
                    // picked one is flagged, so one value of a radio element stays selected in the
                    // data.
                    val radioView = createSingleSelectionView(
                        context = this@EventReservationAddExtraElementActivity,
                        title = it.fieldLabel.orEmpty(),
                        options = it.values.orEmpty(),
                        getId = {
                            it.idValue.orEmpty()
                        },
                        getName = {
                            if(!hidePrices) {
                                it.option + " - (" + "${formatMoneySymbol}${
                                    getPriceValue(
                                        it.price,
                                        allowDecimal
                                    )
                                })"
                            }else{
                                it.option.orEmpty()
                            }
                        },
                        isInitiallySelected = {
                            it.selected
                        },
                        onSelected = { selectedItem ->
                            it.values.orEmpty().forEach { value ->
                                value.selected = false
                            }
                            selectedItem.isEnabled = true
                            selectedItem.selected = true
                        },
                        isEnabledOption = {
                            true
                        }
                    )
                    parentExtraForm.addView(radioView)
                }

                EventExtraElementType.CHECKBOX -> {
                    // The limit is maxSelection parsed as an integer, defaulting to 1 when it is
                    // missing or not numeric. For example, "3" gives 3, while "" or "abc" give 1.
                    // The same number appears in the title and is passed as maxSelections.
                    val checkBoxSelect = createMultiSelectionView(
                        context = this@EventReservationAddExtraElementActivity,
                        title = it.fieldLabel.orEmpty() + " (Máx. ${it.maxSelection.orEmpty().toIntOrNull() ?: 1 })",
                        options = it.values.orEmpty(),
                        getId = {
                            it.idValue.orEmpty()
                        },
                        getName = {
                            if(!hidePrices) {
                                it.option + " - (" + "${formatMoneySymbol}${
                                    getPriceValue(
                                        it.price,
                                        allowDecimal
                                    )
                                })"
                            }else{
                                it.option.orEmpty()
                            }
                        },
                        isInitiallySelected = {
                            it.selected
                        },
                        onSelectionChanged = { selectedItems ->
                            it.values.orEmpty().forEach { response ->
                                response.selected = false
                            }
                            selectedItems.forEach { response ->
                                response.isEnabled = true
                                // The callback always gets the full current set, so clearing every
                                // value and then flagging the set's members keeps the flags in
                                // step with the checked boxes.
                                response.selected = true
                            }
                        },
                        isEnabledOption = {
                            true
                        },
                        maxSelections = it.maxSelection.orEmpty().toIntOrNull() ?: 1
                    )
                    parentExtraForm.addView(checkBoxSelect)
                }

                else -> {}
            }
        }
    }

    // Marks as selected the values the member had already chosen for each characteristic
    private fun preloadElements() {
        // Nothing is preloaded when no guest was handed over or the guest has no stored extra
        // elements.
        val extraElements = eventMemberSelected?.extraElements ?: return
        if (extraElements.isNotEmpty()) {
            // A stored entry applies only when its idCharacteristic and field type both match and
            // it has picked items. Values are matched by idValue, and this pass only sets flags to
            // true; it never clears them.
            elementList.forEach { response ->
                extraElements.forEach { data ->
                    if (data.idCharacteristic == response.idCharacteristic
                        && response.getFieldTypeExtra() == data.fieldType
                        && data.itemsSelected.isNotEmpty() && response.values != null
                    ) {
                        response.values?.forEach { value ->
                            if (data.itemsSelected.any { it.idValue == value.idValue }) {
                                value.selected = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a vertical block with the title above a RadioGroup holding one button per option, in
     * list order. The padding values are raw pixels, not dp.
     */
    private fun <T> createSingleSelectionView(
        context: Context,
        title: String,
        options: List<T>,
        getId: (T) -> String,
        getName: (T) -> String,
        isInitiallySelected: (T) -> Boolean,
        isEnabledOption: (T) -> Boolean,
        onSelected: (T) -> Unit
    ): View {
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setPadding(16, 16, 16, 16)
        }

        val titleView = TextView(context).apply {
            text = title
            textSize = 18f
            setPadding(0, 0, 0, 8)
        }
        layout.addView(titleView)

        val radioGroup = RadioGroup(context).apply {
            orientation = RadioGroup.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        options.forEach { option ->
            val radioButton = RadioButton(context).apply {
                text = getName(option)
                tag = option // Asocia el objeto con el RadioButton
                // The group reports checks by view id, so each button needs a distinct id. The tag
                // holds the option so the listener can map that id back to it.
                id = View.generateViewId() // Genera un ID único
                isChecked = isInitiallySelected(option)
                isEnabled = isEnabledOption(option)
            }
            radioGroup.addView(radioButton)
        }

        // Set after the buttons are added, so their initial isChecked states do not fire it. The
        // unchecked cast to T holds because every button's tag was set to an option above.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val selectedOption = group.findViewById<RadioButton>(checkedId).tag as T
            onSelected(selectedOption)
        }

        // Seleccionar el elemento inicial si existe
        options.find { isInitiallySelected(it) }?.let { onSelected(it) }

        layout.addView(radioGroup)
        return layout
    }

    /**
     * Same layout as the radio block, but with independent checkboxes. selectedOptions is the
     * running set of chosen options; each change, and one initial call before returning, hands a
     * copy of it to onSelectionChanged, which syncs the option flags even if no box is touched.
     */
    private fun <T> createMultiSelectionView(
        context: Context,
        title: String,
        options: List<T>,
        getId: (T) -> String,
        getName: (T) -> String,
        isInitiallySelected: (T) -> Boolean,
        maxSelections: Int,
        isEnabledOption: (T) -> Boolean,
        onSelectionChanged: (List<T>) -> Unit
    ): View {
        val selectedOptions = options.filter(isInitiallySelected).toMutableSet()

        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setPadding(16, 16, 16, 16)
        }

        val titleView = TextView(context).apply {
            text = title
            textSize = 18f
            setPadding(0, 0, 0, 8)
        }
        layout.addView(titleView)

        options.forEach { option ->
            val checkBox = CheckBox(context).apply {
                text = getName(option)
                tag = option
                isChecked = isInitiallySelected(option)
                isEnabled = isEnabledOption(option)
                // Attached after isChecked is set, so the initial state does not fire it.
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // Limit guard. Example with maxSelections 2 and A and B checked: checking
                        // C finds size 2 and C absent, so C is unchecked again and a toast is
                        // shown. That uncheck fires this listener once more with false, which
                        // removes C (no change) and reports A and B unchanged.
                        if (selectedOptions.size >= maxSelections && !selectedOptions.contains(option)) {
                            this.isChecked = false
                            this@EventReservationAddExtraElementActivity.showMessageToastLong("No puedes seleccionar más de $maxSelections elementos.")
                            return@setOnCheckedChangeListener
                        }
                        selectedOptions.add(option)
                    } else {
                        selectedOptions.remove(option)
                    }
                    // toList passes a copy, so the caller cannot change the set.
                    onSelectionChanged(selectedOptions.toList())
                }
            }
            layout.addView(checkBox)
        }

        // Triggerea el callback inicial con los elementos seleccionados
        onSelectionChanged(selectedOptions.toList())
        return layout
    }


}
