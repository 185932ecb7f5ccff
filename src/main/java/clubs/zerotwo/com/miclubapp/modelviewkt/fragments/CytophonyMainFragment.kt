/*
 * Shows a searchable directory of contacts from CytophonyRepository, grouped into letter sections
 * and filtered by free text, a tower picked from a dialog and an apartment string. onCreateView
 * binds the views and listeners, then init builds the repository, asks for the configuration and
 * runs filter at once for the first results. filter sends the current searchStrFilter,
 * selectedTower and aptStrFilter to the server, and its callback replaces listDirectoryResponse.
 * setListData then regroups those rows into the shared list and attaches a new adapter. Tapping a
 * contact passes the item to the detail screen through the shared CytophonyModuleContext instance.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.KTSideSelector
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.activities.CytophonyContactDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.adapters.CDirectoryAlphabeticalAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi.CytophonyConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi.CytophonyDirectoryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi.CytophonyModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi.CytophonyTower
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi.DirectorySectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.repositories.CytophonyRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.text.Normalizer
import java.util.TreeMap

import kotlin.jvm.JvmStatic

/**
 * Filter state lives in fields that the text watchers, dialog and buttons update; each server
 * request reads those fields at the moment filter runs.
 */
class CytophonyMainFragment : KTBaseFragment() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var recyclerList: RecyclerView
    private lateinit var searchIcon: ImageView
    private lateinit var noData: TextView
    private lateinit var sideSelector: KTSideSelector
    private lateinit var closeIcon: ImageView
    private lateinit var linearTower: LinearLayout
    private lateinit var headerTowerText: TextView
    private lateinit var towerButton: CardView
    private lateinit var towerButtonText: TextView
    private lateinit var linearApt: LinearLayout
    private lateinit var headerAptText: TextView
    private lateinit var aptText: EditText
    private lateinit var cardSearchBtn: CardView
    private lateinit var headerSearchText: TextView
    private lateinit var clearBtn: CardView
    private lateinit var clearBtnText: TextView
    private lateinit var searchText: EditText

    private var adapterDirectory: CDirectoryAlphabeticalAdapter? = null
    /**
     * Raw rows from the last successful directory request; cleared on failure so setListData never
     * regroups stale rows.
     */
    private val listDirectoryResponse = mutableListOf<CytophonyDirectoryResponse>()
    /**
     * Flat list of section headers and contact rows; the same instance is passed to every adapter
     * built in setListAdapter, so it is refilled in place rather than replaced.
     */
    private var list: MutableList<Sectionable> = mutableListOf()
    /**
     * Initial letter to contacts; a TreeMap so sections come out in String order, where every
     * uppercase initial sorts before any lowercase one ("Z" before "a").
     */
    private var mSectionsListFilter: MutableMap<String, MutableList<DirectorySectionable>>? = null
    /**
     * Null after a clear, otherwise whatever the text watcher last saw; the repository receives it
     * as is.
     */
    private var searchStrFilter: String? = null
    private var aptStrFilter: String? = null
    private var mMember: ClubMember? = null

    private lateinit var repository: CytophonyRepository
    private var configuration: CytophonyConfiguration? = null
    private var moduleContext: CytophonyModuleContext? = null
    private var selectedTower: CytophonyTower? = null
    /**
     * Index into the list of towers that have names, not into towersList itself; it preselects the
     * dialog item and resets to 0 on clear.
     */
    private var currentPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cytophony_main, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        recyclerList = view.findViewById(R.id.recyclerList)
        noData = view.findViewById(R.id.noDataFoundText)
        sideSelector = view.findViewById(R.id.sideSelector)
        searchText = view.findViewById(R.id.filterText)
        searchIcon = view.findViewById(R.id.searchIcon)
        closeIcon = view.findViewById(R.id.closeIcon)
        linearTower = view.findViewById(R.id.linearTower)
        headerTowerText = view.findViewById(R.id.headerTowerText)
        towerButton = view.findViewById(R.id.towerButton)
        towerButtonText = view.findViewById(R.id.towerButtonText)
        linearApt = view.findViewById(R.id.linearApt)
        headerAptText = view.findViewById(R.id.headerAptText)
        aptText = view.findViewById(R.id.aptText)
        cardSearchBtn = view.findViewById(R.id.cardSearchBtn)
        headerSearchText = view.findViewById(R.id.headerSearchText)
        clearBtn = view.findViewById(R.id.clearBtn)
        clearBtnText = view.findViewById(R.id.clearBtnText)

        // Keeps searchStrFilter in step with every keystroke, so validateData and the IME action
        // see the current text without reading the view.
        searchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Swaps the search icon for the close icon once there is text, and back when it is
                // empty.
                showCloseIcons(s!!.isNotEmpty())
                searchStrFilter = s.toString()

            }
        })
        aptText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                aptStrFilter = s.toString()
            }
        })
        // The keyboard Done action filters right away without validateData, unlike the search
        // button.
        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                filter()
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        closeIcon.setOnClickListener {
            // Clearing fires the watcher, which sets an empty string; the next line then turns it
            // into null.
            searchText.text.clear()
            searchStrFilter = null
            showCloseIcons(false)
            filter()
        }
        cardSearchBtn.setOnClickListener {
            hideKeyboard()
            // validateData reads the fields the watchers keep updated; the fields are copied again
            // from the views only after it passes.
            if (validateData()) {
                searchStrFilter = searchText.text.toString()
                aptStrFilter = aptText.text.toString()
                filter()
            }
        }
        // Resets every filter, including the dialog position, refreshes the tower label, then
        // reloads the list with no filters.
        clearBtn.setOnClickListener {
            searchText.text.clear()
            searchStrFilter = null
            aptText.text.clear()
            aptStrFilter = null
            selectedTower = null
            currentPosition = 0
            updateData()
            filter()
        }
        towerButton.setOnClickListener {
            configuration?.let { config ->
                config.towersList?.let { towers ->
                    if (towers.isNotEmpty()) {
                        // Only towers with a name are offered, so the dialog indexes can be
                        // shorter than towersList.
                        val list = mutableListOf<String>()
                        towers.map {
                            it.name?.let { name -> list.add(name) }
                        }
                        showListChoiceDialog(list.toTypedArray(),
                                currentPosition,
                                getString(R.string.cyto_tower),
                                object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                                    override fun onChoicesSelected(choiceSelected: String?, position: Int) {
                                        currentPosition = position
                                        // Filtering the same way as the names list keeps the
                                        // indexes aligned: with towers [A, null-name, C], picking
                                        // "C" (position 1) gives C, not the unnamed tower.
                                        selectedTower = towers.filter { it.name != null }[position]
                                        updateData()
                                    }

                                    override fun onCancel() {}
                                })
                    }
                }
            }
        }

        // An adapter is bound to the empty list before any data arrives, so the RecyclerView and
        // side selector start wired.
        setListAdapter()
        updateData()
        showCloseIcons(false)
        init()
        return view
    }

    private fun hideKeyboard() {
        val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchText.windowToken, 0)
    }

    private fun showContent(set: Boolean) {
        recyclerList.visibility = if (set) View.VISIBLE else View.GONE
        sideSelector.visibility = if (set) View.VISIBLE else View.GONE
        noData.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun showCloseIcons(set: Boolean) {
        closeIcon.visibility = if (set) View.VISIBLE else View.GONE
        searchIcon.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Rebuilds the tower button label from the selected tower's name; that name is null after a
     * clear.
     */
    internal fun updateData() {
        towerButtonText.text = Utils.getStringText(getString(R.string.cyto_tower), selectedTower?.name)
    }

    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()
        mMember = mContext?.getMemberInfo(null)
        // The repository is built here, after the views exist; filter and getConfiguration depend
        // on it being initialised.
        repository = CytophonyRepository(MiClubService.create(activity),
                ClubApplication.getAndContext())
        moduleContext = CytophonyModuleContext.instance
        // Color.parseColor throws IllegalArgumentException unless colorClub is a colour string it
        // accepts, such as "#RRGGBB".
        cardSearchBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        clearBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        clearBtnText.setTextColor(Color.parseColor(colorClub))

        // The configuration request is asynchronous; setupConfig runs only in its callback.
        getConfiguration(init@{
            setupConfig()
        })
        // Called right after the configuration request, not inside its callback, so the first
        // directory request does not wait for the configuration.
        filter()
    }

    private fun getConfiguration(callback: () -> Unit) {
        showLoading(true)
        repository.getConfiguration(object : ResultCallBack<KTServerResponse<CytophonyConfiguration>> {
            override fun onResult(value: KTServerResponse<CytophonyConfiguration>) {
                showLoading(false)
                // A failed or empty response leaves configuration as it was, which is null on
                // first load.
                if (value.success) {
                    value.response?.let { config ->
                        moduleContext?.configuration = config
                        configuration = config
                    }
                } else {
                    value.message?.let { message ->
                        showDialogResponse(message)
                    }
                }
                // Runs on success and on failure alike, so setupConfig must cope with a null
                // configuration.
                callback.invoke()
            }
        })
    }

    internal fun setupConfig() {
        headerSearchText.text = Utils.getStringText(getString(R.string.cyto_search_header), configuration?.headerSearch)
        headerTowerText.text = getString(R.string.cyto_tower)
        headerAptText.text = getString(R.string.cyto_apt)

        // A true result from checkShowServiceField hides the row; the same rule applies to the
        // apartment row below.
        linearTower.visibility = if (Utils.checkShowServiceField(configuration?.hideTowerBtn)) View.GONE else View.VISIBLE
        linearApt.visibility = if (Utils.checkShowServiceField(configuration?.hideAptBtn)) View.GONE else View.VISIBLE
    }

    private fun setListAdapter() {
        adapterDirectory = CDirectoryAlphabeticalAdapter(list, colorClub,
                object : CDirectoryAlphabeticalAdapter.CDirectoryAplphabeticalListener {
                    override fun onClickItem(item: DirectorySectionable) {
                        // The chosen contact is stored in the shared module context, not in intent
                        // extras, before the detail activity starts.
                        moduleContext?.selectedContact = item

                        val intent = Intent(activity, CytophonyContactDetailActivity::class.java)
                        startActivity(intent)
                    }

                    override fun onClickImageCall(item: DirectorySectionable) {
                        // A null or empty phone does nothing, so callPhone only gets a non-empty
                        // number.
                        item.phone?.let { phone ->
                            if (phone.isNotEmpty()) {
                                callPhone(item.phone)
                            }
                        }
                    }
                })
        recyclerList.adapter = adapterDirectory
        // The side selector is bound again each time, because every call replaces the adapter on
        // recyclerList.
        sideSelector.setRecyclerView(recyclerList)
    }

    private fun filter() {
        // Each call starts a new request; the loading view is hidden in the callback whatever the
        // outcome.
        showLoading(true)
        repository.getDirectoryList(searchStrFilter, selectedTower, aptStrFilter,
                object : ResultCallBack<KTServerResponse<List<CytophonyDirectoryResponse>>> {
                    override fun onResult(value: KTServerResponse<List<CytophonyDirectoryResponse>>) {
                        showLoading(false)
                        if (value.success) {
                            // A successful response with a null body changes neither the list nor
                            // the content visibility.
                            value.response?.let {
                                showContent(it.isNotEmpty())
                                listDirectoryResponse.clear()
                                listDirectoryResponse.addAll(it)
                                setListData()
                            }
                        } else {
                            // On failure only the raw rows are cleared; the displayed list is
                            // hidden, not rebuilt.
                            listDirectoryResponse.clear()
                            showContent(false)
                            value.message?.let { message ->
                                showDialogResponse(message)
                            }
                        }
                    }
                })
    }

    private fun setListData() {
        this.list.clear()

        // The map is only rebuilt when there are rows. Names that are null or empty are skipped,
        // so they never get a section.
        if (listDirectoryResponse.isNotEmpty()) {
            mSectionsListFilter = TreeMap()
            listDirectoryResponse.map { response ->
                if (response.name?.isNotEmpty() == true) {
                    // The key is the accent-stripped first character, so "Álvaro" and "Ana" share
                    // key "A". Case is kept, so "ana" gets its own key "a".
                    val letter = removeAccents(response.name.first().toString())
                    if (mSectionsListFilter?.containsKey(letter) == true) {
                        mSectionsListFilter?.get(letter)?.add(response.convertToSectionable())
                    } else {
                        val list = mutableListOf<DirectorySectionable>()
                        list.add(response.convertToSectionable())
                        mSectionsListFilter?.put(letter, list)
                    }
                }
            }
        }

        mSectionsListFilter?.let {
            if (it.keys.size > 0) {
                it.keys.map { key ->
                    val list = it[key]
                    if (list != null && list.size > 0) {

                        // The header shows the first entry's raw initial, not the stripped key. If
                        // "Álvaro" arrived before "Ana", the "A" section would be headed "Á".
                        val text = list[0].name?.first().toString()
                        var header: GenericHeader? = null

                        if (text.isNotEmpty()) {
                            header = GenericHeader(text, "", true)
                        }
                        header?.let {
                            this.list.add(it)
                        }
                        // Rows are appended in server order within each section; only the sections
                        // are sorted.
                        this.list.addAll(list)
                    }
                }
            }
        }
        // A new adapter is built over the refilled list instead of notifying the existing one.
        setListAdapter()
    }

    private fun removeAccents(text: String): String {
        // NFD splits "É" into "E" plus a combining acute accent, and the regex then removes the
        // mark, leaving "E".
        val nfdNormalizedString = Normalizer.normalize(text, Normalizer.Form.NFD)
        val pattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
        return pattern.replace(nfdNormalizedString, "")
    }

    private fun validateData(): Boolean {
        // Both flags come from the same headerSearch value through checkShowServiceField.
        val aptVisibility = Utils.checkShowServiceField(configuration?.headerSearch)
        val searchTxtVisibility = Utils.checkShowServiceField(configuration?.headerSearch)
        // When the check is true, the search text alone must be non-empty.
        if (aptVisibility && searchTxtVisibility) {
            if (searchStrFilter.isNullOrEmpty()) {
                showDialogResponse(getString(R.string.empty_field))
                return false
            }
        } else if (!aptVisibility && !searchTxtVisibility) {
            // When the check is false, any one of search text, tower or apartment is enough to
            // pass.
            if (searchStrFilter.isNullOrEmpty() && selectedTower == null && aptStrFilter.isNullOrEmpty()) {
                showDialogResponse(getString(R.string.empty_field))
                return false
            }
        }
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(): CytophonyMainFragment {
            // Arguments are set to an empty Bundle; the fragment reads nothing from them.
            return CytophonyMainFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
