/*
 * Shows the categories of the selected dynamic-register module and sends each tap to either a
 * new-record form or the existing-records screen. The repository loads the configuration, the
 * categories, record lists and record details, and each result arrives in a ResultCallBack. State
 * is handed on by writing it into the shared DynamicRegistersModuleContext before the next
 * activity is started, so those writes must come before startActivity. A mandatory-register path
 * runs as a chain: newInstance arguments, then init, then getCategories, then
 * checkRegisterMandatory, then getDetailDynamicRegister, then validateOpenRegisterMandatory, then
 * openIntentRegisterForm. Outcomes of that path go to the host activity through
 * OnFragmentInteractionListener, and onAttach requires the host to implement it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.adapters.DynamicRegistersCategoryAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DRFlowType
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegisterMandatory
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecord
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecordDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories.DynamicRegistersRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class DynamicRegistersCategoriesFragment : KTBaseFragment() {

    /**
     * Request code for the mandatory form; onActivityResult turns its result into a listener call
     * instead of a reload.
     */
    val REQUEST_NEW_REGISTER = 222
    /**
     * Request code for the form opened when a category has no records; a RESULT_OK for it reloads
     * the categories.
     */
    val REQUEST_NEW_REGISTER_DATA_FLOW = 223

    //VIEWS
    var parentLayout: ViewGroup? = null
    var mServiceProgressView: ProgressBar? = null
    var noDataFoundText: TextView? = null
    var titleLabel: TextView? = null
    var recyclerCategories: RecyclerView? = null

    var mMember: ClubMember? = null

    var repository: DynamicRegistersRepository? = null
    var moduleContext: DynamicRegistersModuleContext? = null

    //DATA
    var config: DynamicRegistersConfiguration? = null
    var adapterCategories: DynamicRegistersCategoryAdapter? = null
    var categoriesList: MutableList<DynamicRegistersModule>? = null

    /**
     * Copied from the arguments in init and read by checkRegisterMandatory after every successful
     * category load.
     */
    var openRegisterMandatory: Boolean = false
    var idRegisterMandatory: String? = null
    var idCategoryMandatory: String? = null

    /**
     * Filled by getDetailDynamicRegister and read by openIntentRegisterForm, which does nothing
     * while it is null.
     */
    var dynamicRegisterMandatoryToFill: DynamicRegistersRecordDetail? =  null

    /**
     * Assigned in onCreateView before init runs, so any earlier read throws
     * UninitializedPropertyAccessException; it is the fallback message when the server sends no
     * label and when the mandatory form is left without RESULT_OK.
     */
    lateinit var messageDiagnosic: String


    /**
     * The host activity implements this; onAttach throws if it does not.
     */
    interface OnFragmentInteractionListener {
        /**
         * showHome is false when the call comes from the server check and true when it comes from
         * the form's activity result.
         */
        fun onValidateMandatoryRegisterMenu(mustFill: Boolean, message: String, showHome: Boolean)
    }

    private var mListener: OnFragmentInteractionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_dynamic_registers_categories, container, false)

        this.parentLayout = view.findViewById(R.id.parentLayout)
        this.mServiceProgressView= view.findViewById(R.id.mServiceProgressView)
        this.recyclerCategories = view.findViewById(R.id.submodulesList)
        this.titleLabel = view.findViewById(R.id.title)
        this.noDataFoundText = view.findViewById(R.id.noDataFoundText)

        // The !! throws if mContext is still null here; the string resource is formatted with the
        // club's register label.
        messageDiagnosic = Utils.getStringText(getString(R.string.fill_dynamic_register_message), this.mContext!!.labelDynamicRegister)

        // init runs only after every view above is bound, because it passes them to the base class
        // and to the adapter.
        init()
        return view
    }

    companion object {
        /**
         * Creates a new instance of this fragment. When notiInfo contains "openRegisterMandatory",
         * the register and category ids it carries are passed on to open that register.
         */
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>?): DynamicRegistersCategoriesFragment{
            // A null notiInfo is treated as an empty map, which yields openRegisterMandatory =
            // false and no ids.
            return DynamicRegistersCategoriesFragment().apply {
                val info = notiInfo ?: HashMap()
                arguments = Bundle().apply {
                    var openRegister = false
                    // The flag is set from the key's presence alone. If idRegister is a String but
                    // idCategory is missing, the null-to-String cast throws after idRegister was
                    // stored, the exception is swallowed and the flag is still true;
                    // checkRegisterMandatory then does nothing because idCategoryMandatory is
                    // null.
                    if(info.containsKey("openRegisterMandatory")) {
                        try {
                            this.putString("idRegister", info["idRegister"] as String)
                            this.putString("idCategory", info["idCategory"] as String)
                        }catch (e: Exception){}
                        openRegister = true
                    }
                    this.putBoolean("openRegisterMandatory", openRegister)
                }
            }
        }
    }

    fun init(){
        setParentViews(this.parentLayout)
        setLoading(this.mServiceProgressView)
        setupClubInfo()
        // The member is needed only to decide whether the configuration is requested.
        this.mMember = this.mContext?.getMemberInfo(null)
        this.repository = DynamicRegistersRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        this.moduleContext = DynamicRegistersModuleContext.getInstance()

        // The configuration, and so the title text, is requested only for a member with a
        // non-empty idMember.
        this.mMember?.let {
            if (!TextUtils.isEmpty(it.idMember)){
                getConfig()
            }
        }

        // These are read before setListAdapter, because its category load ends in
        // checkRegisterMandatory, which depends on them.
        openRegisterMandatory = arguments.getBoolean("openRegisterMandatory")
        idRegisterMandatory = arguments.getString("idRegister")
        idCategoryMandatory = arguments.getString("idCategory")

        setListAdapter()

    }

    /**
     * Asks the server whether the module has a register that must be filled. Every branch is
     * guarded by mListener, so with no listener neither the menu update nor the form opening
     * happens. value.success is not checked; only a non-null response counts.
     */
    private fun validateOpenRegisterMandatory(){
        if(repository != null){
            showLoading(true)
            this.repository?.validateOpenRegisterMandatory(moduleContext?.idModuleSelected,
                object: ResultCallBack<KTServerResponse<DynamicRegisterMandatory?>>{
                    override fun onResult(value: KTServerResponse<DynamicRegisterMandatory?>) {
                        showLoading(false)
                        if(mListener != null) {
                            if (value.response != null){
                                mListener?.let {
                                    val mustFill = value.response?.mandatoryRegister.checkShowServiceField()
                                    // The server label is preferred, and messageDiagnosic fills in
                                    // when it is absent.
                                    val message = value.response?.labelMandatoryRegister ?: messageDiagnosic
                                    it.onValidateMandatoryRegisterMenu(mustFill, message, false)
                                }
                                // The same mustFill test is applied again to decide whether the
                                // form opens right after the listener is told.
                                if (value?.response?.mandatoryRegister.checkShowServiceField()) {
                                    openIntentRegisterForm()
                                    return
                                }
                            }else{
                                // A null response is reported as nothing to fill, with an empty
                                // message.
                                this@DynamicRegistersCategoriesFragment.mListener?.onValidateMandatoryRegisterMenu(false, "", false)
                            }
                        }
                    }
                })
        }
    }

    /**
     * On success, a non-null configuration is stored both here and in the shared module context.
     * setConfigInfo then runs even when the response was null. On failure, a dialog appears only
     * if the server sent a message.
     */
    fun getConfig(){
        if(repository != null){
            this.showLoading(true)
            this.repository?.getConfiguration(moduleContext?.idModuleSelected,
                object: ResultCallBack<KTServerResponse<DynamicRegistersConfiguration?>>{
                    override fun onResult(value: KTServerResponse<DynamicRegistersConfiguration?>) {
                        this@DynamicRegistersCategoriesFragment.showLoading(false)
                        if(value.success){
                            value.response?.let {
                                this@DynamicRegistersCategoriesFragment.config = it
                                this@DynamicRegistersCategoriesFragment.moduleContext?.config = it
                            }
                            this@DynamicRegistersCategoriesFragment.setConfigInfo()
                        }else{
                            value.message?.let {
                                this@DynamicRegistersCategoriesFragment.showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener { override fun doButtonPositive() {} override fun doButtonNegative() {} })
                            }
                        }
                    }
                })
        }
    }

    fun setConfigInfo(){
        // The label may be missing if the callback lands after the view is gone, so the method
        // returns without formatting.
        this.titleLabel ?: return
        this.titleLabel?.text = Utils.getStringText(getString(R.string.dynamic_registers_choose_category_title), this.config?.labelCategoriesTitle)
    }

    /**
     * Swaps between the list and the "no data" text and always hides the progress bar. The text is
     * toggled before the recycler null check, so it still updates when the recycler is missing.
     */
    private fun showContent(show: Boolean){
        showLoading(false)
        this.noDataFoundText?.visibility = if(show) View.GONE else View.VISIBLE
        this.recyclerCategories ?: return
        this.recyclerCategories?.visibility = if(show) View.VISIBLE else View.GONE
    }

    fun setListAdapter(){
        // The adapter is given this same list instance, and getCategories mutates it in place.
        // Assigning a new list here later would leave the adapter showing the old one.
        this.categoriesList = mutableListOf()
        this.adapterCategories =
            DynamicRegistersCategoryAdapter(
                this.getColorClub(),
                this.categoriesList!!,
                object: DynamicRegistersCategoryAdapter.OnItemClickListener {
                    override fun onItemClick(module: DynamicRegistersModule) {
                        this@DynamicRegistersCategoriesFragment.getRecordList(module)
                    }
                })
        this.recyclerCategories?.adapter = this.adapterCategories
        getCategories()
    }

    /**
     * Also called from onActivityResult, so it must cope with a list that is already filled.
     */
    fun getCategories(){
        if(repository != null){
            this.showLoading(true)
            this.repository?.getCategoriesRegisters(moduleContext?.idModuleSelected,
                object: ResultCallBack<KTServerResponse<List<DynamicRegistersModule>?>>{
                    override fun onResult(value: KTServerResponse<List<DynamicRegistersModule>?>) {
                        this@DynamicRegistersCategoriesFragment.showLoading(false)
                        if(value.success){
                            value.response?.let {
                                // An empty response shows the "no data" text; one or more
                                // categories shows the list.
                                this@DynamicRegistersCategoriesFragment.showContent(!it.isEmpty())
                                // The list is cleared before addAll, so a reload replaces the
                                // items instead of appending duplicates.
                                if(!this@DynamicRegistersCategoriesFragment.categoriesList.isNullOrEmpty()){
                                    this@DynamicRegistersCategoriesFragment.categoriesList?.clear()
                                }
                                this@DynamicRegistersCategoriesFragment.categoriesList?.addAll(it)
                                this@DynamicRegistersCategoriesFragment.adapterCategories?.notifyDataSetChanged()

                                // openRegisterMandatory is never cleared, so every successful
                                // reload runs the mandatory check again.
                                this@DynamicRegistersCategoriesFragment.checkRegisterMandatory()
                            }
                        }else{
                            // A failure with a null message changes neither the visibility nor
                            // shows a dialog.
                            value.message?.let {
                                this@DynamicRegistersCategoriesFragment.showContent(false)
                                this@DynamicRegistersCategoriesFragment.showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener { override fun doButtonPositive() {} override fun doButtonNegative() {} })
                            }
                        }
                    }
                })
        }
    }


    /**
     * For example, with idCategoryMandatory "7" and categories with ids "3" and "7", category "7"
     * becomes currentCategory and the detail of idRegisterMandatory is fetched. With no id match,
     * or a null register id, nothing happens.
     */
    private fun checkRegisterMandatory() {
        if(openRegisterMandatory && idCategoryMandatory != null){
            val category = categoriesList?.firstOrNull{ it.id == idCategoryMandatory }
            if (category != null && idRegisterMandatory != null) {
                this.moduleContext?.currentCategory =  category
                getDetailDynamicRegister(idRegisterMandatory!!)
            }
        }
    }


    /**
     * A successful detail is kept for openIntentRegisterForm, and only then is the server asked
     * whether filling is mandatory. So the form can open only when both the detail and the check
     * succeed.
     */
    private fun getDetailDynamicRegister(idRegister: String){
        if(repository != null){
            showLoading(true)
            this.repository?.getDynamicRegistersRecordDetail(idRegister, moduleContext?.idModuleSelected,
                object: ResultCallBack<KTServerResponse<DynamicRegistersRecordDetail?>>{
                    override fun onResult(value: KTServerResponse<DynamicRegistersRecordDetail?>) {
                        showLoading(false)
                        if(value.success){
                            value.response?.let {
                                this@DynamicRegistersCategoriesFragment.dynamicRegisterMandatoryToFill = it
                                this@DynamicRegistersCategoriesFragment.validateOpenRegisterMandatory()
                            }
                        }else{
                            value.message?.let {
                                this@DynamicRegistersCategoriesFragment.showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener { override fun doButtonPositive() {} override fun doButtonNegative() {} })
                            }
                        }
                    }
                })
        }
    }

    private fun openIntentRegisterForm(){
        if(dynamicRegisterMandatoryToFill != null){
            // The context is cleaned first, so the detail assigned next stays whatever
            // cleanDataRecordDetail resets.
            moduleContext?.cleanDataRecordDetail()
            moduleContext?.currentRegisterDetail = dynamicRegisterMandatoryToFill!!
            startActivityForResult(Intent(activity, DynamicRegistersFormActivity::class.java), REQUEST_NEW_REGISTER)
        }
    }

    /**
     * A null category or an empty id skips the request completely.
     */
    private fun getRecordList(category: DynamicRegistersModule?){
        if(repository != null && category?.id?.isNotEmpty() == true){
            showLoading(true)
            this.repository?.getRecordList(category.id, moduleContext?.idModuleSelected,
                object: ResultCallBack<KTServerResponse<List<DynamicRegistersRecord>?>> {
                    override fun onResult(value: KTServerResponse<List<DynamicRegistersRecord>?>) {
                        showLoading(false)
                        if(value.success){
                            value.response?.let {
                                // The flow is chosen from the size of the record list. For
                                // example, zero records clear the category data and open the form
                                // for result 223. Three records are put into listCategoryData and
                                // open DynamicRegistersActivity without a result, so returning
                                // from it does not reload.
                                when(if(it.isEmpty()) DRFlowType.NO_DATA_REGISTERED else DRFlowType.HAS_DATA_REGISTERED){
                                    DRFlowType.NO_DATA_REGISTERED -> {
                                        this@DynamicRegistersCategoriesFragment.moduleContext?.cleanDataRecordDetail()
                                        // An empty list is stored, not null, so the form always
                                        // finds a list for this flow.
                                        this@DynamicRegistersCategoriesFragment.moduleContext?.listCategoryData = arrayListOf()
                                        this@DynamicRegistersCategoriesFragment.moduleContext?.currentFlow = DRFlowType.NO_DATA_REGISTERED
                                        this@DynamicRegistersCategoriesFragment.moduleContext?.currentCategory = category
                                        this@DynamicRegistersCategoriesFragment.startActivityForResult(Intent(this@DynamicRegistersCategoriesFragment.activity, DynamicRegistersFormActivity::class.java), REQUEST_NEW_REGISTER_DATA_FLOW)
                                    }
                                    DRFlowType.HAS_DATA_REGISTERED -> {
                                        this@DynamicRegistersCategoriesFragment.moduleContext?.cleanDataRecordDetail()
                                        this@DynamicRegistersCategoriesFragment.moduleContext?.listCategoryData = it
                                        this@DynamicRegistersCategoriesFragment.moduleContext?.currentFlow = DRFlowType.HAS_DATA_REGISTERED
                                        this@DynamicRegistersCategoriesFragment.moduleContext?.currentCategory = category
                                        this@DynamicRegistersCategoriesFragment.startActivity(Intent(this@DynamicRegistersCategoriesFragment.activity, DynamicRegistersActivity::class.java))
                                    }
                                }
                            }
                        }else{
                            value.message?.let {
                                this@DynamicRegistersCategoriesFragment.showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener { override fun doButtonPositive() {} override fun doButtonNegative() {} })
                            }
                        }
                    }

                })
        }
    }

    /**
     * Request codes other than these two are left to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == REQUEST_NEW_REGISTER){
            this.mListener?.let {
                // RESULT_OK means the mandatory form was completed, so the menu is told nothing is
                // pending. Any other result, including back navigation, keeps it marked as
                // required with the fallback message.
                if (resultCode == Activity.RESULT_OK){
                    it.onValidateMandatoryRegisterMenu(false, "", true)
                }else {
                    it.onValidateMandatoryRegisterMenu(true, messageDiagnosic, true)
                }
            }
        }
        // Only a completed first-record form reloads the categories, which in turn runs
        // checkRegisterMandatory again.
        if(requestCode == REQUEST_NEW_REGISTER_DATA_FLOW && resultCode == Activity.RESULT_OK){
            getCategories()
        }
    }

    /**
     * Fails fast on attach, so mListener is non-null for an attached fragment whose host
     * implements the interface.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is OnFragmentInteractionListener) {
            mListener = activity
        } else {
            throw RuntimeException("$activity must implement OnFragmentInteractionListener")
        }
    }
}
