/*
 * Collects one external guest's details for an event reservation and returns them to the calling
 * screen. onCreate binds the views and asks the events repository for the guest configuration.
 * When it arrives, setupForm shows or hides the fixed name, document and birthdate fields, adds
 * radio selectors for user type and modality, and builds any dynamic form through
 * KTFormCreatorManager. On send, the local mandatory checks run first, then the dynamic form's own
 * checks. After that, saveResponsesGuestReturn builds an EventGuest, has the server validate it,
 * resolves its price, stores it on eventContext and finishes with RESULT_OK. Photo, file and
 * signature results come back through the overridden callbacks and onActivityResult and are
 * forwarded to the form manager.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventConfigExternalGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberGuestFormData
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationMemberType
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationModality
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventUserReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsPriceGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.getValuesForm
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

/**
 * Uses state it does not declare, such as eventsRepository, eventAction, eventContext, mEvent,
 * paramPhotoRequested and paramFileRequested, all taken from the EventReservationTurnActivity
 * base.
 */
class EventReservationGuestExternalActivity : EventReservationTurnActivity() {

    /**
     * Root view of the layout; it is also handed to the base as parentClubLayout and through
     * setParentViews.
     */
    var parentLayout: ViewGroup? = null


    lateinit var send: Button
    lateinit var intro: TextView
    lateinit var parentForm: ViewGroup

    /**
     * Stays null until setupForm finds a non-empty form in the configuration; the send button and
     * the media callbacks treat null as having no dynamic form.
     */
    var ktFormManager: KTFormCreatorManager? = null
    lateinit var name: TextView
    lateinit var eName: EditText
    lateinit var document: TextView
    lateinit var eDocument: EditText
    lateinit var birthdate: TextView
    private lateinit var parentStatic: LinearLayout
    lateinit var eBirthdate: Button
    /**
     * Request code that lets onActivityResult tell the signature screen's result apart from other
     * results.
     */
    private val SHOW_SIGNATURE = 7765
    /**
     * Field waiting for a signature; showIntentSigned sets it and onActivityResult passes it back
     * to the form manager with the signed image path.
     */
    private var fieldSignedCurrent: KTField? = null
    /**
     * The mandatory flags all start false and only setupForm changes them, so they mean nothing
     * until the configuration has been applied.
     */
    var mandatoryBirthdate = false
    var mandatoryDocument = false
    var mandatoryName = false
    private var mandatoryModality = false
    private var mandatoryUserType = false
    /**
     * Filled in by the radio selectors; null means the user has not picked an option yet.
     */
    private var selectedModality: EventReservationModality? = null
    private var selectedUserType: EventReservationMemberType? = null
    /**
     * Set in onCreate from the event configuration; it decides whether the guest price comes from
     * the server or from the event's fixed external-guest value.
     */
    var allowCalculatePriceByGuest = false

    var configExternalGuest: EventConfigExternalGuest? = null
    /**
     * Its elementsJsonFormatForCalculate is sent along with the price calculation request.
     */
    var mEventUserReservation: EventUserReservation? = null

