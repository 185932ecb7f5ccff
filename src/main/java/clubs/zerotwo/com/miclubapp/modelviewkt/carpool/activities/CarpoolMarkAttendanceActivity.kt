/*
 * Loads the driver's publications on a single background thread, picks the trip whose id matches
 * ID_TRIP, and lists that trip's requests as checkable rows. The send button collects the ids of
 * the checked rows and posts them in one action. Both paths share the passengers list, whose order
 * matches the rows, and the single-thread executor, so a send queued while loading runs after the
 * load. onDestroy shuts the executor down.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.carpool.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity
import clubs.zerotwo.com.miclubapp.net.carpool.CarpoolServiceClientRetrofit
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolRequest
import java.util.concurrent.Executors

/**
 * The driver marks which passengers of a trip (ID_TRIP) travelled; the trip's places and date head
 * the list.
 */
class CarpoolMarkAttendanceActivity : ClubesActivity() {

    private lateinit var listView: ListView
    private var service: CarpoolServiceClientRetrofit? = null
    /**
     * Same order as the list rows; sendAttendance maps checked positions back to passengers by
     * index.
     */
    private var passengers: List<CarpoolRequest> = emptyList()
    /**
     * Null when the extra is missing; then no trip matches and an empty id is sent.
     */
    private var idTrip: String? = null
    /**
     * One thread, so load and send run in the order they were queued and never at the same time.
     */
    private val backgroundExecutor = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_club_content_list)
        parentClubLayout = findViewById<ViewGroup>(R.id.parentLayout)
        mProgressView = findViewById(R.id.mServiceProgressView)
        listView = findViewById(R.id.listView)
        // Multiple choice lets checkedItemPositions report which passengers attended.
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        setupClubInfo(true, null)
        idTrip = intent.getStringExtra("ID_TRIP")
        val header = findViewById<TextView>(R.id.headerText)
        header.visibility = View.VISIBLE
        // Missing extras are skipped, so the header holds only the lines that were passed.
        header.text = listOfNotNull(intent.getStringExtra("ORIGIN_PLACE"), intent.getStringExtra("DESTINY_PLACE"),
            intent.getStringExtra("DATE_TRIP")).joinToString("\n")
        val send = findViewById<Button>(R.id.bottomButton)
        send.visibility = View.VISIBLE
        send.setText(R.string.content_mark_attendance)
        send.setOnClickListener { sendAttendance() }
        service = CarpoolServiceClientRetrofit(this)
        getPassengers()
    }

    override fun onDestroy() {
        // shutdown lets a queued task finish but accepts no new ones.
        backgroundExecutor.shutdown()
        super.onDestroy()
    }

    private fun getPassengers() {
        showProgressDialog(true)
        backgroundExecutor.execute {
            try {
                // The trip is matched by id among the member's publications; with no match or no
                // service, the list becomes empty.
                val trip = service?.carpoolMyPublications?.firstOrNull { it.id == idTrip }
                // Assigned on the background thread before the adapter is posted to the UI thread.
                passengers = trip?.requests ?: emptyList()
                runOnUiThread {
                    listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, passengers.map { it.name })
                }
            } catch (e: CarpoolServiceClientRetrofit.ServerDataException) {
                showDialogResponse(e.message)
            } catch (e: Exception) {
                showDialogResponse(getString(R.string.conection_error))
            }
            // Runs after success and after either catch, so the progress view is always hidden.
            showProgressDialog(false)
        }
    }

    private fun sendAttendance() {
        val checked = listView.checkedItemPositions
        // Keeps only positions checked true; for example, ids 7 and 9 checked give "7","9", which
        // is sent as ["7","9"], and nothing checked sends [].
        val present = passengers.filterIndexed { index, _ -> checked.get(index) }.joinToString(",") { "\"${it.id}\"" }
        showProgressDialog(true)
        backgroundExecutor.execute {
            try {
                // The key for the member id comes from mContext.keyParamWSUserId rather than a
                // fixed name.
                val response = service?.sendPostAction(hashMapOf(
                    "action" to "setasistenciacarpool",
                    mContext.keyParamWSUserId to mContext.getMemberInfo(null).idMember,
                    "IDViaje" to (idTrip ?: ""),
                    "Asistentes" to "[$present]"))
                // A null response, as when service is null, shows no dialog.
                if (response != null) {
                    showDialogResponse(response.message)
                }
            } catch (e: CarpoolServiceClientRetrofit.ServerDataException) {
                showDialogResponse(e.message)
            } catch (e: Exception) {
                showDialogResponse(getString(R.string.conection_error))
            }
            showProgressDialog(false)
        }
    }
}
