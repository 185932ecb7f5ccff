package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * A statistic row of the statistics lists; title is the section it is listed under.
 */
class StatKTSection(
    var id: String?,
    var title: String?,
    var name: String?,
    var icon: String?,
    var table: List<PlayerTournamentsStat>?
) : Sectionable() {
    override fun getType(): Int = 1
}
