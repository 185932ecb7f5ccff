/*
 * Shows the user's bag requests loaded from the server and lets the user make or cancel them,
 * either for the member or for one of the member's beneficiaries. onCreateView binds the views and
 * reads the arguments, then init builds the repositories and the adapter and starts the
 * configuration and bag-list requests one after the other. The configuration callback sets the
 * labels, shows or hides the beneficiary section and may load the beneficiaries. Choosing someone
 * from the beneficiary list changes isMemberSelected and beneficiarySelected, which every later
 * request reads to pick its beneficiary id. If an idElement was passed, the matching bag's detail
 * opens once, from whichever callback finds it first.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagHistoryActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagTextDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.adapters.BagsHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagServerAction
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories.BagsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationBeneficiary
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories.UserRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Fragment de talegas.
 * Obtiene el listado de talegas desde el api, permite crear
 * solicitudes y cancelar solicitudes de talegas.
 *
 * Entradas:
 * "idElement" identificador del elemento a mostrar contenidos.
 *
 * Retornos:
 * Depende de los resultados de sub activities:
 * [BagTextDetailActivity] muestra
 * detalle del elemento seleccionado
 */
class BagsFragment : KTBaseFragment() {

    /**
     * Request code for the beneficiary picker; onActivityResult checks for it only when the result
     * is RESULT_OK.
     */
    private val REQUEST_SELECT_BENEFICIARIES = 22222
    /**
     * onActivityResult handles this code and REQUEST_SHOW_INVENTORY the same way, whatever the
     * result code.
     */
    internal val REQUEST_REQUEST_INVENTORY = 33333
    internal val REQUEST_SHOW_INVENTORY = 44444

    private var parentLayout: RelativeLayout? = null
    private var mServiceProgressView: ProgressBar? = null

    private var recyclerBags: RecyclerView? = null
    /**
     * Backing list given to the adapter in setupAdapter. getUsersBags clears and refills this same
     * instance, so the list must not be replaced after the adapter is built.
     */
    private var mBags: MutableList<KTBagUser>? = null
    private var mAdapter: RecyclerFilterAdapter<KTBagUser, BagsHolder>? = null
    private var showHistory: Button? = null

    private var refreshList: Button? = null

    private var beneficiaryContent: LinearLayout? = null
    private var textBeneficiary: TextView? = null
    private var beneficiary: TextView? = null
    private var showBeneficiary: Button? = null

    private var service: BagsRepository? = null
    private var generalService: UserRepository? = null
    private var actions: KTBagServerAction? = null

    /**
     * Changed only while a configuration is loaded. When config is null it keeps its previous
     * value, and that value still controls the beneficiary section.
     */
    private var allowBeneficiaryContent = false

    /**
     * True means requests send a null beneficiary id for the member. False requires
     * beneficiarySelected to be set, or the !! reads in the requests and in refreshData throw.
     */
    internal var isMemberSelected = true
    internal var config: KTBagsConfiguration? = null

    /**
     * Stays null until a beneficiary fetch returns at least one entry. While it is null, the
     * beneficiary button shows the "no beneficiaries" dialog.
     */
    private var beneficiaries: MutableList<KTReservationBeneficiary>? = null
    internal var beneficiarySelected: KTReservationBeneficiary? = null

    private var idElement: String? = null
    /**
     * One-shot flag: cleared the first time the bag matching idElement is opened, so later
     * refreshes do not open it again.
     */
    private var showDetail = false

    internal var isFromReservation: Boolean = false

    // Member info
    internal var member: ClubMember? = null

    internal var moduleContext: BagsModuleContext? = null

