/*
 * One activity serves three forms, chosen by the PARAM_MODE extra. onCreate reads the extras,
 * shows only the fixed inputs that mode uses, and calls getForm, which asks
 * EquipmentMaintenanceRepository for the mode's form. The reply sets the input hints and passes
 * the form's extra fields to a KTFormCreatorManager that draws them into parentFieldsLayout. send
 * checks the name, the status in control mode and the manager's fields, then posts through the
 * mode's repository method and finishes with RESULT_OK on success. Photos, files and signatures
 * picked for form fields come back through the base-class hooks and onActivityResult and are
 * handed to the same manager.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceCreateForm
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceRegisterControlForm
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceRegisterIncidenceForm
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceStatus
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories.EquipmentMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The equipment maintenance forms: create an equipment of a category (name, model, description),
 * report an incidence (who reports, date) or register a maintenance control (who registers, date,
 * the state the equipment is left in), each with the extra fields its form asks for. Returns
 * RESULT_OK once the server stored it.
 */
class EquipmentMaintenanceFormActivity : KTClubesActivity() {

    /**
     * These extra keys are also read by EquipmentMaintenanceHistoryActivity. In getForm and send,
     * any mode other than MODE_CREATE or MODE_INCIDENCE falls into the else branch and is treated
     * as control.
     */
    companion object {
        const val PARAM_MODE = "PARAM_MODE"
        const val PARAM_CATEGORY = "PARAM_CATEGORY"
        const val PARAM_EQUIPMENT = "PARAM_EQUIPMENT"
        const val PARAM_TITLE = "PARAM_TITLE"
        const val MODE_CREATE = 0
        const val MODE_INCIDENCE = 1
        const val MODE_CONTROL = 2
    }

    private lateinit var nameText: EditText
    private lateinit var modelText: EditText
    private lateinit var descriptionText: EditText
    private lateinit var dateButton: Button
    private lateinit var statusButton: Button
    private lateinit var parentFieldsLayout: LinearLayout

