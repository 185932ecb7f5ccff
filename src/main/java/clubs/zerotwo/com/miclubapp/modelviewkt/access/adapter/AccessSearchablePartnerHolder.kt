package clubs.zerotwo.com.miclubapp.modelviewkt.access.adapter

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi.AccessSearchPartnerResponse
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Binds one search result row. The whole row handles clicks, not just the label, and the row is
 * tinted with the club colour.
 */
class AccessSearchablePartnerHolder(itemView: View): ClubBaseHolder(itemView) {
    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var mainLabel: TextView = itemView.findViewById(R.id.mainLabel)

    fun setData(colorClub: String?, module: AccessSearchPartnerResponse, listener: OnItemListener) {
        val mainText = module.name ?: ""
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(mainText)
        // The invitation type goes on a second line only when it is non-empty, so a null or ""
        // type shows just the name.
        if (!TextUtils.isEmpty(module.typeInvitation)) {
            spannableBuilder.append("\n").append(module.typeInvitation)
        }
        val styledTextResult: CharSequence = spannableBuilder
        // The name is shown in bold, the invitation type below it in normal style
        val startIndex = styledTextResult.indexOf(mainText!!)
        // The name is appended first, so startIndex is 0. For example, "Ana\nGuest" gets bold on
        // 0..3. A missing name is treated as empty, so the bold range is empty.
        val endIndex: Int = startIndex + mainText.length
        val style: CharacterStyle = StyleSpan(Typeface.BOLD)
        spannableBuilder.setSpan(style, startIndex, endIndex, 0)

        mainLabel.text = styledTextResult

        parentLayout.setOnClickListener { listener.onAccessSearchableItemClick(module) }

        Utils.setColor(parentLayout, colorClub)
    }

    interface OnItemListener {
        fun onAccessSearchableItemClick(item: AccessSearchPartnerResponse)
    }
}
