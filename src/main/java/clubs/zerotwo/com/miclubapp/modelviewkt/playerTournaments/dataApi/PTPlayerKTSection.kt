package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * A player row of the team detail players list.
 */
class PTPlayerKTSection(
    var id: String?,
    var name: String?,
    var number: String?,
    var photo: String?
) : Sectionable() {
    override fun getType(): Int = 1
}
