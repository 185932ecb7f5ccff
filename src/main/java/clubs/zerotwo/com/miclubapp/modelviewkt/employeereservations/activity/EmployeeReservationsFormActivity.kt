/*
 * Shows the questionnaire step of the employee reservation flow and moves the session on once the
 * form is filled or turns out to be empty. On create it reads the session snapshot and styles the
 * screen. It then loads questions either from the server through repository.getQuestions or from
 * the service's own formFields, depending on checkShowServiceField. The fields are turned into
 * KTField items and handed to KTFormCreatorManager, which draws them and calls back here for
 * photo, file and signature capture. Picker results come back through the overridden hooks and are
 * passed to the manager. On send, the validated fields are stored in
 * EmployeeReservationsSessionStore with step FORM, and EmployeeReservationsFlowStrategy picks the
 * next screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationFormField
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationQuestions
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.toVisualKTField
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsFlowStrategy
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsHoldAwareActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSessionStore
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSnapshot
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsStep
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

class EmployeeReservationsFormActivity : EmployeeReservationsHoldAwareActivity() {

    private var snapshot: EmployeeReservationsSnapshot? = null
    private var parentLayout: ViewGroup? = null
    private var parentFieldsLayout: LinearLayout? = null
    private var sendButton: Button? = null
    private var turnTimerTextView: TextView? = null
    /**
     * Field that asked for a signature, kept from starting the signature activity until
     * onActivityResult so the returned image goes to the right field.
     */
    private var fieldSignedCurrent: KTField? = null
    /**
     * Stays null until renderForm runs; while it is null, send and picker results do nothing.
     */
    private var formManager: KTFormCreatorManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_employee_reservations_form)
        super.onCreate(savedInstanceState)

        // Without a snapshot there is nothing to show, so the activity closes and return skips all
        // view setup.
        snapshot = currentSnapshot() ?: run { finish(); return }
        parentLayout = findViewById(R.id.parentLayout)
        parentFieldsLayout = findViewById(R.id.parentFieldsLayout)
        sendButton = findViewById(R.id.sendButton)
        turnTimerTextView = findViewById(R.id.turnTimerTextView)

        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setupClubInfo(true, null)

        colorClub?.let {
            // The club colour string must be in a form Color.parseColor accepts, such as #RRGGBB,
            // or parsing throws.
            sendButton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it))
        }
        sendButton?.setOnClickListener { onSendClicked() }

        // snapshot was either set above or onCreate has already returned, so the non-null
        // assertion holds here.
        loadQuestions(snapshot!!)
    }

    override fun onResume() {
        super.onResume()
        // The countdown is bound again on each resume, so it is restored after coming back from
        // the camera, file or signature screens.
        turnTimerTextView?.let { bindTurnCountdown(it) }
    }

    private fun loadQuestions(current: EmployeeReservationsSnapshot) {
        // When checkShowServiceField accepts obtainFieldsByService, questions are fetched for this
        // service and reservation type; otherwise the fields already carried by the service are
        // used.
        if (checkShowServiceField(current.service.obtainFieldsByService)) {
            val serviceId = current.service.id
            // The request needs a service id, so without one an error dialog is shown and no form
            // is drawn.
            if (serviceId.isNullOrEmpty()) {
                showGenericError(getString(R.string.server_not_found))
                return
            }

            showLoading(true)
            val reservationTypeId = current.reservationType?.id
            repository.getQuestions(serviceId, reservationTypeId, object :
                ResultCallBack<KTServerResponse<EmployeeReservationQuestions>> {
                override fun onResult(value: KTServerResponse<EmployeeReservationQuestions>) {
                    showLoading(false)
                    val fields = value.response?.formFields
                    // Success with fields draws the form, success with a null or empty list skips
                    // to the next step, and failure shows the server message, or nothing if that
                    // message is null.
                    when {
                        value.success && !fields.isNullOrEmpty() -> renderForm(fields)
                        value.success -> advanceWithoutForm()
                        else -> value.message?.let { showGenericError(it) }
                    }
                }
            })
        } else {
            val fields = current.service.formFields
            if (fields.isNullOrEmpty()) advanceWithoutForm() else renderForm(fields)
        }
    }

    private fun renderForm(fields: List<EmployeeReservationFormField>) {
        val container = parentFieldsLayout ?: return
        val ktFields = ArrayList<KTField>()
        // Each field's list position becomes its id, so the first field is "0"; the picker
        // handlers later parse these ids back to Int.
        fields.forEachIndexed { index, field -> ktFields.add(field.toVisualKTField(index.toString())) }

        // The three lambdas send the manager's photo, file and signature requests back to this
        // activity.
        formManager = KTFormCreatorManager(
            this,
            ktFields,
            "|",
            container,
            { field -> onTakePictureRequested(field); Unit },
            { field -> onSelectFileOrImageRequested(field); Unit },
            { field -> onShowIntentSigned(field); Unit }
        ).also { it.repaintFields() }

        // The send button is shown only once a form exists.
        sendButton?.visibility = View.VISIBLE
    }

    private fun onTakePictureRequested(field: KTField) {
        try {
            if (!field.id.isNullOrEmpty()) {
                // Both request markers are reset before launching; setCurrentPhotoTakePath and
                // setCurrentFile ignore results while they are still 0.
                paramPhotoRequested = 0
                paramFileRequested = 0
                // toInt throws NumberFormatException for a non-numeric id; the catch below drops
                // the request.
                takePictureNew(field.id!!.toInt())
            }
        } catch (e: Exception) {
            // Field ids that are not numeric are ignored
        }
    }

    private fun onSelectFileOrImageRequested(field: KTField) {
        try {
            if (!field.id.isNullOrEmpty()) {
                paramPhotoRequested = 0
                paramFileRequested = 0
                setDialogSelectFileOrImage(field.id!!.toInt())
            }
        } catch (e: Exception) {
            // Field ids that are not numeric are ignored
        }
    }

    private fun onShowIntentSigned(field: KTField) {
        fieldSignedCurrent = field
        // The signature intent is asserted non-null before it is started.
        val sigIntent = Utils.getSignatureActivity(this)!!
        startActivityForResult(sigIntent, SHOW_SIGNATURE_REQUEST_CODE)
    }

    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        // A photo is forwarded only while a photo or file request is pending, meaning either
        // marker is non-zero.
        if (paramPhotoRequested != 0 || paramFileRequested != 0) {
            formManager?.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
        }
    }

    override fun setCurrentFile(file: ChosenFile?) {
        if (paramFileRequested != 0) formManager?.setFileSelected(file, paramFileRequested)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the signature request code is handled, so a cancelled signature
        // leaves the field unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == SHOW_SIGNATURE_REQUEST_CODE) {
            formManager?.setPathSignatureSelected(data?.getStringExtra("PARAM_PATH_IMAGE"), fieldSignedCurrent)
        }
    }

    private fun onSendClicked() {
        val manager = formManager ?: return
        // checkFields(true) must pass; if it fails, the screen stays and nothing is stored.
        if (manager.checkFields(true)) {
            advanceWithForm(manager.fields)
        }
    }

    private fun advanceWithForm(filledFields: List<KTField>) {
        // The step FORM and the filled fields are written to the store, and the returned copy
        // becomes the local snapshot before the flow moves on. A missing session id, a missing
        // store or a null update leaves the user on this screen.
        val id = sessionId ?: return
        val updated = EmployeeReservationsSessionStore.getInstance()
            ?.update(id) { it.copy(filledFormFields = filledFields, step = EmployeeReservationsStep.FORM) }
            ?: return
        snapshot = updated
        EmployeeReservationsFlowStrategy.nextStep(this, updated)
    }

    /**
     * Works like advanceWithForm but keeps whatever filledFormFields the snapshot already had.
     */
    private fun advanceWithoutForm() {
        val id = sessionId ?: return
        val updated = EmployeeReservationsSessionStore.getInstance()
            ?.update(id) { it.copy(step = EmployeeReservationsStep.FORM) }
            ?: return
        snapshot = updated
        EmployeeReservationsFlowStrategy.nextStep(this, updated)
    }

    private fun showGenericError(message: String) {
        // Both buttons do nothing, so the dialog only informs the user and closing it keeps them
        // on this screen.
        showMessageOneButton(message, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
            override fun doButtonNegative() = Unit
            override fun doButtonPositive() = Unit
        }, false)
    }

    companion object {
        /**
         * Matches the signature result in onActivityResult.
         */
        private const val SHOW_SIGNATURE_REQUEST_CODE = 177772
    }
}
