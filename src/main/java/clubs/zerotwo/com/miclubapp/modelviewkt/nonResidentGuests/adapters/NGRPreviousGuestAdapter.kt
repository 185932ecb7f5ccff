/*
 * Lists previous non-resident guests as cards showing name and ID number, and forwards taps to a
 * listener. The list is fixed at construction. Each bound row wires its card and three buttons to
 * the listener with that row's item, so the screen that owns the listener decides what select,
 * delete, history and re-invite do.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.databinding.ItemNonResidentGuestPreviousGuestCellBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestPreviousGuestResponse
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The member's previous non-resident guests: each row deletes the guest, shows their history or
 * invites them again.
 */
class NGRPreviousGuestAdapter(
    private val items: List<NonResidentGuestPreviousGuestResponse>,
    private val colorClub: String?,
    private val listener: NGRPreviousGuestAdapterListener
) : RecyclerView.Adapter<NGRPreviousGuestAdapter.PreviousGuestHolder>() {

    /**
     * Each callback receives the guest of the row that was tapped, and subclasses must implement
     * all four.
     */
    abstract class NGRPreviousGuestAdapterListener {
        abstract fun onItemSelected(item: NonResidentGuestPreviousGuestResponse)
        abstract fun onClickDeleteButton(item: NonResidentGuestPreviousGuestResponse)
        abstract fun onClickSeeHistoryButton(item: NonResidentGuestPreviousGuestResponse)
        abstract fun onClickAddMemberButton(item: NonResidentGuestPreviousGuestResponse)
    }

    class PreviousGuestHolder(val binding: ItemNonResidentGuestPreviousGuestCellBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviousGuestHolder =
        PreviousGuestHolder(ItemNonResidentGuestPreviousGuestCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    /**
     * Click listeners are set again on every bind, so a recycled holder always reports the item
     * now at its position rather than the one it first showed.
     */
    override fun onBindViewHolder(holder: PreviousGuestHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        Utils.setColor(binding.parentCard, colorClub)
        binding.title1.text = item.name
        binding.title2.text = item.idNumber
        binding.parentCard.setOnClickListener { listener.onItemSelected(item) }
        binding.deleteBtn.setOnClickListener { listener.onClickDeleteButton(item) }
        binding.seeHistoryBtn.setOnClickListener { listener.onClickSeeHistoryButton(item) }
        binding.addMemberBtn.setOnClickListener { listener.onClickAddMemberButton(item) }
    }
}
