/*
 * Lets the user pick a token quantity and one beneficiary for the token stored as selected in the
 * shared TokensGolfModuleContext, then adds the result to that context as a TokenGolfPackage.
 * onCreate binds the views, reads the configuration and selected token, wires the plus, minus and
 * add buttons, and then calls setupAdapter, setUpVisuals and getBeneficiariesFromServer in that
 * order. Beneficiaries flow from the repository callback into listBeneficiariesServer, are
 * converted into listBeneficiary by setupData, and are shown by the adapter, which shares that
 * same list. On a valid add, the screen sets RESULT_OK and finishes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.activities

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.adapters.TGBeneficiaryAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokenBeneficiaryData
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokenGolfPackage
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokenGolfResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfBeneficiaryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.repositories.TokensGolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class TokensGolfSelectionDetailActivity : KTClubesActivity() {
    private lateinit var repository: TokensGolfRepository

    private lateinit var parentLayout : ViewGroup
    private lateinit var recyclerBeneficiaries : RecyclerView

    private lateinit var headerLabel : TextView
    private lateinit var quantityHeaderLabel : TextView
    private lateinit var quantityCard : CardView
    private lateinit var minusImage : ImageView
    private lateinit var plusImage : ImageView
    private lateinit var quantityValueLabel : TextView
    private lateinit var headerBeneficiariesLabel : TextView
    private lateinit var addBtn : RelativeLayout
    private lateinit var noDataFoundText : TextView


    private var moduleContext : TokensGolfModuleContext?= null
    private var config : TokensGolfConfiguration ?= null
    private var selectedToken : TokenGolfResponse?= null

    /**
     * Raw server rows, kept apart from the converted list so that setupData can rebuild
     * listBeneficiary from them.
     */
    private val listBeneficiariesServer  = mutableListOf<TokensGolfBeneficiaryResponse>()
    /**
     * This same list instance is handed to TGBeneficiaryAdapter, so it is always cleared and
     * refilled in place, never reassigned, or the adapter would stop seeing updates.
     */
    private val listBeneficiary : MutableList<TokenBeneficiaryData> = mutableListOf()

    private var adapterTokens : TGBeneficiaryAdapter?= null
    private var mMember : ClubMember ?= null
    /**
     * Starts at 0, below minQuantity, so the add button rejects the first attempt until plus has
     * been pressed up to the minimum.
     */
    private var quantitySelected = 0
    private var minQuantity = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_tokens_golf_selection_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerBeneficiaries = findViewById(R.id.recyclerBeneficiaries)

        headerLabel = findViewById(R.id.headerLabel)
        quantityHeaderLabel  = findViewById(R.id.quantityHeaderLabel)
        quantityCard = findViewById(R.id.quantityCard)
        minusImage = findViewById(R.id.minusImage)
        plusImage = findViewById(R.id.plusImage)
        quantityValueLabel  = findViewById(R.id.quantityValueLabel)
        headerBeneficiariesLabel  = findViewById(R.id.headerBeneficiariesLabel)
        addBtn = findViewById(R.id.addBtn)
        noDataFoundText = findViewById(R.id.noDataFoundText)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true,null)

        mMember = mContext?.getMemberInfo(null)

        val service = MiClubService.create(this)
        repository = TokensGolfRepository(service,ClubApplication.andContext)
        moduleContext = TokensGolfModuleContext.getInstance()
        config = moduleContext?.configuration
        selectedToken = moduleContext?.selectedToken
        // A missing minimum leaves the default of 1. For example, a minimum of 3 sets minQuantity
        // to 3, and the add button then refuses quantities 0 to 2.
        selectedToken?.minimumSelectionQuantity?.let {
            minQuantity = it.toInt()
        }

        // Never goes below minQuantity. With min 2, pressing minus at 3 gives 2, and pressing it
        // again at 2 does nothing.
        minusImage.setOnClickListener{
            if (quantitySelected > minQuantity){
                quantitySelected -= 1
                quantityValueLabel.text = quantitySelected.toString()
            }
        }
        plusImage.setOnClickListener {
            // Does nothing while no token is selected. A null maximum means there is no practical
            // cap. With max 4, presses from 0 give 1, 2, 3, 4, and then stop.
            selectedToken?.let{
                val maxValue = it.maximumSelectionQuantity?.toInt() ?: Int.MAX_VALUE
                if (quantitySelected < maxValue){
                    quantitySelected += 1
                    quantityValueLabel.text = quantitySelected.toString()
                }
            }
        }

        addBtn.setOnClickListener {
            // Takes the first selected entry. Single selection is enforced by the adapter listener
            // in setupAdapter.
            val beneficiary = listBeneficiary.find { it.selected }
            if (beneficiary != null){
                // Checked again here because quantitySelected starts at 0, which can be below the
                // minimum.
                if (quantitySelected >= minQuantity){
                    val tokenPackage = TokenGolfPackage(quantitySelected,selectedToken, beneficiary)
                    moduleContext?.addPackageToken(tokenPackage)
                    setResult(Activity.RESULT_OK)
                    finish()
                }else{
                    showDialogResponse(String.format(getString(R.string.tg_min_quantity_value_is),minQuantity.toString()))
                }
            }else{
                showDialogResponse(getString(R.string.tg_must_select_beneficiary))
            }
        }

        setupAdapter()
        setUpVisuals()
        getBeneficiariesFromServer()
    }


    private fun showContent(hasData: Boolean) {
        if (hasData) {
            recyclerBeneficiaries.visibility = View.VISIBLE
            noDataFoundText.visibility = View.GONE
        } else {
            recyclerBeneficiaries.visibility = View.GONE
            noDataFoundText.visibility = View.VISIBLE
        }
    }

    private fun setupAdapter(){
        adapterTokens = TGBeneficiaryAdapter(listBeneficiary,object : TGBeneficiaryAdapter.OnTGBeneficiaryAdapterListener{
            override fun onSelectBeneficiary(beneficiary: TokenBeneficiaryData) {
                // Clears every flag before setting the chosen one, so at most one beneficiary is
                // selected. A full refresh then redraws the old and new rows.
                listBeneficiary.forEach { it.selected = false }
                beneficiary.selected = true
                adapterTokens?.notifyDataSetChanged()
            }
        })
        recyclerBeneficiaries.adapter = adapterTokens
    }

    private fun setUpVisuals(){
        // The club colour falls back to gray when it is null or empty. A non-empty string that
        // Color.parseColor cannot read throws IllegalArgumentException.
        val accentColor = if (!colorClub.isNullOrEmpty()) Color.parseColor(colorClub) else Color.GRAY
        headerLabel.text = getString(R.string.tg_fill_fields)
        quantityHeaderLabel.text = getString(R.string.tg_tokens_amount)
        quantityCard.backgroundTintList = ColorStateList.valueOf(accentColor)
        minusImage.setImageDrawable(resources.getDrawable(R.drawable.ic_minus))
        minusImage.setColorFilter(accentColor)
        plusImage.setImageDrawable(resources.getDrawable(R.drawable.ic_plus))
        plusImage.setColorFilter(accentColor)
        quantityValueLabel.text = quantitySelected.toString()

        // Passes config?.labelAssignment to Utils.getStringText together with the default label
        // text.
        headerBeneficiariesLabel.text = Utils.getStringText(getString(R.string.tg_choose_beneficiary),this.config?.labelAssignment)

    }

    private fun setupData(){
        // Rebuilds the list from scratch on each call, so repeated loads do not duplicate rows and
        // any earlier selection is dropped.
        listBeneficiary.clear()
        listBeneficiariesServer.forEach {
            listBeneficiary.add(it.toData())
        }
        // An empty result, including a failed request, shows the no-data text instead of the list.
        showContent(listBeneficiary.isNotEmpty())
        adapterTokens?.notifyDataSetChanged()
    }

    private fun getBeneficiariesFromServer(){
        // With no tokenPackageId, no request is made, the loader is never shown, and setupData is
        // never called, so visibility stays as the layout defines it.
        this.selectedToken?.tokenPackageId?.let {
            showLoading(true)
            // Cleared before the request, so a failed response leaves the list empty rather than
            // stale.
            listBeneficiariesServer.clear()
            this.repository.getListTokensGolfBeneficiaries(it, object :
                ResultCallBack<KTServerResponse<List<TokensGolfBeneficiaryResponse>?>> {
                override fun onResult(value: KTServerResponse<List<TokensGolfBeneficiaryResponse>?>) {
                    showLoading(false)
                    // A failed or null response adds nothing, but setupData still runs, so the
                    // screen switches to its empty state.
                    if (value.success)
                        value.response?.let {
                            listBeneficiariesServer.addAll(it)
                        }
                    setupData()
                }
            })
        }
    }
}
