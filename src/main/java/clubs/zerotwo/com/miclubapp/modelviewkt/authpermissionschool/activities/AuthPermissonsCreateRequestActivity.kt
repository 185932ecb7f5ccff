/*
 * Builds and sends a request for the kind, category and user held in the shared
 * AuthPermissionsSchoolModuleContext. On start it loads the kind's form, which sets the title,
 * shows the date, hour and address pickers the form asks for, and hands its questions to the base
 * form. The pickers fill date, hour and addressId. The address list also offers adding a new
 * address, and a saved one reopens the list. Sending checks the form fields first, then posts
 * everything and closes with RESULT_OK on success.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolAddress
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import java.util.Locale

/**
 * Creates a request of the kind chosen in the request screen for the chosen user: its form, and
 * the date, hour and address the kind asks for. A request sent returns RESULT_OK.
 */
class AuthPermissonsCreateRequestActivity : KTClubFormActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var titleText: TextView
    private lateinit var dateText: TextView
    private lateinit var hourText: TextView
    private lateinit var addressText: TextView
    private lateinit var sendButton: Button
    private var repository: AuthPermissionsSchoolRepository? = null
    /**
     * The loaded form; it is null until getRequest succeeds, and send does nothing while it is
     * null.
     */
    private var request: AuthPermissionsSchoolRequest? = null
    private var addresses: List<AuthPermissionsSchoolAddress> = emptyList()
    /**
     * date, hour and addressId start empty and are sent as empty strings when their picker was
     * never used or is hidden.
     */
    private var date = ""
    private var hour = ""
    private var addressId = ""
    /**
     * Request code that ties the new address screen to onActivityResult.
     */
    private val REQUEST_NEW_ADDRESS = 81113

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_auth_permissions_create_request)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        titleText = findViewById(R.id.titleText)
        dateText = findViewById(R.id.dateText)
        hourText = findViewById(R.id.hourText)
        addressText = findViewById(R.id.addressText)
        sendButton = findViewById(R.id.sendButton)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setParentFields(findViewById<LinearLayout>(R.id.parentFieldsLayout))
        setupClubInfo(true, null)
        wildCardSeparator = "|"
        repository = AuthPermissionsSchoolRepository(MiClubService.create(this), applicationContext)

        dateText.setOnClickListener { pickDate() }
        hourText.setOnClickListener { pickHour() }
        addressText.setOnClickListener { pickAddress() }
        sendButton.setOnClickListener { send() }
        // Loads the form once the views and repository exist, since its result writes to them.
        getRequest()
    }

    private fun context() = AuthPermissionsSchoolModuleContext.getInstance()

    private fun getRequest() {
        // Without a chosen kind or category nothing is loaded, so the form stays empty and send
        // does nothing.
        val typeId = context().optionTypeSelected?.id ?: return
        val categoryId = context().categorySelected?.id ?: return
        showLoading(true)
        repository?.getRequestDetail(typeId, categoryId, object : ResultCallBack<KTServerResponse<AuthPermissionsSchoolRequest>> {
            override fun onResult(value: KTServerResponse<AuthPermissionsSchoolRequest>) {
                showLoading(false)
                if (value.success && value.response != null) {
                    val form = value.response!!
                    request = form
                    title = form.name ?: ""
                    titleText.text = form.description
                    // Each of the form's askDate, askHour and askAddress flags decides, through
                    // Utils.checkShowServiceField, whether its picker is shown.
                    dateText.visibility = if (Utils.checkShowServiceField(form.askDate)) View.VISIBLE else View.GONE
                    hourText.visibility = if (Utils.checkShowServiceField(form.askHour)) View.VISIBLE else View.GONE
                    addressText.visibility = if (Utils.checkShowServiceField(form.askAddress)) View.VISIBLE else View.GONE
                    // Each form question becomes a visual field for the base form; a form with no
                    // questions sets an empty list, and the fields are repainted after being set.
                    setFields(form.fields?.map { it.toVisualField() } ?: emptyList())
                    repaintFields()
                } else {
                    showDialogResponse(value.message)
                }
            }
        })
    }

    private fun pickDate() {
        showTimePickerDialog(object : DateDialogFragmentListener {
            override fun onDateSelected(year: Int, month: Int, day: Int) {
                // The month is shifted by one before formatting, and Locale.US keeps the digits
                // ASCII: year 5, month 0, day 3 gives 0005-01-03.
                date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                dateText.text = date
            }
        })
    }

    private fun pickHour() {
        showHourPickerDialog(object : TimeDialogFragmentListener {
            override fun onHourSelected(hourOfDay: Int, minute: Int) {
                // Seconds are always zero: 9 and 5 give 09:05:00.
                hour = String.format(Locale.US, "%02d:%02d:00", hourOfDay, minute)
                hourText.text = hour
            }
        })
    }

    private fun pickAddress() {
        val typeId = context().optionTypeSelected?.id ?: return
        val categoryId = context().categorySelected?.id ?: return
        showLoading(true)
        repository?.getAddress(typeId, categoryId, object : ResultCallBack<KTServerResponse<MutableList<AuthPermissionsSchoolAddress>>> {
            override fun onResult(value: KTServerResponse<MutableList<AuthPermissionsSchoolAddress>>) {
                showLoading(false)
                // The list is replaced before the success check, so a failed call keeps whatever
                // list the response carried, or an empty one.
                addresses = value.response ?: emptyList()
                if (!value.success) {
                    showDialogResponse(value.message)
                    return
                }
                // The last option adds a new address; once saved, the list opens again with it.
                val options = (addresses.map { it.address ?: "" } + getString(R.string.auth_permissions_new_address)).toTypedArray()
                showListChoiceDialog(options, 0, getString(R.string.select), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                        // The new address option sits right after the addresses, so its position
                        // equals addresses.size: with two addresses, positions 0 and 1 pick them
                        // and 2 opens the new address screen.
                        if (posSelected == addresses.size) {
                            startActivityForResult(Intent(this@AuthPermissonsCreateRequestActivity, AuthPermissionsNewAddressActivity::class.java), REQUEST_NEW_ADDRESS)
                            return
                        }
                        addressId = addresses[posSelected].id ?: ""
                        addressText.text = choiceSelected
                    }

                    override fun onCancel() {}
                })
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_NEW_ADDRESS && resultCode == Activity.RESULT_OK) {
            // Only a saved address reloads the addresses and reopens the picker; a cancelled new
            // address screen leaves the current choice as it was.
            pickAddress()
        }
    }

    private fun send() {
        val form = request ?: return
        // The base form checks its fields before anything is sent; a failed check stops here.
        if (!checkFields(true)) return
        showLoading(true)
        // Sends the form's id, the category, the chosen user, the picked date, an empty string in
        // the fifth position, then hour, addressId and the base form's fields.
        repository?.setDynamicRegisterForm(form.id ?: "", context().categorySelected?.id ?: "", context().userSelected?.id ?: "",
            date, "", hour, addressId, fields, object : ResultCallBack<KTServerResponse<Any?>> {
                override fun onResult(value: KTServerResponse<Any?>) {
                    showLoading(false)
                    if (value.success) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        showDialogResponse(value.message)
                    }
                }
            })
    }
}
