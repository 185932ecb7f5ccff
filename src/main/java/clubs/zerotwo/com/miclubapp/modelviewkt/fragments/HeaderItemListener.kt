package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTScheduleHeaderElement
import java.lang.ref.WeakReference

/**
 * A tap on an hour header of the schedule opens that hour's section and closes the others.
 * position is the header's row in the list.
 */
class HeaderItemListener(fragment: ClubKTScheduleFragment, private val position: Int) :
    RecyclerSectionExpandibleAdapter.OnItemListener<KTScheduleHeaderElement> {

    private val fragmentRef = WeakReference(fragment)

    override fun onItemSelected(model: KTScheduleHeaderElement) {
        val fragment = fragmentRef.get() ?: return
        fragment.showAllExpanded = false
        fragment.sectionSelected = model.positionHeader
        fragment.setData()
    }
}
