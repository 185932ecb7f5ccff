/*
 * Lets the user search for a member, or for an exchange guest when typeSearch is 2, to add as a
 * guest to an event reservation. The chosen member is validated with the server, priced, and
 * handed back to the calling screen. onCreate wires the views, builds the adapter and loads the
 * first page through findPlayers, which refills the shared members list in place. Tapping a row
 * toggles memberSelected through setSelected. The next button turns that member into an
 * EventGuest, which may first pass through a dynamic form, then runs validateGuestInReservation,
 * returnPricedGuest and returnIntentGuest, which finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.adapters.EventMemberHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMember
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventUserReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsPriceGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

/**
 * Extends EventReservationTurnActivity and fills or reads its fields here: loading, parentViews,
 * mTurnTimerTextView, mEvent, eventContext, eventsRepository and eventAction.
 */
class EventReservationGuestMemberActivity : EventReservationTurnActivity() {
    lateinit var submodulesList: RecyclerView
    var mAdapter: RecyclerFilterAdapter<EventMember, EventMemberHolder>? = null
    /**
     * The adapter holds this same list instance, so findPlayers clears and refills it rather than
     * replacing it; it stays null until setListAdapter runs.
     */
    var members: MutableList<EventMember>? = null
    var search: EditText? = null
    var searchAction: ViewGroup? = null
    var parentLayout: ViewGroup? = null
    /**
     * Last submitted search text; it starts empty, so the first load sends an empty filter, and
     * later reloads such as after a favorite change reuse it.
     */
    var filter = ""
    lateinit var nextButton: Button
    private lateinit var headerText: TextView
    /**
     * Read from the intent extra "typeSearch", defaulting to 0.
     */
    var typeSearch = 0
    private var labelintroSearchExchangeGuest: String = ""
    private var labelintroSearchMemberGuest: String = ""
    /**
     * Stays false when mEvent is null, which means the fixed event price is used.
     */
    var allowCalculatePriceByGuest : Boolean = false

