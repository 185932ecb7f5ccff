package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A submodule of the game golf home (play, handicaps, groups, games, scheduled games, tournaments,
 * video): a local name and icon, replaced by the server's when the configuration has them.
 */
class GameGolfModule(var id: String, var name: String?, var icon: Int) {
    var iconServer: String? = null
}
