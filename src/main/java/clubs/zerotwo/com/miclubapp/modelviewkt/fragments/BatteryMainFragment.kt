/*
 * Drives a battery lending screen as a small state machine held in currentView, with each step
 * chained through repository callbacks. init loads the module config, then the user status;
 * updateVisualView renders whatever state results. BATTERY_VERIFICATION is a transient state that
 * asks for the active battery and then settles on WITH_BATTERY or WITHOUT_BATTERY. WITHOUT_BATTERY
 * loads the machine list for a request, and WITH_BATTERY offers delivery of activeBattery. An
 * unregistered user goes through the email OTP screen and the code validation activity, whose OK
 * result restarts the status check.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.activities.BatteryHistoryActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.activities.BatteryOtpCodeValidationActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.adapters.BMachineAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryMachineActiveResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryMachineData
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryMachineResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryOTPResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryUserStatus
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.repositories.BatteryRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Holds the bound views and the mutable state shared by the click listeners and the repository
 * callbacks; every lateinit view is assigned in onCreateView before init runs.
 */
class BatteryMainFragment : KTBaseFragment() {
    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var historyContainer: CardView
    private lateinit var historyLeftImage: ImageView
    private lateinit var historyTitle: TextView
    private lateinit var historyArrow: ImageView
    private lateinit var firstScreenView: FrameLayout
    private lateinit var secondScreenView: FrameLayout
    private lateinit var withBatteryView: LinearLayout
    private lateinit var batteryImageSuccess: ImageView
    private lateinit var batterySuccessText: TextView
    private lateinit var noDataText: TextView
    private lateinit var batteryHeaderText: TextView
    private lateinit var recyclerBatteries: RecyclerView
    private lateinit var sendBtn: CardView
    private lateinit var sendBtnText: TextView
    private lateinit var otpHeaderLabel: TextView
    private lateinit var otpEmailHeaderLabel: TextView
    private lateinit var otpEmailEditText: EditText
    private lateinit var otpSendBtn: CardView
    private lateinit var otpSendBtnText: TextView
    private lateinit var parentCheckTerms: ViewGroup
    private lateinit var checboxCheckTerms: CheckBox
    private lateinit var labelCheckTerms: TextView

    /**
     * Starts as WITHOUT_BATTERY and is normally replaced by getUserStatus before the first render;
     * a successful status reply with no body leaves this initial value in place.
     */
    private var currentView = ViewBatteryType.WITHOUT_BATTERY

    /**
     * Built once in setListAdapter over listBatteries; the callbacks only call
     * notifyDataSetChanged on it after changing that list.
     */
    private var adapterBatteries: BMachineAdapter? = null
    /**
     * Handed to BMachineAdapter and never reassigned; it is only changed in place (clear, add,
     * selected flags), so the adapter and the send button always look at the same entries.
     */
    private var listBatteries: MutableList<BatteryMachineData> = mutableListOf()

    /**
     * Set from the active-status and request replies; its machineId and batteryId feed the
     * delivery call, and its message is shown on the with-battery screen.
     */
    private var activeBattery: BatteryMachineActiveResponse? = null

    private var mMember: ClubMember? = null

    private lateinit var repository: BatteryRepository
    /**
     * Singleton shared state: the config stored by getConfig is read back in setupConfig, and the
     * OTP reply and email are stored here before the code validation activity starts.
     */
    private var moduleContext: BatteryModuleContext? = null

    /**
     * HTML shown by checkTerms; it stays empty until setupConfig finds a config, and also when
     * that config has no termsText.
     */
    private var textTerms = ""
    /**
     * Request code that onActivityResult matches to recognise the return from the OTP code
     * validation activity.
     */
    private val REQUEST_OTP_CODE = 100

    /**
     * WITHOUT_BATTERY and WITH_BATTERY share the first screen, OTP_VERIFICATION uses the second,
     * and BATTERY_VERIFICATION hides both while the active battery status loads.
     */
    private enum class ViewBatteryType {
        WITHOUT_BATTERY,
        WITH_BATTERY,
        OTP_VERIFICATION,
        BATTERY_VERIFICATION
    }

