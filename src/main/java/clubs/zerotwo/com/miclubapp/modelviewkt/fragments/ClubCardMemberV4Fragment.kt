/*
 * Shows member cards in a ViewPager: one page for the signed-in member, then one for each family
 * member. When the view is created, init fetches the card configuration from the server and stores
 * it, then fetches the member's data, then builds the pages. Each page shows the photo, a barcode
 * scaled to a configured share of the screen width, the name, the member type, custom labels, a
 * tinted circle and a header logo. Tapping the member's own photo opens the photo change screen.
 * After an OK result, the member is fetched again, the listener is told, and the pages are
 * rebuilt.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.ClubCircularImageView
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV4Configuration
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTClubMember
import clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories.UserRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.squareup.picasso.Picasso

import kotlin.jvm.JvmStatic

/**
 * The order is fixed: onCreateView binds the views and calls init. Every server reply then comes
 * back through a ResultCallBack and ends in setupMemberInfo, which replaces the pager adapter.
 */
class ClubCardMemberV4Fragment : KTBaseFragment() {

    var member: ClubMember? = null
    /**
     * Set in onAttach only when the host activity implements the interface. When it is null, a
     * photo change still refreshes the card, but nothing else is notified.
     */
    var mlistener: ClubCardMemberV3Fragment.OnFragmentInteractionListener? = null
    /**
     * Filled from the server reply in getConfiguration, then read again from mContext in
     * setupMemberInfo. While it is null, pages skip the circle tint and the header logo.
     */
    private var configuration: CardMemberV4Configuration? = null
    private var generalService: UserRepository? = null

    /**
     * Request code for the photo change activity; onActivityResult acts only on this value.
     */
    private val CHANGE_PHOTO_PROFILE = 2

    lateinit var parentLayout : ViewGroup
    lateinit var mServiceProgressView : ProgressBar
    lateinit var viewPager: ViewPager

    /**
     * Index 0 is the member, followed by the family members in their list order, so a pager
     * position is also a list index. It stays null until setupMemberInfo fills it, and the adapter
     * is only created after that.
     */
    private var allMembers : MutableList<ClubMember>? = null

    /**
     * Uses the lateinit views, so it must run after onCreateView has found them. It starts the
     * async chain: configuration, then member data, then pages.
     */
    fun init(){
        setParentViews(parentLayout)
        setMProgressView(mServiceProgressView)

        setupClubInfo()

        member = mContext?.getMemberInfo(null)

        generalService = UserRepository(MiClubService.create(activity), ClubApplication.getAndContext())

        getConfiguration()
    }


    /**
     * Runs doResult at once when there is no repository or no member. On a successful reply with a
     * response, member is replaced by the server copy before doResult runs. On a failed reply,
     * doResult still runs. A successful reply with a null response never calls doResult, so the
     * pages are not built in that case.
     */
    private fun getMemberData(changePhoto: Boolean, doResult: () -> Unit){
        if(generalService == null || member == null) {
            doResult()
            return
        }
        showLoading(true)
        generalService?.getInfoMember(member!!.idMember, object : ResultCallBack<KTServerResponse<KTClubMember>> {
            override fun onResult(value: KTServerResponse<KTClubMember>) {
                showLoading(false)
                if(value.success){
                    value.response?.let {
                        member =  it.toClubMember()

                        // Only the photo change path passes true, so the listener hears about
                        // refreshed data only after a new photo.
                        if(changePhoto && mlistener != null)
                            mlistener!!.onRefreshMemberInfo()

                        doResult()
                    }
                }else{
                    doResult()
                }
            }
        })
    }

