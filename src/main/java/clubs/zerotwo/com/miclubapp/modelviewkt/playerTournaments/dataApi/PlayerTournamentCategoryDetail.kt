package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

/**
 * An option of the category menu (teams, matches, positions, statistics, referee report, live
 * results): a local name and icon, and the server icon when the configuration has one.
 */
class PlayerTournamentCategoryDetail(
    val id: String,
    val name: String,
    val icon: Int,
    val iconServer: String?
)
