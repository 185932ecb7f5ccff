package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

/**
 * A statistic shown as a figure with its icon and description (player profile).
 */
class PTDynamicStat(
    val customIcon: String?,
    val numberStat: String?,
    val descriptionStat: String?
)
