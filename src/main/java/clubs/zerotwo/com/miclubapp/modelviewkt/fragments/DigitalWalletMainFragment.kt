/*
 * Shows the member's digital wallet: balance, recharge and bonus totals, and buttons that open the
 * wallet's other screens, each tinted with the club colour. Setup runs in a fixed order: the
 * configuration request fills labels and visibility, then starts the realtime listener and a
 * wallet-info request, and each response redraws the header through updateWalletInfo. A Firebase
 * listener on the member's active request drives a confirm dialog. The member's accept or decline
 * is sent back, then the balance is fetched again. configuration, walletInfo, currentRequestId and
 * statusAlertDialog are shared by these asynchronous callbacks.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletChangePinActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletExtractsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletMovementsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletRechargeActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletSetLimitActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletTransferPartnerActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalleStatusResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletInfoResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletStatusRT
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dialogs.DigitalWalletConfirmPayDialog
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

/**
 * The view fields are lateinit and bound in onCreateView, so every method that touches them must
 * run after the view is created.
 */
class DigitalWalletMainFragment : KTBaseFragment() {

    /**
     * Recharge request code; onActivityResult matches it to refresh the balance after a recharge
     * that returns RESULT_OK.
     */
    private val RECHARGE_ACTIVITY_REQUEST_CODE = 77
    /**
     * Transfer request code, handled like the recharge code in onActivityResult.
     */
    val REQUEST_TRANSFER_TO_MEMBER = 111

    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var parentHeader: CardView

    private lateinit var headerTitle: TextView
    private lateinit var valueMoney: TextView
    private lateinit var headerReloadsText: TextView
    private lateinit var headerBonusText: TextView
    private lateinit var rechargeWalletBtn: RelativeLayout
    private lateinit var rechargeImage: ImageView
    private lateinit var rechargeWalletBtnText: TextView
    private lateinit var rechargeImageArrow: ImageView
    private lateinit var changePinBtn: RelativeLayout
    private lateinit var changePinImage: ImageView
    private lateinit var changePinBtnText: TextView
    private lateinit var changePinImageArrow: ImageView
    private lateinit var movementsBtn: RelativeLayout
    private lateinit var movementsImage: ImageView
    private lateinit var movementsBtnText: TextView
    private lateinit var movementsImageArrow: ImageView
    private lateinit var extractsBtn: RelativeLayout
    private lateinit var extractsImage: ImageView
    private lateinit var extractsBtnText: TextView
    private lateinit var extractsImageArrow: ImageView
    private lateinit var transferBtn: RelativeLayout
    private lateinit var transferImage: ImageView
    private lateinit var transferBtnText: TextView
    private lateinit var transferImageArrow: ImageView
    private lateinit var limitsBtn: RelativeLayout
    private lateinit var limitsImage: ImageView
    private lateinit var limitsBtnText: TextView
    private lateinit var limitsImageArrow: ImageView

    /**
     * Created in init before any request is made; a call that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var repository: DigitalWalletRepository

    /**
     * Stays null if the base context has no member, which keeps initRealTimeDatabase from building
     * a Firebase path.
     */
    private var mMember: ClubMember? = null
    /**
     * Held so stopListeningDB can detach it; it is null whenever no listener is registered.
     */
    private var mPostListener: ValueEventListener? = null
    /**
     * Built only when realtime is allowed; while it is null, startListeningDB does nothing.
     */
    private var mPostReference: DatabaseReference? = null

    /**
     * The confirm dialog for the current request, kept so a newer request can dismiss it.
     */
    private var statusAlertDialog: DigitalWalletConfirmPayDialog? = null
    /**
     * Request id whose status fetch last succeeded; set to null when that fetch fails.
     */
    private var currentRequestId: String? = null

