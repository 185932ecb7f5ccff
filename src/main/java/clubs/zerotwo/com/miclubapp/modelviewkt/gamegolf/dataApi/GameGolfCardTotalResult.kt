package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The total column of a nine-hole card. ToVisual gives the totals in the row order that
 * GameGolfItemsHole.copyData uses: 0 score, 1 handicap, 2 par, 3 net, 4 putts, 5 stableford.
 */
data class GameGolfCardTotalResult(
    @SerializedName("Score")
    val score: String?,
    @SerializedName("Handicap")
    val handicap: String?,
    @SerializedName("Par")
    val PAR: String?,
    @SerializedName("Neto")
    val net: String?,
    @SerializedName("Putts")
    val putts: String?,
    @SerializedName("Stableford")
    val stableford: String?
) {
    fun ToVisual(): List<String?> {
        return listOf(score, handicap, PAR, net, putts, stableford)
    }
}
