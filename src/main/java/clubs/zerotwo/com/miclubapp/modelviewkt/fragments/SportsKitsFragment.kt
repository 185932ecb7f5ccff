/*
 * Searches the kits of the chosen race by the document the user types, and searches again after a
 * kit is delivered. Start-up runs three requests in a fixed chain: configuration (header text),
 * then races, which picks the first race when none is chosen yet, then kits. The search button, a
 * race choice and a RESULT_OK from the delivery screen each rerun getKits with the current race id
 * and the trimmed document. KitsAdapter reads the kits field itself, so every change to that list
 * is followed by notifyDataSetChanged.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment.SingleChoiceFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsDeliverActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsSearchList
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories.SportsKitsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Sports kits module (193): the kits of a race, searched by the runner's document; a kit opens its
 * detail, where it is delivered.
 */
class SportsKitsFragment : KTBaseFragment() {

    /**
     * Request code for the delivery screen. onActivityResult refreshes the list only when this
     * code returns with RESULT_OK.
     */
    private val REQUEST_DELIVER_KIT = 1931

    private lateinit var headerText: TextView
    private lateinit var raceText: TextView
    private lateinit var documentEdit: EditText
    private lateinit var summaryText: TextView
    private lateinit var noDataText: TextView
    private lateinit var recyclerKits: RecyclerView

    private var repository: SportsKitsRepository? = null
    /**
     * getRaces replaces this list as a whole. raceSelected outlives those reloads, so a refresh
     * does not reset the user's choice.
     */
    private var races: List<SportsKitsRace> = ArrayList()
    private var raceSelected: SportsKitsRace? = null
    /**
     * Changed in place, never reassigned, because KitsAdapter indexes this same list.
     */
    private val kits: MutableList<SportsKitsKit> = ArrayList()

    companion object {
        @JvmStatic
        fun newInstance(params: HashMap<String, Any>?): SportsKitsFragment = SportsKitsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sports_kits, container, false)
        headerText = view.findViewById(R.id.headerText)
        raceText = view.findViewById(R.id.raceBtnText)
        documentEdit = view.findViewById(R.id.documentEdit)
        summaryText = view.findViewById(R.id.summaryText)
        noDataText = view.findViewById(R.id.noDataFoundText)
        recyclerKits = view.findViewById(R.id.kitsList)
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        parentViews = view.findViewById(R.id.parentViews)
        parentClubLayout = view.findViewById(R.id.parentLayout)
        setupClubInfo()

        // Every request below goes through repository?. so it must be built before
        // getConfiguration runs.
        repository = SportsKitsRepository(MiClubService.create(activity), ClubApplication.getAndContext())

        val searchBtn = view.findViewById<CardView>(R.id.searchBtn)
        // parseColor throws on a colour string it cannot read. The catch then leaves the layout's
        // own tint.
        try {
            searchBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        } catch (e: Exception) {
        }
        // Uses whatever race is selected at tap time; with no race the id sent is null.
        searchBtn.setOnClickListener { getKits() }
        view.findViewById<View>(R.id.raceBtn).setOnClickListener { selectRace() }

        recyclerKits.layoutManager = LinearLayoutManager(activity)
        recyclerKits.adapter = KitsAdapter()

