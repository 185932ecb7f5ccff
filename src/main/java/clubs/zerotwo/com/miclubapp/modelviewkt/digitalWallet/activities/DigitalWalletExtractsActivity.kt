/*
 * Lists the wallet's statements and opens one. onCreate builds the repository, takes the screen
 * title from the shared DigitalWalletModuleContext configuration and starts a single load.
 * getExtracts replaces listExtracts with the server's answer and refreshes the adapter. Tapping a
 * row passes the statement id to DigitalWalletMovementsActivity through EXTRACT_ID, which puts
 * that screen into its statement mode.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletExtract
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The wallet's statements (extracts). A tap opens the statement's movements.
 */
class DigitalWalletExtractsActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var extractsRecycler: RecyclerView
    private lateinit var noDataText: TextView
    private lateinit var repository: DigitalWalletRepository

    /**
     * Read directly by the adapter; cleared and refilled in place on every load.
     */
    private val listExtracts = mutableListOf<DigitalWalletExtract>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_digital_wallet_extracts)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        extractsRecycler = findViewById(R.id.extractsRecycler)
        noDataText = findViewById(R.id.noDataFoundText)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        setParentViews(parentLayout)

        repository = DigitalWalletRepository(MiClubService.create(this), ClubApplication.getAndContext())

        val configuration = DigitalWalletModuleContext.getInstance().configuration
        // The configured label becomes the title only when it is not empty; otherwise the title is
        // left unchanged.
        if (!TextUtils.isEmpty(configuration?.textViewMyExtracts))
            title = configuration?.textViewMyExtracts

        setupClubInfo(true, null)

        extractsRecycler.layoutManager = LinearLayoutManager(this)
        extractsRecycler.adapter = ExtractAdapter()

        getExtracts()
    }

    private fun getExtracts() {
        showLoading(true)
        repository.getExtracts(object : ResultCallBack<KTServerResponse<List<DigitalWalletExtract>>> {
            override fun onResult(value: KTServerResponse<List<DigitalWalletExtract>>) {
                showLoading(false)
                // Cleared before the success check, so a failed load shows the no-data text rather
                // than old rows.
                listExtracts.clear()
                if (value.success) {
                    value.response?.let { listExtracts.addAll(it) }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                noDataText.visibility = if (listExtracts.isEmpty()) View.VISIBLE else View.GONE
                extractsRecycler.adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun openExtract(extract: DigitalWalletExtract) {
        // A statement without an id opens nothing, and the tap is ignored.
        val idExtract = extract.id ?: return
        val intent = Intent(this, DigitalWalletMovementsActivity::class.java)
        // DigitalWalletMovementsActivity reads this extra with getStringExtra, and its presence
        // switches that screen to this statement's movements.
        intent.putExtra(DigitalWalletMovementsActivity.EXTRACT_ID, idExtract)
        startActivity(intent)
    }

    /**
     * Inner class, so it reads the activity's listExtracts; each row shows the statement name and
     * date.
     */
    private inner class ExtractAdapter : RecyclerView.Adapter<ExtractAdapter.ExtractHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtractHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_digital_wallet_extract_cell, parent, false)
            return ExtractHolder(view)
        }

        override fun getItemCount(): Int = listExtracts.size

        override fun onBindViewHolder(holder: ExtractHolder, position: Int) {
            val extract = listExtracts[position]
            holder.mainTitle.text = extract.name
            holder.secondaryLabel.text = extract.date
            // The listener is set again on every bind, so a recycled row always opens the
            // statement it currently shows.
            holder.parentLayout.setOnClickListener { openExtract(extract) }
        }

        inner class ExtractHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
            val mainTitle: TextView = itemView.findViewById(R.id.mainTitle)
            val secondaryLabel: TextView = itemView.findViewById(R.id.secondaryLabel)
        }
    }
}
