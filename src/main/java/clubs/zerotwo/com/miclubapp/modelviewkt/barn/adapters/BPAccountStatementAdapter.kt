/*
 * Binds a list of BarnPartnerAccountStatement records to rows inflated from
 * R.layout.item_barn_partner_service_cell. onBindViewHolder hands each item and the current
 * colorClub to the holder's setup. setup fills four optional "label: value" texts with a bold
 * label, tints the detail button and lets setupStatusBtn style the pay button from status_2. Taps
 * on the pay and detail buttons are forwarded, with the bound item, to the
 * onBPAccountStatementListener given at construction.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerAccountStatement
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerAccountStatementStatus

/**
 * colorClub is read on every bind, so a new value only reaches rows bound after the change.
 */
class BPAccountStatementAdapter(private var listItems: List<BarnPartnerAccountStatement>,
                                var colorClub: String?,
                                var listener: onBPAccountStatementListener) : RecyclerView.Adapter<BPAccountStatementAdapter.BPAccountStatementHolder>() {

    /**
     * Click handlers in every holder call through this reference.
     */
    private var mListener = listener

    /**
     * Both callbacks receive the statement that was bound to the tapped row.
     */
    interface onBPAccountStatementListener {
        fun onClickDetail(item: BarnPartnerAccountStatement)
        fun onClickPayBtn(item: BarnPartnerAccountStatement)
    }

    /**
     * Inflated without attaching to parent, because RecyclerView adds the row to the list itself.
     */
    override  fun onCreateViewHolder( parent : ViewGroup, position : Int) : BPAccountStatementHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_barn_partner_service_cell, parent, false)
        return BPAccountStatementHolder(view)
    }

    override fun getItemCount() : Int{
        return listItems.size
    }

    /**
     * Holders are recycled, so setup has to overwrite every view state that an earlier row may
     * have left behind.
     */
    override  fun onBindViewHolder( holder : BPAccountStatementHolder,  position : Int){
        holder.setup(listItems[position], colorClub)
    }

    /**
     * Declared inner so the click handlers can reach the adapter's mListener. Each child view is
     * looked up once here, so binding only assigns values.
     */
    inner class BPAccountStatementHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        private val payBtn: CardView = itemView.findViewById(R.id.payBtn)
        private val payBtnDataContainer: CardView = itemView.findViewById(R.id.payBtnDataContainer)
        private val payBtnLabel: TextView = itemView.findViewById(R.id.payBtnLabel)
        private val payBtnImage: ImageView = itemView.findViewById(R.id.payBtnImage)
        private val firstLabel: TextView = itemView.findViewById(R.id.firstLabel)
        private val secondLabel: TextView = itemView.findViewById(R.id.secondLabel)
        private val thirdLabel: TextView = itemView.findViewById(R.id.thirdLabel)
        private val fourLabel: TextView = itemView.findViewById(R.id.fourLabel)
        private val rightLabel: TextView = itemView.findViewById(R.id.rightLabel)
        private val cardButtonSeeDetail: CardView = itemView.findViewById(R.id.cardButtonSeeDetail)
        private val cardButtonSeeDetailText: TextView = itemView.findViewById(R.id.cardButtonSeeDetailText)

        /**
         * Each label is set to VISIBLE or GONE on every call, because a reused holder would
         * otherwise keep the visibility from its previous row.
         */
        fun setup(item: BarnPartnerAccountStatement, colorClub: String?) {
            // Gray is the fallback when there is no club color. A non-empty colorClub has to be a
            // string Color.parseColor accepts, such as #RRGGBB, or parsing throws.
            var colorButton: Int = Color.GRAY
            if (!colorClub.isNullOrEmpty()) {
                colorButton = Color.parseColor(colorClub);
            }
            cardButtonSeeDetail.backgroundTintList = ColorStateList.valueOf(colorButton)
            cardButtonSeeDetailText.text = itemView.resources.getString(R.string.barn_see_details)

            if (item.accountName.isNullOrEmpty().not()) {
                firstLabel.text = item.accountName
                firstLabel.visibility = View.VISIBLE
            } else {
                firstLabel.visibility = View.GONE
            }

            // Builds "label: value" and bolds only the label. The label is appended first, so
            // indexOf returns 0. For a 4-character label and id "123", the text is 9 characters
            // long and the bold span covers 0 to 4.
            if (item.id.isNullOrEmpty().not()) {
                secondLabel.visibility = View.VISIBLE
                val first = itemView.resources.getString(R.string.barn_bill)
                val sec = item.id
                val str = SpannableStringBuilder()
                str.append(first).append(": ").append(sec)
                val styledText: CharSequence = str
                var start: Int = styledText.indexOf(first)
                str.setSpan(StyleSpan(Typeface.BOLD),
                    start,
                    start + first.length,
                    0
                )
                secondLabel.text = styledText
            } else {
                secondLabel.visibility = View.GONE
            }

            // Same bold-label pattern as the bill line, using the start date string.
            if (item.startDate.isNullOrEmpty().not()) {
                thirdLabel.visibility = View.VISIBLE
                val first = itemView.resources.getString(R.string.dw_start_date)
                val sec = item.startDate
                val str = SpannableStringBuilder()
                str.append(first).append(": ").append(sec)
                val styledText: CharSequence = str
                var start: Int = styledText.indexOf(first)
                str.setSpan(StyleSpan(Typeface.BOLD),
                    start,
                    start + first.length,
                    0)
                thirdLabel.text = styledText
            } else {
                thirdLabel.visibility = View.GONE
            }

            // Same pattern again, with the end date string.
            if (item.endDate.isNullOrEmpty().not()) {
                fourLabel.visibility = View.VISIBLE
                val first = itemView.resources.getString(R.string.dw_end_dated)
                val sec = item.endDate
                val str = SpannableStringBuilder()
                str.append(first).append(": ").append(sec)
                val styledText: CharSequence = str
                var start: Int = styledText.indexOf(first)
                str.setSpan(StyleSpan(Typeface.BOLD),
                    start,
                    start + first.length,
                    0)
                fourLabel.text = styledText
            } else {
                fourLabel.visibility = View.GONE
            }

            // The value is shown as received, with no number formatting.
            if ( item.value.isNullOrEmpty().not() ) {
                rightLabel.visibility = View.VISIBLE
                val first = itemView.resources.getString(R.string.barn_value)
                val sec = item.value

                val str = SpannableStringBuilder()
                str.append(first).append(": ").append(sec)

                val styledText: CharSequence = str
                var start: Int = styledText.indexOf(first);
                str.setSpan(StyleSpan(Typeface.BOLD),
                    start,
                    start + first.length,
                    0);

                rightLabel.text = styledText
            } else {
                rightLabel.visibility = View.GONE
            }

            // The pay button's look depends only on status_2.
            setupStatusBtn(item.status_2)

            // Listeners are replaced on each bind and capture this item, so a tap reports the
            // row's current statement.
            payBtn.setOnClickListener {
                mListener.onClickPayBtn(item)
            }

            cardButtonSeeDetail.setOnClickListener {
                mListener.onClickDetail(item)
            }

        }

        /**
         * TOPAY and PAID show the pay button, each with its own icon, text and colors. UNDIFINED,
         * null and any other status hide it.
         */
        private fun setupStatusBtn(status: BarnPartnerAccountStatementStatus?) {
            when (status) {
                BarnPartnerAccountStatementStatus.TOPAY -> {
                    payBtn.visibility = View.VISIBLE

                    payBtnImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_barn_pay))
                    payBtnLabel.text = itemView.resources.getString(R.string.barn_pay)
                    val color = Color.parseColor("#31BDF9")
                    payBtn.backgroundTintList = ColorStateList.valueOf(color)
                    payBtnDataContainer.backgroundTintList = ColorStateList.valueOf(color)
                    payBtnLabel.setTextColor(Color.WHITE)
                }

                // The outer card takes the fixed color while the inner container turns white, and
                // the label text uses that same fixed color.
                BarnPartnerAccountStatementStatus.PAID -> {
                    payBtn.visibility = View.VISIBLE

                    payBtnImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_check))
                    payBtnLabel.text = itemView.resources.getString(R.string.barn_paid)
                    val color = Color.parseColor("#37B122")
                    payBtn.backgroundTintList = ColorStateList.valueOf(color)
                    payBtnDataContainer.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                    payBtnLabel.setTextColor(Color.parseColor("#37B122"))

                }

                BarnPartnerAccountStatementStatus.UNDIFINED -> {
                    payBtn.visibility = View.GONE
                }

                else -> {
                    payBtn.visibility = View.GONE
                }
            }
        }
    }

}
