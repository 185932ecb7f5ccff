/*
 * Lists the bookable elements for the service and date held in this reservation session, grouped
 * by hour, and lets the user hold one turn before moving to the next step. State comes from a
 * snapshot that onCreate reads from EmployeeReservationsSessionStore by sessionId; without one the
 * screen closes. loadAvailability fetches the data and renderAvailability builds the grouped
 * adapter. A tap goes through onElementSelected and acquireHold to onHoldAcquired, which writes
 * the hold back into the store and passes control to EmployeeReservationsFlowStrategy.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters.EmployeeReservationsElementGroupAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationAvailabilityGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationAvailabilityItem
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationTurnHoldResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dialogs.EmployeeReservationsEnrolledDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationTurnHold
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsFlowStrategy
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsHoldAwareActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsOperationGuard
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSessionStore
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSnapshot
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsStep
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.convertServiceFieldToInt

class EmployeeReservationsElementsActivity : EmployeeReservationsHoldAwareActivity() {

    /**
     * acquireHold returns early when tryStart reports false; the hold callback calls finish first
     * on every result, success or failure.
     */
    private val operationGuard = EmployeeReservationsOperationGuard()
    /**
     * Replaced by the store's updated copy once a hold succeeds, so later reads see the selected
     * element and hold.
     */
    private var snapshot: EmployeeReservationsSnapshot? = null
    private var parentLayout: ViewGroup? = null
    private var recyclerElements: RecyclerView? = null
    private var textNotFound: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_employee_reservations_elements)
        super.onCreate(savedInstanceState)

        // Stays null when sessionId is null, the store instance is null, or the store has no entry
        // for the id.
        snapshot = sessionId?.let { EmployeeReservationsSessionStore.getInstance()?.get(it) }
        val current = snapshot
        // Without a snapshot there is no service or date to query, so the screen closes instead of
        // rendering.
        if (current == null) {
            finish()
            return
        }

        parentLayout = findViewById(R.id.parentLayout)
        recyclerElements = findViewById(R.id.recyclerElements)
        textNotFound = findViewById(R.id.text_not_found)
        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setupClubInfo(true, null)
        recyclerElements?.layoutManager = LinearLayoutManager(this)

        loadAvailability(current)
    }

    private fun loadAvailability(current: EmployeeReservationsSnapshot) {
        val serviceId = current.service.id
        val date = current.selectedDate?.date
        // A null or empty service id or date sends no request and shows the empty state without an
        // error dialog.
        if (serviceId.isNullOrEmpty() || date.isNullOrEmpty()) {
            renderEmpty()
            return
        }

        showLoading(true)
        repository.getAvailability(
            idService = serviceId,
            date = date,
            idReservationType = current.reservationType?.id,
            numberOfTurns = current.numberOfTurns,
            guestPlaceCount = current.guestPlaceCount,
            callback = object : ResultCallBack<KTServerResponse<List<EmployeeReservationAvailabilityGroup>>> {
                override fun onResult(value: KTServerResponse<List<EmployeeReservationAvailabilityGroup>>) {
                    showLoading(false)
                    // Only the first group of the response, and the first item list inside it, are
                    // used; any further groups or lists are ignored.
                    val dayAvailability = value.response?.firstOrNull()
                    val availability = dayAvailability?.availability?.firstOrNull().orEmpty()
                    // Success with no items shows only the empty text; a failure shows the empty
                    // text plus the server message when there is one.
                    if (value.success && availability.isNotEmpty()) {
                        renderAvailability(availability)
                    } else {
                        renderEmpty(if (!value.success) value.message else null)
                    }
                }
            }
        )
    }

    private fun renderEmpty(message: String? = null) {
        recyclerElements?.visibility = View.GONE
        textNotFound?.visibility = View.VISIBLE
        // The text is always this fixed string; any server message appears only in the dialog.
        textNotFound?.text = getString(R.string.server_not_found)
        message?.let { showGenericError(it) }
    }

    private fun renderAvailability(availability: List<EmployeeReservationAvailabilityItem>) {
        textNotFound?.visibility = View.GONE
        recyclerElements?.visibility = View.VISIBLE

        // Items are grouped by hour, with a null hour keyed as an empty string, and keys are
        // sorted as text, so hours "10:00", "08:30" become groups 08:30 then 10:00, while "9:00"
        // would sort after "10:00". Items keep their original order within a group.
        val grouped = availability
            .groupBy { it.hour.orEmpty() }
            .toSortedMap()
            .map { it.key to it.value }

        val service = snapshot?.service
        val allowAccordion = checkShowServiceField(service?.allowAccordion)
        // The earliest sorted hour is passed as initially expanded only when both the accordion
        // flag and the open-first flag are set; otherwise null is passed.
        val firstOpenTitle = if (allowAccordion && checkShowServiceField(service?.accordionOpenFirstOption)) {
            grouped.firstOrNull()?.first
        } else {
            null
        }

        recyclerElements?.adapter = EmployeeReservationsElementGroupAdapter(
            hourGroups = grouped,
            hourTextColor = service?.hourTextColor,
            hourBackgroundColor = service?.hourBackgroundColor,
            hourTextBold = checkShowServiceField(service?.hourTextBold),
            allowAccordion = allowAccordion,
            initialExpandedHour = firstOpenTitle,
            colorClub = colorClub,
            listener = object : EmployeeReservationsElementGroupAdapter.OnClickItemListener {
                override fun onClickElement(element: EmployeeReservationAvailabilityItem) {
                    onElementSelected(element)
                }

                override fun onClickEnrolled(element: EmployeeReservationAvailabilityItem) {
                    // The enrolled list opens for any element, whether or not it is available.
                    EmployeeReservationsEnrolledDialogFragment.show(this@EmployeeReservationsElementsActivity, element.enrolled)
                }
            }
        )
    }

    private fun onElementSelected(element: EmployeeReservationAvailabilityItem) {
        // An unavailable element shows its alert only when showUnavailableAlert is set, using an
        // empty string if no text was sent; otherwise the tap does nothing.
        if (checkShowServiceField(element.available)) {
            acquireHold(element)
        } else if (checkShowServiceField(element.showUnavailableAlert)) {
            showGenericError(element.unavailableAlertText ?: "")
        }
    }

    private fun acquireHold(element: EmployeeReservationAvailabilityItem) {
        val sessionId = this.sessionId ?: return
        val current = snapshot ?: return

        val elementId = element.idElement
        val date = current.selectedDate?.date
        val hour = element.hour
        val serviceId = current.service.id
        // A missing element id, date, hour or service id aborts silently, with no message.
        if (elementId.isNullOrEmpty() || date.isNullOrEmpty() || hour.isNullOrEmpty() || serviceId.isNullOrEmpty()) {
            return
        }
        // The guard is checked only after validation, so a rejected tap never takes the guard.
        if (!operationGuard.tryStart()) return

        // The list stays disabled while the request is pending; the callback re-enables it for
        // either outcome.
        recyclerElements?.isEnabled = false
        repository.holdTurn(
            idService = serviceId,
            idElement = elementId,
            date = date,
            hour = hour,
            idReservationType = current.reservationType?.id,
            callback = object : ResultCallBack<KTServerResponse<EmployeeReservationTurnHoldResponse>> {
                override fun onResult(value: KTServerResponse<EmployeeReservationTurnHoldResponse>) {
                    operationGuard.finish()
                    recyclerElements?.isEnabled = true
                    val response = value.response
                    if (value.success && response != null) {
                        onHoldAcquired(sessionId, element, response)
                    } else {
                        // A failure without a message gives no feedback beyond re-enabling the
                        // list.
                        value.message?.let { showGenericError(it) }
                    }
                }
            }
        )
    }

    private fun onHoldAcquired(
        sessionId: String,
        element: EmployeeReservationAvailabilityItem,
        holdResponse: EmployeeReservationTurnHoldResponse
    ) {
        // Converts minutes to milliseconds. Because 60L is a Long, the product is Long, so
        // holdMinutes "5" gives 5 × 60 × 1000 = 300000 ms with no Int overflow.
        val holdTime = convertServiceFieldToInt(snapshot?.service?.holdMinutes) * 60L * 1000L
        // The hold's lifetime is counted from this wall-clock time.
        val hold = EmployeeReservationTurnHold(
            idReservation = holdResponse.idReservation,
            acquiredAt = System.currentTimeMillis(),
            ttlMillis = holdTime
        )
        // The step advances to ELEMENT_HOUR, and the chosen element and hold are stored together
        // in one copy of the snapshot.
        val updated = EmployeeReservationsSessionStore.getInstance()?.update(sessionId) {
            it.copy(
                step = EmployeeReservationsStep.ELEMENT_HOUR,
                selectedElement = element,
                turnHold = hold
            )
        }
        // The screen adopts the new snapshot, records the hold as its own and moves to the next
        // step only when the store returned an updated snapshot.
        if (updated != null) {
            snapshot = updated
            markHoldAcquiredByThisScreen()
            EmployeeReservationsFlowStrategy.nextStep(this, updated)
        }
    }

    /**
     * Shows a single-button dialog whose button callbacks do nothing, so it serves only to show
     * the message.
     */
    private fun showGenericError(message: String) {
        showMessageOneButton(
            message,
            R.string.dialog_ok,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() = Unit
                override fun doButtonNegative() = Unit
            },
            false
        )
    }
}
