/*
 * Binds one caddie entry to a list row: three text lines, a check icon and the club colour.
 * setData fills the texts, hides the third line when its text is null or empty, and sends taps on
 * the text area and on the check area to separate listener methods. toggleCheck can also be called
 * on its own to refresh only the icon after the entry's selection flag changes, without rebinding
 * the row.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestCaddies

class CaddieRequestCaddieHolder(itemV: View) : ClubBaseHolder(itemV) {

    private val parentLayout: ViewGroup = itemV.findViewById(R.id.parentLayout)
    private val parentText: ViewGroup = itemV.findViewById(R.id.parentText)
    private val checkMemberEvent: ViewGroup = itemV.findViewById(R.id.checkMemberEvent)

    private val text: TextView = itemV.findViewById(R.id.title1)
    private val text2: TextView = itemV.findViewById(R.id.title2)
    private val text3: TextView = itemV.findViewById(R.id.title3)
    private val checkImag: ImageView = itemV.findViewById(R.id.checkMember)

    fun setData(colorClub: String?, module: CaddiesRequestCaddies, listener: OnItemListener?) {
        text.text = module.name
        text2.text = module.category
        text3.text = module.text
        text3.visibility = if (module.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Listeners are set again on every bind, so a recycled row reports the entry it shows now;
        // with a null listener, taps do nothing.
        parentText.setOnClickListener { listener?.onElementSelected(module) }
        checkMemberEvent.setOnClickListener { listener?.onCheckSelected(module) }
        toggleCheck(module)
        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * Shows yes_icon when isSelected is true and plus_icon otherwise.
     */
    fun toggleCheck(member: CaddiesRequestCaddies) {
        checkImag.setImageResource(if (member.isSelected) R.drawable.yes_icon else R.drawable.plus_icon)
    }

    interface OnItemListener {
        fun onElementSelected(module: CaddiesRequestCaddies)
        fun onCheckSelected(module: CaddiesRequestCaddies)
    }
}
