/*
 * Shows the member's battery history in a list. onCreate builds the repository and requests the
 * history once. The result callback refills the shared history list and switches between the list
 * and a no-data text. The inner adapter reads that same list to draw one cell per entry. Server
 * errors open a dialog and leave the list empty.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.battery.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.databinding.ActivityBatteryHistoryBinding
import clubs.zerotwo.com.miclubapp.databinding.ItemBatteryMachineHistoryCellBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryHistoryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.repositories.BatteryRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The batteries the member used: machine, start and end and how long each lasted.
 */
class BatteryHistoryActivity : KTClubesActivity() {

    private lateinit var binding: ActivityBatteryHistoryBinding
    private lateinit var repository: BatteryRepository
    private val history = mutableListOf<BatteryHistoryResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityBatteryHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        loading = binding.mServiceProgressView
        parentViews = binding.parentLayout
        setupClubInfo(true, null)
        title = getString(R.string.battery_history)

        // The adapter is attached before any data arrives, so it starts with zero rows; getHistory
        // notifies it once the list has been refilled.
        binding.historyRecycler.adapter = HistoryAdapter()
        repository = BatteryRepository(MiClubService.create(this), ClubApplication.getAndContext())
        getHistory()
    }

    private fun getHistory() {
        showLoading(true)
        repository.getBatteryHistory(object : ResultCallBack<KTServerResponse<List<BatteryHistoryResponse>>> {
            override fun onResult(value: KTServerResponse<List<BatteryHistoryResponse>>) {
                showLoading(false)
                // The list is cleared on every result, so a failed load leaves it empty rather
                // than showing stale rows.
                history.clear()
                if (value.success) {
                    value.response?.let { history.addAll(it) }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                // Visibility follows the list, not value.success: a successful answer whose
                // response is null or empty also shows the no-data text.
                binding.noDataFoundText.visibility = if (history.isEmpty()) View.VISIBLE else View.GONE
                binding.historyRecycler.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
                binding.historyRecycler.adapter?.notifyDataSetChanged()
            }
        })
    }

    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.HistoryHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
            return HistoryHolder(ItemBatteryMachineHistoryCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = history.size

        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            val item = history[position]
            val lines = mutableListOf<String>()
            // Missing fields are skipped instead of left as blank lines, so a cell may show fewer
            // than four lines.
            item.machineName?.let { lines.add(it) }
            item.startDate?.let { lines.add(it) }
            item.endDate?.let { lines.add(it) }
            // Seconds become h:mm:ss, e.g. 3725 gives 3725/3600 = 1 hour, 125/60 = 2 minutes and
            // 3725%60 = 5 seconds, shown as 1:02:05; hours are not padded and may exceed 24.
            item.durationSeconds?.let { seconds -> lines.add(String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)) }
            holder.binding.firstLabel.text = lines.joinToString("\n")
        }

        inner class HistoryHolder(val binding: ItemBatteryMachineHistoryCellBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
