/*
 * Binds each DynamicRegistersRecord to a view-binding cell: its name goes in name and its date in
 * nameTitle. The cell's edit and delete buttons route that record to OnItemClickListener. Records
 * are read by position on every bind and by size in getItemCount, so the owner must keep the list
 * and the adapter's notifications in step.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.databinding.ItemDynamicRegistersRecordCellBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecord

/**
 * The member's registers of one kind (item_dynamic_registers_record_cell), each with its edit and
 * delete buttons.
 */
class DynamicRegistersRecordAdapter(
    private val records: List<DynamicRegistersRecord>,
    private val config: DynamicRegistersConfiguration?,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<DynamicRegistersRecordAdapter.Holder>() {

    /**
     * The owning screen decides what edit and delete do; the adapter only reports which record was
     * tapped.
     */
    interface OnItemClickListener {
        fun onClickDelete(record: DynamicRegistersRecord)
        fun onClickEdit(record: DynamicRegistersRecord)
    }

    class Holder(val binding: ItemDynamicRegistersRecordCellBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemDynamicRegistersRecordCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val record = records[position]
        holder.binding.name.text = record.name
        /**
         * The record's date is shown in the view named nameTitle, under the name.
         */
        holder.binding.nameTitle.text = record.date
        /**
         * Both handlers are replaced on every bind, so a recycled cell edits or deletes the record
         * it now shows.
         */
        holder.binding.parentEditBtn.setOnClickListener { listener.onClickEdit(record) }
        holder.binding.parentDeleteBtn.setOnClickListener { listener.onClickDelete(record) }
    }

    override fun getItemCount(): Int = records.size
}
