/*
 * Lists the wallet's movements in one of two modes, chosen in onCreate by whether an EXTRACT_ID
 * extra is present. Filter mode fetches through repository.getMovements with the chosen date
 * bounds. Statement mode hides the filter, fetches the statement's detail and puts its balances in
 * a header. Both paths end in showMovements, which refills the one list the adapter was built on
 * and switches between the list and the no-data text. The date buttons only change the bounds in
 * startDateStr and endDateStr; a fetch runs once on creation, on search and on clearing the
 * filter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.adapters.DigitalWalletMovementAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletExtractDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletMovement
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat


/**
 * The wallet's movements, optionally between a start and an end date. Opened with EXTRACT_ID it
 * shows the movements of that statement instead, without the date filter. A tap opens the
 * movement's detail.
 */
class DigitalWalletMovementsActivity : KTClubesActivity() {

    companion object {
        /**
         * A non-null value switches the screen to statement mode and is also the statement id sent
         * to the server.
         */
        const val EXTRACT_ID = "EXTRACT_ID"
    }

    private lateinit var parentLayout: ViewGroup
    private lateinit var filterLayout: ViewGroup
    private lateinit var startDateBtn: TextView
    private lateinit var endDateBtn: TextView
    private lateinit var cleanFilter: View
    private lateinit var searchBtn: View
    private lateinit var headerText: TextView
    private lateinit var movementsRecycler: RecyclerView
    private lateinit var noDataText: TextView

    private lateinit var repository: DigitalWalletRepository
    private var moduleContext: DigitalWalletModuleContext? = null
    private var configuration: DigitalWalletConfiguration? = null
    private var allowDecimal = false
    /**
     * Null means filter mode; it is set once in onCreate from the intent and decides which fetch
     * runs.
     */
    private var extractId: String? = null

    /**
     * Bounds of the date filter, null while unset. They are sent as they stand on the next fetch,
     * so a picked date shows on its button before any search runs.
     */
    private var startDateStr: String? = null
    private var endDateStr: String? = null

