/*
 * Shows the member's doors in a sectioned, expandable list. Each server section becomes a header
 * row followed by its doors, and all rows sit in one flat list that the adapter is built over.
 * Every search action passes the current text to the repository and rebuilds the list from the
 * answer. These actions are the keyboard's done key, the search icon, and the close icon, which
 * first clears the text. Tapping a door asks for confirmation in a two-button dialog, and only the
 * positive button sends the open request, whose message is then shown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.adapters.KTClubDoorHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi.KTClubDoor
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.dataApi.KTClubSectionDoor
import clubs.zerotwo.com.miclubapp.modelviewkt.doors.repositories.DoorsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The doors module (84): the doors the member may open, grouped by section and filtered by a
 * search text; a door opens after the member confirms.
 */
class DoorsFragment : KTBaseFragment() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var recyclerList: RecyclerView
    private lateinit var noData: TextView
    private lateinit var searchText: EditText
    private lateinit var searchIcon: ImageView
    private lateinit var closeIcon: ImageView

    private lateinit var repository: DoorsRepository
    /**
     * Headers and doors mixed in display order. The adapter is built over this list, so it is
     * changed in place and each change is followed by notifyDataSetChanged.
     */
    private val list: MutableList<Sectionable> = mutableListOf()

    companion object {
        @JvmStatic
        fun newInstance(): DoorsFragment = DoorsFragment().apply { arguments = Bundle() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_doors, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        recyclerList = view.findViewById(R.id.recyclerList)
        noData = view.findViewById(R.id.noDataFoundText)
        searchText = view.findViewById(R.id.filterText)
        searchIcon = view.findViewById(R.id.searchIcon)
        closeIcon = view.findViewById(R.id.closeIcon)

        // Only the done action reloads; returning false for any other action leaves it to the
        // system.
        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                getDoors()
                return@setOnEditorActionListener true
            }
            false
        }
        searchIcon.setOnClickListener { getDoors() }
        // Clearing the text reloads with an empty search.
        closeIcon.setOnClickListener {
            searchText.text.clear()
            getDoors()
        }

        // The layout and the progress bar are handed to the base fragment before setupClubInfo is
        // called.
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()
        repository = DoorsRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        setListAdapter()
        getDoors()
        return view
    }

    private fun setListAdapter() {
        // Rows are told apart by runtime type. A GenericHeaderHolder with a GenericHeader gets the
        // header, and a KTClubDoorHolder with a KTClubDoor gets the door plus the tap callback
        // that asks for confirmation. Any other pairing is left unbound.
        recyclerList.adapter = object : RecyclerSectionExpandibleAdapter<KTClubDoorHolder, GenericHeaderHolder, Sectionable>(
            list, R.layout.item_door_header_cell, R.layout.item_door_cell,
            KTClubDoorHolder::class.java, GenericHeaderHolder::class.java
        ) {
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is GenericHeaderHolder && model is GenericHeader) {
                    // The null is given an explicit listener type so the call resolves to one
                    // setData signature; headers get no listener.
                    holder.setData(colorClub.orEmpty(), model, null as GenericHeaderHolder.GenericHeaderHolderListener?)
                } else if (holder is KTClubDoorHolder && model is KTClubDoor) {
                    holder.setData(colorClub, model) { door -> confirmOpen(door) }
                }
            }
        }
    }

    private fun getDoors() {
        showLoading(true)
        repository.getDoors(searchText.text.toString(), object : ResultCallBack<KTServerResponse<List<KTClubSectionDoor>>> {
            override fun onResult(value: KTServerResponse<List<KTClubSectionDoor>>) {
                showLoading(false)
                // The list is emptied before success is checked, so a failed load shows the
                // no-data text along with the server's message.
                list.clear()
                if (value.success) {
                    value.response?.forEach { section ->
                        val doors = section.doors.orEmpty()
                        // A section with no doors is dropped together with its header. For
                        // example, section A with 2 doors and section B with none give three rows:
                        // header A, then the two doors.
                        if (doors.isNotEmpty()) {
                            list.add(GenericHeader(section.name.orEmpty(), "", false))
                            list.addAll(doors)
                        }
                    }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                recyclerList.adapter?.notifyDataSetChanged()
                // The no-data text and the list are shown alternately, depending on whether any
                // row was added.
                noData.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                recyclerList.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    internal fun confirmOpen(door: KTClubDoor) {
        // Nothing is sent until the positive button is pressed; cancel only closes the dialog.
        val message = getString(R.string.doors_open_confirm, door.name.orEmpty())
        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
                openDoor(door)
            }

            override fun doButtonNegative() {}
        })
    }

    private fun openDoor(door: KTClubDoor) {
        showLoading(true)
        repository.setDoors(door, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                // Success and failure both end here: any message the server returns is shown, and
                // the list is not reloaded.
                value.message?.let { showDialogResponse(it) }
            }
        })
    }
}
