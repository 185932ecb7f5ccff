/*
 * Gson maps the server's match play card onto this class. ToVisual turns it into the visual card
 * by spreading each hole over four parallel rows: hole numbers, player 1, player 2 and match
 * state. Titles, names and colours pass through unchanged.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The match play (holes) card of an individual match: its title, players and the match state
 * after each hole.
 */
data class GameGolfVSHoleMatchCard(
    @SerializedName("TituloTarjeta")
    val title: String?,
    @SerializedName("NombreJugador1")
    val namePlayer1: String?,
    @SerializedName("NombreJugador2")
    val namePlayer2: String?,
    @SerializedName("ColorJugador1")
    val colorPlayer1: String?,
    @SerializedName("ColorJugador2")
    val colorPlayer2: String?,
    @SerializedName("Hoyos")
    val holes: List<GameGolfCardVSDetailHoleResult>?,
    @SerializedName("Total")
    val total: GameGolfCardVSDetailTotalResult?
) {
    /**
     * Each hole adds exactly one cell to every row, so index i of all four rows refers to the same
     * hole. With null or empty holes, all rows come out empty.
     */
    fun ToVisual(): GameGolfGamerVsDetailCard {
        val holeNumbers = mutableListOf<GameGolfItemsVSDetailHole>()
        val player1 = mutableListOf<GameGolfItemsVSDetailHole>()
        val player2 = mutableListOf<GameGolfItemsVSDetailHole>()
        val states = mutableListOf<GameGolfItemsVSDetailHole>()
        holes?.forEach { hole ->
            holeNumbers.add(GameGolfItemsVSDetailHole().apply { id = hole.id; text = hole.id })
            // Row kinds come from GameGolfItemsVSDetailHole.copyData: 21 takes player 1's score
            // and background, 22 takes player 2's, and 23 takes the match state and its text
            // colour.
            player1.add(GameGolfItemsVSDetailHole().apply { copyData(hole, 21) })
            player2.add(GameGolfItemsVSDetailHole().apply { copyData(hole, 22) })
            states.add(GameGolfItemsVSDetailHole().apply { copyData(hole, 23) })
        }
        // A missing total stays null instead of becoming an empty cell.
        return GameGolfGamerVsDetailCard(
            name = title,
            namePlayer1 = namePlayer1,
            namePlayer2 = namePlayer2,
            colorPlayer1 = colorPlayer1,
            colorPlayer2 = colorPlayer2,
            holes = holeNumbers,
            scorePlayer1 = player1,
            scorePlayer2 = player2,
            holesData = states,
            total = total?.ToVisual()
        )
    }
}
