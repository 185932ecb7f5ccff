/*
 * Shows one piece of equipment chosen on an earlier screen in two tabs, its details and its
 * maintenance history, and lets an employee upload a photo of it or start an incidence report. In
 * onCreate the category and equipment are read from the shared
 * EquipmentInventoryMaintenanceEmployeeModuleContext singleton. The same singleton is written
 * before the register and history-detail screens are opened. The header is first drawn from the
 * list item, then redrawn from the detail fetched through EquipmentInventoryMaintenanceRepository.
 * The history tab fetches entries, filtered by the search text, into a list shared with
 * EIMHistoryAdapter. A photo taken through takePictureNew comes back through
 * setCurrentPhotoTakePath and is uploaded; confirming the result dialog fetches the detail again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.adapters.EIMHistoryAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceAdditionalInformation
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceHistoryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories.EquipmentInventoryMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.kbeanie.multipicker.api.entity.ChosenImage
import com.squareup.picasso.Picasso

/**
 * Relies on members inherited from KTClubesActivity that are not declared here: colorClub,
 * mContext, showLoading, showDialogResponse, showMessageOneButton, takePictureNew,
 * paramPhotoRequested and the overridden setCurrentPhotoTakePath.
 */
class EquipmentInventoryMaintenanceEmployeeEquipmentDetailActivity : KTClubesActivity() {
    private lateinit var parentLayout: ViewGroup
    private lateinit var mainTitleItem: TextView
    private lateinit var subTitleItem: TextView
    private lateinit var imageItem: ImageView
    /**
     * Hidden while the header is drawn from the list item, and shown only when the fetched detail
     * allows photo upload.
     */
    private lateinit var loadPhotoBtn: CardView
    private lateinit var loadPhotoIconBtn: ImageView
    private lateinit var loadPhotoTextBtn: TextView
    /**
     * Holds the cards built by createExtraView; it is emptied before each redraw so cards never
     * pile up.
     */
    private lateinit var parentLinearDetail: LinearLayout
    private lateinit var registerIncidenceBtn: CardView
    private lateinit var registerIncidenceIconBtn: ImageView
    private lateinit var registerIncidenceTextBtn: TextView
    private lateinit var registerIncidenceArrowIconBtn: ImageView
    private lateinit var headerSearch: TextView
    private lateinit var searchBtn: CardView
    private lateinit var searchText: EditText
    private lateinit var searchIcon: ImageView
    private lateinit var closeIcon: ImageView
    private lateinit var noContentMessage: TextView
    private lateinit var recyclerHistory: RecyclerView
    private lateinit var firstSegmentButton: RelativeLayout
    private lateinit var firstSegmentButtonText: TextView
    private lateinit var secondSegmentButton: RelativeLayout
    private lateinit var secondSegmentButtonText: TextView
    /**
     * viewOne is the detail tab and viewTwo the history tab; setCurrentSegment keeps exactly one
     * of them visible.
     */
    private lateinit var viewOne: ViewGroup
    private lateinit var viewTwo: ViewGroup

    private lateinit var repository: EquipmentInventoryMaintenanceRepository
    /**
     * Shared singleton used to pass state between screens: it is read for the category and
     * equipment, and written with currentFlow, preChargeData and selectedHistory before other
     * screens start.
     */
    private var moduleContext: EquipmentInventoryMaintenanceEmployeeModuleContext? = null
    private var mMember: ClubMember? = null
    /**
     * Last photo delivered for this screen's request code; setImageToServer returns without
     * uploading while this is null.
     */
    var choosenImagePhoto: ChosenImage? = null

    private var categorySelected: EquipmentInventoryMaintenanceCategory? = null
    /**
     * List item chosen earlier; its idEquipment, together with the category's idCategory, is
     * needed by every request this screen makes.
     */
    private var selectedEquipment: EquipmentInventoryMaintenanceEquipmentResponse? = null
    /**
     * Latest successful detail response, set back to null after a failed fetch so updateData draws
     * an empty header.
     */
    private var detailData: EquipmentInventoryMaintenanceEquipmentDetailResponse? = null
    /**
     * Starts on the detail tab, so the last step of onCreate fetches the detail first.
     */
    private var currentSegment: SegmentType = SegmentType.FIRST_SEGMENT
    /**
     * This same instance is handed to EIMHistoryAdapter, so it is always changed in place and
     * followed by notifyDataSetChanged; assigning a new list would cut it off from the adapter.
     */
    private val listHistory = ArrayList<EquipmentInventoryMaintenanceHistoryResponse>()
    private var adapterHistory: EIMHistoryAdapter? = null

