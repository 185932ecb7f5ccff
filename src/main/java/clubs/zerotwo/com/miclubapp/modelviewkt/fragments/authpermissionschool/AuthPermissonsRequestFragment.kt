/*
 * Drives a form for creating a school permission request. When the view is built, it reads the
 * selected category and its configuration from the shared AuthPermissionsSchoolModuleContext
 * singleton and fills titles and labels from them. If the configuration makes user selection
 * mandatory, it also loads a single-selection user list from the repository. The request type is
 * picked from a choice dialog, and validateData gates the send button, which stores both
 * selections in the module context before starting the create-request activity for a result. A
 * successful return clears the selections and opens the user's request list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsCreateRequestActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsMyRequestActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters.AuthPermissionUserHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategoryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolTypeRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolUser
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.convertToDefaultString
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class AuthPermissonsRequestFragment : KTBaseFragment() {

    /**
     * onActivityResult matches this code to tell a return from the create-request activity apart
     * from any other result.
     */
    private val CREATE_REQUEST_CODE : Int  = 11217
    lateinit var titleCreate : TextView
    lateinit var introCreate : TextView
    lateinit var parentSelectUser : ViewGroup
    lateinit var titleSelectUser : TextView
    lateinit var titleSelectType : TextView
    lateinit var selectType : Button
    lateinit var send : Button
    private lateinit var userRecyclerList: RecyclerView

    /**
     * This is the same list object the adapter displays. It stays null until setAdapter runs, so
     * every ?. use of it does nothing when user selection is not mandatory.
     */
    private var users : MutableList<AuthPermissionsSchoolUser>? = null
    private var config : AuthPermissionsSchoolCategoryConfig? = null
    private var categorySelected : AuthPermissionsSchoolCategory? = null

    var mMember : ClubMember? = null
    /**
     * setConfigCategory derives this from the config. It decides both whether the user list is
     * shown and whether validateData requires userSel.
     */
    var mandatorySelectUser : Boolean = false
    var labelType : String? = null
    var labelUserSel: String? = null

    var optionTypeSel : AuthPermissionsSchoolTypeRequest? = null
    var userSel : AuthPermissionsSchoolUser? = null

    lateinit var authPermissionsSchoolRepository : AuthPermissionsSchoolRepository
    /**
     * Type names at the same indexes as config.typesRequest; showRequestTypes maps the dialog
     * position back through that shared index.
     */
    var optionsTypes : Array<String?>? = null
    var mAdapterUsers: RecyclerFilterAdapter<AuthPermissionsSchoolUser, AuthPermissionUserHolder>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_auth_permissions_school, container, false)

        setParentViews(view.findViewById(R.id.parentLayout))
        setLoading(view.findViewById(R.id.mServiceProgressView))

        userRecyclerList = view.findViewById(R.id.userList)
        titleCreate = view.findViewById(R.id.titleCreate)
        introCreate = view.findViewById(R.id.introCreate)
        parentSelectUser = view.findViewById(R.id.parent_select_user)
        titleSelectUser = view.findViewById(R.id.title_select_user)
        titleSelectType = view.findViewById(R.id.title_select_type)
        selectType = view.findViewById(R.id.select_type)
        send = view.findViewById(R.id.send)

        // The repository must exist before init, because init can reach getUsersForRequest.
        // activity!! throws if the fragment is not attached.
        authPermissionsSchoolRepository = AuthPermissionsSchoolRepository(MiClubService.create(activity!!), activity!!.applicationContext)

        // Both values are read before init because setConfigCategory uses config and
        // getUsersForRequest uses categorySelected. If the singleton returns null, both stay null
        // and the form keeps its layout defaults.
        categorySelected = AuthPermissionsSchoolModuleContext.getInstance()?.categorySelected
        config = AuthPermissionsSchoolModuleContext.getInstance()?.categoryConfig
        init()

        selectType.setOnClickListener({
            showRequestTypes()
        })

        send.setOnClickListener({
            if(validateData()){
                // The chosen user, which may be null when selection is optional, and the chosen
                // type are passed through the shared module context instead of Intent extras.
                AuthPermissionsSchoolModuleContext.getInstance()?.setRequestSelection(userSel, optionTypeSel)
                startActivityForResult(Intent(this.activity, AuthPermissonsCreateRequestActivity::class.java), CREATE_REQUEST_CODE)
            }
        })

        return view
    }

    private fun openMyRequest() {
        startActivity(Intent(activity, AuthPermissonsMyRequestActivity::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass. A cancelled result or another request code leaves the current
        // selections in place.
        if (resultCode == Activity.RESULT_OK && requestCode == CREATE_REQUEST_CODE) {
            clearData()
            openMyRequest()
        }
    }

    /**
     * Resets the user and type choices and the button label, so the form starts blank when the
     * user comes back from the request list.
     */
    private fun clearData() {
        cleanSelectedUser()
        optionTypeSel = null
        selectType.text = getString(R.string.select)
    }

    /**
     * Checks the user first and then the type, so at most one error dialog appears per tap. Each
     * dialog's listener is empty, so it only dismisses.
     */
    private fun validateData() : Boolean{

        if(mandatorySelectUser && userSel == null){
            showMessageOneButton(getString(R.string.auth_permissions_school_select_error)+
                        " "+ labelUserSel, R.string.dialog_ok,
                object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                    }

                    override fun doButtonNegative() {
                    }
                })
            return false
        }

        if(optionTypeSel == null){
            showMessageOneButton(getString(R.string.auth_permissions_school_select_error)+
                    " "+ labelType, R.string.dialog_ok,
                object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                    }

                    override fun doButtonNegative() {
                    }
                })
            return false
        }

        return true
    }

    fun init(){
        setParentClubLayout(getParentViews())
        setupClubInfo()
        mMember = mContext?.getMemberInfo(null)
        setConfigCategory()
    }

    private fun setConfigCategory(){
        config?.let {
            // checkShowServiceField turns the config flag into the boolean stored in
            // mandatorySelectUser.
            mandatorySelectUser = it.allowSelectUserRequest.checkShowServiceField()
            // The ?. skips the conversion when the field is null, which sets the text to null
            // instead of the fallback string. The fallback is used only when
            // convertToDefaultString receives a value.
            titleCreate.text = it.titleCreateNewRequest?.convertToDefaultString(context, R.string.auth_school_permissions_title)
            introCreate.text = it.introCreateNewRequest?.convertToDefaultString(context, R.string.auth_school_permissions_title)
            labelUserSel = it.textSelectUserRequest?.convertToDefaultString(context, R.string.auth_school_permissions_select_user)
            titleSelectUser.text = labelUserSel
            labelType = it.labelSelectRequest?.convertToDefaultString(context, R.string.auth_school_permissions_show_types_request)
            titleSelectType.text = labelType

            if(mandatorySelectUser){
                parentSelectUser.visibility = View.VISIBLE
                // The adapter and its list are created before the request starts, so onResult has
                // a list to fill and an adapter to notify.
                setAdapter()
                getUsersForRequest()
            }else{
                parentSelectUser.visibility = View.GONE
            }

            // For example, three configured types give an array of size 3 holding their names at
            // 0..2, and a null name stays null. Here the inner it is typesRequest and shadows the
            // config.
            it.typesRequest?.let {
                optionsTypes = arrayOfNulls(it.size)
                for ((i, type) in it.withIndex()) {
                    optionsTypes!![i] = config!!.typesRequest?.get(i)?.name
                }
            }

        }
    }

    private fun getUsersForRequest(){
        // With no selected category, an empty id is sent.
        val categoryId = if(categorySelected != null) categorySelected!!.id else ""
        showLoading(true)
        authPermissionsSchoolRepository.getUsers(categoryId, object : ResultCallBack<KTServerResponse<MutableList<AuthPermissionsSchoolUser>>>{

            override fun onResult(value: KTServerResponse<MutableList<AuthPermissionsSchoolUser>>) {
                showLoading(false)
                // On success the list is refilled in place, so the adapter keeps its original
                // reference. response!! throws if a successful reply has no body.
                if(value.success){
                    users?.clear()
                    users?.addAll(value.response!!)
                    mAdapterUsers?.notifyDataSetChanged()
                }else{
                    showMessageOneButton(value.message ?: "", R.string.dialog_ok,
                        object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                            }

                            override fun doButtonNegative() {
                            }
                        })
                }
            }
        })
    }

    fun setAdapter(){
        // Each call replaces both the list and the adapter. The cast holds because the list was
        // just created as an ArrayList.
        users = ArrayList<AuthPermissionsSchoolUser>()
        mAdapterUsers = object :
            RecyclerFilterAdapter<AuthPermissionsSchoolUser, AuthPermissionUserHolder>(users as ArrayList<AuthPermissionsSchoolUser>,
                R.layout.item_auth_permission_user_cell, AuthPermissionUserHolder::class.java) {
            override fun populateViewHolder(viewHolder: AuthPermissionUserHolder?, model: AuthPermissionsSchoolUser?,
                                            position: Int) {
                // model!! assumes the adapter never binds a null item. A tap on a row routes into
                // setSelectionUser.
                viewHolder?.setData(activity as Context, colorClub, model!!, object : AuthPermissionUserHolder.OnItemListener {
                    override fun didClickUser(module: AuthPermissionsSchoolUser) {
                        setSelectionUser(module)
                    }
                })
            }
        }
        userRecyclerList.adapter = mAdapterUsers
    }

    /**
     * Clears the flag on every user so all rows redraw unselected, and drops userSel.
     */
    private fun cleanSelectedUser(){
        userSel = null
        users?.forEach({
            it.selected = false
        })
        mAdapterUsers?.notifyDataSetChanged()
    }

    /**
     * Tapping an already selected user does nothing, so a selection can be moved but not removed
     * from the list. Other users are cleared by a case-insensitive id match, so entries whose ids
     * differ only in case stay selected together.
     */
    internal fun setSelectionUser(module: AuthPermissionsSchoolUser) {

        if(!module.selected){
            module.selected = true
            userSel = module
            users?.forEach({
                if(!it.id.equals(module.id, true)){
                    it.selected = false
                }
            })

            mAdapterUsers?.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing when the config had no request types, because optionsTypes is then null. The
     * dialog opens with position 0 checked.
     */
    fun showRequestTypes(){
            optionsTypes?.let {
                showListChoiceDialog(it, 0, labelType , object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                        try {
                            // A null or empty choice falls back to the first type; otherwise the
                            // position indexes typesRequest, so picking position 2 selects
                            // typesRequest[2]. An index error is swallowed, which leaves the
                            // previous type and label unchanged.
                            optionTypeSel =  if(choiceSelected.isNullOrEmpty()){ config?.typesRequest?.get(0)}else {config?.typesRequest?.get(posSelected)}
                            selectType.text = optionTypeSel?.name
                        }catch (ex : Exception){}
                    }

                    override fun onCancel() {

                    }
                })
            }
    }

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>) =
            AuthPermissonsRequestFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }
}
