/*
 * Shows an asset-management menu with two club-colored cards, one opening the pays screen and the
 * other the requests screen. onCreateView inflates the layout and binds every view before calling
 * init. init hands the parent layout and progress bar to the base fragment, loads club and member
 * info, and then colors and labels both cards. The click handlers start their activities with no
 * extras.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities.AssetsManagementPaysActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities.AssetsManagementRequestsActivity
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class AssetsManagementMainFragment : KTBaseFragment() {

    private var parentLayout: ViewGroup? = null
    private var paysBtn: CardView? = null
    private var paysBtnImage: ImageView? = null
    private var paysBtnLabel: TextView? = null
    private var requestBtn: CardView? = null
    private var requestBtnImage: ImageView? = null
    private var requestBtnLabel: TextView? = null
    var progress: ProgressBar? = null
    var mMember: ClubMember? = null


    /**
     * The views are all found before init runs, because init reads them; any id missing from the
     * layout leaves its field null and the safe calls skip it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_assets_management_main, container, false)

        parentLayout = rootView.findViewById(R.id.parentLayout)
        progress = rootView.findViewById(R.id.mServiceProgressView)

        paysBtn = rootView.findViewById(R.id.cardPays)
        paysBtnImage = rootView.findViewById(R.id.imagePaysBtn)
        paysBtnLabel = rootView.findViewById(R.id.textPaysLabel)
        requestBtn = rootView.findViewById(R.id.cardRequest)
        requestBtnImage = rootView.findViewById(R.id.imageRequestBtn)
        requestBtnLabel = rootView.findViewById(R.id.textRequestLabel)

        init()
        paysBtn?.setOnClickListener {
            // The activity is used as the Intent context and no data is attached, so the pays
            // screen gets nothing from this fragment.
            startActivity(Intent(activity, AssetsManagementPaysActivity::class.java))
        }
        requestBtn?.setOnClickListener {
            startActivity(Intent(activity, AssetsManagementRequestsActivity::class.java))
        }
        return rootView
    }

    private fun init() {
        setParentClubLayout(parentLayout)
        setMProgressView(progress)
        setupClubInfo()
        // If mContext is null, mMember stays null.
        mMember = mContext?.getMemberInfo(null)

        // colorClub is read only after setupClubInfo has run. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, so colorClub must hold a valid
        // color such as "#1A2B3C" here.
        paysBtn?.setCardBackgroundColor(Color.parseColor(colorClub))
        paysBtnLabel?.text = getString(R.string.assets_management_see_pays)
        requestBtn?.setCardBackgroundColor(Color.parseColor(colorClub))
        requestBtnLabel?.text = getString(R.string.assets_management_see_requests)
    }

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any?>?): AssetsManagementMainFragment {
            val fragment = AssetsManagementMainFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
