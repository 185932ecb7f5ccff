/*
 * Shows the equipment of the category chosen in the employee module, fetched by category id and
 * search text and listed in a RecyclerView. The module-context singleton carries the shared state:
 * the selected category, the selected equipment and the id of an element named by a push
 * notification. onCreate wires the views and listeners, then calls setupVisuals,
 * showCloseIcons(false) and setListAdapter before the first filter(""), so the adapter exists
 * before any result arrives. Each filter call swaps the list contents and refreshes the empty
 * state. Tapping a row stores the item in the module context and opens the detail screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.adapters.EIMEquipmentAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories.EquipmentInventoryMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class EquipmentInventoryMaintenanceEmployeeEquipmentListActivity : KTClubesActivity() {
    private var mMember: ClubMember? = null
    private var moduleContext: EquipmentInventoryMaintenanceEmployeeModuleContext? = null
    private var categorySelected: EquipmentInventoryMaintenanceCategory? = null
    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var headerSearch: TextView
    private lateinit var searchBtn: CardView
    private lateinit var searchText: EditText
    private lateinit var searchIcon: ImageView
    private lateinit var closeIcon: ImageView
    private lateinit var textNotFound: TextView
    private lateinit var recyclerEquipments: RecyclerView
    private lateinit var myAssigmentsBtn: CardView
    private lateinit var myAssigmentsIconBtn: ImageView
    private lateinit var myAssigmentsTextBtn: TextView
    private lateinit var myAssigmentsArrowIconBtn: ImageView
    private lateinit var repository: EquipmentInventoryMaintenanceRepository
    private var adapterEquimpent: EIMEquipmentAdapter? = null
    /**
     * Handed to the adapter in setListAdapter and afterwards only cleared and refilled, never
     * reassigned, so the adapter and this screen work on one instance.
     */
    private var listEquipments: MutableList<EquipmentInventoryMaintenanceEquipmentResponse> = mutableListOf()
    /**
     * Id of the equipment a push notification points to, read once in onCreate; null when the
     * screen was opened normally.
     */
    private var idElement: String? = null
    /**
     * True only while a push-driven detail is still pending; filter resets it on the first
     * successful load, so later searches never reopen the detail.
     */
    private var showDetail: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_inventory_maintenance_equipment_list)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        headerSearch = findViewById(R.id.headerSearch)
        searchBtn = findViewById(R.id.searchBtn)
        searchText = findViewById(R.id.filterText)
        searchIcon = findViewById(R.id.searchIcon)
        closeIcon = findViewById(R.id.closeIcon)
        textNotFound = findViewById(R.id.text_not_found)
        recyclerEquipments = findViewById(R.id.recyclerEquipments)
        myAssigmentsBtn = findViewById(R.id.myAssigmentsBtn)
        myAssigmentsIconBtn = findViewById(R.id.myAssigmentsIconBtn)
        myAssigmentsTextBtn = findViewById(R.id.myAssigmentsTextBtn)
        myAssigmentsArrowIconBtn = findViewById(R.id.myAssigmentsArrowIconBtn)

        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        mMember = mContext?.getMemberInfo(null)
        repository = EquipmentInventoryMaintenanceRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = EquipmentInventoryMaintenanceEmployeeModuleContext.getInstance()
        idElement = moduleContext?.idDetailEmployeeCategoryForPushElement
        showDetail = idElement != null
        categorySelected = moduleContext?.selectedCategory
        // With no selected category the default title stays, and filter later returns without
        // loading anything.
        categorySelected?.let { title = it.name }
        setupClubInfo(true, null)
        searchBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        headerSearch.text = getString(R.string.eim_search_by_name_or_serial_number)

        searchText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) { }
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) { }
            // Any edit, including deleting the last character, shows the close icon and search
            // button; an empty query is caught later in searchList with a toast.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) { showCloseIcons(true)
            }
        })
        // Only the Done action runs the search; returning false for other actions leaves them to
        // the default handling.
        searchText.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchList()
                hideKeyboard()
                true
            } else false
        }
        searchBtn.setOnClickListener {
            searchList()
            hideKeyboard()
        }
        closeIcon.setOnClickListener { clearData() }

        myAssigmentsBtn.setOnClickListener { startActivity(Intent(this, EquipmentInventoryMaintenanceEmployeeAssigmentListActivity::class.java)) }

        setupVisuals()
        showCloseIcons(false)
        setListAdapter()
        // First load uses an empty query for the selected category.
        filter("")
    }

    private fun setupVisuals() {
        myAssigmentsBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        myAssigmentsIconBtn.setColorFilter(Color.parseColor(colorClub))
        myAssigmentsArrowIconBtn.setColorFilter(Color.parseColor(colorClub))
        // Passes the category flag, or null when no category is set, to
        // Utils.checkShowServiceField, which decides whether the assignments button is shown.
        if (Utils.checkShowServiceField(categorySelected?.showAssignedMaintenance)) myAssigmentsBtn.visibility = View.VISIBLE else myAssigmentsBtn.visibility = View.GONE
    }

    private fun updateUI() {
        // Empty-state text and list are mutually exclusive, both derived from the same list, so
        // they never show together.
        textNotFound.visibility = if (listEquipments.isEmpty()) View.VISIBLE else View.GONE
        recyclerEquipments.visibility = if (listEquipments.isEmpty()) View.GONE else View.VISIBLE
        adapterEquimpent?.notifyDataSetChanged()
    }

    private fun clearData() {
        searchText.text.clear()
        // Old results are dropped and the adapter notified at once, so they vanish before the
        // reload started by filter("") below returns.
        listEquipments.clear()
        adapterEquimpent?.notifyDataSetChanged()
        hideKeyboard()
        filter("")
        showCloseIcons(false)
    }

    /**
     * true shows the close icon and search button and hides the search icon; false does the
     * reverse.
     */
    private fun showCloseIcons(set: Boolean) {
        closeIcon.visibility = if (set) View.VISIBLE else View.GONE
        searchIcon.visibility = if (set) View.GONE else View.VISIBLE
        searchBtn.visibility = if (set) View.VISIBLE else View.GONE
    }


    private fun hideKeyboard() {
        val inputManager = (this.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        inputManager.hideSoftInputFromWindow(searchText.windowToken, 0)
    }

    private fun setListAdapter() {
        listEquipments.clear()
        // Row clicks go through goToDetail, the same path the push handling in filter uses.
        adapterEquimpent = EIMEquipmentAdapter(listEquipments, colorClub, object: EIMEquipmentAdapter.EIMEquipmentListener { override fun onClickItem(item: EquipmentInventoryMaintenanceEquipmentResponse) { goToDetail(item) } })
        recyclerEquipments.adapter = adapterEquimpent
        adapterEquimpent?.notifyDataSetChanged()
    }

    private fun goToDetail(item: EquipmentInventoryMaintenanceEquipmentResponse) {
        // The intent carries no extras, so the detail screen can only get the item through the
        // module context; it must be set before startActivity.
        moduleContext?.selectedEquipment = item
        startActivity(Intent(this@EquipmentInventoryMaintenanceEmployeeEquipmentListActivity, EquipmentInventoryMaintenanceEmployeeEquipmentDetailActivity::class.java))
    }

    private fun searchList() {
        val query = searchText.text
        // A null or empty query sends no request and only shows a toast; the current list stays as
        // it is.
        if (!query.isNullOrEmpty()) {
            val value = query.toString()
            filter(value)
            showCloseIcons(true)
        }else showMessageToastLong(this, getString(R.string.empty_field))
    }

    private fun filter(querry: String) {
        // Without a category id the method returns before showing the loader, so no request is
        // made and nothing changes.
        val idCategory = categorySelected?.idCategory ?: return
        showLoading(true)
        repository.getEmployeeEquipmentList(idCategory, querry, object : ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>> {
            override fun onResult(value: KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>) {
                // The loader is hidden first, so it is turned off on both the success and failure
                // branches.
                showLoading(false)
                if(value.success){
                    // A successful reply with a null response leaves the list and the pending push
                    // flag untouched.
                    value.response?.let {
                        listEquipments.clear()
                        listEquipments.addAll(it)
                        updateUI()

                        // Opens the detail of the equipment referenced by a push notification
                        if(showDetail){
                            // Flag and push data are cleared before navigating, and also when no
                            // match is found, so a push is handled at most once.
                            showDetail = false
                            moduleContext?.cleanPushEmployeeData()
                            // Keeps the equipment whose idEquipment equals the pushed id; for
                            // idElement "17" and ids "3" and "17" the second one opens. With
                            // several matches only the first opens, and with none nothing opens.
                            val filtedrList = it.filter { equipment -> equipment.idEquipment == idElement }
                            if(!filtedrList.isNullOrEmpty())
                                goToDetail(filtedrList[0])
                        }

                    }
                }else {
                    // On failure the list is emptied so the empty-state text shows; a dialog
                    // appears only if the server sent a message.
                    listEquipments.clear()
                    updateUI()
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }
        })
    }
}