    private fun setupMemberInfo() {

        // Server replies can arrive after the fragment is detached. isAdded guards the mContext!!
        // reads and the viewPager use below.
        if(isAdded){

            member = mContext!!.getMemberInfo(null)
            configuration = mContext!!.infoConfigurationCardMemberV4

            // When the family member list is null, no list is built and the pager keeps whatever
            // adapter it had.
            member?.mFamilyMembers?.let {

                //Add the user info
                allMembers = ArrayList()
                allMembers!!.add(member!!)

                if(member!!.mFamilyMembers.isNotEmpty()) {
                    allMembers!!.addAll( member!!.mFamilyMembers!!)
                }
                // A new adapter each time means every page is rebuilt from the current allMembers,
                // for example after a photo change.
                viewPager.adapter = CardMemberViewPagerAdapter(activity)
            }
        }
    }

    private fun getConfiguration(){

        // generalService is created in init just before this call. When it is null, no request is
        // made and the pages are never built.
        if(generalService != null){

            showLoading(true)

            generalService?.getConfigurationCardMemberV4(object : ResultCallBack<KTServerResponse<CardMemberV4Configuration>>{
                override fun onResult(value: KTServerResponse<CardMemberV4Configuration>) {
                    // Loading is hidden when the configuration call returns.
                    showLoading(false)
                    if(value.success){
                        value.response?.let {
                            configuration = it

                            if(mContext != null)
                                mContext?.writeConfigMemberCardV4(it)
                        }
                    }

                    // The member request starts once the configuration call has returned, so the
                    // cards are built after the configuration is stored.
                    getMemberData(false) {
                        //To setup member info
                        setupMemberInfo()
                    }
                }
            })
        }
    }

    private fun onClickChangePhoto() {
        val changePhotoIntent: Intent = Utils.getChangePhotoActivity(activity)
        // Tells the photo screen whether to use the camera mask. It is false when mContext or its
        // value is null.
        changePhotoIntent.putExtra("SHOULD_USE_CAMERA_WITH_MASK", mContext?.showProfilePhotoMask?: false)
        startActivityForResult(changePhotoIntent, CHANGE_PHOTO_PROFILE)
    }

    fun scaleImagePercentBarCode(barCodeImage: View) {
        val percentString = mContext!!.qrSizePercent
        var value = 100.0
        if (!TextUtils.isEmpty(percentString)) {
            try {
                value = percentString!!.toDouble()
            } catch (nfe: Exception) {

            }
            val layoutParams = barCodeImage.layoutParams
            layoutParams.width = (widthScreenPx * value / 100).toInt()
            barCodeImage.layoutParams = layoutParams
        }
    }

