/*
 * Builds the last step from the shared HotelHousesModuleContext: the weeks marked selected, each
 * shown as its chosen days when days were picked or as the whole week otherwise. Confirming sends
 * the villa id, the reservation type and those same weeks in one setReservation call. On success a
 * message dialog is shown, and closing it by either button clears the module context, sets
 * RESULT_OK and finishes. On failure the screen stays open with the selection untouched, so the
 * member can try again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Last step of a villa reservation: lists the chosen weeks and, on confirmation, sends them as one
 * reservation. A stored reservation ends the flow with RESULT_OK.
 */
class HotelHousesSummaryReservationsActivity : KTClubesActivity() {

    private var parentLayout: ViewGroup? = null
    private var summaryText: TextView? = null
    private var continueBtn: Button? = null

    private var repository: HotelHousesRepository? = null
    /**
     * The singleton shared with the earlier steps; its listWeeks, villaSelected and configuration
     * are read here.
     */
    private var moduleContext: HotelHousesModuleContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_summary_reservations)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        summaryText = findViewById(R.id.summaryText)
        continueBtn = findViewById(R.id.continueBtn)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = HotelHousesModuleContext.getInstance()

        continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        // One line per selected week: a week with days picked shows its starDateOnWeek and
        // endDateOnWeek, any other shows its startDate and endDate.
        summaryText?.text = selectedWeeks().joinToString("\n") { week ->
            if (week.hasDaysChosen) "${week.starDateOnWeek} - ${week.endDateOnWeek}" else "${week.startDate} - ${week.endDate}"
        }

        continueBtn?.setOnClickListener { sendReservation() }
    }

    /**
     * Worked out again at each call, so the text and the request both use the flags as they are
     * then; empty when there is no context or no selected week.
     */
    private fun selectedWeeks(): List<HotelHousesWeekSection> =
        moduleContext?.listWeeks?.filter { it.isSelected } ?: emptyList()

    private fun sendReservation() {
        val context = moduleContext ?: return
        // Without a context or a chosen villa id the tap does nothing: no request and no message.
        val idVilla = context.villaSelected?.id ?: return
        showLoading(true)
        repository?.setReservation(idVilla, context.getReservationType(), selectedWeeks(), object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // Falls back from the server's message to the configured confirmation text,
                    // then to an empty string.
                    val message = value.message ?: context.configuration?.messageConfirmationReservation ?: ""
                    showMessageOneButton(message, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            finishReservation()
                        }

                        // Both buttons end the flow in the same way.
                        override fun doButtonNegative() {
                            finishReservation()
                        }
                    }, false)
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    private fun finishReservation() {
        // Runs only after a stored reservation, so a failed send keeps the chosen weeks for
        // another try.
        moduleContext?.cleanData()
        setResult(Activity.RESULT_OK)
        finish()
    }
}
