/*
 * Lists the reservations that can be upgraded for the villa held in the shared
 * HotelHousesModuleContext, lets the member pick one, and hands it to
 * HotelHousesUpgradeSelectionActivity. onCreate binds the views and builds the repository. Only
 * when the module context exists does it create the adapter over an empty list and then fetch from
 * the server, so the callback fills that same list. A tap toggles one selection across listRes.
 * The continue button stores the chosen item in the module context before starting the selection
 * screen for a result. An OK result is passed back and this screen closes; any other result clears
 * the selection and reloads.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.upgrade

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesUpgradeMyReservationsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgradeMyReservations
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class HotelHousesUpgradeReservationsActivity : KTClubesActivity() {

    private var parentLayout: ViewGroup? = null
    private var recyclerReservations: RecyclerView? = null
    private var adapterReservations: HotelHousesUpgradeMyReservationsAdapter? = null
    private var listRes: MutableList<HotelHousesUpgradeMyReservations>? = null
    private var headerTitle: TextView? = null
    private var continueBtn: Button? = null
    private var noContentMessage: TextView? = null

    private var selectedVilla: HotelHousesVilla? = null
    private var repository: HotelHousesRepository? = null
    private var moduleContext: HotelHousesModuleContext? = null
    private var configuration: HotelHousesConfiguration? = null
    private var mMember: ClubMember? = null
    /**
     * Request code that onActivityResult compares against to recognise a return from the selection
     * screen.
     */
    val REQUEST_UPGRADE = 11141

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_upgrade_my_reservations)
        super.onCreate(savedInstanceState)

        parentLayout = ViewGroup::class.java.cast(this.findViewById(R.id.parentLayout))
        recyclerReservations = RecyclerView::class.java.cast(this.findViewById(R.id.recyclerReservations))
        continueBtn = Button::class.java.cast(this.findViewById(R.id.continueBtn))
        headerTitle = TextView::class.java.cast(this.findViewById(R.id.headerReservationsText))
        noContentMessage = TextView::class.java.cast(this.findViewById(R.id.noContentMessage))
        this.setLoading(ProgressBar::class.java.cast(this.findViewById(R.id.mServiceProgressView)))

        this.setParentViews(parentLayout)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)

        val service = MiClubService.create(this)
        repository = HotelHousesRepository(service, ClubApplication.getAndContext())
        moduleContext = HotelHousesModuleContext.getInstance()

        // Color.parseColor throws IllegalArgumentException if colorClub is not a parseable color
        // string.
        continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        // With no module context, no adapter is set and no request is made, so listRes stays null
        // and the continue button does nothing.
        if (moduleContext != null) {
            configuration = moduleContext!!.configuration
            selectedVilla = moduleContext!!.villaSelected
            headerTitle?.text = Utils.getStringText(getString(R.string.hotel_houses_request_upgrade_reservations_header), configuration?.labelIntroReservationUpgrade)
            setAdapter()
            getServerReservations()
        }

        continueBtn?.setOnClickListener {
            // A null or empty list makes the click do nothing; a non-empty list with nothing
            // selected shows the must-select dialog instead.
            if (listRes != null && listRes!!.isNotEmpty()) {
                if (verifySelected()) {
                    // The loop does not stop at a match, but setReservationSelected leaves at most
                    // one item selected after any tap, so one selection starts one activity.
                    listRes!!.forEach {
                        if (it.isSelected) {
                            moduleContext?.selectedUpgradeReservation = it
                            val mIntent = Intent(this, HotelHousesUpgradeSelectionActivity::class.java)
                            startActivityForResult(mIntent, REQUEST_UPGRADE)
                        }
                    }
                } else {
                    showDialogResponse(getString(R.string.hotel_houses_must_select_reservation))
                }
            }
        }
    }

    /**
     * True shows the list container and hides the empty message; false does the opposite, as for
     * an empty server result.
     */
    private fun showContent(show: Boolean) {
        parentLayout?.visibility = if (show) View.VISIBLE else View.GONE
        noContentMessage?.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * The adapter holds this same list instance, so later clear and addAll on listRes followed by
     * notifyDataSetChanged refresh the rows; assigning a new list to listRes would leave the
     * adapter showing the old one.
     */
    private fun setAdapter() {
        listRes = arrayListOf()
        adapterReservations = HotelHousesUpgradeMyReservationsAdapter(listRes!!, colorClub, object : HotelHousesUpgradeMyReservationsAdapter.OnClickListener {
            override fun onClickReservation(reservation: HotelHousesUpgradeMyReservations) {
                setReservationSelected(reservation)
            }
        })
        recyclerReservations?.adapter = adapterReservations
        adapterReservations?.notifyDataSetChanged()
    }

    private fun getServerReservations() {
        if (repository != null && moduleContext != null && selectedVilla != null) {
            showLoading(true)
            if (repository != null) {
                repository?.getListMyReservationsUpgrade(selectedVilla?.id!!, object : ResultCallBack<KTServerResponse<List<HotelHousesUpgradeMyReservations>>> {
                    override fun onResult(result: KTServerResponse<List<HotelHousesUpgradeMyReservations>>) {
                        // The loader is hidden first, on success and failure alike.
                        showLoading(false)
                        if (result.success) {
                            // A success with a null response returns here, leaving the list and
                            // the visibility unchanged.
                            val res = result.response ?: return
                            // Clearing first makes a reload replace the rows instead of appending
                            // to them.
                            if (listRes != null && listRes!!.isNotEmpty()) {
                                listRes?.clear()
                            }
                            if (res.isEmpty()) {
                                showContent(false)
                            } else {
                                showContent(true)
                                listRes?.addAll(res)
                            }
                            adapterReservations?.notifyDataSetChanged()
                        } else {
                            // A failure with a null message shows no dialog, and both dialog
                            // buttons do nothing.
                            result.message?.let {
                                showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                    }

                                    override fun doButtonNegative() {
                                    }
                                }, false)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Items match by id and every other item is deselected. For example, tapping B while A is
     * selected gives B true and A false, and tapping A again while A is selected leaves nothing
     * selected.
     */
    private fun setReservationSelected(res: HotelHousesUpgradeMyReservations?) {
        if (listRes != null && listRes!!.isNotEmpty()) {
            listRes!!.forEach {
                if (it.id == res?.id) {
                    it.isSelected = !it.isSelected
                } else {
                    it.isSelected = false
                }
            }
        }
        adapterReservations?.notifyDataSetChanged()
    }

    /**
     * Returns true when any item is selected; a null or empty list gives false.
     */
    private fun verifySelected(): Boolean {
        if (listRes != null && listRes!!.isNotEmpty()) {
            return listRes!!.find { res -> res.isSelected } != null
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as RESULT_CANCELED from a back press, resets the
        // selection and refetches.
        if (requestCode == REQUEST_UPGRADE) {
            if (resultCode == Activity.RESULT_OK) {
                this.setResult(Activity.RESULT_OK)
                finish()
            } else {
                moduleContext?.selectedUpgradeReservation = null
                // The rows stay empty until the new request's callback refills listRes.
                listRes?.clear()
                adapterReservations?.notifyDataSetChanged()
                getServerReservations()
            }
        }
    }
}
