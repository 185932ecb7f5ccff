/*
 * Shows the golf token packages on offer as rows tinted with the club's color, each with a
 * golf-ball icon, a name and an info text. A tapped package is reported to the listener. The club
 * color is given to the adapter once and handed to each holder on every bind, where it tints the
 * row background, the ball icon and the arrow alike.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokenGolfResponse

class TGTokensAdapter(private val listData: List<TokenGolfResponse>, val colorClub: String?, val listener: onTGTokensListener): RecyclerView.Adapter<TGTokensAdapter.TokensHolder>() {

    /**
     * Taps call through this copy of the constructor's listener.
     */
    val mListener: onTGTokensListener = listener

    interface onTGTokensListener{
        fun onSelectTokenPackage(item: TokenGolfResponse)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TokensHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_token_golf_cell, parent, false)
        return TokensHolder(view)
    }

    override fun onBindViewHolder(holder: TokensHolder, position: Int) {
        holder.setup(this.listData[position], colorClub)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    inner class TokensHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val firstLabel: TextView = itemView.findViewById(R.id.firstLabel)
        private val secondLabel: TextView = itemView.findViewById(R.id.secondLabel)
        private val iconImage: ImageView = itemView.findViewById(R.id.iconImage)
        private val arrowIcon: ImageView = itemView.findViewById(R.id.arrowIcon)
        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)

        fun setup(item: TokenGolfResponse, colorClub: String?) {

            // The color is parsed again on each bind. A null or empty value falls back to gray,
            // and a string that Color.parseColor cannot read throws during binding.
            val colorValue = if(colorClub.isNullOrEmpty()) Color.GRAY else Color.parseColor(colorClub)
            parentLayout.setBackgroundTintList(ColorStateList.valueOf(colorValue))

            iconImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_golf_ball))
            iconImage.setColorFilter(colorValue)
            arrowIcon.setColorFilter(colorValue)

            // Each label is hidden when its text is null or empty and shown otherwise. Setting
            // visibility in both branches keeps a recycled row from showing a label it should
            // hide, or hiding one it should show.
            if (item.name.isNullOrEmpty()) {
                firstLabel.visibility = View.GONE
            } else {
                firstLabel.text = item.name
                firstLabel.visibility = View.VISIBLE
            }

            if (item.valueInfoText.isNullOrEmpty()) {
                secondLabel.visibility = View.GONE
            } else {
                secondLabel.text = item.valueInfoText
                secondLabel.visibility = View.VISIBLE
            }

            // The whole row is the tap target, and the callback receives the response object bound
            // to it.
            parentLayout.setOnClickListener {
                mListener.onSelectTokenPackage(item)
            }
        }
    }

}
