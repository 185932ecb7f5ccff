/*
 * Shows the horses returned by BarnRepository, filtered by the text in a search field, and opens a
 * detail screen for the tapped horse. The search button, the clear icon and the keyboard's search
 * or done action all trigger the same reload. On creation the configuration is requested first,
 * and the first horse request runs only after that reply arrives, whether it succeeded or not. One
 * mutable list is shared with the adapter and is cleared and refilled on each reply. The shared
 * BarnPartnerModuleContext receives the configuration and the tapped horse before the detail
 * activity starts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.partner.BarnPartnerHorseDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.adapters.BarnPartnerHorseAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Barn module for partners (258): the partner's horses, searched by name, each opening its
 * detail. The configuration and the horse picked are kept in BarnPartnerModuleContext for the
 * detail, services and activities screens.
 */
class BarnPartnerMainFragment : KTBaseFragment() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var filterText: EditText
    private lateinit var headerSearch: TextView
    private lateinit var searchBtn: CardView
    private lateinit var searchBtnText: TextView
    private lateinit var recyclerHorses: RecyclerView
    private lateinit var textNotFound: TextView

    private var repository: BarnRepository? = null
    private var moduleContext: BarnPartnerModuleContext? = null
    /**
     * The adapter holds this same list by reference, so getHorses changes it in place and then
     * notifies the adapter instead of handing over a new list.
     */
    private val horses: MutableList<BarnHorse> = ArrayList()
    private var adapter: BarnPartnerHorseAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(): BarnPartnerMainFragment = BarnPartnerMainFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_barn_partner_main, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        filterText = view.findViewById(R.id.filterText)
        headerSearch = view.findViewById(R.id.headerSearch)
        searchBtn = view.findViewById(R.id.searchBtn)
        searchBtnText = view.findViewById(R.id.searchBtnText)
        recyclerHorses = view.findViewById(R.id.recyclerPartnerHorses)
        textNotFound = view.findViewById(R.id.text_not_found)
        // These base-class fields, used by showLoading and the club styling, are assigned before
        // setupClubInfo is called.
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        parentViews = recyclerHorses
        parentClubLayout = parentLayout
        setupClubInfo()

        repository = BarnRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        moduleContext = BarnPartnerModuleContext.getInstance()

        searchBtnText.text = getString(R.string.search)
        // If parseColor rejects the club colour, the exception is swallowed and the button keeps
        // the tint from its layout.
        try {
            searchBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        } catch (e: Exception) {
        }
        searchBtn.setOnClickListener { getHorses() }
        // The clear icon empties the field and reloads, so the next request is sent with an empty
        // filter string.
        view.findViewById<View>(R.id.closeIcon).setOnClickListener {
            filterText.setText("")
            getHorses()
        }
        // Returning false leaves the event unconsumed, so the keyboard's default handling for the
        // action still runs after the search starts.
        filterText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) getHorses()
            false
        }

        adapter = BarnPartnerHorseAdapter(horses, colorClub, object : BarnPartnerHorseAdapter.OnBarnPartnerHorseListener {
            override fun seeDetailHorse(item: BarnHorse) {
                // The horse is stored before startActivity, so it is already in the module context
                // when the detail activity is created.
                moduleContext?.selectedHorse = item
                startActivity(Intent(activity, BarnPartnerHorseDetailActivity::class.java))
            }
        })
        recyclerHorses.adapter = adapter

        // Only the configuration is requested here; getHorses is chained from its callback, so the
        // header label is set before the first list appears.
        getConfiguration()
        return view
    }

    private fun getConfiguration() {
        showLoading(true)
        repository?.getBarnPartnerConfiguration(object : ResultCallBack<KTServerResponse<BarnPartnerConfiguration>> {
            override fun onResult(value: KTServerResponse<BarnPartnerConfiguration>) {
                showLoading(false)
                if (value.success) {
                    moduleContext?.configuration = value.response
                    headerSearch.text = Utils.getStringText(getString(R.string.golfsp_search_horse), value.response?.labelSearchBarn)
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                // The call sits outside the success branch, so a failed configuration reply still
                // loads the horse list.
                getHorses()
            }
        })
    }

    private fun getHorses() {
        showLoading(true)
        // The filter text is read when the request is made, so a second tap while one request is
        // pending sends another request, and whichever reply arrives last decides the list.
        repository?.getListHorses(filterText.text.toString(), null, object : ResultCallBack<KTServerResponse<List<BarnHorse>>> {
            override fun onResult(value: KTServerResponse<List<BarnHorse>>) {
                showLoading(false)
                // The list is cleared before the success check, so a failed request empties it and
                // shows the not-found text instead of keeping the previous results.
                horses.clear()
                if (value.success) {
                    value.response?.let { horses.addAll(it) }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                adapter?.notifyDataSetChanged()
                // The not-found text follows the list size after each reply; for example, zero
                // horses shows it and three hides it.
                textNotFound.visibility = if (horses.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }
}
