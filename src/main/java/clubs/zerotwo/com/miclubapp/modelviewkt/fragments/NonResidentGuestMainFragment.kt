/*
 * Drives a form for registering non-resident guests, with fixed fields (name, id number, entry and
 * exit dates, destination area, relationship, origin city) plus dynamic fields described by a
 * server configuration. On view creation it binds the views and clears the shared module shopping
 * cart. It then fetches the configuration, and only after that labels, hides and requires fields,
 * starts the ads and builds the dynamic form. Submitting checks the fixed fields and then the
 * dynamic ones, and either validates the guest into the cart or posts an invitation that may hand
 * off to PayManager and the pay screen. Previous guests, sending and the cart can each be gated by
 * a geofence-check activity, whose result in onActivityResult resumes the held-back action.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.Ads.KTAdsManager
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities.NonResidentGuestMyInvitationsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities.NonResidentGuestPreviousGuestActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities.NonResidentShoppingCartActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestArea
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestDynamicField
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestRelationship
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestShoppingCartValueResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentShoppingCartGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.repositories.NonResidentGuestRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPaymentType
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPostParameter
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayPercentSystemResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.convertAdsToVisuals
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

import java.util.Date

import kotlin.jvm.JvmStatic

/**
 * Relies on helpers inherited from KTBaseFragment (showLoading, showDialogResponse,
 * showMessageOneButton, showListChoiceDialog, the media request fields and methods); their
 * behaviour is defined there, and this class only sequences the calls.
 */
class NonResidentGuestMainFragment : KTBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): NonResidentGuestMainFragment {
            val fragment: NonResidentGuestMainFragment = NonResidentGuestMainFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Request codes for startActivityForResult. Their values must all differ from one another, so
     * that onActivityResult can send each returning result to exactly one branch.
     */
    private val SHOW_SIGNATURE = 77771
    private val SHOPPING_CART_REQUEST_CODE = 77772
    private val PREVIOUS_REQUEST_CODE = 77773
    /**
     * The three geofence-check codes record which action to resume once ClubGeoCheckActivity
     * reports a pass: opening previous guests, sending the guest, or opening the shopping cart.
     */
    private val REQUEST_GPS_CHECK_PREVIOUS_GUEST = 4
    private val REQUEST_GPS_CHECK_SEND_GUEST = 5
    private val REQUEST_GPS_CHECK_SHOPING_CART = 6
    private lateinit var parentLayout: ViewGroup
    private var mMember: ClubMember? = null
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var textViewGuest: TextView
    private lateinit var previousGuestButton: Button
    private lateinit var headerLabel: TextView
    private lateinit var nameHeaderLabel: TextView
    private lateinit var nameEditText: EditText
    private lateinit var idNumberHeaderLabel: TextView
    private lateinit var idNumberEditText: EditText
    private lateinit var enterDateHeaderLabel: TextView
    private lateinit var enterDateButton: Button
    private lateinit var exitDateHeaderLabel: TextView
    private lateinit var exitDateButton: Button
    private lateinit var destinationAreaHeaderLabel: TextView
    private lateinit var destinationAreaButton: Button
    private lateinit var relationshipHeaderLabel: TextView
    private lateinit var relationshipButton: Button
    private lateinit var originCityHeaderLabel: TextView
    private lateinit var originCityEditText: EditText
    private lateinit var addGuestButton: Button
    private lateinit var parentFormLayout: LinearLayout
    private lateinit var adHeaderImage: ImageView
    private lateinit var progressAdHeaderImage: ProgressBar
    private lateinit var adHeaderImageParent: ViewGroup
    private lateinit var adBottomImage: ImageView
    private lateinit var progressAdBottomImage: ProgressBar
    private lateinit var adImageBottomParent: ViewGroup
    private lateinit var shoppingCardParent: ViewGroup
    private lateinit var textCountShopping: TextView
    /**
     * Kept as fields so onDestroy can stop them. Both stay null when the configuration has no ads
     * block or the ads flag is off.
     */
    private var adsManagerHeader: KTAdsManager? = null
    private var adsManagerBottom: KTAdsManager? = null
    /**
     * Null until getConfiguration succeeds. Every reader uses safe calls, so while it is null the
     * labels fall back to the string resources, fields stay visible, and each fixed field counts
     * as required.
     */
    internal var configuration: NonResidentGuestConfiguration? = null
    /**
     * Assigned in init; calling any repository method before init has run would throw an
     * uninitialized lateinit error.
     */
    private lateinit var repository: NonResidentGuestRepository
    /**
     * Process-wide instance from getInstance. The shopping cart, the configuration copy and the
     * pay confirmation message live here rather than in this fragment, so other screens started
     * from here can see them.
     */
    private var moduleContext: NonResidentGuestModuleContext? = null
    /**
     * Chosen through the list dialogs. Their id values go to setInvitation, and the whole objects
     * go into a shopping cart guest.
     */
    private var selectedAreaDestination: NonResidentGuestArea? = null
    private var selectedRelationship: NonResidentGuestRelationship? = null
    /**
     * The picked entry date as a Date, kept beside its display string. The exit button and
     * validateStaticForm check this Date, while the exit date is checked through exitDateStr only.
     */
    internal var entryDate: Date? = null
    /**
     * Display strings for the chosen dates. They are sent to the server as they are, and a null
     * value makes updateVisuals show the gray hint instead.
     */
    internal var entryDateStr: String? = null
    internal var exitDateStr: String? = null
    /**
     * Present only after setupForm finds dynamic fields in the configuration. Every use checks it
     * for null, so the screen works without a dynamic form.
     */
    var ktFormManager: KTFormCreatorManager? = null
    /**
     * Single slot naming the field whose signature capture is pending. Only the most recently
     * requested field receives the returned signature path.
     */
    private var fieldSignedCurrent: KTField? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View? = inflater.inflate(R.layout.fragment_non_resident_guests_main, container, false)
        // The !! relies on inflate returning the layout root, which it does when attachToRoot is
        // false. Every lateinit view below must be bound here before init() or any listener runs.
        parentLayout = view!!.findViewById(R.id.parentLayout)

        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        textViewGuest = view.findViewById(R.id.textViewGuest)
        previousGuestButton = view.findViewById(R.id.previousGuestButton)
        headerLabel = view.findViewById(R.id.headerLabel)
        nameHeaderLabel = view.findViewById(R.id.nameHeaderLabel)
        nameEditText = view.findViewById(R.id.nameEditText)
        idNumberHeaderLabel = view.findViewById(R.id.idNumberHeaderLabel)
        idNumberEditText = view.findViewById(R.id.idNumberEditText)
        enterDateHeaderLabel = view.findViewById(R.id.enterDateHeaderLabel)
        enterDateButton = view.findViewById(R.id.enterDateButton)
        exitDateHeaderLabel = view.findViewById(R.id.exitDateHeaderLabel)
        exitDateButton = view.findViewById(R.id.exitDateButton)
        destinationAreaHeaderLabel = view.findViewById(R.id.destinationAreaHeaderLabel)
        destinationAreaButton = view.findViewById(R.id.destinationAreaButton)
        relationshipHeaderLabel = view.findViewById(R.id.relationshipHeaderLabel)
        relationshipButton = view.findViewById(R.id.relationshipButton)
        originCityHeaderLabel = view.findViewById(R.id.originCityHeaderLabel)
        originCityEditText = view.findViewById(R.id.originCityEditText)
        addGuestButton = view.findViewById(R.id.addGuestButton)
        parentFormLayout = view.findViewById(R.id.parentFields)

