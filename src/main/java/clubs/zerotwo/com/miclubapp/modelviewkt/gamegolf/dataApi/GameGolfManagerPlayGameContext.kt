package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * The game being played: its groups and score cards, the strokes loaded from the server and the
 * hole being entered in the score keyboard.
 */
class GameGolfManagerPlayGameContext protected constructor() {

    var idGame: String? = null
    var gameGolfGame: GameGolfGame? = null
    var selectedHole: GameHole? = null
    var selectedPlayer: GamePlayer? = null
    var scoreCardListToEdit: MutableList<GameGolfScoreCard>? = null

    private var putts = false
    val allowPutts: Boolean
        get() = putts

    companion object {
        private var instance: GameGolfManagerPlayGameContext? = null

        fun getInstance(): GameGolfManagerPlayGameContext {
            if (instance == null) {
                instance = GameGolfManagerPlayGameContext()
            }
            return instance!!
        }
    }

    fun initPlayContext(idGame: String?) {
        this.idGame = idGame
        this.gameGolfGame = null
        cleanValues()
    }

    fun setAllowPutts(allowPutts: Boolean) {
        this.putts = allowPutts
    }

    /**
     * Builds the game from the server's: its groups, and a score card per player with a hole per
     * hole of the game.
     */
    fun setupGameFor(game: GameGolf) {
        val newGame = GameGolfGame(game.id)
        newGame.showModeGame = game.showModeName.checkShowServiceField()
        newGame.showModeGameText = game.modeName ?: ""
        game.groups?.forEach { serverGroup ->
            val players = mutableListOf<GamePlayer?>()
            serverGroup.players?.forEach { players.add(it.ToPlayerFromScoreCardServerTee()) }
            val group = GameGolfGroup(
                serverGroup.id ?: "",
                serverGroup.name ?: "",
                serverGroup.initHole?.toIntOrNull() ?: 1,
                players,
                newGame.getNextColorGroup(),
                serverGroup.allowPutts.checkShowServiceField()
            )
            newGame.groups.add(group)
            players.filterNotNull().forEach { player ->
                val holes = mutableListOf<GameHole>()
                game.holes?.forEach { hole ->
                    holes.add(GameHole(hole.number, hole.par?.toIntOrNull(), null, hole.handicap, player.blockRegisterHits))
                }
                newGame.scoreCardList.add(GameGolfScoreCard(player, holes))
            }
        }
        this.gameGolfGame = newGame
    }

    /**
     * Puts the strokes and putts the server has into the score cards; a hole without strokes on
     * the server is left empty.
     */
    fun setHolesGame(response: GameServerHits?) {
        gameGolfGame?.scoreCardList?.forEach { card ->
            val idPlayer = card.player?.id
            card.holesScore.forEach { hole ->
                val hit = response?.hits?.firstOrNull { it.idPlayer == idPlayer && it.idHole == hole.idHole }
                hole.score = if (hit?.score.isNullOrEmpty()) null else hit?.score
                hole.puttScore = if (hit?.putts.isNullOrEmpty()) null else hit?.putts
            }
            card.gameAverageScore = response?.averageScoreList?.firstOrNull { it.idPlayer == idPlayer }
        }
    }

    /**
     * Opens the score keyboard on a hole, for the cards of the table being played.
     */
    fun setInfoForRegisterScore(hole: GameHole, player: GamePlayer) {
        selectedHole = hole
        selectedPlayer = player
        scoreCardListToEdit = gameGolfGame?.scoreCardList
    }

    /**
     * The strokes and putts of the edited cards, as setgolpesjuegogolf takes them, for example
     * [{"IDJugador":"1","Hoyo":"3","Golpes":"4","Putts":"2"}]; an empty value clears the hole.
     * Null when no card is being edited.
     */
    val formatJsonScoreCardList: String?
        get() {
            val cards = scoreCardListToEdit ?: return null
            val entries = mutableListOf<String>()
            cards.forEach { card ->
                card.holesScore.forEach { hole ->
                    entries.add(
                        "{\"IDJugador\":\"" + (card.player?.id ?: "") + "\",\"Hoyo\":\"" + (hole.idHole ?: "") +
                                "\",\"Golpes\":\"" + (hole.score ?: "") + "\",\"Putts\":\"" + (hole.puttScore ?: "") + "\"}"
                    )
                }
            }
            return "[" + entries.joinToString(",") + "]"
        }

    fun cleanValues() {
        selectedHole = null
        selectedPlayer = null
        scoreCardListToEdit = null
    }
}
