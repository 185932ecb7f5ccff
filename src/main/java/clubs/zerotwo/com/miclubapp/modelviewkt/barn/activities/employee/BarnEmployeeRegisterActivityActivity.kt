/*
 * Lets an employee record an activity for a horse, taking the horse and configuration from the
 * shared BarnEmployeeModuleContext singleton. onCreate binds the views, fills the header from the
 * horse and asks the repository for the form configuration, whose fields KTFormCreatorManager
 * draws below the fixed date, hour, type and comment inputs. Pickers and a server-loaded type list
 * write into the selected* fields, and updateData redraws the selector labels from them. The
 * register button checks the fixed inputs, then the dynamic fields, then asks for confirmation
 * before setFormServer sends everything. Photo, file and signature inputs of dynamic fields return
 * through the base activity's request params and onActivityResult.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnActivityType
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeRegisterActivityConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.getStringHourFormat
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.squareup.picasso.Picasso

/**
 * State is held in nullable fields: the three selections stay null until the user picks them, and
 * ktFormManager stays null until the configuration request answers, so the register button does
 * nothing before that answer.
 */
class BarnEmployeeRegisterActivityActivity : KTClubesActivity() {

    private lateinit var repository: BarnRepository
    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var headerCardParent: CardView
    private lateinit var parentCardHorseImage: CardView
    private lateinit var mainHorseImage: ImageView
    private lateinit var firstLabel: TextView
    private lateinit var secondLabel: TextView
    private lateinit var bottomLeftLabel: TextView
    private lateinit var bottomRightLabel: TextView
    private lateinit var bottomExtraLabel: TextView
    private lateinit var cardButtonHistoryServices: CardView
    private lateinit var cardButtonHistoryServicesText: TextView
    private lateinit var dateHeader: TextView
    private lateinit var dateBtn: RelativeLayout
    private lateinit var dateBtnTitle: TextView
    private lateinit var dateIcon: ImageView
    private lateinit var hourHeader: TextView
    private lateinit var hourBtn: RelativeLayout
    private lateinit var hourBtnTitle: TextView
    private lateinit var hourIcon: ImageView
    private lateinit var serviceTypeHeader: TextView
    private lateinit var serviceTypeBtn: RelativeLayout
    private lateinit var serviceTypeBtnTitle: TextView
    private lateinit var serviceTypeIcon: ImageView
    private lateinit var commentsHeader: TextView
    private lateinit var commentsEdit: EditText
    private lateinit var parentFormLayout: LinearLayout
    private lateinit var registerBtn: Button
    private var mMember: ClubMember? = null
    /**
     * Built by setupForm from the server configuration; its fields list is what setFormServer
     * sends and what checkFields validates.
     */
    var ktFormManager: KTFormCreatorManager? = null

    private var moduleContext: BarnEmployeeModuleContext? = null
    private var horseSelected: BarnHorse? = null
    private var configuration: BarnEmployeeConfiguration? = null
    /**
     * Kept from a successful configuration response; its converted fields are what the dynamic
     * form shows.
     */
    private var dataConfigurationForm: BarnEmployeeRegisterActivityConfiguration? = null
    /**
     * The three selections below are drawn by updateData and required by validateStaticForm and
     * the register handler; each picker callback overwrites the previous value.
     */
    private var selectedDateStr: String? = null
    private var selectedHour: String? = null
    private var selectedType: BarnActivityType? = null
    /**
     * Remembers which form field opened the signature screen, so the returned image path in
     * onActivityResult is attached to that same field.
     */
    private var fieldSignedCurrent: KTField? = null
    /**
     * Refilled from the server every time the type selector is tapped; positions in the choice
     * dialog map back into this list.
     */
    private val typeList = mutableListOf<BarnActivityType>()

