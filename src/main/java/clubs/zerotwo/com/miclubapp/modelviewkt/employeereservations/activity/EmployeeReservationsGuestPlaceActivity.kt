/*
 * Lets the user pick a guest count for the reservation and then moves the session forward.
 * onCreate looks up the session snapshot by the id in the launching intent and closes if it finds
 * none. It then builds the list of allowed counts from the service's minimum and maximum and shows
 * it in a RecyclerView. A tapped count is written to EmployeeReservationsSessionStore with step
 * GUEST_PLACE, and EmployeeReservationsFlowStrategy opens the next step.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters.EmployeeReservationsGuestPlaceAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsFlowStrategy
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSessionStore
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSnapshot
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsStep
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.convertServiceFieldToInt

/** Guest-count picker of the employee reservation flow. */
class EmployeeReservationsGuestPlaceActivity : KTClubesActivity() {

    private var sessionId: String? = null
    private var snapshot: EmployeeReservationsSnapshot? = null
    private var parentLayout: ViewGroup? = null
    private var recyclerGuestPlace: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_employee_reservations_guest_place)
        super.onCreate(savedInstanceState)

        // If this extra is missing or names no stored session, the lookup below yields null and
        // the activity finishes.
        sessionId = intent.getStringExtra("clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID")
        snapshot = sessionId?.let { id -> EmployeeReservationsSessionStore.getInstance()?.get(id) }
            ?: run { finish(); return }

        parentLayout = findViewById(R.id.parentLayout)
        recyclerGuestPlace = findViewById(R.id.recyclerGuestPlace)

        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setupClubInfo(true, null)

        setListAdapter(snapshot!!)
    }

    private fun setListAdapter(current: EmployeeReservationsSnapshot) {
        // The list covers the range from minimum to maximum: a minimum of "2" and a maximum of 5
        // give [2, 3, 4, 5]. A missing or non-numeric minimum counts as 1. A maximum of 0 or less,
        // or a minimum above the maximum, gives an empty list.
        val maxGuestPlaceCount = convertServiceFieldToInt(current.service.maxGuestPlaceCount)
        val minGuestPlaceCount = current.service.minGuestPlaceCount?.toIntOrNull() ?: 1
        val guestPlaceArray = if (maxGuestPlaceCount > 0) (minGuestPlaceCount..maxGuestPlaceCount).toList() else emptyList()
        // Builds the unit label from the "person" string and the service's guestPlaceCountLabel;
        // the result is asserted non-null when passed to the adapter.
        val pluralPersons = Utils.getStringText(
            getString(R.string.person),
            current.service.guestPlaceCountLabel
        )
        recyclerGuestPlace?.layoutManager = LinearLayoutManager(this)
        recyclerGuestPlace?.adapter = EmployeeReservationsGuestPlaceAdapter(
            guestPlaceArray,
            pluralPersons!!,
            object : EmployeeReservationsGuestPlaceAdapter.OnClickItemListener {
                override fun onClickGuestPlaceCount(count: Int) = onGuestPlaceCountSelected(count)
            }
        )
    }

    /**
     * Stores the tapped count with step GUEST_PLACE; nothing happens if the session id or store is
     * missing or the update returns null.
     */
    private fun onGuestPlaceCountSelected(count: Int) {
        val id = sessionId ?: return
        val updated = EmployeeReservationsSessionStore.getInstance()?.update(id) {
            it.copy(guestPlaceCount = count, step = EmployeeReservationsStep.GUEST_PLACE)
        } ?: return
        snapshot = updated
        EmployeeReservationsFlowStrategy.nextStep(this, updated)
    }
}
