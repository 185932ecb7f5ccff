/*
 * Binds one option of the category menu from a PlayerTournamentCategoryDetail: its name as title,
 * a remote icon through Picasso when iconServer is set and the bundled resource otherwise. A tap
 * goes to OnPTSubCategoriesListener, and the row takes the club color.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentCategoryDetail
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

/**
 * An option of the category menu: the server icon when the configuration has one, else the local
 * one.
 */
class PTSubCategoriesHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnPTSubCategoriesListener {
        fun onItemSelected(module: PlayerTournamentCategoryDetail)
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var image: ImageView = itemView.findViewById(R.id.image)
    var title: TextView = itemView.findViewById(R.id.title1)

    fun setData(colorClub: String?, model: PlayerTournamentCategoryDetail, listener: OnPTSubCategoriesListener) {
        title.text = model.name
        if (!model.iconServer.isNullOrEmpty()) {
            Picasso.with(itemView.context).load(model.iconServer).into(image)
        } else {
            // icon is an Int resource id, so the fallback needs no network load and shows at once.
            image.setImageResource(model.icon)
        }
        parentLayout.setOnClickListener { listener.onItemSelected(model) }
        // Any exception from the color step is dropped, and what was bound above remains.
        try {
            Utils.setColor(parentLayout, colorClub)
        } catch (e: Exception) {
        }
    }
}
