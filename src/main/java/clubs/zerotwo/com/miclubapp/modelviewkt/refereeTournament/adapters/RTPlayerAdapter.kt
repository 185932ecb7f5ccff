/*
 * Shows one row per player in a referee's match screen, where the row layout is chosen by the stat
 * category the adapter was built with. Each bind goes through RTPlayerHolder.setData, which sets
 * the player image, name and description. For goals and yellow cards it shows a minus/plus stepper
 * with the current count. For red cards it shows add or remove card buttons. Taps are not handled
 * here: onBindViewHolder forwards each one, with the row's player model, to the
 * OnRTPlayerAdapterListener, so the host must update the data and rebind to show new counts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentTeamStatsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayerModel
import com.squareup.picasso.Picasso

/**
 * currentCategory is a val, so every row uses the same category; showing another category means
 * creating a new adapter.
 */
class RTPlayerAdapter(private val colorClub: String?,
                      private val listPlayers: List<RefereeFixturePlayerModel>,
                      private val currentCategory: RefereeTournamentTeamStatsActivity.StatCategoryType,
                      listener: OnRTPlayerAdapterListener
                      ): RecyclerView.Adapter<RTPlayerAdapter.RTPlayerHolder>() {

    private val mListener: OnRTPlayerAdapterListener = listener

    /**
     * Every callback receives the model of the tapped row; none of them returns a value, so the
     * host decides what a tap changes.
     */
    interface OnRTPlayerAdapterListener {
        fun onClickPlusBtn(player: RefereeFixturePlayerModel)
        fun onClickMinusBtn(player: RefereeFixturePlayerModel)
        fun onClickAddRedCardBtn(player: RefereeFixturePlayerModel)
        fun onClickDeleteRedCardBtn(player: RefereeFixturePlayerModel)
        fun onClickPlayer(player: RefereeFixturePlayerModel)
    }

    /**
     * Looks up the cell's views once when the holder is created, so each bind only reads these
     * fields.
     */
    class RTPlayerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parentLayout = itemView.findViewById<CardView>(R.id.parentLayout)
        val playerImage = itemView.findViewById<ImageView>(R.id.playerImage)
        val playerName = itemView.findViewById<TextView>(R.id.playerName)
        val playerDescription = itemView.findViewById<TextView>(R.id.playerDescription)

        // Stepper type buttons
        val parentStepperButtons = itemView.findViewById<LinearLayout>(R.id.parentStepperButtons)
        val minusIcon = itemView.findViewById<ImageView>(R.id.minusIcon)
        val playerValue = itemView.findViewById<TextView>(R.id.playerValue)
        val plusIcon = itemView.findViewById<ImageView>(R.id.plusIcon)
        val categoryIcon = itemView.findViewById<ImageView>(R.id.categoryIcon)

        // Red card type buttons
        val parentRedCardButtons = itemView.findViewById<LinearLayout>(R.id.parentRedCardButtons)
        val deleteRedCardBtn = itemView.findViewById<CardView>(R.id.deleteRedCardBtn)
        val deleteRedCardBtnText = itemView.findViewById<TextView>(R.id.deleteRedCardBtnText)
        val addRedCardBtn = itemView.findViewById<CardView>(R.id.addRedCardBtn)
        val addRedCardBtnText = itemView.findViewById<TextView>(R.id.addRedCardBtnText)

        /**
         * Holders are recycled, so each category branch sets both button groups' visibility
         * explicitly; otherwise a row could keep the buttons of whatever player was bound before.
         */
        fun setData(colorClub: String?,
                    currentCategory: RefereeTournamentTeamStatsActivity.StatCategoryType,
                    player: RefereeFixturePlayerModel) {
            // The red-card buttons get their colour and text on every bind, even when the category
            // hides them.
            deleteRedCardBtn.backgroundTintList = ColorStateList.valueOf(Color.RED)
            deleteRedCardBtnText.text = itemView.context.getString(R.string.rt_remove_card)

            addRedCardBtn.backgroundTintList = ColorStateList.valueOf(Color.RED)
            addRedCardBtnText.text = itemView.context.getString(R.string.rt_add_card)

            // Loads the photo only for a non-null, non-empty URL; otherwise the generic player
            // icon is tinted with the club colour.
            if (player.photo != null && player.photo!!.isNotEmpty()) {
                Picasso.with(itemView.context).load(player.photo).into(playerImage)
            } else {
                val drawable = itemView.resources.getDrawable(R.drawable.ic_rt_player)
                val wrappedDrawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(colorClub))
                playerImage.setImageDrawable(wrappedDrawable)
            }

            // Default plus tint; the yellow-card branch may replace it with grey.
            plusIcon.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

            when(currentCategory) {
                RefereeTournamentTeamStatsActivity.StatCategoryType.GOALS -> {
                    parentStepperButtons.visibility = View.VISIBLE
                    parentRedCardButtons.visibility = View.GONE

                    categoryIcon.setImageResource(R.drawable.ic_rt_goal)
                    playerValue.text = player.totalGoals.toString()

                    // A zero count greys the minus button, but only its tint changes: the click
                    // listener is still attached and still reports the tap.
                    if(player.totalGoals == 0) {
                        minusIcon.backgroundTintList = ColorStateList.valueOf(Color.LTGRAY)
                    } else {
                        minusIcon.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
                    }
                    plusIcon.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
                }

                RefereeTournamentTeamStatsActivity.StatCategoryType.YELLOW_CARDS -> {
                    parentStepperButtons.visibility = View.VISIBLE
                    parentRedCardButtons.visibility = View.GONE

                    categoryIcon.setImageResource(R.drawable.ic_rt_yellow_card)
                    playerValue.text = player.totalYellowCards.toString()

                    if(player.totalYellowCards == 0) {
                        minusIcon.backgroundTintList = ColorStateList.valueOf(Color.LTGRAY)
                    } else {
                        minusIcon.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
                    }

                    // Worked example: totalYellowCards 1 keeps plus in the club colour, 2 turns it
                    // grey; 0 also greys minus, so 0 and 2 each grey one side.
                    if(player.totalYellowCards >= 2) {
                        plusIcon.backgroundTintList = ColorStateList.valueOf(Color.LTGRAY)
                    } else {
                        plusIcon.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
                    }
                }

                RefereeTournamentTeamStatsActivity.StatCategoryType.RED_CARDS -> {
                    parentStepperButtons.visibility = View.GONE
                    parentRedCardButtons.visibility = View.VISIBLE

                    // Exactly one of the two red-card buttons is visible, so a player can only be
                    // given a card when they have none, or have it removed when they have one.
                    if(player.hasRedCard) {
                        deleteRedCardBtn.visibility = View.VISIBLE
                        addRedCardBtn.visibility = View.GONE
                    } else {
                        deleteRedCardBtn.visibility = View.GONE
                        addRedCardBtn.visibility = View.VISIBLE
                    }

                    // Only RedCardType.INDIRECT gets the indirect icon; any other value falls back
                    // to the standard red card icon.
                    val redCardResource =
                        if (player.redCardType === RefereeTournamentTeamStatsActivity.RedCardType.INDIRECT) R.drawable.ic_indirect_red_card
                        else R.drawable.ic_rt_red_card

                    categoryIcon.setImageResource(redCardResource)
                }
                else -> {
                    parentStepperButtons.visibility = View.VISIBLE
                    parentRedCardButtons.visibility = View.GONE

                    categoryIcon.background = null
                }
            }

            // For example, name "Player" and number 9 give "Player (9)".
            playerName.text = "${player.name} (${player.number})"
            playerDescription.text = player.position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RTPlayerHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself; parent is
        // passed only so the layout params are resolved.
        var itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_referee_tournament_player_cell, parent, false)
        return RTPlayerHolder(itemView)
    }

    override fun getItemCount(): Int {
        return listPlayers.size
    }

    /**
     * Listeners are set again on every bind so that the lambdas capture this position's model
     * rather than that of a previous use of the recycled holder.
     */
    override fun onBindViewHolder(holder: RTPlayerHolder, position: Int) {
        val model = listPlayers[position]

        holder.setData(colorClub, currentCategory, model)

        holder.parentLayout.setOnClickListener {
            mListener.onClickPlayer(model)
        }

        holder.minusIcon.setOnClickListener {
            mListener.onClickMinusBtn(model)
        }
        holder.plusIcon.setOnClickListener {
            mListener.onClickPlusBtn(model)
        }

        // Both red-card listeners are set whatever the category; only the button that setData made
        // visible can actually be tapped.
        holder.addRedCardBtn.setOnClickListener {
            mListener.onClickAddRedCardBtn(model)
        }
        holder.deleteRedCardBtn.setOnClickListener {
            mListener.onClickDeleteRedCardBtn(model)
        }
    }
}
