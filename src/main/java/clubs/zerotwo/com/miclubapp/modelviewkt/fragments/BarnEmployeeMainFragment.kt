/*
 * Builds the menu of the barn employee module from the server's BarnEmployeeConfiguration.
 * onCreateView wires the layout, loading and content views of the base fragment, creates the
 * repository and an empty adapter, then requests the configuration. On success the configuration
 * is stored in the BarnEmployeeModuleContext singleton, and setupCategories rebuilds the
 * categories list that the inner adapter reads. Each Category carries its title, its icon and the
 * action run on tap. The four register actions open the horse search, passing the flow name as an
 * extra.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee.BarnEmployeeCreateHorseActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee.BarnEmployeeHorseListActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee.BarnEmployeeSearchHorseActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeSearchHorseFlow
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * Barn module for employees (259): the actions the configuration does not hide, with its labels:
 * create a horse, list the horses, and register an entry, a consumption, an activity or an exit
 * (each after searching the horse).
 */
class BarnEmployeeMainFragment : KTBaseFragment() {

    /**
     * open is the click action. title is built from a default string resource and the configured
     * label.
     */
    private class Category(val title: String, val icon: Int, val open: () -> Unit)

    private lateinit var recyclerCategories: RecyclerView
    private lateinit var textNotFound: TextView
    private var repository: BarnRepository? = null
    /**
     * Shared by setupCategories, which rebuilds it, and CategoriesAdapter, which reads it; each
     * rebuild is followed by notifyDataSetChanged.
     */
    private val categories: MutableList<Category> = ArrayList()

    companion object {
        @JvmStatic
        fun newInstance(): BarnEmployeeMainFragment = BarnEmployeeMainFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_barn_employee_main, container, false)
        parentClubLayout = view.findViewById(R.id.parentLayout)
        recyclerCategories = view.findViewById(R.id.recyclerCategories)
        textNotFound = view.findViewById(R.id.text_not_found)
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        parentViews = recyclerCategories
        setupClubInfo()
        repository = BarnRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        // The adapter is set before any data arrives and shows no rows until setupCategories fills
        // the list.
        recyclerCategories.adapter = CategoriesAdapter()
        getConfiguration()
        return view
    }

    private fun getConfiguration() {
        showLoading(true)
        repository?.getBarnEmployeeConfiguration(object : ResultCallBack<KTServerResponse<BarnEmployeeConfiguration>> {
            override fun onResult(value: KTServerResponse<BarnEmployeeConfiguration>) {
                showLoading(false)
                val config = value.response
                // A failed answer and a success without a configuration are both treated as no
                // data. The not-found text is shown, and the server's message, if any, appears in
                // a dialog.
                if (!value.success || config == null) {
                    textNotFound.visibility = View.VISIBLE
                    value.message?.let { showDialogResponse(it) }
                    return
                }
                // The configuration is stored before the menu is built, so it is already set when
                // any category opens its screen.
                BarnEmployeeModuleContext.getInstance().configuration = config
                setupCategories(config)
            }
        })
    }

    private fun setupCategories(config: BarnEmployeeConfiguration) {
        // Clearing first keeps a repeated configuration from duplicating rows.
        categories.clear()
        // A row is added only when checkShowServiceField on its hide flag returns false. Rows
        // appear in the order of these checks, six at most.
        if (!config.hideCreateHorse.checkShowServiceField()) {
            categories.add(Category(Utils.getStringText(getString(R.string.golfsp_create_horse), config.labelCreateHorse), R.drawable.ic_barn_cv) {
                startActivity(Intent(activity, BarnEmployeeCreateHorseActivity::class.java))
            })
        }
        if (!config.hideViewHorses.checkShowServiceField()) {
            categories.add(Category(Utils.getStringText(getString(R.string.golfsp_horses_list), config.labelViewHorses), R.drawable.ic_barn_cv) {
                startActivity(Intent(activity, BarnEmployeeHorseListActivity::class.java))
            })
        }
        // From here on, each action goes through the horse search with its own flow.
        if (!config.hideIncome.checkShowServiceField()) {
            categories.add(Category(Utils.getStringText(getString(R.string.barn_register_entry), config.labelIncome), R.drawable.ic_barn_day_activities) {
                searchHorse(BarnEmployeeSearchHorseFlow.REGISTER_ENTRY)
            })
        }
        if (!config.hideRegisterConsumptionControl.checkShowServiceField()) {
            categories.add(Category(Utils.getStringText(getString(R.string.barn_register_service), config.labelRegisterConsumptionControl), R.drawable.ic_barn_services_consumed) {
                searchHorse(BarnEmployeeSearchHorseFlow.REGISTER_SERVICE)
            })
        }
        if (!config.hideRegisterActivities.checkShowServiceField()) {
            categories.add(Category(Utils.getStringText(getString(R.string.barn_register_single_activity), config.labelRegisterActivities), R.drawable.ic_barn_day_activities) {
                searchHorse(BarnEmployeeSearchHorseFlow.REGISTER_ACTIVITY)
            })
        }
        if (!config.hideExit.checkShowServiceField()) {
            categories.add(Category(Utils.getStringText(getString(R.string.barn_register_exit), config.labelExit), R.drawable.ic_barn_day_activities) {
                searchHorse(BarnEmployeeSearchHorseFlow.REGISTER_EXIT)
            })
        }
        // Example: with all six hide flags set, the list is empty and only the not-found text is
        // visible.
        textNotFound.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
        recyclerCategories.adapter?.notifyDataSetChanged()
    }

    private fun searchHorse(flow: BarnEmployeeSearchHorseFlow) {
        val intent = Intent(activity, BarnEmployeeSearchHorseActivity::class.java)
        // The flow travels as its enum name string under EXTRA_FLOW.
        intent.putExtra(BarnEmployeeSearchHorseActivity.EXTRA_FLOW, flow.name)
        startActivity(intent)
    }

    private inner class CategoriesAdapter : RecyclerView.Adapter<CategoryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
            return CategoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_barn_employee_category_cell, parent, false))
        }

        override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
            val category = categories[position]
            holder.title.text = category.title
            holder.leftImage.setImageResource(category.icon)
            // The click runs the category's own action, chosen when the list was built.
            holder.mainContainer.setOnClickListener { category.open() }
            // Any exception from tinting the row with the club color is swallowed, so binding goes
            // on with the default look.
            try {
                Utils.setColor(holder.mainContainer, colorClub)
            } catch (e: Exception) {
            }
        }

        override fun getItemCount(): Int = categories.size
    }

    /**
     * Views are looked up once per holder; the non-null types require the row layout to contain
     * mainContainer, leftImage and title1.
     */
    private class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainContainer: ViewGroup = view.findViewById(R.id.mainContainer)
        val leftImage: ImageView = view.findViewById(R.id.leftImage)
        val title: TextView = view.findViewById(R.id.title1)
    }
}
