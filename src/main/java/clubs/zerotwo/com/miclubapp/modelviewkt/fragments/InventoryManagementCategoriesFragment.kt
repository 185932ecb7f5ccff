/*
 * Shows the objects of one inventory category, split into a pending list and a delivered list. On
 * creation it loads the configuration to label the title and the two tab buttons, and then opens
 * the category chooser whether or not that load succeeded. Picking a category, or tapping either
 * tab afterwards, reloads the objects through the repository. Each object becomes a two-line row
 * in a list that the adapter was built on, so every load clears and refills that list and then
 * notifies the adapter. Object loads do nothing until a category has been chosen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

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
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementObjectSection
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.repositories.InventoryManagementRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Inventory management (230): after choosing a category, its objects pending delivery or
 * delivered, grouped in sections.
 */
class InventoryManagementCategoriesFragment : KTBaseFragment() {

    private lateinit var titleText: TextView
    private lateinit var categoryButton: Button
    private lateinit var tab1Button: Button
    private lateinit var tab2Button: Button
    private lateinit var listView: ListView
    private lateinit var noDataText: TextView

    private lateinit var repository: InventoryManagementRepository
    /**
     * Stays null until the member picks an entry in the category dialog; getObjects returns early
     * while it is null.
     */
    private var category: InventoryManagementCategory? = null
    /**
     * True selects the pending list (tab 1) and false the delivered list (tab 2). It also sets
     * which tab button is drawn at full opacity.
     */
    private var pendingTab = true
    /**
     * Each pair is one row: first is the heading and second the detail lines. This same list
     * instance is handed to the adapter, so changes show only after notifyDataSetChanged.
     */
    private val rows = mutableListOf<Pair<String, String>>()
    private lateinit var adapter: ArrayAdapter<Pair<String, String>>

    companion object {
        @JvmStatic
        fun newInstance() = InventoryManagementCategoriesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_inventory_management_categories, container, false)
        val parentLayout = view.findViewById<ViewGroup>(R.id.parentLayout)
        parentViews = parentLayout
        parentClubLayout = parentLayout
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        titleText = view.findViewById(R.id.titleText)
        categoryButton = view.findViewById(R.id.categoryButton)
        tab1Button = view.findViewById(R.id.tab1Button)
        tab2Button = view.findViewById(R.id.tab2Button)
        listView = view.findViewById(R.id.listView)
        noDataText = view.findViewById(R.id.noDataText)
        setupClubInfo()

        // simple_list_item_2 holds two TextViews. Passing text1 lets super.getView fill it from
        // the pair's toString, which is then overwritten with the heading; text2 is filled here
        // explicitly.
        adapter = object : ArrayAdapter<Pair<String, String>>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, rows) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                row.findViewById<TextView>(android.R.id.text1).text = rows[position].first
                row.findViewById<TextView>(android.R.id.text2).text = rows[position].second
                return row
            }
        }
        listView.adapter = adapter
        categoryButton.setOnClickListener { chooseCategory() }
        // A tab tap sets the mode before reloading. With no category chosen yet, getObjects
        // returns at once, so neither the button opacity nor the list changes.
        tab1Button.setOnClickListener { pendingTab = true; getObjects() }
        tab2Button.setOnClickListener { pendingTab = false; getObjects() }

        repository = InventoryManagementRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        getConfiguration()
        return view
    }

    private fun getConfiguration() {
        showLoading(true)
        repository.getConfiguration(object : ResultCallBack<KTServerResponse<InventoryManagementConfiguration>> {
            override fun onResult(value: KTServerResponse<InventoryManagementConfiguration>) {
                showLoading(false)
                // With a null response the title and tab labels keep their layout values; tab
                // labels are also kept when only their own value is null.
                value.response?.let {
                    titleText.text = it.labelTitle
                    it.labelTab1?.let { label -> tab1Button.text = label }
                    it.labelTab2?.let { label -> tab2Button.text = label }
                }
                chooseCategory()
            }
        })
    }

    private fun chooseCategory() {
        showLoading(true)
        repository.getCategoryList(object : ResultCallBack<KTServerResponse<List<InventoryManagementCategory>>> {
            override fun onResult(value: KTServerResponse<List<InventoryManagementCategory>>) {
                showLoading(false)
                // A null response counts as empty. For an empty list only the server message is
                // shown, no dialog opens, and the previous category stays selected.
                val categories = value.response ?: emptyList()
                if (categories.isEmpty()) {
                    value.message?.let { showDialogResponse(it) }
                    return
                }
                // Null names become empty strings so that the dialog index still matches the
                // categories list; index 0 is preselected.
                showListChoiceDialog(categories.map { it.name ?: "" }.toTypedArray(), 0, getString(R.string.select),
                    object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                        override fun onChoicesSelected(item: String?, index: Int) {
                            category = categories[index]
                            categoryButton.text = categories[index].name
                            getObjects()
                        }

                        override fun onCancel() {}
                    })
            }
        })
    }

    private fun getObjects() {
        // Returning here skips the opacity change and the loading indicator as well as the
        // request.
        val idCategory = category?.idCategory ?: return
        tab1Button.alpha = if (pendingTab) 1f else 0.5f
        tab2Button.alpha = if (pendingTab) 0.5f else 1f
        val callback = object : ResultCallBack<KTServerResponse<List<InventoryManagementObjectSection>>> {
            override fun onResult(value: KTServerResponse<List<InventoryManagementObjectSection>>) {
                showLoading(false)
                // The list is cleared before the success check, so a failed load leaves it empty
                // and makes noDataText visible.
                rows.clear()
                if (value.success) {
                    // Example: section "Tools" holding item "Drill" with quantity "2", person null
                    // and date "D" gives the heading "Tools - Drill" and the detail "2\nD". A null
                    // section name yields just "Drill", and null or empty detail fields are
                    // dropped.
                    value.response?.forEach { section ->
                        section.objects?.forEach { item ->
                            rows.add(listOfNotNull(section.name, item.name).joinToString(" - ") to
                                    listOf(item.quantity, item.person, item.date).filter { !it.isNullOrEmpty() }.joinToString("\n"))
                        }
                    }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                adapter.notifyDataSetChanged()
                noDataText.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        showLoading(true)
        // One callback serves both lists; only the repository call depends on the selected tab.
        if (pendingTab) repository.getPendingObjectsList(idCategory, callback) else repository.getDeliveredObjectsList(idCategory, callback)
    }
}
