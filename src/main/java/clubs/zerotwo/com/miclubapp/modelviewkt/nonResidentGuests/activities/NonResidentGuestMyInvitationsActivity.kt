/*
 * Lists the member's invitations in a sectioned recycler and lets them be deleted. onCreate wires
 * the layout and base-activity views, builds the repository, attaches the adapter and then loads
 * the list. getInvitations rebuilds the shared list from the server response as category headers
 * followed by their invitations. deleteInvitation reloads the whole list through getInvitations
 * after a successful delete.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.databinding.ActivityNonResidentGuestMyInvitationsBinding
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.adapters.NRGInvitationHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.adapters.NRGInvitationHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestInvitationCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestInvitationSectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.repositories.NonResidentGuestRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The member's non-resident guest invitations, grouped by category: an invitation can be
 * deleted, and its QR (the invitation's page) opened.
 */
class NonResidentGuestMyInvitationsActivity : KTClubesActivity() {

    private lateinit var binding: ActivityNonResidentGuestMyInvitationsBinding
    private lateinit var repository: NonResidentGuestRepository
    /**
     * This is the list handed to the adapter at creation; getInvitations clears and refills this
     * same object rather than replacing it.
     */
    private val list: MutableList<Sectionable> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityNonResidentGuestMyInvitationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        setParentViews(binding.parentLayout)
        setParentClubLayout(binding.parentLayout)
        setLoading(binding.mServiceProgressView)
        setupClubInfo(true, null)

        // The repository gets a service built from this activity plus the application context.
        repository = NonResidentGuestRepository(MiClubService.create(this), ClubApplication.getAndContext())
        // The adapter is attached before the request starts, so the result's notifyDataSetChanged
        // has an adapter to refresh.
        setListAdapter()
        getInvitations()
    }

    private fun setListAdapter() {
        val listener = object : NRGInvitationHolder.OnNRGInvitationListener {
            // Tapping an invitation itself does nothing; only its buttons act.
            override fun onItemSelected(item: NonResidentGuestInvitationSectionable) {}

            override fun onClickDeleteButton(item: NonResidentGuestInvitationSectionable) {
                // Deletion runs only from the dialog's positive button; cancel does nothing.
                showMessageTwoButton(getString(R.string.access_delete_guest_access), R.string.dialog_ok, R.string.dialog_cancel,
                    object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            deleteInvitation(item)
                        }

                        override fun doButtonNegative() {}
                    })
            }

            override fun onClickSeeQRButton(item: NonResidentGuestInvitationSectionable) {
                // A null URL does nothing; otherwise the link opens in whatever app handles
                // ACTION_VIEW for it.
                item.url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
        }
        binding.recyclerInvitations.adapter =
            object : RecyclerSectionExpandibleAdapter<NRGInvitationHolder, NRGInvitationHeaderHolder, Sectionable>(
                list, R.layout.item_non_resident_guest_invitation_header_cell, R.layout.item_non_resident_guest_invitation_cell,
                NRGInvitationHolder::class.java, NRGInvitationHeaderHolder::class.java
            ) {
                override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                    // Both the holder class and the model type must match; a header model on an
                    // invitation holder, or the reverse, leaves the row unfilled.
                    if (holder is NRGInvitationHeaderHolder && model is GenericHeader) {
                        holder.setData(model)
                    } else if (holder is NRGInvitationHolder && model is NonResidentGuestInvitationSectionable) {
                        holder.setData(colorClub, model, listener)
                    }
                }
            }
    }

    private fun getInvitations() {
        showLoading(true)
        repository.getInvitationList(object : ResultCallBack<KTServerResponse<List<NonResidentGuestInvitationCategory>>> {
            override fun onResult(value: KTServerResponse<List<NonResidentGuestInvitationCategory>>) {
                showLoading(false)
                // The list is cleared before success is checked, so a failed load shows an empty
                // list and the no-data text instead of stale rows.
                list.clear()
                if (value.success) {
                    value.response?.forEach { category ->
                        val invitations = category.invitations.orEmpty()
                        if (invitations.isNotEmpty()) {
                            // GenericHeader gets the category name (empty when null), an empty
                            // second text and false.
                            list.add(GenericHeader(category.name.orEmpty(), "", false))
                            invitations.forEach { list.add(it.convertToSectionable()) }
                        }
                    }
                } else {
                    // A failure without a message shows no dialog.
                    value.message?.let { showDialogResponse(it) }
                }
                binding.recyclerInvitations.adapter?.notifyDataSetChanged()
                // The no-data text and the recycler swap visibility depending on whether any row
                // was added.
                binding.noDataFoundText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                binding.recyclerInvitations.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    internal fun deleteInvitation(item: NonResidentGuestInvitationSectionable) {
        showLoading(true)
        repository.deleteInvitation(item.id, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                // The server message is shown on success and failure alike; only a success reloads
                // the list from the server.
                value.message?.let { showDialogResponse(it) }
                if (value.success) getInvitations()
            }
        })
    }
}
