package clubs.zerotwo.com.miclubapp.modelviewkt.candidates.activities

import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.adapters.CandidatesDetailAdapter

/**
 * Opens the candidate's CV (its URL) when the detail shows the CV button.
 */
class CandidateDetailListener(private val showCv: Boolean, private val activity: CandidatesDetailActivity) :
    CandidatesDetailAdapter.OnCandidateDetailListener {

    override fun onClickSeeCVButton() {
        if (showCv) {
            activity.showUrl(activity.detailInfo?.cvUrl)
        }
    }
}
