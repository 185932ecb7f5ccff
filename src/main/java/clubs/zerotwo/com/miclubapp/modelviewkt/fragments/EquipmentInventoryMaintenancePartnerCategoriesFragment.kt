/*
 * Shows equipment categories loaded from the repository and, when one is tapped, stores it in a
 * shared module context and opens the equipment list screen. newInstance turns an optional map
 * into arguments, onCreate reads them back, and onCreateView binds the views and calls init, which
 * builds the repository and adapter before starting the request. When the arguments carry both a
 * section id and an element id, the first successful load opens the matching category by itself
 * and hands the element id on through the shared context. The callback refills the same list that
 * the adapter wraps.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.partner.EquipmentInventoryMaintenancePartnerEquipmentListActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.adapters.EIMCategoriesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenancePartnerModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories.EquipmentInventoryMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.HashMap

class EquipmentInventoryMaintenancePartnerCategoriesFragment : KTBaseFragment() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var submodulesList: RecyclerView
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var noDataFoundText: TextView
    private lateinit var mainLabel: TextView

    private var idSection: String? = null
    private var idElement: String? = null
    /**
     * Comes from the arguments and is cleared after the first successful load, so automatic
     * navigation happens at most once per fragment instance.
     */
    private var showDetail = false

    private var adapterModules: RecyclerFilterAdapter<EquipmentInventoryMaintenanceCategory, EIMCategoriesHolder>? = null
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private val submodules = mutableListOf<EquipmentInventoryMaintenanceCategory>()

    private var mMember: ClubMember? = null
    private lateinit var eimRepository: EquipmentInventoryMaintenanceRepository

    private var moduleContext: EquipmentInventoryMaintenancePartnerModuleContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // This is true only when newInstance found both ids; otherwise idSection and idElement
            // are never read and stay null.
            showDetail = it.getBoolean("showDetail", false)
            if (showDetail){
                idSection = it.getString("idSection")
                idElement = it.getString("idElement")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_equipment_inventory_maintenance_categories, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        submodulesList = view.findViewById(R.id.submodulesList)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        noDataFoundText = view.findViewById(R.id.noDataFoundText)
        mainLabel = view.findViewById(R.id.mainLabel)

        init()

        return view
    }

    private fun init(){
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)
        mProgressView = mServiceProgressView
        setLoading(mServiceProgressView)
        setupClubInfo()
        
        mMember = mContext?.getMemberInfo(null)
        val service = MiClubService.create(requireActivity())
        eimRepository = EquipmentInventoryMaintenanceRepository(service, ClubApplication.getAndContext())
        moduleContext = EquipmentInventoryMaintenancePartnerModuleContext.getInstance()
        mainLabel.text = getString(R.string.eim_choose_the_equipment_category)

        setListAdapter()
        getCategories()
    }

    private fun showContent(set: Boolean){
        submodulesList.visibility = (if(set) View.VISIBLE else View.GONE)
        noDataFoundText.visibility = (if(set) View.GONE else View.VISIBLE)
    }


    private fun setListAdapter() {
        // Clearing the list before the adapter is built means the adapter starts out empty until
        // the request answers.
        submodules.clear()
        adapterModules = object : RecyclerFilterAdapter<EquipmentInventoryMaintenanceCategory,
                EIMCategoriesHolder>(submodules, R.layout.item_equipment_maintenance_module_cell,
            EIMCategoriesHolder::class.java) {
            override fun populateViewHolder(viewHolder: EIMCategoriesHolder?, model: EquipmentInventoryMaintenanceCategory?, position: Int) {
                // Each cell's tap listener sends the selected category to goToDetailCategory, the
                // same path that automatic navigation uses.
                viewHolder?.setDataEmployeeCategory(colorClub, model!!, object : EIMCategoriesHolder.onEIMCategoriesListener{
                    override fun onCategoryItemSelected(module: EquipmentInventoryMaintenanceCategory) {
                        goToDetailCategory(module)
                    }
                })
            }
        }
    }

    fun goToDetailCategory(module: EquipmentInventoryMaintenanceCategory){
        moduleContext?.selectedCategory = module
        // The element id goes only with the first navigation, whether automatic or tapped; it is
        // then nulled, so later taps pass null to the context.
        moduleContext?.idDetailPartnerCategoryForPushElement = idElement
        idElement = null
        startActivity(Intent(requireActivity(), EquipmentInventoryMaintenancePartnerEquipmentListActivity::class.java))
    }

    private fun getCategories(){
        showLoading(true)
        eimRepository.getPartnerCategoryList(object : ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>>{

            override fun onResult(value: KTServerResponse<List<EquipmentInventoryMaintenanceCategory>>) {
                showLoading(false)
                // The list is cleared before checking success, so both outcomes start from an
                // empty list.
                submodules.clear()
                if (value.success){
                    value.response?.let {
                        // An empty response hides the list and shows the no-data text; a non-empty
                        // one does the reverse and fills the adapter.
                        showContent(it.isNotEmpty())
                        if (it.isNotEmpty()){
                            submodules.addAll(it)
                            adapterModules?.notifyDataSetChanged()
                        }
                        // For example, idSection "7" opens the category whose idCategory is "7".
                        // If no category matches, the flag is still cleared and nothing opens.
                        if (showDetail){
                            showDetail = false
                            it.find { it.idCategory == idSection }?.let {
                                goToDetailCategory(it)
                            }
                        }
                    }

                }else{
                    // A failure without a message shows no dialog and leaves the view visibility
                    // as it was.
                    value.message?.let {
                        showDialogResponse(it)
                        showContent(false)
                    }
                }
            }
        })

        // The adapter is attached right after the request is started; the callback reaches it
        // through adapterModules, not through the RecyclerView.
        submodulesList.adapter = adapterModules
    }

    companion object {
        @JvmStatic
        fun newInstance(info: HashMap<String, Any>?): EquipmentInventoryMaintenancePartnerCategoriesFragment {
            val fragment = EquipmentInventoryMaintenancePartnerCategoriesFragment()
            val args = Bundle()
            var showDetail = false
            if (info != null){
                try {
                    // A missing key or a non-String value makes the cast throw. The catch then
                    // leaves showDetail false and writes no ids.
                    val idSection = info["idSection"] as String
                    val idElement = info["idElement"] as String
                    // Both ids must be non-empty; for example, idSection "3" with idElement ""
                    // gives false, and no ids are stored.
                    showDetail = idSection.isNotEmpty() && !TextUtils.isEmpty(idElement)
                    if (showDetail){
                        args.putString("idSection", idSection)
                        args.putString("idElement", idElement)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
            // The flag is always written, so onCreate can rely on it even when info is null.
            args.putBoolean("showDetail", showDetail)
            fragment.arguments = args
            return fragment
        }
    }
}
