/*
 * Binds one match of the referee reports list with the same layout rules as the fixture rows:
 * names, shields, score or "vs", date and place. A tap hands the FixtureKtSection to
 * OnPTRefereeFixtureListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.FixtureKtSection

import com.squareup.picasso.Picasso

/**
 * A match of the referee reports list; tapping it opens its report.
 */
class PTRefereeFixtureHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnPTRefereeFixtureListener {
        fun onItemSelected(module: FixtureKtSection)
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var team1Name: TextView = itemView.findViewById(R.id.team1Name)
    var team1Image: ImageView = itemView.findViewById(R.id.team1Image)
    var team2Name: TextView = itemView.findViewById(R.id.team2Name)
    var team2Image: ImageView = itemView.findViewById(R.id.team2Image)
    var result: TextView = itemView.findViewById(R.id.result)
    var date: TextView = itemView.findViewById(R.id.date)
    var location: TextView = itemView.findViewById(R.id.location)

    fun setData(colorClub: String?, model: FixtureKtSection, listener: OnPTRefereeFixtureListener) {
        team1Name.text = model.nameTeam1
        team2Name.text = model.nameTeam2
        loadIcon(model.iconTeam1, team1Image)
        loadIcon(model.iconTeam2, team2Image)
        // Shows "vs" until at least one side has a result; after that each missing side prints as
        // blank, so resultTeam1 null and resultTeam2 "1" give " - 1".
        result.text = if (model.resultTeam1.isNullOrEmpty() && model.resultTeam2.isNullOrEmpty()) "vs" else "${model.resultTeam1 ?: ""} - ${model.resultTeam2 ?: ""}"
        date.text = listOfNotNull(model.date, model.hour).joinToString(" ")
        // Nulls are dropped before joining, so location null and extraText "Final" give just
        // "Final".
        location.text = listOfNotNull(model.location, model.extraText).joinToString(" - ")
        // Setting the listener on every bind keeps a recycled row tied to the match it currently
        // shows.
        parentLayout.setOnClickListener { listener.onItemSelected(model) }
    }

    /**
     * A null or empty URL sets thumbail_empty, which also replaces the previous match's shield in
     * a recycled row.
     */
    private fun loadIcon(icon: String?, image: ImageView) {
        if (!icon.isNullOrEmpty()) {
            Picasso.with(itemView.context).load(icon).into(image)
        } else {
            image.setImageResource(R.drawable.thumbail_empty)
        }
    }
}
