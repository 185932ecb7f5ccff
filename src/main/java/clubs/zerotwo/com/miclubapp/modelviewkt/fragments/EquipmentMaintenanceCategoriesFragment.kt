/*
 * Takes the employee through three steps: load the module configuration (title and labels), pick a
 * category, then list that category's equipment. Loading the configuration always ends by asking
 * for a category, even when the configuration call failed. Picking a category fetches its
 * equipment and shows the create button only when that category allows it. Tapping an equipment
 * builds a menu from that equipment's own permission flags, and each entry opens either the form
 * or the history screen. The form is started for a result, and an OK result reloads the equipment
 * of the current category.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities.EquipmentMaintenanceFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities.EquipmentMaintenanceHistoryActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories.EquipmentMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Equipment maintenance (239): after choosing a category, its equipment; an equipment offers the
 * actions it allows (register an incidence or a maintenance control, see either history), and a
 * category that allows it lets the employee create equipment.
 */
class EquipmentMaintenanceCategoriesFragment : KTBaseFragment() {

    private lateinit var titleText: TextView
    private lateinit var categoryButton: Button
    private lateinit var createEquipmentButton: Button
    private lateinit var listView: ListView
    private lateinit var noDataText: TextView

    private lateinit var repository: EquipmentMaintenanceRepository
    /**
     * Read for the action labels in chooseAction; stays null when the configuration call brings no
     * response.
     */
    private var config: EquipmentMaintenanceConfiguration? = null
    /**
     * The category last picked; getEquipment and both screens opened from here take its id.
     */
    private var category: EquipmentMaintenanceCategory? = null
    /**
     * Backing data of the adapter. It is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private val equipment = mutableListOf<EquipmentMaintenanceItem>()
    private lateinit var adapter: ArrayAdapter<EquipmentMaintenanceItem>

    companion object {
        // Request code for the form. Only this code together with RESULT_OK triggers a reload in
        // onActivityResult.
        const val REQUEST_EQUIPMENT_CHANGE = 2390

        @JvmStatic
        fun newInstance() = EquipmentMaintenanceCategoriesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_equipment_maintenance_categories, container, false)
        val parentLayout = view.findViewById<ViewGroup>(R.id.parentLayout)
        parentViews = parentLayout
        parentClubLayout = parentLayout
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        titleText = view.findViewById(R.id.titleText)
        categoryButton = view.findViewById(R.id.categoryButton)
        createEquipmentButton = view.findViewById(R.id.createEquipmentButton)
        listView = view.findViewById(R.id.listView)
        noDataText = view.findViewById(R.id.noDataText)
        setupClubInfo()

        // Uses the platform's two-line row. The first line shows the equipment name, and the
        // second shows its state and description joined by a line break, with empty parts skipped.
        // For example, state Active with a null description gives just Active.
        adapter = object : ArrayAdapter<EquipmentMaintenanceItem>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, equipment) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                val item = equipment[position]
                row.findViewById<TextView>(android.R.id.text1).text = item.nameEquipment
                row.findViewById<TextView>(android.R.id.text2).text =
                    listOf(item.state, item.textDescription).filter { !it.isNullOrEmpty() }.joinToString("\n")
                return row
            }
        }
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ -> chooseAction(equipment[position]) }
        categoryButton.setOnClickListener { chooseCategory() }
        // Hidden until a category that allows creating equipment is picked.
        createEquipmentButton.visibility = View.GONE
        // Create mode passes no equipment, so the form gets only the category id, with the
        // category name as title.
        createEquipmentButton.setOnClickListener { openForm(EquipmentMaintenanceFormActivity.MODE_CREATE, null) }

        repository = EquipmentMaintenanceRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        getConfiguration()
        return view
    }

    private fun getConfiguration() {
        showLoading(true)
        repository.getConfiguration(object : ResultCallBack<KTServerResponse<EquipmentMaintenanceConfiguration>> {
            override fun onResult(value: KTServerResponse<EquipmentMaintenanceConfiguration>) {
                showLoading(false)
                // Stored even when null. No message is shown here for a failed configuration.
                config = value.response
                config?.let {
                    titleText.text = it.labelTitle
                    it.labelCreateEquipment?.let { label -> createEquipmentButton.text = label }
                }
                // Runs whether or not the configuration arrived.
                chooseCategory()
            }
        })
    }

    private fun chooseCategory() {
        showLoading(true)
        repository.getCategoryList(object : ResultCallBack<KTServerResponse<List<EquipmentMaintenanceCategory>>> {
            override fun onResult(value: KTServerResponse<List<EquipmentMaintenanceCategory>>) {
                showLoading(false)
                // A missing list counts as empty. Then only the server's message, if any, is
                // shown, and the previous category stays selected.
                val categories = value.response ?: emptyList()
                if (categories.isEmpty()) {
                    value.message?.let { showDialogResponse(it) }
                    return
                }
                // A missing name becomes an empty string, so the dialog's indexes still line up
                // with categories.
                showListChoiceDialog(categories.map { it.name ?: "" }.toTypedArray(), 0, getString(R.string.select),
                    object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                        override fun onChoicesSelected(item: String?, index: Int) {
                            category = categories[index]
                            categoryButton.text = categories[index].name
                            createEquipmentButton.visibility =
                                if (Utils.checkShowServiceField(categories[index].allowCreateEquipment)) View.VISIBLE else View.GONE
                            getEquipment()
                        }

                        override fun onCancel() {}
                    })
            }
        })
    }

    private fun getEquipment() {
        // Returns without a request while no category, or no category id, is set.
        val idCategory = category?.idCategory ?: return
        showLoading(true)
        repository.getEquipmentList(idCategory, object : ResultCallBack<KTServerResponse<List<EquipmentMaintenanceItem>>> {
            override fun onResult(value: KTServerResponse<List<EquipmentMaintenanceItem>>) {
                showLoading(false)
                equipment.clear()
                // A failure leaves the list empty and shows the server message. A success with no
                // response also leaves it empty, so the no-data text appears.
                if (value.success) value.response?.let { equipment.addAll(it) } else value.message?.let { showDialogResponse(it) }
                adapter.notifyDataSetChanged()
                noDataText.visibility = if (equipment.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    private fun chooseAction(item: EquipmentMaintenanceItem) {
        // Each entry pairs its label with the action to run, so the index the dialog returns picks
        // both. For example, an equipment that allows only incidence register and control history
        // gives two entries, and index 1 opens the control history. Each label combines an app
        // string with the matching configuration label through Utils.getStringText.
        val actions = mutableListOf<Pair<String, () -> Unit>>()
        if (Utils.checkShowServiceField(item.allowIncidenceRegister)) {
            actions.add(Utils.getStringText(getString(R.string.employees_equipment_register_incidence), config?.labelRegisterIncidence) to
                    { openForm(EquipmentMaintenanceFormActivity.MODE_INCIDENCE, item) })
        }
        if (Utils.checkShowServiceField(item.allowMaintenanceControlRegister)) {
            actions.add(Utils.getStringText(getString(R.string.employees_equipment_register_control), config?.labelRegisterControl) to
                    { openForm(EquipmentMaintenanceFormActivity.MODE_CONTROL, item) })
        }
        if (Utils.checkShowServiceField(item.allowIncidenceHistory)) {
            actions.add(Utils.getStringText(getString(R.string.employees_equipment_history_incidence), config?.labelHistoryIncidence) to
                    { openHistory(EquipmentMaintenanceHistoryActivity.MODE_INCIDENCE, item) })
        }
        if (Utils.checkShowServiceField(item.allowMaintenanceControlHistory)) {
            actions.add(Utils.getStringText(getString(R.string.employees_equipment_history_control), config?.labelHistoryControl) to
                    { openHistory(EquipmentMaintenanceHistoryActivity.MODE_CONTROL, item) })
        }
        // An equipment with no permitted action ignores the tap.
        if (actions.isEmpty()) return
        showListChoiceDialog(actions.map { it.first }.toTypedArray(), 0, item.nameEquipment ?: "",
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choice: String?, index: Int) {
                    actions[index].second()
                }

                override fun onCancel() {}
            })
    }

    private fun openForm(mode: Int, item: EquipmentMaintenanceItem?) {
        val intent = Intent(activity, EquipmentMaintenanceFormActivity::class.java)
        intent.putExtra(EquipmentMaintenanceFormActivity.PARAM_MODE, mode)
        intent.putExtra(EquipmentMaintenanceFormActivity.PARAM_CATEGORY, category?.idCategory)
        intent.putExtra(EquipmentMaintenanceFormActivity.PARAM_EQUIPMENT, item?.idEquipment)
        // The title is the equipment name, or the category name when there is no equipment or it
        // has no name.
        intent.putExtra(EquipmentMaintenanceFormActivity.PARAM_TITLE, item?.nameEquipment ?: category?.name)
        startActivityForResult(intent, REQUEST_EQUIPMENT_CHANGE)
    }

    private fun openHistory(mode: Int, item: EquipmentMaintenanceItem) {
        val intent = Intent(activity, EquipmentMaintenanceHistoryActivity::class.java)
        // The history screen is given the same extra keys as the form, taken from the form's
        // constants.
        intent.putExtra(EquipmentMaintenanceFormActivity.PARAM_MODE, mode)
        intent.putExtra(EquipmentMaintenanceFormActivity.PARAM_CATEGORY, category?.idCategory)
        intent.putExtra(EquipmentMaintenanceFormActivity.PARAM_EQUIPMENT, item.idEquipment)
        intent.putExtra(EquipmentMaintenanceFormActivity.PARAM_TITLE, item.nameEquipment)
        // Started without a result, so coming back from a history does not reload the list.
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or a cancelled form leaves the list as it is.
        if (requestCode == REQUEST_EQUIPMENT_CHANGE && resultCode == Activity.RESULT_OK) {
            getEquipment()
        }
    }
}
