/*
 * Lists object loans for one chosen category and subcategory in two tabs, with a member view and
 * an administrator view chosen by the isAdmin argument. Control runs as a chain in which each step
 * starts from the previous step's callback: the configuration request, then the category picker,
 * then the subcategory picker, then the loan list. pendingTab selects which of two repository
 * calls fills the list. Together, category, subCategory and pendingTab decide every reload,
 * including the reload after the create-loan or return activities report success. Members see a
 * RecyclerView over items, while administrators see a ListView over adminItems with a search
 * filter and a create button.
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
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsAdminReturnActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsCreateBorrowActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters.BorrowObjectsBorrowHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdmin
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsBorrowItem
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModule
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsSubModule
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Borrow objects (185) and its administration (186). After choosing a category and subcategory,
 * a member sees his loans pending return and those returned; the administrator sees the loans
 * lent and returned (searchable by member), lends objects (BorrowObjectsCreateBorrowActivity) and
 * registers a return by choosing a lent loan (BorrowObjectsAdminReturnActivity).
 */
class BorrowObjectsFragment : KTBaseFragment() {

    private lateinit var titleText: TextView
    private lateinit var categoryButton: Button
    private lateinit var subCategoryButton: Button
    private lateinit var tab1Button: Button
    private lateinit var tab2Button: Button
    private lateinit var searchText: EditText
    private lateinit var searchButton: Button
    private lateinit var createBorrowButton: Button
    private lateinit var list: RecyclerView
    private lateinit var adminList: ListView
    private lateinit var noDataText: TextView

    private lateinit var repository: MiClubBorrowObjectsRepository
    /**
     * Read once from the arguments in onCreateView, it fixes which list, which configuration call
     * and which repository calls are used for the whole life of the fragment.
     */
    private var isAdmin = false
    private var config: BorrowObjectsConfiguration? = null
    private var adminConfig: BorrowObjectsAdminConfiguration? = null
    private var category: BorrowObjectsModule? = null
    private var subCategory: BorrowObjectsSubModule? = null
    /**
     * true selects the first tab (pending returns) and false the second (returned); the flag also
     * gates taps on admin rows and is passed to every item holder on bind.
     */
    private var pendingTab = true

    /**
     * Both lists are given to their adapters by reference and refilled in place; only the list
     * matching isAdmin is made visible.
     */
    private val items = mutableListOf<BorrowObjectsBorrowItem>()
    private val adminItems = mutableListOf<BorrowObjectsAdmin>()
    private lateinit var itemsAdapter: RecyclerView.Adapter<BorrowObjectsBorrowHolder>
    private lateinit var adminAdapter: ArrayAdapter<BorrowObjectsAdmin>

    companion object {
        // Request code shared by both child activities; onActivityResult reloads the list only for
        // this code with RESULT_OK.
        const val REQUEST_BORROW_CHANGE = 1850
        const val PARAM_CATEGORY = "PARAM_CATEGORY"
        const val PARAM_SUBCATEGORY = "PARAM_SUBCATEGORY"

        @JvmStatic
        fun newInstance(params: HashMap<String, Any>?, isAdmin: Boolean) = BorrowObjectsFragment().apply {
            // The flag goes into the arguments bundle so it survives fragment re-creation and is
            // read back in onCreateView.
            arguments = Bundle().apply { putBoolean("isAdmin", isAdmin) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_borrow_objects, container, false)
        // A missing bundle yields false, which means member mode.
        isAdmin = arguments?.getBoolean("isAdmin") ?: false
        val parentLayout = view.findViewById<ViewGroup>(R.id.parentLayout)
        parentViews = parentLayout
        parentClubLayout = parentLayout
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        titleText = view.findViewById(R.id.titleText)
        categoryButton = view.findViewById(R.id.categoryButton)
        subCategoryButton = view.findViewById(R.id.subCategoryButton)
        tab1Button = view.findViewById(R.id.tab1Button)
        tab2Button = view.findViewById(R.id.tab2Button)
        searchText = view.findViewById(R.id.searchText)
        searchButton = view.findViewById(R.id.searchButton)
        createBorrowButton = view.findViewById(R.id.createBorrowButton)
        list = view.findViewById(R.id.list)
        adminList = view.findViewById(R.id.adminList)
        noDataText = view.findViewById(R.id.noDataText)
        setupClubInfo()

        itemsAdapter = object : RecyclerView.Adapter<BorrowObjectsBorrowHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                BorrowObjectsBorrowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_borrow_objects_borrow_cell, parent, false))

            override fun getItemCount() = items.size

