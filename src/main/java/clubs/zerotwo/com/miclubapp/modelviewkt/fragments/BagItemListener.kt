package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import java.lang.ref.WeakReference

/**
 * Taps on a bag row of BagsFragment: the row opens the bag's detail, its cancel button asks to
 * cancel the bag request. Nothing happens once the fragment is gone.
 */
class BagItemListener(fragment: BagsFragment) : BagsHolder.OnItemListener {

    private val fragmentRef = WeakReference(fragment)

    override fun onItemSelected(bag: KTBagUser) {
        fragmentRef.get()?.goToDetailBag(bag)
    }

    override fun onCancelBag(bag: KTBagUser) {
        fragmentRef.get()?.setCancelBagRequest(bag)
    }
}
