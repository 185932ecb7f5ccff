/*
 * Shows a searchable list of candidates loaded through CandidatesRepository and opens a detail
 * screen for the one the user taps. onCreateView binds the views and wires the search card, the
 * keyboard Done action and the close icon. It then runs clearData, setListAdapter and init in that
 * order, so the adapter exists before any list reply arrives. filteredList is shared with the
 * adapter: filter refills it in place from each server reply, and updateUI switches between the
 * list and the no-data text. A tapped item's detail is stored in the module context before the
 * detail activity starts, and an OK result from that activity resets the search.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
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
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.activities.CandidatesDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.adapters.CandidatesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidateDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidateResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidatesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidatesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.repositories.CandidatesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import kotlin.jvm.JvmStatic

class CandidatesMainFragment : KTBaseFragment() {

  private lateinit var mServiceProgressView: ProgressBar
  private lateinit var parentLayout: ViewGroup

  private lateinit var recyclerList: RecyclerView
  private lateinit var searchText: EditText
  private lateinit var searchIcon: ImageView
  private lateinit var closeIcon: ImageView
  private lateinit var noData: TextView
  private lateinit var cardSearchBtn: CardView
  private lateinit var headerSearchText: TextView

  private var responseStr: String? = null
  private var configuration: CandidatesConfiguration? = null

  private var adapterCandidates: CandidatesAdapter? = null
  /**
   * The adapter gets this same list instance, so it must only be changed in place with clear and
   * addAll; assigning a new list would leave the adapter showing the old one.
   */
  private val filteredList: MutableList<CandidateResponse> = mutableListOf()

  private lateinit var repository: CandidatesRepository
  private var moduleContext: CandidatesModuleContext? = null

  private var mMember: ClubMember? = null
  /**
   * Request code for the detail activity, matched again in onActivityResult.
   */
  val SHOW_DETAIL_CANDIDATE_CODE: Int = 2511

    /**
     * Must run after every lateinit view has been bound in onCreateView, because it passes
     * parentLayout and the progress bar to the base class and tints the search card.
     */
    private fun init() {
        setParentViews(view = parentLayout)
        setParentClubLayout(layout = parentLayout)
        setLoading(loader = mServiceProgressView)
        setupClubInfo()

        mMember = mContext?.getMemberInfo(null)

        repository = CandidatesRepository(MiClubService.create(activity),
                ClubApplication.getAndContext())

        moduleContext = CandidatesModuleContext.getInstance()
        // colorClub must be a string that Color.parseColor accepts, such as "#RRGGBB".
        cardSearchBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        // setupConfig runs when the configuration reply arrives, whether it succeeded or not.
        // filter("") starts the unfiltered list request at the same time, so the two replies may
        // arrive in either order.
        getConfiguration { setupConfig() }
        filter("")
    }

  companion object {
      @JvmStatic
      fun newInstance() = CandidatesMainFragment().apply {
          arguments = Bundle().apply { }
      }
  }

  private fun clearData() {
    // Clearing the text fires onTextChanged, which shows the close icon. The showCloseIcons(false)
    // call at the end must stay last so the search icon ends up visible.
    searchText.text?.clear()
    filteredList.clear()
    // Passing false hides both the list and the no-data text without notifying the adapter, which
    // is harmless because the list is hidden.
    updateUI(fromSearch = false)
    hideKeyboard()
    showCloseIcons(show = false)
  }

  private fun setListAdapter() {
    // Empties the shared list first, so the new adapter starts with no rows until a filter reply
    // fills it.
    filteredList.clear()
    adapterCandidates =
            CandidatesAdapter(listItems = filteredList, colorClub = colorClub, listener = object : CandidatesAdapter.OnCandidatesListener {
                override fun onClickItem(item: CandidateResponse) {
                    moduleContext?.setSelectedCandidate(item)
                    // A candidate with a null candidateId is still stored as selected, but no
                    // detail is requested and no screen opens.
                    item.candidateId?.let { id -> getDetailData(idCandidate = id) {
                        // Runs only from getDetailData's callback, so the detail activity can rely
                        // on the module context already holding the selected candidate detail.
                        startActivityForResult(Intent(activity, CandidatesDetailActivity::class.java), SHOW_DETAIL_CANDIDATE_CODE)
                    } }
                }
            })
      recyclerList.adapter = adapterCandidates
  }

  private fun searchList() {
    val text = searchText.text

      // A blank field shows a toast and sends no request. The full list is reloaded only through
      // the close icon or a returned detail screen.
      if (text == null || text.isEmpty()) {
          showMessageToastLong(getString(R.string.empty_field))
          return
      }

      filter(filterStr = text.toString())
      showCloseIcons(show = true)
  }

  /**
   * With fromSearch true, exactly one view is shown: zero results make noData visible and hide the
   * list, and three results do the reverse. With false, both views are hidden.
   */
  private fun updateUI(fromSearch: Boolean) {
      if (fromSearch) {
          noData.visibility = if (filteredList.isNotEmpty()) View.GONE else View.VISIBLE
          recyclerList.visibility = if (filteredList.isNotEmpty()) View.VISIBLE else View.GONE
          adapterCandidates?.notifyDataSetChanged()
      } else {
          noData.visibility = View.GONE
          recyclerList.visibility = View.GONE
      }
  }

  private fun showCloseIcons(show: Boolean) {
    closeIcon.visibility = if (show) View.VISIBLE else View.GONE
    searchIcon.visibility = if (show) View.GONE else View.VISIBLE
  }

  private fun hideKeyboard() {
      val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.hideSoftInputFromWindow(searchText.windowToken, 0)
  }

    /**
     * The callback is invoked after every reply, success or failure. That lets callers update the
     * UI even when no configuration was received.
     */
    private fun getConfiguration(callback: () -> Unit) {
        showLoading(load = true)
        repository.getConfiguration(object : ResultCallBack<KTServerResponse<CandidatesConfiguration>> {
            override fun onResult(value: KTServerResponse<CandidatesConfiguration>) {
                showLoading(load = false)
                if (value.success) {
                    // A successful reply with a null response leaves configuration and the module
                    // context unchanged.
                    value.response?.let { data ->
                        configuration = data
                        moduleContext?.setConfiguration(data)
                    }
                } else {
                    value.message?.let { msg -> showDialogResponse(messageString = msg) }
                }
                callback()
            }
        })
    }

    internal fun setupConfig() {
        // configuration is still null if the request failed or returned nothing, so a null
        // headerSearch is passed alongside the default resource string.
        headerSearchText.text = Utils.getStringText(getString(R.string.search_by_profession), configuration?.headerSearch)
    }

    /**
     * Each call replaces the whole list with the server's result for filterStr; an empty string
     * requests the unfiltered list.
     */
    private fun filter(filterStr: String) {
        showLoading(load = true)
        repository.getCandidatesList(filterStr,
                object : ResultCallBack<KTServerResponse<List<CandidateResponse>>> {
                    override fun onResult(value: KTServerResponse<List<CandidateResponse>>) {
                        showLoading(load = false)

                        if (value.success) {
                            // A successful reply with a null response leaves the list and the
                            // visibility as they were.
                            value.response?.let { data ->
                                filteredList.clear()
                                filteredList.addAll(data)
                                updateUI(fromSearch = true)
                            }
                        } else {
                            // On failure, the old results are dropped and the no-data text is
                            // shown before the error dialog.
                            filteredList.clear()
                            updateUI(fromSearch = true)
                            value.message?.let { msg -> showDialogResponse(messageString = msg) }
                        }
                    }
                })
    }

    /**
     * The callback is invoked only when the reply succeeded, has a response and carries a
     * non-empty candidateId.
     */
    private fun getDetailData(idCandidate: String, callback: () -> Unit) {
        showLoading(load = true)
        repository.getCandidateDetail(idCandidate,
                object : ResultCallBack<KTServerResponse<CandidateDetailResponse>> {
                    override fun onResult(value: KTServerResponse<CandidateDetailResponse>) {
                        showLoading(load = false)

                        if (value.success) {
                            value.response?.let { data ->
                                if (TextUtils.isEmpty(data.candidateId)) {
                                    showDialogResponse(getString(R.string.no_information_found))
                                    // This return leaves onResult itself, because let is inline,
                                    // so neither the detail is stored nor the callback run.
                                    return
                                }
                                moduleContext?.setSelectedCandidateDetail(data)
                                callback()
                            }
                        } else {
                            value.message?.let { msg -> showDialogResponse(messageString = msg) }
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the detail screen resets the search and reloads the full list. A
        // cancelled return keeps the current results.
        if (requestCode == SHOW_DETAIL_CANDIDATE_CODE && resultCode == Activity.RESULT_OK) {
            clearData()
            filter("")
            showCloseIcons(show = false)
        }
    }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View {
    val view: View = inflater.inflate(R.layout.fragment_candidates_main, container, false)
      parentLayout = view.findViewById(R.id.parentLayout) as ViewGroup
      mServiceProgressView = view.findViewById(R.id.mServiceProgressView) as ProgressBar
      parentLayout = view.findViewById(R.id.parentLayout) as ViewGroup

      recyclerList = view.findViewById(R.id.recyclerList) as RecyclerView
      searchText = view.findViewById(R.id.filterText) as EditText
      searchIcon = view.findViewById(R.id.searchIcon) as ImageView
      closeIcon = view.findViewById(R.id.closeIcon) as ImageView
      noData = view.findViewById(R.id.noDataFoundText) as TextView
      cardSearchBtn = view.findViewById(R.id.cardSearchBtn) as CardView
      headerSearchText = view.findViewById(R.id.headerSearchText) as TextView

      // The search runs before the keyboard is hidden; an empty field still hides the keyboard
      // after the toast.
      cardSearchBtn.setOnClickListener {
          searchList()
          hideKeyboard()
          return@setOnClickListener
      }

    searchText.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable) {
      }

      override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
      }

      // Any edit, including deleting the last character, switches to the close icon.
      override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
          showCloseIcons(show = true)
      }
    })

    // Only the Done action is consumed. Returning false for other actions leaves them to the
    // default handling.
    searchText.setOnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                searchList()
                hideKeyboard()
                true
            }
            else -> false
        }
    }

      // Resets the field, the list and the icons, then requests the unfiltered list.
      closeIcon.setOnClickListener {
          clearData()
          filter("")
      }

    // setListAdapter must come before init, because init's filter("") reply writes into the list
    // the adapter shows.
    clearData()
    setListAdapter()
    init()

    return view
  }
}