    /**
     * Copied from the configuration in setInfoData and read by the adapter at bind time.
     * setInfoData does not notify the adapter, so rows already bound keep their earlier labels
     * until they are bound again.
     */
    private var finalTextLabel: String? = null
    private var finalCancelTextLabel: String? = null
    private var finalShowInventoryTextLabel: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_club_bags, container, false)

        parentLayout = rootView.findViewById(R.id.parentLayout)
        mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView)
        recyclerBags = rootView.findViewById(R.id.newsList)

        showHistory = rootView.findViewById(R.id.showHistory)

        refreshList = rootView.findViewById(R.id.refreshList)

        beneficiaryContent = rootView.findViewById(R.id.beneficiaryContent)
        textBeneficiary = rootView.findViewById(R.id.textBeneficiary)
        beneficiary = rootView.findViewById(R.id.beneficiary)
        showBeneficiary = rootView.findViewById(R.id.showBeneficiary)

        // The value is true only when newInstance received an idElement; idElement is read only in
        // that case.
        showDetail = arguments.getBoolean("showDetail")
        if (showDetail) {
            idElement = arguments.getString("idElement")
        }

        // A missing key reads as false, so the fragment acts outside the reservation flow.
        isFromReservation = arguments.getBoolean("isFromReservation")

        // Reloads only the bag list; the configuration and labels are not fetched again.
        refreshList?.setOnClickListener {
            getUsersBags()
        }

        showBeneficiary?.setOnClickListener {
            // Null covers both "not fetched yet" and "the fetch returned no beneficiaries".
            if (beneficiaries == null) {
                val message = getString(R.string.no_beneficiaries_found)
                showMessageOneButton(
                    message,
                    R.string.dialog_ok,
                    NoBeneficiariesDialogListener()
                )
            } else {
                this.showBeneficiaries()
            }
        }

        showHistory?.setOnClickListener {
            startActivity(Intent(activity, BagHistoryActivity::class.java))
        }

        // init must run after the views are bound, because it passes parentLayout and the progress
        // bar to the base fragment and builds the adapter on recyclerBags.
        init()
        setupFromReservationModule()

        return rootView
    }


    /**
     * Hides the history button when the fragment is opened from the reservation flow.
     */
    private fun setupFromReservationModule(){
        if (isFromReservation){
            showHistory?.visibility = View.GONE
        } else {
            showHistory?.visibility = View.VISIBLE
        }
    }

    /**
     * Configura el componente visual,
     * consulta los elementos de talegas.
     */
    fun init() {
        this.setParentViews(this.parentLayout)
        this.setParentClubLayout(this.parentLayout)
        this.setLoading(this.mServiceProgressView)
        this.setupClubInfo()

        // May be null. The name lookups in refreshData and in the configuration callback use
        // member!! while the member is selected.
        member = mContext?.getMemberInfo(null)

        service = BagsRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        generalService = UserRepository(MiClubService.create(activity), ClubApplication.getAndContext())

        moduleContext = BagsModuleContext.getInstance()

        actions = moduleContext?.storeAction

        // Must exist before setupAdapter, which hands this list to the adapter.
        mBags = ArrayList()

        setupAdapter()

        // Both requests start without waiting for each other, and each callback calls
        // showLoading(false), so the spinner can hide when the first one finishes.
        getConfiguration()
        getUsersBags()
    }

    /**
     * Used after a selection change, a cancel or an inventory result: reloads the bags and
     * reapplies the labels with the name of the current selection.
     */
    private fun refreshData() {
        getUsersBags()
        if (isMemberSelected) {
            setInfoData(member!!.memberName)
        } else {
            setInfoData(beneficiarySelected!!.name)
        }
    }

    /**
     * Obtiene la configuración de talegas.
     */
    private fun getConfiguration() {
        // With no server actions from the module context, nothing is requested and no error is
        // shown.
        if (actions == null) return

        if (service == null) return

        showLoading(true)

        service!!.getConfiguration(
            actions!!.actionGetConfig,
            object : ResultCallBack<KTServerResponse<List<KTBagsConfiguration>>> {
                override fun onResult(response: KTServerResponse<List<KTBagsConfiguration>>) {
                    showLoading(false)
                    // Only the first configuration in the list is used. An empty list keeps the
                    // earlier config but still calls setInfoData.
                    if (response.success) {
                        val configuration = response.response
                        if (configuration != null) {
                            if (configuration.isNotEmpty()) {
                                config = configuration[0]
                                moduleContext?.config = config
                            }
                            if (isMemberSelected) {
                                setInfoData(member!!.memberName)
                            } else {
                                setInfoData(beneficiarySelected!!.name)
                            }
                        }
                    } else {
                        val message = response.message
                        if (message != null) {
                            showMessageOneButton(
                                message,
                                R.string.dialog_ok,
                                ConfigErrorDialogListener()
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Obtiene el listado de talegas.
     */
    private fun getUsersBags() {
        if (actions == null) return

        // A null id means the request is for the member. This line throws if a beneficiary is
        // marked selected but beneficiarySelected is null.
        val beneficiaryId: String? = if (isMemberSelected) null else beneficiarySelected!!.id

        if (service == null) return

        showLoading(true)

        service!!.getUserBags(
            actions!!.actionGetStores,
            beneficiaryId,
            object : ResultCallBack<KTServerResponse<List<KTBagUser>>> {
                override fun onResult(response: KTServerResponse<List<KTBagUser>>) {
                    showLoading(false)
                    if (response.success) {
                        val userBags = response.response

                        if (userBags != null) {
                            // Replaces the contents in place rather than assigning a new list, so
                            // the adapter keeps seeing the same list.
                            if (mBags != null && !mBags!!.isEmpty()) {
                                mBags!!.clear()
                            }
                            mBags!!.addAll(userBags)
                            mAdapter?.notifyDataSetChanged()
                            // For example, with idElement "7", the detail opens as soon as a
                            // loaded list contains a bag whose id is "7". If the configuration
                            // arrives later, setInfoData makes the same check.
                            if (showDetail) {
                                val bagUser = findBagById(idElement)
                                if (bagUser != null) {
                                    showDetail = false
                                    goToDetailBag(bagUser)
                                }
                            }
                        }
                    } else {
                        val message = response.message
                        if (message != null) {
                            showMessageOneButton(
                                message,
                                R.string.dialog_ok,
                                UsersBagsErrorDialogListener()
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Configura la información de talegas.
     */
    private fun setInfoData(memberName: String?) {
        var textLabel: String? = null
        var cancelTextLabel: String? = null
        var showInventoryTextLabel: String? = null

        // Without a configuration the three labels are reset to null, and the button texts and
        // beneficiary name are left as they were.
        if (config != null) {
            textLabel = config?.labelButtonCreateRequestBag
            cancelTextLabel = config?.labelButtonCancelRequestBag

            refreshList!!.text = Utils.getStringText(getString(R.string.refresh_list_polls), config?.labelRefreshList)
            showHistory!!.text = Utils.getStringText(getString(R.string.show_history), config?.labelShowHistory)


            allowBeneficiaryContent = config!!.isAllowBeneficiariesContent
            textBeneficiary!!.text = Utils.getStringText(getString(R.string.bags_text_beneficiary),config?.labelDescriptionBeneficiaries)


            beneficiary!!.text = memberName

            showInventoryTextLabel = config?.labelButtonInventory

            // Fetches only while the list is null. A fetch that returns no beneficiaries leaves it
            // null, so every later setInfoData call fetches again.
            if (allowBeneficiaryContent && beneficiaries == null) {
                getBeneficiaries()
            }
        }

        beneficiaryContent!!.visibility = if (allowBeneficiaryContent) View.VISIBLE else View.GONE

        finalTextLabel = textLabel
        finalCancelTextLabel = cancelTextLabel
        finalShowInventoryTextLabel = showInventoryTextLabel

        // Repeats the detail check from getUsersBags, because the bag list may have arrived before
        // the configuration.
        if (showDetail) {
            val bagUser = findBagById(idElement)
            if (bagUser != null) {
                showDetail = false
                goToDetailBag(bagUser)
            }
        }
    }

    /**
     * Obtiene el listado de beneficiarios
     * del miembro seleccionado.
     */
    private fun getBeneficiaries() {
        if (member == null) return

        // The beneficiary type string depends only on whether the selected module id equals 160.
        val beneficiaryType = if (moduleContext!!.idModuleSelected == 160) "talegas2" else "talegas"

        if (generalService == null) return

        showLoading(true)

        generalService!!.getBeneficiaries(
            member!!.idMember,
            beneficiaryType,
            null,
            null,
            null,
            object : ResultCallBack<KTServerResponse<KTReservationMember>> {
                override fun onResult(response: KTServerResponse<KTReservationMember>) {
                    showLoading(false)
                    if (response.success) {
                        // This local shadows the member field; it holds the server's reply, not
                        // the logged-in member.
                        val member = response.response
                        if (member != null) {
                            if (member.beneficiaries != null && !member.beneficiaries.isEmpty()) {
                                // Reuses the existing list when it has entries; otherwise it
                                // creates a new one before adding the beneficiaries.
                                if (beneficiaries != null && !beneficiaries!!.isEmpty()) {
                                    beneficiaries!!.clear()
                                } else {
                                    beneficiaries = ArrayList()
                                }
                                beneficiaries!!.addAll(member.beneficiaries)
                            } else {
                                // An empty or missing beneficiary list shows the server_not_found
                                // message and leaves the current list unchanged.
                                showDialogResponse(getString(R.string.server_not_found))
                            }
                        }
                    } else {
                        val message = response.message
                        if (message != null) {
                            showMessageOneButton(
                                message,
                                R.string.dialog_ok,
                                BeneficiariesErrorDialogListener()
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Configura el adapter del listado de talegas.
     */
    private fun setupAdapter() {
        // Each row is bound with the current labels, the club color and a new BagItemListener
        // built for this fragment.
        mAdapter = object : RecyclerFilterAdapter<KTBagUser, BagsHolder>(
            mBags,
            R.layout.item_bags_cell,
            BagsHolder::class.java
        ) {
            override fun populateViewHolder(
                viewHolder: BagsHolder,
                model: KTBagUser?,
                position: Int
            ) {
                // model!! throws if the adapter passes a null item for a position.
                viewHolder.setData(
                    colorClub,
                    model!!,
                    activity,
                    finalTextLabel,
                    finalCancelTextLabel,
                    finalShowInventoryTextLabel,
                    BagItemListener(this@BagsFragment)
                )
            }
        }

        recyclerBags!!.setAdapter(mAdapter)
    }


    /**
     * Dispara navegación para mostrar
     * detalle de talegas.
     *
     * @param module talegas seleccionada
     */
    internal fun goToDetailBag(module: KTBagUser) {
        // The detail screen receives the bag's detail text, the module title and the reservation
        // flag.
        val intent = Intent(activity, BagTextDetailActivity::class.java)
        intent.putExtra("TEXT_PARAM", module.detail)
        intent.putExtra("TITLE_PARAM", moduleContext!!.title)
        intent.putExtra("EXTRA_IS_FROM_RESERVATION",isFromReservation)
        startActivity(intent)
    }

    /**
     * Linear scan that returns the first bag whose id equals idElement. It returns null for an
     * empty list or when no bag matches.
     */
    private fun findBagById(idElement: String?): KTBagUser? {
        if (mBags == null) {
            return null
        }
        for (bag in mBags!!) {
            if (bag.id == idElement) {
                return bag
            }
        }
        return null
    }

    /**
     * Dispara petición para cancelar
     * solicitud de talegas.
     *
     * @param bagUser talegas seleccionada
     */
    internal fun setCancelBagRequest(bagUser: KTBagUser) {
        if (member == null) return

        if (actions == null) return

        // The cancel goes to whoever is currently selected, using the same rule as getUsersBags.
        val beneficiaryId: String? = if (isMemberSelected) null else beneficiarySelected!!.id

        if (service == null) return

        showLoading(true)

        service!!.setCancelBag(
            actions!!.actionSetCancelBag,
            bagUser.id,
            beneficiaryId,
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(response: KTServerResponse<Any>) {
                    showLoading(false)
                    if (response.success) {
                        // After a successful cancel, the list and labels are reloaded for the
                        // current selection.
                        refreshData()
                    } else {
                        val message = response.message
                        if (message != null) {
                            showMessageOneButton(
                                message,
                                R.string.dialog_ok,
                                CancelBagErrorDialogListener()
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Dispara navegación hacia las activities
     * para seleccionar beneficiario.
     */
    private fun showBeneficiaries() {
        if (member == null) return
        if (beneficiaries == null) return

        // Builds the picker options with the member first. For example, beneficiaries [A, B]
        // become [memberName, A, B], and picking index 2 later maps back to B through id - 1.
        if (beneficiaries!!.size > 0) {
            val finalDataArr =
                arrayOfNulls<String>(beneficiaries!!.size + 1)

            // La primera opción es el propio miembro
            finalDataArr[0] = member!!.memberName

            for (i in beneficiaries!!.indices) {
                // A beneficiary without a name is shown as an empty string, so the list of choices
                // holds no nulls.
                finalDataArr[i + 1] = if (beneficiaries!![i].name == null) "" else beneficiaries!![i].name
            }

            showIntentList(
                activity,
                finalDataArr,
                null,
                REQUEST_SELECT_BENEFICIARIES,
                getString(R.string.activity_reservation_beneficiaries)
            )
        }
    }

    /**
     * Maneja resultados de activities llamadas
     * desde esta instancia.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The spinner is hidden for every result, whatever the request code.
        this.showLoading(false)

        // The first check adds nothing; the condition is true only when resultCode is RESULT_OK.
        if (resultCode != Activity.RESULT_CANCELED && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_BENEFICIARIES) {
                if (beneficiaries == null) return

                // Índice 0 = miembro, el resto son beneficiarios desplazados en uno
                val id = data?.getStringExtra("PARAM_ID_FOR_RESULT")!!.toInt()
                // The picked index arrives as a string extra and is parsed to an Int; a missing
                // extra or non-numeric text throws. Index 0 selects the member and index n selects
                // beneficiaries[n - 1].
                if (id == 0) {
                    isMemberSelected = true
                    moduleContext!!.setIsMemberSelected(isMemberSelected)
                } else {
                    isMemberSelected = false
                    moduleContext!!.setIsMemberSelected(isMemberSelected)
                    this.beneficiarySelected = beneficiaries!![id - 1]
                }

                refreshData()
            }
        }
        // Inside the reservation flow, the host activity returns RESULT_OK with its own starting
        // intent and closes. Otherwise only the data is refreshed.
        if (requestCode == REQUEST_REQUEST_INVENTORY || requestCode == REQUEST_SHOW_INVENTORY) {
            if (isFromReservation){
                val intent = activity.intent
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } else {
                refreshData()
            }
        }
    }

    companion object {

        /**
         * A null map counts as empty. A non-null idElement turns on showDetail. Values are cast
         * directly, so a wrong type for either key throws ClassCastException.
         */
        @JvmStatic
        fun newInstance(info: HashMap<String, Any?>?): BagsFragment {

            val fragment = BagsFragment()

            val currentInfo = info ?: HashMap()
            var showDetail = false

            val mArgs = Bundle()
            currentInfo["idElement"]?.let {
                mArgs.putString("idElement", it as String)
                showDetail = true
            }

            currentInfo["isFromReservation"]?.let {
                mArgs.putBoolean("isFromReservation", it as Boolean)
            }

            mArgs.putBoolean("showDetail", showDetail)

            fragment.arguments = mArgs

            return fragment
        }
    }
}