            override fun onBindViewHolder(holder: BorrowObjectsBorrowHolder, position: Int) {
                // Each bind passes the current config and pendingTab, so switching tabs changes
                // how rows are drawn once notifyDataSetChanged runs; the item click listener does
                // nothing.
                holder.setData(colorClub, items[position], config, pendingTab, object : BorrowObjectsBorrowHolder.OnItemClickListener {
                    override fun onClickItem(module: BorrowObjectsBorrowItem) {}
                })
            }
        }
        list.adapter = itemsAdapter

        // simple_list_item_2 provides two text views; the ArrayAdapter is pointed at text1, and
        // getView overwrites both.
        adminAdapter = object : ArrayAdapter<BorrowObjectsAdmin>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, adminItems) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                val item = adminItems[position]
                // listOfNotNull drops null parts, so a member name with no document shows only the
                // name, and name "A" with document "B" shows "A - B".
                row.findViewById<TextView>(android.R.id.text1).text = listOfNotNull(item.memberName, item.document).joinToString(" - ")
                row.findViewById<TextView>(android.R.id.text2).text =
                    listOf(item.name, item.borrowQuantity, item.deliveryPlace, item.dateStr, item.status).filter { !it.isNullOrEmpty() }.joinToString("\n")
                return row
            }
        }
        adminList.adapter = adminAdapter
        // Only rows in the pending tab open the return screen; taps in the returned tab are
        // ignored.
        adminList.setOnItemClickListener { _, _, position, _ -> if (pendingTab) registerReturn(adminItems[position]) }

        list.visibility = if (isAdmin) View.GONE else View.VISIBLE
        adminList.visibility = if (isAdmin) View.VISIBLE else View.GONE
        searchText.visibility = if (isAdmin) View.VISIBLE else View.GONE
        searchButton.visibility = if (isAdmin) View.VISIBLE else View.GONE
        // The create button stays hidden until a subcategory is chosen.
        createBorrowButton.visibility = View.GONE

        categoryButton.setOnClickListener { chooseCategory() }
        subCategoryButton.setOnClickListener { chooseSubCategory() }
        // Each tab button sets the flag before reloading, and getObjects redraws the tab alphas
        // from that flag.
        tab1Button.setOnClickListener { pendingTab = true; getObjects() }
        tab2Button.setOnClickListener { pendingTab = false; getObjects() }
        searchButton.setOnClickListener { getObjects() }
        createBorrowButton.setOnClickListener { createBorrow() }

        // The repository must be assigned before getConfiguration, which uses it at once; the
        // lateinit field would throw if the order were reversed.
        repository = MiClubBorrowObjectsRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        getConfiguration()
        return view
    }

    private fun getConfiguration() {
        showLoading(true)
        // Both branches end by opening the category picker, whether or not the configuration
        // request succeeded.
        if (isAdmin) {
            repository.getConfigurationAdmin(object : ResultCallBack<KTServerResponse<BorrowObjectsAdminConfiguration>> {
                override fun onResult(value: KTServerResponse<BorrowObjectsAdminConfiguration>) {
                    showLoading(false)
                    // The response is stored even when success is false, so a failed reply that
                    // carries a body still supplies the labels.
                    adminConfig = value.response
                    if (!value.success) value.message?.let { showDialogResponse(it) }
                    adminConfig?.let {
                        titleText.text = it.labelTitle
                        // A null tab or button label keeps the text from the layout; the title and
                        // the search hint take the value as it is, including null.
                        tab1Button.text = it.labelTab1 ?: tab1Button.text
                        tab2Button.text = it.labelTab2 ?: tab2Button.text
                        searchText.hint = it.labelSearchHint
                        createBorrowButton.text = it.labelCreateBorrowBtn ?: createBorrowButton.text
                    }
                    chooseCategory()
                }
            })
        } else {
            repository.getConfiguration(object : ResultCallBack<KTServerResponse<BorrowObjectsConfiguration>> {
                override fun onResult(value: KTServerResponse<BorrowObjectsConfiguration>) {
                    showLoading(false)
                    config = value.response
                    if (!value.success) value.message?.let { showDialogResponse(it) }
                    config?.let {
                        titleText.text = it.labelTitle
                        tab1Button.text = it.labelTab1 ?: tab1Button.text
                        tab2Button.text = it.labelTab2 ?: tab2Button.text
                    }
                    chooseCategory()
                }
            })
        }
    }

    /**
     * Generic helper for both pickers: an empty list opens no dialog, so the chain stops there,
     * and a null name appears as an empty entry. The chosen index maps back into options because
     * the names are built in the same order.
     */
    private fun <T> showChoice(options: List<T>, name: (T) -> String?, onChosen: (T) -> Unit) {
        if (options.isEmpty()) return
        val names = options.map<T, String?> { name(it) ?: "" }.toTypedArray()
        showListChoiceDialog(names, 0, getString(R.string.select), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(item: String?, index: Int) {
                onChosen(options[index])
            }

            // Cancelling leaves the current selection and the list unchanged.
            override fun onCancel() {}
        })
    }

    private fun chooseCategory() {
        showLoading(true)
        repository.getObjectsCategories(object : ResultCallBack<KTServerResponse<List<BorrowObjectsModule>>> {
            override fun onResult(value: KTServerResponse<List<BorrowObjectsModule>>) {
                showLoading(false)
                if (!value.success) value.message?.let { showDialogResponse(it) }
                showChoice(value.response ?: emptyList(), { it.name }) { chosen ->
                    category = chosen
                    subCategory = null
                    categoryButton.text = chosen.name
                    subCategoryButton.setText(R.string.select)
                    clearObjects()
                    chooseSubCategory()
                }
            }
        })
    }

    private fun chooseSubCategory() {
        // Without a chosen category there is nothing to request, so the subcategory button does
        // nothing until a category is picked.
        val idCategory = category?.id ?: return
        showLoading(true)
        repository.getObjectsSubCategories(idCategory, object : ResultCallBack<KTServerResponse<List<BorrowObjectsSubModule>>> {
            override fun onResult(value: KTServerResponse<List<BorrowObjectsSubModule>>) {
                showLoading(false)
                if (!value.success) value.message?.let { showDialogResponse(it) }
                showChoice(value.response ?: emptyList(), { it.name }) { chosen ->
                    subCategory = chosen
                    subCategoryButton.text = chosen.name
                    // The create button appears only for administrators, and only once both ids
                    // are known.
                    createBorrowButton.visibility = if (isAdmin) View.VISIBLE else View.GONE
                    getObjects()
                }
            }
        })
    }

    /**
     * Both lists are cleared because either may still hold loans from the previous category; the
     * no-data text is not changed here.
     */
    private fun clearObjects() {
        items.clear()
        adminItems.clear()
        itemsAdapter.notifyDataSetChanged()
        adminAdapter.notifyDataSetChanged()
        createBorrowButton.visibility = View.GONE
    }

    private fun getObjects() {
        // Both ids must be set, so tab and search presses made before the pickers finish are
        // ignored, including the tab alpha update.
        val idCategory = category?.id ?: return
        val idSubCategory = subCategory?.id ?: return
        // The active tab is drawn fully opaque and the other at half alpha; for example,
        // pendingTab false gives tab1 an alpha of 0.5 and tab2 an alpha of 1.
        tab1Button.alpha = if (pendingTab) 1f else 0.5f
        tab2Button.alpha = if (pendingTab) 0.5f else 1f
        showLoading(true)
        if (isAdmin) {
            val callback = object : ResultCallBack<KTServerResponse<List<BorrowObjectsAdmin>>> {
                override fun onResult(value: KTServerResponse<List<BorrowObjectsAdmin>>) {
                    showLoading(false)
                    adminItems.clear()
                    // On failure the list stays empty after the clear, so the no-data text appears
                    // together with the message dialog.
                    if (value.success) value.response?.let { adminItems.addAll(it) } else value.message?.let { showDialogResponse(it) }
                    adminAdapter.notifyDataSetChanged()
                    noDataText.visibility = if (adminItems.isEmpty()) View.VISIBLE else View.GONE
                }
            }
            // The search text is read at request time and sent as it is, even when empty; member
            // requests take no filter.
            val filter = searchText.text.toString()
            if (pendingTab) repository.getAdminPendingObjects(idCategory, idSubCategory, filter, callback)
            else repository.getAdminDeliveredObjects(idCategory, idSubCategory, filter, callback)
        } else {
            val callback = object : ResultCallBack<KTServerResponse<List<BorrowObjectsBorrowItem>>> {
                override fun onResult(value: KTServerResponse<List<BorrowObjectsBorrowItem>>) {
                    showLoading(false)
                    items.clear()
                    if (value.success) value.response?.let { items.addAll(it) } else value.message?.let { showDialogResponse(it) }
                    itemsAdapter.notifyDataSetChanged()
                    noDataText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                }
            }
            if (pendingTab) repository.getPendingObjects(idCategory, idSubCategory, callback)
            else repository.getDeliveredObjects(idCategory, idSubCategory, callback)
        }
    }

    private fun createBorrow() {
        val intent = Intent(activity, BorrowObjectsCreateBorrowActivity::class.java)
        // These ids are set by the time the button can be pressed, because the button becomes
        // visible only after a subcategory is chosen.
        intent.putExtra(PARAM_CATEGORY, category?.id)
        intent.putExtra(PARAM_SUBCATEGORY, subCategory?.id)
        startActivityForResult(intent, REQUEST_BORROW_CHANGE)
    }

    private fun registerReturn(item: BorrowObjectsAdmin) {
        val intent = Intent(activity, BorrowObjectsAdminReturnActivity::class.java)
        intent.putExtra(PARAM_CATEGORY, category?.id)
        intent.putExtra(PARAM_SUBCATEGORY, subCategory?.id)
        // The return screen receives the selected row's id and display fields together with the
        // current category ids.
        intent.putExtra(BorrowObjectsAdminReturnActivity.PARAM_BORROW_ID, item.id)
        intent.putExtra(BorrowObjectsAdminReturnActivity.PARAM_MEMBER_NAME, item.memberName)
        intent.putExtra(BorrowObjectsAdminReturnActivity.PARAM_DOCUMENT, item.document)
        intent.putExtra(BorrowObjectsAdminReturnActivity.PARAM_QUANTITY, item.borrowQuantity)
        startActivityForResult(intent, REQUEST_BORROW_CHANGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child activity leaves the list as it was; on success, getObjects reloads
        // with the same category, subcategory, tab and filter.
        if (requestCode == REQUEST_BORROW_CHANGE && resultCode == Activity.RESULT_OK) {
            getObjects()
        }
    }
}
