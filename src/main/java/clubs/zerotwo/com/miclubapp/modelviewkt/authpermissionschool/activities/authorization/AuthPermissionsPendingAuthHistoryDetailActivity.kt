/*
 * Shows the sections of the history item held in
 * AuthPermissionsSchoolModuleContext.pendingAuthHistorySelected, read once when the screen starts.
 * AuthPermissionHistoryAuthDetailAdapter draws the list in a vertical layout, and nothing is
 * fetched from the server.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.authorization

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import clubs.zerotwo.com.miclubapp.databinding.ActivityAuthPermissionsAuthHistoryDetailBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters.AuthPermissionHistoryAuthDetailAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsPendingAuthHistorySection
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext

/**
 * The detail of an authorisation of the history, picked in the history list: its sections of
 * information.
 */
class AuthPermissionsPendingAuthHistoryDetailActivity : KTClubesActivity() {

    private lateinit var binding: ActivityAuthPermissionsAuthHistoryDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityAuthPermissionsAuthHistoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        setLoading(binding.mServiceProgressView)
        setParentViews(binding.parentLayout)
        // With no item selected, the title is empty and the section list is empty.
        val item = AuthPermissionsSchoolModuleContext.getInstance().pendingAuthHistorySelected
        title = item?.name ?: ""
        setupClubInfo(true, null)
        val sections = item?.sections ?: emptyList()
        // The no-data text appears only when there are no sections to list.
        binding.noDataFoundText.visibility = if (sections.isEmpty()) View.VISIBLE else View.GONE
        binding.authsRecycler.layoutManager = LinearLayoutManager(this)
        // The adapter gets the club colour, and its section click handler is empty, so tapping a
        // section has no effect here.
        binding.authsRecycler.adapter = AuthPermissionHistoryAuthDetailAdapter(sections, colorClub,
            object : AuthPermissionHistoryAuthDetailAdapter.OnAuthPermissionHistoryAuthListener {
                override fun onAuthDetailSectionItemClick(item: AuthPermissionsPendingAuthHistorySection) {}
            })
    }
}
