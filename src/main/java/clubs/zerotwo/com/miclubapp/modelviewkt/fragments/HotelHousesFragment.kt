/*
 * Prepares the villa and the module configuration, then starts each hotel house flow in its own
 * activity. Data shared with those activities lives in the HotelHousesModuleContext instance: this
 * fragment clears it on creation and stores there the configuration, the chosen villa and the
 * chosen months or month. It clears the instance again whenever an activity started with
 * REQUEST_FLOW returns, whatever the result. Each flow except my reservations first requires a
 * chosen villa. Only the configuration request drives the loading indicator; the villa list loads
 * without it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesMyReservationsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesSelectWeekActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.express.HotelHousesExpressWeekActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.upgrade.HotelHousesUpgradeReservationsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesYearAvailability
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

import java.util.ArrayList

/**
 * The hotel houses module: the member picks a villa, then reserves weeks of the months chosen, or
 * requests an express week of a month, a new week of a month for his reservation (change of date)
 * or an upgrade of a reservation; or sees his reservations, where one can be deleted.
 */
class HotelHousesFragment : KTBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(params: HashMap<String, Any>?): HotelHousesFragment {
            val fragment = HotelHousesFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Shared by every flow. onActivityResult clears the module context for this code regardless of
     * resultCode.
     */
    private val REQUEST_FLOW = 1971

