/*
 * Loads the reservations returned by the repository's getMyReservations, shows them as a list
 * grouped under date headers, and opens a detail screen when a row is tapped. onCreate wires the
 * views, the base-class loading and club styling, the repository and one adapter built over the
 * sectionItems list. onResume then fetches again each time the screen comes back to the
 * foreground. The fetch callback either rebuilds sectionItems through buildSections or clears it
 * and shows the not-found text. In both paths it calls notifyDataSetChanged, because the adapter
 * was built over that same mutable list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters.EmployeeReservationMyReservationSection
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters.EmployeeReservationsMyListAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationMyReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.repositories.EmployeeReservationsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormatString
import clubs.zerotwo.com.miclubapp.utils.Utils

class EmployeeReservationsMyListActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var textNotFound: TextView
    private lateinit var recyclerMyReservations: RecyclerView
    private lateinit var repository: EmployeeReservationsRepository

    private var adapterMyReservations: EmployeeReservationsMyListAdapter? = null
    /**
     * Holds date headers and reservation rows interleaved in display order. It is the list handed
     * to the adapter, so it must only be changed in place and followed by a notify call.
     */
    private val sectionItems: MutableList<Sectionable> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_employee_reservations_my_list)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        textNotFound = findViewById(R.id.text_not_found)
        recyclerMyReservations = findViewById(R.id.recyclerMyReservations)

        val serviceProgressView = findViewById<ProgressBar>(R.id.mServiceProgressView)
        setLoading(serviceProgressView)
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setupClubInfo(true, null)
        repository = EmployeeReservationsRepository(MiClubService.create(this), applicationContext)
        setListAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate means that coming back from the detail screen
        // reloads the list.
        getMyReservations()
    }

    private fun setListAdapter() {
        recyclerMyReservations.layoutManager = LinearLayoutManager(this)
        adapterMyReservations = EmployeeReservationsMyListAdapter(
            sectionItems,
            getColorClub(),
            object : EmployeeReservationsMyListAdapter.OnClickItemListener {
                override fun onClickReservation(reservation: EmployeeReservationMyReservation) {
                    onReservationSelected(reservation)
                }
            }
        )
        recyclerMyReservations.adapter = adapterMyReservations
    }

    private fun getMyReservations() {
        showLoading(true)
        repository.getMyReservations(callback = object : ResultCallBack<KTServerResponse<List<EmployeeReservationMyReservation>>> {
            override fun onResult(value: KTServerResponse<List<EmployeeReservationMyReservation>>) {
                showLoading(false)
                // A null response stays null, and a list made only of sentinel entries becomes
                // empty. isNullOrEmpty below treats both cases as no reservations.
                val reservations = value.response?.filter { !it.isEmptySentinel() }
                if (value.success && !reservations.isNullOrEmpty()) {
                    buildSections(reservations)
                    textNotFound.visibility = View.GONE
                    recyclerMyReservations.visibility = View.VISIBLE
                } else {
                    sectionItems.clear()
                    adapterMyReservations?.notifyDataSetChanged()
                    recyclerMyReservations.visibility = View.GONE
                    textNotFound.visibility = View.VISIBLE
                    // An error dialog appears only when success is false and a message is present.
                    // A successful but empty result just shows the not-found text.
                    if (!value.success) {
                        value.message?.let { showGenericError(it) }
                    }
                }
            }
        })
    }

    private fun buildSections(reservations: List<EmployeeReservationMyReservation>) {
        // Group reservations by date, keeping the order in which dates appear
        val grouped = linkedMapOf<String, MutableList<EmployeeReservationMyReservation>>()
        reservations.forEach {
            val date = it.date
            // Reservations with a null or empty date are dropped and never shown. For example,
            // dates A, B, A give a section A with two rows, then a section B with one.
            if (!date.isNullOrEmpty()) {
                grouped.getOrPut(date) { arrayListOf() }.add(it)
            }
        }

        sectionItems.clear()
        grouped.forEach { (date, items) ->
            if (items.isNotEmpty()) {
                // The header falls back to the visual format whenever that differs from the raw
                // date ignoring case. Otherwise it keeps getStringDateFormatString's result, and a
                // null header becomes an empty string.
                var headerDate = getStringDateFormatString(this, date)
                val visualDate = Utils.getvisualFormatDate(date, Utils.FORMAT_DATE)
                if (!date.equals(visualDate, ignoreCase = true)) {
                    headerDate = visualDate
                }
                sectionItems.add(GenericHeader("", headerDate ?: "", false))
                sectionItems.addAll(items.map { EmployeeReservationMyReservationSection(it) })
            }
        }
        adapterMyReservations?.notifyDataSetChanged()
    }

    private fun onReservationSelected(reservation: EmployeeReservationMyReservation) {
        val intent = Intent(this, EmployeeReservationsDetailActivity::class.java)
        // The reservation is passed under the key "EXTRA_RESERVATION", which the detail activity
        // has to read with the same key.
        intent.putExtra(
            "EXTRA_RESERVATION",
            reservation
        )
        startActivity(intent)
    }

    private fun showGenericError(message: String) {
        showMessageOneButton(
            message,
            R.string.dialog_ok,
            object : AlertMessageDialogFragmentListener {
                // Both handlers are empty, so the dialog only informs and dismissing it changes
                // nothing on this screen.
                override fun doButtonPositive() { }
                override fun doButtonNegative() { }
            },
            false
        )
    }
}
