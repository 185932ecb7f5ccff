/*
 * Shows the prediction game categories already held by the shared WCPrecitionGameModuleContext
 * instance in a list, with that response's labelSelect as the header. It makes no request of its
 * own to load them, so the shared context must be filled before this fragment is created. Tapping
 * a category stores it back in the same shared instance as selectedPredictionGame and then opens
 * WCPredictionFragmentActivity, which can read the choice from there.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.wcprediction

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionFragmentActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPredictionCategoryHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCatResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository

import java.util.HashMap

class WCPredictionCategoriesFragment : KTBaseFragment() {

    lateinit var submodulesList : RecyclerView
    lateinit var textHeader1 : TextView
    var mAdapter : RecyclerFilterAdapter<WCPredictionGameCat, WCPredictionCategoryHolder>? = null
    /**
     * Snapshot of the shared categories response, read once in onCreateView.
     */
    private var pollasResponse : WCPredictionGameCatResponse? = null
    private var repository: WCPredictionGameRepository? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_wc_prediction_categories, container, false)
        setParentViews(rootView.findViewById(R.id.parentLayout) as ViewGroup)
        setLoading(rootView.findViewById(R.id.mServiceProgressView) as ProgressBar)

        submodulesList = rootView.findViewById(R.id.submodulesList) as RecyclerView
        textHeader1 = rootView.findViewById(R.id.title1_header) as TextView

        val service = MiClubService.create(activity)
        repository = WCPredictionGameRepository(service, activity.applicationContext)

        setParentClubLayout(this.parentViews)

        // If the shared response or its teams list is null, nothing is painted: the header keeps
        // its layout text and the list stays without an adapter.
        pollasResponse = WCPrecitionGameModuleContext.getInstance()?.predictionGameCategories
        pollasResponse?.let {either ->
            either.teams?.let {
                // A null labelSelect becomes an empty header rather than leaving the layout text.
                textHeader1.text = pollasResponse?.labelSelect ?: ""
                paintCategories(it)
            }
        }

        return rootView
    }

    /**
     * Builds a fresh adapter on each call and replaces the list's current one; a null list leaves
     * the existing adapter in place.
     */
    fun paintCategories(teams : List<WCPredictionGameCat>?) {

        teams?.let {
            mAdapter = object : RecyclerFilterAdapter<WCPredictionGameCat, WCPredictionCategoryHolder>(it, R.layout.item_wc_home_cell, WCPredictionCategoryHolder::class.java!!) {
                override fun populateViewHolder(viewHolder: WCPredictionCategoryHolder?, model: WCPredictionGameCat?, position: Int) {
                    viewHolder?.let { vh ->
                        val colorPrimary = getColorClub()
                        vh.setData(colorPrimary, model!!, object: WCPredictionCategoryHolder.OnItemListener {
                            override fun onHomeItemSelected(module: WCPredictionGameCat?) {
                                module?.let {
                                    // The category is stored before the activity starts, so the
                                    // next screen finds it in the shared context when it starts
                                    // up.
                                    WCPrecitionGameModuleContext.getInstance().selectedPredictionGame = it
                                    val intent = Intent(this@WCPredictionCategoriesFragment.activity, WCPredictionFragmentActivity::class.java)
                                    startActivity(intent)
                                }
                            }
                        })
                    }
                }
            }
            submodulesList.adapter = mAdapter
            mAdapter?.notifyDataSetChanged()
        }
    }

    companion object {

        /**
         * Builds the fragment with an empty argument Bundle.
         */
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>? ): WCPredictionCategoriesFragment {
            val fragment = WCPredictionCategoriesFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