    private lateinit var repository: EquipmentMaintenanceRepository
    /**
     * If the intent has no PARAM_MODE the screen is the create form; missing category or equipment
     * ids become "".
     */
    private var mode = MODE_CREATE
    private var idCategory = ""
    private var idEquipment = ""
    /**
     * Holds the date as yyyy-MM-dd. It is sent only in incidence and control modes, and only
     * chooseDate changes it after onCreate.
     */
    private var dateStr = ""
    private var statusOptions: List<EquipmentMaintenanceStatus> = emptyList()
    /**
     * Stays null until a status is picked in chooseStatus; send refuses to post a control while it
     * is null.
     */
    private var status: EquipmentMaintenanceStatus? = null
    /**
     * Null until the form reply arrives. Before that, send's checkFields test compares null with
     * false, so the check is skipped and the fields are sent as null.
     */
    private var formManager: KTFormCreatorManager? = null
    /**
     * Remembers which field asked for a signature, from the moment the signature screen is
     * launched until onActivityResult hands the result to the manager.
     */
    private var fieldSignedCurrent: KTField? = null
    /**
     * Request code that lets onActivityResult tell the signature result apart from other results.
     */
    private val SHOW_SIGNATURE = 23901

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_maintenance_form)
        super.onCreate(savedInstanceState)

        val parentLayout = findViewById<ViewGroup>(R.id.parentLayout)
        parentViews = parentLayout
        parentClubLayout = parentLayout
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        nameText = findViewById(R.id.nameText)
        modelText = findViewById(R.id.modelText)
        descriptionText = findViewById(R.id.descriptionText)
        dateButton = findViewById(R.id.dateButton)
        statusButton = findViewById(R.id.statusButton)
        parentFieldsLayout = findViewById(R.id.parentFieldsLayout)
        setupClubInfo(true, null)

        mode = intent.getIntExtra(PARAM_MODE, MODE_CREATE)
        idCategory = intent.getStringExtra(PARAM_CATEGORY) ?: ""
        idEquipment = intent.getStringExtra(PARAM_EQUIPMENT) ?: ""
        intent.getStringExtra(PARAM_TITLE)?.let { title = it }

        // Visible inputs per mode: create shows name, model and description; incidence shows name
        // and date; control shows name, date and the status button.
        modelText.visibility = if (mode == MODE_CREATE) View.VISIBLE else View.GONE
        descriptionText.visibility = if (mode == MODE_CREATE) View.VISIBLE else View.GONE
        dateButton.visibility = if (mode == MODE_CREATE) View.GONE else View.VISIBLE
        statusButton.visibility = if (mode == MODE_CONTROL) View.VISIBLE else View.GONE

        // The date starts as today's date. Locale.US keeps the digits and pattern the same
        // whatever the device language.
        dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
        dateButton.text = dateStr
        dateButton.setOnClickListener { chooseDate() }
        statusButton.setOnClickListener { chooseStatus() }
        findViewById<Button>(R.id.sendButton).setOnClickListener { send() }

        repository = EquipmentMaintenanceRepository(MiClubService.create(this), ClubApplication.getAndContext())
        getForm()
    }

    private fun getForm() {
        // Every getForm callback turns the loading indicator off first, whether or not the form
        // arrived.
        showLoading(true)
        when (mode) {
            MODE_CREATE -> repository.getCreateEquipmentForm(idCategory, object : ResultCallBack<KTServerResponse<EquipmentMaintenanceCreateForm>> {
                override fun onResult(value: KTServerResponse<EquipmentMaintenanceCreateForm>) {
                    showLoading(false)
                    // With a response, the hints are set and the fields are drawn. Without one,
                    // the server message is shown. If both are null, nothing but hiding the loader
                    // happens.
                    value.response?.let {
                        nameText.hint = it.labelName
                        modelText.hint = it.labelModel
                        descriptionText.hint = it.labelDescription
                        setupForm(it.convertToKTFields())
                    } ?: value.message?.let { showDialogResponse(it) }
                }
            })
            MODE_INCIDENCE -> repository.getRegisterIncidenceForm(idCategory, idEquipment, object : ResultCallBack<KTServerResponse<EquipmentMaintenanceRegisterIncidenceForm>> {
                override fun onResult(value: KTServerResponse<EquipmentMaintenanceRegisterIncidenceForm>) {
                    showLoading(false)
                    value.response?.let {
                        nameText.hint = it.labelHeaderNameRegister
                        setupForm(it.convertToKTFields())
                    } ?: value.message?.let { showDialogResponse(it) }
                }
            })
            else -> repository.getRegisterControlForm(idCategory, idEquipment, object : ResultCallBack<KTServerResponse<EquipmentMaintenanceRegisterControlForm>> {
                override fun onResult(value: KTServerResponse<EquipmentMaintenanceRegisterControlForm>) {
                    showLoading(false)
                    value.response?.let {
                        nameText.hint = it.labelHeaderNameRegister
                        // The status header replaces the button text only when it is present. A
                        // null fieldsStatus leaves statusOptions empty; chooseStatus then does
                        // nothing, status stays null and send stops at the status check.
                        it.labelHeaderStatus?.let { label -> statusButton.text = label }
                        statusOptions = it.fieldsStatus ?: emptyList()
                        setupForm(it.convertToKTFields())
                    } ?: value.message?.let { showDialogResponse(it) }
                }
            })
        }
    }

    /**
     * The three lambdas handle a photo, a file and a signature request from a field. The photo and
     * file ones clear both request markers and then pass the field id parsed as Int, so the field
     * id must be a non-null numeric string or toInt throws. setCurrentPhotoTakePath and
     * setCurrentFile ignore results while the markers are 0.
     */
    private fun setupForm(fields: List<KTField>?) {
        formManager = KTFormCreatorManager(this, (fields ?: emptyList()).toMutableList(), "|", parentFieldsLayout,
            { field -> paramPhotoRequested = 0; paramFileRequested = 0; takePictureNew(field.id!!.toInt()) },
            { field -> paramPhotoRequested = 0; paramFileRequested = 0; setDialogSelectFileOrImage(field.id!!.toInt()) },
            { field -> fieldSignedCurrent = field; startActivityForResult(Utils.getSignatureActivity(this)!!, SHOW_SIGNATURE) })
        formManager?.repaintFields()
    }

    /**
     * The picker's month is zero-based, hence month + 1. With %02d padding, month index 2 and day
     * 7 become "-03-07".
     */
    private fun chooseDate() {
        showTimePickerDialog(object : DateDialogFragmentListener {
            override fun onDateSelected(year: Int, month: Int, day: Int) {
                dateStr = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                dateButton.text = dateStr
            }
        })
    }

    /**
     * The names array is built in the same order as statusOptions, so the picked index maps
     * straight back to its status; a null name shows as "" and index 0 starts preselected.
     */
    private fun chooseStatus() {
        if (statusOptions.isEmpty()) return
        showListChoiceDialog(statusOptions.map { it.name ?: "" }.toTypedArray(), 0, getString(R.string.select),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(item: String?, index: Int) {
                    status = statusOptions[index]
                    statusButton.text = statusOptions[index].name
                }

                override fun onCancel() {}
            })
    }

    /**
     * The checks run in this order and each one stops the send: empty name (error set on
     * nameText), control mode with no status (dialog), then the manager's field check. The loader
     * only appears once all of them pass.
     */
    private fun send() {
        val name = nameText.text.toString()
        if (name.isEmpty()) {
            nameText.error = getString(R.string.empty_field)
            return
        }
        if (mode == MODE_CONTROL && status == null) {
            // The message uses the button's current text, which at this point is the status header
            // label or the layout's default text.
            showDialogResponse(getString(R.string.empty_field) + ": " + statusButton.text)
            return
        }
        if (formManager?.checkFields(true) == false) return
        val callback = object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                // On success the screen closes with RESULT_OK so the caller can reload. On failure
                // the form stays open with the server message shown, if there is one.
                if (value.success) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
            }
        }
        showLoading(true)
        val fields = formManager?.fields
        when (mode) {
            // Create sends the model and description text as typed, empty strings included.
            // Incidence and control send dateStr. Control sends the chosen status id, or "" when
            // that id is null.
            MODE_CREATE -> repository.setCreateEquipmentForm(idCategory, name, modelText.text.toString(), descriptionText.text.toString(), null, fields, callback)
            MODE_INCIDENCE -> repository.setRegisterIncidenceForm(idCategory, idEquipment, name, dateStr, fields, callback)
            else -> repository.setRegisterControlForm(idCategory, idEquipment, name, dateStr, status?.id ?: "", fields, callback)
        }
    }

    /**
     * A photo is forwarded only while a field has a photo or file request pending, along with both
     * markers so the manager can tell which field asked.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (cameraPhoto != null && (paramPhotoRequested != 0 || paramFileRequested != 0)) {
            formManager?.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
        }
    }

    /**
     * A chosen file is forwarded only when a field has a file request pending.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        if (file != null && paramFileRequested != 0) {
            formManager?.setFileSelected(file, paramFileRequested)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled signature screens are ignored. On RESULT_OK the image path in
        // PARAM_PATH_IMAGE, which may be null, goes to the field saved in fieldSignedCurrent.
        if (resultCode == Activity.RESULT_OK && requestCode == SHOW_SIGNATURE) {
            formManager?.setPathSignatureSelected(data?.getStringExtra("PARAM_PATH_IMAGE"), fieldSignedCurrent)
        }
    }
}
