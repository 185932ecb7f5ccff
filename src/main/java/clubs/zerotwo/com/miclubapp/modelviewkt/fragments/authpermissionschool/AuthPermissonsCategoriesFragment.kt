/*
 * Lists the school authorisation categories and, on a tap, loads that category's configuration
 * before opening the screen for its type. getCategories builds an ArrayAdapter of names in the
 * same order as categories, so a list position indexes categories directly. openCategory writes
 * the category, and then its configuration, into the shared AuthPermissionsSchoolModuleContext. It
 * starts the next activity only after the configuration request succeeds.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissionsMenuFragmentActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.approval.AuthPermissionsApprovalsListActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.authorization.AuthPermissionsPendingAuthMainActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategoryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The categories of school authorisations (module 228). A category of type "Aprobaciones" opens
 * the approvals, "Autorizaciones" the pending authorisations, any other the request menu.
 */
class AuthPermissonsCategoriesFragment : KTBaseFragment() {

    lateinit var parentLayout: ViewGroup
    lateinit var mServiceProgressView: ProgressBar
    lateinit var listView: ListView
    private var repository: AuthPermissionsSchoolRepository? = null
    /**
     * Empty until the first successful request, so earlier taps find nothing through getOrNull.
     */
    private var categories: List<AuthPermissionsSchoolCategory> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_club_content_list, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        listView = view.findViewById(R.id.listView)
        // getOrNull ignores positions outside the current categories.
        listView.setOnItemClickListener { _, _, position, _ -> categories.getOrNull(position)?.let { openCategory(it) } }
        setParentViews(parentLayout)
        setMProgressView(mServiceProgressView)
        setupClubInfo()
        repository = AuthPermissionsSchoolRepository(MiClubService.create(activity), activity.applicationContext)
        getCategories()
        return view
    }

    private fun getCategories() {
        showLoading(true)
        repository?.getCategories(object : ResultCallBack<KTServerResponse<MutableList<AuthPermissionsSchoolCategory>>> {
            override fun onResult(value: KTServerResponse<MutableList<AuthPermissionsSchoolCategory>>) {
                showLoading(false)
                if (value.success) {
                    // A null response becomes an empty list and an empty adapter.
                    categories = value.response ?: emptyList()
                    listView.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, categories.map { it.name })
                } else {
                    showDialogResponse(value.message ?: "")
                }
            }
        })
    }

    private fun openCategory(category: AuthPermissionsSchoolCategory) {
        val moduleContext = AuthPermissionsSchoolModuleContext.getInstance()
        // The category is stored before its configuration is requested. On failure it stays
        // selected while categoryConfig keeps its earlier value.
        moduleContext.setCategoySelected(category)
        showLoading(true)
        repository?.getCategoryConfig(category.id, object : ResultCallBack<KTServerResponse<AuthPermissionsSchoolCategoryConfig>> {
            override fun onResult(value: KTServerResponse<AuthPermissionsSchoolCategoryConfig>) {
                showLoading(false)
                // A failed configuration shows the message and opens nothing.
                if (!value.success) {
                    showDialogResponse(value.message ?: "")
                    return
                }
                // Stored before startActivity.
                moduleContext.categoryConfig = value.response
                // The type is compared ignoring case: "APROBACIONES" opens the approvals. A null
                // type equals neither word and falls through to the menu activity.
                val screen = when {
                    category.type.equals("Aprobaciones", true) -> AuthPermissionsApprovalsListActivity::class.java
                    category.type.equals("Autorizaciones", true) -> AuthPermissionsPendingAuthMainActivity::class.java
                    else -> AuthPermissionsMenuFragmentActivity::class.java
                }
                startActivity(Intent(activity, screen))
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>) = AuthPermissonsCategoriesFragment()
    }
}