    // Request code for the signature screen
    private val SHOW_SIGNATURE = 77773


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_barn_employee_register_activity)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        registerBtn = findViewById(R.id.registerBtn)

        headerCardParent = findViewById(R.id.headerCardParent)
        parentCardHorseImage = findViewById(R.id.parentCardHorseImage)
        mainHorseImage = findViewById(R.id.mainHorseImage)
        firstLabel = findViewById(R.id.firstLabel)
        secondLabel = findViewById(R.id.secondLabel)
        bottomLeftLabel = findViewById(R.id.bottomLeftLabel)
        bottomRightLabel = findViewById(R.id.bottomRightLabel)
        bottomExtraLabel = findViewById(R.id.bottomExtraLabel)

        cardButtonHistoryServices = findViewById(R.id.cardButtonHistoryServices)
        cardButtonHistoryServicesText = findViewById(R.id.cardButtonHistoryServicesText)

        dateHeader = findViewById(R.id.dateTitle)
        dateBtn = findViewById(R.id.parentDateRelative)
        dateBtnTitle = findViewById(R.id.dateText)
        dateIcon = findViewById(R.id.dateIcon)

        hourHeader = findViewById(R.id.hourTitle)
        hourBtn = findViewById(R.id.parentHourRelative)
        hourBtnTitle = findViewById(R.id.hourText)
        hourIcon = findViewById(R.id.hourIcon)

        serviceTypeHeader = findViewById(R.id.serviceTypeTitle)
        serviceTypeBtn = findViewById(R.id.parentServiceTypeRelative)
        serviceTypeBtnTitle = findViewById(R.id.serviceTypeText)
        serviceTypeIcon = findViewById(R.id.serviceTypeIcon)

        commentsHeader = findViewById(R.id.commentTitle)
        commentsEdit = findViewById(R.id.commentEdit)

        parentFormLayout = findViewById(R.id.parentFieldsLayout)

        // Hands the progress bar and content layout to the base activity, which showLoading then
        // works with during each request.
        setLoading(mServiceProgressView)
        setParentViews(parentLayout)
        mMember = mContext?.getMemberInfo(null)
        repository = BarnRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // The singleton must already hold the configuration and selected horse; without it the
        // screen finishes instead of loading the form.
        moduleContext = BarnEmployeeModuleContext.getInstance()
        if (moduleContext != null) {
            configuration = moduleContext?.configuration
            horseSelected = moduleContext?.selectedHorse
            setupHeaderData()
            getConfigFields()
        } else {
            finish()
        }
        setupClubInfo(true, null)
        setupVisuals()

        // Clears the error mark that validateStaticForm may have set, then stores the picked year,
        // month and day as a formatted string and redraws the labels.
        dateBtn.setOnClickListener {
            dateBtnTitle.error = null
            showTimePickerDialog { year, month, day ->
                this.selectedDateStr = getStringDateFormat(this, year, month, day)
                updateData()
            }
        }

        // Stores hour and minute as a formatted string; the text is sent to the server unchanged.
        hourBtn.setOnClickListener {
            showHourPickerDialog { hourOfDay, minute ->
                this.selectedHour = getStringHourFormat(this, hourOfDay, minute)
                updateData()
            }
        }

        // Each tap reloads the type list from the server before the dialog opens, so the choices
        // are never older than the last tap.
        serviceTypeBtn.setOnClickListener {
            getTypeList()
        }

        // History is only opened when a horse is selected.
        cardButtonHistoryServices.setOnClickListener {
            if (horseSelected == null) return@setOnClickListener
            startActivity(Intent(this, BarnEmployeeActivityHistoryActivity::class.java))
        }

        // Order of checks: validateStaticForm shows a dialog for the first missing selection; the
        // elvis returns then leave silently if the horse has no id; the comment may be empty; the
        // dynamic fields must pass checkFields; finally a confirmation dialog, and only its
        // positive button calls setFormServer.
        registerBtn.setOnClickListener {
            if (validateStaticForm()) {
                val idHorse = horseSelected?.id ?: return@setOnClickListener
                val dateStr = selectedDateStr ?: return@setOnClickListener
                val hourStr = selectedHour ?: return@setOnClickListener
                val idType = selectedType?.id ?: return@setOnClickListener

                val comments = commentsEdit.text.toString()

                // ktFormManager is non-null once the configuration request has answered, even on
                // failure, because setupForm then builds an empty form.
                if (ktFormManager != null) {
                    if (ktFormManager?.checkFields(true)!!) {
                        this.showMessageTwoButton(this.getString(R.string.barn_sure_register_activity),
                                R.string.confirm_button, R.string.cancel_button,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                        setFormServer(idHorse, dateStr, hourStr, idType, comments)
                                    }

                                    override fun doButtonNegative() {}
                                }
                        )
                    }
                }
            }
        }
    }

    /**
     * Tints the button and the three selector icons with the club color, then calls updateData so
     * the labels match the current selections; it runs at start and again after each request
     * answers.
     */
    private fun setupVisuals() {
        registerBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))
        dateIcon.setColorFilter(Color.parseColor(getColorClub()))
        hourIcon.setColorFilter(Color.parseColor(getColorClub()))
        serviceTypeIcon.setColorFilter(Color.parseColor(getColorClub()))

        updateData()
    }

    /**
     * Fills the header card from the selected horse; each of the five labels is shown only when
     * its value is non-empty and hidden with GONE otherwise.
     */
    private fun setupHeaderData() {
        if(horseSelected == null) return
        val horse = horseSelected!!

        // Falls back to gray when the club has no color, since an empty string cannot be parsed as
        // a color.
        val colorHistory = if(!getColorClub().isNullOrEmpty()) Color.parseColor(getColorClub()) else Color.GRAY
        cardButtonHistoryServices.backgroundTintList = ColorStateList.valueOf(colorHistory)
        cardButtonHistoryServicesText.text = getString(R.string.barn_see_activity_history)

        // Loads the photo by URL with Picasso; without a photo a fixed empty thumbnail is shown.
        if(!horse.photo.isNullOrEmpty()){
            Picasso.with(this)
                    .load(horse.photo)
                    .into(mainHorseImage)
        }
        else{
            mainHorseImage.setImageDrawable(getDrawable(R.drawable.thumbail_empty))
        }

        if(!horse.name.isNullOrEmpty()){
            firstLabel.visibility = View.VISIBLE
            val label = getString(R.string.barn_name)
            val str = SpannableStringBuilder()
            str.append(label).append(": ").append(horse.name)
            // The label is appended first, so indexOf finds it at 0: with label "Name" and horse
            // "Luna" the text is "Name: Luna" and the bold span covers positions 0 to 4, leaving
            // the value plain.
            str.setSpan(StyleSpan(Typeface.BOLD), str.indexOf(label), str.indexOf(label) + label.length, 0)
            firstLabel.text = str
        }
        else{
            firstLabel.visibility = View.GONE
        }

        if(!horse.responsiblePerson?.name.isNullOrEmpty()){
            secondLabel.visibility = View.VISIBLE
            val label = getString(R.string.barn_partner_name)
            val str = SpannableStringBuilder()
            str.append(label).append(": ").append(horse.responsiblePerson?.name)
            str.setSpan(StyleSpan(Typeface.BOLD), str.indexOf(label), str.indexOf(label) + label.length, 0)
            secondLabel.text = str
        }
        else{
            secondLabel.visibility = View.GONE
        }

        if(!horse.age.isNullOrEmpty()){
            bottomLeftLabel.visibility = View.VISIBLE
            val label = getString(R.string.barn_age)
            val str = SpannableStringBuilder()
            str.append(label).append(": ").append(horse.age)
            str.setSpan(StyleSpan(Typeface.BOLD), str.indexOf(label), str.indexOf(label) + label.length, 0)
            bottomLeftLabel.text = str
        }
        else{
            bottomLeftLabel.visibility = View.GONE
        }

        if(!horse.breed?.name.isNullOrEmpty()){
            bottomRightLabel.visibility = View.VISIBLE
            val label = getString(R.string.barn_breed)
            val str = SpannableStringBuilder()
            str.append(label).append(": ").append(horse.breed?.name)
            str.setSpan(StyleSpan(Typeface.BOLD), str.indexOf(label), str.indexOf(label) + label.length, 0)
            bottomRightLabel.text = str
        }
        else{
            bottomRightLabel.visibility = View.GONE
        }

        if(!horse.barn?.name.isNullOrEmpty()){
            bottomExtraLabel.visibility = View.VISIBLE
            val label = getString(R.string.barn_number)
            val str = SpannableStringBuilder()
            str.append(label).append(": ").append(horse.barn?.name)
            str.setSpan(StyleSpan(Typeface.BOLD), str.indexOf(label), str.indexOf(label) + label.length, 0)
            bottomExtraLabel.text = str
        }
        else{
            bottomExtraLabel.visibility = View.GONE
        }
    }

    /**
     * Each selector shows its value in black once chosen, or a placeholder prompt in gray while
     * its field is still null.
     */
    private fun updateData(){
        dateBtnTitle.text = selectedDateStr ?: getString(R.string.select_date)
        dateBtnTitle.setTextColor(if(!selectedDateStr.isNullOrEmpty()) Color.BLACK else Color.GRAY)

        hourBtnTitle.text = selectedHour ?: getString(R.string.select_hour)
        hourBtnTitle.setTextColor(if(!selectedHour.isNullOrEmpty()) Color.BLACK else Color.GRAY)

        serviceTypeBtnTitle.text = selectedType?.name ?: getString(R.string.barn_select_activity_type)
        serviceTypeBtnTitle.setTextColor(if(selectedType != null) Color.BLACK else Color.GRAY)
    }

    /**
     * Loads the dynamic form definition; on success the response is converted to KTField items, a
     * null response or null conversion giving an empty list, and on failure an empty form is built
     * so registration can still go through with the fixed inputs only.
     */
    private fun getConfigFields(){
        showLoading(true)
        repository.getBarnEmployeeRegisterActivityConfiguration(object : ResultCallBack<KTServerResponse<BarnEmployeeRegisterActivityConfiguration?>> {
            override fun onResult(value: KTServerResponse<BarnEmployeeRegisterActivityConfiguration?>) {
                showLoading(false)
                if (value.success) {
                    val fields = ArrayList<KTField>()

                    value.response?.let {
                        dataConfigurationForm = it
                        fields.addAll(it.convertToKTFields() ?: ArrayList())
                    }

                    setupForm(fields)
                }
                else {
                    setupForm(ArrayList())
                }
                setupVisuals()
            }
        })
    }

    /**
     * Sends horse id, date, hour, type id, comment and the current dynamic fields. On success the
     * server message replaces the default success text when it is non-empty, and the dialog's OK
     * closes the screen; on failure the server message is shown and the screen stays open for
     * another try.
     */
    fun setFormServer(idHorse: String, dateStr: String, hourStr: String, idType: String, commentStr: String){
        showLoading(true)
        repository.setEmployeeRegisterActivityForm(idHorse, dateStr, hourStr, idType, commentStr, ktFormManager?.fields, object: ResultCallBack<KTServerResponse<Any>>{
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if(value.success){
                    var messageSuccess = getString(R.string.barn_success_register_activity)
                    value.message?.let {message ->
                        if(!message.isNullOrEmpty()){
                            messageSuccess = message
                        }
                    }
                    this@BarnEmployeeRegisterActivityActivity.showMessageImage(messageSuccess, this@BarnEmployeeRegisterActivityActivity.getString(R.string.dialog_ok),
                            R.drawable.ic_be_success_reg_activity,
                            object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    this@BarnEmployeeRegisterActivityActivity.finish()
                                }

                                override fun doButtonNegative() {}
                            }, false)
                }
                else{
                    this@BarnEmployeeRegisterActivityActivity.showDialogResponse(value.message)
                }
            }
        })
    }

    /**
     * The list is cleared before the request so stale types never remain; on success with a null
     * response it stays empty and showTypeList returns without opening a dialog, and on failure an
     * error dialog is shown instead.
     */
    private fun getTypeList() {
        showLoading(true)
        typeList.clear()
        repository.getBarnEmployeeActivityTypeList(object : ResultCallBack<KTServerResponse<List<BarnActivityType>?>> {
            override fun onResult(value: KTServerResponse<List<BarnActivityType>?>) {
                showLoading(false)
                if (value.success) {
                    value.response?.let {
                        typeList.addAll(it)
                    }
                    this@BarnEmployeeRegisterActivityActivity.showTypeList()
                }
                else {
                    this@BarnEmployeeRegisterActivityActivity.showDialogResponse(value.message)
                }
                setupVisuals()
            }
        })
    }

    /**
     * Builds the choice dialog from the loaded types, preselecting the current type when it is
     * present in the list.
     */
    private fun showTypeList() {
        // Clears the error mark that validateStaticForm may have set on the type label.
        serviceTypeBtnTitle.error = null
        if (typeList.isEmpty()) return
        val list = ArrayList<String>()
        val indices = ArrayList<Int>()
        var posSelected = 0
        // Example: types (id 1, "Wash"), (id 2, null), (id 3, "Shoe") with id 3 selected give
        // names ["Wash", "Shoe"], indices [0, 2] and posSelected = indices.indexOf(2) = 1.
        typeList.forEachIndexed { index, it ->
            it.name?.let { name ->
                if (name.isNotEmpty()) {
                    list.add(name)
                    indices.add(index)
                }
            }
            if (selectedType != null && it.id == selectedType?.id) {
                // If the selected type matches an entry whose name is null or empty, indexOf
                // returns -1 and maxOf clamps it to 0.
                posSelected = maxOf(indices.indexOf(index), 0)
            }
        }

        // Positions chosen in the dialog map back into typeList through indices. Entries with a
        // null or empty name are left out of the dialog. posSelected stays 0 when nothing
        // matches, which preselects the first entry.
        this.showListChoiceDialog(list.toTypedArray(), posSelected, getString(R.string.barn_select_activity_type),
                object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    // posSelected here is the dialog position; indices turns it back into the
                    // typeList position, so position 1 in the example picks typeList[2].
                    override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                        if (typeList.isNotEmpty()) {
                            selectedType = typeList[indices[posSelected]]
                            updateData()
                        }
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * Checks date, then hour, then type, stopping at the first one missing; it marks that label
     * with an error and shows a dialog joining the must_select text with the field's name. An
     * empty string counts as missing through TextUtils.isEmpty.
     */
    private fun validateStaticForm(): Boolean {
        dateBtnTitle.error = null
        hourBtnTitle.error = null
        serviceTypeBtnTitle.error = null

        if (TextUtils.isEmpty(selectedDateStr)) {
            dateBtnTitle.error = getString(R.string.select_date)
            val str = getString(R.string.date)
            showDialogResponse(getString(R.string.must_select) + " " + str)
            return false
        }
        else if (TextUtils.isEmpty(selectedHour)) {
            hourBtnTitle.error = getString(R.string.select_hour)
            val str = getString(R.string.hour)
            showDialogResponse(getString(R.string.must_select) + " " + str)
            return false
        }
        else if(selectedType == null) {
            serviceTypeBtnTitle.error = getString(R.string.barn_select_service_type)
            val str = getString(R.string.barn_activity_type)
            showDialogResponse(getString(R.string.must_select) + " " + str)
            return false
        }
        return true
    }

    /**
     * Copies the fields into a new mutable list and builds a fresh manager that draws them into
     * parentFormLayout, with "|" as the separator argument and three callbacks for photo,
     * file-or-image and signature fields. The null branch only clears an existing manager; the
     * callers in this class always pass a list.
     */
    private fun setupForm(data: List<KTField>?){
        if(data != null){
            val mutable = ArrayList<KTField>()
            mutable.addAll(data)
            ktFormManager = KTFormCreatorManager(this, mutable, "|", parentFormLayout,
                    { field -> this.takePictureListener(field) },
                    { field -> this.setDialogSelectFileOrImageListener(field) },
                    { field -> this.showIntentSigned(field) })
            ktFormManager?.repaintFields()
        }
        else{
            ktFormManager?.fields = ArrayList()
            ktFormManager?.repaintFields()
        }
    }

    /**
     * Both request params are reset to 0 before the photo is started; the field id must be a
     * non-null integer string, since parseInt is applied to it directly.
     */
    private fun takePictureListener(field: KTField) {
        setParamPhotoRequested(0)
        setParamFileRequested(0)
        takePictureNew(Integer.parseInt(field.id!!))
    }

    /**
     * Same reset of request params as for photos, then opens the chooser for files or images keyed
     * by the field's numeric id.
     */
    private fun setDialogSelectFileOrImageListener(field: KTField) {
        setParamPhotoRequested(0)
        setParamFileRequested(0)

        setDialogSelectFileOrImage(Integer.parseInt(field.id!!))
    }

    /**
     * The field is stored before launching so the result can be matched to it; the signature
     * intent from Utils is asserted to be non-null.
     */
    private fun showIntentSigned(field: KTField) {
        fieldSignedCurrent = field
        val signatureIntent = Utils.getSignatureActivity(this)!!
        startActivityForResult(signatureIntent, SHOW_SIGNATURE)
    }

    /**
     * Acts only while a photo or file request param is non-zero, passing both params so the
     * manager can place the image in the field that asked for it.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (getParamPhotoRequested() != 0 || getParamFileRequested() != 0) {
            if (ktFormManager != null && cameraPhoto != null) {
                ktFormManager?.setPathPhotoSelected(cameraPhoto, getParamPhotoRequested(), getParamFileRequested())
            }
        }
    }

    /**
     * Files are accepted only while a file request param is set; otherwise the chosen file is
     * ignored.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        if (file != null && getParamFileRequested() != 0) {
            ktFormManager?.setFileSelected(file, getParamFileRequested())
        }
    }

    /**
     * Only a successful result from the signature screen is handled; its image path extra is given
     * to the manager together with the field stored by showIntentSigned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SHOW_SIGNATURE) {
                val pathSignature = data?.getStringExtra("PARAM_PATH_IMAGE")
                ktFormManager?.setPathSignatureSelected(pathSignature, fieldSignedCurrent)
            }
        }
    }
}
