package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * The tee box a player plays from.
 */
class GamePlayerTeeBox(
    var id: String? = null,
    var name: String? = null,
    var gender: String? = null
)
