/*
 * Shows a searchable list of maintenance assignments for the category held in the shared employee
 * module context, and opens the register or history detail screen from a row. onCreate binds the
 * views, builds the repository, reads the selected category, wires the search controls and calls
 * filter("") to load the unfiltered list. filter, getDetailData and getDetailHistoryData each run
 * only when the category has an id, toggle loading around the request and show the server message
 * on failure. Detail and history results reach the next screen through the module context
 * singleton, since the launched intents carry no extras. Any result from the register screen runs
 * clearData, which resets the search and reloads.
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

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.adapters.EIMEmployeeAssigmentAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMEmployeeAssigmentDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMEmployeeAssigmentRespone
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceHistoryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories.EquipmentInventoryMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class EquipmentInventoryMaintenanceEmployeeAssigmentListActivity : KTClubesActivity() {

    private lateinit var mServiceProgressView: ProgressBar
    private var mMember: ClubMember? = null
    private lateinit var parentLayout: ViewGroup
    private lateinit var headerSearch: TextView
    private lateinit var searchIcon: ImageView
    private lateinit var closeIcon: ImageView
    private lateinit var textNotFound: TextView
    private lateinit var searchBtn: CardView
    private lateinit var searchText: EditText
    private lateinit var recyclerAssigments: RecyclerView
    private lateinit var repository: EquipmentInventoryMaintenanceRepository
    private var moduleContext: EquipmentInventoryMaintenanceEmployeeModuleContext? = null
    private var categorySelected: EquipmentInventoryMaintenanceCategory? = null
    /**
     * Refilled in place with clear and addAll by filter, then updateUI notifies adapterAssigment;
     * this same list object is the one passed to the adapter's constructor in setListAdapter.
     */
    private var listAssigments = mutableListOf<EIMEmployeeAssigmentRespone>()
    private var adapterAssigment: EIMEmployeeAssigmentAdapter? = null
    /**
     * Created at the end of onCreate and launched only by getDetailData, whose register screen it
     * opens.
     */
    private lateinit var registerLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_inventory_maintenance_assigments_list)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        headerSearch = findViewById(R.id.headerSearch)
        searchBtn = findViewById(R.id.searchBtn)
        searchText = findViewById(R.id.filterText)
        searchIcon = findViewById(R.id.searchIcon)
        closeIcon = findViewById(R.id.closeIcon)
        textNotFound = findViewById(R.id.text_not_found)
        recyclerAssigments = findViewById(R.id.recyclerAssigments)

        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        mMember = mContext?.getMemberInfo(null)

        repository = EquipmentInventoryMaintenanceRepository(
            MiClubService.create(this),
            ClubApplication.getAndContext()
        )
        moduleContext = EquipmentInventoryMaintenanceEmployeeModuleContext.getInstance()
        // If no category was selected, or it has no idCategory, the title stays unchanged and none
        // of the request methods below ever call the repository.
        categorySelected = moduleContext?.selectedCategory
        categorySelected?.let {
            setTitle(it.name)
        }

        setupClubInfo(true, null)
        // Color.parseColor throws IllegalArgumentException if getColorClub returns a string it
        // cannot parse.
        searchBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))
        headerSearch.text = getString(R.string.eim_search_by_name_or_serial_number)

        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Fires on every edit, including the clear() in clearData on non-empty text, which is
            // why clearData calls showCloseIcons(false) as its last step.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                showCloseIcons(true)
            }
            override fun afterTextChanged(p0: Editable?) {}
        })

        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchList()
                hideKeyboard()
                true
            } else {
                false
            }
        }

        searchBtn.setOnClickListener {
            searchList()
            hideKeyboard()
        }

        closeIcon.setOnClickListener { clearData() }
        // Initial state: search icon visible, close icon and search button hidden until the user
        // types.
        showCloseIcons(false)
        setListAdapter()
        // An empty filter string requests the whole list for the category.
        filter("")

        // Reload the list when returning from the register screen
        registerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs for every result code, including a cancelled register screen, so the list is
            // always reloaded on return.
            clearData()
        }
    }

    private fun updateUI() {
        // An empty list shows the not-found text and hides the recycler; a non-empty list does the
        // reverse.
        textNotFound.visibility = if (listAssigments.isEmpty()) View.VISIBLE else View.GONE
        recyclerAssigments.visibility = if (listAssigments.isEmpty()) View.GONE else View.VISIBLE
        adapterAssigment?.notifyDataSetChanged()
    }

    private fun clearData() {
        searchText.text?.clear()
        // Emptying the list and notifying right away removes stale rows while the reload started
        // by filter("") is in flight.
        listAssigments.clear()
        adapterAssigment?.notifyDataSetChanged()
        hideKeyboard()
        filter("")
        showCloseIcons(false)
    }

    private fun showCloseIcons(set: Boolean) {
        // true shows the close icon and search button and hides the search icon; false reverses
        // all three.
        closeIcon.visibility = if (set) View.VISIBLE else View.GONE
        searchIcon.visibility = if (set) View.GONE else View.VISIBLE
        searchBtn.visibility = if (set) View.VISIBLE else View.GONE
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the search field's window token, so it hides the keyboard opened for that field.
        imm.hideSoftInputFromWindow(searchText.windowToken, 0)
    }

    private fun setListAdapter() {
        listAssigments.clear()
        adapterAssigment = EIMEmployeeAssigmentAdapter(listAssigments, getColorClub(), object : EIMEmployeeAssigmentAdapter.EIMEmployeeAssigmentListener{
            override fun onClickEditForm(item: EIMEmployeeAssigmentRespone) {
                // A row without idMaintenance does nothing when edit is tapped.
                item.idMaintenance?.let { getDetailData(it) }
            }
            override fun onClickHistory(item: EIMEmployeeAssigmentRespone) {
                // History opens only when both idMaintenance and idEquipment are non-null;
                // otherwise the tap is ignored.
                item.idMaintenance?.let {item1 ->
                    item.idEquipment?.let { idEquipment ->
                        getDetailHistoryData(item1, idEquipment)
                    }
                }
            }
        })
        recyclerAssigments.adapter = adapterAssigment
        adapterAssigment?.notifyDataSetChanged()
    }

    private fun searchList() {
        // Empty input shows a toast instead of reloading; returning to the full list is done
        // through the close icon via clearData.
        if (!searchText.text.isNullOrEmpty()) {
            filter(searchText.text.toString())
            showCloseIcons(true)
        } else {
            showMessageToastLong(this, getString(R.string.empty_field))
        }
    }

    private fun filter(filterStr: String) {
        // Example: with idCategory present and filterStr "" the repository returns the full list;
        // with null idCategory no request is made and loading is never shown.
        categorySelected?.idCategory?.let { idCategory ->
            showLoading(true)
            repository.getEmployeeAssigmentsList(idCategory, filterStr, object : ResultCallBack<KTServerResponse<List<EIMEmployeeAssigmentRespone>>> {
                override fun onResult(value: KTServerResponse<List<EIMEmployeeAssigmentRespone>>) {
                    showLoading(false)
                    if (value.success){
                        // A successful reply with a null response leaves the current list and
                        // views unchanged.
                        value.response?.let {response ->
                            listAssigments.clear()
                            listAssigments.addAll(response)
                            updateUI()
                        }
                    } else {
                        // On failure the list is emptied so the not-found text shows, and the
                        // dialog appears only if the server sent a message.
                        listAssigments.clear()
                        updateUI()
                        value.message?.let {
                            showDialogResponse(it)
                        }
                    }
                }
            })
        }
    }

    private fun getDetailData(idAssigment: String) {
        categorySelected?.idCategory?.let { idCategory ->
            showLoading(true)
            repository.getEmployeeAssigmentDetail(idCategory, idAssigment, object : ResultCallBack<KTServerResponse<EIMEmployeeAssigmentDetailResponse>> {
                override fun onResult(value: KTServerResponse<EIMEmployeeAssigmentDetailResponse>) {
                    showLoading(false)
                    if (value.success){
                        value.response?.let {response ->
                            moduleContext?.currentFlow = EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType.EDIT
                            moduleContext?.preChargeData = response
                            // Launched through registerLauncher so that returning triggers
                            // clearData and a fresh list.
                            registerLauncher.launch(Intent(this@EquipmentInventoryMaintenanceEmployeeAssigmentListActivity, EquipmentInventoryMaintenanceEmployeeRegisterActivity::class.java))
                        }
                    } else {
                        // A failed detail request also empties the displayed list before showing
                        // the message.
                        listAssigments.clear()
                        updateUI()
                        value.message?.let {
                            showDialogResponse(it)
                        }
                    }
                }
            })
        }
    }

    private fun getDetailHistoryData(idAssigment: String, idItem: String) {
        categorySelected?.idCategory?.let { idCategory ->
            showLoading(true)
            // The null argument sits between the equipment id and the assignment id; the item id
            // is passed before the assignment id even though the caller supplies them in the
            // opposite order.
            repository.getEmployeeHistoryMaintenance(idCategory, idItem, null, idAssigment, object : ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceHistoryResponse>>> {
                override fun onResult(value: KTServerResponse<List<EquipmentInventoryMaintenanceHistoryResponse>>) {
                    showLoading(false)
                    if (value.success){
                        value.response?.let {response ->
                            response.firstOrNull()?.let { it1 ->
                                moduleContext?.selectedHistory = it1
                                // Opened with startActivity rather than registerLauncher, so
                                // returning from history does not reload the list.
                                startActivity(Intent(this@EquipmentInventoryMaintenanceEmployeeAssigmentListActivity, EquipmentInventoryMaintenanceEmployeeHistoryDetailActivity::class.java))
                            }
                        }
                    } else {
                        // As in the other requests, failure clears the list and shows the server
                        // message when present.
                        listAssigments.clear()
                        updateUI()
                        value.message?.let {
                            showDialogResponse(it)
                        }
                    }
                }
            })
        }
    }

}
