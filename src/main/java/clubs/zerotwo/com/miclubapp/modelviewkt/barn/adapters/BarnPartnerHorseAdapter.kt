/*
 * Shows a list of BarnHorse records as cards inflated from
 * R.layout.item_barn_partner_horse_search_cell. Each bind passes the horse and the current club
 * color to setData. setData tints the detail button, loads the photo through Picasso or shows a
 * placeholder, and fills up to five labels, hiding any whose source field is null or empty. A tap
 * on the detail button hands the bound horse to the OnBarnPartnerHorseListener supplied at
 * construction.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorse

import com.squareup.picasso.Picasso

/**
 * colorClub is read at bind time, so changing it affects only rows bound afterwards.
 */
class BarnPartnerHorseAdapter(private var listItems: List<BarnHorse>, var colorClub: String?, val listener: OnBarnPartnerHorseListener) : RecyclerView.Adapter<BarnPartnerHorseAdapter.BPHorseHolder>() {

    /**
     * Receives the horse that was bound to the tapped card.
     */
    interface OnBarnPartnerHorseListener {
        fun seeDetailHorse(item: BarnHorse)
    }

    /**
     * The detail button's click handler calls through this reference.
     */
    var mListener: OnBarnPartnerHorseListener = listener

    override  fun onCreateViewHolder( parent : ViewGroup,  position : Int) : BPHorseHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_barn_partner_horse_search_cell, parent, false)
        return BPHorseHolder(view)
    }

    override fun getItemCount() : Int{
        return listItems.size
    }

    /**
     * Reused holders are rebound here, so setData must reset the image and every label.
     */
    override  fun onBindViewHolder( holder : BPHorseHolder,  position : Int){
        holder.setData(listItems[position], colorClub)
    }

    /**
     * Declared inner so the click handler can reach the adapter's mListener.
     */
    inner class BPHorseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        private val parentCardHorseImage: CardView = itemView.findViewById(R.id.parentCardHorseImage)
        private val mainHorseImage: ImageView = itemView.findViewById(R.id.mainHorseImage)
        private val firstLabel: TextView = itemView.findViewById(R.id.firstLabel)
        private val secondLabel: TextView = itemView.findViewById(R.id.secondLabel)
        private val thirdLabel: TextView = itemView.findViewById(R.id.thirdLabel)
        private val bottomLeftLabel: TextView = itemView.findViewById(R.id.bottomLeftLabel)
        private val bottomRightLabel: TextView = itemView.findViewById(R.id.bottomRightLabel)
        private val cardButtonSeeDetail: CardView = itemView.findViewById(R.id.cardButtonSeeDetail)
        private val cardButtonSeeDetailText: TextView = itemView.findViewById(R.id.cardButtonSeeDetailText)

        /**
         * Every label gets VISIBLE or GONE on each call, so a recycled card does not keep a
         * previous horse's layout.
         */
        fun setData(item: BarnHorse, colorClub: String?) {
            // Gray is the fallback color. A non-empty colorClub has to be parseable by
            // Color.parseColor, for example #RRGGBB, or parsing throws.
            var colorButton: Int = Color.GRAY
            if (!colorClub.isNullOrEmpty()) {
                colorButton = Color.parseColor(colorClub);
            }
            cardButtonSeeDetail.backgroundTintList = ColorStateList.valueOf(colorButton)
            cardButtonSeeDetailText.text = itemView.resources.getString(R.string.barn_see_details)

            // Picasso loads the photo asynchronously into the reused ImageView. In the empty case,
            // cancelRequest stops a load still pending from this holder's previous row, so it
            // cannot later replace the placeholder.
            if (item.photo.isNullOrEmpty().not()) {
                Picasso.with(itemView.context).load(item.photo).into(mainHorseImage)
            } else {
                Picasso.with(itemView.context).cancelRequest(mainHorseImage)
                mainHorseImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.thumbail_empty))
            }

            // The label is appended first, so its bold span starts at 0 and ends at the label's
            // length.
            if (item.name.isNullOrEmpty().not()) {
                firstLabel.visibility = View.VISIBLE
                val first = itemView.resources.getString(R.string.barn_name)
                val sec = item.name
                val str = SpannableStringBuilder()
                str.append(first).append(": ").append(sec)
                val styledText: CharSequence = str
                var start: Int = styledText.indexOf(first);
                str.setSpan(StyleSpan(Typeface.BOLD),
                    start,
                    start + first.length,
                    0);
                firstLabel.text = styledText
            } else {
                firstLabel.visibility = View.GONE
            }

            if (item.age.isNullOrEmpty().not()) {
                secondLabel.visibility = View.VISIBLE
                val first = itemView.resources.getString(R.string.barn_age)
                val sec = item.age
                val str = SpannableStringBuilder()
                str.append(first).append(": ").append(sec)
                val styledText: CharSequence = str
                var start: Int = styledText.indexOf(first);
                str.setSpan(StyleSpan(Typeface.BOLD),
                    start,
                    start + first.length,
                    0);
                secondLabel.text = styledText
            } else {
                secondLabel.visibility = View.GONE
            }

            // The safe call treats a null breed like an empty name, which hides the label.
            if (item.breed?.name.isNullOrEmpty().not()) {
                thirdLabel.visibility = View.VISIBLE
                val first = itemView.resources.getString(R.string.barn_breed)
                val sec = item.breed?.name
                val str = SpannableStringBuilder()
                str.append(first).append(": ").append(sec)
                val styledText: CharSequence = str
                var start: Int = styledText.indexOf(first);
                str.setSpan(StyleSpan(Typeface.BOLD),
                    start,
                    start + first.length,
                    0);
                thirdLabel.text = styledText
            } else {
                thirdLabel.visibility = View.GONE
            }

            // Only the first activity is shown. A null title or description becomes "" so that
            // append and length work. The two parts are joined directly: title "Ride " and
            // description "today" give "Ride today".
            if (item.lastActivities.isNullOrEmpty().not()) {
                    bottomLeftLabel.visibility = View.VISIBLE
                val activity = item.lastActivities[0]
                var firstStr = activity.title
                if (firstStr.isNullOrEmpty()) {
                    firstStr = ""
                }

                var secondStr = activity.description
                if (secondStr.isNullOrEmpty()) {
                    secondStr = ""
                }

                val str = SpannableStringBuilder()
                str.append(firstStr).append(secondStr)
                val styledText: CharSequence = str
                // The span bolds only the title. In the example above it covers 0 to 5. An empty
                // title gives a 0-to-0 span, so nothing is bold.
                var start: Int = styledText.indexOf(firstStr);
                str.setSpan(StyleSpan(Typeface.BOLD),
                    start,
                    start + firstStr.length,
                    0);
                bottomLeftLabel.text = styledText
            } else {
                bottomLeftLabel.visibility = View.GONE
            }

            // Shows the barn's name after the barn_number label, and is hidden when barn or its
            // name is missing.
            if (item.barn?.name.isNullOrEmpty().not()) {
                bottomRightLabel.visibility = View.VISIBLE
                val first = itemView.resources.getString(R.string.barn_number)
                val sec = item.barn?.name
                val str = SpannableStringBuilder()
                str.append(first).append(": ").append(sec)
                val styledText: CharSequence = str
                var start: Int = styledText.indexOf(first);
                str.setSpan(StyleSpan(Typeface.BOLD),
                    start,
                    start + first.length,
                    0);
                bottomRightLabel.text = styledText
            } else {
                bottomRightLabel.visibility = View.GONE
            }

            // Replaced on each bind so the tap reports the horse currently shown in this card.
            cardButtonSeeDetail.setOnClickListener {
                mListener.seeDetailHorse(item)
            }

        }
    }

}
