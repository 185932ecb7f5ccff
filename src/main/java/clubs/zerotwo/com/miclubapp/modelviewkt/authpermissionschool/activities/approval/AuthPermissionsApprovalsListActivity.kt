/*
 * Shows the approvals of the category held in the shared module context, and opens either the
 * authorize detail screen or the payment start screen for a tapped item. On create, the views and
 * repository are set up, the category and title are read from the context, and the list is
 * fetched. Each child screen is started for a result, and returning from either one reloads the
 * list. After a detail screen reports success through the context, the reload searches for the
 * approval id stored there and reopens that item. The selected approval is shared with the child
 * screens through the context, not through intent extras.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.approval

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters.AuthPermissionApprovalAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsApprovalResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategoryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class AuthPermissionsApprovalsListActivity : KTClubesActivity() {
    /**
     * Only true after a detail screen returned with successOnAuthorize set. It makes the next list
     * load reopen the searched approval, and it goes to the pay screen as an extra.
     */
    private var isFromSuccessAuthFlow = false

    /**
     * Request codes tell onActivityResult which child screen returned, so it can pick how to reset
     * the flag above.
     */
    private val REQUEST_APPROVAL_DETAIL = 812
    private val REQUEST_APPROVAL_PAY = 813
    /**
     * The same list instance is given to the adapter, so it is changed in place and then notified,
     * never reassigned.
     */
    private val listApprovals = mutableListOf<AuthPermissionsApprovalResponse>()
    private var adapterApprovals: AuthPermissionApprovalAdapter? = null
    private var mMember: ClubMember? = null

    private var moduleContext: AuthPermissionsSchoolModuleContext? = null
    private var config: AuthPermissionsSchoolCategoryConfig? = null
    private var categorySelected: AuthPermissionsSchoolCategory? = null
    lateinit var repository: AuthPermissionsSchoolRepository
    private lateinit var approvalsRecycler: RecyclerView
    private lateinit var noDataText: TextView
    private lateinit var parentLayout: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_auth_permissions_approval_list)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        approvalsRecycler = findViewById(R.id.approvalsRecycler)
        noDataText = findViewById(R.id.noDataFoundText)
        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        val service = MiClubService.create(this)
        repository = AuthPermissionsSchoolRepository(service, applicationContext)
        //Set module context
        moduleContext = AuthPermissionsSchoolModuleContext.getInstance()
        config = moduleContext?.categoryConfig
        // If the context has no category, the title stays unchanged and the list request is sent
        // with a null category id.
        moduleContext?.categorySelected?.let { data ->
            categorySelected = data
            title = categorySelected?.name
        }
        //setup club info
        setupClubInfo(true, null)
        setAdapter()
        getApprovalList()
    }

    private fun showDataList(set: Boolean) {
        approvalsRecycler.visibility = if (set) View.VISIBLE else View.GONE
        noDataText.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setAdapter() {
        listApprovals.clear()
        adapterApprovals = AuthPermissionApprovalAdapter(listApprovals, getColorClub(), object : AuthPermissionApprovalAdapter.OnAuthPermissionApprovalListener {
            override fun onClickApprovalItem(item: AuthPermissionsApprovalResponse) {
                // A manual tap stores the item in the context before navigating, because the child
                // screens read it from there.
                moduleContext?.setSuccessOnAuthorize(false, null)
                moduleContext?.authApprovalSelected = item
                goToDetailOrPay(item)
            }
        })
        approvalsRecycler.adapter = adapterApprovals
    }

    /**
     * Authorize takes priority, and detail is the fallback. If both checks pass, detail opens. If
     * only payment passes, the pay screen opens. If neither passes, detail still opens.
     */
    private fun goToDetailOrPay(item: AuthPermissionsApprovalResponse) {
        val allowAuthorize = Utils.checkShowServiceField(item.allowAuthorize)
        val allowPayment = Utils.checkShowServiceField(item.allowPayment)
        if (allowAuthorize) {
            goToDetailAuthorize()
            return
        }

        if (allowPayment) {
            goToPayStartActivity()
            return
        }

        goToDetailAuthorize()
    }

    private fun goToDetailAuthorize() {
        startActivityForResult(Intent(this, AuthPermissionsApprovalAuthorizeActivity::class.java), REQUEST_APPROVAL_DETAIL)
    }

    private fun goToPayStartActivity() {
        val intent = Intent(this, AuthPermissionsApprovalPayStartActivity::class.java)
        intent.putExtra("PARAM_IS_FROM_AUTH_FLOW", isFromSuccessAuthFlow)
        startActivityForResult(intent, REQUEST_APPROVAL_PAY)
    }

    private fun getApprovalList() {
        showLoading(true)
        repository.getApprovalList(categorySelected?.id, object : ResultCallBack<KTServerResponse<MutableList<AuthPermissionsApprovalResponse>>> {
            override fun onResult(value: KTServerResponse<MutableList<AuthPermissionsApprovalResponse>>) {
                //Hide loading
                showLoading(false)
                // Old rows are cleared and notified before the response is checked, so a failed
                // reload never shows stale approvals.
                listApprovals.clear()
                adapterApprovals?.notifyDataSetChanged()
                if (value.success) {
                    // A success with a null response body falls through to the no-data text. An
                    // empty list also shows that text.
                    value.response?.let { approvals ->
                        showDataList(approvals.isNotEmpty())
                        listApprovals.addAll(approvals)
                        adapterApprovals?.notifyDataSetChanged()
                        // The search runs only after the new rows are in the list, since it scans
                        // listApprovals.
                        if (isFromSuccessAuthFlow) {
                            searchAndDisplayAuthDetail()
                        }
                        return
                    }
                    showDataList(false)
                } else {
                    showDataList(false)
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }
        })
    }

    /**
     * Nothing happens when the context holds no search id. When no row matches, the list simply
     * stays on screen.
     */
    private fun searchAndDisplayAuthDetail() {
        val idApprovalForSearch = moduleContext?.idApprovalForSearch ?: return
        if (listApprovals.isNotEmpty()) {
            for (itemApproval in listApprovals) {
                // Ids are compared ignoring case, and only the first match is opened.
                if (itemApproval.id.equals(idApprovalForSearch, true)) {
                    moduleContext?.setSuccessOnAuthorize(false, null)
                    moduleContext?.authApprovalSelected = itemApproval
                    goToDetailOrPay(itemApproval)
                    break
                }
            }
        } else {
            showDataList(false)
        }

    }

    /**
     * resultCode is not checked, so every return from either child screen reloads the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_APPROVAL_DETAIL) {
            // For example, a detail screen that set successOnAuthorize true makes the reload
            // reopen the stored approval id. If that item now only allows payment, the pay screen
            // opens with the flag true.
            val successDetail = moduleContext?.successOnAuthorize ?: false
            isFromSuccessAuthFlow = successDetail
            getApprovalList()
        }

        if (requestCode == REQUEST_APPROVAL_PAY) {
            // Returning from payment clears the flag, so the reload does not reopen an item again.
            isFromSuccessAuthFlow = false
            getApprovalList()
        }
    }
}
