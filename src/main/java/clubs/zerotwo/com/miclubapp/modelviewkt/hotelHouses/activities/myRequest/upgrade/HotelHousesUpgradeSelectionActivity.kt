/*
 * Lists the upgrades the server offers for one reservation and requests the one the member taps.
 * onCreate reads the villa and selectedUpgradeReservation from HotelHousesModuleContext and
 * attaches an empty UpgradesAdapter. It fills the shared upgrades list when the response arrives.
 * A row tap goes through confirmUpgrade(), a two-button dialog, to requestUpgrade(), whose success
 * dialog sets RESULT_OK and finishes. The inner adapter reads upgrades directly, so it must be
 * notified after each change to that list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.upgrade

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgrade
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The upgrades offered for the reservation chosen (the module's selectedUpgradeReservation). A tap
 * asks to confirm and requests it; the confirmation's OK returns RESULT_OK.
 */
class HotelHousesUpgradeSelectionActivity : KTClubesActivity() {

    private lateinit var repository: HotelHousesRepository
    private lateinit var upgradesRecycler: RecyclerView
    private lateinit var noDataText: TextView
    /**
     * Backing list of UpgradesAdapter; replaced on each response and read by position when rows
     * bind.
     */
    private val upgrades = mutableListOf<HotelHousesUpgrade>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_upgrade_selection)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        parentClubLayout = parentLayout
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        upgradesRecycler = findViewById(R.id.upgradesRecycler)
        noDataText = findViewById(R.id.noDataFoundText)
        setupClubInfo(true, null)

        val moduleContext = HotelHousesModuleContext.getInstance()
        findViewById<TextView>(R.id.headerText).text = Utils.getStringText("", moduleContext.configuration?.labelIntroUpgrade)
        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // The adapter is attached before any data, so the list starts empty and is refreshed in
        // the callback.
        upgradesRecycler.layoutManager = LinearLayoutManager(this)
        upgradesRecycler.adapter = UpgradesAdapter()

        showLoading(true)
        // A missing villa id becomes an empty string, while the reservation id is passed as is,
        // possibly null.
        repository.getListUpgrades(moduleContext.villaSelected?.id ?: "", moduleContext.selectedUpgradeReservation?.id,
            object : ResultCallBack<KTServerResponse<List<HotelHousesUpgrade>>> {
                override fun onResult(value: KTServerResponse<List<HotelHousesUpgrade>>) {
                    showLoading(false)
                    // Cleared before anything else, so a failed request leaves an empty list and
                    // shows the no-data text beside the error dialog.
                    upgrades.clear()
                    if (value.success) value.response?.let { upgrades.addAll(it) }
                    else value.message?.let { showDialogResponse(it) }
                    // The no-data text shows exactly when the list is empty, whether from an empty
                    // response or a failure.
                    noDataText.visibility = if (upgrades.isEmpty()) View.VISIBLE else View.GONE
                    // A full refresh, since the whole list was replaced.
                    upgradesRecycler.adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Asks before requesting: only the OK button calls requestUpgrade, and cancel does nothing.
     */
    private fun confirmUpgrade(upgrade: HotelHousesUpgrade) {
        val moduleContext = HotelHousesModuleContext.getInstance()
        // The question comes from Utils.getStringText, given the upgrade's name (empty when null)
        // and the configured confirmation label.
        val message = Utils.getStringText(upgrade.name ?: "", moduleContext.configuration?.labelIntroConfirmUpgrade)
        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
                requestUpgrade(upgrade)
            }

            override fun doButtonNegative() {}
        })
    }

    /**
     * Sends the upgrade request for the selected reservation with the tapped upgrade's id, showing
     * the loading indicator until the response.
     */
    private fun requestUpgrade(upgrade: HotelHousesUpgrade) {
        val moduleContext = HotelHousesModuleContext.getInstance()
        showLoading(true)
        repository.setUpgradeReservation(moduleContext.villaSelected?.id ?: "", moduleContext.selectedUpgradeReservation?.id, upgrade.id,
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        // Success dialog text from Utils.getStringText, given the server message
                        // (empty when null) and the configured upgrade confirmation.
                        val message = Utils.getStringText(value.message ?: "", moduleContext.configuration?.messageConfirmationUpgrade)
                        showMessageOneButton(message, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                // Only this OK ends the screen with RESULT_OK; a failure keeps it
                                // open so another upgrade can be tried.
                                setResult(Activity.RESULT_OK)
                                finish()
                            }

                            override fun doButtonNegative() {}
                        }, false)
                    } else {
                        // A failure without a message shows nothing.
                        value.message?.let { showDialogResponse(it) }
                    }
                }
            })
    }

    /**
     * Inner so it can read upgrades and call confirmUpgrade on the activity.
     */
    private inner class UpgradesAdapter : RecyclerView.Adapter<UpgradesAdapter.UpgradeHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgradeHolder =
            UpgradeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_houses_upgrade_cell, parent, false))

        override fun getItemCount(): Int = upgrades.size

        override fun onBindViewHolder(holder: UpgradeHolder, position: Int) {
            val upgrade = upgrades[position]
            holder.title.text = upgrade.name
            holder.description.text = upgrade.description
            holder.value.text = upgrade.value
            // Each bind sets a new listener holding that position's upgrade, so a recycled row
            // never confirms the upgrade it showed before.
            holder.parentLayout.setOnClickListener { confirmUpgrade(upgrade) }
        }

        inner class UpgradeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
            val title: TextView = itemView.findViewById(R.id.title)
            val description: TextView = itemView.findViewById(R.id.description)
            val value: TextView = itemView.findViewById(R.id.value)
        }
    }
}