    private lateinit var villaBtn: Button
    private lateinit var infoText: TextView
    private lateinit var reservationsBtn: Button
    private lateinit var expressBtn: Button
    private lateinit var changeDateBtn: Button
    private lateinit var upgradeBtn: Button
    private lateinit var myReservationsBtn: Button
    private lateinit var repository: HotelHousesRepository
    private lateinit var moduleContext: HotelHousesModuleContext
    /**
     * Empty until the villa list arrives; chooseVilla does nothing before then.
     */
    private var villas: List<HotelHousesVilla> = listOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_hotel_houses, container, false)
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        parentViews = parentLayout
        parentClubLayout = parentLayout
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        villaBtn = view.findViewById(R.id.villaBtn)
        infoText = view.findViewById(R.id.infoText)
        reservationsBtn = view.findViewById(R.id.reservationsBtn)
        expressBtn = view.findViewById(R.id.expressBtn)
        changeDateBtn = view.findViewById(R.id.changeDateBtn)
        upgradeBtn = view.findViewById(R.id.upgradeBtn)
        myReservationsBtn = view.findViewById(R.id.myReservationsBtn)
        setupClubInfo()

        repository = HotelHousesRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        moduleContext = HotelHousesModuleContext.getInstance()
        // The context is obtained through getInstance, so it is cleared before this screen stores
        // anything in it.
        moduleContext.cleanData()

        villaBtn.setOnClickListener { chooseVilla() }
        reservationsBtn.setOnClickListener { chooseMonths() }
        expressBtn.setOnClickListener { chooseExpressMonth(false) }
        changeDateBtn.setOnClickListener { chooseExpressMonth(true) }
        upgradeBtn.setOnClickListener {
            // Upgrade opens its activity directly, after the villa check; it needs no month
            // selection.
            if (checkVilla()) startActivityForResult(Intent(activity, HotelHousesUpgradeReservationsActivity::class.java), REQUEST_FLOW)
        }
        myReservationsBtn.setOnClickListener {
            // My reservations does not need a villa.
            startActivityForResult(Intent(activity, HotelHousesMyReservationsActivity::class.java), REQUEST_FLOW)
        }

        getConfiguration()
        getVillas()
        return view
    }

    private fun getConfiguration() {
        showLoading(true)
        repository.getConfiguration(object : ResultCallBack<KTServerResponse<HotelHousesConfiguration>> {
            override fun onResult(value: KTServerResponse<HotelHousesConfiguration>) {
                showLoading(false)
                val config = value.response
                // On failure the buttons keep their layout texts, and no configuration is stored
                // in the context.
                if (!value.success || config == null) {
                    value.message?.let { showDialogResponse(it) }
                    return
                }
                moduleContext.configuration = config
                // Each button label combines its current layout text with the server label through
                // Utils.getStringText.
                reservationsBtn.text = Utils.getStringText(reservationsBtn.text.toString(), config.labelReservations)
                expressBtn.text = Utils.getStringText(expressBtn.text.toString(), config.labelBtnExpress)
                changeDateBtn.text = Utils.getStringText(changeDateBtn.text.toString(), config.labelBtnChangeDate)
                upgradeBtn.text = Utils.getStringText(upgradeBtn.text.toString(), config.labelBtnUpgrade)
                myReservationsBtn.text = Utils.getStringText(myReservationsBtn.text.toString(), config.labelBtnMyReservations)
                // The info text is shown only when the configuration's flag passes
                // Utils.checkShowServiceField.
                infoText.visibility = if (Utils.checkShowServiceField(config.showInfoMessage)) View.VISIBLE else View.GONE
                infoText.text = config.labelInfoMessage
            }
        })
    }

    private fun getVillas() {
        repository.getVillaList(object : ResultCallBack<KTServerResponse<List<HotelHousesVilla>>> {
            override fun onResult(value: KTServerResponse<List<HotelHousesVilla>>) {
                // A failed call silently gives an empty list. A single villa is selected
                // automatically; with several, the member must pick one.
                villas = value.response ?: listOf()
                if (villas.size == 1) setVilla(villas[0])
            }
        })
    }

    private fun setVilla(villa: HotelHousesVilla) {
        moduleContext.villaSelected = villa
        villaBtn.text = villa.name
    }

    private fun chooseVilla() {
        if (villas.isEmpty()) return
        val names = villas.map { it.name }.toTypedArray()
        showListChoiceDialog(names, 0, getString(R.string.select), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                setVilla(villas[posSelected])
            }

            override fun onCancel() {}
        })
    }

    private fun checkVilla(): Boolean {
        if (moduleContext.villaSelected == null) {
            // The villa button's hint doubles as the message, with the generic select text as
            // fallback.
            showDialogResponse(villaBtn.hint?.toString() ?: getString(R.string.select))
            return false
        }
        return true
    }

    /**
     * A month without a name shows its month field instead, followed by the year of its year
     * entry.
     */
    private fun monthLabel(year: HotelHousesYearAvailability, monthName: String?, month: String?): String =
        "${monthName ?: month} ${year.year}"

    /**
     * The months with weeks available; the ones chosen go to the weeks screen.
     */
    private fun chooseMonths() {
        if (!checkVilla()) return
        showLoading(true)
        repository.getListMonthsAvailability(moduleContext.villaSelected?.id ?: "", object : ResultCallBack<KTServerResponse<List<HotelHousesYearAvailability>>> {
            override fun onResult(value: KTServerResponse<List<HotelHousesYearAvailability>>) {
                showLoading(false)
                val years = value.response
                if (!value.success || years.isNullOrEmpty()) {
                    value.message?.let { showDialogResponse(it) }
                    return
                }
                val labels = ArrayList<String>()
                // Labels are flattened across all years in order and later matched back by their
                // text, not by index.
                years.forEach { year -> year.listMonths?.forEach { labels.add(monthLabel(year, it.name, it.month)) } }
                // The dialog starts with nothing checked. On confirm, every month of every year
                // gets isSelected from whether its label is among the choices, so months with
                // equal labels follow the same choice.
                val dialog = MultiChoiceDialogFragment.newInstance(moduleContext.configuration?.labelIntroMonthReservation ?: "",
                    labels.toTypedArray(), BooleanArray(labels.size), MultiChoiceDialogFragment.MultiChoiceFragmentListener { choices ->
                        years.forEach { year ->
                            year.listMonths?.forEach { it.isSelected = choices.contains(monthLabel(year, it.name, it.month)) }
                        }
                        // With no month chosen, the flags are still updated but no screen opens.
                        // Otherwise the whole year list, flags included, goes to the context for
                        // the weeks screen.
                        if (choices.isNotEmpty()) {
                            moduleContext.listYears = years
                            startActivityForResult(Intent(activity, HotelHousesSelectWeekActivity::class.java), REQUEST_FLOW)
                        }
                    })
                // The multi-choice dialog is shown through the fragment manager rather than
                // through showListChoiceDialog.
                dialog.show(fragmentManager, "hotel_houses_months")
            }
        })
    }

    /**
     * The months with express weeks, or with weeks the member's reservation can move to
     * (changeDate); the one chosen goes to the express weeks screen, in that mode.
     */
    private fun chooseExpressMonth(changeDate: Boolean) {
        if (!checkVilla()) return
        showLoading(true)
        val idVilla = moduleContext.villaSelected?.id ?: ""
        val callback = object : ResultCallBack<KTServerResponse<List<HotelHousesYearAvailability>>> {
            override fun onResult(value: KTServerResponse<List<HotelHousesYearAvailability>>) {
                showLoading(false)
                val years = value.response
                if (!value.success || years.isNullOrEmpty()) {
                    value.message?.let { showDialogResponse(it) }
                    return
                }
                val options = ArrayList<Pair<HotelHousesYearAvailability, Int>>()
                // Each option is a year and a month index, so the chosen row maps back to the
                // exact month without comparing labels. For example, years with 2 and 3 months
                // give five options, and position 3 is the second year's month at index 1.
                years.forEach { year -> year.listMonths?.forEachIndexed { index, _ -> options.add(Pair(year, index)) } }
                val labels = options.map { (year, index) -> monthLabel(year, year.listMonths!![index].name, year.listMonths!![index].month) }
                // The dialog title depends on the mode, falling back through Utils.getStringText
                // to the generic select text.
                val intro = if (changeDate) moduleContext.configuration?.labelIntroMonthChangeDate else moduleContext.configuration?.labelIntroMonthExpress
                showListChoiceDialog(labels.toTypedArray(), 0, Utils.getStringText(getString(R.string.select), intro),
                    object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                        override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                            val (year, index) = options[posSelected]
                            moduleContext.selectedYear = year
                            // The year and month chosen are left in the context, and the extra
                            // carries the mode.
                            moduleContext.selectedMonth = year.listMonths!![index]
                            startActivityForResult(Intent(activity, HotelHousesExpressWeekActivity::class.java)
                                .putExtra(HotelHousesExpressWeekActivity.EXTRA_CHANGE_DATE, changeDate), REQUEST_FLOW)
                        }

                        override fun onCancel() {}
                    })
            }
        }
        // Both modes share the same callback; only the repository call differs.
        if (changeDate) repository.getListMonthsAvailabilityChangeDate(idVilla, callback)
        else repository.getListMonthsAvailabilityExpress(idVilla, callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Clears the shared context after any flow returns, so the next flow starts without the
        // previous selections.
        if (requestCode == REQUEST_FLOW) moduleContext.cleanData()
    }
}
