/*
 * Binds a list of candidate responses to RecyclerView rows, one row per item in list order.
 * onCreateViewHolder inflates item_candidate_cell. onBindViewHolder passes the item and the club
 * color to CandidateHolder.setData, then sets a row click that hands that same item to the
 * OnCandidatesListener. The list and the color are read at bind time.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.candidates.adapters

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidateResponse

class CandidatesAdapter(private var listItems: List<CandidateResponse>, var colorClub: String?, val listener: OnCandidatesListener) : RecyclerView.Adapter<CandidatesAdapter.CandidateHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CandidateHolder {
        return CandidateHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_candidate_cell, parent, false))
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun onBindViewHolder(holder: CandidateHolder, position: Int) {
        val item = listItems[position]
        holder.setData(item, colorClub)
        val listeners = listener
        // The click listener is replaced on every bind, so a recycled row reports the item
        // currently bound to it, not the one it showed first.
        holder.parentLayout.setOnClickListener {
            listeners.onClickItem(item)
        }
    }

    /**
     * Caches the row's views, looked up once when the row is inflated; setData refills only the
     * button icon, the button text and the primary label.
     */
    inner class CandidateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        var primaryLabel: TextView = itemView.findViewById(R.id.primaryLabel)
        var mainBtn: RelativeLayout = itemView.findViewById(R.id.mainBtn)
        var mainBtnText: TextView = itemView.findViewById(R.id.mainBtnText)
        var mainBtnImage: ImageView = itemView.findViewById(R.id.mainBtnImage)

        fun setData(item: CandidateResponse, colorClub: String?) {
            // A null or empty colorClub falls back to gray; a non-empty value that
            // Color.parseColor cannot read makes it throw IllegalArgumentException.
            val colorFinal = if (colorClub.orEmpty().isNotEmpty()) {
                Color.parseColor(colorClub)
            } else {
                Color.GRAY
            }
            mainBtnImage.setColorFilter(colorFinal)

            mainBtnText.setTextColor(colorFinal)
            mainBtnText.text = itemView.resources.getString(R.string.see_profile)

            // Only non-empty fields are added, each followed by a line break except the date. With
            // a name and a date but no profession, the label reads the name, a line break, then
            // the application-date string, a colon and the date. A missing date leaves a trailing
            // line break after the last field.
            val spannable = SpannableStringBuilder()
            if (item.name.orEmpty() .isNotEmpty()) {
                spannable.append(item.name).append("\n")
            }
            if (item.profession.orEmpty() .isNotEmpty()) {
                spannable.append(item.profession).append("\n")
            }
            if (item.date.orEmpty().isNotEmpty()) {
                val dateS = itemView.resources.getString(R.string.application_date)
                spannable.append("$dateS: ")
                        .append(item.date)
            }

            primaryLabel.text = spannable

        }

    }

    /**
     * Receives the CandidateResponse bound to the tapped row.
     */
    interface OnCandidatesListener {
        fun onClickItem(item: CandidateResponse)
    }
}
