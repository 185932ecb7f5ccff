package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Shows a GenericCell: title1, and title2 for its detail (hidden when empty). A cell layout may
 * hold the radio button radioButton to choose the cell.
 */
class GenericCellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface GenericCellHolderEventsListener {
        fun radioButtonSelected(cellHolder: GenericCellHolder, adapterPosition: Int, cell: GenericCell)
    }

    private val parentLayout: ViewGroup? = itemView.findViewById(R.id.parentLayout)
    private val title: TextView? = itemView.findViewById(R.id.title1)
    private val detail: TextView? = itemView.findViewById(R.id.title2)
    private val radioButton: RadioButton? = itemView.findViewById(R.id.radioButton)

    /**
     * Choosing the cell, by its radio button or by tapping it, reports it.
     */
    fun setData(colorClub: String, cell: GenericCell, listener: GenericCellHolderEventsListener?) {
        bind(colorClub, cell)
        radioButton?.isChecked = false
        val choose = View.OnClickListener { listener?.radioButtonSelected(this, adapterPosition, cell) }
        radioButton?.setOnClickListener(choose)
        itemView.setOnClickListener(choose)
    }

    /**
     * A tap on the cell reports it.
     */
    fun setData(colorClub: String, cell: GenericCell, listener: RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell>?) {
        bind(colorClub, cell)
        itemView.setOnClickListener { listener?.onItemSelected(cell) }
    }

    private fun bind(colorClub: String, cell: GenericCell) {
        parentLayout?.let { Utils.setColor(it, colorClub) }
        title?.text = cell.title
        detail?.text = cell.detail
        detail?.visibility = if (cell.detail.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