    /**
     * At most one member is selected at a time; it survives new searches because findPlayers
     * re-marks it in fresh results.
     */
    var memberSelected: EventMember? = null
    var mEventUserReservation: EventUserReservation? = null
    var mServiceProgressView: View? = null
    private lateinit var formMemberGuestLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_event_reservation_guest_member)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        submodulesList = findViewById(R.id.submodulesList)
        search = findViewById(R.id.search)
        searchAction = findViewById(R.id.search_action)
        loading = findViewById(R.id.loading)

        parentViews = findViewById(R.id.parentViews)
        mTurnTimerTextView = findViewById(R.id.timerTextView)

        nextButton = findViewById(R.id.next)
        headerText = findViewById(R.id.headerText)

        nextButton.visibility = View.GONE
        // A value of 2 makes the search ask for exchange guests and selects the exchange price.
        typeSearch = intent.getIntExtra("typeSearch", 0)



        setupClubInfo(true, null)
        // This must run before findPlayers, because the search callback ignores results while
        // members is still null.
        setListAdapter()
        if (mEvent != null) {
            allowCalculatePriceByGuest = mEvent?.reservationEventConfig?.allowCalculatePriceByGuest.checkShowServiceField()
            // A blank or missing configured label falls back to the shared filter string resource,
            // and the exchange label does the same.
            labelintroSearchMemberGuest = if (mEvent?.reservationEventConfig?.labelHeaderSearchMemberGuest.isNullOrEmpty())
                getString(R.string.activity_member_filter_text)
            else
                mEvent?.reservationEventConfig?.labelHeaderSearchMemberGuest ?: ""

            labelintroSearchExchangeGuest = if (mEvent?.reservationEventConfig?.labelHeaderSearchExchangeGuest.isNullOrEmpty())
                getString(R.string.activity_member_filter_text)
            else
                mEvent?.reservationEventConfig?.labelHeaderSearchExchangeGuest ?: ""
        }

        if (eventContext != null) mEventUserReservation =
            eventContext!!.userReservation

        // Both labels are assigned only inside the mEvent check above and stay empty when
        // mEvent is not set. typeSearch 0 shows the member label and any other value shows the
        // exchange label.
        headerText.text =
            if (typeSearch == 0) labelintroSearchMemberGuest
            else labelintroSearchExchangeGuest

        findPlayers()

        // Registration happens in onCreate because AndroidX requires result launchers to be
        // registered before the activity reaches STARTED.
        formMemberGuestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The form screen leaves its answers in eventContext, and they are read from there
                // rather than from the result intent.
                val data = eventContext?.memberGuestFormData
                val uniqueGuestId = getUniqueGuestId()
                // A fresh guest is built from memberSelected with a new local id, since the one
                // created in the click handler is not kept.
                val infoGuest = memberSelected?.toGuestReservation(typeSearch)
                if (infoGuest != null) {
                    infoGuest.formData = data
                    infoGuest.localId = uniqueGuestId
                    validateGuestInReservation(infoGuest) { success, message ->
                        if (success == true) {
                            returnPricedGuest(infoGuest)

                        } else {
                            showMessageToastLong(
                                this@EventReservationGuestMemberActivity,
                                message ?: "Error"
                            )
                        }
                    }
                }
            }
        }

        nextButton.setOnClickListener {
            // Nothing happens without a selection, and the button is hidden in that case anyway.
            memberSelected?.let {member ->
                val uniqueGuestId = getUniqueGuestId()
                val is_member_guest_required_info = mEvent?.reservationEventConfig?.allowDynamicFormMemberGuest
                val infoGuest = member.toGuestReservation(typeSearch)
                // If the conversion yields null, the click is silently ignored.
                if (infoGuest != null) {
                    infoGuest.localId = uniqueGuestId
                    // Members that need extra data fill a dynamic form before validation
                    if (Utils.checkShowServiceField(is_member_guest_required_info)) {
                        val intent = Intent(this, EventReservationGuestMemberFormActivity::class.java)
                        // Only the guest id is passed to the form; the completed data comes back
                        // through eventContext.
                        intent.putExtra("PARAM_EVENT_GUEST_MEMBER_ID", infoGuest.id)
                        formMemberGuestLauncher.launch(intent)
                    } else {
                        validateGuestInReservation(infoGuest) { success, message ->
                            if (success == true) {
                                returnPricedGuest(infoGuest)

                            } else {
                                showMessageToastLong(
                                    this@EventReservationGuestMemberActivity,
                                    message ?: "Error"
                                )
                            }
                        }
                    }
                }
            }
        }

        search?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                filterAndSearch()
            }
            // Returning false lets the keyboard's default handling of the action continue after
            // the search starts.
            false
        }
        searchAction?.setOnClickListener { filterAndSearch() }
    }


    /**
     * The validated guest goes back with his price: the server's when the event prices each guest,
     * else the event's price for a member (or exchange) guest.
     */
    private fun returnPricedGuest(memberGuest: EventGuest) {
        // Example without per-guest pricing: typeSearch 2 takes valueExchangeGuest and 0 takes
        // valueMemberGuest. The price is null if mEvent or its config is missing.
        if (!allowCalculatePriceByGuest) {
            memberGuest.price = if (typeSearch == 2) mEvent?.reservationEventConfig?.valueExchangeGuest
                else mEvent?.reservationEventConfig?.valueMemberGuest
            returnIntentGuest(memberGuest)
            return
        }
        // The server computes the price from the guest JSON and the current cart.
        calculateGuestIPriceReservation(memberGuest) { success, message, priceGuest ->
            if (success == true) {
                memberGuest.price = priceGuest?.price
                returnIntentGuest(memberGuest)
            } else {
                // On failure the screen stays open, so the user can retry or pick someone else.
                showMessageToastLong(this@EventReservationGuestMemberActivity, message ?: "Error")
            }
        }
    }

    fun returnIntentGuest(memberGuest: EventGuest) {
        // The guest travels back through eventContext; the result intent is simply the one that
        // started this screen, with no extras added.
        eventContext?.memberTmpSelectedForReservation = memberGuest
        val intent = this.intent
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun setListAdapter() {
        members = ArrayList()

        mAdapter = object : RecyclerFilterAdapter<EventMember, EventMemberHolder>(
            members!!,
            R.layout.item_event_reservation_member_guest_cell,
            EventMemberHolder::class.java
        ) {
            override fun populateViewHolder(viewHolder: EventMemberHolder?, model: EventMember?, position: Int) {
                // model is forced non-null, so a null item in the list would throw here.
                viewHolder?.setData(colorClub, model!!) { member, action ->
                    when (action) {
                        EnumLMemberActionCallBack.CHECk_FAVORITE -> {
                            // The inverted flag is sent, and the list reloads from the server
                            // after success to show the new state.
                            checkFavorite(!member.isFavorite, member.id)
                        }
                        EnumLMemberActionCallBack.SELECT_MEMBER -> {
                            setSelected(member)
                        }
                    }
                }
            }
        }
        submodulesList.adapter = mAdapter
    }

    /**
     * Example: selecting A and then B clears A and makes B memberSelected. Tapping B again
     * unselects it, sets memberSelected to null and hides the next button.
     */
    fun setSelected(module: EventMember) {
        members!!.forEach { member ->
            if (member.id == module.id) {
                member.selected = !member.selected
                memberSelected = if (member.selected) {
                    member
                } else {
                    null
                }
            } else {
                member.selected = false
            }
        }
        mAdapter?.notifyDataSetChanged()
        nextButton.visibility = if (memberSelected == null) View.GONE else View.VISIBLE
    }

    private fun filterAndSearch() {
        filter = search?.text.toString()
        findPlayers()
        // The field is cleared, but filter keeps the submitted text for later reloads.
        search?.setText("")
    }

    private fun findPlayers() {
        // Returns without feedback or loading indicator when the repository or event is missing.
        if (eventsRepository == null || mEvent == null) {
            return
        }

        showLoading(true)
        eventsRepository
            ?.findMembers(filter, typeSearch == 2, mEvent?.idEvent ?: "", object : ResultCallBack<KTServerResponse<List<EventMember>>> {
                override fun onResult(value: KTServerResponse<List<EventMember>>) {
                    showLoading(false)
                    if (value.success && members != null) {
                        value.response?.let { responseLIst ->
                            members?.clear()
                            // Results are new objects, so the selected flag is restored by id.
                            // memberSelected still points to the old object, and only its id and
                            // data are used later.
                            memberSelected?.let {
                                responseLIst.forEach {member ->
                                    if (member.id == memberSelected?.id) {
                                        member.selected = true
                                    }
                                }
                            }
                            members!!.addAll(responseLIst)
                            mAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        // A failure with no message shows nothing to the user.
                        value.message?.let {
                            showMessageToastLong(
                                this@EventReservationGuestMemberActivity,
                                it
                            )
                        }
                    }
                }
            })
    }

    private fun checkFavorite(favorite: Boolean, id: String) {
        if (eventsRepository == null) {
            return
        }
        showLoading(true)

        eventsRepository?.setMemberFavorite(id, favorite, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // Reload with the current filter so the favorite mark reflects the server's
                    // state.
                    findPlayers()
                } else {
                    value.message?.let {
                        showMessageToastLong(
                            this@EventReservationGuestMemberActivity,
                            it
                        )
                    }
                }
            }
        })
    }

    private fun validateGuestInReservation(guest: EventGuest, doResult: (success: Boolean?, message: String?) -> Unit) {
        // When any dependency is missing, doResult is never invoked, so the caller gets no
        // callback at all.
        if (eventsRepository == null || eventAction == null || eventContext == null || mEvent == null) {
            return
        }

        showLoading(true)

        // The validate action name and the event id are forced non-null, and the module id is sent
        // as its string form, which is "null" when absent.
        eventsRepository?.validateGuest(
            eventAction?.actionValidateGuestReservationEvent!!,
            eventContext?.idModuleSelected.toString(),
            mEvent?.idEvent!!,
            guest.convertToJson(),
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    doResult(value.success, value.message)
                }
            })
    }

    /**
     * The callback receives the server's success flag, message and price object, and the price is
     * null when the response has none.
     */
    fun calculateGuestIPriceReservation (guest: EventGuest, doResult: (success: Boolean?, message: String? , priceGuest : EventsPriceGuest?) -> Unit) {
        if (eventsRepository == null || eventAction == null || eventContext == null || mEvent == null) {
            return
        }

        showLoading(true)

        // With no reservation in context, an empty JSON array is sent as the cart.
        val elementsCartJson = mEventUserReservation?.elementsJsonFormatForCalculate ?: "[]"

        eventsRepository?.calculatePriceGuest(
            eventAction?.actionCalculatePriceGuestReservationEvent!!,
            eventContext?.idModuleSelected.toString(),
            mEvent?.idEvent!!,
            guest.convertToJson(),
            elementsCartJson,
            object : ResultCallBack<KTServerResponse<EventsPriceGuest>> {
                override fun onResult(value: KTServerResponse<EventsPriceGuest>) {
                    showLoading(false)
                    doResult(value.success, value.message , value.response)
                }
            })
    }
}
