/*
 * Lists fixture players as cards, each with a photo, name, number and a "mark change" label in the
 * club colour. onBindViewHolder passes the current colorClub and the row's player to
 * RegisterPlayerHolder.setData. It then sends any tap on the card to the listener with that
 * player. The adapter only displays and forwards taps and never changes the list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayer
import clubs.zerotwo.com.miclubapp.utils.Utils
import com.squareup.picasso.Picasso

/**
 * colorClub is a var that is read on every bind, so a new value only affects rows bound
 * afterwards.
 */
class RTPlayerRegisterChangeAdapter(private val list: List<RefereeFixturePlayer>,
                                    var colorClub: String?,
                                    var listener: OnRTPlayerRegisterChangeAdapterListener) : RecyclerView.Adapter<RTPlayerRegisterChangeAdapter.RegisterPlayerHolder>() {

    interface OnRTPlayerRegisterChangeAdapterListener {
        fun onClickItemPlayer(item: RefereeFixturePlayer)
    }

    /**
     * The listener is copied once when the adapter is built; assigning the public listener
     * property later does not change which object receives taps.
     */
    private val mListener: OnRTPlayerRegisterChangeAdapterListener = listener


    /**
     * Finds the cell's views once per inflated layout; setData then only writes to these fields.
     */
    inner class RegisterPlayerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentLayout: CardView = itemView.findViewById(R.id.parentCard)
        var image: ImageView = itemView.findViewById(R.id.playerImage)
        var playerName: TextView = itemView.findViewById(R.id.playerName)
        var playerExtra: TextView = itemView.findViewById(R.id.playerExtra)
        var markChangeBtn: TextView = itemView.findViewById(R.id.markChangeBtn)
        var imageCheck: ImageView = itemView.findViewById(R.id.checkIcon)

        /**
         * With no photo URL, the fallback icon is tinted in the club colour, as in the stepper
         * adapter, so rows without photos still match the theme.
         */
        fun setData(colorClub: String?, module: RefereeFixturePlayer) {
            if (module.photo != null && module.photo!!.isNotEmpty()) {
                Picasso.with(itemView.context).load(module.photo).into(image)
            } else {
                val drawable = itemView.resources.getDrawable(R.drawable.ic_rt_player)
                val wrappedDrawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(colorClub))
                image.setImageDrawable(wrappedDrawable)
            }

            playerName.text = module.name
            playerExtra.text = module.number

            // The trailing icon is always the right arrow in the club colour, whatever the
            // player's state.
            imageCheck.setImageResource(R.drawable.ic_arrow_right)
            imageCheck.setColorFilter(Color.parseColor(colorClub))

            markChangeBtn.setTextColor(Color.parseColor(colorClub))
            markChangeBtn.text = itemView.resources.getString(R.string.rt_mark_change)

            // The card itself is styled with the club colour through the shared Utils helper.
            Utils.setColor(parentLayout, colorClub)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegisterPlayerHolder {
        var itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_referee_tournament_player_change_cell, parent, false)
        return RegisterPlayerHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RegisterPlayerHolder, position: Int) {
        val model = list[position]

        holder.setData(colorClub, model)

        // Only the whole card is clickable; the lambda captures this bind's model, so a recycled
        // holder reports the player it currently shows.
        holder.parentLayout.setOnClickListener {
            mListener.onClickItemPlayer(model)
        }
    }
}
