/*
 * Gson maps one player line of a medal match card onto this class. ToVisual passes the fields on,
 * unchanged and in order, to the visual player.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One player of a stroke play (medal) match card.
 */
data class GameGolfVSHitMedalPlayer(
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Color")
    val color: String?,
    @SerializedName("Score")
    val score: String?,
    @SerializedName("Neto")
    val net: String?,
    @SerializedName("Resultado")
    val result: String?
) {
    /**
     * Arguments keep the constructor's order: name, colour, score, net, result.
     */
    fun ToVisual(): GameGolfGamerPlayerVSHitMedal {
        return GameGolfGamerPlayerVSHitMedal(name, color, score, net, result)
    }
}
