/*
 * Binds club members into search-result rows for picking mail recipients. Each row shows the
 * member name in bold with the house number on a second line, plus a checked or unchecked icon
 * chosen by the member's isSelected flag. A tap on a row sends that member to the listener. The
 * adapter itself never changes isSelected or the list, so the caller must update the data and
 * notify the adapter before the icon redraws.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.mail.adapters

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTClubMember

/**
 * listData is read by index in onBindViewHolder and by size in getItemCount, so any change to it
 * needs a matching notify call.
 */
class MailPartnerSearchAdapter(
    private val listData : List<KTClubMember>,
    private val colorClub : String?,
    var listener: MailPartnerSearchAdapterListener
) : RecyclerView.Adapter<MailPartnerSearchAdapter.PartnerHolder>() {

    /**
     * This is captured once at construction, and onBindViewHolder passes it. Assigning a new value
     * to the public listener later therefore does not reach the rows.
     */
    private var mListener : MailPartnerSearchAdapterListener = listener

    interface MailPartnerSearchAdapterListener{
        fun onItemClick(item: KTClubMember)
    }

    class PartnerHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        /**
         * Each lookup uses !!, so the inflated layout must contain all three ids or the holder
         * throws when it is created.
         */
        private val parentLayout = itemView.findViewById<View>(R.id.parentLayout)!!
        private val mainLabel = itemView.findViewById<TextView>(R.id.mainLabel)!!
        private val checkImage = itemView.findViewById<ImageView>(R.id.checkImage)!!

        fun setup(item: KTClubMember, colorClub: String?, listener : MailPartnerSearchAdapterListener){
            val name = item.memberName ?: ""
            val houseNumber = item.houseNumber ?: ""
            val spannable = SpannableStringBuilder()

            // Member name in bold, house number on the next line
            spannable.append(name)
            // The builder was empty before the name was appended, so start is always 0 and the
            // bold span covers exactly the name. An empty name gives a zero-length span.
            val start = spannable.indexOf(name)
            val end = start + name.length
            val bss = StyleSpan(Typeface.BOLD)
            spannable.setSpan(bss, start, end, 0)

            // A null house number has already become an empty string, so this only skips the
            // second line when there is no house number. For example, name "Ana" with house "12"
            // gives "Ana\n12", with bold on the first three characters.
            if(houseNumber.isNullOrEmpty().not()) {
                spannable.append("\n").append(houseNumber)
            }

            mainLabel.text = spannable

            // Both branches set the icon on every bind because a recycled holder keeps the
            // previous row's image.
            if(item.isSelected) checkImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_check))
            else checkImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_unchecked))

            // The handler is set again on each bind so a recycled row reports the member it shows
            // now.
            parentLayout.setOnClickListener {
               listener.onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_mail_partner_search_cell, parent, false)
        return PartnerHolder(v)
    }

    override fun onBindViewHolder(holder: PartnerHolder, position: Int) {
        holder.setup(listData[position],colorClub,mListener)
    }

    override fun getItemCount(): Int {
        return listData.count()
    }

}