    /**
     * Formatted date from the picker, null until one is chosen; it is shown on the button and
     * saved as the guest birthdate, or as "" when unset.
     */
    var sBirthdate:String? = null
    /**
     * The labels start as string resources, setupForm replaces them with labels from the
     * configuration, and the send checks use them in their error toasts.
     */
    var labelName = ""
    var labelDocument = ""
    var labelBirthdate = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_event_reservation_external_member)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        parentClubLayout = parentLayout
        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        parentForm = findViewById(R.id.parent_form)
        send = findViewById(R.id.send)
        intro = findViewById(R.id.introHeader)
        name = findViewById(R.id.name)
        eName = findViewById(R.id.editTextName)
        document = findViewById(R.id.document)
        eDocument = findViewById(R.id.editTextDocument)
        birthdate = findViewById(R.id.birthdate)
        eBirthdate = findViewById(R.id.eBirthdate)
        mTurnTimerTextView = findViewById(R.id.timerTextView)
        parentStatic = findViewById(R.id.parent_fixed)
        setupClubInfo(true,null)
        labelName = getString(R.string.event_guest_name_mandatory)
        labelDocument = getString(R.string.event_guest_document_mandatory)
        labelBirthdate = getString(R.string.event_guest_birthdate_mandatory)
        // checkShowServiceField turns the config flag into a Boolean; the price mode stays false
        // when mEvent is null.
        mEvent?.let {
            allowCalculatePriceByGuest = checkShowServiceField(it.reservationEventConfig?.allowCalculatePriceByGuest)
        }
        eventContext?.let {
            mEventUserReservation = it.userReservation
        }
        // Asynchronous; the visible form is built only when the configuration response arrives.
        getEventExternalGuestFields()


        // The checks run in this order: name, document, birthdate, user type, modality. The first
        // one that fails shows a toast with that field's label and stops the click.
        send.setOnClickListener {
            if (mandatoryName && eName.text.isNullOrEmpty()){
                showMessageToastLong(this, "${getString(R.string.invalid_field)}: $labelName")
                return@setOnClickListener
            }
            if (mandatoryDocument && eDocument.text.isNullOrEmpty()){
                showMessageToastLong(this, "${getString(R.string.invalid_field)}: $labelDocument")
                return@setOnClickListener
            }
            // Birthdate is checked through sBirthdate, not through the button text, so only a date
            // picked in the dialog counts.
            if (mandatoryBirthdate && sBirthdate.isNullOrEmpty()){
                showMessageToastLong(this, "${getString(R.string.invalid_field)}: $labelBirthdate")
                return@setOnClickListener
            }
            if (mandatoryUserType && selectedUserType == null){
                showMessageToastLong(this, "${getString(R.string.invalid_field)}: ${Utils.getStringText(
                    getString(
                        R.string.user_type
                    ), configExternalGuest?.labelUserType)}")
                return@setOnClickListener
            }
            if (mandatoryModality && selectedModality == null){
                showMessageToastLong(this, "${getString(R.string.invalid_field)}: ${Utils.getStringText(
                    getString(
                        R.string.modality
                    ), configExternalGuest?.labelModality)}")
                return@setOnClickListener
            }
            // If a form manager exists, saving happens only when checkFields(true) passes. Because
            // let returns Unit, not null, when the check fails, the elvis branch runs only when
            // ktFormManager itself is null.
            ktFormManager?.let {
                if (it.checkFields(true)) {
                    saveResponsesGuestReturn()
                }
            } ?:saveResponsesGuestReturn()
        }

        eBirthdate.setOnClickListener {
            // The dialog returns year, month and day, which getStringDateFormat turns into the
            // stored and displayed text.
            showTimePickerDialog { year, month, day ->
                sBirthdate = getStringDateFormat(this, year, month, day)
                eBirthdate.text = sBirthdate
            }
        }
    }


    /**
     * Returns without a request, and so without building the form, if the repository, action,
     * context or event is missing. On success it stores the configuration and calls setupForm. On
     * failure it shows the server message, if there is one. Loading is hidden in both cases.
     */
    private fun getEventExternalGuestFields(){
        if (eventsRepository == null || eventAction == null || eventContext == null || mEvent == null) return
        showLoading(true)
        eventsRepository?.let {
            it.getGuestExternalConfig(
                eventAction?.actionGetConfigExternalGuestEvent!!,
                eventContext?.idModuleSelected .toString(),
                mEvent?.idEvent!!,
                 object : ResultCallBack<KTServerResponse<EventConfigExternalGuest>> {
                     override fun onResult(value: KTServerResponse<EventConfigExternalGuest>) {
                         showLoading(false)
                         if (value.success) {
                             configExternalGuest = value.response
                             setupForm()
                         } else {
                             value.message?.let { showMessageToastLong(this@EventReservationGuestExternalActivity, it) }
                         }
                     }
                 }
            )

        }
    }

    /**
     * Serializes the dynamic form answers with getValuesForm under the key name
     * "IDCampoInvitadoExterno", or uses "[]" when there is no form. The raw fields and both
     * selections go into formData next to the guest, and each guest gets a localId from
     * getUniqueGuestId.
     */
    private fun saveResponsesGuestReturn(){
        val responseForm = ktFormManager?.let { getValuesForm(it.fields,"IDCampoInvitadoExterno") } ?: "[]"
        val names = eName.text.toString()
        val document = eDocument.text.toString()
        val idLocal = getUniqueGuestId()
        val birthdate = sBirthdate ?: ""
        val memberGuest = EventGuest(names, document, birthdate, 1, responseForm)

        val fields = ktFormManager?.fields ?: mutableListOf()
        memberGuest.formData = EventMemberGuestFormData(
            null,
            fields,
            selectedUserType,
            selectedModality
        )

        memberGuest.localId = idLocal

       // Validation must succeed before any pricing. If it fails, a one-button dialog shows the
       // server message (empty text if none) and the screen stays open.
       validateGuestInReservation(memberGuest){ success, message ->
           if (success) {
               // Price resolution order: the server's EventsPriceGuest price, then the event's
               // valueExternalGuest, then "0". For example, a successful response with no body and
               // valueExternalGuest "50000" gives the price "50000".
               if (allowCalculatePriceByGuest) {
                   calculateGuestIPriceReservation(memberGuest) { priceSuccess, priceMessage, priceResponse ->
                       if (priceSuccess) {
                           priceResponse?.let { priceGuest ->
                               memberGuest.price = priceGuest.price
                               returnIntentGuest(memberGuest)
                           } ?: this@EventReservationGuestExternalActivity.mEvent?.reservationEventConfig?.valueExternalGuest?.let {
                               memberGuest.price = it
                               returnIntentGuest(memberGuest)
                           } ?: run {
                               memberGuest.price = "0"
                               returnIntentGuest(memberGuest)
                           }
                       } else {
                           // If pricing fails, the guest is not returned; a dialog appears only
                           // when the server sent a message.
                           priceMessage?.let {
                               showMessageOneButton(it, R.string.accept)
                           }
                       }
                   }
               } else {
                   // Without per-guest pricing the fixed event value is used, or "0" when the
                   // event has none.
                   this@EventReservationGuestExternalActivity.mEvent?.reservationEventConfig?.valueExternalGuest?.let {
                       memberGuest.price = it
                       returnIntentGuest(memberGuest)
                   } ?: run {
                       memberGuest.price = "0"
                       returnIntentGuest(memberGuest)
                   }
               }

           } else {
               showMessageOneButton(message ?:"", R.string.accept)
           }

       }
    }



    /**
     * The guest goes back through the shared eventContext, not through intent extras; the
     * activity's own intent is returned as the result data.
     */
    internal fun returnIntentGuest(memberGuest: EventGuest) {
        eventContext?.memberTmpExternalForReservation = memberGuest
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    /**
     * Each fixed field is hidden when its hide flag is set; otherwise it is shown with the
     * configuration label or the default string. A field is mandatory only when required and not
     * hidden, so required=true with hide=true is not enforced.
     */
    private fun setupForm(){
        configExternalGuest?.let {
            send.text = Utils.getStringText(getString(R.string.send_button), it.labelButtonCompleteDynamicForm)
            if (checkShowServiceField(it.hideNameField)) {
                name.visibility = GONE
                eName.visibility = GONE
            } else {
                name.visibility = VISIBLE
                eName.visibility = VISIBLE
                labelName = it.labelNameField ?: getString(R.string.event_guest_name_mandatory)
                name.text = labelName
            }
            mandatoryName = checkShowServiceField(it.requiredNameField) && !checkShowServiceField(it.hideNameField)
            if (checkShowServiceField(it.hideDocumentField)) {
                document.visibility = GONE
                eDocument.visibility = GONE
            } else {
                document.visibility = VISIBLE
                eDocument.visibility = VISIBLE
                labelDocument = it.labelDocumentField ?: getString(R.string.event_guest_document_mandatory)
                document.text = labelDocument
            }
            mandatoryDocument = checkShowServiceField(it.requiredDocumentField) && !checkShowServiceField(it.hideDocumentField)
            if (checkShowServiceField(it.hideBirthdateField)) {
                birthdate.visibility = GONE
                eBirthdate.visibility = GONE
            } else {
                birthdate.visibility = VISIBLE
                eBirthdate.visibility = VISIBLE
                labelBirthdate = it.labelBirthdateField ?: getString(R.string.event_guest_birthdate_mandatory)
                birthdate.text = labelBirthdate
            }
            mandatoryBirthdate = checkShowServiceField(it.requiredBirthdateField) && !checkShowServiceField(it.hideBirthdateField)
            // Campo select para user types
            if (checkShowServiceField(it.allowUserType)) {
                if (!it.userTypes.isNullOrEmpty()) {
                    val title = Utils.getStringText(getString(R.string.user_type), it.labelUserType)
                    val optionsUserType = createOptionViewWithSelection(
                        title,
                        it.userTypes!!,
                        { memberType -> memberType.id },
                        { memberType -> memberType.name },
                        { memberType ->
                            selectedUserType = memberType
                        }
                    )
                    // Selectors go into the fixed section, below the static fields already in
                    // parentStatic.
                    parentStatic.addView(optionsUserType)
                }
            }
            mandatoryUserType = checkShowServiceField(it.requiredUserType) && checkShowServiceField(it.allowUserType)
           // Campo select para modalities
           if (checkShowServiceField(it.allowModality)) {
               if (!it.modalities.isNullOrEmpty()) {
                   val title = Utils.getStringText(getString(R.string.modality), it.labelModality)
                   val optionsModality = createOptionViewWithSelection(
                       title,
                       it.modalities!!,
                       { modality -> modality.id },
                       { modality -> modality.name },
                       { modality ->
                           selectedModality = modality
                       }
                   )
                   parentStatic.addView(optionsModality)
               }
           }
           mandatoryModality = checkShowServiceField(it.requiredModality) && checkShowServiceField(it.allowModality)
            // The header text is shown only when the configuration provides one; otherwise the
            // intro view is removed from layout.
            if (it.headerForm != null) {
                intro.text = it.headerForm
                intro.visibility = VISIBLE
            } else {
                intro.visibility = GONE
            }
            // Each configured element is converted with toVisualField. The manager draws the
            // fields into parentForm and receives three callbacks, one each for camera,
            // file-or-image selection and signature.
            if (!it.form.isNullOrEmpty()) {
                val fields: MutableList<KTField> = mutableListOf()

                it.form!!.forEach { fieldElement ->
                    fields.add(fieldElement.toVisualField())
                }
                ktFormManager = KTFormCreatorManager(
                    this,
                    fields,
                    "|",
                    parentForm,
                      { field -> takePictureListener(field ) },
                     { field -> setDialogSelectFileOrImageListener(field ) },
                     { field -> showIntentSigned(field ) })

                ktFormManager?.repaintFields()
            } else {
                // With no form in the configuration, any existing manager is emptied and
                // repainted; if none was created, ktFormManager stays null.
                ktFormManager?.let {
                    it.fields = mutableListOf()
                    it.repaintFields()
                }
            }

        }
    }

    /**
     * Both request markers are reset to 0 before launching. Results are forwarded only if a marker
     * is non-zero when they arrive (see setCurrentPhotoTakePath). The field id must parse as an
     * Int, or toInt throws.
     */
    private fun takePictureListener(field: KTField){
        paramPhotoRequested = 0
        paramFileRequested = 0
        takePictureNew(field.id!!.toInt())
    }
    private fun setDialogSelectFileOrImageListener(field: KTField ) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        setDialogSelectFileOrImage(field.id!!.toInt())
    }

    /**
     * The field is remembered before launching, because the signature result carries only the
     * image path.
     */
    private fun showIntentSigned(field: KTField){
        fieldSignedCurrent = field
        val newIntent = Utils.getSignatureActivity(this)
        startActivityForResult(newIntent!!, SHOW_SIGNATURE)
    }

    /**
     * Images are ignored when both markers are still 0 or the image is null; otherwise the manager
     * gets both markers to place the image.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (paramPhotoRequested != 0 || paramFileRequested != 0) {
            cameraPhoto?.let { image ->
                ktFormManager?.setPathPhotoSelected(image, paramPhotoRequested, paramFileRequested)
            }
        }
    }

    /**
     * Files need a non-null file and a non-zero paramFileRequested.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        if ( file != null && paramFileRequested != 0) {
            ktFormManager?.setFileSelected(file, paramFileRequested)
        }
    }


    /**
     * super runs first so the base can handle its own results. Only a RESULT_OK with the signature
     * request code is handled here, using the "PARAM_PATH_IMAGE" extra, which may be null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SHOW_SIGNATURE) {
                val signedPath = data?.getStringExtra("PARAM_PATH_IMAGE")
                ktFormManager?.setPathSignatureSelected(signedPath, fieldSignedCurrent)
            }
        }
    }



    /**
     * Sends the guest as JSON for server validation and passes success and message to doResult. If
     * a dependency is missing it returns without calling doResult, so the send flow just stops.
     */
    private fun validateGuestInReservation(guest: EventGuest, doResult: (Boolean, String?) -> Unit){
        if (eventsRepository == null || eventAction == null || eventContext == null || mEvent == null) return
        showLoading(true)
        eventsRepository?.let {
            it.validateGuest(
                eventAction?.actionValidateGuestReservationEvent!!,
                eventContext?.idModuleSelected .toString(),
                mEvent?.idEvent!!,
                guest.convertToJson(),
                object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        doResult.invoke(value.success, value.message)
                    }
                }
            )
        }
    }


    /**
     * Like validation, but it also sends the reservation elements, or "[]" when there is no
     * reservation, and passes the optional EventsPriceGuest on to doResult.
     */
    private fun calculateGuestIPriceReservation(guest: EventGuest, doResult: (Boolean, String?, EventsPriceGuest?) -> Unit){
        if (eventsRepository == null || eventAction == null || eventContext == null || mEvent == null) return
        showLoading(true)
        val elementsJson = mEventUserReservation?.elementsJsonFormatForCalculate ?: "[]"
        eventsRepository?.let {
            it.calculatePriceGuest(
                eventAction?.actionCalculatePriceGuestReservationEvent!!,
                eventContext?.idModuleSelected .toString(),
                mEvent?.idEvent!!,
                guest.convertToJson(),
                elementsJson,
                object : ResultCallBack<KTServerResponse<EventsPriceGuest>> {
                    override fun onResult(value: KTServerResponse<EventsPriceGuest>) {
                        showLoading(false)
                        doResult.invoke(value.success, value.message, value.response)
                    }
                }
            )
        }
    }

    // Crea la vista de opciones con selector
    private fun <T> createOptionViewWithSelection(
        title: String,
        options: List<T>,
        getId: (T) -> String?,
        getName: (T) -> String?,
        onSelected: (T) -> Unit
    ): View {
        // Builds a vertical block with a title and a RadioGroup, one RadioButton per option;
        // padding values are raw pixels.
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setPadding(16, 16, 16, 16)
        }
        // Header
        val header = TextView(this).apply {
            text = title
            textSize = 18f
            setPadding(0, 0, 0, 8)
        }
        container.addView(header)
        // RadioGroup
        val radioGroup = RadioGroup(this).apply {
            orientation = RadioGroup.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        options.forEach { option ->
            val radioButton = RadioButton(this).apply {
                this.text = getName(option)
                // Generated ids let the RadioGroup track which button is checked, and its listener
                // uses the id to find that button again.
                id = View.generateViewId()
                // The option object itself is stored as the tag, so the listener can return the
                // exact item without looking it up by id or name.
                tag = option
            }
            radioGroup.addView(radioButton)
        }
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val selectedRadio = group.findViewById<RadioButton>(checkedId)
            // The cast holds because every button in this group was given an option of type T as
            // its tag.
            val selectedOption = selectedRadio.tag as T
            onSelected(selectedOption)
        }
        container.addView(radioGroup)
        return container
    }


}
