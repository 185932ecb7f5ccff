/*
 * Loads the employee's equipment categories from the repository, lists them in a RecyclerView and
 * opens the equipment list screen for the chosen category. newInstance packs optional section and
 * element ids into the arguments, and onCreate reads them back. onCreateView binds the views and
 * then calls init, which builds the repository and the adapter before starting the fetch. A
 * selection hands the category and any pending element id to the shared module context singleton
 * before the activity starts. When the arguments ask for a detail view, the first successful load
 * opens the matching category once on its own.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeEquipmentListActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.adapters.EIMCategoriesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories.EquipmentInventoryMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.ArrayList
import java.util.HashMap

class EquipmentInventoryMaintenanceEmployeeCategoriesFragment : KTBaseFragment() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var submodulesList: RecyclerView
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var noDataFoundText: TextView
    private lateinit var mainLabel: TextView

    /**
     * Backing list handed to the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same instance.
     */
    private val submodules: MutableList<EquipmentInventoryMaintenanceCategory> = ArrayList()
    private var adapterModules: RecyclerFilterAdapter<EquipmentInventoryMaintenanceCategory, EIMCategoriesHolder>? = null

    private lateinit var eimRepository: EquipmentInventoryMaintenanceRepository
    private var moduleContext: EquipmentInventoryMaintenanceEmployeeModuleContext? = null

    private var idSection: String? = null
    private var idElement: String? = null
    /**
     * True only when newInstance received both ids. It is reset after the first load, so the
     * automatic navigation happens at most once per fragment.
     */
    private var showDetail = false
    private var mMember: ClubMember? = null

    companion object {
        @JvmStatic
        fun newInstance(info: HashMap<String, Any>?): EquipmentInventoryMaintenanceEmployeeCategoriesFragment {
            val fragment = EquipmentInventoryMaintenanceEmployeeCategoriesFragment()
            val args = Bundle()

            var isDetail = false

            if (info != null) {
                try {
                    val sectionID = info["idSection"] as String
                    val elementID = info["idElement"] as String

                    if (sectionID.isNotEmpty() && !TextUtils.isEmpty(elementID)) {
                        isDetail = true
                        args.putString("idSection", sectionID)
                        args.putString("idElement", elementID)
                    }
                } catch (ig: Exception) {
                    ig.printStackTrace()
                }
            }

            args.putBoolean("showDetail", isDetail)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments

        // With no arguments, showDetail stays false and both ids stay null.
        bundle?.let{
            showDetail = bundle.getBoolean("showDetail", false)
            if(showDetail){
                idSection = bundle.getString("idSection")
                idElement = bundle.getString("idElement")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_equipment_inventory_maintenance_categories, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        submodulesList = view.findViewById(R.id.submodulesList)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        noDataFoundText = view.findViewById(R.id.noDataFoundText)
        mainLabel = view.findViewById(R.id.mainLabel)

        // Runs only after every lateinit view above has been assigned, because init and the calls
        // it makes read those views.
        init()
        return view
    }

    private fun init() {
        // Gives the base fragment the layout and progress bar it uses for club styling and for the
        // loading state.
        parentClubLayout = parentLayout
        setParentViews(parentLayout)
        setMProgressView(mServiceProgressView)
        setLoading(mServiceProgressView)

        setupClubInfo()

        mMember = mContext?.getMemberInfo(null)

        eimRepository = EquipmentInventoryMaintenanceRepository(
            MiClubService.create(requireActivity()),
            ClubApplication.getAndContext()
        )
        moduleContext = EquipmentInventoryMaintenanceEmployeeModuleContext.getInstance()

        mainLabel.text = getString(R.string.eim_choose_the_equipment_category)

        // The adapter must exist before getCategories runs, because getCategories attaches
        // adapterModules to the list at its end.
        setListAdapter()
        getCategories()
    }

    private fun showContent(set: Boolean){
        submodulesList.visibility = if(set) View.VISIBLE else View.GONE
        noDataFoundText.visibility = if(!set) View.VISIBLE else View.GONE
    }



    private fun setListAdapter() {
        submodules.clear()

        adapterModules = object : RecyclerFilterAdapter<EquipmentInventoryMaintenanceCategory, EIMCategoriesHolder>(submodules, R.layout.item_equipment_maintenance_module_cell, EIMCategoriesHolder::class.java){
            override fun populateViewHolder(
                viewHolder: EIMCategoriesHolder?,
                model: EquipmentInventoryMaintenanceCategory?,
                position: Int
            ) {
                // Binds each category with the club colour. A tap goes to goToDetailCategory, the
                // same path used for automatic navigation.
                viewHolder?.setDataEmployeeCategory(colorClub, model!!, object : EIMCategoriesHolder.onEIMCategoriesListener {
                    override fun onCategoryItemSelected(module: EquipmentInventoryMaintenanceCategory) {
                        goToDetailCategory(module)
                    }
                })
            }
        }
    }

    internal fun goToDetailCategory(module: EquipmentInventoryMaintenanceCategory) {
        moduleContext?.setSelectedCategoty(module)
        // The pushed element id is handed over once and then cleared, so later manual selections
        // carry no element id.
        moduleContext?.idDetailEmployeeCategoryForPushElement = idElement
        idElement = null

        startActivity(Intent(activity, EquipmentInventoryMaintenanceEmployeeEquipmentListActivity::class.java))
    }

    private fun getCategories(){
        showLoading(true)

        eimRepository.getEmployeeCategoryList (object : ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>>{
            override fun onResult(value: KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>) {
                showLoading(false)

                // Previous items are dropped on every result, whether the request succeeded or
                // failed.
                submodules.clear()

                if (value.success) {
                    val response = value.response
                    if (response != null) {
                        // An empty list hides the RecyclerView and shows the no-data text instead.
                        showContent(response.isNotEmpty())
                        if (response.isNotEmpty()) {
                            submodules.addAll(response)
                            adapterModules?.notifyDataSetChanged()
                        }

                        // Runs even when the list is empty. In that case no category matches
                        // idSection and nothing opens, but showDetail is still turned off.
                        if(showDetail){
                            showDetail = false
                            val section = response.firstOrNull { it.idCategory == idSection }
                            if(section != null) goToDetailCategory(section)
                        }
                    }
                } else {
                    val message = value.message
                    // A failure that comes without a message leaves the dialog unshown and the
                    // visibility of the views unchanged.
                    if (message != null) {
                        showDialogResponse(message)
                        showContent(false)
                    }
                }

            }
        })

        // Executes right after the request is issued, before the callback fires, so the list shows
        // empty until notifyDataSetChanged runs.
        submodulesList.adapter = adapterModules
    }

}
