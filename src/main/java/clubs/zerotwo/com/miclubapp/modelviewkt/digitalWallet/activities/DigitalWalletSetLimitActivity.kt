/*
 * Lets the member review per-beneficiary wallet limits and send them to the server in one request.
 * onCreate sets up the header and the continue button, attaches an adapter that shares the
 * listItems list, and then loads the beneficiaries. getBeneficiaries fills listItems and seeds
 * each item's limit to send from its current wallet limit. The continue button asks for
 * confirmation and then calls setLimits, which posts those same item objects. On success the
 * screen returns RESULT_OK to its caller and closes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.adapters.DigitalWalletLimitAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletBeneficiaryLimitResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class DigitalWalletSetLimitActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var benefRecycler: RecyclerView
    private lateinit var headerListText: TextView
    private lateinit var continueBtn: CardView
    private var mMember: ClubMember? = null
    private lateinit var repository: DigitalWalletRepository
    private var configuration: DigitalWalletConfiguration? = null
    private var adapterLimit: DigitalWalletLimitAdapter? = null
    private var listItems: MutableList<DigitalWalletBeneficiaryLimitResponse> = mutableListOf()

    private var moduleContext: DigitalWalletModuleContext? = null

    /**
     * Views, configuration and repository must all be ready before setListAdapter and
     * getBeneficiaries run, because both use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_digital_wallet_limit)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        benefRecycler = findViewById(R.id.benefRecycler)
        headerListText = findViewById(R.id.headerListText)
        continueBtn = findViewById(R.id.continueBtn)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)

        setParentViews(parentLayout)

        mMember = mContext?.getMemberInfo(null)

        repository = DigitalWalletRepository(MiClubService.create(this), ClubApplication.getAndContext())

        moduleContext = DigitalWalletModuleContext.getInstance()
        configuration = moduleContext?.configuration

        //set title
        if(!TextUtils.isEmpty(configuration?.textSetTransactionLimitBtn)){
            title = configuration?.textSetTransactionLimitBtn
        }

        setupClubInfo(true, null)

        continueBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        // The header above the list appears only when the configuration supplies its text;
        // otherwise it is removed from the layout with GONE.
        if(!TextUtils.isEmpty(configuration?.headerSetTransactionLimit)) {
            headerListText.visibility = View.VISIBLE
            headerListText.text = configuration?.headerSetTransactionLimit
        }else{
            headerListText.visibility = View.GONE
        }

        // Nothing is sent on a plain tap. The request goes out only from the dialog's positive
        // button, and the negative button does nothing here.
        continueBtn.setOnClickListener {
            val msg = getString(R.string.dw_are_you_sure_you_want_to_set_these_limits)
            showMessageTwoButton(msg,
                    getString(R.string.confirm_button),
                    getString(R.string.cancel_button),
                    object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            setLimits()
                        }

                        override fun doButtonNegative() {

                        }
                    })
        }

        //set recycler
        setListAdapter()

        // The adapter is created before the load starts, so adapterLimit exists when the callback
        // calls notifyDataSetChanged.
        getBeneficiaries()
    }

    /**
     * The adapter receives the listItems reference itself. Later clear and addAll calls change the
     * data it shows without building a new adapter, as long as notifyDataSetChanged follows.
     */
    private fun setListAdapter(){
        listItems.clear()

        //initialize adapter
        adapterLimit = DigitalWalletLimitAdapter(
                listItems,
                colorClub,
                configuration,
                object : DigitalWalletLimitAdapter.OnDWLimitItemListener {
                    override fun onItemClick(item: DigitalWalletBeneficiaryLimitResponse) {

                    }
                }
        )

        //set adapter
        benefRecycler.adapter = adapterLimit
    }

    /**
     * listItems is cleared before the request, so the old rows disappear from the list's data as
     * soon as this runs. The loading indicator is cleared in the callback on both the success path
     * and the failure path.
     */
    private fun getBeneficiaries(){
        listItems.clear()
        showLoading(true)

        repository.getBeneficiariesLimitList(object : ResultCallBack<KTServerResponse<List<DigitalWalletBeneficiaryLimitResponse>>> {

            override fun onResult(value: KTServerResponse<List<DigitalWalletBeneficiaryLimitResponse>>) {
                showLoading(false)

                if(value.success){
                    val list: List<DigitalWalletBeneficiaryLimitResponse>? = value.response
                    list?.let {
                        if(list.isNotEmpty()) {
                            list.forEach {
                                // valueLimitToSet starts equal to walletLimit, so an untouched
                                // item is sent back with its existing limit. For example, a null
                                // walletLimit becomes 0.0.
                                it.valueLimitToSet = it.walletLimit ?: 0.0
                            }

                            listItems.addAll(list)
                        }
                    }

                }else{
                    // On failure the list stays empty and only the server message is shown, with
                    // "" if the message is null.
                    showDialogResponse(value.message ?: "")
                }

                // This runs on every path, so the recycler always matches listItems after a
                // response, including an empty list.
                adapterLimit?.notifyDataSetChanged()
            }
        })
    }

    /**
     * With no beneficiaries loaded there is nothing to send, and the call returns without showing
     * loading or making a request.
     */
    fun setLimits(){
        if(listItems.isEmpty())
            return

        showLoading(true)

        // The whole listItems list is sent as it stands when confirmation is given. Each item's
        // valueLimitToSet at that moment is the limit submitted for it.
        repository.setLimitsToBeneficiaries(listItems, object : ResultCallBack<KTServerResponse<Any>> {

            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)

                if(value.success){
                    showMessageOneButton(value.message ?: "",
                            R.string.dialog_ok,
                            object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    // The result and finish happen only after the member dismisses
                                    // the success message. A caller waiting on the result
                                    // therefore sees RESULT_OK only after a successful save.
                                    setResult(RESULT_OK)
                                    finish()
                                }

                                override fun doButtonNegative() {

                                }
                    }, false)
                }else{
                    showDialogResponse(value.message)
                }

            }
        })
    }
}
