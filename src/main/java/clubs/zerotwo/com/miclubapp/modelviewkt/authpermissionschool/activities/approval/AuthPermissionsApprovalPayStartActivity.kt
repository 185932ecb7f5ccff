/*
 * Shows one selected school authorization approval and lets the user pay for it or cancel it.
 * onCreate reads the category, config and approval from the shared
 * AuthPermissionsSchoolModuleContext singleton, fills the detail list and sets each button's
 * label, color and visibility from the approval's fields. Pay calls repository.setPayProcess: a
 * positive total loads every payment setting into the PayManager singleton and reopens
 * ClubMainNavigationActivity on its payment screen, while a zero or missing total only shows the
 * server message. Cancel asks for confirmation, calls cancelApprovalAuthorization and, once the
 * user accepts the success dialog, finishes with RESULT_OK. If the module context holds no
 * approval, the pay and cancel actions return before any server call.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.approval

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters.AuthPermissionApprovalInfoAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsApprovalResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsApprovalSection
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategoryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

class AuthPermissionsApprovalPayStartActivity : KTClubesActivity() {

    companion object {
        /**
         * Intent extra key. When it is true, updateUI shows the extra info card and the back
         * button. When it is missing, both stay hidden.
         */
        const val PARAM_IS_FROM_AUTH_FLOW = "PARAM_IS_FROM_AUTH_FLOW"
    }

    private lateinit var parentLayout: ViewGroup
    private lateinit var mainTitle: TextView
    private lateinit var extraInfoCardParent: CardView
    private lateinit var extraInfoImage: ImageView
    private lateinit var extraInfoText: TextView
    private lateinit var detailRecycler: RecyclerView
    private lateinit var payCardBtn: CardView
    private lateinit var payTextBtn: TextView
    private lateinit var cancelCardBtn: CardView
    private lateinit var cancelTextBtn: TextView
    private lateinit var goBackBtn: LinearLayout

    /**
     * Built in onCreate from a MiClubService and used for both server calls: starting payment and
     * cancelling.
     */
    lateinit var repository: AuthPermissionsSchoolRepository

    private var adapterDetail: AuthPermissionApprovalInfoAdapter? = null

    /**
     * These four values are copied from the module context once, in onCreate. Later changes to the
     * context are not picked up by this screen.
     */
    private var categorySelected: AuthPermissionsSchoolCategory? = null
    private var config: AuthPermissionsSchoolCategoryConfig? = null
    private var moduleContext: AuthPermissionsSchoolModuleContext? = null
    private var approvalSelected: AuthPermissionsApprovalResponse? = null
    /**
     * The adapter holds this same list instance, so it is changed in place and each change is
     * followed by notifyDataSetChanged. Assigning a new list would leave the adapter showing the
     * old one.
     */
    private val listDetail = mutableListOf<AuthPermissionsApprovalSection>()

    private var isFromAuthFlow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_auth_permissions_approval_pay_start)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        mainTitle = findViewById(R.id.mainTitle)
        extraInfoCardParent = findViewById(R.id.extraInfoCardParent)
        extraInfoImage = findViewById(R.id.extraInfoImage)
        extraInfoText = findViewById(R.id.extraInfoText)
        detailRecycler = findViewById(R.id.detailRecycler)
        payCardBtn = findViewById(R.id.payCardBtn)
        payTextBtn = findViewById(R.id.payTextBtn)
        cancelCardBtn = findViewById(R.id.cancelCardBtn)
        cancelTextBtn = findViewById(R.id.cancelTextBtn)
        goBackBtn = findViewById(R.id.goBackBtn)

        // Passes the progress bar and the root layout to the KTClubesActivity base class.
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)

        // A missing extra counts as false.
        isFromAuthFlow = intent.getBooleanExtra(PARAM_IS_FROM_AUTH_FLOW, false)

        val service = MiClubService.create(this)
        repository = AuthPermissionsSchoolRepository(service, applicationContext)
        moduleContext = AuthPermissionsSchoolModuleContext.getInstance()

        config = moduleContext?.categoryConfig
        categorySelected = moduleContext?.categorySelected
        approvalSelected = moduleContext?.authApprovalSelected

        // The title is set only when a category exists.
        categorySelected?.let {
            setTitle(it.name)
        }

        setupClubInfo(true, null)

        // setAdapter must run before updateUI. setAdapter clears listDetail, so running it
        // afterwards would erase the sections that updateUI just loaded.
        setAdapter()
        updateUI()

        payCardBtn.setOnClickListener {
            setPayProcess()
        }

        cancelCardBtn.setOnClickListener {
            // With no approval, the confirmation text is filled with an empty title.
            val message = String.format(getString(R.string.auth_permissions_sure_to_cancel_auth), approvalSelected?.title ?: "")
            // Only the positive button leads to the server call. The negative button just closes
            // the dialog.
            showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    cancelAuthorization()
                }

                override fun doButtonNegative() {
                }
            })
        }

        goBackBtn.setOnClickListener {
            // Returns RESULT_OK, the same result that a successful cancellation returns.
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun setPayProcess() {
        // Payment requires an approval. The id fallbacks below only apply to fields that are null
        // inside it.
        approvalSelected ?: return
        // The loading view is hidden again in the callback on both the success and failure paths.
        showLoading(true)
        repository.setPayProcess(approvalSelected?.id ?: "", categorySelected?.id ?: "", object : ResultCallBack<KTServerResponse<PayFormResponse>> {
            override fun onResult(value: KTServerResponse<PayFormResponse>) {
                showLoading(false)
                if (value.success) {
                    startPayProcesss(value.response, value.message)
                } else {
                    showDialogResponse(value.message)
                }
            }
        })
    }

    private fun startPayProcesss(response: PayFormResponse?, message: String?) {
        response?.let { response ->
            if ((response.valueTotal?.toInt() ?: 0) > 0) {
                // Stored on the shared module context instead of the intent, so screens opened
                // after this one can read it.
                moduleContext?.messagePayConfirm = message ?: ""
                startPayActivity(response)
            } else {
                // Valor total a pagar es menor o igual a 0 (gratuito)
                showMessageOneButton(message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                    }

                    override fun doButtonNegative() {
                    }
                }, false)
            }
        }
    }

    // metodo para redireccion a pasarela de pagos
    private fun startPayActivity(response: PayFormResponse?) {
        // Both values are required: the response supplies the amounts and the approval supplies
        // the payment types.
        if (response == null || approvalSelected == null) return

        // Missing parts become empty. For example, payMessage "Pay now" with no extra produces
        // "Pay now\n".
        val message = (response.payMessage ?: "") + "\n" + (response.payMessageExtra ?: "")

        // Request parameters for the payment. The ids come from the payment response, not from
        // categorySelected or approvalSelected.
        val params = HashMap<String, String>()
        params["action"] = "settipopagoaprobacionrutaspermisos"
        params["IDAprobacion"] = response.idRegister ?: ""
        params["IDCategoria"] = response.extraID ?: ""

        val extra = HashMap<String, Any>()

        // Stays null when the server sends no postParameters, which is different from passing an
        // empty map.
        var postExtra: HashMap<String, String>? = null
        if (response.postParameters != null) {
            postExtra = HashMap()
            response.postParameters.forEach {
                postExtra[it.key] = it.value
            }
        }

        // Payment types come from the approval, not from the payment response. A null list gives
        // an empty types list.
        val types = ArrayList<PayType>()
        approvalSelected?.paymentTypes?.let { list ->
            list.forEach {
                val type = it.convertToClubPayType()
                types.add(type)
            }
        }

        // Null when the response has no percentsSystem. In that case no empty list is created.
        val percents = response.percentsSystem?.let { arr ->
            val list = ArrayList<PayPercent>()
            arr.forEach {
                list.add(it.convertToClubPayPercent())
            }
            list
        }
        // The confirm screen is shown unless the dontShowConfirmPayType flag passes
        // checkShowServiceField.
        val showConfirmScreen = !checkShowServiceField(response.dontShowConfirmPayType)
        // All arguments are positional, so their order must match PayManager.initPay exactly. A
        // null allowRecurrentPayment becomes false.
        PayManager.getInstance().initPay(
                types, message, response.valueTotal.toString(), response.valueTotalDescription, params,
                postExtra, ClubMainNavigationActivity.PAYS_LAUNCH_SCHOOL_AUTHS, response.iapago?.convertToClubPaGo(),
                extra, checkShowServiceField(response.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), response.labelPayTotal), Utils.getStringText(getString(R.string.pay_percent_button), response.labelPercentPay),
                percents, Utils.checkShowServiceField(response.allowPayLater), response.labelPayLater, checkShowServiceField(response.allowBonusSystem),
                response.labelPayBonus, response.bonusSystem?.convertToClubBonusSystem(), response.wompiConfig?.convertToClubWompiConfig(),
                showConfirmScreen, checkShowServiceField(response.skipConfirmScreen), response.iconHeaderPayWompiType,
                response.textHeaderPayWompiType, response.introTextPayType, response.valueToPayLabel,
                response.payCodeParams?.convertToClubPayCodeParams(), response.allowRecurrentPayment?.let { checkShowServiceField(it) } ?: false,
                checkShowServiceField(response.allowsElectronicBilling),
                response.labelElectronicBilling ?: "", response.payAuthChargeAccountParams?.convertToClubPayAuthChargeAccountParams(),
                response.webViewV2Params?.convertToClubPayWebViewV2Params()
        )
        // initPay must run before this navigation so the payment state exists when
        // ClubMainNavigationActivity opens with PAY_LAUNCH_ACTIVITY. FLAG_ACTIVITY_CLEAR_TOP
        // closes the activities stacked above an existing instance in the task.
        val intent = Intent(this, ClubMainNavigationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY)
        startActivity(intent)
    }


    private fun updateUI() {
        // Each label passes a default resource string and optional approval text to
        // Utils.getStringText.
        mainTitle.text = Utils.getStringText(getString(R.string.authorization), approvalSelected?.titleDetail)

        payCardBtn.setCardBackgroundColor(Color.parseColor(colorClub))
        payTextBtn.text = Utils.getStringText(getString(R.string.auth_permissions_pay), approvalSelected?.textButtonPay)
        // Each action button is shown or hidden by the approval's own flag: allowPayment here,
        // allowCancelAuthorization below.
        payCardBtn.visibility = if (Utils.checkShowServiceField(approvalSelected?.allowPayment)) View.VISIBLE else View.GONE

        cancelCardBtn.setCardBackgroundColor(Color.parseColor(colorClub))
        cancelTextBtn.setTextColor(Color.parseColor(colorClub))
        cancelTextBtn.text = Utils.getStringText(getString(R.string.auth_permissions_cancel_auth), approvalSelected?.textButtonCancelAuthorization)
        cancelCardBtn.visibility = if (Utils.checkShowServiceField(approvalSelected?.allowCancelAuthorization)) View.VISIBLE else View.GONE

        extraInfoImage.setColorFilter(Color.parseColor(colorClub))
        extraInfoText.text = getString(R.string.auth_permissions_approval_auth_info_success)

        // Only screens opened from the authorization flow show the success info card and the back
        // button.
        extraInfoCardParent.visibility = if (isFromAuthFlow) View.VISIBLE else View.GONE
        goBackBtn.visibility = if (isFromAuthFlow) View.VISIBLE else View.GONE

        // All three branches leave listDetail holding either the approval's sections or nothing,
        // and then refresh the adapter.
        approvalSelected?.sections?.let { sections ->
            if (sections.isNotEmpty()) {
                listDetail.clear()
                listDetail.addAll(sections)
                adapterDetail?.notifyDataSetChanged()
            } else {
                listDetail.clear()
                adapterDetail?.notifyDataSetChanged()
            }
        } ?: run {
            listDetail.clear()
            adapterDetail?.notifyDataSetChanged()
        }
    }

    private fun setAdapter() {
        listDetail.clear()
        // The URL callback is empty, so link events from the detail rows have no effect on this
        // screen.
        adapterDetail = AuthPermissionApprovalInfoAdapter(listDetail, object : AuthPermissionApprovalInfoAdapter.OnAuthPermissionApprovalInfoListener {
            override fun onGetUrl(url: String) {
            }
        })
        detailRecycler.adapter = adapterDetail
    }

    fun cancelAuthorization() {
        // A null category id is still sent. Only a missing approval id stops the call.
        val categoryID = categorySelected?.id
        val authApprovalID = approvalSelected?.id ?: return

        showLoading(true)
        repository.cancelApprovalAuthorization(categoryID, authApprovalID, object : ResultCallBack<KTServerResponse<Any?>> {
            override fun onResult(value: KTServerResponse<Any?>) {
                showLoading(false)
                val message = value.message ?: ""
                if (value.success) {
                    // On success, the screen closes only after the user accepts the image dialog.
                    // On failure, it stays open and shows the server message.
                    showMessageImage(message, getString(R.string.accept), R.drawable.ic_auth_cancel_auth, object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                        override fun doButtonPositive() {
                            setResult(RESULT_OK)
                            finish()
                        }

                        override fun doButtonNegative() {
                        }
                    }, false)
                } else {
                    showDialogResponse(message)
                }
            }
        })
    }
}
