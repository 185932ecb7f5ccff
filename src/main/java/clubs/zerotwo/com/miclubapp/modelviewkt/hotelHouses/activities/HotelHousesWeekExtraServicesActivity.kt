/*
 * Lets the member pick extra services and fill the club's form for one week, then stores the
 * answers on that week object. On creation it reads the week from the HotelHousesModuleContext
 * singleton and starts two independent requests. The services request merges the server list with
 * the week's earlier choices and draws it as check boxes. The form request builds a
 * KTFormCreatorManager inside formParent. Check box listeners write straight into the services
 * list, which save() reads, and save() changes the shared week itself, so the caller sees the
 * result through the module context.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesExtraService
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesFormWeek
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormServerResponseManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The extra services, form and observations of the week being edited (the module's selectedWeek).
 * Continuing checks the form, keeps the chosen services and the answers on the week (as they are
 * sent to the server), marks it complete and returns RESULT_OK.
 */
class HotelHousesWeekExtraServicesActivity : KTClubesActivity() {

    /**
     * Container that showServices() refills with one check box per service.
     */
    private lateinit var servicesParent: LinearLayout
    /**
     * Container the KTFormCreatorManager draws the week's form fields into.
     */
    private lateinit var formParent: LinearLayout
    private lateinit var observations: EditText
    private lateinit var repository: HotelHousesRepository
    /**
     * Stays null until the form response arrives with a body; while null, save() skips validation
     * and sends no field values.
     */
    private var formManager: KTFormCreatorManager? = null
    /**
     * The same object as the module's selectedWeek, so everything save() writes is visible to
     * whoever reads that context next.
     */
    private var week: HotelHousesWeekSection? = null
    /**
     * Server list of services for the week, with isSelected reflecting both earlier choices and
     * the check boxes.
     */
    private val services = mutableListOf<HotelHousesExtraService>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the base activity's onCreate already finds
        // the content view in place.
        setContentView(R.layout.activity_hotel_houses_week_extra_services)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        // Fills the base activity's fields with this layout's root, content container and progress
        // bar before setupClubInfo runs.
        parentClubLayout = parentLayout
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        servicesParent = findViewById(R.id.servicesParent)
        formParent = findViewById(R.id.formParent)
        observations = findViewById(R.id.observations)
        setupClubInfo(true, null)

        val moduleContext = HotelHousesModuleContext.getInstance()
        week = moduleContext.selectedWeek
        findViewById<TextView>(R.id.headerText).text = Utils.getStringText("",
            moduleContext.configuration?.labelIntroAdditionalReservation)
        observations.hint = Utils.getStringText("", moduleContext.configuration?.labelHeaderObservationsAdditionalReservation)
        // Shows the observations saved by an earlier pass through this screen; a null week or
        // value leaves the box empty.
        observations.setText(week?.serverValueObservations)

        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        findViewById<Button>(R.id.continueBtn).setOnClickListener { save() }

        // Missing villa or week ids are sent as empty strings rather than stopping the requests.
        val idVilla = moduleContext.villaSelected?.id ?: ""
        val idWeek = week?.id ?: ""
        // Both requests run at the same time and their callbacks may arrive in either order; only
        // the services request drives the loading indicator.
        getServices(idVilla, idWeek)
        getForm(idVilla, idWeek)
    }

    /**
     * Loads the services offered for the week and restores the earlier selection by id. Example:
     * the week kept A (chosen) and B, and the server now offers A, B and C, so A starts checked
     * and B and C unchecked; a kept service the server no longer offers is dropped from the list.
     */
    private fun getServices(idVilla: String, idWeek: String) {
        showLoading(true)
        repository.getListExtraServices(idVilla, idWeek, object : ResultCallBack<KTServerResponse<List<HotelHousesExtraService>>> {
            override fun onResult(value: KTServerResponse<List<HotelHousesExtraService>>) {
                showLoading(false)
                // Cleared first so the list always matches the latest response; a null body leaves
                // it empty.
                services.clear()
                value.response?.let { services.addAll(it) }
                week?.listExtraServices?.forEach { chosen ->
                    services.find { it.id == chosen.id }?.isSelected = chosen.isSelected
                }
                showServices()
            }
        })
    }

    /**
     * Rebuilds one check box per service from scratch. The label joins name and value with a
     * space, a null part becoming empty, e.g. "Breakfast 20000"; each box writes its state back to
     * its own service object. The container is hidden when no services came back.
     */
    private fun showServices() {
        servicesParent.removeAllViews()
        for (service in services) {
            val check = CheckBox(this)
            check.text = "${service.name ?: ""} ${service.value ?: ""}"
            check.isChecked = service.isSelected
            check.setOnCheckedChangeListener { _, isChecked -> service.isSelected = isChecked }
            servicesParent.addView(check)
        }
        servicesParent.visibility = if (services.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Loads the week's form; the repository takes the week id before the villa id here. A response
     * without a body leaves the form empty and formManager null.
     */
    private fun getForm(idVilla: String, idWeek: String) {
        repository.getWeekForm(idWeek, idVilla, object : ResultCallBack<KTServerResponse<HotelHousesFormWeek>> {
            override fun onResult(value: KTServerResponse<HotelHousesFormWeek>) {
                val form = value.response ?: return
                // Utils.checkShowServiceField on the server's showObservations value decides
                // whether the observations box stays visible.
                observations.visibility = if (Utils.checkShowServiceField(form.showObservations)) View.VISIBLE else View.GONE
                // Each server field is converted to a KTField; a null field list gives an empty
                // form.
                val fields: MutableList<KTField> = form.fields?.map { it.convertToKTField() }?.toMutableList() ?: mutableListOf()
                formManager = KTFormCreatorManager(this@HotelHousesWeekExtraServicesActivity, fields, "|", formParent,
                    {}, {}, {})
                formManager?.repaintFields()
            }
        })
    }

    /**
     * Writes the screen's state onto the shared week and closes with RESULT_OK. Nothing happens
     * without a week, and a form that fails checkFields(true) stops the save before any value on
     * the week is touched.
     */
    private fun save() {
        val mWeek = week ?: return
        if (formManager != null && !formManager!!.checkFields(true)) return
        // The full list, unselected services included, is kept so the next visit can restore every
        // check box.
        mWeek.listExtraServices = services
        // A JSON-style array of the chosen ids only: with ids 3 and 7 checked it is ["3","7"],
        // with none it is [].
        mWeek.serverExtraServices = "[" + services.filter { it.isSelected }.joinToString(",") { "\"${it.id}\"" } + "]"
        // Form answers keyed by IDCampo; with no form manager a null field list is passed.
        mWeek.serverValueForm = KTFormServerResponseManager.getInstance().getValuesForm(formManager?.fields, "IDCampo")
        mWeek.serverValueObservations = observations.text.toString()
        // Set only after validation passed and every value above was stored.
        mWeek.isCompleteForm = true
        setResult(Activity.RESULT_OK)
        finish()
    }
}
