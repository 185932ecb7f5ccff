/*
 * Shows the employee reservation services in a two-column grid and starts the reservation flow for
 * the one tapped. onCreateView binds the views and builds the adapter over servicesList, then init
 * creates the repository and calls getServices. The fetch callback refills that same list in place
 * and switches between the grid and the not-found text. A tap stores the service on the module
 * context, starts a session from the session store and hands it to
 * EmployeeReservationsFlowStrategy; the button opens the user's own reservations list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsMyListActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters.EmployeeReservationsServicesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationService
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.repositories.EmployeeReservationsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsFlowStrategy
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.state.EmployeeReservationsSessionStore
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import kotlin.jvm.JvmStatic

class EmployeeReservationsMainFragment : KTBaseFragment() {
    /**
     * Every use goes through ?., so writes to services or selectedService are skipped while this
     * is null.
     */
    private var moduleContext: EmployeeReservationsModuleContext? = null
    private lateinit var repository: EmployeeReservationsRepository
    /**
     * The adapter holds this list by reference, so it is changed in place with clear and addAll
     * and never reassigned; a new list would leave the adapter showing the old one.
     */
    private val servicesList = mutableListOf<EmployeeReservationService>()
    private var adapterServices: EmployeeReservationsServicesAdapter? = null

    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var textNotFound: TextView
    private lateinit var parentLayout: ViewGroup
    private lateinit var recyclerServices: RecyclerView
    private lateinit var myReservationsButton: ShapeButtonSFUIDisplayBold

    companion object {
        @JvmStatic
        fun newInstance(): EmployeeReservationsMainFragment {
            val fragment = EmployeeReservationsMainFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_employee_reservations_main,
            container,
            false
        )

        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        textNotFound = view.findViewById(R.id.text_not_found)
        recyclerServices = view.findViewById(R.id.recyclerServices)
        myReservationsButton = view.findViewById(R.id.myReservationsButton)

        // Runs before init so the adapter is already attached when getServices fills the list.
        setListAdapter()
        init()

        return view
    }

    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)

        setLoading(mServiceProgressView)

        setupClubInfo()

        val service = MiClubService.create(requireActivity())
        // The lateinit repository is assigned here, before getServices uses it; calling
        // getServices earlier would throw UninitializedPropertyAccessException.
        repository = EmployeeReservationsRepository(
            service,
            ClubApplication.getAndContext()
        )

        moduleContext = EmployeeReservationsModuleContext.getInstance()

        myReservationsButton.setOnClickListener {
            openMyReservations()
        }


        getServices()
    }


    private fun setListAdapter() {
        servicesList.clear()

        recyclerServices.layoutManager = GridLayoutManager(activity, 2)

        // Each card gets half the screen width to match the two grid spans, e.g. a 1080 px wide
        // screen gives 540 px cards.
        val screenWidth = resources.displayMetrics.widthPixels
        val cardWidth = screenWidth / 2

        adapterServices = EmployeeReservationsServicesAdapter(
            servicesList,
            cardWidth,
            object : EmployeeReservationsServicesAdapter.OnClickItemListener {
                override fun onClickService(service: EmployeeReservationService) {
                    onServiceSelected(service)
                }
            }
        )

        recyclerServices.adapter = adapterServices
    }


    private fun getServices() {
        showLoading(true)

        repository.getServices(object : ResultCallBack<KTServerResponse<List<EmployeeReservationService>>> {
            override fun onResult(value: KTServerResponse<List<EmployeeReservationService>>) {
                showLoading(false)

                val data = value.response

                // Needs both the success flag and a non-empty response; a successful call with an
                // empty list takes the else branch and shows the not-found text without a dialog.
                val hasData = value.success &&
                        !data.isNullOrEmpty()

                if (hasData) {
                    moduleContext?.services = data
                    servicesList.clear()
                    // The !! relies on the isNullOrEmpty check in hasData having ruled out null.
                    servicesList.addAll(data!!)
                    adapterServices?.notifyDataSetChanged()

                    textNotFound.visibility = View.GONE
                    recyclerServices.visibility = View.VISIBLE
                } else {
                    // Clearing here removes rows from any earlier successful load so the hidden
                    // grid holds no stale services.
                    servicesList.clear()
                    adapterServices?.notifyDataSetChanged()

                    recyclerServices.visibility = View.GONE
                    textNotFound.visibility = View.VISIBLE

                    // A dialog appears only on failure with a non-null message; a failure with a
                    // null message shows just the empty state.
                    if (!value.success) {
                        value.message?.let { msg ->
                            showGenericError(msg)
                        }
                    }
                }
            }
        })
    }

    /**
     * Both button callbacks are empty, so the dialog only informs and triggers nothing on
     * dismissal.
     */
    private fun showGenericError(message: String) {
        showMessageOneButton(
            message,
            R.string.dialog_ok,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {}
                override fun doButtonNegative() {}
            },
            false
        )
    }

    private fun onServiceSelected(service: EmployeeReservationService) {
        // Returns without effect when the fragment is not attached to an activity.
        val activity = activity ?: return

        moduleContext?.selectedService = service

        // If the store or the started session is null the method stops silently, but
        // selectedService has already been set above.
        val sessionStore = EmployeeReservationsSessionStore.getInstance() ?: return
        val session = sessionStore.start(service) ?: return

        EmployeeReservationsFlowStrategy.start(activity, session)
    }
    private fun openMyReservations() {
        val activity = activity ?: return
        // Opens the list screen without extras, so that activity does not get the selected service
        // from this intent.
        activity.startActivity(Intent(activity, EmployeeReservationsMyListActivity::class.java))
    }
}
