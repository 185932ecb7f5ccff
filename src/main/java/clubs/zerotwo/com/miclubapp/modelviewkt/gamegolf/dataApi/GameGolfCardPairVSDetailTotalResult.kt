/*
 * Holds a pair comparison's totals from JSON and flattens them into one
 * GameGolfGamerPairVSDetailTotal.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfCardPairVSDetailTotalResult(@SerializedName("Par") val PAR: String?,
                                               @SerializedName("MejorBola") val bestBall: GameGolfCardPairVSDetailTotalFormat?,
                                               @SerializedName("Suma") val sum: GameGolfCardPairVSDetailTotalFormat?){

    fun ToVisual(): GameGolfGamerPairVSDetailTotal {
        // Arguments are positional: par, then pair 1 best ball and sum, then pair 2 best ball and
        // sum, then both rankings. If bestBall or sum is null, null is passed for each of its
        // values.
        return GameGolfGamerPairVSDetailTotal(
                PAR,
                bestBall?.pair1,
                sum?.pair1,
                bestBall?.pair2,
                sum?.pair2,
                bestBall?.ranking,
                sum?.ranking)
    }
}
