/*
 * Gives a player a random avatar colour the first time it is drawn and paints the given view with
 * it. The colour is stored in colorbg, so later calls reuse it. Nothing happens when the view is
 * null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import android.view.ViewGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeColorPlayer
import kotlin.random.Random

fun GamePlayer.createColor(viewGroup: ViewGroup?){
    viewGroup?.let {
        if(this.colorbg == null) {
            // The upper bound is exclusive, so every list position can be drawn.
            val posColor = Random.nextInt(0, colors.size)
            this.colorbg = colors[posColor]
        }
        it.colorizeColorPlayer(this.colorbg!!)
    }
}

/**
 * The colours a player avatar can get.
 */
private val colors = listOf("#029681", "#1A56B0", "#C0392B", "#8E44AD", "#D35400", "#16A085", "#2C3E50", "#B7950B")
