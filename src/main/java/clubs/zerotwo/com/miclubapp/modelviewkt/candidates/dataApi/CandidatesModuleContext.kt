/*
 * Holds the candidates module's configuration, the candidate picked in the list and that
 * candidate's detail in one lazily created instance, so separate screens read the same values. The
 * values are written through the setters and read through the read-only properties, and each one
 * stays null until set.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi

/**
 * Shared state of the candidates screens: the module configuration, the candidate chosen in the
 * list and its detail, which the detail screen reads.
 */
class CandidatesModuleContext private constructor() {

    /**
     * Private backing values; outside code changes them only through the setters, and passing null
     * clears them.
     */
    private var currentConfiguration: CandidatesConfiguration? = null
    private var currentCandidate: CandidateResponse? = null
    private var currentCandidateDetail: CandidateDetailResponse? = null

    val configuration: CandidatesConfiguration?
        get() = currentConfiguration

    val selectedCandidate: CandidateResponse?
        get() = currentCandidate

    val selectedCandidateDetail: CandidateDetailResponse?
        get() = currentCandidateDetail

    fun setConfiguration(data: CandidatesConfiguration?) {
        currentConfiguration = data
    }

    fun setSelectedCandidate(item: CandidateResponse?) {
        currentCandidate = item
    }

    fun setSelectedCandidateDetail(data: CandidateDetailResponse?) {
        currentCandidateDetail = data
    }

    companion object {
        private var instance: CandidatesModuleContext? = null

        /**
         * Creates the instance on the first call and returns that same instance afterwards, for as
         * long as the process holds it.
         */
        @JvmStatic
        fun getInstance(): CandidatesModuleContext {
            return instance ?: CandidatesModuleContext().also { instance = it }
        }
    }
}
