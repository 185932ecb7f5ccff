/*
 * Holds one head-to-head game format parsed by Gson from the service's JSON. Both cards are
 * nullable, and each is converted for display only when it is read.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfINDIVIDUALVSFormat(
        @SerializedName("IDFormatoJuego") val idFormat:String,
        @SerializedName("IDPartida") val idMatch:String?,
        @SerializedName("IDJugador1") val idPlayer1:String,
        @SerializedName("IDJugador2") val idPlayer2:String,
        @SerializedName("Titulo") val title:String?,
        @SerializedName("Subtitulo") val subtitle:String?,
        @SerializedName("TarjetaPorGolpesNeto") val hitsMedalCard:GameGolfVSHitMedalCard?,
        @SerializedName("TarjetaPorHoyosNeto") val holesMatchCard:GameGolfVSHoleMatchCard?

){

    /**
     * Calls ToVisual again on every read and keeps no result; it is null when no card was sent.
     */
    val visualHitMedalCard get() = hitsMedalCard?.ToVisual()

    val visualHolesMatchCard get() = holesMatchCard?.ToVisual()

}
