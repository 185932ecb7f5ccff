/*
 * Drives the fourth step of an equipment maintenance registration. It has a fixed block of
 * observation inputs (comment, evidence photo, state, next maintenance date, validator name,
 * responsible area and signature) and, below it, dynamic fields that KTFormCreatorManager builds
 * from configStep4.fields. init reads the module context singleton and the activity's form model,
 * applies the server config for labels, hidden flags and mandatory flags, then builds the dynamic
 * form and, in the EDIT flow only, prefills everything from moduleContext.preChargeData. Photo,
 * signature and date actions store their result in fragment fields, mirror it into
 * formModel.attachmentsInfo and call updateData to repaint the buttons. Confirm validates, copies
 * every value into attachmentsInfo and opens a confirmation dialog; Back asks the activity for
 * step 3.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.registerFragments

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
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
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeRegisterActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMObservationsAndRecommendationsConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterFormModel
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterObservationsRecoStates
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.squareup.picasso.Picasso

import kotlin.jvm.JvmStatic

class EIMRegisterFormStep4Fragment : KTBaseFragment() {

    /**
     * Tag passed to takePictureNew for the static evidence photo. setCurrentPhotoTakePath treats a
     * paramPhotoRequested equal to this value as that photo; any other non-zero value goes to the
     * dynamic form, whose photo requests use the field id. So this value must differ from every
     * dynamic field id.
     */
    val paramPhotoForm = -7933
    /**
     * Request codes for the signature activity: this one for the fixed signature block,
     * SHOW_SIGNATURE for a dynamic SIGNED_PAD field. onActivityResult branches on them, so they
     * must stay distinct.
     */
    private val SHOW_SIGNATURE_STATIC_FORM = 7934
    private val SHOW_SIGNATURE = 77771

    private lateinit var parentLayout: ViewGroup
    //region START VIEWS

    private lateinit var headerTitle: TextView

    private lateinit var cancelButton: CardView
    private lateinit var cancelButtonTitle: TextView

    private lateinit var confirmButton: CardView
    private lateinit var confirmButtonTitle: TextView


    private lateinit var commentParent: LinearLayout
    private lateinit var commentTitle: TextView
    private lateinit var commentEdit: EditText

    private lateinit var photoParent: LinearLayout
    private lateinit var photoHeader: TextView

    private lateinit var imageViewPhoto: ImageView
    private lateinit var photoBtn: RelativeLayout
    private lateinit var photoBtnTitle: TextView
    private lateinit var photoIcon: ImageView

    private lateinit var stateParent: LinearLayout
    private lateinit var stateHeader: TextView
    private lateinit var stateBtn: RelativeLayout
    private lateinit var stateBtnTitle: TextView

    private lateinit var dateParent: LinearLayout
    private lateinit var dateHeader: TextView
    private lateinit var dateBtn: RelativeLayout
    private lateinit var dateBtnTitle: TextView
    private lateinit var dateIcon: ImageView

    private lateinit var nameParent: LinearLayout
    private lateinit var nameLabel: TextView
    private lateinit var nameField: EditText

    private lateinit var areaParent: LinearLayout
    private lateinit var areaLabel: TextView
    private lateinit var areaField: EditText

    private lateinit var signParent: LinearLayout
    private lateinit var signHeader: TextView
    private lateinit var signBtn: CardView
    private lateinit var signBtnTitle: TextView
    private lateinit var signText: TextView

    private lateinit var parentFormLayout: LinearLayout

    private lateinit var parentPhotoPre: LinearLayout
    private lateinit var photoPreTitle: TextView
    private lateinit var seePhotoPreBtn: RelativeLayout


    private lateinit var parentSignPre: LinearLayout
    private lateinit var signPreTitle: TextView
    private lateinit var seeSignPreBtn: RelativeLayout


    //endregion
    //region PROPERTIES
    lateinit var formModel: EIMRegisterFormModel
    /**
     * Null until the user picks an option in the state dialog or preChargeData finds a matching
     * idState; updateData paints the placeholder in grey while it is null.
     */
    var selectedState: EIMRegisterObservationsRecoStates? = null

    /**
     * Set only by setCurrentPhotoTakePath when the request was paramPhotoForm.
     */
    var choosenImagePhoto: ChosenImage? = null
    private var selectedDateStr: String? = null
    /**
     * Holds either the local path returned by the signature activity or, after an EDIT prefill,
     * the server URL; isPreChargedSign tells which one it is.
     */
    private var customSignedUrl: String? = null
    var ktFormManager: KTFormCreatorManager? = null
    /**
     * Remembers which dynamic field opened the signature activity, so the SHOW_SIGNATURE result
     * can be handed back to that field.
     */
    private var fieldSignedCurrent: KTField? = null

    private var moduleContext: EquipmentInventoryMaintenanceEmployeeModuleContext? = null
    private var configStep4: EIMObservationsAndRecommendationsConfig? = null

    /**
     * Each block is hidden when its flag is set, and validateStep4 only enforces a mandatory flag
     * when the matching hide flag is false.
     */
    private var hideComment = false
    private var hidePhoto = false
    private var hideState = false
    private var hideDate = false
    private var hideName = false
    private var hideArea = false
    private var hideSign = false


    private var mandatoryComment = false
    private var mandatoryPhoto = false
    private var mandatoryState = false
    private var mandatoryDate = false
    private var mandatoryName = false
    private var mandatoryArea = false
    private var mandatorySign = false

    /**
     * Replaced in init by the module context's flow, which falls back to CREATE when the context
     * or its value is null.
     */
    private var currentFlow =  EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType.CREATE

    // prefills
    private var prePhotoUrl: String? = null

    /**
     * True while a server value from the EDIT prefill is in use. A new signature or a new evidence
     * photo sets the matching flag back to false.
     */
    private var isPreChargedSign: Boolean = false
    private var isPreChargedImage: Boolean = false

    //endregion
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_fragment_eim_fourth_step, container, false)

        parentLayout = view.findViewById(R.id.parentLayout)

        headerTitle = view.findViewById(R.id.headerTitle)

        cancelButton = view.findViewById(R.id.cancelButton)
        cancelButtonTitle = view.findViewById(R.id.cancelButtonTitle)

        confirmButton = view.findViewById(R.id.confirmButton)
        confirmButtonTitle = view.findViewById(R.id.confirmButtonTitle)

        commentParent = view.findViewById(R.id.commentParent)
        commentTitle = view.findViewById(R.id.commentTitle)
        commentEdit = view.findViewById(R.id.commentEdit)

        photoParent = view.findViewById(R.id.photoParent)
        photoHeader = view.findViewById(R.id.photoHeader)
        imageViewPhoto = view.findViewById(R.id.imageViewPhoto)
        photoBtn = view.findViewById(R.id.photoBtn)
        photoBtnTitle = view.findViewById(R.id.photoBtnTitle)
        photoIcon = view.findViewById(R.id.photoIcon)

        stateParent = view.findViewById(R.id.stateParent)
        stateHeader = view.findViewById(R.id.stateHeader)
        stateBtn = view.findViewById(R.id.stateBtn)
        stateBtnTitle = view.findViewById(R.id.stateBtnTitle)

        dateParent = view.findViewById(R.id.dateParent)
        dateHeader = view.findViewById(R.id.dateHeader)
        dateBtn = view.findViewById(R.id.dateBtn)
        dateBtnTitle = view.findViewById(R.id.dateBtnTitle)
        dateIcon = view.findViewById(R.id.dateIcon)

        nameParent = view.findViewById(R.id.nameParent)
        nameLabel = view.findViewById(R.id.nameLabel)
        nameField = view.findViewById(R.id.nameField)

        areaParent = view.findViewById(R.id.areaParent)
        areaLabel = view.findViewById(R.id.areaLabel)
        areaField = view.findViewById(R.id.areaField)

        signParent = view.findViewById(R.id.signParent)
        signHeader = view.findViewById(R.id.signHeader)
        signBtn = view.findViewById(R.id.signBtn)
        signBtnTitle = view.findViewById(R.id.signBtnTitle)
        signText = view.findViewById(R.id.signText)

        parentFormLayout = view.findViewById(R.id.parentFieldsLayout)

        parentPhotoPre = view.findViewById(R.id.parentPhotoPre)
        photoPreTitle = view.findViewById(R.id.photoPreTitle)
        seePhotoPreBtn = view.findViewById(R.id.seePhotoPreBtn)


        parentSignPre = view.findViewById(R.id.parentSignPre)
        signPreTitle = view.findViewById(R.id.signPreTitle)
        seeSignPreBtn = view.findViewById(R.id.seeSignPreBtn)

        // Uses paramPhotoForm, so the result is routed to the static photo and not to a dynamic
        // field.
        photoBtn.setOnClickListener {
            takePictureNew(paramPhotoForm)
        }

        // The options come from config. Nothing opens when the config or its option list is null,
        // and showOptionsList also returns on an empty list.
        stateBtn.setOnClickListener {
            val list = configStep4?.actualStateFieldOptions
            if (list != null) {
                showOptionsList(list)
            }
        }

        // The date callback writes the formatted date to selectedDateStr and to attachmentsInfo
        // right away, then calls updateData so the button shows the date in black.
        dateBtn.setOnClickListener {
            (dateBtnTitle as TextView).error = null
            this@EIMRegisterFormStep4Fragment.showTimePickerDialog() { year, month, day ->
                selectedDateStr = getStringDateFormat(year, month, day)
                formModel.attachmentsInfo.dateStr = selectedDateStr
                updateData()
            }
        }

        // The result arrives in onActivityResult under SHOW_SIGNATURE_STATIC_FORM.
        signBtn.setOnClickListener {
            val intentSign = Utils.getSignatureActivity(activity)
            startActivityForResult(intentSign, SHOW_SIGNATURE_STATIC_FORM)
        }

        // These buttons are only shown by updateData in the prefilled state; they open the server
        // URL held for the photo or the signature.
        seePhotoPreBtn.setOnClickListener {
            if (!TextUtils.isEmpty(prePhotoUrl)) {
                showUrl(prePhotoUrl)
            }
        }

        seeSignPreBtn.setOnClickListener {
            if (!TextUtils.isEmpty(customSignedUrl)) {
                showUrl(customSignedUrl)
            }
        }

        // Goes back without writing the text fields to formModel; only the values already mirrored
        // by the pickers, the date callback and preChargeData are there.
        cancelButton.setOnClickListener {
            (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).showStep(3)
        }

        // Validation runs first and stops at the first missing field, so nothing below runs for an
        // invalid form.
        confirmButton.setOnClickListener {
            if (!validateStep4()) {
                return@setOnClickListener
            }

            formModel.attachmentsInfo.observations = commentEdit.text.toString()
            formModel.attachmentsInfo.chosenImage = choosenImagePhoto
            formModel.attachmentsInfo.statusSelected = selectedState
            formModel.attachmentsInfo.dateStr = selectedDateStr
            formModel.attachmentsInfo.nameValidator = nameField.text.toString()
            formModel.attachmentsInfo.areaResponsible = areaField.text.toString()
            formModel.attachmentsInfo.signatureUrl = customSignedUrl
            // The dynamic fields are stored by reference from the manager; this is null when
            // setupForm built no manager.
            formModel.attachmentsInfo.extraFields = ktFormManager?.fields
            formModel.attachmentsInfo.isPreLoadSign = isPreChargedSign
            formModel.attachmentsInfo.isPreLoadPhoto = isPreChargedImage

            // The dialog listener gets this fragment; the actual send happens only if the user
            // confirms there.
            val message = getString(R.string.eim_are_you_sure_you_want_to_save_this_record)
            showMessageTwoButton(
                message,
                R.string.confirm_button, R.string.cancel_button,
                EIMFormServerDialogListener(this)
            )
        }



        // Runs after every view is bound, because init and the setup methods write to these views.
        init()
        return view
    }
    //region START INIT

    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)

        setupClubInfo()
        moduleContext = EquipmentInventoryMaintenanceEmployeeModuleContext.getInstance()
        // This is the activity's own model instance, so every attachmentsInfo assignment in this
        // fragment lands in the object the activity sends when the confirm dialog's
        // EIMFormServerDialogListener calls its setFormServer(true).
        formModel = (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).getFormModel()
        // May be null. Every config read below uses safe calls, so a missing config leaves the
        // built-in labels and gives every hide and mandatory flag whatever checkShowServiceField
        // returns for null.
        configStep4 = moduleContext?.configStep4

        currentFlow = moduleContext?.currentFlow ?: EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType.CREATE

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // colorClub must hold a valid color string at this point.
        confirmButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorClub)))
        confirmButtonTitle.text = getString(R.string.continue_text)

        cancelButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorClub)))
        cancelButtonTitle.text = getString(R.string.back)
        cancelButtonTitle.setTextColor(Color.parseColor(colorClub))

        // The order matters: setupForm must create ktFormManager before preChargeData. Otherwise
        // the dynamic prefill is skipped, because it runs only when a manager exists.
        setupInitialVisuals()
        setupForm()

        if (currentFlow ==  EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType.EDIT) {
            preChargeData()
        }
    }

    private fun setupInitialVisuals() {
        val preparationTitle = getString(R.string.eim_observations_and_recommendations)
        val preparationSubTitle = getString(R.string.eim_complete_all_the_information_to_continue)
        // Example: a title "T" and a subtitle "S" give "T\nS". indexOf finds the title at 0
        // because it is appended first, so only characters 0 to 1 are bold.
        val text: SpannableStringBuilder =
            SpannableStringBuilder().append(preparationTitle).append("\n").append(preparationSubTitle)
        val boldStart = text.toString().indexOf(preparationTitle)
        text.setSpan(StyleSpan(Typeface.BOLD), boldStart, boldStart + preparationTitle.length, 0)
        headerTitle.text = text

        // validateStep4 builds its error messages from the same string and config label pairs, so
        // a label change here needs the same change there.
        commentTitle.text = Utils.getStringText(getString(R.string.eim_add_observations), configStep4?.labelObservationsField)
        photoHeader.text = Utils.getStringText(getString(R.string.eim_evidence_images), configStep4?.labelEvidenceImageField)
        stateHeader.text = Utils.getStringText(getString(R.string.eim_current_status), configStep4?.labelActualStateField)
        dateHeader.text = Utils.getStringText(getString(R.string.eim_next_maintenance_date), configStep4?.labelNextMaintenanceDateField)
        nameLabel.text = Utils.getStringText(getString(R.string.eim_validator_name), configStep4?.labelValidatorNameField)
        areaLabel.text = Utils.getStringText(getString(R.string.eim_responsible_area), configStep4?.labelResponsibleAreaField)
        signHeader.text = Utils.getStringText(getString(R.string.eim_digital_signature), configStep4?.labelDigitalSignatureField)
        signBtnTitle.text = getString(R.string.signature)

        hideComment = Utils.checkShowServiceField(configStep4?.hideObservationsField)
        hidePhoto = Utils.checkShowServiceField(configStep4?.hideEvidenceImageField)
        hideState = Utils.checkShowServiceField(configStep4?.hideActualStateField)
        hideDate = Utils.checkShowServiceField(configStep4?.hideNextMaintenanceDateField)
        hideName = Utils.checkShowServiceField(configStep4?.hideValidatorNameField)
        hideArea = Utils.checkShowServiceField(configStep4?.hideResponsibleAreaField)
        hideSign = Utils.checkShowServiceField(configStep4?.hideDigitalSignatureField)


        commentParent.visibility = if (hideComment) View.GONE else View.VISIBLE
        photoParent.visibility = if (hidePhoto) View.GONE else View.VISIBLE
        stateParent.visibility = if (hideState) View.GONE else View.VISIBLE
        dateParent.visibility = if (hideDate) View.GONE else View.VISIBLE
        nameParent.visibility = if (hideName) View.GONE else View.VISIBLE
        areaParent.visibility = if (hideArea) View.GONE else View.VISIBLE
        signParent.visibility = if (hideSign) View.GONE else View.VISIBLE


        mandatoryComment = Utils.checkShowServiceField(configStep4?.observationsFieldRequired)
        mandatoryPhoto = Utils.checkShowServiceField(configStep4?.evidenceImageFieldRequired)
        mandatoryState = Utils.checkShowServiceField(configStep4?.actualStateFieldRequired)
        mandatoryDate = Utils.checkShowServiceField(configStep4?.nextMaintenanceDateFieldRequired)
        mandatoryName = Utils.checkShowServiceField(configStep4?.validatorNameFieldRequired)
        mandatoryArea = Utils.checkShowServiceField(configStep4?.responsibleAreaFieldRequired)
        mandatorySign = Utils.checkShowServiceField(configStep4?.digitalSignatureFieldRequired)


        updateData()
    }

    //endregion

    fun updateData() {
        // An empty but non-null date shows an empty text in grey, since the placeholder is used
        // only for null while the color check covers both null and empty.
        dateBtnTitle.text = selectedDateStr ?: getString(R.string.eim_next_maintenance_date)
        dateBtnTitle.setTextColor(if (selectedDateStr.isNullOrEmpty()) Color.GRAY else Color.BLACK)

        val statusSelName = selectedState?.value ?: getString(R.string.eim_current_status)
        stateBtnTitle.text = statusSelName
        stateBtnTitle.setTextColor(if (selectedState == null) Color.GRAY else Color.BLACK)

        // A prefilled signature shows its URL in the parentSignPre row with a view button. A local
        // signature shows its path in signText, and signText is hidden when there is no path.
        if (isPreChargedSign) {
            signText.visibility = View.GONE
            parentSignPre.visibility = View.VISIBLE
            signPreTitle.text = customSignedUrl
        } else {
            parentSignPre.visibility = View.GONE
            signText.visibility = if (customSignedUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            signText.text = customSignedUrl
        }



        // A prefilled photo shows its URL row. Otherwise the button title shows the thumbnail path
        // of the chosen image, or the placeholder when there is none.
        if (isPreChargedImage) {
            parentPhotoPre.visibility = View.VISIBLE
            photoPreTitle.text = prePhotoUrl
        } else {
            parentPhotoPre.visibility = View.GONE
            photoBtnTitle.text = choosenImagePhoto?.thumbnailPath ?: getString(R.string.barn_add_image)
        }

    }


    /**
     * Called from init only in the EDIT flow. It returns without changing anything when the
     * context, its preChargeData or observationsAndRecommendations is null.
     */
    fun preChargeData() {
        val analysisRegister = moduleContext?.preChargeData
        val analysisContent = analysisRegister?.observationsAndRecommendations

        if (analysisContent == null) {
            return
        }

        commentEdit.setText(analysisContent.observations)
        areaField.setText(analysisContent.responsibleArea)
        nameField.setText(analysisContent.validatorName)
        // The server date string is used as it is, without going through getStringDateFormat.
        selectedDateStr = analysisContent.nextMaintenanceDate

        // The first option with the same idState wins. If nothing matches, selectedState keeps its
        // current value, which is null on first load.
        configStep4?.actualStateFieldOptions?.also {
            if (it.isEmpty()) return@also

            for (status in it) {
                if (status.idState == analysisContent.idActualState) {
                    selectedState = status
                    break
                }
            }
        }

        // Each form field takes the value of the first dynamic entry whose idField equals its id.
        // A SIGNED_PAD type, compared to the enum name ignoring case, is also marked as not newly
        // signed, so its value is treated as an existing signature.
        val dynamics = analysisContent.dynamicFields
        if (ktFormManager == null || dynamics == null || dynamics.isEmpty()) {
        } else {
            ktFormManager?.fields?.also {
                for (field in it) {
                    for (prechargueItem in dynamics) {
                        if (field.id == prechargueItem.idField) {
                            field.valueSelected = prechargueItem.value
                            field.isPreload = true
                            if (field.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                                field.isNewSigned = false
                            }

                            break
                        }
                    }
                }
            }
        }

        // prefill evidence image and signature
        
        if (!TextUtils.isEmpty(analysisContent.urlEvidenceImage)) {
            prePhotoUrl = analysisContent.urlEvidenceImage
            isPreChargedImage = true
        } else {
            isPreChargedImage = false
        }

        if (!TextUtils.isEmpty(analysisContent.urlDigitalSignature)) {
            customSignedUrl = analysisContent.urlDigitalSignature
            isPreChargedSign = true
        } else {
            isPreChargedSign = false
        }

        // Mirrors the prefill into attachmentsInfo, so the model holds these values even before
        // confirm. This is the only place urlPreLoadPhoto is set.
        formModel.attachmentsInfo.observations = commentEdit.text.toString()
        formModel.attachmentsInfo.chosenImage = choosenImagePhoto
        formModel.attachmentsInfo.statusSelected = selectedState
        formModel.attachmentsInfo.dateStr = selectedDateStr
        formModel.attachmentsInfo.nameValidator = nameField.text.toString()
        formModel.attachmentsInfo.areaResponsible = areaField.text.toString()
        formModel.attachmentsInfo.signatureUrl = customSignedUrl
        formModel.attachmentsInfo.extraFields = ktFormManager?.fields
        formModel.attachmentsInfo.isPreLoadSign = isPreChargedSign
        formModel.attachmentsInfo.urlPreLoadPhoto = prePhotoUrl
        formModel.attachmentsInfo.isPreLoadPhoto = isPreChargedImage


        // updateData repaints the static block and repaintFields redraws the dynamic fields with
        // the preloaded values.
        updateData()
        ktFormManager?.repaintFields()
    }

    /**
     * Checks the fields in a fixed order and returns false at the first one that fails, with a
     * dialog naming that field. A prefilled photo counts as present, and a prefilled signature URL
     * satisfies the signature check. Example: a comment that is mandatory but hidden is skipped.
     */
    fun validateStep4(): Boolean {
        if (mandatoryComment && !hideComment) {
            if (commentEdit.text.isNullOrEmpty()) {
                commentEdit.error = getString(R.string.empty_field)
                val title = Utils.getStringText(getString(R.string.eim_add_observations), configStep4?.labelObservationsField)

                showDialogResponse("${getString(R.string.empty_field)} $title" )
                return false
            }
        }

        if (mandatoryPhoto && !hidePhoto ) {
            if (choosenImagePhoto == null && !isPreChargedImage) {
                val title = Utils.getStringText(getString(R.string.eim_evidence_images), configStep4?.labelEvidenceImageField)
                showDialogResponse("${getString(R.string.empty_field)} $title" )
                return false
            }
        }

        if (mandatoryState && !hideState) {
            if (selectedState == null) {
                val title = Utils.getStringText(getString(R.string.eim_current_status), configStep4?.labelActualStateField)
                showDialogResponse("${getString(R.string.empty_field)} $title" )
                return false
            }
        }


        if (mandatoryDate && !hideDate) {
            if (selectedDateStr.isNullOrEmpty()) {
                val title = Utils.getStringText(getString(R.string.eim_next_maintenance_date), configStep4?.labelNextMaintenanceDateField)
                showDialogResponse("${getString(R.string.empty_field)} $title" )
                return false
            }
        }

        if (mandatoryName && !hideName) {
            if (nameField.text.isNullOrEmpty()) {
                nameField.error = getString(R.string.empty_field)
                val title = Utils.getStringText(getString(R.string.eim_validator_name), configStep4?.labelValidatorNameField)

                showDialogResponse("${getString(R.string.empty_field)} $title" )
                return false
            }
        }


        if (mandatoryArea && !hideArea) {
            if (areaField.text.isNullOrEmpty()) {
                areaField.error = getString(R.string.empty_field)
                val title = Utils.getStringText(getString(R.string.eim_responsible_area), configStep4?.labelResponsibleAreaField)

                showDialogResponse("${getString(R.string.empty_field)} $title" )
                return false
            }
        }

        if (mandatorySign && !hideSign) {
            if (customSignedUrl.isNullOrEmpty()) {
                (signBtnTitle as TextView).error = getString(R.string.empty_field)
                val title = Utils.getStringText(getString(R.string.eim_digital_signature), configStep4?.labelDigitalSignatureField)

                showDialogResponse("${getString(R.string.empty_field)} $title" )
                return false
            }
        }

        // The dynamic fields are checked last through checkFields(true); on failure this method
        // shows no dialog of its own.
        ktFormManager?.also {
            if (!it.checkFields(true)) {
                return false
            }
        }

        return true
    }
    //region START SELECT STATE
    private fun showOptionsList(listData: List<EIMRegisterObservationsRecoStates>) {
        // Clears any error left on the state button before the list opens.
        stateBtnTitle.error = null
        if (listData.isEmpty()) {
            return
        }

        val options = arrayListOf<String>()
        val shownStates = arrayListOf<EIMRegisterObservationsRecoStates>()
        var currentSelected: Int = 0

        // Only options with a non-empty value are shown. shownStates grows in step with options,
        // so a dialog index maps to the same state. Example: values "Good", null and "Bad" give
        // options "Good" and "Bad"; if the current state has the id of "Bad", currentSelected is
        // 1.
        for (item in listData) {
            item.value?.also { hourStr ->
                if (hourStr.isNotEmpty()) {
                    options.add(hourStr)
                    shownStates.add(item)
                    if (selectedState != null && item.idState == selectedState?.idState) {
                        currentSelected = options.size - 1
                    }
                }
            }
        }

        // With no current match, index 0 is passed, so the first option is highlighted.
        showListChoiceDialog(
            options.toTypedArray<String?>(),
            currentSelected,
            getString(R.string.select_option),
            EIMStatesChoiceListener(shownStates, this)
        )
    }


    //endregion

    //region START DYNAMIC FORM

    private fun setupForm() {
        // Builds the manager only when the config has a non-empty field list. The three callbacks
        // route photo, file or image, and signature requests back to this fragment. The run branch
        // runs only when configStep4 is null, because the outer also returns the non-null config.
        configStep4?.also { config ->
            config.fields?.also {
                if (it.size <= 0) return@also

                val fieldsKT = arrayListOf<KTField>()
                it.forEach {
                    fieldsKT.add(it.convertToKTField())
                }

                ktFormManager =
                    KTFormCreatorManager(activity, fieldsKT, "|", parentFormLayout, {
                        takePictureListener(it)
                    },
                        {
                            setDialogSelectFileOrImageListener(it)
                        },
                        { field ->
                            showIntentSigned(field)
                        }
                    )
                ktFormManager?.repaintFields()
            }

        } ?: run {
            ktFormManager?.fields = arrayListOf()
            ktFormManager?.repaintFields()
        }
    }

    /**
     * Clears both pending request tags and then requests a photo tagged with the field id. The id
     * must be non-null and numeric, or !! or toInt throws.
     */
    private fun takePictureListener(field: KTField) {
        paramFileRequested = 0
        paramPhotoRequested = 0
        takePictureNew(field.id!!.toInt())
    }

    //endregion

    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        // The static photo resets the prefill flag, so the new image replaces the server URL both
        // in the view and in attachmentsInfo.
        if (paramPhotoRequested == paramPhotoForm) {
            cameraPhoto?.also {
                choosenImagePhoto = it
                isPreChargedImage = false
                formModel.attachmentsInfo.isPreLoadPhoto = isPreChargedImage
                formModel.attachmentsInfo.chosenImage = choosenImagePhoto

                // The thumbnail path is loaded as a file URI into the preview.
                Picasso.with(activity)
                    .load("file:///" + it.thumbnailPath)
                    .into(imageViewPhoto)

                updateData()
            }
        } else if (paramPhotoRequested != 0 || paramFileRequested != 0) {
            cameraPhoto?.also {
                ktFormManager?.setPathPhotoSelected(it, paramPhotoRequested, paramFileRequested)
            }
        }
    }

    /**
     * Same reset and id rule as takePictureListener, for the file-or-image chooser.
     */
    private fun setDialogSelectFileOrImageListener(field: KTField) {
        paramFileRequested = 0
        paramPhotoRequested = 0
        setDialogSelectFileOrImage(field.id!!.toInt())
    }

    private fun showIntentSigned(field: KTField) {
        fieldSignedCurrent = field
        startActivityForResult(Utils.getSignatureActivity(activity), SHOW_SIGNATURE)
    }

    /**
     * Only the dynamic form takes files; the static block has no file input.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        if (file != null) {
            if (paramFileRequested != 0) {
                ktFormManager?.setFileSelected(file, paramFileRequested)
            }
        }
    }

    /**
     * Results that are not RESULT_OK are ignored. A missing PARAM_PATH_IMAGE extra gives a null
     * path; on the static signature that leaves customSignedUrl null, so a mandatory signature
     * fails validation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SHOW_SIGNATURE) {
                val path: String? = data?.getStringExtra("PARAM_PATH_IMAGE")
                ktFormManager?.setPathSignatureSelected(path, fieldSignedCurrent)
            }

            if (requestCode == SHOW_SIGNATURE_STATIC_FORM) {
                val path = data?.getStringExtra("PARAM_PATH_IMAGE")
                customSignedUrl = path
                isPreChargedSign = false
                formModel.attachmentsInfo.signatureUrl = customSignedUrl
                formModel.attachmentsInfo.isPreLoadSign = isPreChargedSign
                updateData()
            }
        }
    }
    /**
     * Creates the fragment with an empty argument bundle; every value comes from the module
     * context and the activity in init.
     */
    companion object {
        @JvmStatic
        fun newInstance(): EIMRegisterFormStep4Fragment {
            val fragment = EIMRegisterFormStep4Fragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
