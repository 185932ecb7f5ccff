/*
 * Lets the user choose how many turns to book for the service in the current employee-reservations
 * session. The session id comes from an intent extra and the snapshot from
 * EmployeeReservationsSessionStore, and the screen finishes when either is missing. Choosing a
 * count writes it into the stored snapshot together with the TURNS step.
 * EmployeeReservationsFlowStrategy then opens the next step.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters.EmployeeReservationsTurnsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsFlowStrategy
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSessionStore
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSnapshot
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsStep
import clubs.zerotwo.com.miclubapp.utils.convertServiceFieldToInt

class EmployeeReservationsTurnsActivity : KTClubesActivity() {

    private var parentLayout: ViewGroup? = null
    private var recyclerTurns: RecyclerView? = null
    private var sessionId: String? = null
    /**
     * Local copy of the stored snapshot, replaced after each successful update.
     */
    private var snapshot: EmployeeReservationsSnapshot? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_employee_reservations_turns)
        super.onCreate(savedInstanceState)

        // A missing extra or an id the store does not know leaves current null, and the activity
        // then finishes.
        sessionId = intent.getStringExtra("clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID")
        val current = sessionId?.let { EmployeeReservationsSessionStore.getInstance()?.get(it) }
        if (current == null) {
            finish()
            return
        }
        snapshot = current

        parentLayout = findViewById(R.id.parentLayout)
        recyclerTurns = findViewById(R.id.recyclerTurns)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))

        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setupClubInfo(true, null)

        setListAdapter(current)
    }

    private fun setListAdapter(current: EmployeeReservationsSnapshot) {
        // One row per count from 1 to maxTurns, so maxTurns 3 gives rows 1, 2 and 3. Zero or a
        // negative value gives an empty list.
        val maxTurns = current.service.maxTurns.convertServiceFieldToInt()
        val turns = if (maxTurns > 0) (1..maxTurns).toList() else emptyList()

        recyclerTurns?.layoutManager = LinearLayoutManager(this)
        recyclerTurns?.adapter = EmployeeReservationsTurnsAdapter(
            turns,
            object : EmployeeReservationsTurnsAdapter.OnClickItemListener {
                override fun onClickTurnsCount(count: Int) = onTurnsCountSelected(count)
            }
        )
    }

    /**
     * The copy returned by the store's update is passed on, so the next step sees the saved
     * values. When there is no session id, or the store instance or update yields null, the tap is
     * ignored.
     */
    private fun onTurnsCountSelected(count: Int) {
        val currentSessionId = sessionId ?: return
        val updated = EmployeeReservationsSessionStore.getInstance()?.update(currentSessionId) {
            it.copy(step = EmployeeReservationsStep.TURNS, numberOfTurns = count)
        } ?: return
        snapshot = updated
        EmployeeReservationsFlowStrategy.nextStep(this, updated)
    }
}
