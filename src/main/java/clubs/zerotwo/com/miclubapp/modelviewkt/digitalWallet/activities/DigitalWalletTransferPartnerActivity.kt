/*
 * Lets a member move wallet money to another member picked from a list of beneficiaries. onCreate
 * binds the views, reads configuration and balance from the shared DigitalWalletModuleContext
 * instance, and wires a MoneyTextWatcher that keeps currentValue in step with the typed amount.
 * Fetched beneficiaries fill listDestinyForShow, which the adapter renders and where a tap leaves
 * exactly one row selected. The continue button needs that selection and a positive amount before
 * the repository transfer runs, and a confirmed success returns RESULT_OK and closes the screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.adapters.DigitalWalletDestinyAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletBeneficiaryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletInfoResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.MoneyTextWatcher
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class DigitalWalletTransferPartnerActivity : KTClubesActivity() {
    private lateinit var parentLayout: ViewGroup
    private lateinit var parentHeader: CardView
    private lateinit var headerTitle: TextView
    private lateinit var valueMoney: TextView
    private lateinit var destinyRecycler: RecyclerView
    private lateinit var valueEdit: EditText
    private lateinit var continueBtn: CardView

    private lateinit var repository: DigitalWalletRepository

    private var moneyTextWatcher: MoneyTextWatcher? = null
    private var moduleContext : DigitalWalletModuleContext? = null
    private var adapterDestiny: DigitalWalletDestinyAdapter? = null
    private var configuration: DigitalWalletConfiguration? = null
    private var walletInfo : DigitalWalletInfoResponse? = null
    private var mMember: ClubMember? = null

    private var currentValue: Double = 0.0

    /**
     * This same list instance is handed to the adapter, so it is only ever mutated in place and
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private val listDestinyForShow: MutableList<DigitalWalletRechargeActivity.DestinyItem> = arrayListOf()
    private val beneficiariesList: MutableList<DigitalWalletBeneficiaryResponse> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_digital_wallet_transfer_partner)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        parentHeader = findViewById(R.id.parentHeader)
        headerTitle = findViewById(R.id.headerTitle)
        valueMoney = findViewById(R.id.valueMoney)
        destinyRecycler = findViewById(R.id.destinyRecycler)
        valueEdit = findViewById(R.id.valueEdit)
        continueBtn = findViewById(R.id.continueBtn)
        // loading is an inherited member, and it is set here before getBeneficiaries first calls
        // showLoading.
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        setParentViews(parentLayout)

        mMember = mContext?.getMemberInfo(null)

        val apiClient = MiClubService.create(this)
        repository = DigitalWalletRepository(apiClient, ClubApplication.getAndContext())

        moduleContext = DigitalWalletModuleContext.getInstance()
        configuration = moduleContext?.configuration
        walletInfo = moduleContext?.walletInfo

        // A null or empty configured label keeps the default title.
        if (!TextUtils.isEmpty(configuration?.textTransfersToPartnerBtn))
            setTitle(configuration?.textTransfersToPartnerBtn)

        setupClubInfo(true, null)


        // Color.parseColor throws IllegalArgumentException on a malformed color string, which
        // would abort onCreate.
        continueBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))

        val decimalAllow  =  Utils.checkShowServiceField(configuration?.showDecimal)
        // After each edit the listener parses the watcher's valSendCurrent through its string
        // form, so 1500 becomes 1500.0; a null value turns into the text "null", fails to parse
        // and leaves currentValue unchanged.
        moneyTextWatcher = MoneyTextWatcher(valueEdit, decimalAllow, object : MoneyTextWatcher.TextWatcherListener {
            override fun afterTextChanged(editable: Editable) {
                try {
                    if (moneyTextWatcher != null) {
                        currentValue = moneyTextWatcher?.valSendCurrent.toString().toDouble()
                    }
                } catch (exception: Exception) {
                    // An unparsable amount keeps the previous value
                }
            }
        })

        valueEdit.addTextChangedListener(moneyTextWatcher)

        // Selection is checked before the amount, so a selected row with an amount of 0 shows the
        // enter-amount message, while no selection shows the select-destiny message whatever the
        // amount.
        continueBtn.setOnClickListener {
            if (validateDataSelected()) {
                if (currentValue > 0) {
                    // setSelectedOption keeps at most one row selected, so firstOrNull finds the
                    // chosen beneficiary.
                    listDestinyForShow.firstOrNull { it.selected }?.let {destiny ->
                        setTransfer(destiny)
                    }
                } else showDialogResponse(getString(R.string.dw_enter_an_amount_to_transfer))
            } else showDialogResponse(getString(R.string.dw_must_select_destiny))
        }

        // The balance comes from the cached walletInfo and is not reloaded after a transfer. The
        // adapter is built before the fetch so the callback's notifyDataSetChanged reaches it.
        updateWalletInfo()
        setListAdapter()
        getBeneficiaries()

    }

    private fun updateWalletInfo(){
        val decimalAllow  =  Utils.checkShowServiceField(configuration?.showDecimal)

        headerTitle.text = getString(R.string.dw_total_available)
        // A missing walletInfo or total shows as 0.
        valueMoney.text = Utils.getPriceValue(walletInfo?.totalAvailableValue ?: 0.0, decimalAllow )

    }

    private fun setListAdapter(){
        adapterDestiny = DigitalWalletDestinyAdapter(listDestinyForShow, getColorClub(), object : DigitalWalletDestinyAdapter.onDestinyItemListener{
            override fun onItemClick(item: DigitalWalletRechargeActivity.DestinyItem) {
                setSelectedOption(item)
            }
        })

        destinyRecycler.adapter = adapterDestiny

    }

    /**
     * Every row is rewritten so the previous choice is cleared, and a full refresh redraws both
     * the old and the new selected row.
     */
    private fun setSelectedOption(item: DigitalWalletRechargeActivity.DestinyItem){
        listDestinyForShow.forEach {
            it.selected = (it == item)
        }

        adapterDestiny?.notifyDataSetChanged()
    }

    /**
     * Returns true as soon as any row is selected, and false for an empty list.
     */
    private fun validateDataSelected() : Boolean{

        listDestinyForShow.forEach {
            if (it.selected)
                return true
        }

        return false
    }

    /**
     * Clearing first stops a repeated call from duplicating rows.
     */
    private fun getBeneficiaries(){
        listDestinyForShow.clear()
        beneficiariesList.clear()
        showLoading(true)

        repository.getBeneficiariesList(object : ResultCallBack<KTServerResponse<List<DigitalWalletBeneficiaryResponse>>> {
            override fun onResult(value: KTServerResponse<List<DigitalWalletBeneficiaryResponse>>) {
                showLoading(false)

                // On failure or a null response nothing is added, but the adapter is still
                // notified so it reflects the cleared list.
                if (value.success) {

                    value.response?.let {
                        if (it.isNotEmpty())
                            // Each beneficiary becomes an unselected OTHER destination.
                            it.forEach { beneficiary ->
                                listDestinyForShow.add(DigitalWalletRechargeActivity.DestinyItem(DigitalWalletRechargeActivity.Destiny.OTHER, beneficiary, false))
                            }
                    }
                }

                adapterDestiny?.notifyDataSetChanged()

            }

        })
    }

    private fun setTransfer(item: DigitalWalletRechargeActivity.DestinyItem){
        // A row without a beneficiaryId ends the click silently, before any loading indicator
        // appears.
        val transferId = item.response?.beneficiaryId ?: return
        // Kotlin's Double.toString is sent as is, so 1500.0 goes out as "1500.0" and 10000000.0 as
        // "1.0E7".
        val amount = currentValue.toString()

        showLoading(true)
        repository.setTransferToPartner(transferId, amount, object : ResultCallBack<KTServerResponse<Any?>>{
            override fun onResult(value: KTServerResponse<Any?>) {
                showLoading(false)

                // Only the dialog's positive button sets RESULT_OK and finishes; a failed call
                // shows the server message and keeps the screen open for another try.
                if (value.success) {
                    showMessageOneButton(value.message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }

                        override fun doButtonNegative() {
                        }
                    }, false)
                } else showDialogResponse(value.message)
            }

        })
    }
}
