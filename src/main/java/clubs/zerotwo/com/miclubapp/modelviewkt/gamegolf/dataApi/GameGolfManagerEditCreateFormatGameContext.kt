package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A second game context for editing one format of a game already configured, so that the format
 * screens can work on a copy of the game without touching the one being created or edited.
 */
class GameGolfManagerEditCreateFormatGameContext private constructor() : GameGolfManagerCreateGameContext() {

    companion object {
        private var instance: GameGolfManagerEditCreateFormatGameContext? = null

        fun getInstance(): GameGolfManagerEditCreateFormatGameContext? {
            if (instance == null) {
                instance = GameGolfManagerEditCreateFormatGameContext()
            }
            return instance
        }
    }

    /**
     * Starts a new game copy; editing tells whether the format edited belongs to a saved game.
     */
    fun initGame(editing: Boolean) {
        initGame()
        editionMode = if (editing) GameGolfConfigType.EDITION_NORMAL else GameGolfConfigType.CREATION_NORMAL
    }
}
