/*
 * Shows the reservation types offered for the service and date in a session snapshot, and moves
 * the employee reservation flow on once a type is picked or none is returned. The snapshot is read
 * from EmployeeReservationsSessionStore under a session id passed in the intent, and the screen
 * closes if it cannot be found. onCreate wires the views and the repository, then
 * getReservationTypes asks for the types and fills the list, skips ahead, or shows the server's
 * message. Both ways forward write the RESERVATION_TYPE step back through store.update and pass
 * the stored result to EmployeeReservationsFlowStrategy.nextStep.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters.EmployeeReservationsTypesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationType
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.repositories.EmployeeReservationsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsFlowStrategy
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSessionStore
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSnapshot
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsStep
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class EmployeeReservationsTypeActivity : KTClubesActivity() {

    /**
     * Created in onCreate only after a snapshot is found, so it stays null on a screen that
     * finishes early.
     */
    private var repository: EmployeeReservationsRepository? = null
    private var sessionId: String? = null
    private var snapshot: EmployeeReservationsSnapshot? = null

    private var parentLayout: ViewGroup? = null
    private var introText: TextViewSFUIDisplayThin? = null
    private var recyclerTypes: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_employee_reservations_type)
        super.onCreate(savedInstanceState)

        sessionId = intent.getStringExtra("clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID")
        // A missing extra, a null store or an unknown id all leave snapshot null.
        snapshot = sessionId?.let { EmployeeReservationsSessionStore.getInstance()?.get(it) }
        val current = snapshot
        if (current == null) {
            finish()
            return
        }

        parentLayout = findViewById(R.id.parentLayout)
        introText = findViewById(R.id.introText)
        recyclerTypes = findViewById(R.id.recyclerTypes)
        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setupClubInfo(true, null)

        // The repository must exist before getReservationTypes runs, because a null repository
        // makes the request a silent no-op.
        repository = EmployeeReservationsRepository(MiClubService.create(this), applicationContext)
        recyclerTypes?.layoutManager = LinearLayoutManager(this)

        getReservationTypes(current)
    }

    private fun getReservationTypes(current: EmployeeReservationsSnapshot) {
        val serviceId = current.service.id
        val date = current.selectedDate?.date
        // Both the service id and the selected date are required; if either is null or empty, no
        // request is sent and only the error dialog appears.
        if (serviceId.isNullOrEmpty() || date.isNullOrEmpty()) {
            showGenericError(getString(R.string.server_not_found))
            return
        }

        showLoading(true)
        repository?.getReservationTypes(serviceId, date, object : ResultCallBack<KTServerResponse<List<EmployeeReservationType>>> {
            override fun onResult(resultT: KTServerResponse<List<EmployeeReservationType>>) {
                // The loading view is hidden before branching, so it is cleared in every outcome.
                showLoading(false)
                val response = resultT.response
                // Three outcomes: success with a non-empty list fills the adapter; success with a
                // null or empty list skips the step; failure shows resultT.message. A failure with
                // a null message shows nothing beyond hiding the loading view.
                if (resultT.success && !response.isNullOrEmpty()) {
                    recyclerTypes?.adapter = EmployeeReservationsTypesAdapter(
                        response,
                        object : EmployeeReservationsTypesAdapter.OnClickItemListener {
                            override fun onClickType(type: EmployeeReservationType) {
                                onTypeSelected(type)
                            }
                        }
                    )
                    // The intro text and list are made visible only here, after the adapter holds
                    // data.
                    introText?.visibility = View.VISIBLE
                    recyclerTypes?.visibility = View.VISIBLE
                } else if (resultT.success) {
                    // No types available for this service/date: continue the flow without one
                    advanceWithoutType()
                } else {
                    resultT.message?.let { showGenericError(it) }
                }
            }
        })
    }

    /**
     * Runs when a row is tapped and stores both the step and the chosen type before navigating.
     */
    internal fun onTypeSelected(type: EmployeeReservationType) {
        val id = sessionId ?: return
        val store = EmployeeReservationsSessionStore.getInstance() ?: return
        val updated = store.update(id) {
            it.copy(
                step = EmployeeReservationsStep.RESERVATION_TYPE,
                reservationType = type
            )
        }
        // store.update returns null when it yields no snapshot; then the local copy is unchanged
        // and the flow does not advance.
        updated?.let {
            // Keeps the field in step with the store before handing the same snapshot to the flow
            // strategy.
            snapshot = it
            EmployeeReservationsFlowStrategy.nextStep(this, it)
        }
    }

    /**
     * Reached only on a successful response with no types.
     */
    private fun advanceWithoutType() {
        val id = sessionId ?: return
        val store = EmployeeReservationsSessionStore.getInstance() ?: return
        val updated = store.update(id) {
            // copy keeps the stored reservationType, so a type chosen earlier in the session is not
            // cleared by skipping this step.
            it.copy(step = EmployeeReservationsStep.RESERVATION_TYPE)
        }
        updated?.let {
            snapshot = it
            EmployeeReservationsFlowStrategy.nextStep(this, it)
        }
    }

    /**
     * The dialog's button callbacks are empty, so dismissing it leaves the user on this screen
     * with nothing retried.
     */
    private fun showGenericError(message: String) {
        showMessageOneButton(message, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
            override fun doButtonNegative() {}
            override fun doButtonPositive() {}
        }, false)
    }
}
