/*
 * Searches members by a filter text on a background thread and lists them by name and house
 * number; tapping a row shows that member's details in a dialog. The rows and partners are
 * replaced together on the UI thread, so a row position always indexes the member it shows.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import java.util.concurrent.Executors

/**
 * Public services (module 261): searches the members (by name or property) that public services
 * are registered for, and shows the one picked.
 */
class PublicServicesMainFragment : KTBaseFragment() {

    lateinit var parentLayout: ViewGroup
    lateinit var mServiceProgressView: ProgressBar
    lateinit var listView: ListView
    lateinit var filterText: EditText
    lateinit var searchButton: Button

    /**
     * Members of the last search in list order; reset to empty when a search fails.
     */
    private var partners: List<ClubMember> = emptyList()
    /**
     * One worker thread, so searches started one after another run in order.
     */
    private val backgroundExecutor = Executors.newSingleThreadExecutor()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_club_content_list, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        listView = view.findViewById(R.id.listView)
        filterText = view.findViewById(R.id.filterText)
        searchButton = view.findViewById(R.id.searchButton)
        view.findViewById<View>(R.id.parentSearch).visibility = View.VISIBLE
        searchButton.setOnClickListener { search(filterText.text.toString()) }
        listView.setOnItemClickListener { _, _, position, _ ->
            partners.getOrNull(position)?.let { partner ->
                showDialogResponse(listOfNotNull(partner.memberName, partner.number, partner.houseNumber, partner.cellphone).joinToString("\n"))
            }
        }
        init()
        return view
    }

    fun init() {
        setParentViews(parentLayout)
        setMProgressView(mServiceProgressView)
        setupClubInfo()
    }

    private fun search(tag: String) {
        // Member info is read on the UI thread before the work is queued; without it the member
        // and club ids are sent as empty strings.
        val member = mContext?.getMemberInfo(null)
        showLoading(true)
        backgroundExecutor.execute {
            try {
                val result = ClubServiceClientRetrofit(activity).getClubMembersFilter(tag, member?.idMember ?: "", "",
                    member?.idClub ?: "", "", "", ClubServicesConstants.SERVER_GET_PUBLIC_SERVICES_SEARCH_PARTNER_LIST)
                val found = result ?: emptyList()
                // activity is null once the fragment is detached, and then no UI update is made.
                activity?.runOnUiThread {
                    partners = found
                    listView.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1,
                        partners.map { listOfNotNull(it.memberName, it.houseNumber).joinToString(" - ") })
                }
            } catch (e: ClubServiceClientRetrofit.ServerDataException) {
                activity?.runOnUiThread { partners = emptyList(); listView.adapter = null; showDialogResponse(e.message ?: "") }
            } catch (e: Exception) {
                activity?.runOnUiThread { partners = emptyList(); listView.adapter = null; showDialogResponse(getString(R.string.conection_error)) }
            }
            // Posted after the result, so loading hides once the list or the error dialog is set.
            activity?.runOnUiThread { showLoading(false) }
        }
    }

    override fun onDestroy() {
        // Stops new searches from being queued; a search already queued still runs.
        backgroundExecutor.shutdown()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance() = PublicServicesMainFragment()
    }
}