        adHeaderImage = view.findViewById(R.id.adHeaderImage)
        progressAdHeaderImage = view.findViewById(R.id.progressAdHeaderImage)
        adHeaderImageParent = view.findViewById(R.id.adHeaderImageParent)
        adBottomImage = view.findViewById(R.id.adImage)
        progressAdBottomImage = view.findViewById(R.id.progressAdImage)
        adImageBottomParent = view.findViewById(R.id.adImageParent)

        shoppingCardParent = view.findViewById(R.id.shoppingCardParent)
        textCountShopping = view.findViewById(R.id.textCountShopping)

        // The entry date has no precondition; EnterDateListener is given this fragment so it can
        // write the chosen date back.
        enterDateButton.setOnClickListener { showTimePickerDialogWithBeforeAllow(EnterDateListener(this@NonResidentGuestMainFragment)) }

        exitDateButton.setOnClickListener {
            // The exit date needs an entry date first, unless the entry date field is hidden
            if (!Utils.checkShowServiceField(configuration?.hideFieldDateEntryGuest) && entryDate == null) {
                showMessageToastLong(
                    this,
                    getString(R.string.dw_must_select_start_date)
                )
                return@setOnClickListener
            }
            showTimePickerDialogWithBeforeAllow(ExitDateListener(this@NonResidentGuestMainFragment), entryDate)
        }

        // Lists are fetched from the server on every click rather than cached, so each tap shows a
        // loading state and the latest options.
        destinationAreaButton.setOnClickListener { getAreasList() }

        relationshipButton.setOnClickListener { getRelationshipsList() }

        // If the configuration's georeferencing converts to a ClubGeoServer with isGeoReferenced
        // set, the check activity is started with a ClubGeoInfo under "PARAM_GEO_OBJ". In that
        // case goToPreviousGuest waits for a passing result in onActivityResult; otherwise it runs
        // at once.
        previousGuestButton.setOnClickListener {
            val georeference: ClubGeoServer? =
                configuration?.georeferencing?.convertToGeoReference()
            georeference?.let {
                if (it.isGeoReferenced) {
                    val geoInfo: ClubGeoInfo = ClubGeoInfo(
                        it.latitude,
                        it.longitude, it.range, it.message, it.isGeoReferenced
                    )
                    val intent = Intent(activity, ClubGeoCheckActivity::class.java)
                    intent.putExtra("PARAM_GEO_OBJ", geoInfo)
                    startActivityForResult(intent, REQUEST_GPS_CHECK_PREVIOUS_GUEST)
                } else {
                    goToPreviousGuest()
                }
            }
        }

        // Same gate as previous guests. When georeferencing is on, sendGuest runs only after
        // REQUEST_GPS_CHECK_SEND_GUEST comes back with PARAM_RESULT true, so validation happens
        // after the location check, not before it.
        addGuestButton.setOnClickListener {

            val georeference: ClubGeoServer? =
                configuration?.georeferencing?.convertToGeoReference()
            georeference?.let {
                if (it.isGeoReferenced) {
                    val geoInfo: ClubGeoInfo = ClubGeoInfo(
                        it.latitude,
                        it.longitude, it.range, it.message, it.isGeoReferenced
                    )
                    val intent = Intent(activity, ClubGeoCheckActivity::class.java)
                    intent.putExtra("PARAM_GEO_OBJ", geoInfo)
                    startActivityForResult(intent, REQUEST_GPS_CHECK_SEND_GUEST)
                } else {
                    sendGuest()
                }
            }


        }

        // Opens the guest's invitations with startActivity; no result is expected, so returning
        // from it triggers nothing here.
        textViewGuest.setOnClickListener {
            val intent = Intent(activity, NonResidentGuestMyInvitationsActivity::class.java)
            startActivity(intent)
        }
        // Geofence gate for the cart. After the check passes, goToShoppingCart runs; when the cart
        // screen returns, onActivityResult refreshes the badge.
        shoppingCardParent.setOnClickListener {

            val georeference: ClubGeoServer? =
                configuration?.georeferencing?.convertToGeoReference()
            georeference?.let {
                if (it.isGeoReferenced) {
                    val geoInfo: ClubGeoInfo = ClubGeoInfo(
                        it.latitude,
                        it.longitude, it.range, it.message, it.isGeoReferenced
                    )
                    val intent = Intent(activity, ClubGeoCheckActivity::class.java)
                    intent.putExtra("PARAM_GEO_OBJ", geoInfo)
                    startActivityForResult(intent, REQUEST_GPS_CHECK_SHOPING_CART)
                } else {
                    goToShoppingCart()
                }
            }
        }

