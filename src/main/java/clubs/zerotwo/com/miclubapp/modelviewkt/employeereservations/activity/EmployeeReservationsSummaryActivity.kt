/*
 * Shows a read-only HTML summary of the reservation in the current session snapshot and sends its
 * confirmation. onCreate gets the snapshot from the base activity, closes when there is none, and
 * renders the summary once. onResume binds the turn countdown to the timer view. A tap on the send
 * button re-reads the snapshot, checks the required ids and calls the repository's
 * confirmReservation behind an operation guard. On success the countdown stops, the session is
 * ended in EmployeeReservationsSessionStore, and a dialog leads to the reservations module.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.text.HtmlCompat

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationConfirmResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsHoldAwareActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsOperationGuard
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSessionStore
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSnapshot
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

class EmployeeReservationsSummaryActivity : EmployeeReservationsHoldAwareActivity() {

    /**
     * Gates confirm requests: onSendClicked goes on only when tryStart returns true, and the
     * result callback calls finish so a later tap can send again.
     */
    private val operationGuard = EmployeeReservationsOperationGuard()
    /**
     * Set once in onCreate. onSendClicked does not read it and calls currentSnapshot() again, so
     * the confirm sends whatever the session holds at tap time.
     */
    private var snapshot: EmployeeReservationsSnapshot? = null
    private var parentLayout: ViewGroup? = null
    private var summaryTextView: TextView? = null
    private var sendButton: Button? = null
    private var turnTimerTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_employee_reservations_summary)
        super.onCreate(savedInstanceState)

        // With no snapshot there is nothing to summarize or confirm, so the screen closes before
        // any view is bound.
        val current = currentSnapshot()
        if (current == null) {
            finish()
            return
        }
        snapshot = current

        parentLayout = findViewById(R.id.parentLayout)
        summaryTextView = findViewById(R.id.summaryTextView)
        sendButton = findViewById(R.id.sendButton)
        turnTimerTextView = findViewById(R.id.turnTimerTextView)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))

        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setupClubInfo(true, null)

        // Tints the send button only when a club colour string is returned; the string goes
        // through Color.parseColor.
        getColorClub()?.let { sendButton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it)) }

        sendButton?.setOnClickListener { onSendClicked() }

        // The summary text holds bold and line-break tags, so it is parsed as HTML instead of
        // being set as plain text.
        summaryTextView?.text = HtmlCompat.fromHtml(buildSummaryText(current), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the timer view is bound again after the
        // screen returns to the foreground.
        turnTimerTextView?.let { bindTurnCountdown(it) }
    }

    /**
     * Adds one "label value" line for each snapshot value that is present, skips the absent ones,
     * then adds the form fields. Every line ends with a break tag and the last one is stripped.
     * For example, a snapshot with only a service named Gym yields the bold reservation_name
     * label, a space and Gym, with no trailing break.
     */
    private fun buildSummaryText(current: EmployeeReservationsSnapshot): String {
        val summary = StringBuilder()

        val elementName = current.selectedElement?.elementName
        // Service Gym with element Court 2 gives "Gym - Court 2"; with no element name the service
        // name stands alone.
        val serviceName = if (elementName.isNullOrEmpty()) current.service.name else "${current.service.name} - $elementName"
        if (!serviceName.isNullOrEmpty()) {
            summary.append(makeBold(getString(R.string.reservation_name))).append(TextUtils.htmlEncode(serviceName)).append("<br>")
        }
        current.selectedDate?.date?.let {
            summary.append(makeBold(getString(R.string.reservation_date))).append(Utils.getvisualFormatDate(it, Utils.FORMAT_DATE)).append("<br>")
        }
        current.selectedElement?.hour?.let {
            summary.append(makeBold(getString(R.string.reservation_hour))).append(Utils.getvisualFormatDate(it, Utils.FORMAT_HOUR)).append("<br>")
        }
        current.selectedElement?.hourEnd?.let {
            summary.append(makeBold(getString(R.string.reservation_end_hour))).append(Utils.getvisualFormatDate(it, Utils.FORMAT_HOUR)).append("<br>")
        }
        current.reservationType?.name?.let {
            summary.append(makeBold(getString(R.string.reservation_type))).append(it).append("<br>")
        }
        current.numberOfTurns?.let {
            summary.append(makeBold(getString(R.string.reservation_turns_group))).append(it).append("<br>")
        }
        current.guestPlaceCount?.let {
            // Unlike the other labels, this string resource gets its colon added here.
            summary.append(makeBold(getString(R.string.reservation_max_count_place) + ":")).append(it).append("<br>")
        }
        appendFilledFormFields(summary, current.filledFormFields)

        return summary.toString().removeSuffix("<br>")
    }

    private fun appendFilledFormFields(summary: StringBuilder, fields: List<KTField>?) {
        // A null or empty list adds nothing, not even the header line.
        if (fields.isNullOrEmpty()) return
        summary.append(makeBold(getString(R.string.reservation_fields))).append("<br>")
        fields.forEach { field ->
            val fieldType = field.type
            // Image and signature fields have no text value to show
            if (fieldType.equals(KTFieldType.IMAGE.toString(), true) ||
                fieldType.equals(KTFieldType.IMAGEFILE.toString(), true) ||
                fieldType.equals(KTFieldType.SIGNED_PAD.toString(), true)
            ) {
                return@forEach
            }
            // Terms fields show a localized yes or no, decided by checkShowServiceField on the
            // selected value. Every other type shows its raw value, or an empty string when none
            // was chosen.
            val value = when {
                fieldType.equals(KTFieldType.TERMS_CONDITIONS.toString(), true) ->
                    getString(if (field.valueSelected.checkShowServiceField()) R.string.yes else R.string.no)
                else -> field.valueSelected ?: ""
            }
            // Name and value are HTML-escaped, so typed text cannot add markup to the summary.
            summary.append(TextUtils.htmlEncode(field.name.toString())).append(":").append(TextUtils.htmlEncode(value)).append("<br>")
        }
    }

    /**
     * The trailing space separates the bold label from the value appended after it.
     */
    private fun makeBold(text: String) = "<b>$text</b> "

    /**
     * Returns silently when there is no session id. Shows the server_not_found error when the
     * snapshot is missing or any of the hold id, service id, element id, date or hour is null or
     * empty.
     */
    private fun onSendClicked() {
        val currentSessionId = sessionId ?: return
        val current = currentSnapshot()
        val turnHoldReservationId = current?.turnHold?.idReservation
        val serviceId = current?.service?.id
        val serviceElementId = current?.selectedElement?.idElement
        val selectedDate = current?.selectedDate?.date
        val selectedHour = current?.selectedElement?.hour

        if (current == null || turnHoldReservationId.isNullOrEmpty() || serviceId.isNullOrEmpty() ||
            serviceElementId.isNullOrEmpty() || selectedDate.isNullOrEmpty() || selectedHour.isNullOrEmpty()
        ) {
            showGenericError(getString(R.string.server_not_found))
            return
        }

        // When the guard refuses to start, nothing is sent and the tap is ignored.
        if (!operationGuard.tryStart()) return

        // The button stays disabled until the callback runs. Both outcomes release the guard and
        // enable the button again before the result is handled.
        sendButton?.isEnabled = false
        repository.confirmReservation(
            turnHoldReservationId,
            serviceId,
            serviceElementId,
            selectedDate,
            selectedHour,
            current.reservationType?.id,
            current.guestPlaceCount,
            current.filledFormFields,
            object : ResultCallBack<KTServerResponse<EmployeeReservationConfirmResponse>> {
                override fun onResult(value: KTServerResponse<EmployeeReservationConfirmResponse>) {
                    operationGuard.finish()
                    sendButton?.isEnabled = true
                    if (value.success) {
                        onConfirmSuccess(currentSessionId, value.message)
                    } else {
                        // A failure with no message shows no dialog.
                        value.message?.let { showGenericError(it) }
                    }
                }
            }
        )
    }

    /**
     * Stops the countdown and ends the session before the dialog is shown. Only the OK button
     * navigates on to the reservations module.
     */
    private fun onConfirmSuccess(currentSessionId: String, message: String?) {
        stopTurnCountdown()
        EmployeeReservationsSessionStore.getInstance()?.end(currentSessionId)
        showMessageOneButton(
            message ?: getString(R.string.success_reservation),
            R.string.dialog_ok,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    navigateToModuleMyReservations()
                }

                override fun doButtonNegative() = Unit
            },
            false
        )
    }

    /**
     * Dialog for validation and server errors; both of its button listeners are empty.
     */
    private fun showGenericError(message: String) {
        showMessageOneButton(
            message,
            R.string.dialog_ok,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() = Unit
                override fun doButtonNegative() = Unit
            },
            false
        )
    }
}
