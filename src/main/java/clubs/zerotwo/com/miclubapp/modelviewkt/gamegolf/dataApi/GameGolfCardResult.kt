/*
 * Turns a scorecard parsed by Gson into a GameGolfGamerCard for display. ToVisual builds a
 * nine-slot row for each metric whose show flag passes checkShowServiceField and leaves the other
 * rows null. It then fills those rows from the first nine holes. The hole-number row is always
 * built, and the totals are converted through total?.ToVisual().
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

data class GameGolfCardResult(
        @SerializedName("MostrarPar") val showPAR: String?,
        @SerializedName("MostrarHandicap") val showHandicap: String?,
        @SerializedName("MostrarScore") val showScore: String?,
        @SerializedName("MostrarNeto") val showNet: String?,
        @SerializedName("MostrarPutts") val showPutts: String?,
        @SerializedName("MostrarStableford") val showStableford: String?,
        @SerializedName("Hoyos") val formatsGame: List<GameGolfCardHoleResult>?,
        @SerializedName("Total") val total: GameGolfCardTotalResult?
) {
    /**
     * Builds each row as a new list of nine default items, so the rows never share an item and
     * each can be filled on its own.
     */
    fun ToFormatVisualHoles(): List<GameGolfItemsHole> {
        return (1..9).map { GameGolfItemsHole() }
    }

    fun ToVisual(name: String): GameGolfGamerCard {
        val formatsHandicap = if (showHandicap.checkShowServiceField()) {
            ToFormatVisualHoles()
        } else null
        val formatsScoreNet = if (showScore.checkShowServiceField()) {
            ToFormatVisualHoles()
        } else null
        val formatsScorePAR = if (showPAR.checkShowServiceField()) {
            ToFormatVisualHoles()
        } else null
        val formatsNet = if (showNet.checkShowServiceField()) {
            ToFormatVisualHoles()
        } else null
        val formatsPutts = if (showPutts.checkShowServiceField()) {
            ToFormatVisualHoles()
        } else null
        val formatsStableford = if (showStableford.checkShowServiceField()) {
            ToFormatVisualHoles()
        } else null
        val formatsNumberHole = ToFormatVisualHoles()
        // If formatsGame is null, every row keeps its nine default items.
        formatsGame?.let { holes ->
            for (index in holes.indices) {
                // Each row has only nine slots, so get(9) would throw. With 12 holes, indices 9 to
                // 11 are skipped. With 5 holes, slots 5 to 8 stay at their defaults.
                if (index < 9) {
                    val item = formatsGame[index]
                    // second argument selects which value of the hole is copied
                    formatsHandicap?.get(index)?.copyData(item, 1)
                    formatsScoreNet?.get(index)?.copyData(item, 0)
                    formatsScorePAR?.get(index)?.copyData(item, 2)
                    formatsNet?.get(index)?.copyData(item, 3)
                    formatsPutts?.get(index)?.copyData(item, 4)
                    formatsStableford?.get(index)?.copyData(item, 5)
                    // The hole-number row takes the hole's id as both its text and its id.
                    formatsNumberHole[index].apply {
                        text = item.id
                        id = item.id
                    }
                }
            }
        }
        return GameGolfGamerCard(
                name,
                formatsNumberHole,
                formatsHandicap,
                formatsScoreNet,
                formatsScorePAR,
                formatsNet,
                formatsPutts,
                formatsStableford,
                total?.ToVisual()
        )
    }
}