    // Request code identifying photos taken from this screen
    val paramPhotoForm = -80

    /**
     * FIRST_SEGMENT is the detail tab (viewOne) and SECOND_SEGMENT the history tab (viewTwo).
     */
    private enum class SegmentType {
        FIRST_SEGMENT,
        SECOND_SEGMENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_inventory_maintenance_detail)

        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        viewOne = findViewById(R.id.viewOne)
        viewTwo = findViewById(R.id.viewTwo)
        mainTitleItem = findViewById(R.id.mainTitleItem)
        subTitleItem = findViewById(R.id.subTitleItem)
        imageItem = findViewById(R.id.imageItem)
        loadPhotoBtn = findViewById(R.id.loadPhotoBtn)
        loadPhotoIconBtn = findViewById(R.id.loadPhotoIconBtn)
        loadPhotoTextBtn = findViewById(R.id.loadPhotoTextBtn)
        parentLinearDetail = findViewById(R.id.parentInfoDetail)
        registerIncidenceBtn = findViewById(R.id.registerIncidenceBtn)
        registerIncidenceIconBtn = findViewById(R.id.registerIncidenceIconBtn)
        registerIncidenceTextBtn = findViewById(R.id.registerIncidenceTextBtn)
        registerIncidenceArrowIconBtn = findViewById(R.id.registerIncidenceArrowIconBtn)
        headerSearch = findViewById(R.id.headerSearch)
        searchBtn = findViewById(R.id.searchBtn)
        searchText = findViewById(R.id.filterText)
        searchIcon = findViewById(R.id.searchIcon)
        closeIcon = findViewById(R.id.closeIcon)
        noContentMessage = findViewById(R.id.noContentMessage)
        recyclerHistory = findViewById(R.id.recyclerHistory)
        firstSegmentButton = findViewById(R.id.firstSegmentButton)
        firstSegmentButtonText = findViewById(R.id.firstSegmentButtonText)
        secondSegmentButton = findViewById(R.id.secondSegmentButton)
        secondSegmentButtonText = findViewById(R.id.secondSegmentButtonText)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)

        mMember = mContext?.getMemberInfo(null)

        val service = MiClubService.create(this)
        val context = ClubApplication.getAndContext()
        repository = EquipmentInventoryMaintenanceRepository(service, context)

        // Without a category or equipment in the shared context, every later request returns early
        // and the screen stays as drawn from empty values.
        moduleContext = EquipmentInventoryMaintenanceEmployeeModuleContext.getInstance()
        categorySelected = moduleContext?.selectedCategory
        selectedEquipment = moduleContext?.selectedEquipment

        categorySelected?.let { cat ->
            setTitle(cat.name)
        }

        setupClubInfo(true, null)
        // Draws the header from the list item straight away, so it is filled in before the detail
        // request answers.
        setupVisuals()

        registerIncidenceBtn.setOnClickListener {
            // Marks the register screen as a new report and clears preChargeData, so nothing left
            // in the shared context is passed along.
            moduleContext?.currentFlow = EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType.CREATE
            moduleContext?.preChargeData = null

            val intent = Intent(this, EquipmentInventoryMaintenanceEmployeeRegisterActivity::class.java)
            startActivity(intent)
        }

        loadPhotoBtn.setOnClickListener {
            takePictureNew(paramPhotoForm)
        }

        firstSegmentButton.setOnClickListener {
            // Tapping the tab that is already active does nothing, which avoids a repeated network
            // request.
            if (currentSegment == SegmentType.FIRST_SEGMENT) {
                return@setOnClickListener
            }
            setCurrentSegment(SegmentType.FIRST_SEGMENT)
        }

        secondSegmentButton.setOnClickListener {
            if (currentSegment == SegmentType.SECOND_SEGMENT) {
                return@setOnClickListener
            }
            setCurrentSegment(SegmentType.SECOND_SEGMENT)
        }

        searchBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        headerSearch.text = getString(R.string.eim_search_by_name_or_serial_number)
        searchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Fires on every change, including deleting down to empty text, so the close icon
                // and search button show as soon as the user edits.
                showCloseIcons(true)
            }
        })
        searchText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchList()
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        searchBtn.setOnClickListener {
            searchList()
            hideKeyboard()
        }
        closeIcon.setOnClickListener {
            clearData()
        }
        // Initial state: only the search icon is visible until the user types.
        showCloseIcons(false)

        setListAdapter()
        // Applies the default tab, which styles the buttons and starts the first detail request.
        setCurrentSegment(currentSegment)
    }

    /**
     * Blocks tab switching while a detail request is running; getDataDetail turns it back on in
     * its callback.
     */
    private fun enableButtons(enabled: Boolean) {
        firstSegmentButton.isEnabled = enabled
        secondSegmentButton.isEnabled = enabled
    }

    /**
     * Restyles both tab buttons, swaps the visible container and reloads that tab's data on every
     * call. The active button gets a copy of the rounded background tinted with colorClub through
     * SRC_IN, plus white text. The other button gets the plain background with text in colorClub.
     */
    private fun setCurrentSegment(segmentType: SegmentType) {
        val highlightDrawable = getDrawable(R.drawable.rt_white_full_rounded_bg)
        highlightDrawable?.let { draw ->
            draw.setColorFilter(Color.parseColor(colorClub), PorterDuff.Mode.SRC_IN)
        }
        when (segmentType) {
            SegmentType.FIRST_SEGMENT -> {
                currentSegment = SegmentType.FIRST_SEGMENT
                firstSegmentButton.background = highlightDrawable
                firstSegmentButtonText.setTextColor(Color.WHITE)

                secondSegmentButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                secondSegmentButtonText.setTextColor(Color.parseColor(colorClub))

                viewOne.visibility = View.VISIBLE
                viewTwo.visibility = View.GONE

                // The detail is fetched again on each return to this tab.
                getDataDetail()
            }
            SegmentType.SECOND_SEGMENT -> {
                currentSegment = SegmentType.SECOND_SEGMENT
                firstSegmentButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                firstSegmentButtonText.setTextColor(Color.parseColor(colorClub))

                secondSegmentButton.background = highlightDrawable
                secondSegmentButtonText.setTextColor(Color.WHITE)

                viewOne.visibility = View.GONE
                viewTwo.visibility = View.VISIBLE

                // An empty filter asks for the full history, and the search box text is not
                // reused.
                filter("")
            }
        }
    }

    private fun setupVisuals() {
        registerIncidenceBtn.backgroundTintList =  ColorStateList.valueOf(Color.parseColor(colorClub))
        registerIncidenceIconBtn.setColorFilter(Color.parseColor(colorClub))
        registerIncidenceArrowIconBtn.setColorFilter(Color.parseColor(colorClub))

        // The list item has no upload flag, so the photo button stays hidden here until updateData
        // applies the detail response.
        val title: String? = selectedEquipment?.name
        val location: String? = selectedEquipment?.location
        val model: String? = selectedEquipment?.model
        val state: String? = selectedEquipment?.state
        val stateColor: String? = selectedEquipment?.stateColor
        val imageUrl: String? = selectedEquipment?.image

        updateHeaderCell(title, location, model, state, stateColor, imageUrl, false, getString(R.string.load_photo))

        parentLinearDetail.removeAllViews()
    }

    /**
     * Shared by the list-item draw and the detail draw. It sets the title, the photo button's
     * colour, visibility and label, a subtitle with bold labels, and the image. Null or empty
     * location, model and status are left out of the subtitle.
     */
    private fun updateHeaderCell(title: String?,
                                 location: String?,
                                 model: String?,
                                 status: String?,
                                 statusColor: String?,
                                 photoUrl: String?,
                                 hasPhotoBtn: Boolean,
                                 loadPhotoText: String?) {
        mainTitleItem.text = title
        loadPhotoBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        loadPhotoIconBtn.setColorFilter(Color.parseColor(colorClub))
        loadPhotoTextBtn.setTextColor(Color.parseColor(colorClub))

        if (hasPhotoBtn) {
            loadPhotoBtn.visibility = View.VISIBLE
        } else {
            loadPhotoBtn.visibility = View.GONE
        }

        loadPhotoTextBtn.text = loadPhotoText

        // Each label is found with indexOf and made bold over its own length. For example, with a
        // location label of length 9 appended first, the bold span covers 0 to 9.
        val builder = SpannableStringBuilder()
        if (!location.isNullOrEmpty()) {
            val locationTitle = getString(R.string.eim_location)
            builder.append(locationTitle).append(": ").append(location)
            val start = builder.indexOf(locationTitle)
            val end = start + locationTitle.length
            builder.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
        }

        if (!model.isNullOrEmpty()) {
            val modelTitle = getString(R.string.eim_model)
            builder.append("\n").append(modelTitle).append(": ").append(model)
            val start = builder.indexOf(modelTitle)
            val end = start + modelTitle.length
            builder.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
        }

        if (!status.isNullOrEmpty()) {
            val stateTitle = getString(R.string.eim_status)
            builder.append("\n").append(stateTitle).append(": ").append(status)
            val start = builder.indexOf(stateTitle)
            val end = start + stateTitle.length
            builder.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
            if (!statusColor.isNullOrEmpty()) {
                // The colour span covers the status value just appended at the end of the subtitle.
                val stateStart = builder.length - status.length
                val stateEnd = stateStart + status.length
                // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
                // statusColor must be a colour such as "#RRGGBB".
                val color = Color.parseColor(statusColor)
                builder.setSpan(ForegroundColorSpan(color), stateStart, stateEnd, 0)
            }
        }

        subTitleItem.text = builder

        // A null or empty URL shows the local thumbail_empty image; otherwise Picasso loads the
        // URL asynchronously into the view.
        if (photoUrl.isNullOrEmpty()) {
            imageItem.setImageResource(R.drawable.thumbail_empty)
        } else {
            Picasso.with(this)
                .load(photoUrl)
                .into(imageItem)
        }
    }

    /**
     * Builds a white card with a vertical list inside: a bold title, a plain description and one
     * line per extra entry, each added only when it is non-empty. It returns the card, ready to be
     * added to parentLinearDetail.
     */
    private fun createExtraView(titleStr: String?,
                                descriptionStr: String?,
                                listExtras: List<EquipmentInventoryMaintenanceAdditionalInformation>?): ViewGroup {
        val mainCardView = CardView(this)
        val cardViewLayoutParams = LinearLayout.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )
        // setMargins, setPadding and the radius take raw pixels, so these sizes vary with screen
        // density.
        cardViewLayoutParams.setMargins(16,16, 16, 16)
        mainCardView.layoutParams = cardViewLayoutParams
        mainCardView.radius = 20F
        mainCardView.cardElevation = 5F
        mainCardView.setCardBackgroundColor(getColor(R.color.white))

        val internalLinearLayout = LinearLayout(this)
        internalLinearLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            1F
        )
        internalLinearLayout.orientation = LinearLayout.VERTICAL
        internalLinearLayout.setPadding(20, 20, 20, 20)

        mainCardView.addView(internalLinearLayout)

        if (!titleStr.isNullOrEmpty()) {
            val titleView = TextView(this)
            titleView.layoutParams = LinearLayout.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            titleView.text = titleStr
            titleView.setTypeface(null, Typeface.BOLD)

            internalLinearLayout.addView(titleView)
        }

        if (!descriptionStr.isNullOrEmpty()) {
            val descriptionView = TextView(this)
            descriptionView.layoutParams = LinearLayout.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            descriptionView.text = descriptionStr

            internalLinearLayout.addView(descriptionView)
        }

        if (!listExtras.isNullOrEmpty()) {
            for (information in listExtras) {
                // An entry missing either its title or its value is skipped entirely.
                if (information.title.isNullOrEmpty() || information.value.isNullOrEmpty()) {
                    continue
                }
                val extraTextView = TextView(this)
                extraTextView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                )
                val sb = SpannableStringBuilder()
                val extraTitle = information.title.toString()
                val content = information.value.toString()
                sb.append("\n").append(extraTitle).append(": ").append(content)
                // Each line starts with "\n", so the title usually begins at index 1. For example,
                // a title "Brand" is bolded over 1 to 6 in "\nBrand: X".
                val start = sb.indexOf(extraTitle)
                val end = start + extraTitle.length
                sb.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
                extraTextView.text = sb

                internalLinearLayout.addView(extraTextView)
            }
        }

        return mainCardView
    }

    /**
     * Redraws the header and the cards from detailData; with a null detailData every field passed
     * on is null.
     */
    private fun updateData() {
        val title: String? = detailData?.name
        val location: String? = detailData?.location
        val model: String? = detailData?.model
        val state: String? = detailData?.state
        val stateColor: String? = detailData?.stateColor
        val imageUrl: String? = detailData?.image
        // Photo-button visibility comes from the server's allowUploadDetailPhoto flag through
        // Utils.checkShowServiceField. The label is built by Utils.getStringText from the default
        // load_photo text and the server's labelButtonUploadDetailPhoto.
        val hasPhotoBtn: Boolean = Utils.checkShowServiceField(detailData?.allowUploadDetailPhoto)
        val btnText: String = Utils.getStringText(getString(R.string.load_photo), detailData?.labelButtonUploadDetailPhoto)

        updateHeaderCell(title, location, model, state, stateColor, imageUrl, hasPhotoBtn, btnText)

        parentLinearDetail.removeAllViews()

        // The information card gets its entries from additionalInformation, while the features
        // card shows characteristics as its description; each card is added only when its source
        // is non-empty.
        if (!detailData?.additionalInformation.isNullOrEmpty()) {
            val titleInformation: String = getString(R.string.eim_equipment_information)

            val cardView = createExtraView(titleInformation,
                null, detailData?.additionalInformation)
            parentLinearDetail.addView(cardView)
        }

        if (!detailData?.characteristics.isNullOrEmpty()) {
            val titleFeatures: String = getString(R.string.eim_features)
            val cardView = createExtraView(titleFeatures,
                detailData?.characteristics, null)
            parentLinearDetail.addView(cardView)
        }
    }

    /**
     * Not private because the upload dialog also calls it, to refresh after a photo is sent. It
     * returns without doing anything if either id is missing.
     */
    fun getDataDetail() {
        val idCategory: String = categorySelected?.idCategory ?: return
        val idEquipment: String = selectedEquipment?.idEquipment ?: return

        showLoading(true)
        // The tab buttons stay disabled until the callback runs, so the user cannot switch tabs
        // mid-request.
        enableButtons(false)
        repository.getEmployeeEquipmentDetail(idCategory, idEquipment, object:
            ResultCallBack<KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse>> {
            override fun onResult(result: KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse>) {
                showLoading(false)
                enableButtons(true)

                if (result.success) {
                    val response = result.response
                    // A success with a null response keeps the previous detailData and draws
                    // nothing new.
                    if (response != null) {
                        detailData = response
                        updateData()
                    }
                } else {
                    // On failure the old detail is dropped and the screen redrawn empty before the
                    // server message, if any, is shown.
                    detailData = null
                    updateData()
                    result.message?.let { message ->
                        showDialogResponse(message)
                    }
                }
            }

        })
    }

    /**
     * Shows the no-content message when the list is empty and the recycler otherwise, then
     * refreshes the adapter.
     */
    private fun updateUI() {
        noContentMessage.visibility = if (listHistory.isNullOrEmpty()) View.VISIBLE else View.GONE
        recyclerHistory.visibility = if (listHistory.isNullOrEmpty()) View.GONE else View.VISIBLE

        adapterHistory?.notifyDataSetChanged()
    }

    /**
     * Resets the search: it empties the box and the list, hides the keyboard and reloads the
     * unfiltered history.
     */
    private fun clearData() {
        searchText.text?.clear()
        listHistory.clear()
        adapterHistory?.notifyDataSetChanged()

        hideKeyboard()
        filter("")
        // This must come last, because clearing the text fires the TextWatcher, which shows the
        // close icons again.
        showCloseIcons(false)
    }

    /**
     * The close icon and search button are shown together, and the search icon only when both are
     * hidden.
     */
    private fun showCloseIcons(show: Boolean) {
        closeIcon.visibility = if (show) View.VISIBLE else View.GONE
        searchIcon.visibility = if (show) View.GONE else View.VISIBLE
        searchBtn.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0)
    }

    /**
     * An empty box shows a toast and sends no request; otherwise the typed text is sent as the
     * server-side filter.
     */
    private fun searchList() {
        val filter = searchText.text
        if (filter.isNullOrEmpty()) {
            val alertMessage = getString(R.string.empty_field)
            showMessageToastLong(this, alertMessage)
            return
        }
        filter(filter.toString())
        showCloseIcons(true)
    }

    /**
     * Binds the adapter to listHistory once. Tapping an entry stores it in the shared context as
     * selectedHistory before the history-detail screen opens.
     */
    private fun setListAdapter() {
        listHistory.clear()
        adapterHistory = EIMHistoryAdapter(colorClub, listHistory, object : EIMHistoryAdapter.EIMHistoryListener {
            override fun onClickItem(item: EquipmentInventoryMaintenanceHistoryResponse) {
                moduleContext?.selectedHistory = item
                val intent = Intent(this@EquipmentInventoryMaintenanceEmployeeEquipmentDetailActivity, EquipmentInventoryMaintenanceEmployeeHistoryDetailActivity::class.java)
                startActivity(intent)
            }

        })
        recyclerHistory.adapter = adapterHistory
    }

    /**
     * Fetches history for the current equipment, filtered by the given text; an empty string
     * fetches everything. Unlike getDataDetail, it leaves the tab buttons enabled while loading.
     */
    private fun filter(filter: String) {
        val idCategory: String = categorySelected?.idCategory ?: return
        val idEquipment: String = selectedEquipment?.idEquipment ?: return

        showLoading(true)
        repository.getEmployeeHistoryMaintenance(idCategory, idEquipment, filter, null, object:
            ResultCallBack<KTServerResponse<List<EquipmentInventoryMaintenanceHistoryResponse>>> {
            override fun onResult(result: KTServerResponse<List<EquipmentInventoryMaintenanceHistoryResponse>>) {
                showLoading(false)
                // The list is emptied before the result is checked. A success with a null response
                // leaves it empty and refreshes the list views.
                listHistory.clear()

                if (result.success) {
                    result.response?.let { res ->
                        listHistory.clear()
                        listHistory.addAll(res)
                        updateUI()
                    } ?: updateUI()
                } else {
                    listHistory.clear()
                    updateUI()
                    result.message?.let { message ->
                        showDialogResponse(message)
                    }
                }
            }

        })
    }

    /**
     * Uploads the chosen photo for the current equipment, and returns without a request if either
     * id or the image is missing.
     */
    private fun setImageToServer() {
        val idCategory: String = categorySelected?.idCategory ?: return
        val idEquipment: String = selectedEquipment?.idEquipment ?: return
        val image = choosenImagePhoto ?: return

        showLoading(true)
        repository.setEmployeeDetailImageEquipment(idCategory, idEquipment, image, object:
            ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(result: KTServerResponse<Any>) {
                showLoading(false)

                if (result.success) {
                    // A null server message is shown as an empty dialog text.
                    val message = result.message ?: ""
                    showMessageOneButton(message, R.string.dialog_ok, object:
                        AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            // Pressing OK fetches the detail again so the header shows the new
                            // photo.
                            getDataDetail()
                        }

                        override fun doButtonNegative() {

                        }

                    }, false)
                } else {
                    showDialogResponse(result.message)
                }
            }

        })
    }

    /**
     * Called with a taken photo; it ignores the call unless paramPhotoRequested equals
     * paramPhotoForm, the code this screen passes to takePictureNew, and the photo is non-null.
     * The photo is then stored and uploaded at once.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (paramPhotoRequested != paramPhotoForm || cameraPhoto == null) {
            return
        }
        choosenImagePhoto = cameraPhoto
        setImageToServer()
    }
}
