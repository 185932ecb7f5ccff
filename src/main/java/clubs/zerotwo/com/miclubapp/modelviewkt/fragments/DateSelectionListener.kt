package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.widget.CalendarView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * A day picked for the schedule: it becomes the entry date, yyyy-MM-dd, the calendar marks it, the
 * header shows it and the schedule of that day is loaded, as a tap on the schedule's calendar does.
 */
class DateSelectionListener(fragment: ClubKTScheduleFragment) : DateDialogFragmentListener {

    private val fragmentRef = WeakReference(fragment)

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        val fragment = fragmentRef.get() ?: return
        val c = Calendar.getInstance()
        c.set(year, month, day)
        fragment.sEntryDate = SimpleDateFormat("yyyy-MM-dd").format(c.time)
        fragment.view?.findViewById<CalendarView>(R.id.calendarView)?.date = c.timeInMillis
        // checkFields reads the date back from this field.
        fragment.setEntryDate.setText(fragment.sEntryDate)
        fragment.setDateTextView()
        if (fragment.checkFields()) fragment.getSchedule()
    }
}
