/*
 * Shows the week the reservation will move to and, on confirmation, sends the date change for the
 * selected villa. The dates are read from HotelHousesModuleContext once in onCreate, while
 * sendChange() reads selectedWeek again at tap time. A successful response opens a one-button
 * dialog whose OK ends the screen. A failure shows the server message and leaves the screen open
 * for another try.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.changeDate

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
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Confirms the change of date of the member's reservation of the villa to the week chosen (the
 * module's selectedWeek). Confirming sends the change; its confirmation message's OK returns
 * RESULT_OK.
 */
class HotelHousesChangeDateSummaryActivity : KTClubesActivity() {

    private lateinit var repository: HotelHousesRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_change_date_summary)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        parentClubLayout = parentLayout
        // This layout uses its root as both the club layout and the content container.
        parentViews = parentLayout
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        setupClubInfo(true, null)

        val moduleContext = HotelHousesModuleContext.getInstance()
        val week = moduleContext.selectedWeek
        findViewById<TextView>(R.id.headerText).text = Utils.getStringText("", moduleContext.configuration?.labelIntroConfirmChangeDate)
        // Start and end dates of the target week, joined with " - ".
        findViewById<TextView>(R.id.weekText).text = "${week?.startDate} - ${week?.endDate}"

        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        val continueBtn = findViewById<Button>(R.id.continueBtn)
        // The confirm button is tinted with the base activity's colorClub, parsed by
        // Color.parseColor.
        continueBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        continueBtn.setOnClickListener { sendChange() }
    }

    /**
     * Returns silently when no week is selected; otherwise shows the loading indicator until the
     * response arrives.
     */
    private fun sendChange() {
        val moduleContext = HotelHousesModuleContext.getInstance()
        val week = moduleContext.selectedWeek ?: return
        showLoading(true)
        // A missing villa id is sent as an empty string.
        repository.setReservationChangeDate(moduleContext.villaSelected?.id ?: "", week.id, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // Dialog text comes from Utils.getStringText, given the server message (empty
                    // when null) and the configured change-date confirmation.
                    val message = Utils.getStringText(value.message ?: "", moduleContext.configuration?.messageConfirmationChangeDate)
                    showMessageOneButton(message, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            // Only the dialog's OK button ends the screen with RESULT_OK.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }

                        override fun doButtonNegative() {}
                    }, false)
                } else {
                    // A failure without a message shows nothing and keeps the screen open.
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }
}
