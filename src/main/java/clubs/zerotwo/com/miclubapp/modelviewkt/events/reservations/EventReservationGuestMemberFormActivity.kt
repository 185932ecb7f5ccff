/*
 * Loads a guest-member form configuration for the current event from the events repository, then
 * builds radio-button choices for user type and modality and a set of dynamic fields drawn by
 * KTFormCreatorManager. onCreate binds the views and starts the request; the callback stores
 * configForm and calls setupForm, which rebuilds the choices, sets the mandatory flags and creates
 * the manager. The radio listeners write selectedUserType and selectedModality, and the send
 * button reads them together with the manager's fields. Photo, file and signature results come
 * back through the overridden setters and onActivityResult and go to the manager. The result is
 * stored on the event context, not in the returned intent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberGuestFormData
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationMemberType
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationModality
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsReservationMemberGuestFormConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.getValuesForm
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

/**
 * Relies on EventReservationTurnActivity for loading, the turn timer, the repository and context
 * getters, and the shared paramPhotoRequested and paramFileRequested markers.
 */
class EventReservationGuestMemberFormActivity : EventReservationTurnActivity() {

    companion object {
        /**
         * Intent extra holding the partner id that is sent with the config request; if it is
         * absent, idPartner falls back to "".
         */
        const val PARAM_EVENT_GUEST_MEMBER_ID = "PARAM_EVENT_GUEST_MEMBER_ID"
    }

    /**
     * Stays null until setupForm receives non-empty memberFields. The send handler treats null as
     * meaning there is no dynamic form.
     */
    var ktFormManager: KTFormCreatorManager? = null

    // Request code for the signature screen
    private val SHOW_SIGNATURE: Int = 332 + 7435

    private lateinit var send: Button
    private lateinit var parentLayout: ViewGroup
    private lateinit var parentForm: ViewGroup
    private lateinit var parentStatic: LinearLayout
    private lateinit var intro: TextView

    private var mMember: ClubMember? = null

    private lateinit var idPartner: String

    private var configForm: EventsReservationMemberGuestFormConfig? = null
    /**
     * Remembered when the signature screen is launched, so that onActivityResult can attach the
     * returned image to the same field.
     */
    private var fieldSignedCurrent: KTField? = null

    /**
     * Written only by the radio listeners, so it stays null until the user taps an option.
     * setupForm does not reset it.
     */
    private var selectedUserType: EventReservationMemberType? = null
    private var selectedModality: EventReservationModality? = null

