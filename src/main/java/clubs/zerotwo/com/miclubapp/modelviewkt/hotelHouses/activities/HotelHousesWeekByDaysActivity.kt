/*
 * Reads the week being edited from the shared HotelHousesModuleContext, lists each day from its
 * start to its end, and lets the member pick a first and a last day from that list. The picks stay
 * in startDay and endDay until continue is pressed, which checks their order and only then writes
 * them into the week and returns RESULT_OK. Leaving the screen any other way leaves the week as it
 * was.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Chooses the days of the week being edited (the module's selectedWeek) that the member stays: a
 * first and a last day among the week's days. Continuing stores them on the week and returns
 * RESULT_OK.
 */
class HotelHousesWeekByDaysActivity : KTClubesActivity() {

    /**
     * A fixed pattern with Locale.US, so days parse and format the same whatever the device's
     * locale.
     */
    private val serverFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private lateinit var startDayBtn: Button
    private lateinit var endDayBtn: Button
    private val days = mutableListOf<String>()
    private var startDay: String? = null
    private var endDay: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_week_by_days)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        parentClubLayout = parentLayout
        startDayBtn = findViewById(R.id.startDayBtn)
        endDayBtn = findViewById(R.id.endDayBtn)
        setupClubInfo(true, null)

        val week = HotelHousesModuleContext.getInstance().selectedWeek
        findViewById<TextView>(R.id.weekText).text = "${week?.startDate} - ${week?.endDate}"
        // Earlier choices for this week are shown again; without them the whole week is the
        // default.
        startDay = week?.starDateOnWeek ?: week?.startDate
        endDay = week?.endDateOnWeek ?: week?.endDate
        try {
            val day = Calendar.getInstance()
            // Any parse failure jumps to the catch and leaves days empty, which makes both pickers
            // do nothing.
            day.time = serverFormat.parse(week?.startDate ?: "")!!
            val last = serverFormat.parse(week?.endDate ?: "")!!
            // Both ends are included: a start and an end six days apart give seven entries.
            while (!day.time.after(last)) {
                days.add(serverFormat.format(day.time))
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        showDays()

        startDayBtn.setOnClickListener { chooseDay { startDay = it } }
        endDayBtn.setOnClickListener { chooseDay { endDay = it } }
        findViewById<Button>(R.id.continueBtn).setOnClickListener { saveDays() }
    }

    private fun showDays() {
        startDayBtn.text = startDay
        endDayBtn.text = endDay
    }

    private fun chooseDay(onChosen: (String) -> Unit) {
        // With no days listed no dialog opens.
        if (days.isEmpty()) return
        showListChoiceDialog(days.toTypedArray(), 0, getString(R.string.select), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                // posSelected indexes the same days array the dialog shows, so the stored value is
                // that day's date string.
                onChosen(days[posSelected])
                showDays()
            }

            override fun onCancel() {}
        })
    }

    private fun saveDays() {
        val first = startDay
        val last = endDay
        // Days produced by serverFormat are zero-padded yyyy-MM-dd, so comparing the strings gives
        // date order; the same day as first and last is accepted.
        if (first == null || last == null || first > last) {
            showDialogResponse(getString(R.string.dw_end_date_cant_be_after_start))
            return
        }
        // The choices are written into the week object held by the module context, where later
        // steps read them.
        HotelHousesModuleContext.getInstance().selectedWeek?.let {
            it.starDateOnWeek = first
            it.endDateOnWeek = last
        }
        setResult(Activity.RESULT_OK)
        finish()
    }
}
