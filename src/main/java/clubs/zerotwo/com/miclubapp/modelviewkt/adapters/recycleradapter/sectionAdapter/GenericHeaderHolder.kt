package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Shows a GenericHeader: title1 and title2 (each hidden when empty) and, for a collapsible header,
 * the arrow imageCatSelect, pointing down while the section is open.
 */
class GenericHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface GenericHeaderHolderListener {
        fun toggleSelectMode(headerHolder: GenericHeaderHolder, collapsed: Boolean)
    }

    var genericHeader: GenericHeader? = null
    var imageCatSelect: ImageView? = itemView.findViewById(R.id.imageCatSelect)
    private val parentLayout: ViewGroup? = itemView.findViewById(R.id.parentLayout)
    private val title: TextView? = itemView.findViewById(R.id.title1)
    private val subtitle: TextView? = itemView.findViewById(R.id.title2)

    /**
     * A tap on a collapsible header asks the listener to open or close its section.
     */
    fun setData(colorClub: String, header: GenericHeader, listener: GenericHeaderHolderListener?) {
        bind(colorClub, header)
        itemView.setOnClickListener {
            if (header.collapsible) {
                listener?.toggleSelectMode(this, header.expand)
            }
        }
    }

    /**
     * A tap on the header reports it.
     */
    fun setData(colorClub: String, header: GenericHeader, listener: RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>?) {
        bind(colorClub, header)
        itemView.setOnClickListener { listener?.onItemSelected(header) }
    }

    private fun bind(colorClub: String, header: GenericHeader) {
        genericHeader = header
        parentLayout?.let { Utils.setColor(it, colorClub) }
        title?.text = header.title
        title?.visibility = if (header.title.isEmpty()) View.GONE else View.VISIBLE
        subtitle?.text = header.subtitle
        subtitle?.visibility = if (header.subtitle.isEmpty()) View.GONE else View.VISIBLE
        imageCatSelect?.visibility = if (header.collapsible) View.VISIBLE else View.GONE
        imageCatSelect?.setImageResource(if (header.expand) R.drawable.ic_arrow_collapse else R.drawable.ic_arrow_right)
    }
}
