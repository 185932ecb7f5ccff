/*
 * Gson-mapped card with a title and two players, which ToVisual converts into the display card
 * type.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfVSHitMedalCard(
    @SerializedName("TituloTarjeta")
    val title:String?,
    @SerializedName("Jugador1")
    val player1:GameGolfVSHitMedalPlayer?,
    @SerializedName("Jugador2")
    val player2:GameGolfVSHitMedalPlayer?

) {
    fun ToVisual():GameGolfGamerCardVSHitMedal{
        // A missing player becomes a default-constructed visual player, so the display card always
        // gets two non-null players.
        val jugador1 = player1?.ToVisual() ?: GameGolfGamerPlayerVSHitMedal()
        val jugador2 = player2?.ToVisual() ?: GameGolfGamerPlayerVSHitMedal()
        return GameGolfGamerCardVSHitMedal(
            title = title,
            player1 = jugador1,
            player2 = jugador2
        )
    }
}
