/*
 * Hosts the prediction-game screen by placing a fresh WCPredictionFragment into the layout's
 * container view when created, then takes the activity title from the shared prediction-game
 * module context.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities

import android.os.Bundle

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.wcprediction.WCPredictionFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext

class WCPredictionFragmentActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout set here must contain a view with id container, because the fragment
        // transaction below replaces into it.
        setContentView(R.layout.activity_change_password)
        val data: MutableMap<String, Any> = HashMap()
        val api = WCPrecitionGameModuleContext.getInstance()
        // Uses the framework fragment manager, as WCPredictionFragment is an android.app.Fragment. Replace
        // drops whatever the container already holds.
        fragmentManager.beginTransaction()
            .replace(R.id.container, WCPredictionFragment.newInstance())
            .commit()
        // The title is set only when the module context instance exists; otherwise the activity
        // keeps its default title.
        api?.let{title = it.title}
        setupClubInfo(true, null)
    }
}