        // Runs only after every view is bound and every listener is set, because setupConfig,
        // reached from init's callback, writes to all of these views.
        init()
        return view
    }

    /**
     * Order matters: base-class view, loading and club setup come first, then the repository and
     * module context. The configuration request comes last, and its callback runs setupConfig.
     */
    private fun init() {

        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()

        // Member info is read from the host context with a null argument; the result may be null
        // when mContext is null.
        mMember = mContext?.getMemberInfo(null)
        // Builds the repository on a MiClubService created from the hosting activity and on the
        // application context. The activity must be attached at this point.
        repository = NonResidentGuestRepository(
            MiClubService.create(activity),
            ClubApplication.getAndContext()
        )

        moduleContext = NonResidentGuestModuleContext.getInstance()
        // Every creation of this view empties the shared cart, so guests added on an earlier visit
        // do not carry over.
        moduleContext?.clearShoppingCart()
        // The configuration is still null here, so this call hides the cart badge. setupConfig
        // calls it again once the configuration is known.
        updateShoppingCartVisuals()

        // The callback runs whether or not the request succeeded, so setupConfig always labels the
        // form, using the default strings when the configuration is missing.
        getConfiguration { setupConfig() }

    }

    /**
     * Submit path. The fixed fields must pass validateStaticForm, then the dynamic form must pass
     * checkFields(true). With a cart config whose allowShoppingCart flag is set, the guest goes
     * through cart validation; otherwise it is sent straight away as an invitation.
     */
    private fun sendGuest() {
        if (validateStaticForm()) {

            // Skipped when no dynamic form exists. A failed check returns silently here, so any
            // feedback comes from checkFields itself.
            if (ktFormManager != null && !ktFormManager!!.checkFields(true)) {
                return
            }

            val name = nameEditText.text.toString()
            val idNumber = idNumberEditText.text.toString()
            val originCity = originCityEditText.text.toString()

            // A cart config alone is not enough; allowShoppingCart must also pass
            // checkShowServiceField, or the code falls through to setInvitation.
            if (configuration?.shoppingCartConfig != null) {
                if (Utils.checkShowServiceField(configuration?.shoppingCartConfig?.allowShoppingCart)) {
                    var shoppingCartGuests = moduleContext?.shoppingCartGuests
                    // A missing cart becomes an empty list, so the repository always receives a
                    // non-null list of the guests already added.
                    if (shoppingCartGuests == null) {
                        shoppingCartGuests = ArrayList()
                    }
                    validateToAddShoppingCart(
                        shoppingCartGuests, name,
                        idNumber, entryDateStr, exitDateStr, selectedAreaDestination,
                        selectedRelationship, originCity
                    )
                    // Returning here keeps the cart path and the direct invitation path exclusive;
                    // a cart guest is never also sent with setInvitation.
                    return
                }
            }

            // Only the ids of the selected area and relationship are sent; a selection that was
            // never made, allowed when its field is hidden or optional, becomes null.
            setInvitation(
                name, idNumber, entryDateStr, exitDateStr,
                selectedAreaDestination?.id, selectedRelationship?.id, originCity
            )

        }
    }

    private fun goToPreviousGuest() {
        val intent = Intent(activity, NonResidentGuestPreviousGuestActivity::class.java)
        // Started for a result so that onActivityResult refreshes the cart badge on return.
        startActivityForResult(intent, PREVIOUS_REQUEST_CODE)
    }

    private fun goToShoppingCart() {
        val intent = Intent(activity, NonResidentShoppingCartActivity::class.java)
        startActivityForResult(intent, SHOPPING_CART_REQUEST_CODE)
    }

    /**
     * Shows the cart badge only when all three hold: the configuration has a cart config,
     * allowShoppingCart passes, and the module cart is non-empty. Any other case sets the badge to
     * GONE.
     */
    internal fun updateShoppingCartVisuals() {

        if (configuration?.shoppingCartConfig != null) {
            val showShoppingCart: Boolean =
                Utils.checkShowServiceField(configuration?.shoppingCartConfig?.allowShoppingCart)
            var isEmptyShopping = false
            val shoppingCartGuests: List<NonResidentShoppingCartGuest>? =
                moduleContext?.shoppingCartGuests
            if (shoppingCartGuests == null || shoppingCartGuests.isEmpty()) {
                isEmptyShopping = true
            }
            if (showShoppingCart && !isEmptyShopping) {
                // Example: with three guests in the module cart, the badge reads "3" and becomes
                // visible; after the cart is cleared it is hidden again.
                textCountShopping.text = moduleContext?.shoppingCartGuests?.size.toString()
                shoppingCardParent.visibility = View.VISIBLE
            } else {
                shoppingCardParent.visibility = View.GONE
            }
        } else {
            shoppingCardParent.visibility = View.GONE
        }
    }

    /**
     * Fetches the configuration with the loading indicator on. On success with a body, it stores
     * the configuration here and in the module context. On failure it shows the server message
     * when one exists, and in every case it then invokes mCallback.
     */
    private fun getConfiguration(mCallback: () -> Unit) {
        showLoading(true)
        repository.getConfiguration(object : ResultCallBack<KTServerResponse<NonResidentGuestConfiguration>> {
            override fun onResult(value: KTServerResponse<NonResidentGuestConfiguration>) {
                showLoading(false)
                if (value.success) {
                    // A success without a response body leaves configuration unchanged, which on
                    // the first load means it stays null.
                    value.response?.let {
                        configuration = it
                        moduleContext?.setConfiguration(it)
                    }
                } else {
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }

                mCallback.invoke()
            }
        })
    }

    /**
     * Loads the destination areas and opens the choice dialog. An empty successful list opens
     * nothing and shows no message; a failed request shows the server message only when one is
     * present.
     */
    private fun getAreasList() {
        showLoading(true)
        repository.getAreaDestinationList(object : ResultCallBack<KTServerResponse<List<NonResidentGuestArea>>> {
            override fun onResult(value: KTServerResponse<List<NonResidentGuestArea>>) {
                showLoading(false)
                if (value.success) {
                    value.response?.let {
                        if (it.isNotEmpty()) showAreasListDialog(it)
                    }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * Same flow as getAreasList, for relationships: an empty list opens no dialog, and a failure
     * shows the server message when present.
     */
    private fun getRelationshipsList() {
        showLoading(true)
        repository.getRelationshipList(object : ResultCallBack<KTServerResponse<List<NonResidentGuestRelationship>>> {
            override fun onResult(value: KTServerResponse<List<NonResidentGuestRelationship>>) {
                showLoading(false)
                if (value.success) {
                    value.response?.let {
                        if (it.isNotEmpty()) showRelationshipsListDialog(it)
                    }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * Posts the invitation with the fixed values and the current dynamic fields. A successful
     * response with a body moves on to startPayProcesss, passing the server message along; a
     * failure shows the message, or an empty string when the server sent none.
     */
    private fun setInvitation(
        nameStr: String?, idStr: String?, enterDateStr: String?, exitDateStr: String?,
        idAreaStr: String?, idRelationshipStr: String?, originCityStr: String?
    ) {

        showLoading(true)
        repository.setNonResidentInvitation(
            nameStr,
            idStr,
            enterDateStr,
            exitDateStr,
            idAreaStr,
            idRelationshipStr,
            originCityStr,
            ktFormManager?.fields,
            null,
            object : ResultCallBack<KTServerResponse<PayFormResponse>> {
                override fun onResult(value: KTServerResponse<PayFormResponse>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let {
                            startPayProcesss(it, value.message)
                        }
                    } else {
                        showDialogResponse(value.message ?: "")
                    }
                }
            }
        )

    }

    /**
     * Decides the next step from requestPayment. When it is set, the server message is stored in
     * the module context for later confirmation and the pay flow starts. Otherwise a one-button
     * dialog shows the message, and pressing OK clears the form.
     */
    private fun startPayProcesss(response: PayFormResponse?, message: String?) {
        response?.let {
            if (checkShowServiceField(it.requestPayment)) {
                moduleContext?.setMessagePayConfirm(message ?: "")
                startPayActivity(response)
            } else {
                showMessageOneButton(
                    message ?: "",
                    R.string.dialog_ok,
                    object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            // clearData is called with its default of false, so the form resets
                            // but the cart is kept.
                            clearData()
                        }

                        override fun doButtonNegative() {

                        }

                    },
                    false
                )
            }
        }
    }

    /**
     * Converts the server's pay form into PayManager state and then opens the navigation activity
     * in pay mode. Nothing happens when the response is null.
     */
    private fun startPayActivity(reservationPayRes: PayFormResponse?) {
        reservationPayRes?.let {
            val message: String = it.payMessage ?: ""
            val messageExtra: String = it.payMessageExtra ?: ""
            // Example: payMessage "Total due" with a null payMessageExtra gives "Total due\n";
            // both null give just "\n".
            val messageComplete: String = message + "\n" + messageExtra

            // Verification parameters carry a fixed action value and the invitation id, falling
            // back to an empty string when idRegister is null.
            val paramSendVerification: HashMap<String, String> = HashMap()
            paramSendVerification["action"] = "settipopagoinvitadosnoresidentes"
            paramSendVerification["IDInvitacion"] = it.idRegister ?: ""

            val headParameters: HashMap<String, Any> = HashMap()
            // Head parameters carry a fixed IDModulo value for this module.
            headParameters["IDModulo"] = 263

            // Stays null when the response has no post parameters, so initPay receives null rather
            // than an empty map.
            var postParameters: HashMap<String, String>? = null
            if (it.postParameters != null) {
                postParameters = HashMap()
                for (param: PayFormPostParameter in it.postParameters) {
                    // Keys are copied in list order; if two parameters share a key, the later
                    // value wins.
                    postParameters[param.key] = param.value
                }

            }

            // Pay types come from the stored configuration, not from this response. If the
            // configuration is null or has none, an empty list is passed.
            val clubPayTypes: ArrayList<PayType> = ArrayList()
            configuration?.paymentTypes?.let {
                for (type: PayFormPaymentType in it) {
                    clubPayTypes.add(type.convertToClubPayType())
                }
            }

            // Like postParameters, this stays null unless the response carries percentsSystem
            // entries.
            var clubPayPercents: ArrayList<PayPercent>? = null
            if (it.percentsSystem != null) {
                clubPayPercents = ArrayList()
                for (percent: PayPercentSystemResponse in it.percentsSystem) {
                    clubPayPercents.add(percent.convertToClubPayPercent())
                }
            }

            // The confirm screen is shown unless dontShowConfirmPayType passes the check.
            val showConfirmScreen = !checkShowServiceField(it.dontShowConfirmPayType)

            val payManager = PayManager.getInstance()
            // initPay takes its arguments by position, so their order must match its parameter
            // list exactly. A null allowRecurrentPayment becomes false, and a null
            // labelElectronicBilling becomes an empty string.
            payManager.initPay(
                clubPayTypes, messageComplete, it.valueTotal.toString(), it.valueTotalDescription,
                paramSendVerification, postParameters, ClubMainNavigationActivity.PAYS_LAUNCH_NON_RESIDENTS, it.iapago?.convertToClubPaGo(),
                headParameters, checkShowServiceField(it.allowPercentPaySystem), Utils.getStringText(getString(R.string.pay_button), it.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), it.labelPercentPay), clubPayPercents,
                Utils.checkShowServiceField(it.allowPayLater), it.labelPayLater,
                checkShowServiceField(it.allowBonusSystem),
                it.labelPayBonus, it.bonusSystem?.convertToClubBonusSystem(),
                it.wompiConfig?.convertToClubWompiConfig(), showConfirmScreen,
                checkShowServiceField(it.skipConfirmScreen),
                it.iconHeaderPayWompiType, it.textHeaderPayWompiType,
                it.introTextPayType, it.valueToPayLabel,
                it.payCodeParams?.convertToClubPayCodeParams(),
                it.allowRecurrentPayment?.let { checkShowServiceField(it) } ?: false,
                checkShowServiceField(it.allowsElectronicBilling),
                it.labelElectronicBilling ?: "",
                it.payAuthChargeAccountParams?.convertToClubPayAuthChargeAccountParams(),
                it.webViewV2Params?.convertToClubPayWebViewV2Params()
            )

            // PayManager is filled before this activity starts. NEW_TASK together with CLEAR_TOP
            // brings ClubMainNavigationActivity forward and removes the activities above it, and
            // PARAM_LAUNCH_ACTIVITY tells it to open the pay screen.
            val intent = Intent(activity, ClubMainNavigationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(
                ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY
            )
            startActivity(intent)
        }

    }

    /**
     * Asks the server whether a new guest can join the current cart. On success the guest is
     * priced and added to the module cart, and a success message is shown; on failure an error
     * message naming the guest is shown. The cart changes only on success.
     */
    private fun validateToAddShoppingCart(
        shoppingCartGuest: List<NonResidentShoppingCartGuest>, nameStr: String?,
        idStr: String?, enterDateStr: String?, exitDateStr: String?, area: NonResidentGuestArea?,
        relationship: NonResidentGuestRelationship?, originCityStr: String?
    ) {

        // Captures the current dynamic fields object together with the fixed values. Arguments are
        // given by position, so their order must match the constructor of
        // NonResidentShoppingCartGuest.
        val guestToValidate: NonResidentShoppingCartGuest =
            NonResidentShoppingCartGuest(
                nameStr,
                idStr,
                exitDateStr,
                enterDateStr,
                area,
                relationship,
                originCityStr,
                ktFormManager?.fields
            )
        showLoading(true)
        // The current cart travels with the candidate guest, so the server can judge the addition
        // against the guests already in it.
        repository.validateToAddShoppingCart(
            shoppingCartGuest, guestToValidate, object :
                ResultCallBack<KTServerResponse<NonResidentGuestShoppingCartValueResponse>> {
                override fun onResult(value: KTServerResponse<NonResidentGuestShoppingCartValueResponse>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let {

                            // The message is built as HTML-like markup text: a bold heading, then
                            // an id line and a name line, each only when its value is non-empty.
                            var successMessage: SpannableStringBuilder = SpannableStringBuilder()
                            successMessage.append("<b>")
                                .append(getString(R.string.access_shopping_cart_guest_added))
                                .append(":</b><br>")
                            if (!idStr.isNullOrEmpty()) successMessage.append(
                                Utils.getStringText(
                                    getString(R.string.fragment_add_guest_doc),
                                    configuration?.labelFieldIdGuest
                                )
                            )
                                .append(": ").append(idStr).append("</b><br>")
                            if (!nameStr.isNullOrEmpty()) successMessage.append(
                                Utils.getStringText(
                                    getString(R.string.fragment_add_guest_name),
                                    configuration?.labelFieldNameGuest
                                )
                            )
                                .append(": ").append(nameStr).append("<br>")

                            // Falls back to "$" when no currency symbol is configured.
                            val currencySymbol: String =
                                configuration?.shoppingCartConfig?.currencySymbol ?: "$"
                            val showDecimals =
                                !Utils.checkShowServiceField(configuration?.shoppingCartConfig?.showDecimal)
                            // The server's value response is stored on the guest, with the symbol
                            // and decimal choice, before the guest enters the cart, so the cart
                            // holds priced entries.
                            guestToValidate.setValueShoppingCartGuest(
                                it,
                                currencySymbol,
                                showDecimals
                            )

                            // Only server-approved guests reach the shared cart; the badge itself
                            // is refreshed through the message listener or on a later call.
                            moduleContext?.addGuestToShoppingCart(guestToValidate)

                            showShoppingCartMessageResponse(successMessage.toString(), true)
                        }
                    } else {
                        var errorMessage: SpannableStringBuilder = SpannableStringBuilder()
                        // The failure text wraps the heading in a red font tag, then lists the
                        // guest name and the server message, or an empty string when there is
                        // none.
                        errorMessage.append("<br><b><font color=\"#FF3B30\">")
                            .append(getString(R.string.access_shopping_cart_guest_not_added))
                            .append(":</font></b><br>")

                        errorMessage.append(nameStr).append(" - ").append(value.message ?: "")
                            .append("<br>")

                        showShoppingCartMessageResponse(errorMessage.toString(), false)
                    }
                }
            }
        )

    }

    /**
     * Shows the message with the cart drawable and a single OK button. ShoppingCartMessageListener
     * receives the success flag and this fragment, so what happens after OK can depend on whether
     * the guest was added.
     */
    private fun showShoppingCartMessageResponse(message: String, success: Boolean) {
        showMessageImage(
            message,
            getString(R.string.dialog_ok),
            R.drawable.shopping_carg_vector,
            ShoppingCartMessageListener(success, this),
            false
        )
    }

    /**
     * Applies the configuration to the static form. Each label and hint uses the configured text
     * passed to getStringText, falling back to the resource string. Each field pair is hidden when
     * its hide flag passes. Then the buttons are refreshed, the ads started, the dynamic form
     * built and the cart badge updated.
     */
    internal fun setupConfig() {
        val strConfig: NonResidentGuestConfiguration? = configuration

        textViewGuest.text = Utils.getStringText(
            getString(R.string.access_my_guest),
            strConfig?.labelMyGuests
        )
        previousGuestButton.text = Utils.getStringText(
            getString(R.string.fragment_add_old_guest_btn),
            strConfig?.labelButtonPreviousGuests
        )
        addGuestButton.text = Utils.getStringText(
            getString(R.string.fragment_add_guest_btn),
            strConfig?.labelButtonAddGuest
        )
        headerLabel.text = Utils.getStringText(
            getString(R.string.fragment_add_guest_text1),
            strConfig?.labelHeaderForm
        )
        nameHeaderLabel.text = Utils.getStringText(
            getString(R.string.fragment_add_guest_name),
            strConfig?.labelFieldNameGuest
        )
        nameEditText.hint = Utils.getStringText(
            getString(R.string.fragment_add_guest_name),
            strConfig?.labelFieldNameGuest
        )
        idNumberHeaderLabel.text = Utils.getStringText(
            getString(R.string.fragment_add_guest_doc),
            strConfig?.labelFieldIdGuest
        )
        idNumberEditText.hint = Utils.getStringText(
            getString(R.string.fragment_add_guest_doc),
            strConfig?.labelFieldIdGuest
        )
        enterDateHeaderLabel.text = Utils.getStringText(
            getString(R.string.fragment_add_guest_date),
            strConfig?.labelFieldDateEntryGuest
        )
        exitDateHeaderLabel.text = Utils.getStringText(
            getString(R.string.hotel_reservations_final_date),
            strConfig?.labelFieldDateExitGuest
        )
        destinationAreaHeaderLabel.text = Utils.getStringText(
            getString(R.string.destination_area),
            strConfig?.labelFieldAreaGuest
        )
        relationshipHeaderLabel.text = Utils.getStringText(
            getString(R.string.relationship),
            strConfig?.labelFieldRelationshipGuest
        )
        originCityHeaderLabel.text = Utils.getStringText(
            getString(R.string.city_of_origin),
            strConfig?.labelFieldCityGuest
        )
        originCityEditText.hint = Utils.getStringText(
            getString(R.string.city_of_origin),
            strConfig?.labelFieldCityGuest
        )

        // Each label and its input share one hide flag, so a field's header and control are always
        // shown or hidden together.
        previousGuestButton.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideButtonPreviousGuests)) View.GONE else View.VISIBLE

        nameHeaderLabel.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldNameGuest)) View.GONE else View.VISIBLE
        nameEditText.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldNameGuest)) View.GONE else View.VISIBLE

        idNumberHeaderLabel.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldIdGuest)) View.GONE else View.VISIBLE
        idNumberEditText.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldIdGuest)) View.GONE else View.VISIBLE

        enterDateHeaderLabel.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldDateEntryGuest)) View.GONE else View.VISIBLE
        enterDateButton.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldDateEntryGuest)) View.GONE else View.VISIBLE

        exitDateHeaderLabel.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldDateExitGuest)) View.GONE else View.VISIBLE
        exitDateButton.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldDateExitGuest)) View.GONE else View.VISIBLE

        destinationAreaHeaderLabel.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldAreaGuest)) View.GONE else View.VISIBLE
        destinationAreaButton.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldAreaGuest)) View.GONE else View.VISIBLE

        relationshipHeaderLabel.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldRelationshipGuest)) View.GONE else View.VISIBLE
        relationshipButton.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldRelationshipGuest)) View.GONE else View.VISIBLE

        originCityHeaderLabel.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldCityGuest)) View.GONE else View.VISIBLE
        originCityEditText.visibility =
            if (Utils.checkShowServiceField(strConfig?.hideFieldCityGuest)) View.GONE else View.VISIBLE

        // The button texts must be refreshed after the labels are set, because the gray hints
        // reuse the same configured labels.
        updateVisuals()

        setupAds(strConfig)

        setupForm()

        updateShoppingCartVisuals()
    }

    /**
     * Builds the option names in list order and opens a single-choice dialog. A null list returns
     * at once; a null name is shown as an empty string.
     */
    private fun showAreasListDialog(listOptions: List<NonResidentGuestArea>?) {
        listOptions ?: return

        var options: ArrayList<String> = ArrayList<String>()
        var posSelectedByDefault = 0
        for (opt: NonResidentGuestArea in listOptions) {
            // Example: if the area chosen earlier has id "7" and sits at index 2 of the new list,
            // the dialog opens with the third option selected; with no earlier match it opens at
            // index 0.
            if (selectedAreaDestination != null && opt.id == selectedAreaDestination?.id) {
                posSelectedByDefault = listOptions.indexOf(opt)
            }
            options.add(opt.name ?: "")
        }

        showListChoiceDialog(
            options = options.toTypedArray(),
            defaultPosSelected = posSelectedByDefault,
            title = getString(R.string.select),
            listener = object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                    // posSelected can index listOptions directly because options was filled in the
                    // same order. The choice is stored and the button text updated.
                    selectedAreaDestination = listOptions.get(posSelected)
                    updateVisuals()
                }

                override fun onCancel() {}

            }
        )
    }

    /**
     * Mirrors showAreasListDialog for relationships: the earlier choice is preselected by id,
     * otherwise index 0.
     */
    private fun showRelationshipsListDialog(listOptions: List<NonResidentGuestRelationship>?) {
        listOptions ?: return

        var options: ArrayList<String> = ArrayList<String>()
        var posSelectedByDefault = 0
        for (opt: NonResidentGuestRelationship in listOptions) {
            if (selectedRelationship != null && opt.id == selectedRelationship?.id) {
                posSelectedByDefault = listOptions.indexOf(opt)
            }
            options.add(opt.name ?: "")
        }

        showListChoiceDialog(
            options = options.toTypedArray(),
            defaultPosSelected = posSelectedByDefault,
            title = getString(R.string.select),
            listener = object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                    // Stores the whole relationship object so updateVisuals can show its name and
                    // setInvitation can send its id.
                    selectedRelationship = listOptions.get(posSelected)
                    updateVisuals()
                }

                override fun onCancel() {}

            }
        )
    }

    /**
     * Refreshes the four picker buttons. A chosen value is shown in black; an empty value clears
     * the text and shows the configured or default label as a gray hint.
     */
    internal fun updateVisuals() {

        if (entryDateStr != null) {
            enterDateButton.text = entryDateStr
            enterDateButton.setTextColor(Color.BLACK)
        } else {
            enterDateButton.text = ""
            enterDateButton.hint = Utils.getStringText(
                getString(R.string.fragment_add_guest_date),
                configuration?.labelFieldDateEntryGuest
            )
            enterDateButton.setTextColor(Color.GRAY)
        }

        if (exitDateStr != null) {
            exitDateButton.text = exitDateStr
            exitDateButton.setTextColor(Color.BLACK)
        } else {
            exitDateButton.text = ""
            exitDateButton.hint = Utils.getStringText(
                getString(R.string.hotel_reservations_final_date),
                configuration?.labelFieldDateExitGuest
            )
            exitDateButton.setTextColor(Color.GRAY)
        }

        if (selectedAreaDestination != null) {
            destinationAreaButton.text = selectedAreaDestination?.name
            destinationAreaButton.setTextColor(Color.BLACK)
        } else {
            destinationAreaButton.text = ""
            destinationAreaButton.hint = Utils.getStringText(
                getString(R.string.destination_area),
                configuration?.labelFieldAreaGuest
            )
            destinationAreaButton.setTextColor(Color.GRAY)
        }

        if (selectedRelationship != null) {
            relationshipButton.text = selectedRelationship?.name
            relationshipButton.setTextColor(Color.BLACK)
        } else {
            relationshipButton.text = ""
            relationshipButton.hint = Utils.getStringText(
                getString(R.string.relationship),
                configuration?.labelFieldRelationshipGuest
            )
            relationshipButton.setTextColor(Color.GRAY)
        }

    }

    /**
     * Checks the fixed fields in screen order and stops at the first failure, showing one dialog.
     * A field is checked only when it is required and not hidden. A text field that fails also
     * gets an inline error.
     */
    private fun validateStaticForm(): Boolean {

        val strConfig: NonResidentGuestConfiguration? = configuration

        val nameLabel: String = Utils.getStringText(
            getString(R.string.fragment_add_guest_name),
            strConfig?.labelFieldNameGuest
        )
        val name: String = nameEditText.text.toString()
        // A null or empty requiredFieldNameGuest means the field is required; otherwise the flag
        // decides. Example: with the flag empty and the field visible, an empty name fails; with
        // the flag set to a value that fails the check, an empty name passes.
        val nameRequired: Boolean =
            if (strConfig?.requiredFieldNameGuest.isNullOrEmpty()) true else Utils.checkShowServiceField(
                strConfig?.requiredFieldNameGuest
            )
        if (nameRequired) {
            if (!Utils.checkShowServiceField(strConfig?.hideFieldNameGuest) && name.length == 0) {
                nameEditText.error = getString(R.string.invalid_field)
                // The dialog text is the empty-field string followed by the same label shown on
                // screen, so configured labels appear in the error too.
                showDialogResponse("${context.getString(R.string.empty_field)} $nameLabel")
                return false
            }
        }

        val idNumberLabel: String = Utils.getStringText(
            getString(R.string.fragment_add_guest_doc),
            strConfig?.labelFieldIdGuest
        )
        val idNumber: String = idNumberEditText.text.toString()
        val docIdRequired: Boolean =
            if (strConfig?.requiredFieldIdGuest.isNullOrEmpty()) true else Utils.checkShowServiceField(
                strConfig?.requiredFieldIdGuest
            )
        if (docIdRequired) {
            if (!Utils.checkShowServiceField(strConfig?.hideFieldIdGuest) && idNumber.length == 0) {
                idNumberEditText.error = getString(R.string.invalid_field)
                showDialogResponse("${context.getString(R.string.empty_field)} $idNumberLabel")
                return false
            }
        }

        val startDateLabel: String = Utils.getStringText(
            getString(R.string.fragment_add_guest_date),
            strConfig?.labelFieldDateEntryGuest
        )
        val startDateRequired: Boolean =
            if (strConfig?.requiredFieldDateEntryGuest.isNullOrEmpty()) true else
                Utils.checkShowServiceField(strConfig?.requiredFieldDateEntryGuest)
        if (startDateRequired) {
            // The entry date is checked through the Date object, which the picker listener must
            // set together with entryDateStr.
            if (!Utils.checkShowServiceField(strConfig?.hideFieldDateEntryGuest) && entryDate == null) {
                showDialogResponse("${context.getString(R.string.empty_field)} $startDateLabel")
                return false
            }
        }

        val endDateLabel: String = Utils.getStringText(
            getString(R.string.hotel_reservations_final_date),
            strConfig?.labelFieldDateExitGuest
        )
        val endDateRequired: Boolean =
            if (strConfig?.requiredFieldDateExitGuest.isNullOrEmpty()) true else
                Utils.checkShowServiceField(strConfig?.requiredFieldDateExitGuest)
        if (endDateRequired) {
            // The exit date is checked through its string, since no exit Date is kept in this
            // class.
            if (!Utils.checkShowServiceField(strConfig?.hideFieldDateExitGuest) && exitDateStr == null) {
                showDialogResponse("${context.getString(R.string.empty_field)} $endDateLabel")
                return false
            }
        }

        val destinationLabel: String = Utils.getStringText(
            getString(R.string.destination_area),
            strConfig?.labelFieldAreaGuest
        )
        val destinationRequired: Boolean =
            if (strConfig?.requiredFieldAreaGuest.isNullOrEmpty()) true else
                Utils.checkShowServiceField(strConfig?.requiredFieldAreaGuest)
        if (destinationRequired) {
            if (!Utils.checkShowServiceField(strConfig?.hideFieldAreaGuest) && selectedAreaDestination == null) {
                showDialogResponse("${context.getString(R.string.empty_field)} $destinationLabel")
                return false
            }
        }

        val relationshipLabel: String = Utils.getStringText(
            getString(R.string.relationship),
            strConfig?.labelFieldRelationshipGuest
        )
        val relationshipRequired: Boolean =
            if (strConfig?.requiredFieldRelationshipGuest.isNullOrEmpty()) true else
                Utils.checkShowServiceField(strConfig?.requiredFieldRelationshipGuest)
        if (relationshipRequired) {
            if (!Utils.checkShowServiceField(strConfig?.hideFieldRelationshipGuest) && selectedRelationship == null) {
                showDialogResponse("${context.getString(R.string.empty_field)} $relationshipLabel")
                return false
            }
        }

        val originCityLabel: String = Utils.getStringText(
            getString(R.string.city_of_origin),
            strConfig?.labelFieldCityGuest
        )
        val originCity: String = originCityEditText.text.toString()
        val originCityRequired: Boolean =
            if (strConfig?.requiredFieldCityGuest.isNullOrEmpty()) true else
                Utils.checkShowServiceField(strConfig?.requiredFieldCityGuest)
        if (originCityRequired) {
            if (!Utils.checkShowServiceField(strConfig?.hideFieldCityGuest) && originCity.length == 0) {
                originCityEditText.error = getString(R.string.invalid_field)
                showDialogResponse("${context.getString(R.string.empty_field)} $originCityLabel")
                return false
            }
        }

        // Reached only when every required, visible fixed field has a value; the dynamic fields
        // are checked separately in sendGuest.
        return true
    }

    /**
     * Resets every fixed input and selection. The dynamic form is emptied, repainted and then
     * rebuilt from the configuration by setupForm, so its values start fresh. The cart is cleared
     * only when withShoppingCart is true.
     */
    private fun clearData(withShoppingCart: Boolean = false) {
        nameEditText.setText("")
        idNumberEditText.setText("")
        originCityEditText.setText("")
        entryDate = null
        entryDateStr = null
        exitDateStr = null
        selectedAreaDestination = null
        selectedRelationship = null
        if (ktFormManager != null) {
            ktFormManager!!.fields = ArrayList()
            ktFormManager!!.repaintFields()
        }
        setupForm()
        updateVisuals()

        if (withShoppingCart) {
            moduleContext?.clearShoppingCart()
            updateShoppingCartVisuals()
        }

    }

    /**
     * Returns true when baseDate is the same instant as dateB or earlier. Example: base 10:00 and
     * dateB 10:00 gives true, base 11:00 and dateB 10:00 gives false.
     */
    internal fun isDateAfter(baseDate: Date, dateB: Date): Boolean {
        val baseMills: Long = baseDate.time
        val dateBMills: Long = dateB.time
        if (baseMills == dateBMills) {
            return true
        }
        return baseDate.before(dateB)
    }

    /**
     * With no configuration or no ads block, the ad areas are left in their layout state. With
     * hasAds failing the check, both are hidden. Otherwise a header manager and a bottom manager
     * are built and started.
     */
    private fun setupAds(config: NonResidentGuestConfiguration?) {
        // Uses the activity's application context, so the fragment must be attached when this
        // runs.
        val appContext: Context = activity.applicationContext
        if (config != null && config.ads != null) {
            val showAds: Boolean = Utils.checkShowServiceField(config.ads.hasAds)
            if (!showAds) {
                adImageBottomParent.visibility = View.GONE
                adHeaderImageParent.visibility = View.GONE
            } else {

                // The non-null assertion means timeHeader must be set whenever ads are shown; a
                // null value throws here. The same holds for time in the bottom manager.
                adsManagerHeader = KTAdsManager(
                    activity,
                    adHeaderImage,
                    progressAdHeaderImage,
                    convertAdsToVisuals(appContext, config.ads.adsListHeader),
                    config.ads.timeHeader!!,
                    adHeaderImageParent,
                    "top"
                )
                // Each manager is started with the argument 0 right after construction.
                adsManagerHeader?.setupAds(0)

                adsManagerBottom = KTAdsManager(
                    activity,
                    adBottomImage,
                    progressAdBottomImage,
                    convertAdsToVisuals(appContext, config.ads.adsList),
                    config.ads.time!!,
                    adImageBottomParent,
                    "bottom"
                )
                adsManagerBottom?.setupAds(0)
            }
        }
    }

    /**
     * Stops both ad managers when the fragment is destroyed; the safe calls make this harmless
     * when ads were never started.
     */
    override fun onDestroy() {
        super.onDestroy()
        adsManagerHeader?.stopAds()
        adsManagerBottom?.stopAds()
    }

    /**
     * With configured dynamic fields, it converts them and builds a new KTFormCreatorManager
     * inside parentFormLayout. With a null configuration, an existing manager is emptied and
     * repainted. A configuration with no fields leaves any existing manager as it is.
     */
    private fun setupForm() {
        if (configuration != null) {
            if (!configuration?.fields.isNullOrEmpty()) {
                var fields: ArrayList<KTField> = ArrayList()
                for (field: NonResidentGuestDynamicField in configuration?.fields!!) {
                    fields.add(field.convertToKTField())
                }
                // The three callbacks route photo capture, file or image picking, and signature
                // capture back into this fragment, using "|" as the manager's separator argument.
                ktFormManager = KTFormCreatorManager(
                    activity,
                    fields,
                    "|",
                    parentFormLayout,
                    { takePictureListener(it) },
                    { setDialogSelectFileOrImageListener(it) },
                    { showIntentSigned(it) }
                )
                ktFormManager?.repaintFields()
            }
        } else {
            if (ktFormManager != null) {
                ktFormManager!!.fields = ArrayList()
                ktFormManager!!.repaintFields()
            }
        }
    }

    /**
     * Clears both request markers before asking for a photo keyed by the field id. The id must be
     * non-null and numeric, or the non-null assertion or toInt throws.
     */
    private fun takePictureListener(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        takePictureNew(field.id!!.toInt())
    }

    /**
     * Ignores the photo while both markers are 0; otherwise passes the image and both markers to
     * the form, which uses them to find the target field.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (paramPhotoRequested != 0 || paramFileRequested != 0) {
            if (ktFormManager != null && cameraPhoto != null) {
                ktFormManager!!.setPathPhotoSelected(
                    cameraPhoto,
                    paramPhotoRequested,
                    paramFileRequested
                )
            }
        }
    }

    /**
     * Same marker reset as takePictureListener, then opens the file-or-image choice keyed by the
     * numeric field id.
     */
    private fun setDialogSelectFileOrImageListener(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        setDialogSelectFileOrImage(field.id!!.toInt())
    }

    /**
     * Remembers the field before launching the signature screen, because the result only carries
     * an image path and needs this field to be placed.
     */
    private fun showIntentSigned(field: KTField) {
        fieldSignedCurrent = field
        val intent: Intent? = Utils.getSignatureActivity(activity)
        startActivityForResult(intent, SHOW_SIGNATURE)
    }

    /**
     * A file is forwarded only when a file request is pending, meaning paramFileRequested is
     * non-zero, and a dynamic form exists.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        if (file != null && paramFileRequested != 0) {
            if (ktFormManager != null) {
                ktFormManager!!.setFileSelected(file, paramFileRequested)
            }
        }
    }

    /**
     * The request checks are independent ifs, not else branches, and each code matches only one of
     * them. The geofence branches resume their held-back action only when PARAM_RESULT is true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SHOW_SIGNATURE && resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK signature result is applied; the path may be null if the extra is
            // missing, and it goes to the field saved in fieldSignedCurrent.
            val pathSigned: String? = data?.getStringExtra("PARAM_PATH_IMAGE")
            if (ktFormManager != null) {
                ktFormManager!!.setPathSignatureSelected(pathSigned, fieldSignedCurrent)
            }
        }

        if (requestCode == PREVIOUS_REQUEST_CODE || requestCode == SHOPPING_CART_REQUEST_CODE) {
            // Runs on any result code, so the badge is refreshed from the shared cart even when
            // the user just backs out.
            updateShoppingCartVisuals()
        }

        if (requestCode == REQUEST_GPS_CHECK_PREVIOUS_GUEST) {
            // A missing Intent or missing extra counts as failure, so the action is not resumed.
            val result: Boolean = data?.getBooleanExtra("PARAM_RESULT", false) ?: false
            if (result) {
                goToPreviousGuest()
            }
        }

        if (requestCode == REQUEST_GPS_CHECK_SEND_GUEST) {
            val result: Boolean = data?.getBooleanExtra("PARAM_RESULT", false) ?: false
            if (result) {
                sendGuest()
            }
        }

        if (requestCode == REQUEST_GPS_CHECK_SHOPING_CART) {
            val result: Boolean = data?.getBooleanExtra("PARAM_RESULT", false) ?: false
            if (result) {
                goToShoppingCart()
            }
        }
    }
}