    /**
     * Shared module holder that receives the configuration and wallet info for other wallet
     * screens.
     */
    private var moduleContext: DigitalWalletModuleContext? = null
    /**
     * Null until the configuration call succeeds; every read uses ?., so the screen falls back to
     * defaults.
     */
    private var configuration: DigitalWalletConfiguration? = null
    private var walletInfo: DigitalWalletInfoResponse? = null

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle; it needs no arguments.
         */
        @JvmStatic
        fun newInstance(): DigitalWalletMainFragment {
            val fragment = DigitalWalletMainFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Binds every view, wires the six buttons, then calls init, which reads these bound views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_digital_wallet, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        parentHeader = view.findViewById(R.id.parentHeader)
        headerTitle = view.findViewById(R.id.headerTitle)
        valueMoney = view.findViewById(R.id.valueMoney)
        headerReloadsText = view.findViewById(R.id.headerReloadsText)
        headerBonusText = view.findViewById(R.id.headerBonusText)
        rechargeWalletBtn = view.findViewById(R.id.rechargeWalletBtn)
        rechargeImage = view.findViewById(R.id.rechargeImage)
        rechargeWalletBtnText = view.findViewById(R.id.rechargeWalletBtnText)
        rechargeImageArrow = view.findViewById(R.id.rechargeImageArrow)
        changePinBtn = view.findViewById(R.id.changePinBtn)
        changePinImage = view.findViewById(R.id.changePinImage)
        changePinBtnText = view.findViewById(R.id.changePinBtnText)
        changePinImageArrow = view.findViewById(R.id.changePinImageArrow)
        movementsBtn = view.findViewById(R.id.movementsBtn)
        movementsImage = view.findViewById(R.id.movementsImage)
        movementsBtnText = view.findViewById(R.id.movementsBtnText)
        movementsImageArrow = view.findViewById(R.id.movementsImageArrow)
        extractsBtn = view.findViewById(R.id.extractsBtn)
        extractsImage = view.findViewById(R.id.extractsImage)
        extractsBtnText = view.findViewById(R.id.extractsBtnText)
        extractsImageArrow = view.findViewById(R.id.extractsImageArrow)
        transferBtn = view.findViewById(R.id.transferBtn)
        transferImage = view.findViewById(R.id.transferImage)
        transferBtnText = view.findViewById(R.id.transferBtnText)
        transferImageArrow = view.findViewById(R.id.transferImageArrow)
        limitsBtn = view.findViewById(R.id.limitsBtn)
        limitsImage = view.findViewById(R.id.limitsImage)
        limitsBtnText = view.findViewById(R.id.limitsBtnText)
        limitsImageArrow = view.findViewById(R.id.limitsImageArrow)

        // Started for a result so that onActivityResult can reload the balance after a recharge.
        rechargeWalletBtn.setOnClickListener {
            val intent = Intent(activity, DigitalWalletRechargeActivity::class.java)
            startActivityForResult(intent, RECHARGE_ACTIVITY_REQUEST_CODE)
        }

        // The PIN, movements, extracts and limits screens are started without a result, so
        // returning from them does not refresh the balance.
        changePinBtn.setOnClickListener {
            val intent = Intent(activity, DigitalWalletChangePinActivity::class.java)
            startActivity(intent)
        }

        movementsBtn.setOnClickListener {
            val intent = Intent(activity, DigitalWalletMovementsActivity::class.java)
            startActivity(intent)
        }

        extractsBtn.setOnClickListener {
            val intent = Intent(activity, DigitalWalletExtractsActivity::class.java)
            startActivity(intent)
        }

        // Started for a result so a completed transfer reloads the balance.
        transferBtn.setOnClickListener {
            val intent = Intent(activity, DigitalWalletTransferPartnerActivity::class.java)
            startActivityForResult(intent, REQUEST_TRANSFER_TO_MEMBER)
        }

        limitsBtn.setOnClickListener {
            val intent = Intent(activity, DigitalWalletSetLimitActivity::class.java)
            startActivity(intent)
        }

        init()

        return view
    }

    /**
     * Sets up the base views, the member, the repository and the button tints. It then requests
     * configuration, and at once draws the header with whatever data is present.
     */
    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()