    /**
     * Binds every view, wires the listeners, and only then calls init, because init and its
     * callbacks touch the lateinit views.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_battery_main, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        historyContainer = view.findViewById(R.id.historyContainer)
        historyLeftImage = view.findViewById(R.id.historyLeftImage)
        historyTitle = view.findViewById(R.id.historyTitle)
        historyArrow = view.findViewById(R.id.historyArrow)
        firstScreenView = view.findViewById(R.id.firstScreenView)
        secondScreenView = view.findViewById(R.id.secondScreenView)
        withBatteryView = view.findViewById(R.id.withBatteryView)
        batteryImageSuccess = view.findViewById(R.id.batteryImageSuccess)
        batterySuccessText = view.findViewById(R.id.batterySuccessText)
        noDataText = view.findViewById(R.id.noDataFoundText)
        batteryHeaderText = view.findViewById(R.id.batteryHeaderText)
        recyclerBatteries = view.findViewById(R.id.recyclerBatteries)
        sendBtn = view.findViewById(R.id.sendBtn)
        sendBtnText = view.findViewById(R.id.sendBtnText)
        otpHeaderLabel = view.findViewById(R.id.otpHeaderLabel)
        otpEmailHeaderLabel = view.findViewById(R.id.otpEmailHeaderLabel)
        otpEmailEditText = view.findViewById(R.id.otpEmailEditText)
        otpSendBtn = view.findViewById(R.id.otpSendBtn)
        otpSendBtnText = view.findViewById(R.id.otpSendBtnText)
        parentCheckTerms = view.findViewById(R.id.parentcheckTerms)
        labelCheckTerms = view.findViewById(R.id.showTermsConditions)
        checboxCheckTerms = view.findViewById(R.id.checkTerms)

        labelCheckTerms.setOnClickListener {
            checkTerms()
        }

        // The same button means request in WITHOUT_BATTERY and deliver in WITH_BATTERY; in the
        // other states a click does nothing.
        sendBtn.setOnClickListener {
            when (currentView) {
                ViewBatteryType.WITHOUT_BATTERY -> {
                    // The adapter click handler keeps at most one machine selected, so find
                    // returns that machine or null when the user has not picked one.
                    val selectedMachine = listBatteries.find { machine ->
                        machine.selected
                    }

                    if (selectedMachine == null) {
                        val errorMessage = getString(R.string.battery_select_place_to_request)
                        showDialogResponse(errorMessage)

                        return@setOnClickListener
                    }

                    // A selected machine without an id is ignored silently, with no dialog.
                    val idMachine = selectedMachine.id ?: return@setOnClickListener
                    setRequestBattery(idMachine)
                }
                ViewBatteryType.WITH_BATTERY -> {
                    // Both ids must be present; if there is no active battery or either id is
                    // null, the click ends without feedback.
                    val idMachine = activeBattery?.machineId ?: return@setOnClickListener
                    val idBattery = activeBattery?.batteryId ?: return@setOnClickListener
                    setDeliverBattery(idMachine, idBattery)
                }
                else -> {}
            }
        }

        otpSendBtn.setOnClickListener {
            // Only a fully empty field is rejected; a value of spaces passes and is sent as typed.
            val email = otpEmailEditText.text.toString()
            if (email.isEmpty()) {
                otpEmailEditText.error = getString(R.string.invalid_field)
                val errorMessage = getString(R.string.empty_field)
                showDialogResponse(errorMessage)

                return@setOnClickListener
            }

            // The terms must be accepted on each send; the checkbox state is not stored anywhere
            // else.
            if (!checboxCheckTerms.isChecked) {
                val errorMessage = getString(R.string.battery_accept_terms_conditions)
                showDialogResponse(errorMessage)

                return@setOnClickListener
            }

            sendEmailOTP(email)
        }

        historyContainer.setOnClickListener {
            startActivity(Intent(activity, BatteryHistoryActivity::class.java))
        }

        init()

        return view
    }

    /**
     * The order matters: the repository must exist before getConfig, and the adapter must be
     * attached before a render can trigger getBatteriesList. Config and status are chained so that
     * setupConfig runs after the config reply is stored.
     */
    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()

        mMember = mContext?.getMemberInfo(null)

        val apiService = MiClubService.create(activity)

        repository = BatteryRepository(
            apiService,
            applicationContext = ClubApplication.getAndContext()
        )

