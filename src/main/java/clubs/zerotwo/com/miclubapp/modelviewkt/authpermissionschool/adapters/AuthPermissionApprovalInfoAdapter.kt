/*
 * Lists approval sections, each row showing an optional icon and one line per info entry with a
 * bold title followed by its value. Taps are reported through
 * OnAuthPermissionApprovalInfoListener. onBindViewHolder calls DetailHolder.setup, which rebuilds
 * the field lines from scratch, and then wires the row click to the bound section. Both listener
 * methods have empty default bodies, so an implementer overrides only the ones it needs.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsApprovalSection

import com.squareup.picasso.Picasso

class AuthPermissionApprovalInfoAdapter(private val listDetail: List<AuthPermissionsApprovalSection>, val listener: OnAuthPermissionApprovalInfoListener) : RecyclerView.Adapter<AuthPermissionApprovalInfoAdapter.DetailHolder>() {

    var mListener: OnAuthPermissionApprovalInfoListener = listener


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthPermissionApprovalInfoAdapter.DetailHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_auth_permissions_approval_authorize_info_cell, parent, false)
        return DetailHolder(layout)
    }

    override fun getItemCount(): Int = this.listDetail.size

    override fun onBindViewHolder(holder: AuthPermissionApprovalInfoAdapter.DetailHolder, position: Int) {
        val item = listDetail[position]
        holder.setup(item)
        holder.parentLayout.setOnClickListener { mListener.onAuthDetailSectionItemClick(item) }

    }

    inner class DetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        private val parentFieldsLinear: LinearLayout = itemView.findViewById(R.id.parentFieldsLinear)
        private val image: ImageView = itemView.findViewById(R.id.image)

        fun setup(authSection: AuthPermissionsApprovalSection) {

            // With no icon the image is hidden rather than cleared, so a recycled row's old
            // picture never shows.
            if(!TextUtils.isEmpty(authSection.icon)){
                image.visibility = View.VISIBLE
                Picasso.with(itemView.context)
                        .load(authSection.icon)
                        .into(image)
            } else image.visibility = View.GONE

            // Needed because a recycled holder still contains the field lines of the section it
            // showed before, and they would pile up.
            parentFieldsLinear.removeAllViews()

            authSection.info?.let { infInfo ->
                if(infInfo.isNotEmpty()){
                    for(inf in infInfo){
                        var fieldStr = inf.title
                        var valueStr = inf.value
                        // Entries with a null or empty title or value are skipped, which is why
                        // the non-null assertions on the next line hold.
                        if(fieldStr.isNullOrEmpty() || valueStr.isNullOrEmpty()) continue
                        parentFieldsLinear.addView(createLinearCustom(fieldStr!!, valueStr!!))
                    }
                }
            }

        }

        /**
         * Builds one TextView reading "title value" with only the title in bold. For example,
         * "Date:" and "Monday" give "Date: Monday", with bold over 0 to 5.
         */
        private fun createLinearCustom(titleStr: String, valueStr: String): TextView{
            val itemTextView = TextView(parentLayout.context)
            itemTextView.setTextSize(16f)

            val all = SpannableStringBuilder()
            all.append(titleStr).append(" ").append(valueStr)
            // The builder begins with titleStr, so start is 0.
            var start = all.indexOf(titleStr)
            var fin = start + titleStr.length
            all.setSpan(StyleSpan(Typeface.BOLD), start, fin, 0)

            itemTextView.text = all
            return itemTextView
        }
    }

    /**
     * Both methods have empty defaults, so implementers can leave out callbacks they do not
     * handle.
     */
    interface OnAuthPermissionApprovalInfoListener {
        fun onAuthDetailSectionItemClick(item: AuthPermissionsApprovalSection) {}
        fun onGetUrl(url: String) {}
    }

}
