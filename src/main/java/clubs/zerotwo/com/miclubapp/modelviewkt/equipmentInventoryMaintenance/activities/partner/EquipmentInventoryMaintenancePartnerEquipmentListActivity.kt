/*
 * Lists the equipment of the category chosen earlier and lets the user filter it by a name or
 * serial search. onCreate binds the views and reads the selected category and any
 * push-notification equipment id from the singleton module context. It then calls filter with an
 * empty string to load the full list. filter asks the repository for the list and replaces the
 * contents of listEquipments, and updateUI switches between the list and the not-found text.
 * Tapping an item, or a matching push id on the first successful load, stores that equipment in
 * the module context before opening the detail activity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.partner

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
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenancePartnerModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories.EquipmentInventoryMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class EquipmentInventoryMaintenancePartnerEquipmentListActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var headerSearch: TextView

    private lateinit var searchBtn: CardView
    private lateinit var searchText: EditText
    private lateinit var searchIcon: ImageView
    private lateinit var closeIcon: ImageView
    private lateinit var textNotFound: TextView

    private lateinit var recyclerEquipments: RecyclerView
    private var adapterEquimpent: EIMEquipmentAdapter? = null

    /**
     * The same instance is given to the adapter in setListAdapter, so results are swapped with
     * clear and addAll and the property is never reassigned.
     */
    private val listEquipments = mutableListOf<EquipmentInventoryMaintenanceEquipmentResponse>()

    private lateinit var repository: EquipmentInventoryMaintenanceRepository
    private var mMember: ClubMember? = null

    private var moduleContext: EquipmentInventoryMaintenancePartnerModuleContext? = null
    private var categorySelected: EquipmentInventoryMaintenanceCategory? = null

    /**
     * Equipment id carried by a push notification; it is null when the screen was opened normally.
     */
    private var idElement: String? = null
    /**
     * True only while a push id is waiting to be opened, and set back to false after the first
     * successful load so the detail opens at most once.
     */
    private var showDetail: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_inventory_maintenance_equipment_list)
        super.onCreate(savedInstanceState)
        // Inicializar
        this.parentLayout = this.findViewById(R.id.parentLayout)
        this.mServiceProgressView = this.findViewById(R.id.mServiceProgressView)
        this.headerSearch = this.findViewById(R.id.headerSearch)
        this.searchBtn = this.findViewById(R.id.searchBtn)
        this.searchText = this.findViewById(R.id.filterText)
        this.searchIcon = this.findViewById(R.id.searchIcon)
        this.closeIcon = this.findViewById(R.id.closeIcon)
        this.textNotFound = this.findViewById(R.id.text_not_found)
        this.recyclerEquipments = this.findViewById(R.id.recyclerEquipments)
        this.setLoading(mServiceProgressView)
        this.setParentViews(this.parentLayout)

        mMember = mContext?.getMemberInfo(null)
        this.repository = EquipmentInventoryMaintenanceRepository(
            MiClubService.create(this),
            ClubApplication.andContext
        )

        moduleContext = EquipmentInventoryMaintenancePartnerModuleContext.getInstance()
        categorySelected = moduleContext?.selectedCategory
        idElement = moduleContext?.idDetailPartnerCategoryForPushElement
        // Checked here, before the first filter call, so that the first successful response can
        // open the pushed equipment.
        showDetail = idElement != null

        this.categorySelected?.let { this.title = it.name }
        this.setupClubInfo(true, null)

        // Color.parseColor throws IllegalArgumentException if the club color string cannot be
        // parsed.
        this.searchBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(this.getColorClub()))

        this.headerSearch.text = this.getString(R.string.eim_search_by_name_or_serial_number)
        this.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Any edit shows the close icon and search button, including the edit made by
            // clearData when it empties the field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { showCloseIcons(true) }
            override fun afterTextChanged(s: Editable?) {}
        })
        // Only the Done key is consumed; returning false leaves every other editor action to its
        // default handling.
        this.searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchList()
                hideKeyboard()
                true
            } else {
                false
            }
        }

        this.searchBtn.setOnClickListener {
            searchList()
            hideKeyboard()
        }

        closeIcon.setOnClickListener { clearData() }
        this.showCloseIcons(false)
        this.setListAdapter()
        // An empty filter string requests the whole category list on first display.
        this.filter("")
    }

    private fun updateUI() {
        // The two visibilities are always opposite, so an empty result shows only the not-found
        // message.
        textNotFound.visibility = if (listEquipments.isNotEmpty()) View.GONE else View.VISIBLE
        recyclerEquipments.visibility = if (listEquipments.isEmpty()) View.GONE else View.VISIBLE
        adapterEquimpent?.notifyDataSetChanged()
    }

    private fun clearData() {
        searchText.text?.clear()
        // The old results are dropped at once, so they are not shown while the unfiltered reload
        // is pending.
        listEquipments.clear()
        adapterEquimpent?.notifyDataSetChanged()
        hideKeyboard()
        filter("")
        // Runs after the text is cleared, undoing the showCloseIcons(true) that the TextWatcher
        // fired during that clear.
        showCloseIcons(false)
    }

    /**
     * When true, it shows the close icon and search button and hides the search icon; when false,
     * it does the reverse.
     */
    private fun showCloseIcons(show: Boolean) {
        this.closeIcon.visibility = if (show) View.VISIBLE else View.GONE
        this.searchIcon.visibility = if (show) View.GONE else View.VISIBLE
        this.searchBtn.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchText.windowToken, 0)
    }

    private fun setListAdapter() {
        this.listEquipments.clear()
        this.adapterEquimpent  = EIMEquipmentAdapter(this.listEquipments,this.getColorClub(),object: EIMEquipmentAdapter.EIMEquipmentListener{
            override fun onClickItem(item: EquipmentInventoryMaintenanceEquipmentResponse) {
                this@EquipmentInventoryMaintenancePartnerEquipmentListActivity.goToDetail(item)
            }
        })
        this.recyclerEquipments.adapter = this.adapterEquimpent
        this.adapterEquimpent?.notifyDataSetChanged()
    }

    private fun goToDetail(item: EquipmentInventoryMaintenanceEquipmentResponse) {
        // The intent carries no extras, so the detail screen gets the chosen equipment only
        // through this shared context.
        moduleContext?.selectedEquipment = item
        startActivity(
            Intent(this, EquipmentInventoryMaintenancePartnerEquipmentDetailActivity::class.java)
        )
    }

    /**
     * An empty field is refused with a toast rather than searched; clearing through the close icon
     * is the way back to the full list.
     */
    private fun searchList() {
        val text = searchText.text
        if (!text.isNullOrEmpty()) {
            filter(text.toString())
            showCloseIcons(true)
        } else {
            showMessageToastLong(this, this.getString(R.string.empty_field))
        }
    }

    private fun filter(filterStr: String) {
        // Without a selected category or category id, no request is made and the list stays as it
        // is.
        categorySelected?.idCategory?.let {
            showLoading(true)
            repository.getPartnerEquipmentList(it, filterStr, object : ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>>{
                override fun onResult(value: KTServerResponse<List<EquipmentInventoryMaintenanceEquipmentResponse>>) {
                    // The loading indicator is hidden before the result is inspected, so it is
                    // hidden on both success and failure.
                    showLoading(false)
                    if (value.success){
                        // A success with a null response leaves the list and the UI unchanged.
                        value.response?.let { response ->
                            this@EquipmentInventoryMaintenancePartnerEquipmentListActivity.listEquipments.clear()
                            this@EquipmentInventoryMaintenancePartnerEquipmentListActivity.listEquipments.addAll(response)
                            this@EquipmentInventoryMaintenancePartnerEquipmentListActivity.updateUI()
                            // Abrir el detalle del equipo indicado por la notificación push
                            if(showDetail) {
                                // The flag and the push data are reset before the lookup, so a
                                // missing id does not trigger a retry. For example, if the id is
                                // "E1" and no item has it, nothing opens and later searches behave
                                // normally.
                                showDetail = false
                                moduleContext?.cleanPushPartnerData()
                                val itemSelected = response.firstOrNull { item -> item.idEquipment == idElement }
                                itemSelected?.let { goToDetail(it) }
                            }
                        }
                    }else{
                        // On failure the list is emptied so that stale results are not shown, and
                        // the server message, if any, appears in a dialog.
                        this@EquipmentInventoryMaintenancePartnerEquipmentListActivity.listEquipments.clear()
                        this@EquipmentInventoryMaintenancePartnerEquipmentListActivity.updateUI()
                        value.message?.let { showDialogResponse(it) }
                    }
                }
            })
        }
    }

}
