/*
 * Loads the member's villa reservations through HotelHousesRepository into a list shared with the
 * adapter and shows either that list or a no-content message. Deleting goes through a two-button
 * confirmation, a delete request, the server's message and, only when the delete succeeds, a fresh
 * load from the server. The loading indicator is shown from each request until its callback runs,
 * so every request started here also hides it. The header text comes from Utils.getStringText,
 * given a string resource and the module configuration's label for this button.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesMyReservationsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The member's villa reservations (all villas); one is deleted after a confirmation, and the list
 * reloads.
 */
class HotelHousesMyReservationsActivity : KTClubesActivity() {

    private lateinit var recyclerReservations: RecyclerView
    private lateinit var noContentMessage: TextView
    private lateinit var repository: HotelHousesRepository
    /**
     * This is the list handed to the adapter; it is only cleared and refilled, never reassigned,
     * so notifyDataSetChanged shows its new content.
     */
    private val listRes = mutableListOf<HotelHousesReservation>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_my_reservations)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        parentClubLayout = parentLayout
        parentViews = parentLayout
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        recyclerReservations = findViewById(R.id.recyclerReservations)
        noContentMessage = findViewById(R.id.noContentMessage)
        setupClubInfo(true, null)

        findViewById<TextView>(R.id.headerReservationsText).text = Utils.getStringText(getString(R.string.hotel_houses_my_reservations_header),
            HotelHousesModuleContext.getInstance().configuration?.labelBtnMyReservations)
        // The repository is built here with a service for this activity and the application
        // context.
        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        recyclerReservations.adapter = HotelHousesMyReservationsAdapter(listRes, colorClub, object : HotelHousesMyReservationsAdapter.OnClickListener {
            override fun onClickDelete(reservation: HotelHousesReservation) {
                // Nothing is sent until the positive button is pressed; the negative button only
                // closes the dialog.
                showMessageTwoButton(getString(R.string.confirm_delete_reservation), R.string.dialog_ok, R.string.dialog_cancel,
                    object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            deleteReservation(reservation)
                        }

                        override fun doButtonNegative() {}
                    })
            }
        })
        // The first load runs as soon as the screen is set up.
        getServerReservations()
    }

    private fun getServerReservations() {
        showLoading(true)
        repository.getListMyReservations(object : ResultCallBack<KTServerResponse<List<HotelHousesReservation>>> {
            override fun onResult(value: KTServerResponse<List<HotelHousesReservation>>) {
                showLoading(false)
                // Cleared before the result is checked, so a failed load leaves an empty list and
                // the no-content message rather than stale rows.
                listRes.clear()
                // On success a null response leaves the list empty; on failure only the server's
                // message is shown, if there is one.
                if (value.success) value.response?.let { listRes.addAll(it) } else value.message?.let { showDialogResponse(it) }
                recyclerReservations.adapter?.notifyDataSetChanged()
                // Both visibilities are worked out after the refill, so a successful but empty
                // reply also shows the no-content message.
                noContentMessage.visibility = if (listRes.isEmpty()) View.VISIBLE else View.GONE
                recyclerReservations.visibility = if (listRes.isEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    private fun deleteReservation(reservation: HotelHousesReservation) {
        showLoading(true)
        repository.setDeleteReservation(reservation.id, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                // The server's message is shown whether the delete worked or not.
                value.message?.let { showDialogResponse(it) }
                // A reload happens only on success; after a failure the list stays as it was.
                if (value.success) getServerReservations()
            }
        })
    }
}