        // Read before the requests start because initRealTimeDatabase uses the member id to build
        // the Firebase path.
        mMember = mContext?.getMemberInfo(null)

        val service = MiClubService.create(activity)
        val context = ClubApplication.getAndContext()
        repository = DigitalWalletRepository(service, context)

        moduleContext = DigitalWalletModuleContext.getInstance()

        // Color.parseColor throws IllegalArgumentException if colorClub cannot be parsed, which
        // would stop init here.
        rechargeWalletBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        rechargeImage.setColorFilter(Color.parseColor(colorClub))
        rechargeImageArrow.setColorFilter(Color.parseColor(colorClub))

        changePinBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        changePinImage.setColorFilter(Color.parseColor(colorClub))
        changePinImageArrow.setColorFilter(Color.parseColor(colorClub))

        movementsBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        movementsImage.setColorFilter(Color.parseColor(colorClub))
        movementsImageArrow.setColorFilter(Color.parseColor(colorClub))

        extractsBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        extractsImage.setColorFilter(Color.parseColor(colorClub))
        extractsImageArrow.setColorFilter(Color.parseColor(colorClub))

        transferBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        transferImage.setColorFilter(Color.parseColor(colorClub))
        transferImageArrow.setColorFilter(Color.parseColor(colorClub))

        limitsBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        limitsImage.setColorFilter(Color.parseColor(colorClub))
        limitsImageArrow.setColorFilter(Color.parseColor(colorClub))

        // Asynchronous: setupConfig runs only after the configuration response arrives.
        getConfiguration {

            setupConfig()
        }