    /**
     * The adapter holds this same list, so it is only cleared and refilled in place, never
     * reassigned; a new list would leave the adapter showing the old rows.
     */
    private val listMovements = mutableListOf<DigitalWalletMovement>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_digital_wallet_movements)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        filterLayout = findViewById(R.id.filterLayout)
        startDateBtn = findViewById(R.id.startDateBtn)
        endDateBtn = findViewById(R.id.endDateBtn)
        cleanFilter = findViewById(R.id.cleanFilter)
        searchBtn = findViewById(R.id.searchBtn)
        headerText = findViewById(R.id.headerText)
        movementsRecycler = findViewById(R.id.movementsRecycler)
        noDataText = findViewById(R.id.noDataFoundText)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        setParentViews(parentLayout)

        repository = DigitalWalletRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = DigitalWalletModuleContext.getInstance()
        configuration = moduleContext?.configuration
        // Read once here; every price in the header and in the adapter follows this choice.
        allowDecimal = Utils.checkShowServiceField(configuration?.showDecimal)
        extractId = intent.getStringExtra(EXTRACT_ID)

        // Each mode takes its title from the configuration only when that text is non-empty;
        // otherwise the title stays as it was.
        if (extractId == null && !TextUtils.isEmpty(configuration?.textViewMovements))
            title = configuration?.textViewMovements
        if (extractId != null && !TextUtils.isEmpty(configuration?.textViewMyExtracts))
            title = configuration?.textViewMyExtracts

        setupClubInfo(true, null)

        movementsRecycler.layoutManager = LinearLayoutManager(this)
        movementsRecycler.adapter = DigitalWalletMovementAdapter(listMovements, allowDecimal,
            object : DigitalWalletMovementAdapter.OnMovementListener {
                override fun onClickMovement(movement: DigitalWalletMovement) {
                    // The movement is stored in the shared module context before the detail screen
                    // starts, because the intent carries no extra for it.
                    moduleContext?.movementSelected = movement
                    startActivity(Intent(this@DigitalWalletMovementsActivity, DigitalWalletMovementsDetailActivity::class.java))
                }
            })

        // The early return leaves the date buttons without listeners and the header visible, since
        // only this mode fills the header.
        if (extractId != null) {
            filterLayout.visibility = View.GONE
            getExtractDetail(extractId!!)
            return
        }

        // The header only carries statement balances, so filter mode hides it.
        headerText.visibility = View.GONE
        startDateBtn.setOnClickListener {
            showTimePickerDialog(object : DateDialogFragmentListener {
                override fun onDateSelected(year: Int, month: Int, day: Int) {
                    // Each picker replaces one bound and passes the other as it stands, so
                    // updateDates can check the two together.
                    updateDates(getStringDateFormat(this@DigitalWalletMovementsActivity, year, month, day), endDateStr)
                }
            })
        }
        endDateBtn.setOnClickListener {
            showTimePickerDialog(object : DateDialogFragmentListener {
                override fun onDateSelected(year: Int, month: Int, day: Int) {
                    updateDates(startDateStr, getStringDateFormat(this@DigitalWalletMovementsActivity, year, month, day))
                }
            })
        }
        // Clearing resets both bounds and reloads at once, unlike picking a date, which waits for
        // the search button.
        cleanFilter.setOnClickListener {
            startDateStr = null
            endDateStr = null
            updateButtons()
            getMovements()
        }
        searchBtn.setOnClickListener { getMovements() }

        updateButtons()
        getMovements()
    }

    /**
     * Dates are "yyyy-MM-dd", so they compare as text.
     */
    private fun updateDates(stDateString: String?, edDateString: String?) {
        // The check only runs when both bounds are set; with one unset any date is taken. A start
        // on the 10th against an end on the 1st of the same month compares greater, so it is
        // refused and both bounds keep their old values.
        if (stDateString != null && edDateString != null && stDateString > edDateString) {
            showDialogResponse(getString(R.string.dw_end_date_cant_be_after_start))
            return
        }
        startDateStr = stDateString
        endDateStr = edDateString
        updateButtons()
    }

    private fun updateButtons() {
        startDateBtn.text = if (startDateStr.isNullOrEmpty()) getString(R.string.dw_start_date) else startDateStr
        endDateBtn.text = if (endDateStr.isNullOrEmpty()) getString(R.string.dw_end_dated) else endDateStr
        // The clean button shows as soon as either bound is non-null, while the labels fall back
        // to their placeholder texts for null or empty values.
        cleanFilter.visibility = if (startDateStr == null && endDateStr == null) View.GONE else View.VISIBLE
    }

    private fun showMovements(movements: List<DigitalWalletMovement>?) {
        // A null list, as on any failure, empties the screen, so rows from an earlier query never
        // stay under an error.
        listMovements.clear()
        movements?.let { listMovements.addAll(it) }
        noDataText.visibility = if (listMovements.isEmpty()) View.VISIBLE else View.GONE
        movementsRecycler.visibility = if (listMovements.isEmpty()) View.GONE else View.VISIBLE
        movementsRecycler.adapter?.notifyDataSetChanged()
    }

    private fun getMovements() {
        // The loading view is hidden first on every result, success or not.
        showLoading(true)
        repository.getMovements(startDateStr, endDateStr, object : ResultCallBack<KTServerResponse<List<DigitalWalletMovement>>> {
            override fun onResult(value: KTServerResponse<List<DigitalWalletMovement>>) {
                showLoading(false)
                if (value.success) {
                    showMovements(value.response)
                } else {
                    // On failure the list is emptied, and the server's message is shown only if
                    // there is one.
                    showMovements(null)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    private fun getExtractDetail(idExtract: String) {
        showLoading(true)
        repository.getExtractDetail(idExtract, object : ResultCallBack<KTServerResponse<DigitalWalletExtractDetail?>> {
            override fun onResult(value: KTServerResponse<DigitalWalletExtractDetail?>) {
                showLoading(false)
                val detail = value.response
                // A success with no detail is handled like a failure.
                if (value.success && detail != null) {
                    // Three lines: the statement name or nothing, then the start and end labels
                    // with the initial and final balances. In "$${...}" the first dollar is a
                    // literal currency sign placed before the template.
                    headerText.text = "${detail.name ?: ""}\n" +
                            "${getString(R.string.dw_start_date)}: $${Utils.getPriceValue(detail.initialBalance, allowDecimal)}\n" +
                            "${getString(R.string.dw_end_dated)}: $${Utils.getPriceValue(detail.finalBalance, allowDecimal)}"
                    showMovements(detail.movements)
                } else {
                    showMovements(null)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }
}
