package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * Holds the game golf module configuration for the screens opened from GameGolfFragment.
 */
class GameGolfManagerConfigModuleContext protected constructor() {

    var config: GameGolfModuleConfig? = null

    companion object {
        private var instance: GameGolfManagerConfigModuleContext? = null

        fun getInstance(): GameGolfManagerConfigModuleContext {
            if (instance == null) {
                instance = GameGolfManagerConfigModuleContext()
            }
            return instance!!
        }
    }
}
