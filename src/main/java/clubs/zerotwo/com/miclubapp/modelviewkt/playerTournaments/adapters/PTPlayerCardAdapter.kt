/*
 * Shows a list of player card records as RecyclerView rows and reports taps back through a
 * listener. The adapter inflates one card layout per row. It passes each record, the club color
 * and the segment to CardHolder.setup, then wires the row and its status button to the two
 * listener callbacks. CardHolder builds a multi-line label from the record's date, title and
 * value, with the field labels in bold. It shows the status button only when the record has status
 * text. The segment and club color are fixed at construction and shared by every row.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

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
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsPlayerCardsDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerCardResponse

import com.squareup.picasso.Picasso

/**
 * currentSegment and colorClub apply to all rows alike. listData is read by index in
 * onBindViewHolder and by size in getItemCount, so the adapter must be notified whenever the list
 * changes.
 */
class PTPlayerCardAdapter(private var currentSegment: PlayerTournamentsPlayerCardsDetailActivity.SegmentType,
                          private var listData: List<PlayerTournamentsPlayerCardResponse>,
                          private val colorClub :String?,
                          var listener: PTPlayerCardAdapterListener) : RecyclerView.Adapter<PTPlayerCardAdapter.CardHolder>() {


    /**
     * This is a copy of listener taken once in init. Because listener is a public var, assigning
     * it later does not change where clicks go.
     */
    private var mListener: PTPlayerCardAdapterListener


    /**
     * Both callbacks receive the record bound to the tapped row: onItemClick for a tap anywhere on
     * the card, onStatusBtnClick for the status button only.
     */
    interface PTPlayerCardAdapterListener{
        fun onItemClick(item : PlayerTournamentsPlayerCardResponse)
        fun onStatusBtnClick(item: PlayerTournamentsPlayerCardResponse)
    }

    init {
        this.mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val v = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_player_tournament_player_card_cell, parent, false)
        return CardHolder(v)
    }

    /**
     * Listeners are set again on every bind, replacing the ones from the holder's previous row, so
     * a recycled card always reports its current record.
     */
    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val response = this.listData[position]
        holder.setup(response, colorClub, currentSegment)
        holder.parentLayout.setOnClickListener {
            mListener.onItemClick(response)
        }

        holder.statusBtn.setOnClickListener {
            mListener.onStatusBtnClick(response)
        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }


    /**
     * Views are looked up once when the holder is created; setup must be called on each bind to
     * fill them.
     */
    class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parentLayout = itemView.findViewById<CardView>(R.id.parentLayout)
        val leftImage = itemView.findViewById<ImageView>(R.id.leftImage)
        val mainLabel = itemView.findViewById<TextView>(R.id.mainLabel)
        val statusBtn = itemView.findViewById<CardView>(R.id.statusBtn)
        val statusBtnIcon = itemView.findViewById<ImageView>(R.id.statusBtnIcon)
        val statusBtnLabel = itemView.findViewById<TextView>(R.id.statusBtnLabel)

        fun setup(item : PlayerTournamentsPlayerCardResponse, colorClub :String?, currentSegment: PlayerTournamentsPlayerCardsDetailActivity.SegmentType){

            // An empty or missing club color falls back to gray. This color is used only for the
            // status label, and only when the record has no status color of its own.
            val color = if (colorClub != null && colorClub.isNotEmpty()) {
                Color.parseColor(colorClub)
            }else {
                Color.GRAY
            }

            // Only the two card segments set the left icon; any other segment leaves whatever
            // image the view already had.
            when(currentSegment){
                PlayerTournamentsPlayerCardsDetailActivity.SegmentType.YELLOW_CARDS ->
                    this.leftImage.setImageResource(R.drawable.ic_rt_yellow_card)

                PlayerTournamentsPlayerCardsDetailActivity.SegmentType.RED_CARDS ->
                    this.leftImage.setImageResource(R.drawable.ic_rt_red_card)

                else ->{}
            }


            val text = SpannableStringBuilder()

            // Lines are appended in a fixed order (date, title, value). Each later line gets a
            // newline only if text came before it, so no blank lines appear. For example, a record
            // with only a title and a value gives the title, then "<value label>: v" on the second
            // line.
            if(item.dateText.isNullOrEmpty()){
            }else{

                val lbPrefix = itemView.resources.getString(R.string.date)

                text.append(lbPrefix)
                        .append(": ")
                        .append(item.dateText)

                // Only the localized label is bolded, not the date. Since the date line is the
                // first text appended, the label starts at index 0.
                text.setSpan(
                        StyleSpan(Typeface.BOLD), text.indexOf(lbPrefix),
                        text.indexOf(lbPrefix) + lbPrefix.length,
                        0
                )
            }

            if(item.title.isNullOrEmpty()){
            }else{

                if(text.isNotEmpty()){
                    text.append("\n")
                }

                text.append(item.title)
            }

            if(item.valueText.isNullOrEmpty().not()){

                if(text.isNotEmpty()){
                    text.append("\n")
                }

                val lbValueText = itemView.resources.getString(R.string.dw_value)

                text.append(lbValueText)
                        .append(": ")
                        .append(item.valueText)

                // The value label is bolded at the position found by searching the built text for
                // the label string.
                text.setSpan(
                        StyleSpan(Typeface.BOLD), text.indexOf(lbValueText),
                        text.indexOf(lbValueText) + lbValueText.length,
                        0
                )

            }

            // If date, title and value are all empty, the label is set to empty text.
            this.mainLabel.text = text


            // Without status text the whole button is hidden, and its icon and label keep whatever
            // they held before.
            if(item.statusText.isNullOrEmpty()){
                this.statusBtn.visibility = View.GONE
            }else{

                // The status color comes from the record when given, otherwise from the club color
                // or gray.
                val statusColor = if(item.statusColor.isNullOrEmpty()){
                    color
                }else{
                    Color.parseColor(item.statusColor)
                }

                this.statusBtn.visibility = View.VISIBLE

                // Resetting the icon to the placeholder while it is hidden clears any icon a
                // recycled holder may still show from an earlier row.
                if(item.statusIcon.isNullOrEmpty()){
                    this.statusBtnIcon.visibility = View.GONE
                    this.statusBtnIcon.setImageResource(R.drawable.thumbail_empty)
                }else{
                    this.statusBtnIcon.visibility = View.VISIBLE
                    Picasso.with(itemView.context)
                            .load(item.statusIcon)
                            .into(this.statusBtnIcon)
                }

                this.statusBtnLabel.text = item.statusText
                this.statusBtnLabel.setTextColor(statusColor)

            }

        }
    }
}
