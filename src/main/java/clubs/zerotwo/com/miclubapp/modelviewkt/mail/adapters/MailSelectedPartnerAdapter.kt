/*
 * Shows the members already chosen as mail recipients, one row each, with the full name and the
 * initials from formatNameToInitials. Only the delete control in each row is clickable, and it
 * passes that member to the listener. Removing the member from listData and notifying the adapter
 * are left to the caller.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.mail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTClubMember
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.formatNameToInitials

class MailSelectedPartnerAdapter(
    private val listData : List<KTClubMember>,
    private val colorClub : String?,
    var listener: MailSelectedPartnerAdapterListener
) : RecyclerView.Adapter<MailSelectedPartnerAdapter.PartnerHolder>() {

    interface MailSelectedPartnerAdapterListener{
        fun onDeleteClick(item: KTClubMember)
    }

    class PartnerHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        /**
         * The !! lookups require the selected-cell layout to hold all four ids, or the holder
         * throws when it is created.
         */
        private val parentLayout = itemView.findViewById<View>(R.id.parentLayout)!!
        private val mainLabelInitial = itemView.findViewById<TextView>(R.id.mainLabelInitial)!!
        private val mainLabel = itemView.findViewById<TextView>(R.id.mainLabel)!!
        private val deleteImage = itemView.findViewById<LinearLayout>(R.id.deleteImage)!!

        fun setup(item: KTClubMember , colorClub: String?, listener : MailSelectedPartnerAdapterListener){
            mainLabel.text = item.memberName ?: ""
            // With a null name, the initials label gets null while the main label gets an empty
            // string.
            mainLabelInitial.text = item.memberName?.formatNameToInitials()

            // The handler is set again on each bind so a recycled row deletes the member it
            // currently shows.
            deleteImage.setOnClickListener {
               listener.onDeleteClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_mail_partner_selected_cell, parent, false)
        return PartnerHolder(v)
    }

    override fun onBindViewHolder(holder: PartnerHolder, position: Int) {
        holder.setup(listData[position],colorClub,listener)
    }

    override fun getItemCount(): Int {
        return listData.count()
    }

}
