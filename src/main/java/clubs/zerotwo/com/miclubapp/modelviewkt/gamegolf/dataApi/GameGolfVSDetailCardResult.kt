/*
 * Decodes a two-player comparison card with Gson and converts it into a GameGolfGamerVsDetailCard.
 * ToVisual builds nine-slot lists with ToFormatVisualHoles and fills them from the first nine
 * decoded holes. It adds the PAR and ranking rows only when checkShowServiceField accepts the
 * matching flag.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.google.gson.annotations.SerializedName

data class GameGolfVSDetailCardResult (
    @SerializedName("MostrarPar")
    val showPAR: String?,
    @SerializedName("MostrarClasificaciones")
    val showRankings: String?,
    @SerializedName("NombreCortoJugador1")
    val shortNamePlayer1: String?,
    @SerializedName("NombreCortoJugador2")
    val shortNamePlayer2: String?,
    @SerializedName("Hoyos")
    val holes: List<GameGolfCardVSDetailHoleResult>?,
    @SerializedName("Total")
    val total: GameGolfCardVSDetailTotalResult?
) {
    /**
     * Returns a fresh list of exactly nine default items on each call, so ToVisual can index 0 to
     * 8 without bounds checks and no two rows share items.
     */
    fun ToFormatVisualHoles(): MutableList<GameGolfItemsVSDetailHole> {
        val data = mutableListOf<GameGolfItemsVSDetailHole>()

        for(i in 1..9)
            data.add(GameGolfItemsVSDetailHole())

        return data
    }

    fun ToVisual(name: String,
                 namePlayer1Long: String,
                 namePlayer2Long: String,
                 colorPlayer1: String?,
                 colorPlayer2: String?
    ) : GameGolfGamerVsDetailCard {

        // Both stay null unless the matching flag is accepted, so the card then gets null rather
        // than a row of defaults.
        var holesData: MutableList<GameGolfItemsVSDetailHole>? = null
        var PARData: MutableList<GameGolfItemsVSDetailHole>? = null

        val holePlayer1: MutableList<GameGolfItemsVSDetailHole> = ToFormatVisualHoles()
        val holePlayer2: MutableList<GameGolfItemsVSDetailHole> = ToFormatVisualHoles()
        val totales: MutableList<GameGolfItemsVSDetailHole> = ToFormatVisualHoles()

        if (checkShowServiceField(showPAR))
            PARData = ToFormatVisualHoles()

        if (checkShowServiceField(showRankings))
            holesData = ToFormatVisualHoles()

        // When holes is null, all four lists keep their nine default items.
        this.holes?.let {
            for(i in it.indices) {
                // Holes past the ninth are skipped, so an 18-hole list fills only indices 0 to 8.
                if (i < 9) {
                    val row = it[i]
                    PARData?.get(i)?.copyData(row, 2)
                    holePlayer1[i].copyData(row, 21)
                    holePlayer2[i].copyData(row, 22)
                    holesData?.get(i)?.copyData(row, 23)

                    // The header row uses each hole's id as both its label and its id.
                    totales[i].text = row.id
                    totales[i].id = row.id
                }
            }
        }

        // Each short name falls back to the long name passed in when the decoded value is null,
        // and total is converted only when present.
        return GameGolfGamerVsDetailCard(
            name = name,
            namePlayer1 = shortNamePlayer1 ?: namePlayer1Long,
            namePlayer2 = shortNamePlayer2 ?: namePlayer2Long,
            colorPlayer1 = colorPlayer1,
            colorPlayer2 = colorPlayer2,
            holes = totales,
            parData = PARData,
            scorePlayer1 = holePlayer1,
            scorePlayer2 = holePlayer2,
            holesData = holesData,
            total = this.total?.ToVisual()
        )
    }
}