        moduleContext = BatteryModuleContext.getInstance()

        setupBasicViews()
        setListAdapter()

        // getConfig always invokes its callback, even on failure, so the user status is requested
        // whatever the config outcome is.
        getConfig {
            setupConfig()

            getUserStatus {
                updateVisualView()
            }
        }
    }

    /**
     * Reads the config back from the singleton. If the latest fetch failed, whatever config the
     * singleton already held is used; if it holds none, the label keeps its layout text and
     * textTerms stays empty.
     */
    private fun setupConfig() {
        moduleContext?.getConfig()?.let { batteryConfig ->
            textTerms = batteryConfig.termsText ?: ""
            // A config without termsLabel falls back to the generic accept-terms string.
            labelCheckTerms.text = batteryConfig.termsLabel ?: getString(R.string.accept_terms_and_conditions)
        }
    }

    /**
     * Shows textTerms as HTML with a single OK button; the second button text is empty and no
     * listener is given.
     */
    private fun checkTerms() {
        showHtmlTextDialog(
            htmlText = textTerms,
            messageButton1 = getString(R.string.dialog_ok),
            messageButton2 = "",
            listener = null
        )
    }

    /**
     * Keeps the machine list and the no-data text mutually exclusive: true shows the list, false
     * shows the message.
     */
    private fun showContent(isContent: Boolean) {
        noDataText.visibility = if (isContent) {
            View.GONE
        } else {
            View.VISIBLE
        }
        recyclerBatteries.visibility = if (isContent) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setupBasicViews() {
        // With no club colour everything is tinted gray; a non-empty but malformed colour string
        // makes Color.parseColor throw IllegalArgumentException.
        val colorR = if (colorClub.isNullOrEmpty()) {
            Color.GRAY
        } else {
            Color.parseColor(colorClub)
        }

        historyTitle.text = getString(R.string.battery_history)
        historyLeftImage.setImageDrawable(resources.getDrawable(R.drawable.ic_battery_history))
        historyLeftImage.setColorFilter(colorR)
        historyArrow.setColorFilter(colorR)
        historyTitle.setTextColor(colorR)

        historyContainer.backgroundTintList = ColorStateList.valueOf(colorR)

        batteryHeaderText.text = getString(R.string.battery_select_place_to_request)

        batteryImageSuccess.setImageDrawable(resources.getDrawable(R.drawable.ic_with_battery))

        otpHeaderLabel.text = getString(R.string.battery_to_access_must_register)
        otpEmailHeaderLabel.text = getString(R.string.battery_enter_your_mail)

        sendBtn.backgroundTintList = ColorStateList.valueOf(colorR)
        otpSendBtn.backgroundTintList = ColorStateList.valueOf(colorR)
        otpSendBtnText.text = getString(R.string.confirm_button)
    }

    /**
     * Clears the list first, so a rebuilt adapter never starts with stale machines.
     */
    private fun setListAdapter() {
        listBatteries.clear()
        adapterBatteries = BMachineAdapter(
            listMachine = listBatteries,
            colorClub = colorClub,
            object : BMachineAdapter.OnBMachineAdapter {
                // Single selection: every flag is cleared before the tapped one is set. For
                // example, if machine 1 was selected and the user taps machine 3, only machine 3
                // is left selected.
                override fun onClickMachine(item: BatteryMachineData) {
                    for (billMachine in listBatteries) {
                        billMachine.selected = false
                    }

                    item.selected = true
                    adapterBatteries?.notifyDataSetChanged()
                }
            }
        )
        recyclerBatteries.adapter = adapterBatteries
    }

    /**
     * Renders currentView. The WITHOUT_BATTERY and BATTERY_VERIFICATION branches also start
     * requests whose callbacks change the screen again.
     */
    private fun updateVisualView() {
        when (currentView) {
            ViewBatteryType.WITHOUT_BATTERY -> {
                firstScreenView.visibility = View.VISIBLE
                secondScreenView.visibility = View.GONE

                withBatteryView.visibility = View.GONE
                recyclerBatteries.visibility = View.VISIBLE
                batteryHeaderText.visibility = View.VISIBLE

                sendBtnText.text = getString(R.string.battery_request_battery)

                // Shows the list area before the fetch; getBatteriesList's reply switches to the
                // no-data text when the list is empty or the call fails.
                showContent(true)
                getBatteriesList()
            }
            ViewBatteryType.WITH_BATTERY -> {
                firstScreenView.visibility = View.VISIBLE
                secondScreenView.visibility = View.GONE

                withBatteryView.visibility = View.VISIBLE
                recyclerBatteries.visibility = View.GONE
                batteryHeaderText.visibility = View.GONE

                sendBtnText.text = getString(R.string.battery_deliver_battery)
                // With no active battery loaded, the success text is blank.
                val succesText = activeBattery?.message ?: ""

                batterySuccessText.text = succesText
            }
            ViewBatteryType.OTP_VERIFICATION -> {
                firstScreenView.visibility = View.GONE
                secondScreenView.visibility = View.VISIBLE
            }
            ViewBatteryType.BATTERY_VERIFICATION -> {
                firstScreenView.visibility = View.GONE
                secondScreenView.visibility = View.GONE

                // getActiveBatteryStatus always moves currentView to WITH_BATTERY or
                // WITHOUT_BATTERY and calls this method again, so this state does not persist
                // after the reply.
                getActiveBatteryStatus()
            }
        }
    }

    /**
     * Stores a successful config in the singleton and shows the server message on failure; the
     * callback runs in every case once loading is hidden.
     */
    private fun getConfig(callBack: () -> Unit) {
        showLoading(load = true)

        repository.getBatteryConfig(object : ResultCallBack<KTServerResponse<BatteryConfig>> {
            override fun onResult(value: KTServerResponse<BatteryConfig>) {
                showLoading(load = false)

                if (value.success) {
                    value.response?.let {
                        BatteryModuleContext.getInstance()?.setConfig(it)
                    }
                } else {
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }

                callBack()
            }
        })
    }

    private fun getUserStatus(callBack: () -> Unit) {
        showLoading(load = true)

        repository.getBatteryUserStatus(object : ResultCallBack<KTServerResponse<BatteryUserStatus>> {
            override fun onResult(value: KTServerResponse<BatteryUserStatus>) {
                showLoading(load = false)

                // userActive true leads to BATTERY_VERIFICATION; false or null leads to
                // OTP_VERIFICATION. A success with a null body leaves currentView unchanged.
                if (value.success) {
                    value.response?.let { status ->
                        currentView = if (status.userActive == true) {
                            ViewBatteryType.BATTERY_VERIFICATION
                        } else {
                            ViewBatteryType.OTP_VERIFICATION

                        }
                    }
                } else {
                    value.message?.let {
                        showDialogResponse(it)
                    }

                    // Any failed status call sends the user to the OTP screen, after the error
                    // message, if any, has been shown.
                    currentView = ViewBatteryType.OTP_VERIFICATION
                }

                callBack()
            }
        })
    }

    /**
     * Any successful reply yields WITH_BATTERY, even one without a body, in which case
     * activeBattery keeps its earlier value. A failure yields WITHOUT_BATTERY with no dialog. Both
     * outcomes re-render.
     */
    private fun getActiveBatteryStatus() {
        showLoading(load = true)

        repository.getBatteryActiveStatus(object : ResultCallBack<KTServerResponse<BatteryMachineActiveResponse>> {
            override fun onResult(value: KTServerResponse<BatteryMachineActiveResponse>) {
                showLoading(load = false)

                if (value.success) {
                    currentView = ViewBatteryType.WITH_BATTERY

                    value.response?.let {
                        activeBattery = it
                    }
                } else {
                    currentView = ViewBatteryType.WITHOUT_BATTERY
                }

                updateVisualView()
            }
        })
    }

    private fun getBatteriesList() {
        showLoading(load = true)
        // Cleared before the request, so earlier entries and their selection are gone even if the
        // call fails.
        listBatteries.clear()

        repository.getBatteriesList(object : ResultCallBack<KTServerResponse<List<BatteryMachineResponse>>> {
            override fun onResult(value: KTServerResponse<List<BatteryMachineResponse>>) {
                showLoading(load = false)

                if (value.success) {
                    value.response?.let {
                        showContent(it.isNotEmpty())

                        // Each server item is converted into the adapter's data type and appended
                        // in reply order.
                        it.forEach { machineResponse ->
                            listBatteries.add(machineResponse.convertToData())
                        }

                        // The elvis return only leaves onResult early when no adapter exists;
                        // nothing follows it either way.
                        adapterBatteries?.notifyDataSetChanged() ?: return
                    }
                } else {
                    // On failure the no-data text replaces the list, and any server message is
                    // shown as well.
                    showContent(false)

                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }
        })
    }

    private fun sendEmailOTP(email: String) {
        showLoading(load = true)

        repository.getBatteryOTPLogin(email, object : ResultCallBack<KTServerResponse<BatteryOTPResponse>> {
            override fun onResult(value: KTServerResponse<BatteryOTPResponse>) {
                showLoading(load = false)

                if (value.success) {
                    // Nothing happens on a success without a body; otherwise the OTP reply and the
                    // typed email are saved before the validation activity starts with
                    // REQUEST_OTP_CODE.
                    value.response?.let {
                        moduleContext?.setOtpResponse(it)
                        moduleContext?.setEmailStr(email)

                        startActivityForResult(
                            Intent(
                                activity, BatteryOtpCodeValidationActivity::class.java
                            ),
                            REQUEST_OTP_CODE
                        )
                    }
                } else {
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }
        })
    }

    /**
     * Requests a battery from the chosen machine. On success with a body it stores activeBattery,
     * shows an image dialog, and reloads the active status when OK is pressed; that reload is what
     * moves the screen to WITH_BATTERY.
     */
    private fun setRequestBattery(idMachine: String) {
        showLoading(load = true)

        repository.setRequestBattery(idMachine, object : ResultCallBack<KTServerResponse<BatteryMachineActiveResponse>> {
            override fun onResult(value: KTServerResponse<BatteryMachineActiveResponse>) {
                showLoading(load = false)

                if (value.success) {
                    value.response?.let {
                        activeBattery = it

                        // The server message is used when it is non-empty; otherwise the default
                        // request-success string is shown.
                        val messageTxt = if (value.message.isNullOrEmpty()) {
                            getString(R.string.battery_success_request)
                        } else {
                            value.message ?: ""
                        }

                        showMessageImage(
                            messageHtmlString = messageTxt,
                            buttonText = getString(R.string.dialog_ok),
                            srcImage = R.drawable.ic_battery_success,
                            listener = object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    // Reload the active battery state after the request is confirmed
                                    getActiveBatteryStatus()
                                }
                            }
                        )
                    }
                } else {
                    // On failure a missing server message becomes an empty dialog text.
                    showDialogResponse(value.message ?: "")
                }
            }
        })
    }

    /**
     * Returns the active battery to its machine. Success is decided only by value.success, because
     * the body is untyped and never read.
     */
    private fun setDeliverBattery(idMachine: String, idBattery: String) {
        showLoading(load = true)

        repository.setDeliverBattery(idMachine, idBattery, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(load = false)

                if (value.success) {
                    // Same message fallback as a request, using the delivery-success string
                    // instead.
                    val messageTxt = if (value.message.isNullOrEmpty()) {
                        getString(R.string.battery_success_deliver)
                    } else {
                        value.message ?: ""
                    }

                    showMessageImage(
                        messageHtmlString = messageTxt,
                        buttonText = getString(R.string.dialog_ok),
                        srcImage = R.drawable.ic_battery_deliver,
                        listener = object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                            // The reload re-queries the active battery; a failed reply moves the
                            // screen back to WITHOUT_BATTERY, which loads the machine list again.
                            override fun doButtonPositive() {
                                // Reload the active battery state after the delivery is confirmed
                                getActiveBatteryStatus()
                            }
                        }
                    )
                } else {
                    showDialogResponse(value.message ?: "")
                }
            }
        })
    }

    /**
     * Only an OK result for REQUEST_OTP_CODE is handled. Any other code or a cancel leaves the
     * current screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_OTP_CODE && resultCode == Activity.RESULT_OK) {
            // Reset to OTP first, so a status reply without a body keeps the user on the email
            // screen instead of a stale state.
            currentView = ViewBatteryType.OTP_VERIFICATION
            getUserStatus {
                updateVisualView()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            BatteryMainFragment().apply {
                // Gives the fragment an empty arguments Bundle; no parameters are passed in.
                arguments = Bundle()
            }
    }
}
