/*
 * Lists tournament places, each with an image, a name, a description and a button, and reports
 * button taps to OnPlaceAdapterListener with that row's place. onBindViewHolder takes the place at
 * the position, and PlaceViewHolder.setData fills the views and tints the button with colorClub.
 * The button then gets a click listener; the rest of the cell has none.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlace

import com.squareup.picasso.Picasso

class PTPlacesAdapter(
    private val colorClub : String?,
    private val placesList : List<PlayerTournamentsPlace>,
    val listener : OnPlaceAdapterListener
)
    : RecyclerView.Adapter<PTPlacesAdapter.PlaceViewHolder>() {

    /**
     * Initialized from the listener constructor property. The click lambda reads it when a tap
     * happens, so assigning a new listener redirects taps on rows already bound.
     */
    var mListener :OnPlaceAdapterListener = listener

    interface OnPlaceAdapterListener{
        fun onClickButton(place : PlayerTournamentsPlace)
    }

    class PlaceViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val imageMain : ImageView = view.findViewById(R.id.mainImagePlace)
        val title : TextView = view.findViewById(R.id.title1)
        val description : TextView = view.findViewById(R.id.title2)
        val button : CardView = view.findViewById(R.id.arriveButton)
        val buttonText : TextView = view.findViewById(R.id.textButton)

        fun setData(place : PlayerTournamentsPlace, colorClub: String?){

            // Name and description are assigned directly; nothing here hides them when they are
            // empty.
            title.text = place.name
            description.text = place.description

            // Falls back to the local empty thumbnail for a null or empty image URL; otherwise
            // Picasso loads the image asynchronously.
            if (place.image.isNullOrEmpty()){
                imageMain.setImageResource(R.drawable.thumbail_empty)
            }else{
                Picasso.with(itemView.context).load(place.image).into(imageMain)
            }


            // colorClub must parse as a color here. A null or empty one keeps the layout's
            // default colors.
            if (!colorClub.isNullOrEmpty()) {
                buttonText.setTextColor(Color.parseColor(colorClub))
                button.setCardBackgroundColor(Color.parseColor(colorClub))
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_player_tournament_place_cell,parent, false)

        return PlaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        val place = placesList[position]

        holder.setData(place, colorClub)

        // Only the button is clickable. Its listener is reset on every bind, so a reused holder
        // reports the place it now shows.
        holder.button.setOnClickListener {
            mListener.onClickButton(place)
        }
    }

    override fun getItemCount(): Int {
        return placesList.size
    }

}
