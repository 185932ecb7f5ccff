/*
 * Binds the sections of a pending-authorization history detail to RecyclerView rows, each row
 * building its field list in code rather than from a fixed layout. For every section,
 * SectionHolder.setup clears its container and adds one vertical block per info entry that has
 * both a title and a value. Each block is a bold title above a horizontal line that holds the
 * colored value and, if requested, a check icon. A tap on a row hands that section to the listener
 * passed in at construction.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsPendingAuthHistorySection
import clubs.zerotwo.com.miclubapp.utils.Utils

class AuthPermissionHistoryAuthDetailAdapter(private val list: List<AuthPermissionsPendingAuthHistorySection>, val colorClub: String?, val listener: OnAuthPermissionHistoryAuthListener) :
        RecyclerView.Adapter<AuthPermissionHistoryAuthDetailAdapter.SectionHolder>() {

    /**
     * Set from listener in init; this is the reference the row click handlers call.
     */
    val mListener: OnAuthPermissionHistoryAuthListener

    init {
        mListener = listener
    }

    /**
     * Implemented by the screen that reacts when a section row is tapped.
     */
    interface OnAuthPermissionHistoryAuthListener {
        fun onAuthDetailSectionItemClick(item: AuthPermissionsPendingAuthHistorySection)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_auth_permissions_pending_auth_history_detail_cell, parent, false)

        return SectionHolder(view);
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        val item: AuthPermissionsPendingAuthHistorySection = list[position]

        holder.setup(item)
        // Reattached on each bind so a recycled row reports the section it shows now.
        holder.parentLayout.setOnClickListener {
            mListener.onAuthDetailSectionItemClick(item)
        }
    }

    inner class SectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var parentLayout: ViewGroup
        private var parentFieldsLinear: LinearLayout

        init {
            parentLayout = itemView.findViewById<View>(R.id.parentLayout) as ViewGroup
            parentFieldsLinear = itemView.findViewById<View>(R.id.parentFieldsLinear) as LinearLayout
        }

        /**
         * Rebuilds the row's field blocks from the section's info entries, in their list order.
         */
        fun setup(authSection: AuthPermissionsPendingAuthHistorySection) {
            var title: String
            var value: String
            var item: LinearLayout
            var addCheckImage: Boolean

            // Holders are recycled, so the previous fields must be removed first; without this,
            // fields from earlier sections would pile up in the row.
            parentFieldsLinear.removeAllViews()

            // A null info list leaves the row with no fields.
            authSection.info?.forEach {
                title = it.title ?: ""
                value = it.value ?: ""
                addCheckImage = Utils.checkShowServiceField(it.showCheckValue)
                // Entries with a null or empty title or value are skipped entirely. A null
                // colorValue is passed on as empty so the value falls back to black.
                if(title.isNotEmpty() && value.isNotEmpty()) {
                    item = createLinearCustom(title, value, it.colorValue ?: "", addCheckImage)
                    parentFieldsLinear.addView(item)
                }

            }
        }

        /**
         * Builds one field block. The 15 bottom margin and the 50 by 50 icon size are raw pixels,
         * because LayoutParams and setMargins take pixels, while textSize takes the 16 as scaled
         * points.
         */
        private fun createLinearCustom(titleStr: String, valueStr: String, colorValue: String, addCheckImage: Boolean): LinearLayout {
            var start: Int
            var end: Int
            val font = 16.0f

            val linear = LinearLayout(parentLayout.context).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(0, 0, 0, 15)
                }
                orientation = LinearLayout.VERTICAL
            }

            val txtTitle = TextView(parentLayout.context).apply {
                textSize = font
                with(SpannableStringBuilder()) {
                    append(titleStr)

                    // titleStr is the only content, so start is 0 and the bold span covers the
                    // whole title.
                    start = indexOf(titleStr)
                    end = start + titleStr.length
                    this.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
                    text = this
                }
                linear.addView(this)
            }

            val subContainer = LinearLayout(parentLayout.context).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                orientation = LinearLayout.HORIZONTAL
            }

            val valueTxt = TextView(parentLayout.context).apply {
                textSize = font
                // Zero width with weight 1 lets the value take all the width left over, which
                // pushes the check icon, when added, to the right edge.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
                text = valueStr
                // parseColor expects a format such as "#RRGGBB"; an empty string means black.
                setTextColor(if (colorValue.isEmpty()) Color.BLACK else Color.parseColor(colorValue))
                subContainer.addView(this)
            }

            // The icon view is created for every field but is attached to the line only when
            // addCheckImage is true; otherwise it takes no part in layout.
            val imgCheck = ImageView(parentLayout.context).apply {
                layoutParams = LinearLayout.LayoutParams(50, 50)
                setImageResource(R.drawable.ic_check)
                if(addCheckImage) {
                    subContainer.addView(this)
                }
            }

            linear.addView(subContainer)


            return linear;
        }
    }
}
