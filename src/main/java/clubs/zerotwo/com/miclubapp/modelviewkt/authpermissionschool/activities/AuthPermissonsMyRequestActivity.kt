/*
 * Shows the current user's requests for the category selected in the school-permissions module as
 * a list, and opens a detail screen when a row with detail text is tapped. onCreate binds the
 * views and title, builds the repository, creates the adapter and then starts the load.
 * getMyRequest fills the same list the adapter was built on, so the rows change with no new
 * adapter. A failed load shows a one-button message dialog instead of rows.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters.AuthPermissonsMyRequestHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolMyRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class AuthPermissonsMyRequestActivity : KTClubesActivity() {

    lateinit var authPermissionsSchoolRepository: AuthPermissionsSchoolRepository
    lateinit var recyclerRequest: RecyclerView
    /**
     * Backing list shared with mAdapterRequests; getMyRequest changes its contents in place.
     */
    lateinit var requests: MutableList<AuthPermissionsSchoolMyRequest>
    lateinit var mAdapterRequests: RecyclerFilterAdapter<AuthPermissionsSchoolMyRequest, AuthPermissonsMyRequestHolder>
    var parentLayout: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_auth_permissons_my_requests)
        super.onCreate(savedInstanceState)
        this.parentLayout = findViewById(R.id.parentLayout)
        setParentClubLayout(this.parentLayout)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(this.parentLayout)
        // The configured module text is used as the title when the module context and its category
        // config both supply it, otherwise the string resource.
        recyclerRequest = findViewById(R.id.list)
        /**
         * Title configurable
         */
        val title: String = AuthPermissionsSchoolModuleContext.getInstance()?.categoryConfig?.textSeeMyRequest
            ?: getString(
                R.string.auth_school_permissions_add_my_requests
            )
        setTitle(title)
        this.setTitle(this.title)
        setupClubInfo(true, null)
        val service =
            MiClubService.create(this)
        authPermissionsSchoolRepository =
            AuthPermissionsSchoolRepository(service, applicationContext)
        // setAdapter must run before getMyRequest, because the load callback reads the lateinit
        // requests and mAdapterRequests and would throw if they were still unset.
        setAdapter()
        getMyRequest()
    }

    /**
     * Asigno el adapter al RecycleView
     */
    private fun setAdapter() {
        // This instance is handed to the adapter below; getMyRequest only clears and refills it,
        // so replacing it later would leave the adapter showing the old list.
        requests = ArrayList()
        mAdapterRequests =
                object :
                    RecyclerFilterAdapter<AuthPermissionsSchoolMyRequest, AuthPermissonsMyRequestHolder>(
                        requests,
                        R.layout.item_auth_permissons_request_cell,
                        AuthPermissonsMyRequestHolder::class.java
                    ) {

                    override fun populateViewHolder(
                        viewHolder: AuthPermissonsMyRequestHolder?,
                        model: AuthPermissionsSchoolMyRequest?,
                        position: Int
                    ) {

                        // model!! throws if the adapter ever passes a null item; each row's click
                        // goes to openDetail.
                        viewHolder?.setData(
                            colorClub,
                            model!!,
                            object : AuthPermissonsMyRequestHolder.OnClickItemListener {
                                override fun onClickItem(module: AuthPermissionsSchoolMyRequest) {
                                    this@AuthPermissonsMyRequestActivity.openDetail(module)
                                }
                            }
                        )
                    }
                }
        recyclerRequest.adapter = mAdapterRequests
    }

    fun openDetail(module: AuthPermissionsSchoolMyRequest) {
        // Requests with null or empty detail text open nothing, so tapping such a row does
        // nothing.
        if (!module.textDetail.isNullOrEmpty()) {
            val intent = Intent(
                this, AuthPermissonsMyRequestDetailActivity::class.java
            )
            // The detail text and the request name are passed as string extras under these two
            // keys.
            intent.putExtra("text_param", module.textDetail)
            intent.putExtra("title_param", module.name)
            startActivity(intent)
        }

    }

    /**
     * Carga los requerimientos
     */
    private fun getMyRequest() {
        showLoading(true)
        // The category id is null when the module context or its selected category is missing, and
        // that null is passed as is to the repository.
        val moduleSelected = AuthPermissionsSchoolModuleContext.getInstance()?.categorySelected
        authPermissionsSchoolRepository.getMyRequests(
            idCategory = moduleSelected?.id,
            object : ResultCallBack<KTServerResponse<MutableList<AuthPermissionsSchoolMyRequest>>> {
                override fun onResult(value: KTServerResponse<MutableList<AuthPermissionsSchoolMyRequest>>) {
                    showLoading(false)
                    // Success with a null response still takes the error branch, and a null
                    // message shows as an empty string.
                    if (value.success && value.response != null) {
                        // The list is cleared before adding, so each load replaces the shown rows
                        // rather than appending, e.g. 3 old rows and 2 new ones leave 2.
                        requests.clear()
                        requests.addAll(value.response!!)
                        mAdapterRequests.notifyDataSetChanged()
                    } else {
                        showMessageOneButton(
                            value.message ?: "",
                            R.string.dialog_ok,
                            object : AlertMessageDialogFragmentListener {
                                // Nothing to do when the dialog is closed
                                override fun doButtonPositive() {
                                }

                                // Both buttons do nothing; the dialog only reports the server
                                // message and the list keeps its earlier rows.
                                override fun doButtonNegative() {
                                }
                            }
                        )
                    }
                }
            }
        )
    }

}
