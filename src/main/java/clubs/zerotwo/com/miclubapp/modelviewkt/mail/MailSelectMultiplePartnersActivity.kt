/*
 * Lets the user pick several club members as mail recipients by searching members through the
 * repository, listing the results in one recycler and the current picks in another. The picks
 * start from the list saved in the shared mail module context and are written back to it only when
 * the user confirms. Every search goes through filter, whose callback refills partnersList and
 * calls updateUI to mark rows that are already picked. Both adapters are built over the activity's
 * two lists, which are cleared and refilled in place rather than replaced, and each change to them
 * is followed by notifyDataSetChanged.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.mail

import android.content.Context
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
import clubs.zerotwo.com.miclubapp.modelviewkt.mail.adapters.MailPartnerSearchAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.mail.adapters.MailSelectedPartnerAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.mail.dataApi.MailModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTClubMember
import clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories.UserRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig

class MailSelectMultiplePartnersActivity : KTClubesActivity() {


    /**
     * Current search results, refilled on each successful filter callback and emptied on a failed
     * one.
     */
    private val partnersList = mutableListOf<KTClubMember>()
    /**
     * Recipients picked so far: loaded from the module context in onCreate, changed by row clicks
     * and delete clicks, and converted back to ClubMember on confirm.
     */
    private val selectedPartnersList = mutableListOf<KTClubMember>()

    private var adapterPartner: MailPartnerSearchAdapter? = null
    private var adapterSelectedPartner: MailSelectedPartnerAdapter? = null

    private lateinit var repository: UserRepository
    private var mMember: ClubMember? = null
    private var configuration: ClubMailConfig? = null

    /**
     * ui reference
     */
    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var searchText: EditText
    private lateinit var searchIcon: ImageView
    private lateinit var closeIcon: ImageView
    private lateinit var searchBtn: CardView
    private lateinit var textNotFound: TextView
    private lateinit var recyclerPartnersSearch: RecyclerView
    private lateinit var recyclerPartners: RecyclerView
    private lateinit var confirmGroup: ViewGroup

    private var moduleContext: MailModuleContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_mail_select_multiple_partners)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        searchText = findViewById(R.id.filterText)
        searchIcon = findViewById(R.id.searchIcon)
        closeIcon = findViewById(R.id.closeIcon)
        searchBtn = findViewById(R.id.searchBtn)
        textNotFound = findViewById(R.id.text_not_found)
        recyclerPartnersSearch = findViewById(R.id.recyclerPartnersSearch)
        recyclerPartners = findViewById(R.id.recyclerPartners)
        confirmGroup = findViewById(R.id.confirmGroup)

        setLoading(mServiceProgressView)
        setParentViews(parentLayout)

        val context = mContext
        // mMember stays null when mContext is null, and filter then sends an empty member id.
        mMember = context?.getMemberInfo(null)

        repository = UserRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = MailModuleContext.getInstance()
        moduleContext?.let { modCont ->
            configuration = modCont.getConfiguration()
        }
        // Falls back to an empty list when there is no module context, so the screen then opens
        // with no picks.
        val selectedPartners = moduleContext?.getListPartnersSelected() ?: mutableListOf()

        setupClubInfo(true, null)
        // Color.parseColor throws IllegalArgumentException if colorClub is not a valid color
        // string.
        searchBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        /**
         * cargar la lista de destinatarios seleccionados
         */
        selectedPartnersList.clear()
        // Each saved ClubMember is wrapped in a new KTClubMember, so search rows are later matched
        // to these picks by id in updateUI, not by object.
        if (!selectedPartners.isNullOrEmpty()) {
            selectedPartners.forEach { partner ->
                selectedPartnersList.add(KTClubMember(partner))
            }
        }

        searchText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit, including deleting the last character, switches the bar to close mode
                // with the search button visible.
                showCloseIcons(true)
            }

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })

        // Only the Done action starts a search; returning false for other actions leaves them to
        // the default handling.
        searchText.setOnEditorActionListener { v, actionId, event ->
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
        confirmGroup.setOnClickListener {
            // With no picks, a dialog is shown and the module context is left unchanged.
            if (selectedPartnersList.isNullOrEmpty()) {
                showDialogResponse(getString(R.string.you_must_select_at_least_one_partner))
                return@setOnClickListener
            }

            val selectedPartners = selectedPartnersList.map { it.toClubMember() }
            moduleContext?.setListPartnersSelected(selectedPartners)
            setResult(RESULT_OK)
            finish()
        }
        showCloseIcons(false)
        setListAdapter()
        setListAdapterSelected()
        filter("")
    }

    private fun updateUI() {
        // The "not found" text and the results list are shown mutually exclusively, based on
        // whether the latest results are empty.
        textNotFound.visibility = if (partnersList.isNullOrEmpty()) View.VISIBLE else View.GONE
        recyclerPartnersSearch.visibility =
            if (partnersList.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Marks as selected each result whose id matches a pick, e.g. results with ids 1, 2, 3 and
        // a single pick with id 2 mark only row 2. Flags are only set to true here, never cleared.
        if (!partnersList.isNullOrEmpty() && !selectedPartnersList.isNullOrEmpty()) {
            partnersList.forEach { partner ->
                selectedPartnersList.forEach { selectedPartner ->
                    if (partner.id == selectedPartner.id) {
                        partner.isSelected = true
                    }
                }
            }
        }
        adapterPartner?.notifyDataSetChanged()
    }

    /**
     * Resets the screen to the same unfiltered query that onCreate runs, with the search bar back
     * in its idle mode.
     */
    private fun clearData() {
        searchText.text?.clear()
        // The list is cleared at once and the adapter told, while the rest of the screen
        // refreshes when the filter callback calls updateUI.
        partnersList.clear()
        adapterPartner?.notifyDataSetChanged()
        hideKeyboard()
        filter("")
        showCloseIcons(false)
    }

    /**
     * closeMode true shows the close icon and search button and hides the search icon; false does
     * the reverse.
     */
    private fun showCloseIcons(closeMode: Boolean) {
        closeIcon.visibility = if (closeMode) View.VISIBLE else View.GONE
        searchIcon.visibility = if (closeMode) View.GONE else View.VISIBLE
        searchBtn.visibility = if (closeMode) View.VISIBLE else View.GONE
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchText.windowToken, 0)
    }

    private fun setListAdapter() {
        // The results list starts empty, so the search recycler is blank until the first filter
        // callback fills it.
        partnersList.clear()

        adapterPartner =
            MailPartnerSearchAdapter(
                partnersList,
                colorClub,
                object : MailPartnerSearchAdapter.MailPartnerSearchAdapterListener {
                    override fun onItemClick(item: KTClubMember) {
                        // Flips the row's flag and adds or removes the same object in the picks,
                        // then refreshes both recyclers so the row and the picked list agree.
                        item.isSelected = !item.isSelected
                        if (item.isSelected) {
                            selectedPartnersList.add(item)
                        } else {
                            selectedPartnersList.remove(item)
                        }
                        adapterSelectedPartner?.notifyDataSetChanged()
                        adapterPartner?.notifyDataSetChanged()
                    }

                })
        recyclerPartnersSearch.adapter = adapterPartner
    }

    private fun setListAdapterSelected() {
        adapterSelectedPartner =
            MailSelectedPartnerAdapter(
                selectedPartnersList,
                colorClub,
                object : MailSelectedPartnerAdapter.MailSelectedPartnerAdapterListener {
                    // The deleted pick may be a different object from its search row, so the row's
                    // flag is also cleared by matching ids.
                    override fun onDeleteClick(item: KTClubMember) {
                        item.isSelected = false
                        selectedPartnersList.remove(item)
                        partnersList.forEach { partner ->
                            if (item.id == partner.id)
                                partner.isSelected = false
                        }
                        adapterSelectedPartner?.notifyDataSetChanged()
                        adapterPartner?.notifyDataSetChanged()
                    }

                })

        recyclerPartners.adapter = adapterSelectedPartner

    }

    /**
     * An empty field shows a toast and returns before showCloseIcons, so no request is sent.
     */
    private fun searchList() {
        val text: Editable? = searchText.text
        if (text == null || text.isEmpty()) {
            val msg = getString(R.string.empty_field)
            showMessageToastLong(this, msg)
            return
        } else {
            filter(text.toString())
        }
        showCloseIcons(true)
    }

    /**
     * Sends the query with the member id and fixed empty or null values for the other arguments.
     * The spinner is turned on before the request and off in the callback.
     */
    private fun filter(filterStr: String) {
        showLoading(true)
        val idMember = mMember?.idMember ?: ""
        repository.getClubMembersFilter(
            filterStr, idMember, "", null, "", "",
            object : ResultCallBack<KTServerResponse<List<KTClubMember>>> {
                override fun onResult(result: KTServerResponse<List<KTClubMember>>) {
                    showLoading(false)

                    if (result.success) {
                        val serverPartners = result.response
                        // A successful response with a null list leaves the previous results and
                        // the UI as they were.
                        if (serverPartners != null) {
                            partnersList.clear()
                            partnersList.addAll(serverPartners)
                            updateUI()
                        }
                    } else {
                        // On failure the results are emptied so updateUI shows the "not found"
                        // text, and the server message is shown as a dialog only if present.
                        partnersList.clear()
                        updateUI()
                        result.message?.let { message ->
                            showDialogResponse(message)
                        }
                    }
                }

            }
        )
    }

}
