package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import android.os.Bundle
import android.view.ViewGroup

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BagsFragment

/**
 * The bags module (PARAM_BAGS_MODULE_ID: 126 or 160) opened from the last step of a reservation.
 * Its fragment runs in reservation mode: once a bag request is made it returns RESULT_OK with this
 * screen's intent and closes it.
 */
class BagReservationsActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bag_reservations)
        super.onCreate(savedInstanceState)
        setParentViews(findViewById<ViewGroup>(R.id.parentLayout))
        setupClubInfo(true, null)

        val idModule = intent.getIntExtra(PARAM_BAGS_MODULE_ID, 126)
        BagsModuleContext.getInstance().setupStoreFragment(idModule, title?.toString() ?: "")

        if (savedInstanceState == null) {
            val params = HashMap<String, Any?>()
            params["isFromReservation"] = true
            fragmentManager.beginTransaction()
                .replace(R.id.container, BagsFragment.newInstance(params))
                .commit()
        }
    }

    companion object {
        const val PARAM_BAGS_MODULE_ID = "PARAM_BAGS_MODULE_ID"
    }
}
