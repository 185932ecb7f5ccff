/*
 * Searches horses for one employee register flow and opens that flow's register screen for the
 * horse tapped. The flow is read from EXTRA_FLOW in onCreate and passed both to
 * BEHorseSearchAdapter and to each getListHorses call, so the rows and the server request use the
 * same flow. Before a register screen starts, openRegister stores the horse in
 * BarnEmployeeModuleContext.selectedHorse, which those screens read. The activity registers itself
 * with the module context in onCreate and removes itself in onDestroy, and these two calls must
 * stay paired.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.adapters.BEHorseSearchAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeSearchHorseFlow
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The horse search of an employee register flow (entry, consumption, activity or exit, given in
 * EXTRA_FLOW): the horses the server lists for the flow, each with the button of the flow that
 * opens its register screen.
 */
class BarnEmployeeSearchHorseActivity : KTClubesActivity() {

    companion object {
        /**
         * Holds the name of a BarnEmployeeSearchHorseFlow constant, because onCreate parses it
         * with valueOf.
         */
        const val EXTRA_FLOW = "EXTRA_FLOW"
    }

    private lateinit var filterText: EditText
    private lateinit var recyclerHorses: RecyclerView
    private lateinit var textNotFound: TextView
    private lateinit var repository: BarnRepository
    private lateinit var flow: BarnEmployeeSearchHorseFlow
    private val horses: MutableList<BarnHorse> = ArrayList()
    /**
     * The shared module context instance: the horse set here is the one the register screens
     * opened from this activity read.
     */
    private val moduleContext = BarnEmployeeModuleContext.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_barn_employee_search_horse)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        filterText = findViewById(R.id.filterText)
        recyclerHorses = findViewById(R.id.recyclerHorses)
        textNotFound = findViewById(R.id.text_not_found)
        parentViews = recyclerHorses
        setupClubInfo(true, null)

        // With no extra the flow defaults to REGISTER_ENTRY; a string that isn't a constant name
        // makes valueOf throw IllegalArgumentException, and onCreate fails.
        flow = BarnEmployeeSearchHorseFlow.valueOf(intent.getStringExtra(EXTRA_FLOW) ?: BarnEmployeeSearchHorseFlow.REGISTER_ENTRY.name)
        repository = BarnRepository(MiClubService.create(this), ClubApplication.getAndContext())
        // Added once flow and repository are set; onDestroy removes it, so every onCreate is
        // matched by that call.
        moduleContext.addFlowActivity(this)

        findViewById<TextView>(R.id.headerSearch).text = Utils.getStringText(getString(R.string.golfsp_search_horse), moduleContext.configuration?.labelSearchHorses)
        findViewById<TextView>(R.id.searchBtnText).text = getString(R.string.search)
        try {
            findViewById<View>(R.id.searchBtn).backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        } catch (e: Exception) {
        }
        findViewById<View>(R.id.searchBtn).setOnClickListener { getHorses() }
        findViewById<View>(R.id.closeIcon).setOnClickListener {
            filterText.setText("")
            getHorses()
        }
        filterText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) getHorses()
            false
        }

        // The adapter gets this same horses list instance, so the clear, the addAll and
        // notifyDataSetChanged in getHorses decide what it shows.
        recyclerHorses.adapter = BEHorseSearchAdapter(horses, flow, colorClub, object : BEHorseSearchAdapter.OnBESearchHorseAdapterListener {
            // A tap on the row itself does nothing; only the flow buttons open a screen.
            override fun onClickItem(horse: BarnHorse) {}
            override fun onClickRegisterEntry(horse: BarnHorse) = openRegister(horse, BarnEmployeeRegisterEntryActivity::class.java)
            override fun onClickRegisterExit(horse: BarnHorse) = openRegister(horse, BarnEmployeeRegisterExitActivity::class.java)
            override fun onClickRegisterActivity(horse: BarnHorse) = openRegister(horse, BarnEmployeeRegisterActivityActivity::class.java)
            override fun onClickRegisterService(horse: BarnHorse) = openRegister(horse, BarnEmployeeRegisterServiceActivity::class.java)
        })
        getHorses()
    }

    private fun openRegister(horse: BarnHorse, screen: Class<*>) {
        // This must be set before startActivity, since a register screen reads selectedHorse in
        // its onCreate, as BarnEmployeeRegisterExitActivity does.
        moduleContext.selectedHorse = horse
        startActivity(Intent(this, screen))
    }

    private fun getHorses() {
        showLoading(true)
        // Unlike the plain horse list, the flow is sent along with the filter text.
        repository.getListHorses(filterText.text.toString(), flow, object : ResultCallBack<KTServerResponse<List<BarnHorse>>> {
            override fun onResult(value: KTServerResponse<List<BarnHorse>>) {
                showLoading(false)
                // Cleared before the success check, so a failed search leaves no rows and shows
                // the not-found text.
                horses.clear()
                if (value.success) {
                    value.response?.let { horses.addAll(it) }
                } else {
                    showDialogResponse(value.message)
                }
                recyclerHorses.adapter?.notifyDataSetChanged()
                textNotFound.visibility = if (horses.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    override fun onDestroy() {
        // Undoes the addFlowActivity made in onCreate, before the base class's teardown runs.
        moduleContext.removeFlowActivity(this)
        super.onDestroy()
    }
}
