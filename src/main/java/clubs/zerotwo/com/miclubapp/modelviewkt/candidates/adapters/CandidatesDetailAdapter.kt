/*
 * Shows one candidate's details as a RecyclerView list. The first row is a header built from the
 * CandidateDetailResponse, then comes one row per CandidateInformation, and, when addLastBtn is
 * true, a final row that opens the CV. All rows share one layout and one holder, so
 * onBindViewHolder picks a setter by position. Each setter then shows or hides the two images and
 * restyles the label itself. Tapping a row calls OnCandidateDetailListener.onClickSeeCVButton only
 * when that row is the final button row.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.candidates.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidateDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidateInformation
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidatesConfiguration
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class CandidatesDetailAdapter(private val mainInfo: CandidateDetailResponse?, private val listItems: List<CandidateInformation>, private val configuration: CandidatesConfiguration?, var addLastBtn: Boolean, var colorClub: String?, var listener: OnCandidateDetailListener) : RecyclerView.Adapter<CandidatesDetailAdapter.DetailInfoHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailInfoHolder {
        return DetailInfoHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_candidate_detail_info_cell, parent, false))
    }

    /**
     * One extra slot is added for the header and one more for the CV button. With 3 info items the
     * count is 5 when addLastBtn is true and 4 otherwise.
     */
    override fun getItemCount(): Int {
        return if (addLastBtn) listItems.size + 2 else listItems.size + 1
    }

    override fun onBindViewHolder(holder: DetailInfoHolder, position: Int) {
        // positionB - 2 equals position - 1, so adapter position 1 reads listItems[0]. With 3
        // items, positions 1 to 3 read indices 0 to 2, and position 4 is the button.
        val positionB = position + 1

        if (position == 0) {
            holder.setDataHeader(mainInfo)
        } else {
            // The button check and the info range never overlap, because the button sits at
            // listItems.size + 1, one past the last info position.
            if (addLastBtn && position == itemCount - 1) {
                holder.setCVButton()
            }
            if (position > 0 && position <= listItems.size) {
                holder.setDataDetailInfo(listItems[positionB-2])
            }
        }
        // Every row gets a listener, replacing any from an earlier bind, but it acts only on the
        // last row and only while addLastBtn is set.
        holder.parentLayout.setOnClickListener {
            if (addLastBtn && position == itemCount - 1) {
                listener.onClickSeeCVButton()
            }

        }
    }

    inner class DetailInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        var primaryLabel: TextView = itemView.findViewById(R.id.primaryLabel)
        var mainImage: ImageView = itemView.findViewById(R.id.mainImage)
        var centralImage: ImageView = itemView.findViewById(R.id.centralImage)
        /**
         * Captured in pixels when the holder is created, before any binding. This lets
         * resetLabelStyle undo the 18sp bold style that setCVButton applies when a holder that
         * showed the button is recycled for another row.
         */
        private val defaultTextSize = primaryLabel.textSize
        private val defaultTypeface = primaryLabel.typeface

        private fun resetLabelStyle() {
            // COMPLEX_UNIT_PX matches the unit that textSize returned, so the original size is
            // restored exactly.
            primaryLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize)
            primaryLabel.typeface = defaultTypeface
        }

        fun setDataHeader(headerInfo: CandidateDetailResponse?) {
            resetLabelStyle()

            // Uses the same fallback as the other setters: gray when colorClub is null or empty.
            val colorFinal = if (colorClub.orEmpty().isNotEmpty()) {
                Color.parseColor(colorClub)
            } else {
                Color.GRAY
            }

            // A null header returns right after the label style reset, without touching the images
            // or the text.
            if(headerInfo == null) return

            // When a photo URL exists, Picasso loads it into centralImage. Without one, the
            // placeholder icon is shown in mainImage, tinted with the club color.
            if (!headerInfo.photoUrl.isNullOrEmpty()) {
                centralImage.visibility = View.VISIBLE
                mainImage.visibility = View.GONE
                Picasso.with(itemView.context).load(headerInfo.photoUrl).into(centralImage)
            } else {
                centralImage.visibility = View.GONE
                mainImage.visibility = View.VISIBLE
                mainImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_candidate_info))
                mainImage.setColorFilter(colorFinal)
            }

            val spannable = SpannableStringBuilder()
            val title = itemView.resources.getString(R.string.candidate_personal_info_title)
            spannable.append(title)
                    .append("\n")
                    .append("\n")
            // The title is the first thing appended, so its first occurrence starts at index 0 and
            // the bold span covers exactly the title.
            val startPos = spannable.indexOf(title)
            val endPos = startPos + title.length
            spannable.setSpan(StyleSpan(Typeface.BOLD), startPos, endPos, 0)

            if (headerInfo.name.orEmpty().isNotEmpty()) {
                val nameS = itemView.resources.getString(R.string.candidate_name)
                spannable.append("$nameS: ")
                        .append(headerInfo.name.orEmpty())
                        .append("\n")
                // Each label is found by its first occurrence in the builder, and only the label
                // text is bolded; the colon and the value stay regular.
                val startPos2 = spannable.indexOf(nameS)
                val endPos2 = startPos2 + nameS.length
                spannable.setSpan(StyleSpan(Typeface.BOLD), startPos2, endPos2, 0)
            }

            if (headerInfo.date.orEmpty().isNotEmpty()) {
                val notS = itemView.resources.getString(R.string.candidate_publication_date)
                spannable.append("$notS: ")
                        .append(headerInfo.date.orEmpty())
                        .append("\n")
                val startPos2 = spannable.indexOf(notS)
                val endPos2 = startPos2 + notS.length
                spannable.setSpan(StyleSpan(Typeface.BOLD), startPos2, endPos2, 0)
            }

            // Profession is appended last with no trailing line break, so when present the label
            // ends on it.
            if (headerInfo.profession.orEmpty().isNotEmpty()) {
                val professionS = itemView.resources.getString(R.string.candidate_profession)
                spannable.append("$professionS: ")
                        .append(headerInfo.profession.orEmpty())
                val startPos2 = spannable.indexOf(professionS)
                val endPos2 = startPos2 + professionS.length
                spannable.setSpan(StyleSpan(Typeface.BOLD), startPos2, endPos2, 0)
            }
            primaryLabel.text = spannable
        }

        /**
         * The item may be null, in which case title and description become empty strings and the
         * label holds only a line break.
         */
        fun setDataDetailInfo(item: CandidateInformation?) {
            resetLabelStyle()
            centralImage.visibility = View.GONE
            val colorFinal = if (colorClub.orEmpty().isNotEmpty()) {
                Color.parseColor(colorClub)
            } else {
                Color.GRAY
            }

            // The icon is loaded through Picasso and tinted with the club color; with no icon,
            // mainImage is hidden.
            if (!item?.icon.isNullOrEmpty()) {
                mainImage.visibility = View.VISIBLE
                Picasso.with(itemView.context).load(item?.icon).into(mainImage)
                mainImage.setColorFilter(colorFinal)
            }else{
                mainImage.visibility = View.GONE
            }

            val spannable = SpannableStringBuilder()
            val title = item?.title.orEmpty()
            val desc = item?.description.orEmpty()
            spannable.append(title)
                    .append("\n")
                    .append(desc)
            // The title starts at index 0, so the span bolds just the title line; an empty title
            // gives an empty span.
            val startPos = spannable.indexOf(title)
            val endPos = startPos + title.length
            spannable.setSpan(StyleSpan(Typeface.BOLD), startPos, endPos, 0)
            primaryLabel.text = spannable
        }

        /**
         * Unlike the other setters, this one does not call resetLabelStyle, because it sets its
         * own size and style right after the text.
         */
        fun setCVButton() {
            centralImage.visibility = View.GONE
            val colorFinal = if (colorClub.orEmpty().isNotEmpty()) {
                Color.parseColor(colorClub)
            } else {
                Color.GRAY
            }
            mainImage.visibility = View.VISIBLE
            mainImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_cv_candidates))
            mainImage.setColorFilter(colorFinal)

            val _cvStrDefault = itemView.resources.getString(R.string.see_resume)
            // The label comes from Utils.getStringText, given the see_resume default and the
            // optional labelButtonViewCV from configuration.
            val cvButtonLabel = Utils.getStringText(_cvStrDefault, configuration?.labelButtonViewCV)

            primaryLabel.text = cvButtonLabel
            // Assigning textSize directly uses scaled pixels, so this row's label is 18sp.
            primaryLabel.textSize = 18.0f
            primaryLabel.setTypeface(null, Typeface.BOLD)
        }

    }

    /**
     * Called when the final CV button row is tapped.
     */
    interface OnCandidateDetailListener {
        fun onClickSeeCVButton()
    }
}
