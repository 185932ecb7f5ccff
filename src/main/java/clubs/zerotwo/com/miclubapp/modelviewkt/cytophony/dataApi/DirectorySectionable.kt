package clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * A contact of the gatehouse directory as a row of the alphabetical list.
 */
class DirectorySectionable(
    val id: String?,
    val name: String?,
    val phone: String?,
    val description: String?
) : Sectionable() {

    override fun getType(): Int = 1
}
