/*
 * Shows the chosen week, its express extra services and the express form, then sends everything as
 * one express request. onCreate starts two independent requests. One fills servicesParent with
 * check boxes that write into the services list. The other builds a KTFormCreatorManager in
 * formParent. sendRequest() validates the form, copies the selections, answers and observations
 * onto the shared selectedWeek and passes that week object to the repository. Unlike the week
 * extra services screen, earlier choices on the week are not restored and the week is not marked
 * complete.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.express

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
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesExtraService
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesFormWeek
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormServerResponseManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Confirms an express request for the week chosen (the module's selectedWeek): its dates, the
 * express extra services, form and observations. Confirming sends the request; its confirmation
 * message's OK returns RESULT_OK.
 */
class HotelHousesExpressSummaryActivity : KTClubesActivity() {

    private lateinit var servicesParent: LinearLayout
    private lateinit var formParent: LinearLayout
    private lateinit var observations: EditText
    private lateinit var repository: HotelHousesRepository
    /**
     * Null until the form response has a body; while null, sendRequest() skips validation and
     * sends no form values.
     */
    private var formManager: KTFormCreatorManager? = null
    /**
     * Services offered for express requests; isSelected follows the check boxes.
     */
    private val services = mutableListOf<HotelHousesExtraService>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_express_summary)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        parentClubLayout = parentLayout
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        servicesParent = findViewById(R.id.servicesParent)
        formParent = findViewById(R.id.formParent)
        observations = findViewById(R.id.observations)
        setupClubInfo(true, null)

        val moduleContext = HotelHousesModuleContext.getInstance()
        // Read once for the dates and ids; sendRequest() reads selectedWeek again when tapped.
        val week = moduleContext.selectedWeek
        findViewById<TextView>(R.id.headerText).text = Utils.getStringText("", moduleContext.configuration?.labelIntroConfirmExpress)
        findViewById<TextView>(R.id.weekText).text = "${week?.startDate} - ${week?.endDate}"

        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        findViewById<Button>(R.id.continueBtn).setOnClickListener { sendRequest() }

        // Missing ids are sent as empty strings.
        val idVilla = moduleContext.villaSelected?.id ?: ""
        val idWeek = week?.id ?: ""
        // Neither of these two requests shows the loading indicator, and their callbacks can
        // arrive in either order.
        repository.getListExtraServicesExpress(idVilla, idWeek, object : ResultCallBack<KTServerResponse<List<HotelHousesExtraService>>> {
            override fun onResult(value: KTServerResponse<List<HotelHousesExtraService>>) {
                // The list is replaced by the response; a null body leaves no services.
                services.clear()
                value.response?.let { services.addAll(it) }
                servicesParent.removeAllViews()
                for (service in services) {
                    // The activity is named explicitly because this, inside the callback object,
                    // is the callback.
                    val check = CheckBox(this@HotelHousesExpressSummaryActivity)
                    check.text = "${service.name ?: ""} ${service.value ?: ""}"
                    // Boxes start unchecked, matching isSelected's default of false, and each box
                    // then writes to its own service.
                    check.setOnCheckedChangeListener { _, isChecked -> service.isSelected = isChecked }
                    servicesParent.addView(check)
                }
            }
        })
        // Week id comes before villa id in this call. A response without a body leaves formManager
        // null.
        repository.getWeekFormExpress(idWeek, idVilla, object : ResultCallBack<KTServerResponse<HotelHousesFormWeek>> {
            override fun onResult(value: KTServerResponse<HotelHousesFormWeek>) {
                val form = value.response ?: return
                // Utils.checkShowServiceField on showObservations decides whether the observations
                // box is shown.
                observations.visibility = if (Utils.checkShowServiceField(form.showObservations)) View.VISIBLE else View.GONE
                val fields: MutableList<KTField> = form.fields?.map { it.convertToKTField() }?.toMutableList() ?: mutableListOf()
                formManager = KTFormCreatorManager(this@HotelHousesExpressSummaryActivity, fields, "|", formParent, {}, {}, {})
                formManager?.repaintFields()
            }
        })
    }

    /**
     * Validates, records the screen's values on the shared week and sends the express request.
     * Without a selected week nothing happens; a failing checkFields(true) stops before the week
     * is changed.
     */
    private fun sendRequest() {
        val moduleContext = HotelHousesModuleContext.getInstance()
        val week = moduleContext.selectedWeek ?: return
        if (formManager != null && !formManager!!.checkFields(true)) return
        // These writes happen before the request, so they stay on the week even when the server
        // refuses it.
        week.listExtraServices = services
        // Only checked services, as a JSON-style array of ids: ids 4 and 9 give ["4","9"], none
        // gives [].
        week.serverExtraServices = "[" + services.filter { it.isSelected }.joinToString(",") { "\"${it.id}\"" } + "]"
        // Form answers keyed by IDCampo; a null field list is passed when there is no form.
        week.serverValueForm = KTFormServerResponseManager.getInstance().getValuesForm(formManager?.fields, "IDCampo")
        week.serverValueObservations = observations.text.toString()

        showLoading(true)
        // The whole week object goes with the request, carrying the values set above.
        repository.setReservationExpress(moduleContext.villaSelected?.id ?: "", week.id, week, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // Dialog text from Utils.getStringText, given the server message (empty when
                    // null) and the configured express confirmation.
                    val message = Utils.getStringText(value.message ?: "", moduleContext.configuration?.messageConfirmationExpress)
                    showMessageOneButton(message, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            // RESULT_OK is set only from the dialog's OK button.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }

                        override fun doButtonNegative() {}
                    }, false)
                } else {
                    // A failure without a message shows nothing and the screen stays open.
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }
}
