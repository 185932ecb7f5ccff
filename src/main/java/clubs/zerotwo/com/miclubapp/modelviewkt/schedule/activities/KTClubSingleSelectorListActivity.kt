package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleModuleContext

/**
 * Lets the employee pick one of the extra elements offered for a reservation of the schedule. The
 * list comes from the schedule context, and the pick is left there before closing with RESULT_OK.
 */
class KTClubSingleSelectorListActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_single_selector_list)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        setupClubInfo(true, null)

        val titleView = findViewById<TextView>(R.id.title)
        val showTitle = intent.getBooleanExtra("PARAM_SHOW_TITLE", false)
        titleView?.text = intent.getStringExtra("PARAM_TITLE") ?: ""
        titleView?.visibility = if (showTitle) android.view.View.VISIBLE else android.view.View.GONE

        val context = ScheduleModuleContext.getInstance()
        val values = context.getExtraElementsList()
        val listView = findViewById<ListView>(R.id.listView)
        listView?.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, values.map { it.name ?: "" })
        listView?.setOnItemClickListener { _, _, position, _ ->
            context.setExtraElement(values[position])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
