/*
 * Collects and saves the payer's details before the Wompi card step. onCreate starts three
 * independent requests: the merchant from Wompi, the member's stored data and the country list
 * from the club server; the last two can land in any order, so each calls showCountry, which
 * matches the member's country once both are in. continuePay validates the form, requires the
 * merchant to be loaded, saves the data, copies it into PayManager.wompiUser and starts the card
 * screen for a result.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiCountryCodes
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiUserRes
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.utils.getSpannedText
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager

/**
 * The payer's account for a Wompi payment (or for saving a Wompi method): the member's name,
 * email, phone and country as the club server keeps them, and the acceptance of the merchant's
 * terms. Continuing stores them on the club server and in PayManager, with the merchant's data,
 * and opens the card screen; its RESULT_OK ends this screen with RESULT_OK.
 */
class WompiAccountActivity : KTClubesActivity() {

    /**
     * Request code that onActivityResult matches to recognise the card screen's answer.
     */
    private val REQUEST_CARD = 1

    private lateinit var names: EditText
    private lateinit var email: EditText
    private lateinit var phoneEdit: EditText
    private lateinit var countryBtn: Button
    private lateinit var termsCheck: CheckBox
    private lateinit var termsText: TextView

    private var mPayManager: PayManager? = null
    /**
     * Stays null when the Wompi config has no merchant public key; then the merchant is never
     * requested and continuing stops at the merchant check unless PayManager already holds
     * merchant data.
     */
    private var wompiRepository: WompiRepository? = null
    private lateinit var miClubWompiRepository: MiClubWompiRepository
    /**
     * Empty until the country request succeeds; the picker and the automatic match both do nothing
     * before then.
     */
    private var countries: List<WompiCountryCodes> = listOf()
    /**
     * Once set, by the match or by the picker, showCountry no longer replaces it, so a late
     * response cannot undo the member's choice.
     */
    private var countrySelected: WompiCountryCodes? = null
    /**
     * continuePay reuses its document fields, which stay null if the member-data request failed.
     */
    private var wompiUser: WompiUserRes? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wompi_account)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        parentClubLayout = parentLayout
        parentViews = parentLayout
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        names = findViewById(R.id.names)
        email = findViewById(R.id.email)
        phoneEdit = findViewById(R.id.phone)
        countryBtn = findViewById(R.id.countryBtn)
        termsCheck = findViewById(R.id.termsCheck)
        termsText = findViewById(R.id.termsText)
        setupClubInfo(true, null)

        mPayManager = PayManager.getInstance()
        miClubWompiRepository = MiClubWompiRepository(MiClubService.create(this), applicationContext)
        val config = mPayManager?.wompiConfig
        if (config?.merchantPublicKey != null) {
            wompiRepository = WompiRepository(WompiService.create(config.merchantPublicKey, config.mode))
        }

        countryBtn.setOnClickListener { selectCountry() }
        findViewById<Button>(R.id.continueBtn).setOnClickListener { continuePay() }

        getMerchant()
        getUserData()
        getCountries()
    }

    private fun getMerchant() {
        // Without a public key there is nothing to ask Wompi for, so no request is made.
        val publicKey = mPayManager?.wompiConfig?.merchantPublicKey ?: return
        wompiRepository?.findMerchants(publicKey, object : ResultCallBack<ServerResult<WompiData<Merchant>>> {
            override fun onResult(value: ServerResult<WompiData<Merchant>>) {
                if (value is ServerResult.Success) {
                    // The merchant sits inside Wompi's data envelope; storing it in PayManager is
                    // what lets continuePay pass its merchant check.
                    val merchant = value.data.data
                    mPayManager?.wompiMerchantData = merchant
                    val permalink = merchant.presigned_acceptance?.permalink
                    // Without a permalink no link or click handler is added to the terms text.
                    if (!TextUtils.isEmpty(permalink)) {
                        termsText.text = getSpannedText("<a href=\"$permalink\">${getString(R.string.wompi_accept_terms)}</a>")
                        termsText.setOnClickListener { showUrl(permalink) }
                    }
                } else if (value is ServerResult.Error) {
                    // Merchant errors are only toasted; the merchant is fetched again when the
                    // member tries to continue.
                    value.exception.message?.let { showMessageToastLong(this@WompiAccountActivity, it) }
                }
            }
        })
    }

    private fun getUserData() {
        showLoading(true)
        miClubWompiRepository.findWompiUserData(mPayManager?.wompiConfig, object : ResultCallBack<KTServerResponse<WompiUserRes>> {
            override fun onResult(value: KTServerResponse<WompiUserRes>) {
                showLoading(false)
                // On failure the fields stay as they were for the member to fill in; on success
                // null values become empty strings.
                if (value.success) {
                    value.response?.let { user ->
                        wompiUser = user
                        names.setText(user.nombres ?: "")
                        email.setText(user.correo ?: "")
                        phoneEdit.setText(user.celular ?: "")
                        showCountry()
                    }
                } else {
                    value.message?.let { showMessageToastLong(this@WompiAccountActivity, it) }
                }
            }
        })
    }

    private fun getCountries() {
        miClubWompiRepository.findCountrys(mPayManager?.wompiConfig, object : ResultCallBack<KTServerResponse<List<WompiCountryCodes>>> {
            override fun onResult(value: KTServerResponse<List<WompiCountryCodes>>) {
                // A failed country request is silent and leaves the list as it was, so no country
                // can be chosen.
                if (value.success) {
                    countries = value.response ?: listOf()
                    showCountry()
                }
            }
        })
    }

    /**
     * Shows the country the member's data names, until the member picks another.
     */
    private fun showCountry() {
        if (countrySelected == null) {
            // Matches on a non-null IDPais equal to the member's idPais; with either side null
            // nothing is selected and the button keeps its text.
            countrySelected = countries.find { it.IDPais != null && it.IDPais == wompiUser?.idPais }
        }
        countrySelected?.let { countryBtn.text = "${it.Nombre} (+${it.Indicativo})" }
    }

    private fun selectCountry() {
        if (countries.isEmpty()) return
        val options = countries.map { "${it.Nombre} (+${it.Indicativo})" }.toTypedArray()
        // The dialog always opens with the first country pre-checked, whatever is currently
        // selected.
        showListChoiceDialog(options, 0, getString(R.string.select), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(item: String?, which: Int) {
                // which indexes countries directly because the options were mapped from it in the
                // same order.
                countrySelected = countries[which]
                showCountry()
            }

            override fun onCancel() {}
        })
    }

    private fun continuePay() {
        val sNames = names.text.toString().trim()
        val sEmail = email.text.toString().trim()
        val sPhone = phoneEdit.text.toString().trim()
        val country = countrySelected
        // Checks run in this order and stop at the first failure: empty field or no country,
        // unchecked terms, then no merchant.
        if (sNames.isEmpty() || sEmail.isEmpty() || sPhone.isEmpty() || country == null) {
            showDialogResponse(getString(R.string.invalid_field))
            return
        }
        if (!termsCheck.isChecked) {
            showDialogResponse(getString(R.string.wompi_accept_terms))
            return
        }
        if (mPayManager?.wompiMerchantData == null) {
            showDialogResponse(getString(R.string.wompi_error))
            // The merchant is re-requested, so a later press can go through once it arrives.
            getMerchant()
            return
        }
        showLoading(true)
        miClubWompiRepository.saveWompiUserData(mPayManager?.wompiConfig, sNames, sEmail, sPhone,
            country.IDPais ?: "", country.Indicativo ?: "", object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        // Written only after the club server accepts the data, so the card screen
                        // reads what was saved.
                        mPayManager?.wompiUser = WompiUserRes(sNames, sEmail, sPhone, wompiUser?.documento,
                            wompiUser?.tipoDocumento, country.IDPais, country.Indicativo)
                        startActivityForResult(Intent(this@WompiAccountActivity, WompiWVCardActivity::class.java), REQUEST_CARD)
                    } else {
                        value.message?.let { showDialogResponse(it) }
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, including a cancelled card screen, leaves the form open for another
        // try.
        if (requestCode == REQUEST_CARD && resultCode == Activity.RESULT_OK) {
            // The launching intent is returned as the result data.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
