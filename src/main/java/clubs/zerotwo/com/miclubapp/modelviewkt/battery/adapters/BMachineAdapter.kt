/*
 * Binds a fixed list of BatteryMachineData rows. Each row's colours depend on its selected flag,
 * and every tap is passed straight to the listener. The adapter never changes selected itself, so
 * a row's look changes only after the caller sets the flag and rebinds.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.battery.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.databinding.ItemBatteryMachineCellBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryMachineData

/**
 * The battery machines the member may ask a battery from; the selected one is drawn in the club
 * colour and a tap reports the machine.
 */
class BMachineAdapter(
    private val listMachine: List<BatteryMachineData>,
    private val colorClub: String?,
    private val listener: OnBMachineAdapter
) : RecyclerView.Adapter<BMachineAdapter.MachineHolder>() {

    interface OnBMachineAdapter {
        fun onClickMachine(item: BatteryMachineData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MachineHolder {
        return MachineHolder(ItemBatteryMachineCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = listMachine.size

    override fun onBindViewHolder(holder: MachineHolder, position: Int) {
        val item = listMachine[position]
        // A null or empty colorClub means gray; the colour is parsed again for every bound row.
        val color = if (colorClub.isNullOrEmpty()) Color.GRAY else Color.parseColor(colorClub)
        holder.binding.title1.text = item.name
        holder.binding.leftImage.setColorFilter(color)
        // Selected rows invert the scheme, with a club-colour background and a white arrow and
        // title; unselected rows are white with club-colour arrow and title. The left icon always
        // uses the club colour.
        holder.binding.arrow.setColorFilter(if (item.selected) Color.WHITE else color)
        holder.binding.title1.setTextColor(if (item.selected) Color.WHITE else color)
        holder.binding.mainContainer.backgroundTintList = ColorStateList.valueOf(if (item.selected) color else Color.WHITE)
        holder.binding.mainContainer.setOnClickListener { listener.onClickMachine(item) }
    }

    class MachineHolder(val binding: ItemBatteryMachineCellBinding) : RecyclerView.ViewHolder(binding.root)
}
