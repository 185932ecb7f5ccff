/*
 * Shows the detail of the candidate already selected in the shared CandidatesModuleContext and
 * lets the member mark interest in that candidate. onCreate binds the views, reads the
 * configuration, selected candidate and detail from that context once, then setupData fills the
 * list or closes the screen. The approve button leads to a confirmation dialog, then an optional
 * phone-number dialog, and then approveCandidate, which calls the repository and shows the
 * server's answer.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.candidates.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.adapters.CandidatesDetailAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidateDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidateInformation
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidateResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidatesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi.CandidatesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.repositories.CandidatesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class CandidatesDetailActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var recyclerList: RecyclerView
    private lateinit var approveBtn: CardView
    private lateinit var noDataText: TextView
    private lateinit var approveBtnText: TextView
    private var mMember: ClubMember? = null
    private lateinit var repository: CandidatesRepository
    private var moduleContext: CandidatesModuleContext? = null
    private var selectedCandidate: CandidateResponse? = null
    var detailInfo: CandidateDetailResponse? = null
    var configuration: CandidatesConfiguration? = null
    private val dataList = mutableListOf<CandidateInformation>()
    private lateinit var adapterCandidates: CandidatesDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_candidate_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerList = findViewById(R.id.recyclerList)
        noDataText = findViewById(R.id.noDataFoundText)
        approveBtn = findViewById(R.id.approveBtn)
        approveBtnText = findViewById(R.id.approveBtnText)
        loading = findViewById(R.id.mServiceProgressView)

        parentViews = parentLayout

        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)

        // The repository is built before any click can reach approveCandidate, which depends on it
        // being initialized.
        repository = CandidatesRepository(
            webservice = MiClubService.create(this),
            context = ClubApplication.getAndContext()
        )

        // These values are read only here; if selectedCandidateDetail is null, setupData finishes
        // the activity.
        moduleContext = CandidatesModuleContext.getInstance()
        configuration = moduleContext?.configuration
        selectedCandidate = moduleContext?.selectedCandidate
        detailInfo = moduleContext?.selectedCandidateDetail

        setupData()

        approveBtn.setOnClickListener {
            // A missing detail or candidate id makes the click do nothing, with no message shown.
            val candidateId = detailInfo?.candidateId ?: return@setOnClickListener
            val message = Utils.getStringText(getString(R.string.candidate_sure_approve), configuration?.labelConfirmApproveCandidate)
            showMessageTwoButton(message, R.string.dialog_ok_button, R.string.dialog_cancel_button, object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    // When the contact-number popup is enabled by configuration, the phone is
                    // asked for first; otherwise approval goes out with a null phone.
                    if (Utils.checkShowServiceField(configuration?.allowPopupContactNumberInterested)) {
                        showInputTextDialog(candidateId)
                    } else {
                        approveCandidate(candidateId, null)
                    }
                }

                override fun doButtonNegative() {}
            })
        }
    }

    /**
     * Exactly one of the empty-state text and the list is visible: true shows the list, false
     * shows the empty text.
     */
    private fun showContent(state: Boolean) {
        noDataText.visibility = if (state) View.GONE else View.VISIBLE
        recyclerList.visibility = if (state) View.VISIBLE else View.GONE
    }

    private fun setupData() {
        // colorClub must be a color string Color.parseColor accepts, such as "#RRGGBB", or this
        // line throws IllegalArgumentException.
        approveBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        approveBtnText.text = Utils.getStringText(getString(R.string.im_interested_in_profile), configuration?.labelButtonApproveCandidate)

        if (detailInfo != null) {
            showContent(true)
            detailInfo = detailInfo!!
            // Rows are appended to dataList only when the information list is non-empty; dataList
            // starts empty because setupData runs once from onCreate.
            if (detailInfo!!.information != null && detailInfo!!.information!!.isNotEmpty()) {
                dataList.addAll(detailInfo!!.information ?: mutableListOf())
            }

            setAdapter()
        } else {
            detailInfo = null
            showContent(false)
            finish()
        }
    }

    private fun setAdapter() {
        // A CV counts as present only for a non-null, non-empty URL; for example, cvUrl "" gives
        // false. The same flag goes to both the adapter and its listener so they agree.
        val showCv = !detailInfo?.cvUrl.isNullOrEmpty()

        adapterCandidates = CandidatesDetailAdapter(
            detailInfo, dataList, configuration, showCv, colorClub, CandidateDetailListener(showCv, this)
        )
        recyclerList.adapter = adapterCandidates

    }

    /**
     * Internal so the listener classes handed this activity can reach it. phoneStr is null when no
     * contact popup was shown.
     */
    internal fun approveCandidate(idCandidate: String, phoneStr: String?) {
        showLoading(true)
        repository.approveCandidate(idCandidate, phoneStr, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                // Loading is cleared before either branch, so the indicator stops on success and
                // on failure alike.
                showLoading(false)
                if (value.success) {
                    // A success with no message still shows the dialog, with an empty text;
                    // ApproveCandidateResultListener gets this activity to react when it is
                    // confirmed.
                    showMessageOneButton(value.message ?: "", R.string.confirm_button, ApproveCandidateResultListener(this@CandidatesDetailActivity), false)
                } else {
                    // A failure with a null message gives the user no feedback at all.
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * Opens an empty text area titled with the configured contact label; its OK button either
     * blocks or sends the approval.
     */
    internal fun showInputTextDialog(idCandidate: String) {
        val title = Utils.getStringText(getString(R.string.phone_contact), configuration?.labelPopupContactNumberInterested)
        showTextAreaInputDialog(title, "", getString(R.string.dialog_ok), getString(R.string.cancel), object : AlertInputTextAreaDialogFragmentListener {
            override fun doButtonPositive(description: String?) {
                // TextUtils.isEmpty is true for both null and "", so a required field left blank
                // shows a warning naming the field and sends nothing.
                if (Utils.checkShowServiceField(configuration?.requiredPopupContactNumberInterested) && TextUtils.isEmpty(description)) {
                    showMessageOneButton( "${getString(R.string.empty_field)}: $title", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonNegative() { }
                        override fun doButtonPositive() { }
                    })
                } else {
                    // When the field is optional, an empty or null description is passed on as the
                    // phone as is.
                    approveCandidate(idCandidate, description)
                }
            }

            override fun doButtonNegative(description: String?) {}

            override fun doButtonIntern() {}
        })
    }


}
