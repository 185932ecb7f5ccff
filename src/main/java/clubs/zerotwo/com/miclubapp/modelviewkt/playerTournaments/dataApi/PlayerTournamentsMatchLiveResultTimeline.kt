/*
 * Models one live timeline event and sorts its raw action text into a
 * PlayerTournamentsLiveTimeLineAction through the computed actionStatus property. The property has
 * no backing field, so it is worked out again on every read.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

import java.util.Locale

data class PlayerTournamentsMatchLiveResultTimeline(

    @SerializedName("Accion")
    val action: String?,
    @SerializedName("TextoAccion")
    val actionText: String?,
    @SerializedName("Minuto")
    val minute: String?,
    @SerializedName("Descripcion")
    val description: String?

) {
    /**
     * Case is ignored, so "Gol" and "GOL" both map to GOAL; a null action or any text not listed
     * maps to UNKNOWN.
     */
    val actionStatus: PlayerTournamentsLiveTimeLineAction get() {

        // Locale.ROOT keeps the lowercasing the same on every device locale, and the elvis returns
        // UNKNOWN at once when action is null.
        return when (action?.lowercase(Locale.ROOT) ?: return PlayerTournamentsLiveTimeLineAction.UNKNOWN) {
            "comentario" -> PlayerTournamentsLiveTimeLineAction.COMENTARY
            "cambio" -> PlayerTournamentsLiveTimeLineAction.CHANGE
            "tarjeta-roja" -> PlayerTournamentsLiveTimeLineAction.RED_CARD
            "tarjeta-roja-indirecta" -> PlayerTournamentsLiveTimeLineAction.RED_CARD_INDIRECT
            "gol" -> PlayerTournamentsLiveTimeLineAction.GOAL
            "tarjeta-roja-directa" -> PlayerTournamentsLiveTimeLineAction.RED_CARD_DIRECT
            "tarjeta-amarilla" -> PlayerTournamentsLiveTimeLineAction.YELLOW_CARD
            else -> PlayerTournamentsLiveTimeLineAction.UNKNOWN
        }
    }
}