        // Runs right away, before either response, so the header first shows zero values with the
        // default decimal setting.
        updateWalletInfo()
    }

    /**
     * Shows the spinner, requests configuration and stores a non-null result both here and in
     * moduleContext. A failure shows the server message only if it has one.
     */
    private fun getConfiguration(callback: () -> Unit) {

        showLoading(true)

        repository.getConfiguration(object: ResultCallBack<KTServerResponse<DigitalWalletConfiguration>> {

            override fun onResult(respServer: KTServerResponse<DigitalWalletConfiguration>) {

                showLoading(false)

                if (respServer.success) {

                    val response = respServer.response
                    if (response != null) {

                        // Qualified with this@ because inside the anonymous callback a bare
                        // reference would not reach the fragment's property.
                        this@DigitalWalletMainFragment.configuration = response

                        moduleContext?.setConfiguration(response)
                    }
                } else {
                    val msg = respServer.message
                    msg?.apply {
                        showDialogResponse(msg)
                    }
                }

                // The callback runs whether the request succeeded or not, so setupConfig always
                // runs while the fragment is attached, and with a null configuration when the call fails.
                if (isAdded) {
                    callback()
                }
            }
        })
    }

    /**
     * Applies the configuration to the button labels and visibility, then starts realtime
     * listening and fetches wallet info. It runs even when configuration is null.
     */
    private fun setupConfig() {

        // Each label comes from Utils.getStringText, given the bundled default string and the
        // matching configuration text, which is null when the configuration failed.
        rechargeWalletBtnText.text = Utils.getStringText(getString(R.string.dw_recharge_wallet), configuration?.textRechargeWallet)
        changePinBtnText.text = Utils.getStringText(getString(R.string.dw_change_pin), configuration?.textModifyPin)
        movementsBtnText.text = Utils.getStringText(getString(R.string.dw_see_my_movements), configuration?.textViewMovements)
        extractsBtnText.text = Utils.getStringText(getString(R.string.dw_see_extracts), configuration?.textViewMyExtracts)
        transferBtnText.text = Utils.getStringText(getString(R.string.dw_transfer_to_members), configuration?.textTransfersToPartnerBtn)
        limitsBtnText.text = Utils.getStringText(getString(R.string.dw_set_recharge_limit), configuration?.textSetTransactionLimitBtn)

        // The first four buttons use "hide" flags and the last two use "show" flags. A flag that
        // checkShowServiceField accepts therefore hides recharge but shows transfer, and with a
        // null configuration those two cases are decided by how checkShowServiceField treats null.
        rechargeWalletBtn.visibility = if (Utils.checkShowServiceField(configuration?.hideRechargeWallet)) View.GONE else View.VISIBLE
        changePinBtn.visibility = if (Utils.checkShowServiceField(configuration?.hideModifyPin)) View.GONE else View.VISIBLE
        movementsBtn.visibility = if (Utils.checkShowServiceField(configuration?.hideViewMovements)) View.GONE else View.VISIBLE
        extractsBtn.visibility = if (Utils.checkShowServiceField(configuration?.hideViewMyExtracts)) View.GONE else View.VISIBLE
        transferBtn.visibility = if (Utils.checkShowServiceField(configuration?.showTransfersToPartnerBtn)) View.VISIBLE else View.GONE
        limitsBtn.visibility = if (Utils.checkShowServiceField(configuration?.showSetTransactionLimitBtn)) View.VISIBLE else View.GONE

        // Runs before the wallet-info request because it only needs configuration, mContext and
        // mMember.
        initRealTimeDatabase()

        getWalletInfo (walletInfoCallback())
    }

    /**
     * Wraps updateWalletInfo so getWalletInfo can redraw the header once its response has arrived.
     */
    private fun walletInfoCallback(): () -> Unit {

        return {
            updateWalletInfo()
        }
    }

    /**
     * Builds the Firebase reference for this member's active request and starts listening. It does
     * this only when configuration, mContext and mMember are all non-null and allowRealTime passes
     * checkShowServiceField.
     */
    private fun initRealTimeDatabase() {

        if (configuration != null && mContext != null && mMember != null) {

            val allowRealTime = configuration?.allowRealTime

            if (allowRealTime != null && allowRealTime.checkShowServiceField()){

                // Example path: userType "A" and idMember "5" give requests/A-5/active-request.
                val ref = FirebaseDatabase.getInstance().reference.child("requests")
                mPostReference = ref.child(mContext?.userType + "-" + mMember?.idMember)
                    .child("active-request")

                // Attaches right away; onResume would otherwise be the next point at which a
                // listener is added.
                startListeningDB()
            }
        }
    }

    /**
     * Same pattern as getConfiguration: store a non-null response here and in moduleContext, show
     * the server message on failure, and run the callback only while the fragment is added.
     */
    private fun getWalletInfo(callback: () -> Unit) {

        showLoading(true)

        repository.getDigitalWallet(object: ResultCallBack<KTServerResponse<DigitalWalletInfoResponse>> {

            override fun onResult(respServer: KTServerResponse<DigitalWalletInfoResponse>) {

                showLoading(false)

                if (respServer.success) {

                    val response = respServer.response
                    if (response != null) {

                        this@DigitalWalletMainFragment.walletInfo = response

                        moduleContext?.setWalletInfo(response)
                    }
                } else {
                    val msg = respServer.message
                    msg?.apply {
                        showDialogResponse(msg)
                    }
                }

                // Skipping the callback while detached avoids getString and view updates on a
                // fragment without a host.
                if (isAdded) {
                    callback()
                }
            }
        })
    }

    /**
     * Redraws the three header texts from walletInfo, using 0.0 for each amount when walletInfo is
     * null. Safe to call before any response.
     */
    internal fun updateWalletInfo() {

        // Read on each call, so a redraw after configuration arrives uses the server's decimal
        // setting.
        val showDecimal = Utils.checkShowServiceField(configuration?.showDecimal)


        headerTitle.text = getString(R.string.dw_total_available)
        val totalAvailableValue = if (walletInfo != null) walletInfo!!.totalAvailableValue else 0.0
        valueMoney.text = Utils.getPriceValue(totalAvailableValue, showDecimal)

        val reloadString = getString(R.string.dw_my_recharge)
        val totalRechargeValue = Utils.getPriceValue(if (walletInfo != null)  walletInfo!!.totalRechargeValue else 0.0, showDecimal)
        val reloadText = SpannableStringBuilder()
        reloadText.append(reloadString).append(": ").append(totalRechargeValue)
        // The label is appended first, so start is 0. A label "Recharges" with value V gives
        // "Recharges: V", and the bold span covers characters 0 through 9, leaving the colon and
        // value plain.
        var start = reloadText.indexOf(reloadString)
        var end = start + reloadString.length
        reloadText.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
        headerReloadsText.text = reloadText

        val bonusString = getString(R.string.dw_bonus)
        val totalBonusValue = Utils.getPriceValue(if (walletInfo != null)  walletInfo!!.totalBonusValue else 0.0, showDecimal)
        val bonusText = SpannableStringBuilder()
        bonusText.append(bonusString).append(": ").append(totalBonusValue)
        // start and end are reused for the bonus line; the same arithmetic bolds only the bonus
        // label.
        start = bonusText.indexOf(bonusString)
        end = start + bonusString.length
        bonusText.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
        headerBonusText.text = bonusText

    }

    /**
     * Reloads the balance only for a recharge or transfer that ended with RESULT_OK; a cancelled
     * result leaves the header unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RECHARGE_ACTIVITY_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {

            getWalletInfo(rechargeCallback())
        }

        if (requestCode == REQUEST_TRANSFER_TO_MEMBER
                && resultCode == Activity.RESULT_OK) {

            getWalletInfo(transferCallback())
        }
    }

    /**
     * Identical to walletInfoCallback and transferCallback; each one only redraws the header.
     */
    private fun rechargeCallback(): () -> Unit {

        return {
            updateWalletInfo()
        }
    }

    private fun transferCallback(): () -> Unit {

        return {
            updateWalletInfo()
        }
    }

    /**
     * Detaches the realtime listener while the screen is not visible; onResume attaches it again.
     */
    override fun onStop() {
        super.onStop()

        stopListeningDB()
    }

    /**
     * Removes the listener and nulls it, but keeps mPostReference so a later startListeningDB can
     * attach again. Exceptions are printed, not thrown.
     */
    private fun stopListeningDB() {

        try {
            if (mPostReference != null && mPostListener != null) {

                mPostReference!!.removeEventListener(mPostListener!!)
                this.mPostListener = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * On the first resume mPostReference is usually still null because configuration has not
     * arrived, so nothing is attached then.
     */
    override fun onResume() {
        super.onResume()

        startListeningDB()
    }

    /**
     * Stops any existing listener first, so at most one listener is registered on the reference
     * even if this runs from both setup and onResume.
     */
    private fun startListeningDB() {

        stopListeningDB()

        if (mPostReference == null) {
            return
        }

        try {
            this.mPostListener = object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {

                    try {
                        // getValue returns null when the node is empty, and showDialogStatusWallet
                        // then returns at once. A mapping failure is only printed.
                        val statusRT = dataSnapshot.getValue(DigitalWalletStatusRT::class.java)
                        showDialogStatusWallet(statusRT)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // Reading the request failed, log a message
                    Log.w("FB:MICLUB", "loadPost:onCancelled", databaseError.toException())
                    // The toast text is fixed in code rather than taken from a string resource.
                    showMessageToastLong("Failed to load post.")
                }
            }

            mPostReference!!.addValueEventListener(mPostListener!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Reacts to each realtime snapshot. A change of request id dismisses the old dialog, and only
     * a pending request not already on screen triggers a server fetch and a new dialog.
     */
    private fun showDialogStatusWallet(statusRT: DigitalWalletStatusRT?) {

        statusRT ?: return

        val requestId = statusRT.request_id
        val status = statusRT.status

        // Example: after request "A" has been shown, a snapshot for "B" dismisses A's dialog even
        // when B is not pending.
        if (currentRequestId != null && currentRequestId != requestId) {

            statusAlertDialog?.dismiss()
        }

        // Example: a second "pending_response" snapshot for "A" while A's dialog is added does
        // nothing. If that dialog was closed, the same snapshot fetches and shows it again.
        if (status == "pending_response" && !(requestId == currentRequestId && statusAlertDialog?.isAdded == true)) {

            showLoading(true)

            // A null request id is sent as an empty string.
            repository.getRTStatusWallet( requestId ?: ""
                , object: ResultCallBack<KTServerResponse<DigitalWalleStatusResponse>> {

                    override fun onResult(respServer: KTServerResponse<DigitalWalleStatusResponse>) {

                        showLoading(false)

                        if (respServer.success) {

                            // Recorded only once the fetch succeeds, so later snapshots can
                            // compare against the request now on screen.
                            currentRequestId = requestId

                            showDialogResponseStatusWallet(respServer.response, statusWalletCallback(requestId))
                        } else {
                            val msg = respServer.message
                            msg?.apply {
                                showDialogResponse(msg)
                            }

                            currentRequestId = null
                        }
                    }
                })
        }
    }

    /**
     * Binds the request id into the dialog callback so the accept or decline answer is sent for
     * the request that was shown.
     */
    private fun statusWalletCallback(requestId: String?): (Boolean) -> Unit {

        return {
            val actionUserResponse = it

            setWalletResponse(actionUserResponse, requestId)

        }
    }

    /**
     * Sends the member's answer for the request, shows any message the server returns whether it
     * succeeded or failed, then reloads wallet info so the balance reflects the result.
     */
    internal fun setWalletResponse(actionUserResponse: Boolean, requestId: String?) {

        repository.setRTStatusWallet (requestId ?: "", actionUserResponse
            , object: ResultCallBack<KTServerResponse<Any>> {

                override fun onResult(respServer: KTServerResponse<Any>) {

                   val msg = respServer.message
                   msg?.apply {
                        showDialogResponse(msg)
                   }

                    getWalletInfo(setWalletResponseCallback())

                }
            })
    }

    /**
     * Same header redraw as the other wallet-info callbacks.
     */
    private fun setWalletResponseCallback(): () -> Unit {

        return {
            updateWalletInfo()
        }
    }

    /**
     * Builds and shows the confirm dialog only when there is a response and the fragment is
     * attached, because getString needs a host.
     */
    private fun showDialogResponseStatusWallet(response: DigitalWalleStatusResponse?, callback: (Boolean) -> Unit) {

        if (response != null && isAdded) {

            val title = response.title
            val message = response.description
            val amount = response.value
            val nroReference = response.reference

            // An empty or null reference gives "". Reference "123" gives the dw_reference text, a
            // colon and "123", with no space after the colon.
            val nroReferenceText = if (nroReference == null || nroReference.isEmpty()) "" else ("${getString(R.string.dw_reference)}:${response.reference}")

            // Assigned before the fragmentManager check, so the field holds the dialog even when
            // it is not shown.
            statusAlertDialog = DigitalWalletConfirmPayDialog.newInstance(colorClub, title, message, amount, nroReferenceText, payDialogListener(callback))

            if (fragmentManager != null) {

                statusAlertDialog?.show(fragmentManager, "dialog_two")
            }

            // Set after show so the member must press accept or cancel, and so the callback always
            // gets an answer.
            statusAlertDialog?.isCancelable = false
        }
    }

    /**
     * Turns the dialog's two buttons into the Boolean callback: accept sends true and cancel sends
     * false.
     */
    private fun payDialogListener(callback: (Boolean) -> Unit): DigitalWalletConfirmPayDialog.DWPayDialogListener {

        return object: DigitalWalletConfirmPayDialog.DWPayDialogListener {

            override fun onClickAcceptButton() {

                callback(true)
            }

            override fun onCancelButton() {

                callback(false)
            }
        }
    }
}
