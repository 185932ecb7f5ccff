/*
 * Renders a list of live match results as cards. onCreateViewHolder inflates the live-result cell,
 * and onBindViewHolder takes the item at the position and passes it with colorClub to
 * MatchResultHolder.setup, which fills in team names, icons and scores. Every card gets the same
 * live header and a fixed "VS" between the teams, so only the two teams' data changes from row to
 * row. Taps on a card go to the OnPTMatchLiveResultsListener given at construction, together with
 * the bound result.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsMatchLiveResult

import com.squareup.picasso.Picasso

class PTMatchLiveResultsAdapter(
    private val list : List<PlayerTournamentsMatchLiveResult>,
    val colorClub: String?, val listener: OnPTMatchLiveResultsListener): RecyclerView.Adapter<PTMatchLiveResultsAdapter.MatchResultHolder>()
{
    /**
     * Holds the same listener object that is passed to the constructor; onBindViewHolder calls
     * through this field.
     */
    private val mListener : OnPTMatchLiveResultsListener = listener

    interface OnPTMatchLiveResultsListener {
        fun onItemSelected(item : PlayerTournamentsMatchLiveResult)
    }

    inner class MatchResultHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val parentCard = itemView.findViewById<CardView>(R.id.parentCard)

        private val headerText = itemView.findViewById<TextView>(R.id.headerText)
        private val headerImage = itemView.findViewById<ImageView>(R.id.headerImage)

        private val teamOneName = itemView.findViewById<TextView>(R.id.teamOneName)
        private val teamOneResult = itemView.findViewById<TextView>(R.id.teamOneResult)

        private val teamResult = itemView.findViewById<TextView>(R.id.teamResult)

        private val teamTwoName = itemView.findViewById<TextView>(R.id.teamTwoName)
        private val teamTwoResult = itemView.findViewById<TextView>(R.id.teamTwoResult)

        private val teamOneImage = itemView.findViewById<ImageView>(R.id.teamOneImage)
        private val teamTwoImage = itemView.findViewById<ImageView>(R.id.teamTwoImage)



        /**
         * Rewrites every view in the cell on each call, because RecyclerView reuses holders and
         * any view left untouched would keep the previous match's data.
         */
        fun setup(item: PlayerTournamentsMatchLiveResult, colorClub: String?){

            // A null or empty colorClub gives a gray card. Any other value goes to
            // Color.parseColor, which throws IllegalArgumentException for a string it cannot read:
            // "#1A2B3C" parses, but "blue-ish" would throw during binding.
            parentCard.setCardBackgroundColor(if (colorClub.isNullOrEmpty()) Color.GRAY else Color.parseColor(colorClub))

            teamResult.text = "VS"
            headerImage.setImageResource(R.drawable.ic_live_icon)
            headerText.text = itemView.resources.getString(R.string.pt_live)
            headerText.setTextColor(Color.parseColor("#035EE5"))

            teamOneName.text = item.nameTeam1

            // The team icon falls back to the local empty thumbnail when the URL is null or empty;
            // otherwise Picasso loads it asynchronously into the image view.
            if (item.iconTeam1.isNullOrEmpty()){
                teamOneImage.setImageResource(R.drawable.thumbail_empty)
            }else{
                Picasso.with(itemView.context).load(item.iconTeam1).into(teamOneImage)
            }

            // Scores are shown as the strings the item carries, with no formatting applied here.
            teamOneResult.text = item.resultTeam1

            teamTwoName.text = item.nameTeam2

            if (item.iconTeam2.isNullOrEmpty()){
                teamTwoImage.setImageResource(R.drawable.thumbail_empty)
            }else{
                Picasso.with(itemView.context).load(item.iconTeam2).into(teamTwoImage)
            }

            teamTwoResult.text = item.resultTeam2

        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchResultHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pt_live_result_cell, parent, false)
        return MatchResultHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MatchResultHolder, position: Int) {
        val result = list[position]
        holder.setup(result, colorClub)

        // The listener is set again on every bind and captures this position's result, so a
        // recycled card reports the match it currently shows.
        holder.parentCard.setOnClickListener {
            mListener.onItemSelected(result)
        }
    }
}
