/*
 * Shows a membership card for the member from mContext and one page for each of their family
 * members in a ViewPager. onCreateView binds the views and calls init, which builds a
 * UserRepository and starts the card configuration request and the member info request without
 * waiting between them. Either callback can call setupMemberInfo, which reloads the member and
 * configuration from mContext and installs a new CardMemberViewPagerAdapter. Each page is built in
 * instantiateItem from allMembers and configuration, with buttons that open the dynamic QR or TOTP
 * QR activities. A successful photo change comes back through onActivityResult, refetches the
 * member, notifies the host activity and rebuilds the pager.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV6Configuration
import clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories.UserRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTClubMember
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.squareup.picasso.Picasso

class ClubCardMemberV6Fragment : KTBaseFragment() {
    /**
     * Card owner first, then the family members in their given order; rebuilt on every
     * setupMemberInfo call, and read with !! by the adapter, which is only created after this list
     * is assigned.
     */
    private var allMembers: MutableList<ClubMember>? = null
    /**
     * Null until a configuration arrives or mContext holds one; while null, every page falls back
     * to urlLogo or the placeholder image and shows no footer text.
     */
    private var configuration: CardMemberV6Configuration? = null
    /**
     * Stays null until init runs, and getConfiguration and getMemberData skip their requests while
     * it is null.
     */
    private var generalService: UserRepository? = null
    internal var member: ClubMember? = null
    /**
     * Set only when the host activity implements OnFragmentInteractionListener; otherwise photo
     * refresh notifications are dropped.
     */
    var mlistener: OnFragmentInteractionListener? = null
    /**
     * Request code that ties the photo change result in onActivityResult to the request sent by
     * onClickChangePhoto.
     */
    private val CHANGE_PHOTO_PROFILE = 2

    /**
     * Assigned in onCreateView before init reads them; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parentLayout: ViewGroup
    lateinit var mServiceProgressView: ProgressBar
    lateinit var viewPager: ViewPager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_club_card_member_v6, container, false)
        parentLayout = rootView.findViewById(R.id.parentLayout)
        mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView)
        viewPager = rootView.findViewById(R.id.viewPager)

        // Must run after the three findViewById calls above, because init hands parentLayout and
        // mServiceProgressView to the base class.
        init()

        return rootView
    }

    fun init() {
        // The views are registered before any request below calls showLoading.
        this.setParentViews(parentLayout)
        this.setMProgressView(mServiceProgressView)
        this.setupClubInfo()
        // The safe call yields null when mContext is null, and getMemberData then skips its
        // request and calls doResult at once.
        this.member = mContext?.getMemberInfo(null)
        // Must come before getConfiguration, which starts no request at all while generalService
        // is null.
        generalService = UserRepository(MiClubService.create(requireActivity()), ClubApplication.getAndContext())
        this.getConfiguration()
    }

    /**
     * doResult runs in every branch: at once when there is no repository or no member, otherwise
     * from the callback whether the request succeeded or not. The response body is not read here;
     * callers pass setupMemberInfo, which rereads the member from mContext.
     */
    private fun getMemberData(changePhoto: Boolean, doResult: () -> Unit) {
        if (this.generalService != null) {
            if (this.member == null) {
                doResult()
                return
            }
            this.showLoading(true)
            // member was checked for null just above, and only its idMember is sent.
            this.generalService?.getInfoMember(this.member!!.idMember, object : ResultCallBack<KTServerResponse<KTClubMember>> {
                override fun onResult(value: KTServerResponse<KTClubMember>) {
                    this@ClubCardMemberV6Fragment.showLoading(false)
                    // The listener hears only about a successful refresh that follows a photo
                    // change; the plain fetch started from getConfiguration passes false.
                    if (value.success && changePhoto) {
                        mlistener?.onRefreshMemberInfo()
                    }
                    doResult()
                }
            })
        } else {
            doResult()
        }
    }

    private fun setupMemberInfo() {
        // Callbacks can arrive after the fragment is detached, and the mContext!! calls below
        // would then throw.
        if (!this.isAdded) {
            return
        }
        this.member = mContext!!.getMemberInfo(null)
        configuration = mContext!!.infoConfigurationCardMemberV6
        // If the member or its mFamilyMembers list is null, allMembers and the adapter are left as
        // they were, so the pager keeps its previous pages or none.
        if(member != null) {
            if (member!!.mFamilyMembers != null) {
                // Example: a member with two family members gives a list of three, and page 0
                // shows the card owner.
                allMembers = ArrayList()
                allMembers!!.add(member!!)
                if (member!!.mFamilyMembers.isNotEmpty()) {
                    allMembers!!.addAll(member!!.mFamilyMembers)
                }
                // A new adapter instance each time makes the pager rebuild every page with the
                // current configuration.
                viewPager.adapter = CardMemberViewPagerAdapter(activity)
            }
        }
    }

    private fun getConfiguration() {
        if (this.generalService != null) {
            this.showLoading(true)
            this.generalService?.getConfigurationCardMemberV6(object : ResultCallBack<KTServerResponse<CardMemberV6Configuration>> {
                override fun onResult(value: KTServerResponse<CardMemberV6Configuration>) {
                    this@ClubCardMemberV6Fragment.showLoading(false)
                    // On failure or a null response nothing is stored and the pager is not rebuilt
                    // here; the member request below still builds it from whatever configuration
                    // mContext holds.
                    if (value.success) {
                        val response = value.response
                        if(response != null) {
                            configuration = response
                            if (mContext != null) {
                                // Stored before setupMemberInfo runs, because that method reads
                                // the configuration back from mContext rather than using this
                                // response.
                                mContext?.writeConfigMemberCardV6(response)
                            }
                            this@ClubCardMemberV6Fragment.setupMemberInfo()
                        }
                    }
                }
            })
            // This member request starts right after the configuration request and does not wait
            // for its callback, so the pager may be built before the fetched configuration is
            // stored; the configuration callback then rebuilds it, and setupMemberInfo reloads
            // configuration from mContext, whatever was last written there.
            this.getMemberData(false, doResult = {
                this.setupMemberInfo()
            })
        }
    }

    private fun onClickChangePhoto() {
        val intentToChange = Utils.getChangePhotoActivity(this.activity)
        // The comparison with true turns a null mContext or null flag into false.
        intentToChange.putExtra("SHOULD_USE_CAMERA_WITH_MASK", mContext?.getShowProfilePhotoMask() == true)
        // The result returns to onActivityResult with CHANGE_PHOTO_PROFILE.
        startActivityForResult(intentToChange, CHANGE_PHOTO_PROFILE)
    }

    private fun showGenerateDynamicQR(familymember: ClubMember) {
        val intentQR = Intent(this.requireActivity(), CardDynamicQRActivity::class.java)
        // Each page passes its own member, so the code is generated for that family member and not
        // always for the card owner.
        intentQR.putExtra("idUserGenerateCode", familymember.idMember)
        requireActivity().startActivity(intentQR)
    }

    private fun showGenerateTOTPQR(familymember: ClubMember) {
        // A null or empty secret shows the sctotop_error dialog and opens no activity.
        if (TextUtils.isEmpty(familymember.scTotpQRCode)) {
            val error = getString(R.string.sctotop_error)
            showDialogResponse(error)
            return
        }
        val intentTOPF = Intent(this.requireActivity(), CardTOTPQRActivity::class.java)
        intentTOPF.putExtra("scTotpQRCode", familymember.scTotpQRCode)
        requireActivity().startActivity(intentTOPF)
    }

    /**
     * Sets the barcode view's width to a percentage of the screen width. Example: a setting of
     * "80" on a 1080 px wide screen gives 1080 * 80 / 100 = 864 px. An empty setting returns early
     * and leaves the layout width unchanged, while an unparseable one keeps the 100.0 default, so
     * the image spans the full screen width.
     */
    internal fun scaleImagePercentBarCode(barCodeImage: View) {
        val scalePercent = mContext!!.getQRSizePercent()
        if (TextUtils.isEmpty(scalePercent)) return
        var widthPor = 100.0
        try {
            widthPor = java.lang.Double.parseDouble(scalePercent)
        } catch (e: Exception) {
        }
        val screenWidth = widthScreenPx
        // The product is truncated toward zero by toInt, so 75.5 percent of 1001 px gives 755 px.
        val scaledWidth = (screenWidth * widthPor / 100).toInt()
        val barCodeParam = barCodeImage.layoutParams
        barCodeParam.width = scaledWidth
        barCodeImage.layoutParams = barCodeParam
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.setMIsStateAlreadySaved(false)
        // Only a confirmed photo change refetches; a cancel or any other request code leaves the
        // pages as they are.
        if (requestCode == CHANGE_PHOTO_PROFILE && resultCode == Activity.RESULT_OK) {
            // Passing true makes getMemberData notify the host activity once the refetch succeeds.
            this.getMemberData(true, doResult = {
                this.setupMemberInfo()
            })
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is OnFragmentInteractionListener) {
            mlistener = activity
        }
    }

    interface OnFragmentInteractionListener {
        fun onRefreshMemberInfo()
    }

    /**
     * Pager adapter class, extends from PagerAdapter
     */
    inner class CardMemberViewPagerAdapter(private val visualContext: Context?) : PagerAdapter() {

        /**
         * Example: 16 dp at a density of 2.0 gives 32 px, and toInt drops any fraction.
         */
        fun dpToPx(dp: Int): Int {
            val converted = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                requireContext().resources.displayMetrics
            );
            return converted.toInt();
        }

        /**
         * Builds one card page for allMembers[position], sets each section's visibility from that
         * member's fields, adds the page to collection and returns it as the key that
         * isViewFromObject compares.
         */
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // inflate a new layout to be added to the main view pager
            val inflater = LayoutInflater.from(visualContext)
            val layout = inflater.inflate(R.layout.item_card_member_v6, collection, false) as ViewGroup

            // get the layout controls by key
            val parentLayout = layout.findViewById<RelativeLayout>(R.id.parentLayout)
            val scrollView11 = layout.findViewById<ScrollView>(R.id.scrollView11)
            val constraintLayout = layout.findViewById<ConstraintLayout>(R.id.contentLayout)
            val headerLayout = layout.findViewById<RelativeLayout>(R.id.headerParent)
            val logoHeader = layout.findViewById<ImageView>(R.id.logoHeader)
            val logoBottom = layout.findViewById<ImageView>(R.id.logoBottom)
            val bottomImageText = layout.findViewById<TextView>(R.id.bottomImageText)
            val photoImage = layout.findViewById<ImageView>(R.id.photoImage)
            val showgenerateQR = layout.findViewById<CardView>(R.id.showgenerateQR)
            val showgenerateQRText = layout.findViewById<TextView>(R.id.showgenerateQRText)
            val showgenerateTOTP = layout.findViewById<CardView>(R.id.showgenerateTOTP)
            val showgenerateTOTPText = layout.findViewById<TextView>(R.id.showgenerateTOPTText)
            val barCodeImage = layout.findViewById<ImageView>(R.id.barCodeImage)
            val barCodeContainer = layout.findViewById<RelativeLayout>(R.id.relativeBarCodeContainer)
            val memberName = layout.findViewById<TextView>(R.id.memberName)
            val memberType = layout.findViewById<TextView>(R.id.memberType)
            val memberCustomLabels = layout.findViewById<TextView>(R.id.memberCustomLabels)
            val progressBarCode = layout.findViewById<ProgressBar>(R.id.progressBarCode)
            val progressPhoto = layout.findViewById<ProgressBar>(R.id.progressPhoto)

            // member shown on this page
            val familymember = allMembers!![position]

            showgenerateQR.setOnClickListener { showGenerateDynamicQR(familymember) }
            showgenerateTOTP.setOnClickListener { showGenerateTOTPQR(familymember) }

            // colorClub must be a string that Color.parseColor accepts, such as "#RRGGBB"; a null
            // or malformed value throws and the page is not built.
            showgenerateQR.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(this@ClubCardMemberV6Fragment.colorClub)))
            showgenerateQRText.setTextColor(Color.WHITE)
            showgenerateQRText.text = Utils.getStringText(
                this@ClubCardMemberV6Fragment.getString(R.string.active_dynamic_qr),
                familymember.labelactiveSecurityQRCode
            )

            showgenerateTOTP.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(this@ClubCardMemberV6Fragment.colorClub)))
            showgenerateTOTPText.setTextColor(Color.WHITE)
            showgenerateTOTPText.text = Utils.getStringText(
                this@ClubCardMemberV6Fragment.getString(R.string.card_security_generate_qr_totp),
                familymember.labelTotpQRCode
            )

            memberName.setTextColor(Color.BLACK)
            memberType.setTextColor(Color.BLACK)
            memberCustomLabels.setTextColor(Color.BLACK)

            // use configuration if we have one
            if(configuration?.headerLogoClub?.isNotEmpty() == true) {
                // Logo order: configured header logo, then the club's urlLogo, then the empty
                // placeholder; the footer logo below uses the same order.
                Picasso.with(activity).load(configuration?.headerLogoClub).into(logoHeader)
            } else {
                if (!TextUtils.isEmpty(this@ClubCardMemberV6Fragment.urlLogo)) {
                    Picasso.with(activity).load(this@ClubCardMemberV6Fragment.urlLogo).into(logoHeader)
                } else {
                    logoHeader.setImageDrawable(resources.getDrawable(R.drawable.thumbail_empty))
                }
            }
            if(configuration?.footerLogoClub?.isNotEmpty() == true) {
                Picasso.with(activity).load(configuration?.footerLogoClub).into(logoBottom)
            } else {
                if (!TextUtils.isEmpty(this@ClubCardMemberV6Fragment.urlLogo)) {
                    Picasso.with(activity).load(this@ClubCardMemberV6Fragment.urlLogo)
                        .into(logoBottom)
                } else {
                    logoBottom.setImageDrawable(resources.getDrawable(R.drawable.thumbail_empty))
                }
            }

            bottomImageText.setTextColor(Color.WHITE)

            // get footer text if we have one
            if(configuration?.footerText?.isNotEmpty() == true) {
                bottomImageText.visibility = View.VISIBLE
                bottomImageText.text = configuration?.footerText ?: null
            }

            // only allow change photo action for the first element in the view pager
            if (position == 0) {
                // Only page 0, the card owner, gets a photo click handler; family member photos
                // cannot be changed here.
                photoImage.setOnClickListener { onClickChangePhoto() }
            }

            // try to find member image
            if (!TextUtils.isEmpty(familymember.photoUrl)) {
                ImageLoader.getInstance().displayImage(
                    familymember.photoUrl, photoImage, options,
                    ClubSimpleImageLoadingListener(progressPhoto)
                )
            } else {
                // With no photo URL the spinner is hidden and the layout's default image stays.
                progressPhoto.visibility = View.GONE
            }

            // evaluate options for qr codes
            var hideClickQRAndTOTP = true

            // try to show security codes action items
            if (Utils.checkShowServiceField(familymember.activeSecurityQRCode)) {
                // Either active security code marks hideClickQRAndTOTP as false, which can hide
                // the barcode below.
                hideClickQRAndTOTP = false
                showgenerateQR.visibility = View.VISIBLE
            } else {
                showgenerateQR.visibility = View.GONE
            }

            if (Utils.checkShowServiceField(familymember.activeTotpQRCode)) {
                hideClickQRAndTOTP = false
                showgenerateTOTP.visibility = View.VISIBLE
            } else {
                showgenerateTOTP.visibility = View.GONE
            }
            // show and paint the barcode container when there is no security code action,
            // or when the tag 'allowShowBarCodeDynamicActive' is true
            if (hideClickQRAndTOTP || Utils.checkShowServiceField(familymember.allowShowBarCodeDynamicActive)) {
                // Truth table: with no security code active the barcode shows; with a code active
                // it shows only when allowShowBarCodeDynamicActive passes checkShowServiceField.
                // Example: QR active, TOTP inactive and the flag unset hides the barcode.
                barCodeContainer.visibility = View.VISIBLE
                barCodeContainer.setBackgroundTintList(
                    ColorStateList.valueOf(
                        Color.parseColor(
                            this@ClubCardMemberV6Fragment.colorClub
                        )
                    )
                )
            } else {
                barCodeContainer.visibility = View.GONE
            }
            // load bar code image if there is one
            if (!TextUtils.isEmpty(familymember.barCodeUrl)) {
                ImageLoader.getInstance().displayImage(
                    familymember.barCodeUrl, barCodeImage, options,
                    object : SimpleImageLoadingListener() {
                        // The spinner hides and the width is scaled only after the image has
                        // loaded, so scaling uses the view that actually shows the barcode.
                        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                            progressBarCode.visibility = View.GONE
                            if (view != null) {
                                this@ClubCardMemberV6Fragment.scaleImagePercentBarCode(view)
                            }
                        }
                    }
                )
            } else {
                // With no barcode URL the container is hidden even when the checks above made it
                // visible.
                barCodeContainer.visibility = View.GONE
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

            // Each label is followed by a newline, so ["A", "B"] becomes "A\nB\n" with a trailing
            // line break.
            if (familymember.labelscustom != null && familymember.labelscustom.size > 0) {
                memberCustomLabels.visibility = View.VISIBLE
                var tag: String = ""
                for (s in familymember.labelscustom) {
                    tag += s + "\n"
                }
                memberCustomLabels.text = tag;
            } else {
                memberCustomLabels.visibility = View.GONE
            }

            // finally add the new card view to the original container
            collection.addView(layout)

            return layout
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes the view that instantiateItem returned for this position.
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            // Throws if called before setupMemberInfo has filled allMembers, which cannot happen
            // through the shown code because the adapter is only created after that.
            return allMembers!!.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Identity check, since instantiateItem returns the page view itself as its key.
            return view === obj
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Every page gets the same title string, whatever the position.
            return visualContext!!.getString(R.string.title_section1)
        }
    }

    companion object {

        /**
         * Factory method to create a new instance of this fragment.
         *
         * @return A new instance of fragment ClubCardMemberV6Fragment.
         */
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>): ClubCardMemberV6Fragment {
            val fragment = ClubCardMemberV6Fragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
