package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * One round of a round robin format: the two couples that play it.
 */
class GameGolfRobinRound(
    var pair1: GameRobinPair? = null,
    var pair2: GameRobinPair? = null
) {
    /**
     * The round as the server stores it, for example
     * {"Pareja1":{"IDJugador1":"1","IDJugador2":"2"},"Pareja2":{"IDJugador1":"3","IDJugador2":"4"}}.
     */
    fun ToFormatJson(): String {
        return "{\"Pareja1\":" + pairJson(pair1) + ",\"Pareja2\":" + pairJson(pair2) + "}"
    }

    private fun pairJson(pair: GameRobinPair?): String {
        return "{\"IDJugador1\":\"" + (pair?.player1?.id ?: "") + "\",\"IDJugador2\":\"" + (pair?.player2?.id ?: "") + "\"}"
    }
}
