/*
 * Shows the history of pending authorizations for the category stored in the shared module
 * context, fetched through the repository and listed in a RecyclerView. onCreate binds the views,
 * builds the repository, reads the config and selected category from the
 * AuthPermissionsSchoolModuleContext singleton, attaches the adapter and only then requests the
 * list. Tapping an item that has sections stores it back in the module context and opens the
 * detail screen. Returning from that screen fetches the list again. listHistoryAuths is shared by
 * reference with the adapter, so it is changed in place and each change is followed by
 * notifyDataSetChanged.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.authorization

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters.AuthPermissionHistoryAuthAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsPendingAuthHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategoryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class AuthPermissionsPendingAuthHistoryActivity: KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var authsRecycler: RecyclerView
    private lateinit var noDataText: TextView
    lateinit var repository: AuthPermissionsSchoolRepository
    /**
     * Shared singleton instance: this screen reads categoryConfig and categorySelected from it and
     * writes pendingAuthHistorySelected into it before opening the detail screen.
     */
    private var moduleContext: AuthPermissionsSchoolModuleContext? = null
    private var mMember: ClubMember? = null
    private var config: AuthPermissionsSchoolCategoryConfig? = null
    private var categorySelected: AuthPermissionsSchoolCategory? = null

    private var adapterHistoryAuths: AuthPermissionHistoryAuthAdapter? = null
    /**
     * Handed to the adapter by reference, so the adapter shows whatever this list holds; it is
     * cleared and refilled, never replaced.
     */
    private val listHistoryAuths = mutableListOf<AuthPermissionsPendingAuthHistory>()

    /**
     * Matched in onActivityResult so that coming back from the detail screen reloads the list.
     */
    private val REQUEST_AUTHORIZE_HISTORY_CODE = 81112

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_auth_permissions_auth_history)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        authsRecycler = findViewById(R.id.authsRecycler)
        noDataText = findViewById(R.id.noDataFoundText)
        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        repository = AuthPermissionsSchoolRepository(MiClubService.create(this), applicationContext)
        moduleContext = AuthPermissionsSchoolModuleContext.getInstance()
        config = moduleContext?.categoryConfig
        // If the singleton holds no category, the title is left unchanged and getHistoryList
        // passes a null id to the repository.
        categorySelected = moduleContext?.categorySelected
        categorySelected?.let { cat ->
            title = cat.name
        }
        setupClubInfo(true,null)
        // Must come before getHistoryList: setAdapter clears listHistoryAuths, so running it after
        // a fetch had filled the list would drop those items.
        setAdapter()
        getHistoryList()
    }

    /**
     * The recycler and the empty-data text are always set to opposite visibilities.
     */
    private fun showDataList(show: Boolean){
        authsRecycler.visibility = if(show) View.VISIBLE else View.GONE
        noDataText.visibility = if(show) View.GONE else View.VISIBLE
    }

    private fun setAdapter(){
        listHistoryAuths.clear()
        adapterHistoryAuths = AuthPermissionHistoryAuthAdapter(listHistoryAuths, colorClub, object: AuthPermissionHistoryAuthAdapter.OnAuthPermissionHistoryAuthListener{
            override fun onAuthItemClick(item: AuthPermissionsPendingAuthHistory) {
                // Items with null or empty sections ignore taps, so nothing is stored and no
                // screen is opened.
                if(!item.sections.isNullOrEmpty()){
                    moduleContext?.pendingAuthHistorySelected = item
                    val intent = Intent(this@AuthPermissionsPendingAuthHistoryActivity,
                            AuthPermissionsPendingAuthHistoryDetailActivity::class.java)
                    startActivityForResult(intent, REQUEST_AUTHORIZE_HISTORY_CODE)
                }
            }
        })
        authsRecycler.adapter = adapterHistoryAuths
    }

    private fun getHistoryList(){
        showLoading(true)
        repository.getPendingAuthorizationsHistory( categorySelected?.id, object: ResultCallBack<KTServerResponse<MutableList<AuthPermissionsPendingAuthHistory>>> {
            override fun onResult(value: KTServerResponse<MutableList<AuthPermissionsPendingAuthHistory>>) {
                showLoading(false)
                // Old items are cleared and notified before success is checked, so a failed reply
                // leaves an empty list rather than stale entries.
                listHistoryAuths.clear()
                adapterHistoryAuths?.notifyDataSetChanged()
                if(value.success){
                    // On success with a null response, showDataList is not called, so the views
                    // keep their previous visibility over an empty list.
                    value.response?.let {
                        // An empty result shows noDataText instead of the recycler, although the
                        // (empty) list is still added and notified.
                        showDataList(it.isNotEmpty())
                        this@AuthPermissionsPendingAuthHistoryActivity.listHistoryAuths.addAll(it)
                        adapterHistoryAuths?.notifyDataSetChanged()
                    }
                }else{
                    // An error hides the list, and a dialog appears only when the server sent a
                    // message.
                    showDataList(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so a cancelled detail screen also triggers a reload;
        // other request codes are ignored.
        when(requestCode){
            REQUEST_AUTHORIZE_HISTORY_CODE -> {
                getHistoryList()
            }
        }
    }

}
