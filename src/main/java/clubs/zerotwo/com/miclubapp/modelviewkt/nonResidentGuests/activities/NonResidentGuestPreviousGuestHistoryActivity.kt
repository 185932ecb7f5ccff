/*
 * Shows, in a plain RecyclerView, the movement and date of each history entry for the guest held
 * in NonResidentGuestModuleContext. onCreate sets up the layout and base views, attaches an
 * adapter that reads the history field directly, and requests the history through a repository
 * built on the spot. The callback refills history and toggles the empty state.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.databinding.ActivityNonResidentGuestPreviousGuestHistoryBinding
import clubs.zerotwo.com.miclubapp.databinding.ItemNonResidentGuestHistoryCellBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestHistoryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.repositories.NonResidentGuestRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The entries and exits of the previous guest chosen in the list (kept in the module context).
 */
class NonResidentGuestPreviousGuestHistoryActivity : KTClubesActivity() {

    private lateinit var binding: ActivityNonResidentGuestPreviousGuestHistoryBinding
    /**
     * The adapter reads this list at count and bind time, so it is refilled in place and followed
     * by notifyDataSetChanged.
     */
    private val history: MutableList<NonResidentGuestHistoryResponse> = mutableListOf()

    class HistoryHolder(val binding: ItemNonResidentGuestHistoryCellBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityNonResidentGuestPreviousGuestHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        setParentViews(binding.parentLayout)
        setParentClubLayout(binding.parentLayout)
        setLoading(binding.mServiceProgressView)
        setupClubInfo(true, null)

        binding.historyRecycler.adapter = object : RecyclerView.Adapter<HistoryHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                HistoryHolder(ItemNonResidentGuestHistoryCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun getItemCount() = history.size

            override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
                val item = history[position]
                // Each card is tinted with the club color on every bind.
                Utils.setColor(holder.binding.parentCard, colorClub)
                // Movement and date are shown as the strings received, with no formatting.
                holder.binding.title1.text = item.movement
                holder.binding.title2.text = item.date
            }
        }

        // With no guest chosen, guest?.id passes null to the request.
        val guest = NonResidentGuestModuleContext.getInstance().selectedPreviousGuest
        showLoading(true)
        // The repository is not kept: it serves this one request only.
        NonResidentGuestRepository(MiClubService.create(this), ClubApplication.getAndContext())
            .getPreviousGuestHistory(guest?.id, object : ResultCallBack<KTServerResponse<List<NonResidentGuestHistoryResponse>>> {
                override fun onResult(value: KTServerResponse<List<NonResidentGuestHistoryResponse>>) {
                    showLoading(false)
                    // The list is cleared before success is checked, so a failure leaves no old
                    // rows and shows the no-data text.
                    history.clear()
                    if (value.success) {
                        // A success with a null response adds nothing and shows the empty state.
                        history.addAll(value.response.orEmpty())
                    } else {
                        // A failure without a message shows no dialog.
                        value.message?.let { showDialogResponse(it) }
                    }
                    binding.historyRecycler.adapter?.notifyDataSetChanged()
                    // For example, three entries show the recycler and hide the no-data text; zero
                    // entries do the opposite.
                    binding.noDataFoundText.visibility = if (history.isEmpty()) View.VISIBLE else View.GONE
                    binding.historyRecycler.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
                }
            })
    }
}
