/*
 * Shows the dates a service can be reserved on, for the session whose snapshot is held in
 * EmployeeReservationsSessionStore, with a live countdown for dates that are not open yet.
 * onCreate loads the snapshot by session id, builds the list, and requests the dates from the
 * repository. On success the server timestamp sets a clock offset, dateItems is refilled and the
 * countdowns are computed. A one-second main-thread ticker then refreshes them while the screen is
 * resumed and some date is still closed. Tapping a date writes it into the store and passes
 * control to EmployeeReservationsFlowStrategy.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters.EmployeeReservationsDateListItem
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters.EmployeeReservationsDatesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationDateOption
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationServiceDates
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.repositories.EmployeeReservationsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsFlowStrategy
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSessionStore
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSnapshot
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsStep
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class EmployeeReservationsDateListActivity : KTClubesActivity() {

    private var sessionId: String? = null
    private var snapshot: EmployeeReservationsSnapshot? = null
    private var repository: EmployeeReservationsRepository? = null
    private var parentLayout: ViewGroup? = null
    private var recyclerDates: RecyclerView? = null
    private var textNotFound: TextView? = null
    private var adapterDates: EmployeeReservationsDatesAdapter? = null
    /**
     * The adapter is built on this same list, so it is cleared and refilled in place and never
     * replaced; each change must be followed by notifyDataSetChanged.
     */
    private val dateItems = ArrayList<EmployeeReservationsDateListItem>()

    /**
     * Added to the phone clock to approximate server time. It stays 0 until a server date parses,
     * and keeps its last value when a later one fails to parse.
     */
    private var offsetMillisServerPhone: Long = 0
    private val countdownHandler = Handler(Looper.getMainLooper())
    private var countdownRunnable: Runnable? = null
    /**
     * Lets the asynchronous date callback start the ticker only while the screen is resumed, so no
     * ticker runs behind a paused screen.
     */
    private var screenResumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_employee_reservations_date_list)
        super.onCreate(savedInstanceState)
        sessionId = intent.getStringExtra("clubs.zerotwo.com.miclubapp.employeereservations.EXTRA_SESSION_ID")
        // With no session id, or no stored snapshot for it, the screen closes at once and skips
        // the rest of setup.
        snapshot = sessionId?.let { EmployeeReservationsSessionStore.getInstance()?.get(it) }
        if (snapshot == null) {
            finish()
            return
        }
        parentLayout = findViewById(R.id.parentLayout)
        recyclerDates = findViewById(R.id.recyclerDates)
        textNotFound = findViewById(R.id.text_not_found)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        this.setParentViews(parentLayout)
        this.setParentClubLayout(parentLayout)
        setupClubInfo(true, null)
        val api = MiClubService.create(this)
        repository = EmployeeReservationsRepository(api, applicationContext)
        setupListAdapter()
        // The request goes out after setupListAdapter because its callback notifies adapterDates.
        getAvailableDates()
    }

    override fun onResume() {
        super.onResume()
        screenResumed = true
        // On the first resume the list is usually still empty, so this call returns early; the
        // date callback starts the ticker once items arrive.
        startDateCountdownTicker()
    }

    override fun onPause() {
        super.onPause()
        screenResumed = false
        stopDateCountdownTicker()
    }

    private fun setupListAdapter() {
        recyclerDates?.layoutManager = LinearLayoutManager(this)
        adapterDates = EmployeeReservationsDatesAdapter(dateItems, this.colorClub, object : EmployeeReservationsDatesAdapter.OnClickItemListener {
            override fun onClickDate(date: EmployeeReservationDateOption) {
                this@EmployeeReservationsDateListActivity.onDateSelected(date)
            }
        })
        recyclerDates?.adapter = adapterDates
    }

    /**
     * Without a service id on the snapshot, an error dialog is shown and no request is made.
     */
    private fun getAvailableDates() {
        val serviceId = snapshot?.service?.id
        if (serviceId.isNullOrEmpty()) {
            showGenericError(getString(R.string.server_not_found))
        } else {
            showLoading(true)
            repository?.getAvailableDates(serviceId, object : ResultCallBack<KTServerResponse<List<EmployeeReservationServiceDates>>> {
                override fun onResult(value: KTServerResponse<List<EmployeeReservationServiceDates>>) {
                    showLoading(false)
                    // Only the dates of the first service entry in the response are used.
                    val datesList = value.response?.firstOrNull()?.dates
                    if (value.success && !datesList.isNullOrEmpty()) {
                        // The offset is set before recomputeCountdowns so the remaining times are
                        // measured against the adjusted clock.
                        computeServerPhoneOffset(value.date)
                        dateItems.clear()
                        dateItems.addAll(datesList.map { EmployeeReservationsDateListItem(it) })
                        recomputeCountdowns()
                        adapterDates?.notifyDataSetChanged()
                        textNotFound?.visibility = View.GONE
                        recyclerDates?.visibility = View.VISIBLE
                        if (screenResumed) startDateCountdownTicker()
                    } else {
                        dateItems.clear()
                        adapterDates?.notifyDataSetChanged()
                        recyclerDates?.visibility = View.GONE
                        textNotFound?.visibility = View.VISIBLE
                        // A successful but empty result only shows the not-found text. A failure
                        // shows a dialog only when the server sent a message.
                        if (!value.success) {
                            value.message?.let { showGenericError(it) }
                        }
                    }
                }
            })
        }
    }

    /**
     * Parses the server time in the phone's default zone, moves it back 700 ms, and stores its
     * difference from the phone clock. Example: a server value of 10:00:00.000 becomes
     * 09:59:59.300; if the phone reads 09:59:58.300, the offset is +1000.
     */
    private fun computeServerPhoneOffset(serverDate: String?) {
        if (!serverDate.isNullOrEmpty()) {
            try {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                val calendarServer = Calendar.getInstance()
                val serverDateTime = format.parse(serverDate)
                if (serverDateTime != null) {
                    calendarServer.time = serverDateTime
                    calendarServer.add(Calendar.MILLISECOND, (-700))
                    offsetMillisServerPhone = calendarServer.timeInMillis - System.currentTimeMillis()
                }
            } catch (e: ParseException) {
                // Keep the previous offset when the server date can't be parsed
            }
        }
    }

    /**
     * Only items that are not yet available and have both a reservable date and hour are updated.
     * A result of zero or less sets unlockedLocally. This includes the -1 returned when parsing
     * fails.
     */
    private fun recomputeCountdowns() {
        for (item in dateItems) {
            if (!item.isAvailable()) {
                val reservableDate = item.date.reservableDate
                val reservableHour = item.date.reservableHour
                if (!reservableDate.isNullOrEmpty() && !reservableHour.isNullOrEmpty()) {
                    val remaining = millisUntilReservable("$reservableDate $reservableHour", item.date.gmt)
                    item.remainingMillis = remaining
                    if (remaining <= 0) {
                        item.unlockedLocally = true
                    }
                }
            }
        }
    }

    /**
     * Returns milliseconds from the offset-adjusted now to the target, or -1 when the text does
     * not parse. With gmt "-05:00" the zone is GMT-05:00, so a target of 08:00:00 means 13:00:00
     * UTC. If the adjusted now is 12:59:30 UTC, the result is 30000.
     */
    private fun millisUntilReservable(dateTimeText: String, gmt: String?): Long {
        try {
            val now = Calendar.getInstance()
            now.add(Calendar.MILLISECOND, offsetMillisServerPhone.toInt())
            val target = Calendar.getInstance()
            if (!gmt.isNullOrEmpty()) {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                dateFormat.timeZone = TimeZone.getTimeZone("GMT$gmt")
                val converted = dateFormat.parse(dateTimeText) ?: return -1
                target.time = converted
            } else {
                val fallback = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTimeText) ?: return -1
                target.time = fallback
            }
            return target.timeInMillis - now.timeInMillis
        } catch (e: ParseException) {
            return -1
        }
    }

    /**
     * Always cancels any earlier runnable first, so repeated calls never stack tickers. Nothing is
     * scheduled when the list is empty or every item is already available.
     */
    private fun startDateCountdownTicker() {
        stopDateCountdownTicker()
        if (dateItems.isEmpty()) return
        var hasFutureItems = false
        for (item in dateItems) {
            if (!item.isAvailable()) { hasFutureItems = true; break }
        }
        if (!hasFutureItems) return
        countdownRunnable = object : Runnable {
            override fun run() {
                recomputeCountdowns()
                adapterDates?.notifyDataSetChanged()
                var stillWaiting = false
                for (item in dateItems) {
                    if (!item.isAvailable()) { stillWaiting = true; break }
                }
                // Reschedules itself every 1000 ms only while some item is still unavailable;
                // otherwise the ticker ends by itself.
                if (stillWaiting) countdownHandler.postDelayed(this, 1000)
            }
        }
        countdownHandler.postDelayed(countdownRunnable!!, 1000)
    }

    /**
     * Removes any pending tick. This is called from onPause and at the start of every
     * startDateCountdownTicker.
     */
    private fun stopDateCountdownTicker() {
        countdownRunnable?.let { countdownHandler.removeCallbacks(it) }
        countdownRunnable = null
    }

    /**
     * Writes step DATE and the chosen date into the stored snapshot. If the session id, the store
     * or the update result is null, it stops silently. Otherwise the local copy is kept in step
     * with the store before the flow strategy picks the next screen.
     */
    private fun onDateSelected(date: EmployeeReservationDateOption) {
        val id = sessionId ?: return
        val store = EmployeeReservationsSessionStore.getInstance() ?: return
        val updated = store.update(id) { snap ->
            snap.copy(step = EmployeeReservationsStep.DATE, selectedDate = date)
        } ?: return
        snapshot = updated
        EmployeeReservationsFlowStrategy.nextStep(this, updated)
    }

    /**
     * Shows a single-button dialog with OK; both callbacks are empty, so pressing OK only closes
     * it.
     */
    private fun showGenericError(message: String) {
        showMessageOneButton(message, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() { }
            override fun doButtonNegative() { }
        }, false)
    }
}
