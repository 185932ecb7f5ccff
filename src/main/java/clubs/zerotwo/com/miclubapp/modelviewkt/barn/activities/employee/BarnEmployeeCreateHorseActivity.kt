/*
 * Registers a new horse for a barn employee through a form made of fixed inputs (photo, name,
 * birth date, breed, weight, height, partner, barn) and extra fields configured by the server,
 * which KTFormCreatorManager draws into parentFormLayout. onCreate binds the views and reads the
 * shared BarnEmployeeModuleContext. When that context exists, it fetches the form configuration
 * and builds the manager. Each picker writes one selected* property, and updateData repaints every
 * button label from those properties. Confirm runs the fixed checks first and the dynamic checks
 * second, asks for confirmation, then posts everything through BarnRepository. Photo, file and
 * signature results come back through base-activity hooks and are routed by request markers to
 * either the header photo or the form manager.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.Barn
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeCreateHorseConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeePartnerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorseBreed
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.squareup.picasso.Picasso

class BarnEmployeeCreateHorseActivity : KTClubesActivity() {

    private var mMember: ClubMember? = null
    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar

    private lateinit var photoHeader: TextView
    private lateinit var confirmButton: Button

    private lateinit var photoBtn: RelativeLayout
    private lateinit var photoIcon: ImageView
    private lateinit var photoBtnTitle: TextView
    private lateinit var imageViewPhoto: ImageView
    /**
     * Marker compared against paramPhotoRequested in setCurrentPhotoTakePath to tell the header
     * photo apart from photos requested by dynamic-form fields, which pass their own field id
     * instead.
     */
    val paramPhotoForm = -7933
    /**
     * The header photo; validateStaticForm blocks submission while it is null, and the confirm
     * handler only proceeds inside a let on it.
     */
    var choosenImagePhoto: ChosenImage? = null

    private lateinit var nameTitle: TextView
    private lateinit var nameEditText: EditText

    private lateinit var dateHeader: TextView
    private lateinit var dateBtn: RelativeLayout
    private lateinit var dateBtnTitle: TextView
    private lateinit var dateIcon: ImageView
    /**
     * Already formatted by getStringDateFormat, so it is shown and sent exactly as stored.
     */
    private var selectedDateStr: String? = null

    private lateinit var breedHeader: TextView
    private lateinit var breedBtn: RelativeLayout
    private lateinit var breedBtnTitle: TextView
    private lateinit var breedIcon: ImageView
    private var selectedBreed: BarnHorseBreed? = null
    /**
     * Refilled from the server on every tap of the breed button; selectedBreed keeps its value
     * across refetches and is matched back by id.
     */
    private val breedList = mutableListOf<BarnHorseBreed>()

    private lateinit var weightHeader: TextView
    private lateinit var weightEditText: EditText
    private lateinit var heightHeader: TextView
    private lateinit var heightEditText: EditText

    private lateinit var partnerHeader: TextView
    private lateinit var partnerBtn: RelativeLayout
    private lateinit var partnerBtnTitle: TextView
    private lateinit var partnerIcon: ImageView
    /**
     * Filled only from moduleContext when the search screen returns RESULT_OK; the pick travels
     * through the shared context, not through the result intent.
     */
    private var selectedPartner: BarnEmployeePartnerResponse? = null
    private lateinit var selectPartnerLauncher: ActivityResultLauncher<Intent>

    private lateinit var barnHeader: TextView
    private lateinit var barnBtn: RelativeLayout
    private lateinit var barnBtnTitle: TextView
    private lateinit var barnIcon: ImageView
    private var selectedBarn: Barn? = null
    private val barnList = mutableListOf<Barn>()

    private lateinit var parentFormLayout: LinearLayout

    private lateinit var repository: BarnRepository
    /**
     * When getInstance returns null, no configuration is fetched and ktFormManager stays null, so
     * the confirm handler stops at checkFields and nothing is ever submitted.
     */
    private var moduleContext: BarnEmployeeModuleContext? = null
    private var configuration: BarnEmployeeConfiguration? = null
    private var dataConfigurationForm: BarnEmployeeCreateHorseConfiguration? = null

    /**
     * Built by setupForm and replaced on every successful or failed configuration fetch; the
     * photo, file and signature hooks below all forward to it.
     */
    var ktFormManager: KTFormCreatorManager? = null

    // Request code for the signature screen
    private val SHOW_SIGNATURE = 77772

    /**
     * Registering the partner launcher inside onCreate keeps it registered before the activity is
     * started, which ActivityResultLauncher requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_barn_employee_create_horse)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        confirmButton = findViewById(R.id.confirmButton)

        photoHeader = findViewById(R.id.photoTitle)
        imageViewPhoto = findViewById(R.id.imageViewPrev)
        photoBtn = findViewById(R.id.parentPhotoRelative)
        photoBtnTitle = findViewById(R.id.photoText)
        photoIcon = findViewById(R.id.photoIcon)

        nameTitle = findViewById(R.id.nameTitle)
        nameEditText = findViewById(R.id.nameEdit)

        dateHeader = findViewById(R.id.dateTitle)
        dateBtn = findViewById(R.id.parentDateRelative)
        dateBtnTitle = findViewById(R.id.dateText)
        dateIcon = findViewById(R.id.dateIcon)

        breedHeader = findViewById(R.id.breedTitle)
        breedBtn = findViewById(R.id.parentBreedRelative)
        breedBtnTitle = findViewById(R.id.breedText)
        breedIcon = findViewById(R.id.breedIcon)

        weightHeader = findViewById(R.id.weightTitle)
        weightEditText = findViewById(R.id.weightEdit)
        heightHeader = findViewById(R.id.heightTitle)
        heightEditText = findViewById(R.id.heightEdit)

        partnerHeader = findViewById(R.id.partnerTitle)
        partnerBtn = findViewById(R.id.parentPartnerRelative)
        partnerBtnTitle = findViewById(R.id.partnerText)
        partnerIcon = findViewById(R.id.partnerIcon)

        barnHeader = findViewById(R.id.barnTitle)
        barnBtn = findViewById(R.id.parentBarnRelative)
        barnBtnTitle = findViewById(R.id.barnText)
        barnIcon = findViewById(R.id.barnIcon)

        parentFormLayout = findViewById(R.id.parentFieldsLayout)

        setLoading(mServiceProgressView)
        setParentViews(parentLayout)
        mMember = mContext?.getMemberInfo(null)

        repository = BarnRepository(MiClubService.create(this), ClubApplication.getAndContext())
        // The configuration read here comes from the shared context, while the dynamic-field
        // layout comes from the server fetch started by getControlForm.
        moduleContext = BarnEmployeeModuleContext.getInstance()
        if (moduleContext != null) {
            configuration = moduleContext?.configuration
            getControlForm()
        }

        setupClubInfo(true, null)
        setupVisuals()

        selectPartnerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                selectedPartner = moduleContext?.selectedPartner
                updateData()
            }
        }

        dateBtn.setOnClickListener {
            dateBtnTitle.error = null
            // The callback gives year, month and day; only the formatted string is kept, and a new
            // pick overwrites the old one.
            showTimePickerDialog { year: Int, month: Int, day: Int ->
                selectedDateStr = getStringDateFormat(this, year, month, day)
                updateData()
            }
        }

        // Every tap fetches the list again rather than reusing an earlier result, so the dialog
        // reflects the server's current data.
        breedBtn.setOnClickListener {
            getBreedList()
        }

        barnBtn.setOnClickListener {
            getBarnList()
        }

        partnerBtn.setOnClickListener {
            val intent = Intent(this, BarnEmployeeSearchPartnerActivity::class.java)
            selectPartnerLauncher.launch(intent)
        }

        // Checks run in a fixed order. Fixed fields go first and stop at the first gap with a
        // dialog; dynamic fields go second through checkFields(true). The confirmation dialog only
        // appears after both pass. The elvis returns cannot fire once validateStaticForm has
        // passed, but they give non-null values for the call. Values are captured here at click
        // time, so edits made while the dialog is open are not sent.
        confirmButton.setOnClickListener {
            if (validateStaticForm()) {
                choosenImagePhoto?.let { chosenImage ->
                    val name = nameEditText.text.toString()
                    val date = selectedDateStr ?: return@setOnClickListener
                    val breedId = selectedBreed?.id ?: return@setOnClickListener
                    val weight = weightEditText.text.toString()
                    val height = heightEditText.text.toString()
                    val partner = selectedPartner ?: return@setOnClickListener
                    val barnId = selectedBarn?.id ?: return@setOnClickListener

                    val permission = ktFormManager?.checkFields(true)
                    // A null permission, which happens when no form manager was built, counts the
                    // same as a failed check.
                    if (permission == true) {
                        showMessageTwoButton(
                            getString(R.string.barn_sure_create_horse),
                            R.string.confirm_button, R.string.cancel_button,
                            object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    setFormServer(
                                        chosenImage,
                                        name,
                                        date,
                                        breedId,
                                        weight,
                                        height,
                                        partner,
                                        barnId
                                    )
                                }

                                override fun doButtonNegative() {}
                            }
                        )
                    }
                }
            }
        }

        // Passing paramPhotoForm tags this request as the header photo, unlike dynamic-field
        // requests, which use the field id.
        photoBtn.setOnClickListener {
            takePictureNew(paramPhotoForm)
        }
    }

    /**
     * Both outcomes build the dynamic form: a failure or a null response gives an empty field
     * list, so ktFormManager exists either way once the call returns. setupVisuals then re-tints
     * the views and repaints the labels.
     */
    private fun getControlForm() {
        showLoading(true)
        repository.getBarnEmployeeCreateHorseConfiguration(object :
            ResultCallBack<KTServerResponse<BarnEmployeeCreateHorseConfiguration>> {
            override fun onResult(value: KTServerResponse<BarnEmployeeCreateHorseConfiguration>) {
                showLoading(false)
                if (value.success) {
                    val ktFields = mutableListOf<KTField>()
                    value.response?.let {
                        dataConfigurationForm = it
                        ktFields.addAll(it.convertToKTFields() ?: mutableListOf())
                    }
                    setupForm(ktFields)
                } else {
                    setupForm(mutableListOf())
                }
                setupVisuals()
            }
        })
    }

    /**
     * Sends the fixed values together with ktFormManager?.fields, which is null when no manager
     * exists. On success, a non-empty server message replaces the default text, and the dialog's
     * OK button closes the activity. On failure, the server message is shown and the form keeps
     * its contents for another try.
     */
    internal fun setFormServer(
        chosenImage: ChosenImage?, nameStr: String, dateStr: String, idBreed: String,
        weightStr: String, heightStr: String, partnerSelected: BarnEmployeePartnerResponse,
        idBarn: String
    ) {
        showLoading(true)
        repository.setCreateEquipmentForm(
            chosenImage, nameStr, dateStr, idBreed,
            weightStr, heightStr, partnerSelected, idBarn, ktFormManager?.fields,
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        var message = getString(R.string.barn_success_create_horse)
                        if (!TextUtils.isEmpty(value.message)) {
                            message = value.message ?: ""
                        }
                        showMessageImage(
                            message,
                            getString(R.string.dialog_ok),
                            R.drawable.ic_success_create_horse,
                            object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    finish()
                                }

                                override fun doButtonNegative() {}
                            },
                            false
                        )
                    } else {
                        showDialogResponse(value.message)
                    }
                }
            })
    }

    /**
     * Clears the list before the request, so after a failure breedList is empty and a later tap
     * starts from nothing. A success with a null response also leaves it empty, and showBredList
     * then returns without a dialog.
     */
    private fun getBreedList() {
        showLoading(true)
        breedList.clear()
        repository.getBarnEmployeeBreedList(object :
            ResultCallBack<KTServerResponse<List<BarnHorseBreed>>> {
            override fun onResult(value: KTServerResponse<List<BarnHorseBreed>>) {
                showLoading(false)
                if (value.success) {
                    value.response?.let {
                        breedList.addAll(it)
                    }
                    showBredList()
                } else {
                    showDialogResponse(value.message)
                    // A failed fetch leaves the dynamic form and its entered values as they are.
                }
                setupVisuals()
            }
        })
    }

    /**
     * Preselects the current breed by matching ids within the filtered list. For example, with
     * shown breeds [A id 1, B id 2, C id 3] and selectedBreed id 3, position becomes 2. With no
     * match or no selection, position stays 0 and the first entry is highlighted.
     */
    private fun showBredList() {
        breedBtnTitle.error = null
        if (breedList.isEmpty()) {
            return
        }
        var position = 0
        val items = mutableListOf<String>()
        // Entries with a null or empty name are left out of the dialog, and posSelected indexes
        // the same filtered list, so positions always line up.
        val shownBreeds = breedList.filter { !it.name.isNullOrEmpty() }
        shownBreeds.forEach {
            it.name?.let { name -> if (name.isNotEmpty()) items.add(name) }
            if (selectedBreed != null) {
                if (it.id == selectedBreed?.id) {
                    position = shownBreeds.indexOf(it)
                }
            }
        }

        showListChoiceDialog(
            items.toTypedArray(),
            position,
            getString(R.string.barn_select_breed),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onCancel() {}
                // posSelected is read against shownBreeds, captured when the dialog was built, so
                // a later refetch cannot shift the index.
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    if (breedList.isNotEmpty()) {
                        selectedBreed = shownBreeds[posSelected]
                        updateData()
                    }
                }
            })
    }

    /**
     * Mirrors getBreedList for barns: clear, fetch, then show the picker only on success.
     */
    private fun getBarnList() {
        showLoading(true)
        barnList.clear()
        repository.getBarnEmployeeBarnList(object :
            ResultCallBack<KTServerResponse<List<Barn>>> {
            override fun onResult(value: KTServerResponse<List<Barn>>) {
                showLoading(false)
                if (value.success) {
                    value.response?.let {
                        barnList.addAll(it)
                    }
                    showBarnList()
                } else {
                    showDialogResponse(value.message)
                    // Same as the breed fetch: a failure leaves the dynamic form as it is.
                }
                setupVisuals()
            }
        })
    }

    /**
     * Same preselection as showBredList. For example, shown barns [X id 5, Y id 9] with
     * selectedBarn id 9 gives position 1.
     */
    private fun showBarnList() {
        barnBtnTitle.error = null
        if (barnList.isEmpty()) {
            return
        }
        var position = 0
        val items = mutableListOf<String>()
        // Same rule as the breed list: dialog positions match the indexes of the filtered barn
        // list.
        val shownBarns = barnList.filter { !it.name.isNullOrEmpty() }
        shownBarns.forEach {
            it.name?.let { name -> if (name.isNotEmpty()) items.add(name) }
            if (selectedBarn != null) {
                if (it.id == selectedBarn?.id) {
                    position = shownBarns.indexOf(it)
                }
            }
        }

        showListChoiceDialog(
            items.toTypedArray(),
            position,
            getString(R.string.barn_select_barn),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onCancel() {}
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    if (barnList.isNotEmpty()) {
                        // The choice is taken from shownBarns captured at dialog creation,
                        // matching the filtered items array.
                        selectedBarn = shownBarns[posSelected]
                        updateData()
                    }
                }
            })
    }

    /**
     * colorClub goes through Color.parseColor, which throws IllegalArgumentException unless it is
     * a valid color string. This runs at start and after each fetch, and it ends by repainting the
     * labels.
     */
    private fun setupVisuals() {
        confirmButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        photoIcon.setColorFilter(Color.parseColor(colorClub))
        dateIcon.setColorFilter(Color.parseColor(colorClub))
        breedIcon.setColorFilter(Color.parseColor(colorClub))
        partnerIcon.setColorFilter(Color.parseColor(colorClub))
        barnIcon.setColorFilter(Color.parseColor(colorClub))

        updateData()
    }

    /**
     * Derives every label only from the selection properties, so it is safe to call after any
     * change. A missing value shows the prompt text in gray, and a chosen value shows its name in
     * black. The photo label shows the thumbnail path once a photo exists.
     */
    private fun updateData() {
        photoBtnTitle.text = choosenImagePhoto?.thumbnailPath ?: getString(R.string.barn_add_image)

        dateBtnTitle.text = selectedDateStr ?: getString(R.string.select_date)
        dateBtnTitle.setTextColor(
            when {
                // Gray here also covers an empty date string, while the text above only falls back
                // to the prompt on null.
                selectedDateStr.isNullOrEmpty() -> Color.GRAY
                else -> Color.BLACK
            }
        )

        breedBtnTitle.text = selectedBreed?.name ?: getString(R.string.barn_select_breed)
        breedBtnTitle.setTextColor(
            when {
                selectedBreed == null -> Color.GRAY
                else -> Color.BLACK
            }
        )

        // Shows partnerName; a partner whose name is null falls back to the prompt text while the
        // color stays black.
        partnerBtnTitle.text = selectedPartner?.partnerName ?: getString(R.string.barn_select_partner)
        partnerBtnTitle.setTextColor(
            when {
                selectedPartner == null -> Color.GRAY
                else -> Color.BLACK
            }
        )

        barnBtnTitle.text = selectedBarn?.name ?: getString(R.string.barn_select_barn)
        barnBtnTitle.setTextColor(
            when {
                selectedBarn == null -> Color.GRAY
                else -> Color.BLACK
            }
        )
    }

    /**
     * All error markers are cleared first so none left from an earlier attempt linger. The checks
     * then stop at the first missing value, so the user sees one dialog naming one field. Each
     * message is the prompt string, a space, and the field label. Weight and height are only
     * checked for emptiness and are sent as typed.
     */
    private fun validateStaticForm(): Boolean {
        photoBtnTitle.error = null
        nameEditText.error = null
        dateBtnTitle.error = null
        weightEditText.error = null
        heightEditText.error = null
        breedBtnTitle.error = null
        partnerBtnTitle.error = null
        barnBtnTitle.error = null

        if (choosenImagePhoto == null) {
            photoBtnTitle.error = getString(R.string.empty_field)
            val spaceMessage = " ${getString(R.string.barn_photo)}"
            showDialogResponse(getString(R.string.empty_field) + spaceMessage)
            return false
        } else if (TextUtils.isEmpty(nameEditText.text.toString())) {
            nameEditText.error = getString(R.string.empty_field)
            val spaceMessage = " ${getString(R.string.name)}"
            showDialogResponse(getString(R.string.empty_field) + spaceMessage)
            return false
        } else if (TextUtils.isEmpty(selectedDateStr)) {
            dateBtnTitle.error = getString(R.string.select_date)
            val spaceMessage = " ${getString(R.string.barn_birth_day)}"
            showDialogResponse(getString(R.string.must_select) + spaceMessage)
            return false
        } else if (selectedBreed == null) {
            breedBtnTitle.error = getString(R.string.barn_breed)
            val spaceMessage = " ${getString(R.string.barn_breed)}"
            showDialogResponse(getString(R.string.must_select) + spaceMessage)
            return false
        } else if (TextUtils.isEmpty(weightEditText.text.toString())) {
            weightEditText.error = getString(R.string.empty_field)
            val spaceMessage = " ${getString(R.string.barn_weight)}"
            showDialogResponse(getString(R.string.empty_field) + spaceMessage)
            return false
        } else if (TextUtils.isEmpty(heightEditText.text.toString())) {
            heightEditText.error = getString(R.string.empty_field)
            val spaceMessage = " ${getString(R.string.barn_height)}"
            showDialogResponse(getString(R.string.empty_field) + spaceMessage)
            return false
        } else if (selectedPartner == null) {
            partnerBtnTitle.error = getString(R.string.barn_partner)
            val spaceMessage = " ${getString(R.string.barn_partner)}"
            showDialogResponse(getString(R.string.must_select) + spaceMessage)
            return false
        } else if (selectedBarn == null) {
            barnBtnTitle.error = getString(R.string.barn_number)
            val spaceMessage = " ${getString(R.string.barn_number)}"
            showDialogResponse(getString(R.string.must_select) + spaceMessage)
            return false
        }
        return true
    }

    /**
     * The list is copied into a fresh one before being handed to the manager, so the manager does
     * not hold the caller's list. The three lambdas send a field's photo, file-or-image and
     * signature requests back to this activity. A null list empties and repaints an existing
     * manager, and does nothing when there is none.
     */
    private fun setupForm(data: MutableList<KTField>?) {
        var mutableData = data
        if (data != null) {
            mutableData = mutableListOf()
            mutableData.addAll(data)


            ktFormManager = KTFormCreatorManager(
                this,
                mutableData,
                "|",
                parentFormLayout,
                { takePictureListener(it) },
                { setDialogSelectFileOrImageListener(it) },
                { showIntentSigned(it) }
            )

            ktFormManager?.repaintFields()
        } else {
            ktFormManager?.fields = mutableListOf()
            ktFormManager?.repaintFields()
        }
    }

    /**
     * Both markers are reset before the request so a value left by an earlier pick cannot send
     * this result to the wrong target in setCurrentPhotoTakePath. The field id must be non-null
     * and convertible to Int, otherwise this throws.
     */
    private fun takePictureListener(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        takePictureNew(field.id!!.toInt())
    }

    /**
     * Same reset and same id rule as takePictureListener, for fields that accept either a file or
     * an image.
     */
    private fun setDialogSelectFileOrImageListener(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        setDialogSelectFileOrImage(field.id!!.toInt())
    }

    /**
     * Remembers which field asked for a signature, because the signature result only carries an
     * image path and must be matched back to that field in onActivityResult.
     */
    private var fieldSignedCurrent: KTField? = null
    private fun showIntentSigned(field: KTField) {
        fieldSignedCurrent = field
        // Throws if Utils returns no intent, since the result is force-unwrapped.
        val intent = Utils.getSignatureActivity(this)!!
        startActivityForResult(intent, SHOW_SIGNATURE)
    }

    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (paramPhotoRequested == paramPhotoForm) {
            cameraPhoto?.let {
                choosenImagePhoto = cameraPhoto
                Picasso.with(this).load("file:///" + cameraPhoto.thumbnailPath).into(imageViewPhoto)
                updateData()
            }
        } else if (paramPhotoRequested != 0 || paramFileRequested != 0) {
            ktFormManager?.let { manager ->
                cameraPhoto?.let {
                    manager.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
                }
            }
        }
    }

    /**
     * Files only go to dynamic-form fields; the header photo never arrives through this path.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        file?.let {
            if (paramFileRequested != 0) {
                ktFormManager?.let {
                    it.setFileSelected(file, paramFileRequested)
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful signature results are handled; the path extra may be null and is
        // forwarded as is, together with the field remembered in showIntentSigned.
        if (resultCode == RESULT_OK && requestCode == SHOW_SIGNATURE) {
            val stringPath = data?.getStringExtra("PARAM_PATH_IMAGE")
            ktFormManager?.let {
                it.setPathSignatureSelected(stringPath, fieldSignedCurrent)
            }
        }
    }


}
