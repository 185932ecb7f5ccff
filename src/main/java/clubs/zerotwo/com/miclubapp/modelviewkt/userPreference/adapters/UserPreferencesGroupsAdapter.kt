package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesConfiguration
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The news groups (item_user_preferences_group_cell): each row shows the group with a check to add
 * it and one to be notified of it; the header group also shows the columns' titles. The list is
 * kept by reference, so the caller refills it and notifies.
 */
class UserPreferencesGroupsAdapter(
    private val colorClub: String,
    private val configuration: UserPreferencesConfiguration,
    private val groups: List<UserPreferenceGroup>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<UserPreferencesGroupsAdapter.GroupHolder>() {

    interface OnItemClickListener {
        fun onItemCheckBoxSelectedAdded(isChecked: Boolean, position: Int)
        fun onItemCheckBoxSelectedNotify(isChecked: Boolean, position: Int)
    }

    class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentLayout = itemView.findViewById<View>(R.id.parentLayout) as ViewGroup
        val headerLayout = itemView.findViewById<View>(R.id.headerLayout)!!
        val title = itemView.findViewById<View>(R.id.title1) as TextView
        val checkAdded = itemView.findViewById<View>(R.id.checkboxAdded) as CheckBox
        val checkNotify = itemView.findViewById<View>(R.id.checkboxNotify) as CheckBox
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder =
        GroupHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_preferences_group_cell, parent, false))

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        val group = groups[position]
        Utils.setColor(holder.parentLayout, colorClub)
        holder.headerLayout.visibility = if (group.header) View.VISIBLE else View.GONE
        holder.title.text = group.name
        // The listeners are cleared while the checks are set, so a recycled row reports nothing.
        holder.checkAdded.setOnCheckedChangeListener(null)
        holder.checkNotify.setOnCheckedChangeListener(null)
        holder.checkAdded.isChecked = group.listableGroupAdded
        holder.checkNotify.isChecked = group.listableGroupNotify
        holder.checkAdded.setOnCheckedChangeListener { _, isChecked ->
            listener.onItemCheckBoxSelectedAdded(isChecked, holder.adapterPosition)
        }
        holder.checkNotify.setOnCheckedChangeListener { _, isChecked ->
            listener.onItemCheckBoxSelectedNotify(isChecked, holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int = groups.size
}
