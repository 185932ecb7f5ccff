/*
 * Shows the detail of one purchased ticket book, read from the shared TicketsV2ModuleContext
 * instance rather than from the intent. onCreate binds the views, hands the progress bar and
 * parent layout to the base activity, takes the config for the header label, then calls setInfo.
 * setInfo fills an HTML summary, a WebView with the characteristics, a consumption list and the
 * total from the ticket and service selected in that context. Those selections must be set before
 * this screen opens; if either is null the views keep their layout defaults.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.activities

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.adapters.TicketsDetailHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubBuyTicket
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubServiceBuyTicket
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubTicketMember
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubTicketsReservationsConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.TicketsV2ModuleContext
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class KTClubServiceTicketsStateAccountDetailActivity : KTClubesActivity() {
    private lateinit var parentLayout: RelativeLayout
    private lateinit var title1: TextView
    private lateinit var title2: TextView
    private lateinit var body: WebView
    private lateinit var total: TextView
    private var ticket: KTClubBuyTicket? = null
    private var serviceBuyTicket: KTClubServiceBuyTicket? = null
    private var mAdapter: RecyclerFilterAdapter<KTClubTicketMember, TicketsDetailHolder>? = null
    private lateinit var newsList: RecyclerView
    private var config: KTClubTicketsReservationsConfig? = null
    private var mMember: ClubMember? = null
    private var moduleContext: TicketsV2ModuleContext? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_club_ticket_state_account_detail)
        super.onCreate(savedInstanceState)

        this.parentLayout = findViewById(R.id.parentLayout)
        this.title1 = findViewById(R.id.title1)
        this.title2 = findViewById(R.id.title2)
        this.body = findViewById(R.id.body)
        this.total = findViewById(R.id.total)
        this.newsList = findViewById(R.id.newsList)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(this.parentLayout)
        setupClubInfo(true, null)

        this.moduleContext = TicketsV2ModuleContext.getInstance()
        this.mMember = this.mContext?.getMemberInfo(null)

        this.config = this.moduleContext?.config

        // The header label is replaced only when the module context has a config; without one,
        // title1 keeps whatever text the layout gives it.
        config?.let { this.title1.text = Utils.getStringText(getString(R.string.my_buy_tickets), it.labelMyTickets) }
        setInfo()
    }

    /**
     * Nothing is drawn unless both the selected ticket and its service are present.
     */
    private fun setInfo() {
        this.ticket = this.moduleContext?.buyTicketSelected
        this.serviceBuyTicket = this.moduleContext?.serviceBuyTicketSelected
        if (this.ticket != null && this.serviceBuyTicket != null) {
            // The summary is built as one HTML string. Each entry is wrapped in br tags, and null
            // names become empty strings. For example, service "Gym" and ticket "10 classes" start
            // the string as "<br><b>Gym</b></br><br>10 classes</br>", which Html.fromHtml renders
            // as separate lines, the first one bold.
            var info = ""
            info += "<br><b>" + (this.serviceBuyTicket?.name ?: "") + "</b></br>"
            info += "<br>" + (this.ticket?.name ?: "") + "</br>"
            info += "<br><b>" + getString(R.string.asigned_to) + "</b></br>"
            // Each assigned member adds one line. A member with a null name still adds an empty
            // line.
            if (this.ticket?.assignedTo != null && this.ticket?.assignedTo!!.isNotEmpty()) {
                this.ticket?.assignedTo!!.forEach {
                    info += "<br>" + (it.name ?: "") + "</br>"
                }
            }
            // TextUtils.isEmpty is true for both null and "", so optional fields with no value add
            // no line.
            if (!TextUtils.isEmpty(this.ticket?.forConsumption)) {
                info += "<br>" + (this.ticket?.forConsumption) + "</br>"
            }
            if (!TextUtils.isEmpty(this.ticket?.buyDate)) {
                // The date lines put the bold label directly before the value, so the label string
                // must carry its own separator.
                info += "<br><b>" + getString(R.string.buy_date) + "</b>" + (this.ticket?.buyDate)
            }
            if (!TextUtils.isEmpty(this.ticket?.expiredDate)) {
                info += "<br><b>" + getString(R.string.expired_date) + "</b>" + (this.ticket?.expiredDate)
            }
            this.title2.text = Html.fromHtml(info)

            // The characteristics are treated as a full HTML document, loaded with an empty base
            // URL and UTF-8 encoding. When they are empty, the WebView keeps its previous content.
            if (!TextUtils.isEmpty(this.ticket?.characteristics)) {
                val webViewData = this.ticket?.characteristics ?: ""
                this.body.loadDataWithBaseURL("", webViewData, "text/html", "UTF-8", "")
            }
            // The consumption list is only attached when the list is non-null. Each row is bound
            // through TicketsDetailHolder.setData with the club colour.
            if (this.ticket?.consumption != null) {
                this.mAdapter = object : RecyclerFilterAdapter<KTClubTicketMember, TicketsDetailHolder>(this.ticket?.consumption,
                        R.layout.item_res_ticket_member, TicketsDetailHolder::class.java) {
                    override fun populateViewHolder(viewHolder: TicketsDetailHolder?, model: KTClubTicketMember?, position: Int) {
                        viewHolder?.setData(colorClub, model!!)
                    }
                }
                this.newsList.adapter = this.mAdapter
                this.mAdapter?.notifyDataSetChanged()
            }

            // The total is shown exactly as the server string. The non-null assertion relies on
            // the check made at the start of this block.
            this.total.text = this.ticket!!.total
        }
    }

    /**
     * These lifecycle overrides only delegate to the base class. No ticket state is saved; after
     * recreation, onCreate runs setInfo again from the module context.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onStop() {
        super.onStop()
    }
}
