/*
 * Lists the pending authorisations of the category held in AuthPermissionsSchoolModuleContext and
 * opens one to authorise. getPendingList fetches them into listPendingAuths, which the inner
 * adapter reads directly and which is redrawn after each fetch. Tapping a row stores that item as
 * pendingAuthSelected and starts AuthPermissionsAuthorizationActivity, and whatever result comes
 * back triggers a new fetch. The title, heading and history button text come from the category and
 * its config.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.authorization

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.databinding.ActivityAuthPermissionsPendingAuthMainBinding
import clubs.zerotwo.com.miclubapp.databinding.ItemAuthPersimissionPendingAuthCellBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsPendingAuthResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The screen of a category of type "Autorizaciones": the member's pending authorisations (a tap
 * opens one to sign, and the list reloads on return) and the button to their history.
 */
class AuthPermissionsPendingAuthMainActivity : KTClubesActivity() {

    private lateinit var binding: ActivityAuthPermissionsPendingAuthMainBinding
    /**
     * Created in onCreate before getPendingList first runs.
     */
    lateinit var repository: AuthPermissionsSchoolRepository
    private val moduleContext = AuthPermissionsSchoolModuleContext.getInstance()
    /**
     * Backs the adapter; only getPendingList changes it, clearing and refilling it on each result.
     */
    private val listPendingAuths = mutableListOf<AuthPermissionsPendingAuthResponse>()

    /**
     * Request code linking a row's tap to the reload in onActivityResult.
     */
    private val REQUEST_AUTHORIZE_CODE = 81111

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityAuthPermissionsPendingAuthMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        setLoading(binding.mServiceProgressView)
        setParentViews(binding.parentLayout)
        repository = AuthPermissionsSchoolRepository(MiClubService.create(this), applicationContext)
        moduleContext.categorySelected?.let { title = it.name }
        setupClubInfo(true, null)

        val config = moduleContext.categoryConfig
        // The heading passes an empty string and the config's label to Utils.getStringText; the
        // history button passes its default string resource and its own label.
        binding.mainTitle.text = Utils.getStringText("", config?.labelTitlePendingAuths)
        binding.historyTextBtn.text = Utils.getStringText(getString(R.string.pt_history), config?.labelHistoryButtonPendingAuth)
        binding.historyCardBtn.setCardBackgroundColor(Color.parseColor(colorClub))
        binding.historyCardBtn.setOnClickListener {
            startActivity(Intent(this, AuthPermissionsPendingAuthHistoryActivity::class.java))
        }
        binding.authsRecycler.adapter = PendingAuthAdapter()
        getPendingList()
    }

    private fun getPendingList() {
        showLoading(true)
        repository.getPendingAuthorizations(moduleContext.categorySelected?.id, object : ResultCallBack<KTServerResponse<MutableList<AuthPermissionsPendingAuthResponse>>> {
            override fun onResult(value: KTServerResponse<MutableList<AuthPermissionsPendingAuthResponse>>) {
                showLoading(false)
                // Cleared before the success check, so a failed call leaves the list empty, and
                // the message is shown only when the server sent one.
                listPendingAuths.clear()
                if (value.success) {
                    value.response?.let { listPendingAuths.addAll(it) }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                binding.noDataFoundText.visibility = if (listPendingAuths.isEmpty()) View.VISIBLE else View.GONE
                // The adapter reads listPendingAuths directly, so it must be told after each
                // refill.
                binding.authsRecycler.adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result, a cancel included, reloads the list, so it matches the server after every
        // return from the authorisation screen.
        if (requestCode == REQUEST_AUTHORIZE_CODE) {
            getPendingList()
        }
    }

    private inner class PendingAuthHolder(val cell: ItemAuthPersimissionPendingAuthCellBinding) : RecyclerView.ViewHolder(cell.root)

    private inner class PendingAuthAdapter : RecyclerView.Adapter<PendingAuthHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PendingAuthHolder(ItemAuthPersimissionPendingAuthCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * Counts the shared list directly, so a change to it without notifyDataSetChanged leaves
         * the rows out of step.
         */
        override fun getItemCount() = listPendingAuths.size

        override fun onBindViewHolder(holder: PendingAuthHolder, position: Int) {
            val item = listPendingAuths[position]
            holder.cell.mainText.text = item.name
            holder.cell.secondaryText.text = item.shortDescription
            holder.cell.imageRight.setColorFilter(Color.parseColor(colorClub))
            holder.cell.parentLayout.setOnClickListener {
                // The item travels through the shared context, not the intent, so it is set before
                // the screen starts.
                moduleContext.pendingAuthSelected = item
                startActivityForResult(Intent(this@AuthPermissionsPendingAuthMainActivity, AuthPermissionsAuthorizationActivity::class.java), REQUEST_AUTHORIZE_CODE)
            }
        }
    }
}
