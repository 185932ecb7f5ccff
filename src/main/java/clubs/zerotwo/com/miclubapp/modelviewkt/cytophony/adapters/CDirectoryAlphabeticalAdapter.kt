/*
 * Renders a flat list of Sectionable rows in which headers (view type 0) and DirectorySectionable
 * contacts (type 1) are interleaved in the order given; the adapter neither sorts nor groups them.
 * onBindViewHolder pairs each holder with an item of the matching kind and sends taps to the
 * listener. The SectionIndexer methods map positions in SideSelector.ALPHABET to rows by matching
 * header titles to letters, ignoring case.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.databinding.ItemCytophonyDirectoryContactCellBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi.DirectorySectionable
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.SideSelector

/**
 * The cytophony directory: a letter header before the contacts of each initial. As a
 * SectionIndexer it gives the side selector the row of each letter's header (or of the next
 * letter present).
 */
class CDirectoryAlphabeticalAdapter(
    private val items: List<Sectionable>,
    private val colorClub: String?,
    private val listener: CDirectoryAplphabeticalListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionIndexer {

    interface CDirectoryAplphabeticalListener {
        fun onClickItem(item: DirectorySectionable)
        fun onClickImageCall(item: DirectorySectionable)
    }

    class ContactHolder(val binding: ItemCytophonyDirectoryContactCellBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The type comes from the item; DirectorySectionable returns 1, and onCreateViewHolder treats
     * 0 as a header.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every type other than 0 gets a contact cell.
        return if (viewType == 0) {
            GenericHeaderHolder(inflater.inflate(R.layout.item_cytophony_directory_header_cell, parent, false))
        } else {
            ContactHolder(ItemCytophonyDirectoryContactCellBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both checks must hold; a holder and item of different kinds leave the row unbound.
        if (holder is GenericHeaderHolder && item is GenericHeader) {
            // No header listener is passed, so headers do nothing on tap here; a null color
            // becomes an empty string.
            holder.setData(colorClub.orEmpty(), item, null as GenericHeaderHolder.GenericHeaderHolderListener?)
        } else if (holder is ContactHolder && item is DirectorySectionable) {
            val binding = holder.binding
            Utils.setColor(binding.parentLayout, colorClub)
            binding.primaryLabel.text = item.name
            binding.secondaryLabel.text = item.description
            // Views are recycled, so visibility is set both ways on every bind.
            binding.secondaryLabel.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.mainImage.visibility = if (item.phone.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Listeners are replaced on each bind, so a recycled row reports its current item.
            binding.parentInto.setOnClickListener { listener.onClickItem(item) }
            binding.mainImage.setOnClickListener { listener.onClickImageCall(item) }
        }
    }

    /**
     * One section per letter, in ALPHABET order, so a section index is an index into ALPHABET.
     */
    override fun getSections(): Array<Any> = SideSelector.ALPHABET.map { it.toString() }.toTypedArray()

    override fun getPositionForSection(sectionIndex: Int): Int {
        val letters = SideSelector.ALPHABET
        // Searches from the chosen letter forward; for example, with headers only for A and C,
        // section B returns the row of the C header.
        for (i in sectionIndex until letters.size) {
            val letter = letters[i].toString()
            val position = items.indexOfFirst { it is GenericHeader && it.title.equals(letter, true) }
            if (position >= 0) return position
        }
        // With no header at or after the letter, the last row is returned, or 0 for an empty list.
        return if (items.isEmpty()) 0 else items.size - 1
    }

    override fun getSectionForPosition(position: Int): Int {
        // Walks back from the row to the nearest header above it; rows before any header, and
        // header titles not in the alphabet, give section 0.
        for (i in position downTo 0) {
            val item = items.getOrNull(i)
            if (item is GenericHeader) {
                val index = SideSelector.ALPHABET.indexOfFirst { it.toString().equals(item.title, true) }
                return if (index >= 0) index else 0
            }
        }
        return 0
    }
}
