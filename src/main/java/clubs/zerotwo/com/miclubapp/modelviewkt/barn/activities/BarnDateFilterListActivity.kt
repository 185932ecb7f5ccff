/*
 * Base for barn lists filtered by a date range. Subclasses supply layoutId, recyclerId and
 * loadItems; this class wires the start and end date buttons, the clean button and the search
 * button. Picking a date only updates the labels, search checks the dates before calling
 * loadItems, and clean resets both dates and reloads at once. In loadItems a subclass reads
 * startDateStr and endDateStr and reports through showContent whether any items came back.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat

/**
 * What the barn lists filtered by a date range share (daily activities of a horse, activities and
 * consumptions registered for a horse): the start and end date buttons, the clean button, the
 * search button and the empty message. Each screen gives its layout and list, and loads its items
 * with the dates picked (null for no limit).
 */
abstract class BarnDateFilterListActivity : KTClubesActivity() {

    /**
     * Null means that side of the range has no limit; both are protected so loadItems can read
     * them.
     */
    protected var startDateStr: String? = null
    protected var endDateStr: String? = null

    private lateinit var startDateText: TextView
    private lateinit var endDateText: TextView
    private lateinit var cleanSearch: ImageView
    private lateinit var noDataText: TextView
    protected lateinit var recycler: RecyclerView

    protected abstract val layoutId: Int
    protected abstract val recyclerId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout given must hold every id looked up below, from parentLayout to the date,
        // clean and search views.
        setContentView(layoutId)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        recycler = findViewById(recyclerId)
        parentViews = findViewById(R.id.parentLayout)
        startDateText = findViewById(R.id.startDateBtnText)
        endDateText = findViewById(R.id.endDateBtnText)
        cleanSearch = findViewById(R.id.cleanSearch)
        noDataText = findViewById(R.id.noDataFoundText)
        setupClubInfo(true, null)

        findViewById<TextView>(R.id.headerSearch).text = getString(R.string.barn_choose_date_range)
        findViewById<TextView>(R.id.searchBtnText).text = getString(R.string.search)
        try {
            findViewById<View>(R.id.searchBtn).backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        } catch (e: Exception) {
        }
        findViewById<View>(R.id.startDateBtn).setOnClickListener {
            showTimePickerDialog { year, month, day ->
                startDateStr = getStringDateFormat(year, month, day)
                updateButtons()
            }
        }
        findViewById<View>(R.id.endDateBtn).setOnClickListener {
            showTimePickerDialog { year, month, day ->
                endDateStr = getStringDateFormat(year, month, day)
                updateButtons()
            }
        }
        // Unlike search, clean needs no check: it clears both dates, resets the labels and reloads
        // with no limits.
        cleanSearch.setOnClickListener {
            startDateStr = null
            endDateStr = null
            updateButtons()
            loadItems()
        }
        findViewById<View>(R.id.searchBtn).setOnClickListener {
            val start = startDateStr
            val end = endDateStr
            // A search with no dates shows a message and loads nothing; with one date only, the
            // other side stays open.
            if (start == null && end == null) {
                showDialogResponse(getString(R.string.must_select_day))
            } else if (start != null && end != null && start > end) {
                showDialogResponse(getString(R.string.dw_end_date_cant_be_after_start))
            } else {
                loadItems()
            }
        }
        // Sets the initial labels only; onCreate never calls loadItems, so each subclass decides
        // its first load.
        updateButtons()
    }

    private fun updateButtons() {
        startDateText.text = startDateStr ?: getString(R.string.dw_start_date)
        endDateText.text = endDateStr ?: getString(R.string.dw_end_dated)
        // The clean button is shown only while at least one date is set.
        cleanSearch.visibility = if (startDateStr == null && endDateStr == null) View.GONE else View.VISIBLE
    }

    /**
     * Shows either the list or the empty message, never both.
     */
    protected fun showContent(hasItems: Boolean) {
        noDataText.visibility = if (hasItems) View.GONE else View.VISIBLE
        recycler.visibility = if (hasItems) View.VISIBLE else View.GONE
    }

    /**
     * Loads the items with the current dates.
     */
    protected abstract fun loadItems()
}
