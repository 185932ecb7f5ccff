/*
 * Lists match results as tappable cards, each showing both team names and icons, the score and the
 * match date. The tapped result is passed to OnPTResultsAdapterListener. onBindViewHolder fills a
 * ResultHolder through setData and sets the card's click listener. setData converts the result's
 * date through convertStringToDateCalendar and formats it as day, month name and year.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentResult

import com.squareup.picasso.Picasso

import java.util.Calendar
import java.util.Locale

class PTResultsAdapter(private val listResults: List<PlayerTournamentResult>, val listener : OnPTResultsAdapterListener) : RecyclerView.Adapter<PTResultsAdapter.ResultHolder>() {

    /**
     * Holds the same listener passed to the constructor; every card tap goes through it.
     */
    private var mlistener : OnPTResultsAdapterListener

    interface OnPTResultsAdapterListener{
        fun onItemSelected(module : PlayerTournamentResult)
    }

    init {
        mlistener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder {
        val v = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_player_tournaments_result_cell, parent, false)
        return ResultHolder(v)
    }

    override fun onBindViewHolder(holder: ResultHolder, position: Int) {
        val result = listResults[position]
        holder.setData(result)

        // Replaced on each bind so a recycled card reports the result it now shows.
        holder.parentCard.setOnClickListener {
            mlistener.onItemSelected(result)
        }
    }

    override fun getItemCount(): Int {
        return listResults.size
    }


    class ResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        val parentCard = itemView.findViewById<CardView>(R.id.parentCard)
        val dateText = itemView.findViewById<TextView>(R.id.dateText)

        val teamOneName = itemView.findViewById<TextView>(R.id.teamOneName)
        val teamResult = itemView.findViewById<TextView>(R.id.teamResult)
        val teamTwoName = itemView.findViewById<TextView>(R.id.teamTwoName)

        val teamOneImage = itemView.findViewById<ImageView>(R.id.teamOneImage)
        val teamTwoImage = itemView.findViewById<ImageView>(R.id.teamTwoImage)

        fun setData(result : PlayerTournamentResult){

            teamOneName.text = result.nameTeam1

            // A missing team icon falls back to the empty thumbnail. This also clears an icon left
            // from an earlier row when the holder is reused, and the same applies to team two
            // below.
            if (result.iconTeam1.isNullOrEmpty()){
                teamOneImage.setImageResource(R.drawable.thumbail_empty)
            }else{
                Picasso.with(itemView.context)
                        .load(result.iconTeam1)
                        .into(teamOneImage)
            }

            teamTwoName.text = result.nameTeam2
            if (result.iconTeam2.isNullOrEmpty()){
                teamTwoImage.setImageResource(R.drawable.thumbail_empty)
            }else{
                Picasso.with(itemView.context)
                        .load(result.iconTeam2)
                        .into(teamTwoImage)
            }

            // The score reads team one first; for example, 3 and 1 give "3 - 1".
            teamResult.text = "${result.resultTeam1} - ${result.resultTeam2}"

            this.dateText.text = formatDateToDayMonthYear(result.convertStringToDateCalendar())

        }

        /**
         * The day is not zero-padded, and the month is the full name in the device locale. For
         * example, the 5th of March gives "5 March" followed by the year under an English locale.
         */
        private fun formatDateToDayMonthYear(calendar : Calendar) : String{
            return  "${calendar.get(Calendar.DATE)} ${calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())} ${calendar.get(Calendar.YEAR)}"
        }

    }
}
