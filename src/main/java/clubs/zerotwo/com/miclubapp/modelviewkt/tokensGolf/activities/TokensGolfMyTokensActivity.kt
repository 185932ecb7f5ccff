/*
 * Shows the member's golf token history. onCreate binds the views, builds a repository, reads the
 * shared module context, attaches the list adapter and then requests the tokens once. The
 * repository callback fills listTokens, notifies the adapter and switches between the list and a
 * no-data message. Tapping an item stores it in the module context and opens the detail screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.adapters.TGMyTokensAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.adapters.TGMyTokensAdapter.OnTGMyTokensListener
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfMyTokenHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfMyTokensResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.repositories.TokensGolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class TokensGolfMyTokensActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var noDataText: TextView
    private lateinit var recyclerTokens: RecyclerView

    private var mMember: ClubMember? = null
    private val listTokens = mutableListOf<TokensGolfMyTokenHistory>()
    private var adapterTokens:TGMyTokensAdapter? = null
    private lateinit var repository: TokensGolfRepository
    private var moduleContext: TokensGolfModuleContext? = null
    private var config: TokensGolfConfiguration? = null

    /**
     * setContentView runs before super.onCreate, so the layout already exists when the base
     * class's onCreate runs, and the findViewById calls below depend on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_tokens_golf_my_tokens_history)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noDataText = findViewById(R.id.noDataFoundText)
        recyclerTokens = findViewById(R.id.recyclerTokens)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))

        setParentViews(parentLayout)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)

        repository = TokensGolfRepository( webservice = MiClubService.create(this),
                context = ClubApplication.getAndContext() )
        moduleContext = TokensGolfModuleContext.getInstance()
        config = moduleContext?.configuration

        // The adapter is attached before getTokensList because the callback only calls
        // notifyDataSetChanged on adapterTokens, which would update nothing while it is still
        // null.
        setupAdapter()
        getTokensList()
    }

    /**
     * With true, the recycler is shown and the no-data text hidden; false does the reverse, so
     * only one of the two is visible at a time.
     */
    private fun showContent(showContent: Boolean) {
        if(showContent) {
            noDataText.visibility = View.GONE
            recyclerTokens.visibility = View.VISIBLE
        } else {
            noDataText.visibility = View.VISIBLE
            recyclerTokens.visibility = View.GONE
        }
    }

    private fun setupAdapter() {
        adapterTokens =
                TGMyTokensAdapter( listTokens,  object: OnTGMyTokensListener {
                    override fun onDetailPackageToken(item: TokensGolfMyTokenHistory) {

                        val intent = Intent(this@TokensGolfMyTokensActivity, TokensGolfMyTokensHistoryDetailActivity::class.java)
                        // The chosen item reaches the detail screen through the shared module
                        // context rather than the intent, so it must be set before startActivity.
                        moduleContext?.selectedTokenHistory = item
                        startActivity(intent)
                    }
                })

        recyclerTokens.adapter = adapterTokens
    }


    private fun getTokensList() {

        showLoading(true)

        // The list is cleared before the request so a repeated call does not append duplicates;
        // the adapter is only notified once the result arrives.
        listTokens.clear()
        repository.getListTokensGolfMyTokens(callback = object: ResultCallBack<KTServerResponse<TokensGolfMyTokensResponse?>> {
            override fun onResult(value: KTServerResponse<TokensGolfMyTokensResponse?>) {

                showLoading(false)

                if (value.success) {
                    // If the call succeeds but tokens is null, nothing here runs, so visibility
                    // stays as it was and the list stays empty. With three tokens,
                    // showContent(true) shows the list and the adapter redraws three rows; with an
                    // empty list, the no-data text is shown instead.
                    value.response?.tokens?.let {
                        showContent( it.isNotEmpty() )
                        listTokens.addAll(it)
                        adapterTokens?.notifyDataSetChanged()
                    }
                } else {
                    // On failure the no-data text is shown, and a dialog appears only if the
                    // server sent a message.
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                }

            }

        })

    }


}
