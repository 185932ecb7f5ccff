/*
 * Lists the member's property administration payments. onCreate sets up the screen, attaches an
 * adapter over the pays list and starts one request through AssetsManagementRepository, whose
 * result refills that same list. Tapping a payment shows its detail in a dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.adapters.AssetsManagementPaysAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi.AssetManagementPay
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.repositories.AssetsManagementRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The payments of the member's property administration; one shows its detail.
 */
class AssetsManagementPaysActivity : KTClubesActivity() {

    private lateinit var recyclerList: RecyclerView
    private lateinit var noDataText: TextView
    /**
     * The adapter holds this very list, so the screen updates by clearing and refilling it and
     * then calling notifyDataSetChanged.
     */
    private val pays = mutableListOf<AssetManagementPay>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_assets_management_list)
        super.onCreate(savedInstanceState)
        val parentLayout = findViewById<ViewGroup>(R.id.parentLayout)
        parentViews = parentLayout
        parentClubLayout = parentLayout
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        recyclerList = findViewById(R.id.recyclerList)
        noDataText = findViewById(R.id.noDataFoundText)
        setupClubInfo(true, null)
        title = getString(R.string.assets_management_see_pays)

        recyclerList.adapter = AssetsManagementPaysAdapter(pays, colorClub, object : AssetsManagementPaysAdapter.OnPayItemClickListener {
            override fun onPayClickListener(pay: AssetManagementPay) {
                // Without a server detail, the fields that are present are shown one per line; a
                // date, a value and a state with no loan give three lines.
                showDialogResponse(pay.detail ?: listOfNotNull(pay.date, pay.value, pay.loan, pay.textState).joinToString("\n"))
            }
        })

        showLoading(true)
        AssetsManagementRepository(MiClubService.create(this), ClubApplication.getAndContext())
            .getAssetsManagementPays(object : ResultCallBack<KTServerResponse<List<AssetManagementPay>>> {
                override fun onResult(value: KTServerResponse<List<AssetManagementPay>>) {
                    showLoading(false)
                    pays.clear()
                    // The list is cleared whatever the result. On failure the server message is
                    // shown and the list stays empty; a success with no response also leaves it
                    // empty.
                    if (value.success) value.response?.let { pays.addAll(it) } else value.message?.let { showDialogResponse(it) }
                    recyclerList.adapter?.notifyDataSetChanged()
                    // The empty message appears whenever the list ends empty, failures included.
                    noDataText.visibility = if (pays.isEmpty()) View.VISIBLE else View.GONE
                }
            })
    }
}
