/*
 * Shows the approval held in AuthPermissionsSchoolModuleContext.authApprovalSelected: its titles,
 * an optional header card and its sections, whose links open in an outside viewer. When the
 * approval's allowAuthorize flag permits, a button opens
 * AuthPermissionsApprovalAuthorizeFormActivity. That form's RESULT_OK is passed on to whatever
 * started this screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.approval

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import clubs.zerotwo.com.miclubapp.databinding.ActivityAuthPermissionsApprovalAuthorizeBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters.AuthPermissionApprovalInfoAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The approval picked in the approvals list: its information, and the button that opens the form
 * to authorise it when it allows that. An authorisation made closes it with RESULT_OK.
 */
class AuthPermissionsApprovalAuthorizeActivity : KTClubesActivity() {

    private lateinit var binding: ActivityAuthPermissionsApprovalAuthorizeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityAuthPermissionsApprovalAuthorizeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        setLoading(binding.mServiceProgressView)
        setParentViews(binding.parentLayout)
        // Read once here; with no approval selected, the title is empty and the sections list is
        // empty.
        val approval = AuthPermissionsSchoolModuleContext.getInstance().authApprovalSelected
        title = approval?.title ?: ""
        setupClubInfo(true, null)

        binding.mainTitle.text = approval?.titleDetail
        binding.detailInfoTitle.text = approval?.subTitleDetail
        // The header card is hidden when headerDetailAuthorize is null or empty.
        binding.extraInfoCardParent.visibility = if (approval?.headerDetailAuthorize.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.extraInfoText.text = approval?.headerDetailAuthorize
        binding.detailRecycler.layoutManager = LinearLayoutManager(this)
        binding.detailRecycler.adapter = AuthPermissionApprovalInfoAdapter(approval?.sections ?: emptyList(),
            object : AuthPermissionApprovalInfoAdapter.OnAuthPermissionApprovalInfoListener {
                override fun onGetUrl(url: String) {
                    // Any link in a section is handed to the system with ACTION_VIEW.
                    startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
                }
            })
        binding.authorizeCardBtn.visibility = if (Utils.checkShowServiceField(approval?.allowAuthorize)) View.VISIBLE else View.GONE
        // The button text comes from Utils.getStringText, given the layout's own text and
        // textButtonAuthorize.
        binding.authorizeTextBtn.text = Utils.getStringText(binding.authorizeTextBtn.text.toString(), approval?.textButtonAuthorize)
        binding.authorizeCardBtn.setOnClickListener {
            startActivityForResult(Intent(this, AuthPermissionsApprovalAuthorizeFormActivity::class.java), REQUEST_AUTHORIZE_FORM)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The form returns RESULT_OK after the approval was authorised, so this screen also closes
        // with RESULT_OK; any other result keeps it open.
        if (requestCode == REQUEST_AUTHORIZE_FORM && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        /**
         * Ties the form's launch to the check in onActivityResult.
         */
        private const val REQUEST_AUTHORIZE_FORM = 8331
    }
}