    /****************Pager Adapter****************/
    inner class CardMemberViewPagerAdapter(private var visualContext: Context?) : PagerAdapter() {


        /**
         * Every page gets the same title string.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return visualContext!!.getString(R.string.title_section1)
        }

        /**
         * The page is inflated without attaching, then added to collection at the end and returned
         * as the page key. isViewFromObject matches it by identity, and destroyItem removes that
         * same view.
         */
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {

            val layout = LayoutInflater.from(visualContext).inflate(R.layout.item_card_member_v4, collection, false) as ViewGroup

            val pager = layout
            val parentLayout: RelativeLayout = layout.findViewById(R.id.parentLayout)
            val photoImage: ClubCircularImageView = layout.findViewById(R.id.photoImage)
            val circleColor: RelativeLayout = layout.findViewById(R.id.circleColor)
            val logoHeader: ImageView = layout.findViewById(R.id.logoHeader)
            val barCodeImage: ImageView = layout.findViewById(R.id.barCodeImage)
            val relativeBarCodeContainer: RelativeLayout = layout.findViewById(R.id.relativeBarCodeContainer)
            val namePerson: TextView = layout.findViewById(R.id.memberName)
            val roleNamePerson: TextView = layout.findViewById(R.id.memberType)
            val customLabels: TextView = layout.findViewById(R.id.memberCustomLabels)
            val progressBarCode: ProgressBar = layout.findViewById(R.id.progressBarCode)
            val progressPhoto: ProgressBar = layout.findViewById(R.id.progressPhoto)

            val miembro = allMembers!![position]


            if(configuration != null){
                try {
                    // Color.parseColor throws on a malformed colorClub. The empty catch then also
                    // skips the logo load that follows it.
                    circleColor.backgroundTintList = ColorStateList.valueOf(if (!colorClub.isNullOrEmpty()) Color.parseColor(colorClub) else Color.GRAY)
                    if (!configuration?.headerLogoClub.isNullOrEmpty())
                        Picasso.with(activity).load(configuration?.headerLogoClub).into(logoHeader)
                } catch (e: Exception) {
                }
            }

            // Only the first page, the member's own card, opens the photo change.
            if(position == 0){
                photoImage.setOnClickListener { onClickChangePhoto() }
            }

            //Load the member profile photo
            if (!TextUtils.isEmpty(miembro.photoUrl))
                // The listener gets progressPhoto to manage. Without a photo URL, the spinner is
                // hidden directly.
                ImageLoader.getInstance().displayImage(miembro.photoUrl, photoImage, options, ClubSimpleImageLoadingListener(progressPhoto))
            else
                progressPhoto.visibility = View.GONE

            //Load the barcode
            if(!TextUtils.isEmpty(miembro.barCodeUrl)){
                relativeBarCodeContainer.visibility = View.VISIBLE
                // Scaling waits until the barcode image has loaded, and it is applied to the view
                // passed back by the loader.
                ImageLoader.getInstance().displayImage(miembro.barCodeUrl, barCodeImage, options, object : SimpleImageLoadingListener() {
                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        progressBarCode.visibility = View.GONE
                        //Resize the barcode to the configured percent of the screen width
                        view?.let { scaleImagePercentBarCode(it) }
                    }
                })
            }else {
                // With no barcode URL, the whole barcode area and its spinner are hidden.
                relativeBarCodeContainer.visibility = View.GONE
                progressBarCode.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(miembro.memberName))
                namePerson.setText(miembro.memberName)

            if (!TextUtils.isEmpty(miembro.labelMemberType))
                roleNamePerson.setText(miembro.labelMemberType)

            // For example, labels ["A", "B"] become "A\nB\n": each label is followed by a line
            // break, including the last.
            if (miembro.labelscustom != null && miembro.labelscustom.size > 0) {
                var labelsString = ""
                for (custom in miembro.labelscustom)
                    labelsString += custom + "\n"
                customLabels.setText(labelsString)
            }

            collection.addView(pager)
            return pager

        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            // Only reached after setupMemberInfo has filled allMembers, because that is where the
            // adapter is created.
            return allMembers!!.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }


    /****************Activity Important Callbacks****************/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mIsStateAlreadySaved = false
        when (requestCode) {
            CHANGE_PHOTO_PROFILE -> {
                // A cancelled photo change leaves the card unchanged. On OK, the member is fetched
                // with changePhoto true and the pages are rebuilt.
                if (resultCode == Activity.RESULT_OK) {

                    //Get the new member info from server, to update the user
                    getMemberData(changePhoto = true) {
                        //Update the user info
                        setupMemberInfo()
                    }
                }
            }
        }
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // An activity that does not implement the interface leaves mlistener null.
        if (activity is ClubCardMemberV3Fragment.OnFragmentInteractionListener)
            mlistener = activity
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_club_card_member_v2, container, false)

        parentLayout =  view.findViewById(R.id.parentLayout)
        mServiceProgressView  =  view.findViewById(R.id.mServiceProgressView)
        viewPager = view.findViewById(R.id.viewPager)

        // Runs only after the three views are found, because init and its callbacks use
        // parentLayout, mServiceProgressView and viewPager.
        init()

        return view
    }

    companion object {
        /**
         * This method helps to create correctly the fragment
         * @return A new instance of fragment ClubCardMemberV4Fragment.
         */
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>) =
            ClubCardMemberV4Fragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