        getConfiguration()
        return view
    }

    private fun getConfiguration() {
        showLoading(true)
        repository?.getConfiguration(object : ResultCallBack<KTServerResponse<SportsKitsConfiguration>> {
            override fun onResult(value: KTServerResponse<SportsKitsConfiguration>) {
                showLoading(false)
                if (value.success) {
                    headerText.text = value.response?.headerText
                    // The header is hidden when its text is null or empty.
                    headerText.visibility = if (value.response?.headerText.isNullOrEmpty()) View.GONE else View.VISIBLE
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                // Called after both branches, so a failed configuration still loads the races.
                getRaces()
            }
        })
    }

    private fun getRaces() {
        showLoading(true)
        repository?.getListRaces(object : ResultCallBack<KTServerResponse<List<SportsKitsRace>>> {
            override fun onResult(value: KTServerResponse<List<SportsKitsRace>>) {
                showLoading(false)
                if (value.success) {
                    // A null response becomes an empty list, and selectRace then returns without a
                    // dialog.
                    races = value.response ?: ArrayList()
                    // Keeps an earlier choice across reloads. With races [A, B] and nothing
                    // chosen, A is selected.
                    if (raceSelected == null && races.isNotEmpty()) {
                        raceSelected = races[0]
                    }
                    // With no races the label shows the prompt, and getKits still runs with a null
                    // race id.
                    raceText.text = raceSelected?.name ?: getString(R.string.golfsp_select_race)
                    getKits()
                } else {
                    // On failure kits are not searched and the list keeps its last contents.
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    private fun selectRace() {
        if (races.isEmpty()) return
        // Name and date are joined and nulls dropped: name "10K" with a null date gives "10K".
        val options = races.map { listOfNotNull(it.name, it.date).joinToString(" - ") }.toTypedArray()
        // indexOf gives -1 when no race is selected or the selection is not in the list;
        // coerceAtLeast(0) then preselects the first entry.
        showListChoiceDialog(options, races.indexOf(raceSelected).coerceAtLeast(0), getString(R.string.golfsp_select_race),
                object : SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                        // posSelected indexes races directly because options was built in the same
                        // order.
                        raceSelected = races[posSelected]
                        raceText.text = raceSelected?.name
                        getKits()
                    }

                    override fun onCancel() {}
                })
    }

    private fun getKits() {
        showLoading(true)
        repository?.getListKits(raceSelected?.id, documentEdit.text.toString().trim(), object : ResultCallBack<KTServerResponse<SportsKitsSearchList>> {
            override fun onResult(value: KTServerResponse<SportsKitsSearchList>) {
                showLoading(false)
                // Cleared before both branches, so a failed search shows an empty list and the
                // no-data text.
                kits.clear()
                if (value.success) {
                    value.response?.kits?.let { kits.addAll(it) }
                    summaryText.text = value.response?.summary
                } else {
                    // Clears the summary on failure so the previous search's summary does not stay
                    // visible.
                    summaryText.text = null
                    value.message?.let { showDialogResponse(it) }
                }
                summaryText.visibility = if (summaryText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The no-data text depends only on the kits list, not on whether the request
                // succeeded.
                noDataText.visibility = if (kits.isEmpty()) View.VISIBLE else View.GONE
                recyclerKits.adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DELIVER_KIT && resultCode == Activity.RESULT_OK) {
            getKits()
        }
    }

    private class KitHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.title1)
        val description: TextView = itemView.findViewById(R.id.title2)
        val status: TextView = itemView.findViewById(R.id.title3)
    }

    private inner class KitsAdapter : RecyclerView.Adapter<KitHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KitHolder {
            return KitHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sports_kit_cell, parent, false))
        }

        override fun onBindViewHolder(holder: KitHolder, position: Int) {
            val kit = kits[position]
            holder.name.text = kit.name
            // Joins the non-null document, number and size with " - ": document "123", a null
            // number and size "M" give "123 - M".
            holder.description.text = listOfNotNull(kit.document, kit.number, kit.size).joinToString(" - ")
            holder.status.text = kit.status
            try {
                // Delivered kits show their status in the club colour and the rest in gray; an
                // unreadable club colour is skipped by the catch.
                holder.status.setTextColor(if (kit.delivered) Color.parseColor(colorClub) else Color.GRAY)
            } catch (e: Exception) {
            }
            // The listener captures the kit bound here. The delivery result comes back through
            // onActivityResult under REQUEST_DELIVER_KIT.
            holder.itemView.setOnClickListener {
                val intent = Intent(activity, SportsKitsDeliverActivity::class.java)
                intent.putExtra(SportsKitsDeliverActivity.PARAM_ID_KIT, kit.id)
                startActivityForResult(intent, REQUEST_DELIVER_KIT)
            }
        }

        override fun getItemCount(): Int = kits.size
    }
}
