/*
 * Runs a four-step form that creates a new equipment maintenance record or edits an existing one,
 * chosen by the flow stored in a shared module-context singleton. onCreate reads the category,
 * equipment and flow from that singleton, builds the step tabs, then asks the server for the main
 * configs. Only after the server replies does it create the four step fragments, pre-fill them in
 * the edit flow, and show step 1. One EIMRegisterFormModel holds the form data, and setFormServer
 * sends it to the repository; tapping a tab saves the form before switching steps. Steps are
 * switched by hiding and showing fragments that were already added, so they are never recreated.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.registerFragments.EIMRegisterFormStep1Fragment
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.registerFragments.EIMRegisterFormStep2Fragment
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.registerFragments.EIMRegisterFormStep3Fragment
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.registerFragments.EIMRegisterFormStep4Fragment
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.adapters.EIMTabOptionAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMOptionTab
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterFormModel
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceRegisterMainConfigResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories.EquipmentInventoryMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class EquipmentInventoryMaintenanceEmployeeRegisterActivity :
    KTClubesActivity() {

    /**
     * Built in onCreate and used by both server calls: getMainConfig and setFormServer.
     */
    private lateinit var repository: EquipmentInventoryMaintenanceRepository

    /**
     * Shared singleton that supplies the selected category, equipment, flow and edit pre-charge
     * data, and receives the per-section configs from getMainConfig.
     */
    private var moduleContext: EquipmentInventoryMaintenanceEmployeeModuleContext? = null

    //FORM CONTEXT
    lateinit var formContext: EIMRegisterFormModel

    //MAIN VIEWS
    private lateinit var parentLayout: ViewGroup
    private lateinit var topRecyclerOptions: RecyclerView
    private lateinit var contentFragments: FrameLayout
    private var adapterOptions: EIMTabOptionAdapter? = null
    /**
     * This same list instance is handed to the adapter, so it is only changed in place (clear/add)
     * followed by a notify. Index step - 1 must match the tab for that step.
     */
    private var listOptions: MutableList<EIMOptionTab> = mutableListOf()

    /**
     * Null until initFragments runs. showStep dereferences it with !!, so showStep must not be
     * called before the fragments exist.
     */
    private var currentFragment: Fragment? = null
    /**
     * The step fragments are assigned only inside the getMainConfig callback. The tab listener
     * checks step1Fragment.isInitialized before touching any of them.
     */
    private lateinit var step1Fragment: EIMRegisterFormStep1Fragment
    private lateinit var step2Fragment: EIMRegisterFormStep2Fragment
    private lateinit var step3Fragment: EIMRegisterFormStep3Fragment
    private lateinit var step4Fragment: EIMRegisterFormStep4Fragment

    private var mainConfigs: EquipmentInventoryMaintenanceRegisterMainConfigResponse? = null

    private var mMember: ClubMember? = null
    private var selectedEquipment: EquipmentInventoryMaintenanceEquipmentResponse? = null
    private var categorySelected: EquipmentInventoryMaintenanceCategory? = null

    //FLOW
    enum class FlowType { EDIT, CREATE }

    /**
     * Decides where the equipment id comes from: the selected equipment when creating, the
     * pre-charge data when editing.
     */
    private var currentFlow: FlowType = FlowType.CREATE


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_inventory_maintenance_register)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        topRecyclerOptions = findViewById(R.id.topRecyclerOptions)
        contentFragments = findViewById(R.id.fragmentStepsContainer)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)

        mMember = mContext?.getMemberInfo(null)
        repository = EquipmentInventoryMaintenanceRepository(
            MiClubService.create(this),
            ClubApplication.getAndContext()
        )

        moduleContext = EquipmentInventoryMaintenanceEmployeeModuleContext.getInstance()
        categorySelected = moduleContext?.selectedCategory
        selectedEquipment = moduleContext?.selectedEquipment
        // Falls back to CREATE when the singleton or its flow is null.
        currentFlow = moduleContext?.currentFlow ?: FlowType.CREATE

        //SET TITLE
        categorySelected?.let { title = it.name }

        setupClubInfo(true, null)

        //CREATE FORM CONTEXT
        formContext = EIMRegisterFormModel()

        // The adapter is created first so that the notify in setTopOptionsTabs reaches it. Both
        // methods work on the same listOptions instance.
        setListAdapter()
        setTopOptionsTabs()

        // If the category or equipment id is missing, getMainConfig returns without running this
        // block. The fragments are then never created, and tab taps are ignored. The block runs
        // after both success and failure, so the fragments are built even when mainConfigs is
        // null.
        getMainConfig {
            initFragments()

            if (currentFlow == FlowType.EDIT) {
                // In the edit flow, seeding idRegister makes the first save already carry the
                // existing maintenance id.
                formContext.idRegister = moduleContext?.preChargeData?.idMaintenance

                step1Fragment.preChargeData()
                step2Fragment.preChargeData()
                step3Fragment.preChargeData()
                step4Fragment.preChargeData()
            }

            showStep(1)

        }

    }

    /**
     * Always returns the same formContext instance, so changes made through it are exactly what
     * setFormServer sends.
     */
    fun getFormModel(): EIMRegisterFormModel {
        return formContext
    }

    /**
     * Returns silently if the category or equipment id is missing. A successful non-final save
     * shows nothing. A final save shows a dialog whose OK button returns RESULT_OK and closes the
     * screen. Any failure shows the server message.
     */
    fun setFormServer(isFinalStep: Boolean = false) {
        val categoryId = categorySelected?.idCategory ?: return
        val idEquipment = when (currentFlow) {
            FlowType.CREATE -> selectedEquipment?.idEquipment
            FlowType.EDIT -> moduleContext?.preChargeData?.idEquipment
        } ?: return

        showLoading(true)
        repository.setCreateEquipmentForm(
            categoryId,
            idEquipment,
            formContext,
            object : ResultCallBack<KTServerResponse<EIMRegisterFormResponse>> {
                override fun onResult(value: KTServerResponse<EIMRegisterFormResponse>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let {
                            // Storing the returned id means later saves carry it. For example, in
                            // create mode the first tab switch gets an id, and each later save
                            // resends it. A null response leaves idRegister unchanged.
                            formContext.idRegister = it.idMaintenance
                        }
                        if (isFinalStep) {
                            // TextUtils.isEmpty is true for both null and "", so either case falls
                            // back to the default success string.
                            val messageFinal =
                                if (TextUtils.isEmpty(value.message)) getString(R.string.em_success_register_control) else value.message
                                    ?: ""

                            showMessageImage(
                                messageFinal,
                                getString(R.string.dialog_ok),
                                R.drawable.ic_eim_add_register,
                                object :
                                    AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                        setResult(Activity.RESULT_OK)
                                        finish()
                                    }

                                    // Left empty: the negative button only dismisses.
                                    override fun doButtonNegative() {

                                    }

                                },
                                false)
                        }

                    } else {
                        showDialogResponse(value.message)
                    }

                }

            })
    }

    /**
     * Looks up the same category and equipment ids as setFormServer. On success it keeps the whole
     * response and copies each of the four section configs into the module context as configStep1
     * to configStep4.
     */
    private fun getMainConfig(callBack: () -> Unit) {
        val categoryId = categorySelected?.idCategory ?: return
        val idEquipment = when (currentFlow) {
            FlowType.CREATE -> selectedEquipment?.idEquipment
            FlowType.EDIT -> moduleContext?.preChargeData?.idEquipment
        } ?: return

        showLoading(true)

        repository.getEmployeeRegisterMainInfoConfigs(
            categoryId,
            idEquipment,
            object :
                ResultCallBack<KTServerResponse<EquipmentInventoryMaintenanceRegisterMainConfigResponse>> {
                override fun onResult(value: KTServerResponse<EquipmentInventoryMaintenanceRegisterMainConfigResponse>) {
                    showLoading(false)
                    if (value.success) {
                        value.response?.let {
                            mainConfigs = it
                            moduleContext?.configStep1 = it.generalInfoConfig
                            moduleContext?.configStep2 = it.activitiesPerformedConfig
                            moduleContext?.configStep3 = it.materialsPartsConfig
                            moduleContext?.configStep4 = it.observationsAndRecommendationsConfig
                        }
                    } else {
                        // On failure the dialog appears only when the server sent a message.
                        mainConfigs = null
                        value.message?.let { showDialogResponse(it) }
                    }
                    // Runs on success and on failure alike, so the screen always moves on to
                    // building fragments.
                    callBack()
                }
            })

    }

    private fun setTopOptionsTabs() {
        listOptions.clear()
        // Ids "1" to "4" are added in step order, so goToFragment and showStep line up with list
        // positions 0 to 3. The first tab starts selected.
        listOptions.add(EIMOptionTab("1", getString(R.string.eim_general_information)).also { it.selected = true })
        listOptions.add(EIMOptionTab("2", getString(R.string.eim_activities_performed)))
        listOptions.add(EIMOptionTab("3", getString(R.string.eim_materials_and_spare_parts)))
        listOptions.add(EIMOptionTab("4", getString(R.string.eim_observations_and_recommendations)))
        adapterOptions?.notifyDataSetChanged()
    }

    private fun setListAdapter() {
        listOptions.clear()
        adapterOptions =
            EIMTabOptionAdapter(colorClub, listOptions, object :
                EIMTabOptionAdapter.EIMTabOptionListener {
                override fun onTapSelected(item: EIMOptionTab) {
                    // Ignores taps that arrive before the config call has returned and the
                    // fragments exist.
                    if (!::step1Fragment.isInitialized) return
                    // Validation applies only when the currently selected tab is step 1. If
                    // validateStep1 fails, the tap is dropped with no save and no switch. For
                    // example, tapping tab 3 from an invalid step 1 keeps step 1 on screen.
                    for (option in listOptions) {
                        if (option.selected == true && option.id == "1") {
                            //when is general info i must validate
                            if (!step1Fragment.validateStep1()) {
                                return
                            }
                        }
                    }


                    // A save is sent on every accepted tap, even one on the current tab. The
                    // switch below does not wait for the save's result.
                    setFormServer(false)

                    for (option in listOptions) {
                        option.selected = false
                    }
                    item.selected = true
                    adapterOptions?.notifyDataSetChanged()
                    goToFragment(item)

                }
            })
        topRecyclerOptions.adapter = adapterOptions
    }

    /**
     * Maps the tab ids "1" to "4" to steps. Any other id does nothing.
     */
    private fun goToFragment(item: EIMOptionTab) {
        if (item.id == "1") {
            showStep(1)
        }
        if (item.id == "2") {
            showStep(2)
        }
        if (item.id == "3") {
            showStep(3)
        }
        if (item.id == "4") {
            showStep(4)
        }
    }

    /**
     * Removes any fragments already registered under the step tags, such as ones the fragment
     * manager restored, so the container holds only the new instances. All four are added in one
     * transaction, with steps 2 to 4 hidden and step 1 left visible.
     */
    private fun initFragments() {
        step1Fragment = EIMRegisterFormStep1Fragment.newInstance()
        step2Fragment = EIMRegisterFormStep2Fragment.newInstance()
        step3Fragment = EIMRegisterFormStep3Fragment.newInstance()
        step4Fragment = EIMRegisterFormStep4Fragment.newInstance()

        val transaction = fragmentManager.beginTransaction()
        for (tag in listOf("STEP_1", "STEP_2", "STEP_3", "STEP_4")) {
            fragmentManager.findFragmentByTag(tag)?.let { transaction.remove(it) }
        }
        transaction
            .add(R.id.fragmentStepsContainer, step1Fragment, "STEP_1")
            .add(R.id.fragmentStepsContainer, step2Fragment, "STEP_2")
            .hide(step2Fragment)
            .add(R.id.fragmentStepsContainer, step3Fragment, "STEP_3")
            .hide(step3Fragment)
            .add(R.id.fragmentStepsContainer, step4Fragment, "STEP_4")
            .hide(step4Fragment)
            .commit()

        currentFragment = step1Fragment
    }

    /**
     * Step is 1-based and expects a value from 1 to 4 with listOptions already filled. For
     * example, step 3 highlights and scrolls to list position 2, then shows step3Fragment.
     */
    fun showStep(step: Int) {
        // Resaltar en el tab
        for (tab in listOptions) tab.selected = false
        listOptions[step - 1].selected = true
        adapterOptions?.notifyDataSetChanged()
        topRecyclerOptions.scrollToPosition(step - 1)

        // Cambiar fragmento
        val nextFragment: Fragment = when (step) {
            1 -> step1Fragment
            2 -> step2Fragment
            3 -> step3Fragment
            4 -> step4Fragment
            else -> return
        }

        // Compares by identity, so reselecting the visible step commits no transaction.
        if (nextFragment !== currentFragment) {
            fragmentManager.beginTransaction() //Hide current fragment + show the next one.
                .hide(currentFragment!!).show(nextFragment).commit()
            currentFragment = nextFragment
        }
    }

}
