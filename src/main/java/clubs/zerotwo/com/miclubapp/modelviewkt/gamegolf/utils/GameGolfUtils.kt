package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

/**
 * Tints the background of a card cell or key with a colour such as "#E3F8E9". A colour that does
 * not parse leaves the view as it is.
 */
fun colorizeBackgroundItemsCards(view: View, color: String?) {
    val parsed = parseColorOrNull(color) ?: return
    view.backgroundTintList = ColorStateList.valueOf(parsed)
}

/**
 * Tints the avatar of a player with the player's colour.
 */
fun ViewGroup.colorizeColorPlayer(color: String) {
    val parsed = parseColorOrNull(color) ?: return
    this.backgroundTintList = ColorStateList.valueOf(parsed)
}

/**
 * Tints a header with the club colour; without a valid colour the header keeps its own.
 */
fun setColorClubHeaderBgImage(viewGroup: ViewGroup, colorClub: String?) {
    val parsed = parseColorOrNull(colorClub) ?: return
    viewGroup.backgroundTintList = ColorStateList.valueOf(parsed)
}

/**
 * The players as the server takes them, for example [{"IDJugador":"1"},{"IDJugador":"2"}]. Null
 * when there are no players with an id.
 */
fun List<GamePlayer>.playersJsonServer(): String? {
    val withId = this.filter { !it.id.isNullOrEmpty() }
    if (withId.isEmpty()) {
        return null
    }
    return withId.joinToString(",", "[", "]") { "{\"IDJugador\":\"" + it.id + "\"}" }
}

private fun parseColorOrNull(color: String?): Int? {
    if (color.isNullOrEmpty()) return null
    return try {
        Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        null
    }
}
