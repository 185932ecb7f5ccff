/*
 * Drives the first step of an employee maintenance registration form: a name field, a date button,
 * a maintenance-type picker and a list of dynamic fields, all configured from the module context's
 * step-1 config. onCreateView binds the views and wires the listeners, then init() loads the
 * config and the host activity's shared form model, applies labels and visibility, builds the
 * dynamic form and, in the edit flow, pre-fills every input. Picks are kept in selectedDateStr and
 * selectedType and shown through updateData(). The confirm button validates, copies the values
 * into the form model and asks the host activity to advance to step 2. Camera, file and signature
 * results come back through the overridden callbacks into the form manager.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.registerFragments

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeRegisterActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterFormModel
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterGeneralInfoConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterGeneralInfoConfigType
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

/**
 * The host activity must be EquipmentInventoryMaintenanceEmployeeRegisterActivity, because init()
 * and the confirm button cast activity to that type.
 */
class EIMRegisterFormStep1Fragment : KTBaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = EIMRegisterFormStep1Fragment().apply {
            // An empty Bundle is attached, so arguments is non-null even though this fragment
            // reads no values from it.
            arguments = Bundle()
        }
    }

    private lateinit var parentLayout: ViewGroup
    private lateinit var nameParent: LinearLayout
    private lateinit var nameLabel: TextView
    private lateinit var nameField: EditText
    private lateinit var dateParent: LinearLayout
    private lateinit var dateHeader: TextView
    private lateinit var dateBtn: RelativeLayout
    private lateinit var dateBtnTitle: TextView
    private lateinit var dateIcon: ImageView
    private lateinit var typeParent: LinearLayout
    private lateinit var typeHeader: TextView
    private lateinit var typeBtn: RelativeLayout
    private lateinit var typeBtnTitle: TextView
    private lateinit var typeIcon: ImageView
    private lateinit var parentFormLayout: LinearLayout
    private lateinit var confirmButton: CardView
    private lateinit var headerTitle: TextView
    private lateinit var confirmButtonTitle: TextView

    /**
     * Stays null when the step-1 config has no dynamic fields, so every use goes through ?. and
     * validateStep1 then treats the extra fields as valid.
     */
    var ktFormManager: KTFormCreatorManager? = null
    private var moduleContext: EquipmentInventoryMaintenanceEmployeeModuleContext? = null
    private var configStep1: EIMRegisterGeneralInfoConfig? = null
    private var currentFlow: EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType =
        EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType.CREATE

    var selectedType: EIMRegisterGeneralInfoConfigType? = null
    private var selectedDateStr: String? = null
    /**
     * The hide and mandatory flags are set once in setupInitialVisuals. validateStep1 skips the
     * mandatory check for any field that is hidden.
     */
    private var hideName = false
    private var hideDate = false
    private var hideType = false
    private var mandatoryName = false
    private var mandatoryDate = false
    private var mandatoryType = false

    /**
     * Assigned in init() from the host activity. It must be set before any listener or
     * preChargeData writes to it, or an uninitialized-property exception follows.
     */
    lateinit var formModel: EIMRegisterFormModel

    /**
     * Remembers which signature field started the signature activity, so onActivityResult can
     * route the returned image back to that field.
     */
    private var fieldSignedCurrent: KTField? = null
    /**
     * Request code sent with startActivityForResult for the signature screen and matched again in
     * onActivityResult.
     */
    private val SHOW_SIGNATURE = 77771

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view =
            inflater.inflate(R.layout.activity_fragment_eim_first_step, container, false)

        parentLayout = view.findViewById(R.id.parentLayout)
        nameParent = view.findViewById(R.id.nameParent)
        nameLabel = view.findViewById(R.id.nameLabel)
        nameField = view.findViewById(R.id.nameField)
        dateParent = view.findViewById(R.id.dateParent)
        dateHeader = view.findViewById(R.id.dateHeader)
        dateBtn = view.findViewById(R.id.dateBtn)
        dateBtnTitle = view.findViewById(R.id.dateBtnTitle)
        dateIcon = view.findViewById(R.id.dateIcon)
        typeParent = view.findViewById(R.id.typeParent)
        typeHeader = view.findViewById(R.id.typeHeader)
        typeBtn = view.findViewById(R.id.typeRelative)
        typeBtnTitle = view.findViewById(R.id.typeBtnTitle)
        typeIcon = view.findViewById(R.id.typeIcon)
        parentFormLayout = view.findViewById(R.id.parentFieldsLayout)
        confirmButton = view.findViewById(R.id.confirmButton)
        headerTitle = view.findViewById(R.id.headerTitle)
        confirmButtonTitle = view.findViewById(R.id.confirmButtonTitle)

        dateBtn.setOnClickListener {
            dateBtnTitle.error = null

            // The callback turns the picked year, month and day into a string. It stores that
            // string both locally and in formModel straight away, so the form model holds the date
            // even if the user never presses confirm.
            showTimePickerDialog { year, month, day ->
                selectedDateStr = getStringDateFormat(year, month, day)

                formModel.generalInfo.dateStr = selectedDateStr
                updateData()
            }
        }

        // Does nothing when the config or its option list is null. An empty list is handled inside
        // showOptionsList.
        typeBtn.setOnClickListener {
            configStep1?.maintenanceTypeFieldOptions?.let {
                showOptionsList(it)
            }
        }

        confirmButton.setOnClickListener {
            // Stops on the first failed check. Nothing is written to formModel and the step does
            // not change.
            if (!validateStep1())
                return@setOnClickListener

            // The values are copied into the shared model before setFormServer() runs, so the host
            // activity sees this step's current input.
            formModel.generalInfo.name = nameField.text.toString()
            formModel.generalInfo.dateStr = selectedDateStr
            formModel.generalInfo.selectedType = selectedType
            formModel.generalInfo.extraFields = ktFormManager?.fields

            (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).setFormServer()
            (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).showStep(
                2
            )
        }

        // Runs after the listeners are attached. The listeners read config and formModel only when
        // clicked, by which time init() has set both.
        init()

        return view
    }

    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setupClubInfo()

        moduleContext = EquipmentInventoryMaintenanceEmployeeModuleContext.getInstance()

        // Reads the host's model instead of building a new one, so later steps see the values this
        // step writes.
        formModel =
            (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).getFormModel()
        configStep1 = moduleContext?.configStep1
        currentFlow =
            moduleContext?.currentFlow
                ?: EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType.CREATE

        confirmButton.setBackgroundTintList(
            ColorStateList.valueOf(
                Color.parseColor(
                    getColorClub()
                )
            )
        )
        // Steps 1 and 2 below must run in this order: setupForm creates ktFormManager and its
        // fields, and preChargeData then copies saved values into those fields, so running it
        // first would leave dynamic fields empty.
        confirmButtonTitle.text = getString(R.string.continue_text)

        setupInitialVisuals()
        setupForm()

        if (currentFlow == EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType.EDIT) {
            preChargeData()
        }
    }

    private fun setupInitialVisuals() {
        val title1Str = getString(R.string.eim_general_information)
        val title2Str = getString(R.string.eim_complete_all_the_information_to_continue)
        val builder = SpannableStringBuilder()
        // title1Str is appended first, so indexBold is 0 and the bold span covers exactly the
        // first line. For a 20-character title, characters 0 to 20 are bold and the subtitle after
        // the newline stays normal.
        builder.append(title1Str).append("\n").append(title2Str)
        val finalStr: CharSequence = builder

        val indexBold = finalStr.indexOf(title1Str)
        val endIndex = indexBold + title1Str.length

        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            indexBold,
            endIndex,
            0
        )
        headerTitle.text = finalStr

        // Each label is built by Utils.getStringText from the default resource string and the
        // matching configured label. validateStep1 builds the same text again for its error
        // messages.
        nameLabel.text = Utils.getStringText(
            getString(R.string.eim_maintenance_name),
            configStep1?.labelMaintenanceNameField
        )
        dateHeader.text = Utils.getStringText(
            getString(R.string.eim_maintenance_date),
            configStep1?.labelMaintenanceDateField
        )
        typeHeader.text = Utils.getStringText(
            getString(R.string.eim_maintenance_type),
            configStep1?.labelMaintenanceTypeField
        )

        // With a null config, every flag is computed from null values, so each field's visibility
        // and requirement depend on how checkShowServiceField treats null.
        hideName = Utils.checkShowServiceField(configStep1?.hideMaintenanceNameField)
        hideDate = Utils.checkShowServiceField(configStep1?.hideMaintenanceDateField)
        hideType = Utils.checkShowServiceField(configStep1?.hideMaintenanceTypeField)

        nameParent.visibility = if (hideName) View.GONE else View.VISIBLE
        dateParent.visibility = if (hideDate) View.GONE else View.VISIBLE
        typeParent.visibility = if (hideType) View.GONE else View.VISIBLE

        mandatoryName = Utils.checkShowServiceField(configStep1?.maintenanceNameFieldRequired)
        mandatoryDate = Utils.checkShowServiceField(configStep1?.maintenanceDateFieldRequired)
        mandatoryType = Utils.checkShowServiceField(configStep1?.maintenanceTypeFieldRequired)

        updateData()
    }

    /**
     * Each button shows the chosen value in black, or the placeholder string in gray when nothing
     * is chosen. This is called after every change to selectedDateStr or selectedType.
     */
    fun updateData() {
        dateBtnTitle.text =
            selectedDateStr ?: getString(R.string.eim_maintenance_date)
        dateBtnTitle.setTextColor(if (selectedDateStr.isNullOrEmpty()) Color.GRAY else Color.BLACK);

        typeBtnTitle.text = selectedType?.value
            ?: getString(R.string.eim_maintenance_type)
        typeBtnTitle.setTextColor(if (selectedType == null) Color.GRAY else Color.BLACK)
    }

    fun preChargeData() {
        val extraData = moduleContext?.preChargeData
        // Returns without changes when there is no saved data or no general info, leaving the form
        // as newly set up.
        val detail = extraData?.generalInfo ?: return

        nameField.setText(detail.nameMaintenance)
        selectedDateStr = detail.dateMaintenance

        // Finds the saved type by id among the configured options. If no option matches,
        // selectedType keeps its earlier value, which is null on first load.
        if (!configStep1?.maintenanceTypeFieldOptions.isNullOrEmpty()) {
            configStep1?.maintenanceTypeFieldOptions?.let {
                for (t in it)
                    if (t.idMaintenanceType == detail.idTypeMaintenance) {
                        selectedType = t
                        break
                    }
            }
        }

        ktFormManager?.let {
            // Each form field takes the value of the first saved dynamic field with the same id.
            // The break leaves only the inner loop. Matched fields are flagged as preloaded, and
            // signature fields are marked as not newly signed.
            if (!detail.dynamicFields.isNullOrEmpty() && !ktFormManager?.fields.isNullOrEmpty())
                for (f in ktFormManager?.fields ?: emptyList()) {
                    for (d in detail.dynamicFields ?: emptyList())
                        if (f.id == d.idField) {
                            f.valueSelected = d.value
                            f.isPreload = true
                            if (f.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                                f.isNewSigned = false
                            }
                            break
                        }
                }
        }

        // Mirrors the pre-filled values into formModel as the confirm button would, so the model
        // is complete even if the user leaves the step unchanged.
        formModel.generalInfo.name = nameField.text.toString()
        formModel.generalInfo.dateStr = selectedDateStr
        formModel.generalInfo.selectedType = selectedType
        formModel.generalInfo.extraFields = ktFormManager?.fields

        updateData()
        // Repainting is needed because the field values changed after the fields were first drawn
        // in setupForm.
        ktFormManager?.repaintFields()
    }

    fun validateStep1(): Boolean {
        // Checks run in the order name, date, type, then dynamic fields, and only the first
        // failure is reported in a dialog.
        if (mandatoryName && !hideName && nameField.text.isNullOrEmpty()) {
            showDialogResponse(
                getString(R.string.empty_field) + " " + Utils.getStringText(
                    getString(R.string.eim_maintenance_name),
                    configStep1?.labelMaintenanceNameField
                )
            )
            return false
        }

        if (mandatoryDate && !hideDate && selectedDateStr.isNullOrEmpty()) {
            showDialogResponse(
                getString(R.string.empty_field) + " " + Utils.getStringText(
                    getString(R.string.eim_maintenance_date),
                    configStep1?.labelMaintenanceDateField
                )
            )
            return false
        }

        if (mandatoryType && !hideType && selectedType == null) {
            showDialogResponse(
                getString(R.string.empty_field) + " " + Utils.getStringText(
                    getString(R.string.eim_maintenance_type),
                    configStep1?.labelMaintenanceTypeField
                )
            )
            return false
        }

        // With no form manager, there are no dynamic fields to check and the step passes.
        return ktFormManager?.checkFields(true) ?: true
    }

    private fun showOptionsList(listData: List<EIMRegisterGeneralInfoConfigType>) {
        typeBtnTitle.error = null
        // An empty option list shows no dialog, which also keeps the shownTypes[posSelected] lookup
        // below in range.
        if (listData.isEmpty())
            return
        val options = arrayListOf<String>()
        val shownTypes = arrayListOf<EIMRegisterGeneralInfoConfigType>()
        // Stays 0 if the current type is not shown. For example, a selected type whose value is
        // null or empty is skipped, indexOf gives -1 and the pick is ignored.
        var selectedPosition = 0
        // Options with a null or empty value are left out of both lists, so options and shownTypes
        // stay aligned index by index.
        listData.forEach {
            val value = it.value
            if (value != null && value.isNotEmpty()) {
                options.add(value)
                shownTypes.add(it)
            }

            if (selectedType != null && it.idMaintenanceType == selectedType?.idMaintenanceType)
                shownTypes.indexOf(it).let { pos ->
                    if (pos >= 0)
                        selectedPosition = pos
                }
        }

        showListChoiceDialog(
            options.toTypedArray(),
            selectedPosition,
            getString(R.string.select_option),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                    if (shownTypes.isNotEmpty()) {
                        // posSelected indexes the filtered shownTypes, not listData, because the
                        // dialog only lists the filtered labels.
                        selectedType = shownTypes[posSelected]
                        formModel.generalInfo.selectedType = selectedType
                        updateData()
                    }
                }

                override fun onCancel() {
                }
            })
    }

    private fun setupForm() {
        // Without a config, an existing manager is emptied and repainted. On first setup
        // ktFormManager is still null, so nothing is drawn.
        if (configStep1 == null) {
            ktFormManager?.let {
                it.fields = ArrayList()
                it.repaintFields()
            }
            return
        }

        if ((configStep1?.fields?.size ?: 0) > 0) {
            // Each config field is turned into a KTField. The three lambdas send photo, file or
            // image, and signature requests from the form back to this fragment.
            val fieldListMapped = configStep1?.fields!!.map { f -> f.convertToKTField() }

            ktFormManager =
                KTFormCreatorManager(
                    activity,
                    ArrayList(fieldListMapped),
                    "|",
                    parentFormLayout,
                    { f ->
                        takePictureListener(f)
                    },
                    { f ->
                        setDialogSelectFileOrImageListener(f)
                    },
                    { f ->
                        showIntentSigned(f)
                    })

            ktFormManager?.repaintFields()
        }
    }

    /*
    ======================================================================
    = LISTENERS
    ======================================================================
    */

    private fun takePictureListener(field: KTField) {
        // Both requested parameters are reset to 0 before the capture starts.
        // setCurrentPhotoTakePath ignores a result while both are still 0.
        setParamPhotoRequested(0)
        setParamFileRequested(0)

        // The field id must be non-null and numeric, or the !! or toInt() throws.
        takePictureNew(field.id!!.toInt())
    }

    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (getParamPhotoRequested() == 0 && getParamFileRequested() == 0)
            return

        // The photo goes to the form manager with the current photo and file parameters, which are
        // expected to identify the target field.
        if (ktFormManager != null && cameraPhoto != null)
            ktFormManager?.setPathPhotoSelected(
                cameraPhoto,
                getParamPhotoRequested(),
                getParamFileRequested()
            )
    }

    private fun setDialogSelectFileOrImageListener(field: KTField) {
        setParamPhotoRequested(0)
        setParamFileRequested(0)

        setDialogSelectFileOrImage(field.id!!.toInt())
    }

    /**
     * Keeps the field before launching, because the activity result carries only the image path.
     */
    private fun showIntentSigned(field: KTField) {
        fieldSignedCurrent = field
        startActivityForResult(
            Utils.getSignatureActivity(activity),
            SHOW_SIGNATURE
        )
    }

    override fun setCurrentFile(file: ChosenFile?) {
        // A file is passed on only while a file parameter is set, so a result with the parameter
        // still at 0 is dropped.
        if (file != null && getParamFileRequested() != 0)
            ktFormManager?.setFileSelected(file, getParamFileRequested())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or foreign results are ignored. The path may be null if the extra is missing,
        // and it is passed on unchanged with the remembered field.
        if (requestCode == SHOW_SIGNATURE && resultCode == Activity.RESULT_OK) {
            val path = data?.getStringExtra("PARAM_PATH_IMAGE");
            ktFormManager?.setPathSignatureSelected(path, fieldSignedCurrent);
        }
    }
}
