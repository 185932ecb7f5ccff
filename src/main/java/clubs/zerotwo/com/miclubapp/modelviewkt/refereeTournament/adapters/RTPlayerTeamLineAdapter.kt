/*
 * Lists players for a team line, each with a pair of radio buttons marking the player as initial
 * or substitute. onBindViewHolder hands each item to PlayerHolder.setData. setData fills the
 * photo, name and optional extra text, then tints both radios with colorClub. It checks one radio
 * or neither according to the item's statusTeamLine. Clicking a radio only calls the matching
 * listener method with the item. What the radios show comes solely from statusTeamLine at bind
 * time, so a change in status appears only after that row is bound again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerificationSection
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class RTPlayerTeamLineAdapter(
        private var list: List<RefereeTournamentPlayerVerificationSection>,
        var colorClub: String?, var listener: OnRTPlayerTeamLineAdapterListener
) : RecyclerView.Adapter<RTPlayerTeamLineAdapter.PlayerHolder>() {

    /**
     * A snapshot of the constructor listener. Reassigning the public listener property afterwards
     * does not redirect radio clicks.
     */
    private var mListener: OnRTPlayerTeamLineAdapterListener = listener

    /**
     * Both callbacks receive the row's whole item. The adapter itself never writes statusTeamLine.
     */
    interface OnRTPlayerTeamLineAdapterListener {
        fun onClickInitialButton(item: RefereeTournamentPlayerVerificationSection)
        fun onClickSubstituteButton(item: RefereeTournamentPlayerVerificationSection)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): PlayerHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_referee_tournament_player_team_line_cell, parent, false)
        return PlayerHolder(view)
    }

    override fun getItemCount(): Int = list.size

    inner class PlayerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentLayout: CardView = itemView.findViewById(R.id.parentCard)
        private var image: ImageView = itemView.findViewById(R.id.playerImage)
        private val playerName: TextView = itemView.findViewById(R.id.playerName)
        private val playerExtra: TextView = itemView.findViewById(R.id.playerExtra)
        private val radioInitial: RadioButton = itemView.findViewById(R.id.radioInitial)
        private val radioSubstitute: RadioButton = itemView.findViewById(R.id.radioSubstitute)

        fun setData(item: RefereeTournamentPlayerVerificationSection) {

            // An empty or null photo falls back to the player icon tinted by colorClub, which must
            // be a string Color.parseColor accepts.
            if (item.photo.isNullOrEmpty()) {
                var myDrawable = itemView.resources.getDrawable(R.drawable.ic_rt_player)
                var wrappedDrawable = DrawableCompat.wrap(myDrawable)
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(colorClub))
                image.setImageDrawable(wrappedDrawable)

            } else {
                Picasso.with(itemView.context)
                        .load(item.photo)
                        .into(image)
            }

            playerName.text = item.name

            // GONE rather than INVISIBLE, so rows without extra text take no space for that line.
            playerExtra.visibility =
                    if (item.extraText.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

            playerExtra.text = item.extraText

            // Both radio tints and labels are set on every bind, so each recycled row gets the
            // current club color.
            radioInitial.buttonTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
            radioInitial.text = itemView.resources.getString(R.string.rt_initial)
            radioSubstitute.text = itemView.resources.getString(R.string.rt_substitute)
            radioSubstitute.buttonTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

            // Example: with INITIAL, radioInitial is checked and its label takes the club color,
            // while radioSubstitute is unchecked. SUBSTITUTE does the mirror image.
            when (item.statusTeamLine) {
                RefereeTournamentPlayerVerificationSection.PlayerStatusLine.INITIAL -> {
                    radioInitial.isChecked = true
                    radioInitial.setTextColor(Color.parseColor(colorClub))
                    radioSubstitute.isChecked = false
                }
                RefereeTournamentPlayerVerificationSection.PlayerStatusLine.SUBSTITUTE -> {
                    radioSubstitute.isChecked = true
                    radioSubstitute.setTextColor(Color.parseColor(colorClub))
                    radioInitial.isChecked = false
                }
                // UNKNOWN leaves both radios unchecked and turns the substitute label black.
                RefereeTournamentPlayerVerificationSection.PlayerStatusLine.UNKNOWN -> {
                    radioSubstitute.setTextColor(Color.BLACK)
                    radioSubstitute.isChecked = false
                    radioInitial.isChecked = false
                }
                else -> {
                }
            }

            // Listeners are reassigned on each bind so that they capture the item now shown in
            // this recycled holder.
            radioInitial.setOnClickListener { view: View? ->
                mListener.onClickInitialButton(item)
            }

            radioSubstitute.setOnClickListener { view: View? ->
                mListener.onClickSubstituteButton(item)
            }

            Utils.setColor(parentLayout, colorClub)
        }
    }

    /**
     * All binding, including the click wiring, happens in setData. The card itself has no click
     * listener here.
     */
    override fun onBindViewHolder(holder: PlayerHolder, position: Int) {
        val item = list[position]
        holder.setData(item)
    }

}
