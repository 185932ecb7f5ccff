package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * The header of an element's hours in the schedule: its name, its index among the headers and its
 * kind.
 */
class KTScheduleHeaderElement(val name: String?) : Sectionable() {
    var typeHeader: Int = 0
    var positionHeader: Int = 0

    override fun getType(): Int {
        return 0
    }
}
