/*
 * Shows one employee reservation that arrives as a parcelable in the launching intent, and lets
 * the user delete it. onCreate reads the reservation, wires the views and club layout, renders an
 * HTML summary of its fields and form answers, and hooks up the delete button. A delete goes
 * through a confirmation dialog, a shared guard and then the repository call. On success a message
 * is shown whose OK closes the screen; on failure the server message is shown and the screen stays
 * open.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.text.HtmlCompat
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationAnswer
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationDeleteResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationMyReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.repositories.EmployeeReservationsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsOperationGuard
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class EmployeeReservationsDetailActivity : KTClubesActivity() {

    private var parentLayout: ViewGroup? = null
    private var detailTextView: TextView? = null
    private var deleteButton: Button? = null

    private var repository: EmployeeReservationsRepository? = null

    private var reservation: EmployeeReservationMyReservation? = null

    /**
     * Started in deleteReservation and finished in the repository callback. While it refuses
     * tryStart, further delete taps are dropped without feedback.
     */
    private val deleteGuard = EmployeeReservationsOperationGuard()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_employee_reservations_detail)
        super.onCreate(savedInstanceState)

        reservation = intent.getParcelableExtra(EXTRA_RESERVATION)

        // Without the extra the screen closes at once. The return leaves views and repository
        // unset, so nothing below runs with a null reservation.
        if (reservation == null) {
            finish()
            return
        }

        parentLayout = findViewById(R.id.parentLayout)
        detailTextView = findViewById(R.id.detailTextView)
        deleteButton = findViewById(R.id.deleteButton)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setupClubInfo(true, null)

        repository = EmployeeReservationsRepository(
            MiClubService.create(this),
            applicationContext
        )

        // The !! relies on the early return above. Legacy mode renders the <b> and <br> tags that
        // buildDetailText emits.
        detailTextView?.text = HtmlCompat.fromHtml(
            buildDetailText(reservation!!),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        deleteButton?.setOnClickListener {
            onDeleteClicked()
        }
    }

    /**
     * Emits one line per non-empty field, each a bold label then the value then <br>. For the
     * name, service "Gym" with element "Court 1" gives "Gym - Court 1", and an empty element gives
     * just "Gym".
     */
    private fun buildDetailText(current: EmployeeReservationMyReservation): String {
        val builder = StringBuilder()

        val baseName = current.elementName
        val serviceName = current.serviceName
        val displayName =
            if (baseName.isNullOrEmpty()) {
                serviceName
            } else {
                "$serviceName - $baseName"
            }

        if (!displayName.isNullOrEmpty()) {
            builder.append(makeBold(getString(R.string.reservation_name)))
                .append(displayName)
                .append("<br>")
        }

        val date = current.date?.takeIf { it.isNotEmpty() }
        if (date != null) {
            builder.append(makeBold(getString(R.string.reservation_date)))
                .append(
                    Utils.getvisualFormatDate(
                        date,
                        Utils.FORMAT_DATE
                    )
                )
                .append("<br>")
        }

        // The hour line depends only on the start hour formatting to a non-empty string. The end
        // hour is added as "start - end" when present, and an end hour alone is never shown.
        val startHour =
            current.hour?.takeIf { it.isNotEmpty() }?.let {
                Utils.getvisualFormatDate(it, Utils.FORMAT_HOUR)
            }
        if (!startHour.isNullOrEmpty()) {
            val endHour =
                current.hourEnd?.takeIf { it.isNotEmpty() }?.let {
                    Utils.getvisualFormatDate(it, Utils.FORMAT_HOUR)
                }

            val hour =
                if (!endHour.isNullOrEmpty()) {
                    "$startHour - $endHour"
                } else {
                    startHour
                }

            builder.append(makeBold(getString(R.string.reservation_hour)))
                .append(hour)
                .append("<br>")
        }

        current.state?.takeIf { it.isNotEmpty() }?.let {
            builder.append(makeBold(getString(R.string.hotel_reservation_state)))
                .append(it)
                .append("<br>")
        }

        appendFormAnswers(builder, current.formAnswers)

        // Only the single trailing <br> is dropped, so the rendered text does not end in a blank
        // line.
        return builder.toString().removeSuffix("<br>")
    }

    /**
     * Writes a bold header line, then one "name:value" line per answer, with null parts treated as
     * empty. An answer is skipped only when both parts are empty, so a nameless answer still
     * prints as ":Yes". The header appears even if every answer is skipped.
     */
    private fun appendFormAnswers(
        detail: StringBuilder,
        answers: List<EmployeeReservationAnswer>?
    ) {
        if (answers.isNullOrEmpty()) return

        detail.append(makeBold(getString(R.string.reservation_fields))).append("<br>")

        answers.forEach { answer ->
            val name = answer.name ?: ""
            val value = answer.value ?: ""

            if (name.isEmpty() && value.isEmpty()) return@forEach

            detail.append(name)
                .append(":")
                .append(value)
                .append("<br>")
        }
    }

    private fun makeBold(text: String): String {
        // The trailing space separates the label from the value that follows it.
        return "<b>$text</b> "
    }

    private fun onDeleteClicked() {
        showMessageTwoButton(
            getString(R.string.confirm_delete_reservation),
            R.string.dialog_ok,
            R.string.dialog_cancel,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    deleteReservation()
                }

                override fun doButtonNegative() {
                    // Cancelado
                }
            }
        )
    }

    private fun deleteReservation() {
        val idReservation = reservation?.idReservation

        // A missing id shows an error dialog and sends no request.
        if (idReservation.isNullOrEmpty()) {
            showGenericError(
                getString(R.string.server_not_found)
            )
            return
        }

        if (!deleteGuard.tryStart()) return

        // Disabled while the request runs, and re-enabled in the callback before the outcome is
        // checked.
        deleteButton?.isEnabled = false

        repository?.deleteReservation(
            idReservation,
            object : ResultCallBack<KTServerResponse<EmployeeReservationDeleteResponse>> {
                override fun onResult(
                    value: KTServerResponse<EmployeeReservationDeleteResponse>
                ) {
                    deleteGuard.finish()
                    deleteButton?.isEnabled = true

                    if (value.success) {
                        // Text priority is response resultText, then the top-level message, then
                        // the default string in onDeleteSuccess.
                        val message =
                            value.response?.resultText
                                ?: value.message

                        onDeleteSuccess(message)
                        return
                    }

                    // A failure with a null message shows nothing, and the user stays on the
                    // screen with the button enabled again.
                    value.message?.let { message ->
                        showGenericError(message)
                    }
                }
            }
        )
    }

    private fun onDeleteSuccess(message: String?) {
        val successMessage =
            message ?: getString(R.string.success_reservation)

        showMessageOneButton(
            successMessage,
            R.string.dialog_ok,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    // Closing only after the user confirms keeps the success message visible until
                    // then.
                    finish()
                }

                override fun doButtonNegative() {
                    // No aplica
                }
            },
            false
        )
    }

    /**
     * Only dismisses the dialog; the screen and its button stay usable for another attempt.
     */
    private fun showGenericError(message: String) {
        showMessageOneButton(
            message,
            R.string.dialog_ok,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    // No aplica
                }

                override fun doButtonNegative() {
                    // No aplica
                }
            },
            false
        )
    }

    companion object {
        /**
         * Key under which the launching intent must put the parcelable reservation; onCreate
         * finishes immediately if it is absent.
         */
        const val EXTRA_RESERVATION = "EXTRA_RESERVATION"
    }
}
