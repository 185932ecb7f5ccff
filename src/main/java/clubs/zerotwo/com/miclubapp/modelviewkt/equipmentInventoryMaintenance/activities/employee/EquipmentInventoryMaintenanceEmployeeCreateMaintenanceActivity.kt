/*
 * Collects one maintenance activity entry from an employee: an activity name, a Si/No answer for
 * whether it was performed, observations, and extra dynamic form fields built from configStep2 of
 * the shared module context. onCreate binds the views, loads the config and ends with
 * startVisuals, which applies labels, hide and mandatory flags and builds the
 * KTFormCreatorManager. The confirm button validates the visible mandatory inputs and the form,
 * builds an EIMMaintenanceItem, stores it on the module context singleton and finishes with
 * RESULT_OK. Photo, file and signature requests from form fields go out through inherited helpers
 * and come back through the override callbacks, which pass the results to the form manager.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMActivitiesPerformedConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMMaintenanceItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories.EquipmentInventoryMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

class EquipmentInventoryMaintenanceEmployeeCreateMaintenanceActivity: KTClubesActivity() {
    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var confirmButton: CardView
    private lateinit var confirmButtonTitle: TextView
    private lateinit var cancelButton: CardView
    private lateinit var cancelButtonTitle: TextView
    private lateinit var headerTitle: TextView

    private lateinit var nameLabel: TextView

    private lateinit var nameField: EditText

    private lateinit var performedHeader: TextView

    private lateinit var performedBtn: RelativeLayout
    private lateinit var performedBtnTitle: TextView

    private lateinit var commentTitle: TextView
    private lateinit var commentEdit: EditText

    private lateinit var parentFieldsLayout: LinearLayout

    private lateinit var nameParent: LinearLayout
    private lateinit var performedParent: LinearLayout
    private lateinit var commentParent: LinearLayout

    private var repository: EquipmentInventoryMaintenanceRepository? = null
    private var mMember: ClubMember? = null

    /**
     * Stays null until the user picks an entry in the options dialog; an id of "1" maps to
     * activityRealized = true when the item is built.
     */
    var selectedBasicOption: BasicOption? = null
    var ktFormManager: KTFormCreatorManager? = null
    private val listOptions: ArrayList<BasicOption> = ArrayList()
    private var moduleContext: EquipmentInventoryMaintenanceEmployeeModuleContext? = null
    private var configStep2: EIMActivitiesPerformedConfig? = null

    /**
     * These six flags are filled by startVisuals and read by the confirm listener; they stay false
     * until startVisuals runs as the last step of onCreate.
     */
    private var hideName = false
    private var hideOption = false
    private var hideComment = false

    private var mandatoryName = false
    private var mandatoryOption = false
    private var mandatoryComment = false

    private val SHOW_SIGNATURE = 77773
    /**
     * Remembers which form field asked for a signature, so the result arriving in onActivityResult
     * can be attached to that field.
     */
    private var fieldSignedCurrent: KTField? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_inventory_maintenance_employee_create_maintenance)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)

        confirmButton = findViewById(R.id.confirmButton)
        confirmButtonTitle = findViewById(R.id.confirmButtonTitle)
        cancelButton = findViewById(R.id.cancelButton)
        cancelButtonTitle = findViewById(R.id.cancelButtonTitle)
        headerTitle = findViewById(R.id.headerTitle)

        nameLabel = findViewById(R.id.nameLabel)

        nameField = findViewById(R.id.nameField)

        performedHeader = findViewById(R.id.performedHeader)

        performedBtn = findViewById(R.id.performedBtn)
        performedBtnTitle = findViewById(R.id.performedBtnTitle)

        commentTitle = findViewById(R.id.commentTitle)
        commentEdit = findViewById(R.id.commentEdit)

        parentFieldsLayout = findViewById(R.id.parentFieldsLayout)

        nameParent = findViewById(R.id.nameParent)
        performedParent = findViewById(R.id.performedParent)
        commentParent = findViewById(R.id.commentParent)

        setLoading(mServiceProgressView)
        setParentViews(parentLayout)
        // This reads the inherited mContext; the local mContext declared below shadows it, so the
        // repository gets the application-level context instead.
        mMember = mContext?.getMemberInfo(null)

        val service = MiClubService.create(this)
        val mContext = ClubApplication.getAndContext()
        repository = EquipmentInventoryMaintenanceRepository(service, mContext)
        moduleContext = EquipmentInventoryMaintenanceEmployeeModuleContext.getInstance()
        configStep2 = moduleContext?.configStep2

        title = getString(R.string.eim_activities_performed)

        setupClubInfo(true, null)

        // Color.parseColor throws IllegalArgumentException if the club color string cannot be
        // parsed.
        confirmButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getColorClub())))
        confirmButtonTitle.text = getString(R.string.continue_text)

        cancelButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getColorClub())))
        cancelButtonTitle.text = getString(R.string.cancel_button)
        cancelButtonTitle.setTextColor(Color.parseColor(getColorClub()))

        // Fills listOptions before the performedBtn listener can run, so the dialog always has the
        // two entries Si (id "1") and No (id "2").
        createMockBasicOptions()

        confirmButton.setOnClickListener {
            // Each check is skipped when its field is hidden, even if the config marks that field
            // as required, because the user could not fill a hidden field.
            if (mandatoryName && !hideName) {
                if (nameField.text == null || nameField.text.isEmpty()) {
                    nameField.error = getString(R.string.empty_field)
                    showDialogResponse(getString(R.string.empty_field) + " " + Utils.getStringText(
                        getString(R.string.eim_activity_name),
                        configStep2?.labelActivityNameField
                    )
                    )
                    return@setOnClickListener
                }
            }
            // This check blocks only when no option has been chosen; choosing No passes it.
            if (mandatoryOption && !hideOption) {
                if (selectedBasicOption == null && selectedBasicOption?.id != "1") {
                    performedBtnTitle.error = getString(R.string.empty_field)
                    showDialogResponse(getString(R.string.empty_field) + " " + Utils.getStringText(
                        getString(R.string.eim_was_the_activity_completed),
                        configStep2?.labelIfPerformedField
                    )
                    )
                    return@setOnClickListener
                }
            }
            val comment = commentEdit.text.toString()
            if (mandatoryComment && !hideComment) {
                if (comment.isEmpty()) {
                    commentEdit.error = getString(R.string.empty_field)
                    showDialogResponse(getString(R.string.empty_field) + " " + Utils.getStringText(
                        getString(R.string.eim_add_observations),
                        configStep2?.labelObservationsField
                    )
                    )
                    return@setOnClickListener
                }
            }

            // A null form manager gives null rather than false here, so validation of the dynamic
            // fields is skipped.
            if (ktFormManager?.checkFields(true) == false) {
                return@setOnClickListener
            }

            // extraFields holds the same list object as the form manager, so the suffix appended
            // below is also visible through the item.
            val item = EIMMaintenanceItem(
                name = nameField.text.toString(),
                activityRealized = selectedBasicOption?.id == "1",
                comments = comment,
                extraFields = ktFormManager?.fields ?: ArrayList()
            )

            val mUniqueId = item.uniqueId

            // APPEND UNIQUE ID
            val fields = ktFormManager?.fields
            // Gives each posted parameter name a per-item suffix, for example a paramSendPost of
            // "photo" becomes "photo_" followed by the uniqueId; fields with a null or empty
            // paramSendPost are left as they are.
            if (!fields.isNullOrEmpty()) {
                ktFormManager!!.fields.forEach {
                    if (!it.paramSendPost.isNullOrEmpty()) {
                        it.paramSendPost = it.paramSendPost + "_" + mUniqueId
                    }
                }
            }

            // The result goes back through the module context singleton and not through an Intent,
            // so the caller has to read maintenanceItem there after RESULT_OK.
            moduleContext?.maintenanceItem = item

            setResult(Activity.RESULT_OK)
            finish()
        }

        cancelButton.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        performedBtn.setOnClickListener {
            if (listOptions.isNotEmpty()) {
                showOptionsList(listOptions)
            }
        }

        startVisuals()
    }

    private fun createMockBasicOptions() {
        listOptions.clear()
        listOptions.add(BasicOption("1", "Si"))
        listOptions.add(BasicOption("2", "No"))
    }

    /**
     * Shows the selected option's name on the button, or the select_option text when nothing has
     * been chosen.
     */
    fun updateData() {
        val title = selectedBasicOption?.name ?: getString(R.string.select_option)
        performedBtnTitle.text = title
    }

    private fun startVisuals() {
        headerTitle.text = getString(R.string.eim_activities_performed)

        nameLabel.text = Utils.getStringText(
            getString(R.string.eim_activity_name),
            configStep2?.labelActivityNameField
        )

        performedHeader.text = Utils.getStringText(
            getString(R.string.eim_was_the_activity_completed),
            configStep2?.labelIfPerformedField
        )

        commentTitle.text = Utils.getStringText(
            getString(R.string.eim_add_observations),
            configStep2?.labelObservationsField
        )

        // The hide and required flags all go through Utils.checkShowServiceField; when configStep2
        // is null each call gets null.
        hideName = Utils.checkShowServiceField(configStep2?.hideActivityNameField)
        hideOption = Utils.checkShowServiceField(configStep2?.hideIfPerformedField)
        hideComment = Utils.checkShowServiceField(configStep2?.hideObservationsField)

        nameParent.visibility = if (hideName) View.GONE else View.VISIBLE
        performedParent.visibility = if (hideOption) View.GONE else View.VISIBLE
        commentParent.visibility = if (hideComment) View.GONE else View.VISIBLE

        mandatoryName = Utils.checkShowServiceField(configStep2?.activityNameFieldRequired)
        mandatoryOption = Utils.checkShowServiceField(configStep2?.ifPerformedFieldRequired)
        mandatoryComment = Utils.checkShowServiceField(configStep2?.observationsFieldRequired)

        // An empty list still reaches setupForm's non-null branch, so a form manager always exists
        // after startVisuals, even when there are no extra fields.
        val list = arrayListOf<KTField>()
        if (configStep2?.fields != null) {
            configStep2?.fields!!.forEach {
                list.add(it.convertToKTField())
            }
        }
        setupForm(list)
    }

    /**
     * Clears any earlier error on the button, then opens a single-choice dialog with the current
     * selection preselected.
     */
    private fun showOptionsList(listData: List<BasicOption>) {
        performedBtnTitle.error = null
        if (listData.isEmpty()) {
            return
        }
        val listElements = arrayListOf<String>()
        // This is the index in listData of the current selection, or 0 when nothing is selected;
        // for example, with No chosen it becomes 1.
        var selectedItem = 0
        listData.forEach { option ->
            if (option.name.isNotEmpty()) {
                listElements.add(option.name)
            }
            if (selectedBasicOption != null && option.id.equals(selectedBasicOption?.id)) {
                selectedItem = listData.indexOf(option)
            }
        }
        // The names are copied into a String array because the dialog helper takes an array.
        val singleOption = Array(listElements.size) { "" }
        listElements.toArray(singleOption)
        showListChoiceDialog(
            singleOption,
            selectedItem,
            getString(R.string.select_option),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    if (listData.isNotEmpty()) {
                        // posSelected is used directly as an index into listData, and then the
                        // button title is refreshed.
                        selectedBasicOption = listData[posSelected]
                        this@EquipmentInventoryMaintenanceEmployeeCreateMaintenanceActivity.updateData()
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Holds one choice for the performed question, an id that is compared with "1" and a display
     * name.
     */
    data class BasicOption(
        val id: String,
        val name: String
    )

    /**
     * Copies the incoming list so the form manager owns its own list. It passes "|" as a
     * separator, the parent layout to draw into, and callbacks for camera, file or image picking,
     * and signatures.
     */
    private fun setupForm(data: List<KTField>?) {
        if (data != null) {
            val clone = ArrayList<KTField>()
            clone.addAll(data)

            ktFormManager = KTFormCreatorManager(
                this,
                clone,
                "|",
                parentFieldsLayout,
                this::takePictureListener,
                this::setDialogSelectFileOrImageListener,
                this::showIntentSigned
            )

            ktFormManager!!.repaintFields()
        } else ktFormManager?.let {
            it.fields = ArrayList()
            ktFormManager!!.repaintFields()
        }
    }

    /**
     * Resets both request parameters to 0 before the picker starts. The field id must be non-null
     * and parse as an Int, or this throws.
     */
    private fun takePictureListener(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        takePictureNew(field.id!!.toInt())
    }

    private fun setDialogSelectFileOrImageListener(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        setDialogSelectFileOrImage(field.id!!.toInt())
    }

    /**
     * Utils.getSignatureActivity must return an Intent here, because the !! throws on null; the
     * request code is checked again in onActivityResult.
     */
    private fun showIntentSigned(field: KTField) {
        fieldSignedCurrent = field
        val intent = Utils.getSignatureActivity(this)
        startActivityForResult(intent!!, SHOW_SIGNATURE)
    }

    /**
     * Forwards the image only while a photo or file request parameter is nonzero and both the
     * manager and the image exist.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (paramPhotoRequested != 0 || paramFileRequested != 0) {
            if (ktFormManager != null && cameraPhoto != null) {
                ktFormManager!!.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
            }
        }
    }

    /**
     * A file is delivered only when a file request parameter is set; a photo-only request does not
     * take files.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        if (file != null && paramFileRequested != 0) {
            ktFormManager?.setFileSelected(file, paramFileRequested)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful signature results are handled; the path comes from the
        // "PARAM_PATH_IMAGE" extra, and a null path is still passed on with the stored field.
        if (resultCode == Activity.RESULT_OK && requestCode == SHOW_SIGNATURE) {
            val path = data?.getStringExtra("PARAM_PATH_IMAGE")
            ktFormManager?.setPathSignatureSelected(path, fieldSignedCurrent)
        }
    }
}