    /**
     * Computed in setupForm. Until the config arrives, both flags are false, so a send made before
     * loading finishes skips these checks.
     */
    private var mandatoryUserType: Boolean = false
    private var mandatoryModality: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_event_reservation_guest_member_form)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        setParentClubLayout(parentLayout)

        setLoading(findViewById(R.id.mServiceProgressView))

        setParentViews(parentLayout)

        intro = findViewById(R.id.introHeader)
        parentForm = findViewById(R.id.parent_form)
        parentStatic = findViewById(R.id.parent_fixed)

        send = findViewById(R.id.send)

        setMTurnTimerTextView(findViewById(R.id.timerTextView))

        setupClubInfo(true, null)

        mMember = getMContext()?.getMemberInfo(null)
        idPartner = intent.getStringExtra(PARAM_EVENT_GUEST_MEMBER_ID) ?: ""

        // Asynchronous. The form is built only when the callback calls setupForm.
        getEventMemberGuestFields()

        // Checks run in a fixed order: user type, then modality, then dynamic fields. The first
        // failure shows a toast and keeps the screen open.
        send.setOnClickListener {
            if (mandatoryUserType && selectedUserType == null) {
                showMessageToastLong(
                    this, getString(R.string.invalid_field) + ": " +
                            Utils.getStringText(
                                getString(R.string.user_type),
                                configForm?.labelUserType
                            )
                )
                return@setOnClickListener
            }

            if (mandatoryModality && selectedModality == null) {
                showMessageToastLong(
                    this, getString(R.string.invalid_field) + ": " +
                            Utils.getStringText(
                                getString(R.string.modality),
                                configForm?.labelModality
                            )
                )
                return@setOnClickListener
            }

            if (ktFormManager != null) {
                // If the dynamic fields fail checkFields, the handler returns without a result, so
                // the user stays on the form.
                if (ktFormManager?.checkFields(true)!!) {
                    // The values are gathered from the manager's fields under the key name
                    // IDCampoInvitadoSocio, and the field list itself is also passed along.
                    returnIntentGuest(
                        EventMemberGuestFormData(
                            getValuesForm(
                                ktFormManager?.fields,
                                "IDCampoInvitadoSocio"
                            ),
                            ktFormManager?.fields,
                            selectedUserType,
                            selectedModality
                        )
                    )
                    return@setOnClickListener
                }
                return@setOnClickListener
            }

            // Reached only when no manager was ever created. The values are sent as "[]", and the
            // field list is null.
            returnIntentGuest(
                EventMemberGuestFormData(
                    "[]",
                    ktFormManager?.fields,
                    selectedUserType,
                    selectedModality
                )
            )
        }
    }

    /**
     * The form data travels through the shared event context. The launching intent is returned
     * unchanged with RESULT_OK.
     */
    private fun returnIntentGuest(dataForm: EventMemberGuestFormData) {
        getEventContext()?.memberGuestFormData = dataForm
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun getEventMemberGuestFields() {
        // If any dependency is missing, nothing loads and setupForm never runs. Send then returns
        // "[]" with no mandatory checks.
        if (getEventsRepository() == null || getEventAction() == null || getEventContext() == null || getMEvent() == null)
            return

        showLoading(true)

        getEventsRepository()?.getGuestMemberFormConfig(
            getEventAction()?.actionGetMemberGuestFormConfig!!,
            getEventContext()?.getIdModuleSelected().toString(),
            getMEvent()?.idEvent!!,
            mMember?.idMember,
            idPartner,
            object : ResultCallBack<KTServerResponse<EventsReservationMemberGuestFormConfig>> {
                override fun onResult(value: KTServerResponse<EventsReservationMemberGuestFormConfig>) {
                    this@EventReservationGuestMemberFormActivity.showLoading(false)

                    // On failure configForm keeps its previous value, which is null the first
                    // time. setupForm still runs, clears the options and returns early when the
                    // config is null.
                    if (value.success)
                        configForm = value.response
                    else
                        value.message?.let {
                            showMessageToastLong(this@EventReservationGuestMemberFormActivity, it)
                        }

                    setupForm()
                }
            }
        )
    }

    private fun setupForm() {
        // Clears the earlier radio groups so that a repeated call does not add duplicates.
        parentStatic.removeAllViews()
        if (configForm == null)
            return

        send.text = Utils.getStringText(getString(R.string.send_button), configForm?.labelButtonCompleteDynamicForm)

        // --- User Types ---
        if (checkShowServiceField(configForm?.allowUserType)
            && !configForm?.userTypes.isNullOrEmpty()
        ) {
            val userTypes = configForm?.userTypes ?: emptyList()
            if (userTypes.isNotEmpty()) {
                val view = createOptionViewWithSelection(
                    title = Utils.getStringText(getString(R.string.user_type), configForm?.labelUserType),
                    options = userTypes,
                    getId = { it.id },
                    getName = { it.name },
                    onSelected = { selectedUserType = it }
                )
                parentStatic.addView(view)
            }
        }
        // An option is enforced only when it is both required and allowed. Being required while
        // not allowed is never checked.
        mandatoryUserType = checkShowServiceField(configForm?.requiredUserType) &&
                checkShowServiceField(configForm?.allowUserType)

        // --- Modalities ---
        if (checkShowServiceField(configForm?.allowModality)
            && !configForm?.modalities.isNullOrEmpty()
        ) {
            val modalities = configForm?.modalities ?: emptyList()
            if (modalities.isNotEmpty()) {
                val view = createOptionViewWithSelection(
                    title = Utils.getStringText(getString(R.string.modality), configForm?.labelModality),
                    options = modalities,
                    getId = { it.id },
                    getName = { it.name },
                    onSelected = { selectedModality = it }
                )
                parentStatic.addView(view)
            }
        }
        // This uses the same rule as user type: modality is mandatory only when it is both
        // required and allowed.
        mandatoryModality = checkShowServiceField(configForm?.requiredModality) &&
                checkShowServiceField(configForm?.allowModality)

        // --- Header + Dynamic Fields ---
        if (configForm?.headerForm != null) {
            // The header is shown only when the config supplies one; otherwise the intro view is
            // hidden entirely.
            intro.text = configForm?.headerForm
            intro.visibility = View.VISIBLE
        } else {
            intro.visibility = View.GONE
        }

        if (!configForm?.memberFields.isNullOrEmpty()) {
            val memberFields = configForm?.memberFields ?: emptyList()
            if (memberFields.isNotEmpty()) {
                // Each member field is converted with toVisualField before being handed to the
                // manager, which also receives "|" as its separator.
                val mappedFields = memberFields.map { it.toVisualField() }
                // A new manager is created on every rebuild. Its three callbacks send photo,
                // file-or-image and signature requests back to this activity.
                ktFormManager = KTFormCreatorManager(
                    this,
                    ArrayList(mappedFields),
                    "|",
                    parentForm,
                    { takePictureListener(it) },
                    { setDialogSelectFileOrImageListener(it) },
                    { showIntentSigned(it) }
                )
                ktFormManager?.repaintFields()
                // Returning here skips the reset below, which applies only when there are no
                // member fields.
                return
            }
        }

        // Without member fields, an existing manager is emptied and repainted. If there is no
        // manager, nothing happens, and send takes the "[]" path.
        ktFormManager?.fields = ArrayList()
        ktFormManager?.repaintFields()
    }

    /**
     * Builds a title plus a RadioGroup for any option type. Each option object is kept in its
     * button's tag and cast back when it is checked. For example, two user types give two buttons,
     * and tapping the second passes that object to onSelected.
     */
    private fun <T> createOptionViewWithSelection(
        title: String,
        options: List<T>,
        getId: (T) -> String,
        getName: (T) -> String,
        onSelected: (T) -> Unit
    ): View {
        val context = this
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // setPadding takes raw pixels, so this padding does not scale with screen density.
            setPadding(16, 16, 16, 16)
        }

        val titleView = TextView(context).apply {
            text = title
            textSize = 18f
            setPadding(0, 0, 0, 8)
        }
        container.addView(titleView)

        val radioGroup = RadioGroup(context).apply {
            orientation = RadioGroup.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        options.forEach { option ->
            val radioButton = RadioButton(context).apply {
                text = getName(option)
                // Unique ids let the RadioGroup keep a single choice, and let
                // findViewById(checkedId) locate the tapped button.
                id = View.generateViewId()
                tag = option
            }
            radioGroup.addView(radioButton)
        }

        // Fires only when the checked button changes. Since nothing is pre-checked, no selection
        // exists until the user taps.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val selectedButton = group.findViewById<RadioButton>(checkedId)
            @Suppress("UNCHECKED_CAST")
            val selectedOption = selectedButton.tag as T
            onSelected(selectedOption)
        }

        container.addView(radioGroup)
        return container
    }

    private fun takePictureListener(field: KTField) {
        // Both markers are cleared before the inherited picker starts. The field id must parse as
        // an Int, because it identifies which field the picked image belongs to.
        paramPhotoRequested = 0
        paramFileRequested = 0
        takePictureNew(field.id!!.toInt())
    }

    /**
     * Works the same way as takePictureListener, but opens the inherited choice between picking a
     * file and picking an image.
     */
    private fun setDialogSelectFileOrImageListener(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        setDialogSelectFileOrImage(field.id!!.toInt())
    }

    private fun showIntentSigned(field: KTField) {
        fieldSignedCurrent = field
        // The request code lets onActivityResult recognise this screen's result.
        startActivityForResult(Utils.getSignatureActivity(this)!!, SHOW_SIGNATURE)
    }

    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        // A captured photo is forwarded only while one of the request markers is non-zero and the
        // manager exists.
        if ((paramPhotoRequested != 0 || paramFileRequested != 0)
            && ktFormManager != null && cameraPhoto != null
        ) {
            ktFormManager?.setPathPhotoSelected(
                cameraPhoto,
                paramPhotoRequested,
                paramFileRequested
            )
        }
    }

    override fun setCurrentFile(file: ChosenFile?) {
        // Files are forwarded only when paramFileRequested is non-zero.
        if (file != null && paramFileRequested != 0 && ktFormManager != null) {
            ktFormManager?.setFileSelected(file, paramFileRequested)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super is called for every result. Only a successful result with the signature code is
        // handled here.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SHOW_SIGNATURE) {
                // The path may be null; it is passed as it is, together with the field remembered
                // in showIntentSigned.
                val path: String? = data?.getStringExtra("PARAM_PATH_IMAGE")
                if (ktFormManager != null)
                    ktFormManager?.setPathSignatureSelected(path, fieldSignedCurrent)
            }
        }
    }
}
