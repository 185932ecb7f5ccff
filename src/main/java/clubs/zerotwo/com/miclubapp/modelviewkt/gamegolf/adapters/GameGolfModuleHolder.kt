/*
 * Binds one GameGolfModule into a cell. setData sets the name and chooses where the icon comes
 * from. It then sends a tap to the listener and, last, tints the layout with the club colour.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModule
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

/**
 * A submodule cell of the game golf home: the server icon when the configuration has one, else
 * the local one.
 */
class GameGolfModuleHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnItemListener {
        fun onItemClick(module: GameGolfModule)
    }

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var title: TextView = itemView.findViewById(R.id.title)
    var icon: ImageView = itemView.findViewById(R.id.icon)

    fun setData(activity: Activity, colorClub: String?, module: GameGolfModule, listener: OnItemListener) {
        title.text = module.name
        // isNullOrEmpty sends both a null and an empty server icon to the local drawable, so
        // Picasso is only given a non-empty path.
        if (!module.iconServer.isNullOrEmpty()) {
            Picasso.with(activity).load(module.iconServer).into(icon)
        } else {
            icon.setImageResource(module.icon)
        }
        parentLayout.setOnClickListener { listener.onItemClick(module) }
        // The click listener is attached before this call. If setColor throws, the exception is
        // dropped and the cell keeps its title, icon and tap handling.
        try {
            Utils.setColor(parentLayout, colorClub)
        } catch (e: Exception) {
        }
    }
}
