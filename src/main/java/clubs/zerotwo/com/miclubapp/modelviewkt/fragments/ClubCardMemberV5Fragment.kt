/*
 * Shows a swipeable set of membership cards: the signed-in member first, then each family member,
 * each with photo, club logo, bar code, name, type, number, custom labels and buttons that open
 * dynamic QR or TOTP QR screens. On view creation it binds the views, builds a UserRepository and
 * starts two requests, one for the card configuration and one for fresh member info. Both results
 * are written to storage through getMContext, and setupMemberInfo re-reads that stored member and
 * configuration to rebuild the pager adapter. Returning from the change-photo screen with
 * RESULT_OK fetches the member again and notifies the host listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity.CardDynamicQRActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity.CardTOTPQRActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV5Configuration
import clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories.UserRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTClubMember
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.squareup.picasso.Picasso

class ClubCardMemberV5Fragment : KTBaseFragment() {

    /**
     * Cached member whose idMember drives the info request; setupMemberInfo replaces it with the
     * stored copy each time it runs.
     */
    internal var member: ClubMember? = null
    lateinit var parentLayout: ViewGroup
    lateinit var mServiceProgressView: ProgressBar
    private var configuration: CardMemberV5Configuration? = null

    lateinit var viewPager: ViewPager
    /**
     * Pages in pager order: index 0 is the signed-in member, then the family members. It stays
     * null until setupMemberInfo finds a non-null family list, and the adapter is only created
     * after it is filled.
     */
    private var allMembers: MutableList<ClubMember>? = null

    private var generalService: UserRepository? = null

    /**
     * Request code that pairs onClickChangePhoto with the check in onActivityResult.
     */
    private val CHANGE_PHOTO_PROFILE = 2

    /**
     * Set in onAttach only when the host activity implements OnFragmentInteractionListener;
     * otherwise photo changes are not reported upward.
     */
    var mlistener: OnFragmentInteractionListener? = null

    interface OnFragmentInteractionListener {
        fun onRefreshMemberInfo()
    }

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String,Any>): ClubCardMemberV5Fragment {
            val fragment = ClubCardMemberV5Fragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /*-------------------------------------------------- INIT -----------------------------------------*/

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        // The three views are bound before init() because init hands parentLayout and the progress
        // bar to the base fragment and then starts requests.
        val view = inflater.inflate(R.layout.fragment_card_member_v5, container, false)

        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        viewPager = view.findViewById(R.id.viewPager)

        init()

        return view
    }

    fun init(){


        // Registered with the base fragment before getConfiguration makes the first showLoading
        // call.
        setParentViews(parentLayout)
        setMProgressView(mServiceProgressView)

        setupClubInfo()

        // Read before the repository is built so getMemberData already has an idMember to request.
        member = getMContext()?.getMemberInfo(null)

        // activity!! throws if the fragment is not attached when init runs.
        generalService =  UserRepository(
            MiClubService.create(activity!!), ClubApplication.getAndContext())

        //Init Configuration
        getConfiguration()

    }

    /*-------------------------------------------------- USER INTERFACE -----------------------------------------*/

    private fun getMemberData(changePhoto: Boolean, doResult: () -> Unit) {

        // Both early exits still call doResult, so the caller's follow-up (setupMemberInfo) runs
        // even when no request is made.
        if(generalService == null){
            doResult()
            return
        }

        if(member == null){
            doResult()
            return
        }

        // Turned off again as the first step of the callback, whatever the outcome.
        showLoading(true)
        generalService?.getInfoMember(member!!.idMember, object: ResultCallBack<KTServerResponse<KTClubMember>> {
            override fun onResult(value: KTServerResponse<KTClubMember>) {
                showLoading(false)
                // On success the converted member overwrites the stored member info, so the
                // doResult follow-up reads the fresh data; a successful response with a null body
                // stores nothing. On failure a dialog shows the server message, or an empty string
                // when it is null.
                if (value.success) {
                    if(value.response != null){
                        getMContext()?.writeMemberInfo(value.response!!.toClubMember())
                        // The host is notified only on the change-photo path, never on the initial
                        // load.
                        if(changePhoto){
                            if(mlistener != null){
                                mlistener!!.onRefreshMemberInfo()
                            }
                        }
                    }
                }else{
                    showDialogResponse(value.message ?: "")
                }
                // Runs after the storage write for success and failure alike.
                doResult()
            }
        })
    }

    /**
     * Exits when the fragment is not added, because the getMContext()!! and activity!! calls below
     * need an attached fragment.
     */
    private fun setupMemberInfo(){

        if(!isAdded){
            return
        }

        // Member and configuration are re-read from storage rather than taken from the fields, so
        // whichever request finished last has already written its result.
        member = getMContext()!!.getMemberInfo(null)
        configuration = getMContext()!!.getInfoConfigurationCardMemberV5()

        // With no member or no family list, allMembers and the current adapter are left as they
        // were, so a pager never filled stays empty.
        if (member == null) {
            return
        }

        if (member!!.mFamilyMembers == null) {
            return
        }

        // The signed-in member is added first; instantiateItem relies on position 0 being this
        // member to enable the photo change.
        allMembers = ArrayList()
        allMembers?.add(member!!)
        val familary = member!!.mFamilyMembers!!
        if (!familary.isEmpty()) {
            allMembers?.addAll(member!!.mFamilyMembers!!)
        }

        // A new adapter is built on every call, so every page is instantiated again with the
        // current configuration and member list.
        viewPager.adapter= CardMemberViewPagerAdapter(activity!!)

    }

    /*-------------------------------------------------- BUSINESS -----------------------------------------*/

    private fun getConfiguration(){

        // Without a repository neither request is started, so no pages are built from init.
        if(generalService == null){
            return
        }

        showLoading(true)
        generalService?.getConfigurationCardMemberV5(object: ResultCallBack<KTServerResponse<CardMemberV5Configuration>> {
            override fun onResult(value: KTServerResponse<CardMemberV5Configuration>) {
                showLoading(false)
                if (value.success) {
                    if(value.response != null){
                        // Kept in the field and written to storage; setupMemberInfo later reads
                        // the stored copy.
                        configuration = value.response!!
                        if(getMContext() != null){
                            getMContext()?.writeConfigMemberCardV5(value.response!!)
                        }
                        // Cards already built from member data are rebuilt with this configuration.
                        if(allMembers != null)
                            setupMemberInfo()
                    }
                }
            }
        })

        // This request starts right after the configuration request, without waiting for its
        // callback. setupMemberInfo reads the configuration from the stored copy, so the
        // configuration callback rebuilds cards built before its response arrived.
        getMemberData(false) {
            setupMemberInfo()
        }

    }

    /**
     * The mask flag is true only when a context exists and it reports getShowProfilePhotoMask as
     * true; the result comes back to onActivityResult under CHANGE_PHOTO_PROFILE.
     */
    private fun onClickChangePhoto() {
        val changePhotoActivity = Utils.getChangePhotoActivity(activity)
        changePhotoActivity.putExtra("SHOULD_USE_CAMERA_WITH_MASK", getMContext() != null && getMContext()?.getShowProfilePhotoMask()!!)
        startActivityForResult(changePhotoActivity, CHANGE_PHOTO_PROFILE)
    }

    /**
     * Passes the id of the card's own member, so a family member's card generates a code for that
     * family member.
     */
    private fun showGenerateDynamicQR(familymember: ClubMember) {
        val intent = Intent(activity, CardDynamicQRActivity::class.java)
        intent.putExtra("idUserGenerateCode", familymember.idMember)
        activity!!.startActivity(intent)
    }


    private fun showGenerateTOTPQR(familymember: ClubMember) {
        // An empty TOTP code shows an error dialog instead of opening the QR screen.
        if (TextUtils.isEmpty(familymember.scTotpQRCode)) {
            showDialogResponse(getString(R.string.sctotop_error))
        } else {
            val intent = Intent(activity, CardTOTPQRActivity::class.java)
            intent.putExtra("scTotpQRCode", familymember.scTotpQRCode)
            activity!!.startActivity(intent)
        }
    }

    /**
     * Sets the view width to a share of the screen width; height is left alone. Example:
     * qrSizePercent "80" on a 1080 px screen gives 1080 * 80 / 100 = 864 px. A value that fails to
     * parse keeps the 100.0 default, i.e. full width. An empty value leaves the layout params
     * untouched.
     */
    internal fun scaleImagePercentBarCode(barCodeImage: View) {

        val stringSizePercent = getMContext()!!.qrSizePercent
        if (!TextUtils.isEmpty(stringSizePercent)) {

            var sizePercent = 100.0

            try {
                sizePercent = java.lang.Double.valueOf(stringSizePercent!!).toDouble()
            } catch (ignored: Exception) {
            }

            val widthScreen = widthScreenPx.toDouble()

            val params = barCodeImage.layoutParams
            params.width = (widthScreen * sizePercent / 100).toInt()
            barCodeImage.layoutParams = params
        }
    }

    /*-------------------------------------------------- RESULTS LAUNCHERS -----------------------------------------*/

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        setMIsStateAlreadySaved(false)

        // Only a successful return from the change-photo screen refreshes; passing true makes
        // getMemberData notify the host listener.
        if (requestCode == CHANGE_PHOTO_PROFILE && resultCode == Activity.RESULT_OK) {
            getMemberData(true){
                setupMemberInfo()
            }
        }

    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Any other host leaves mlistener as it was.
        if (activity is OnFragmentInteractionListener) {
            mlistener = activity
        }
    }

    /*-------------------------------------- END FRAGMRNT --------------------------------------- */

    inner class CardMemberViewPagerAdapter(private val visualContext: Context) : PagerAdapter() {

        /**
         * Builds one card page from scratch each time the pager asks for a position; views are not
         * recycled.
         */
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {

            val inflater = LayoutInflater.from(visualContext)
            val layout = inflater.inflate(R.layout.item_card_member_v5, collection, false) as ViewGroup

            val parentLayout = layout.findViewById<RelativeLayout>(R.id.parentLayout)
            val scrollView = layout.findViewById<ScrollView>(R.id.scrollView11)
            val contentLayout = layout.findViewById<ConstraintLayout>(R.id.contentLayout)

            val headerParent = layout.findViewById<RelativeLayout>(R.id.headerParent)
            val logoHeader = layout.findViewById<ImageView>(R.id.logoHeader)
            val imageBgTop = layout.findViewById<ImageView>(R.id.imageBgTop)
            val imageBgBottom = layout.findViewById<ImageView>(R.id.imageBgBottom)

            val photoImage = layout.findViewById<ImageView>(R.id.photoImage)

            val showgenerateQR = layout.findViewById<CardView>(R.id.showgenerateQR)
            val showgenerateQRText = layout.findViewById<TextView>(R.id.showgenerateQRText)

            val showgenerateTOTP = layout.findViewById<CardView>(R.id.showgenerateTOTP)
            val showgenerateTOPText = layout.findViewById<TextView>(R.id.showgenerateTOPTText)

            val barCodeImage = layout.findViewById<ImageView>(R.id.barCodeImage)

            val relativeBarCodeContainer = layout.findViewById<RelativeLayout>(R.id.relativeBarCodeContainer)

            val memberName = layout.findViewById<TextView>(R.id.memberName)
            val memberType = layout.findViewById<TextView>(R.id.memberType)
            val memberCustomLabels = layout.findViewById<TextView>(R.id.memberCustomLabels)
            val memberRightNumber = layout.findViewById<TextView>(R.id.memberRightNumber)

            val progressBarCode = layout.findViewById<ProgressBar>(R.id.progressBarCode)
            val progressBarPhoto = layout.findViewById<ProgressBar>(R.id.progressPhoto)

            // position indexes straight into allMembers, the same list getCount measures.
            val familymember = allMembers!![position]

            showgenerateQR.setOnClickListener { showGenerateDynamicQR(familymember) }
            showgenerateTOTP.setOnClickListener { showGenerateTOTPQR(familymember) }

            // colorClub must be a color string Color.parseColor accepts, or it throws
            // IllegalArgumentException while the page is built.
            showgenerateQR.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
            showgenerateQRText.setTextColor(Color.WHITE)
            showgenerateQRText.setText(Utils.getStringText(getString(R.string.active_dynamic_qr),
                familymember.labelactiveSecurityQRCode))

            showgenerateTOTP.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
            showgenerateTOPText.setTextColor(Color.WHITE)
            showgenerateTOPText.setText(Utils.getStringText(
                getString(R.string.card_security_generate_qr_totp), familymember.labelTotpQRCode))

            memberName.setTextColor(Color.BLACK)
            memberType.setTextColor(Color.WHITE)
            memberCustomLabels.setTextColor(Color.BLACK)
            memberRightNumber.setTextColor(Color.BLACK)

            // Gray defaults are used when the configuration is null (before it loads) or has empty
            // gradient colors; configured values must also be parseable color strings.
            val strIniColor = if(!TextUtils.isEmpty(configuration?.initialDegradeColor))
                configuration?.initialDegradeColor else "#d9d9d9"
            val strFinColor = if(!TextUtils.isEmpty(configuration?.finalDegradeColor))
                configuration?.finalDegradeColor else "#5c5c5c"

            val horizontalGradient = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(Color.parseColor(strIniColor), Color.parseColor(strFinColor))
            )

            // The bottom image takes the final gradient color so it continues the gradient's last
            // shade.
            imageBgTop.background = horizontalGradient
            imageBgBottom.setBackgroundColor(Color.parseColor(strFinColor))

            // Logo precedence: the configuration's header logo, then urlLogo, then the
            // empty-thumbnail placeholder.
            if (configuration?.headerLogoClub != null && configuration?.headerLogoClub!!.isNotEmpty()) {
                Picasso.with(activity)
                    .load(configuration?.headerLogoClub)
                    .into(logoHeader)
            }else if(!TextUtils.isEmpty(urlLogo)){
                Picasso.with(activity)
                    .load(urlLogo)
                    .into(logoHeader)
            }else{
                logoHeader.setImageDrawable(resources.getDrawable(R.drawable.thumbail_empty))
            }

            // Only the signed-in member's card (position 0) opens the change-photo screen.
            if (position == 0) {
                photoImage.setOnClickListener { onClickChangePhoto() }
            }

            // Without a photo URL the photo spinner is hidden; with one, the loading listener
            // receives the spinner.
            if (!TextUtils.isEmpty(familymember.photoUrl)) {

                ImageLoader.getInstance().displayImage(familymember.photoUrl, photoImage,options,
                    ClubSimpleImageLoadingListener(progressBarPhoto))
            }else{
                progressBarPhoto.visibility = View.GONE
            }

            // 1 means neither QR option is active for this member; either active option sets 0.
            // The TOTP else branch does not reset it to 1, so an active dynamic QR keeps it at 0.
            var isMemberDynamicBarCode = 1

            if (Utils.checkShowServiceField(familymember.activeSecurityQRCode)) {
                showgenerateQR.visibility = View.VISIBLE
                isMemberDynamicBarCode = 0
            } else {
                showgenerateQR.visibility = View.GONE
                isMemberDynamicBarCode = 1
            }

            if(Utils.checkShowServiceField(familymember.activeTotpQRCode)){
                showgenerateTOTP.visibility = View.VISIBLE
                isMemberDynamicBarCode = 0
            }else{
                showgenerateTOTP.visibility = View.GONE
            }

            // The bar code shows when it is explicitly allowed or when no QR option is active.
            // Example: dynamic QR active, TOTP off, allow flag off gives a flag of 0, so the bar
            // code is hidden.
            if (Utils.checkShowServiceField(familymember.allowShowBarCodeDynamicActive) ||
                isMemberDynamicBarCode == 1) {

                relativeBarCodeContainer.visibility = View.VISIBLE
                relativeBarCodeContainer.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
            } else {
                relativeBarCodeContainer.visibility = View.GONE
            }

            // An empty bar code URL hides the container even if the check above showed it.
            if (!TextUtils.isEmpty(familymember.barCodeUrl)) {
                // Resize the bar code to the configured screen percentage once it is loaded
                ImageLoader.getInstance().displayImage(familymember.barCodeUrl, barCodeImage, options,
                    object : SimpleImageLoadingListener() {
                        // Scaling runs only after the image has loaded, and the spinner is hidden
                        // only here on success.
                        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                            progressBarCode.visibility = View.GONE
                            if (view != null) {
                                scaleImagePercentBarCode(view)
                            }
                        }
                    })
            } else {
                relativeBarCodeContainer.visibility = View.GONE
                progressBarCode.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(familymember.memberName)) {
                memberName.visibility = View.VISIBLE
                memberName.text = familymember.memberName
            } else {
                memberName.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(familymember.labelMemberType)) {
                memberType.visibility = View.VISIBLE
                memberType.text = familymember.labelMemberType
            } else {
                memberType.visibility = View.GONE
            }

            if(!TextUtils.isEmpty(familymember.number)){
                memberRightNumber.visibility = View.VISIBLE
                memberRightNumber.text = familymember.number
            }else{
                memberRightNumber.visibility = View.GONE
            }

            // Each label is followed by a newline, so ["A", "B"] becomes "A\nB\n".
            if (familymember.labelscustom != null && familymember.labelscustom.size > 0) {
                memberCustomLabels.visibility = View.VISIBLE
                var description = ""
                for (str in familymember.labelscustom) {
                    description += str + "\n"
                }
                memberCustomLabels.text = description
            } else {
                memberCustomLabels.visibility = View.GONE
            }

            // The page must be added to the container and returned; isViewFromObject matches by
            // identity against this same view and destroyItem removes it.
            collection.addView(layout)
            return layout
        }

        /**
         * Multiplies dp by the display density and truncates, e.g. 16 dp at density 2.0 gives 32
         * px; context!! throws if the fragment is detached.
         */
        fun dpToPx(dp: Int): Int {
            val r = context!!.resources
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                r.displayMetrics).toInt()
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }


        override fun getCount(): Int {
            // Safe to dereference only because setupMemberInfo fills allMembers before it creates
            // the adapter.
            return allMembers!!.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Every page returns the same title whatever its position.
         */
        override fun getPageTitle(position: Int): CharSequence {

            return visualContext.getString(R.string.title_section1)
        }
    }
}
