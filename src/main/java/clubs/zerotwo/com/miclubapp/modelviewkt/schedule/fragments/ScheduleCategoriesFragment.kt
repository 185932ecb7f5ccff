/*
 * Lists the schedule's categories and, when one is tapped, opens the schedule for it. onCreateView
 * wires the base fragment's layout and progress views, builds a ScheduleRepository, attaches an
 * adapter over the categories list and only then starts the request. The reply refills that same
 * list and notifies the adapter. openSchedule writes the category into the shared
 * ScheduleModuleContext, then replaces the container with the schedule screen and adds the step to
 * the back stack, so Back returns to the categories.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.databinding.FragmentScheduleCategoriesBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubKTScheduleFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.adapters.ScheduleCategoryHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.repositories.ScheduleRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The schedule's categories, shown before the schedule when its configuration asks for them; a
 * tap keeps the category in the module context and opens that category's schedule.
 */
class ScheduleCategoriesFragment : KTBaseFragment() {

    private lateinit var binding: FragmentScheduleCategoriesBinding
    private lateinit var repository: ScheduleRepository

    /**
     * The adapter receives this list object, and getCategories clears and refills it in place
     * rather than assigning a new list.
     */
    private val categories: MutableList<ScheduleCategory> = ArrayList()
    private var adapterCategories: RecyclerFilterAdapter<ScheduleCategory, ScheduleCategoryHolder>? = null

    companion object {
        @JvmStatic
        fun newInstance(): ScheduleCategoriesFragment {
            val fragment = ScheduleCategoriesFragment()
            // Gives the fragment an empty Bundle, so its arguments are never null even though
            // nothing is passed.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentScheduleCategoriesBinding.inflate(inflater, container, false)
        setParentClubLayout(binding.parentLayout)
        setParentViews(binding.parentLayout)
        setMProgressView(binding.mServiceProgressView)
        setLoading(binding.mServiceProgressView)

        setupClubInfo()

        // The service is built from the hosting activity, while the repository gets the
        // application context it uses for the common request parameters.
        repository = ScheduleRepository(MiClubService.create(requireActivity()), ClubApplication.getAndContext())

        // The adapter has to exist before getCategories runs, because that request's callback
        // calls notifyDataSetChanged on it.
        setListAdapter()
        getCategories()
        return binding.root
    }

    /**
     * Shows either the list or the no-data text, never both at once.
     */
    private fun showContent(set: Boolean) {
        binding.submodulesList.visibility = if (set) View.VISIBLE else View.GONE
        binding.noDataFoundText.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setListAdapter() {
        adapterCategories = object : RecyclerFilterAdapter<ScheduleCategory, ScheduleCategoryHolder>(categories, R.layout.item_schedule_category_cell, ScheduleCategoryHolder::class.java) {
            override fun populateViewHolder(viewHolder: ScheduleCategoryHolder?, model: ScheduleCategory?, position: Int) {
                // Each row gets the club colour and a listener that opens the category bound to
                // that row.
                viewHolder?.setData(colorClub, model!!, object : ScheduleCategoryHolder.onScheduleCategoryItemClickListener {
                    override fun onCategoryItemSelected(module: ScheduleCategory) {
                        openSchedule(module)
                    }
                })
            }
        }
        binding.submodulesList.adapter = adapterCategories
    }

    private fun openSchedule(category: ScheduleCategory) {
        // The category is stored before the transaction, so it is already in the shared context
        // when the schedule screen is created.
        ScheduleModuleContext.getInstance().selectedCategory = category
        // Added to the back stack so that Back returns to this list rather than leaving the
        // module.
        fragmentManager.beginTransaction()
                .replace(R.id.container, ClubKTScheduleFragment.newInstance())
                .addToBackStack(null)
                .commit()
    }

    private fun getCategories() {
        showLoading(true)
        repository.getCategories(object : ResultCallBack<KTServerResponse<List<ScheduleCategory>>> {
            override fun onResult(value: KTServerResponse<List<ScheduleCategory>>) {
                showLoading(false)
                // The list is emptied on every reply, whether it succeeded or not.
                categories.clear()
                if (value.success) {
                    // A null response is treated as an empty list: the no-data text shows and
                    // nothing is added.
                    val response = value.response ?: listOf()
                    showContent(response.isNotEmpty())
                    categories.addAll(response)
                    adapterCategories?.notifyDataSetChanged()
                } else {
                    // A failure that comes with no message only hides the loader and changes
                    // nothing else on screen.
                    val message = value.message
                    if (message != null) {
                        showContent(false)
                        showDialogResponse(message)
                    }
                }
            }
        })
    }
}
