/*
 * Gson maps the server's result for one pairs match onto this class. The two computed properties
 * turn each server card into its visual form, giving null when the server sent no card of that
 * kind.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One pairs match of a game with its medal and match play cards
 * (getresultadoformatojuegoparejasversus).
 */
data class GameGolfPairVSFormat(
    @SerializedName("IDFormatoJuego")
    val idFormat: String?,
    @SerializedName("IDPartida")
    val idMatch: String?,
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Subtitulo")
    val subtitle: String?,
    @SerializedName("TarjetaPorGolpesNeto")
    val hitsMedalCard: GameGolfVSHitMedalCard?,
    @SerializedName("TarjetaPorHoyosNeto")
    val holesMatchCard: GameGolfVSHoleMatchCard?
) {
    /**
     * The getter stores no result, so ToVisual runs again on every read.
     */
    val visualHitMedalCard get() = hitsMedalCard?.ToVisual()
    val visualHolesMatchCard get() = holesMatchCard?.ToVisual()
}
