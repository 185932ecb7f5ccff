/*
 * Keeps the state of the authorization-permissions flow in one lazily created instance that its
 * screens share. setupRootFragment fetches the module configuration through
 * AuthPermissionsSchoolRepository, then uses typeInit to put either the categories fragment or the
 * menu fragment into R.id.container. Later screens store their choices here, such as the category,
 * the user and request type, and the pending or approval records, so the next screen can read
 * them. Most fields are written only through setter methods.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import android.app.Fragment
import android.app.FragmentManager
import android.content.Context

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool.AuthPermissionMenuFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool.AuthPermissonsCategoriesFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import java.util.HashMap

/**
 * Because the constructor is protected, other classes get the shared object through getInstance.
 */
class AuthPermissionsSchoolModuleContext protected constructor() {

    var title:String? = null
        private  set
    var categorySelected: AuthPermissionsSchoolCategory? = null
        private set
    var config: AuthPermissionsSchoolConfig? = null
    private set
    var idApprovalForSearch:String? = null
        private set
    var categoryConfig:AuthPermissionsSchoolCategoryConfig? = null
    var pendingAuthSelected:AuthPermissionsPendingAuthResponse? = null
    var pendingAuthHistorySelected:AuthPermissionsPendingAuthHistory? = null
    var authApprovalSelected:AuthPermissionsApprovalResponse? = null
    var successOnAuthorize = false
        private  set
    var userSelected:AuthPermissionsSchoolUser? = null
        private  set
    var optionTypeSelected:AuthPermissionsSchoolTypeRequest? = null
        private set


    var messagePayConfirm: String? = null


    fun setupRootFragment(position: Int, title: String, notiInfo: HashMap<String, Any>? , context: Context, fragmentManager: FragmentManager){
        this.title = title
        // A null notiInfo becomes an empty map, so the fragment factories always receive a
        // non-null map.
        var finalNotiInfo = notiInfo ?: hashMapOf<String, Any>()



            try {
                AuthPermissionsSchoolRepository(MiClubService.create(context), context).getConfig(object : ResultCallBack<KTServerResponse<AuthPermissionsSchoolConfig>> {
                    override fun onResult(value: KTServerResponse<AuthPermissionsSchoolConfig>) {
                        if (value.success) {
                            // config is replaced only on success, so after a failed call it keeps
                            // any value set by an earlier call on this shared instance.
                            config = value.response
                        }

                        if (config != null)  {
                            // typeInit is matched ignoring case: "Categorias" opens the categories
                            // list, "Solicitud" opens the menu, and any other value opens no
                            // fragment.
                            when {
                                config?.typeInit.equals("Categorias", ignoreCase = true) -> openCategories(fragmentManager, finalNotiInfo)
                                config?.typeInit.equals("Solicitud", ignoreCase = true) -> openMenu(fragmentManager, finalNotiInfo)
                            }
                        } else {
                            // With no configuration at all, the categories screen is the fallback.
                            openCategories(fragmentManager, finalNotiInfo)
                        }
                    }
                })
            } catch (e: Exception) {
            }






    }

    private fun openCategories(fragmentManager: FragmentManager, notiInfo: HashMap<String, Any>){
        // Clears the selected category so that each new root screen starts with no category
        // chosen.
        categorySelected = null
        // commitAllowingStateLoss lets the replace run even after the host has saved its state,
        // but that transaction may then be lost on restore.
        fragmentManager.beginTransaction().replace(
                R.id.container,
                AuthPermissonsCategoriesFragment.newInstance(notiInfo)
        ).commitAllowingStateLoss()
    }

    private fun openMenu(fragmentManager: FragmentManager, notiInfo: HashMap<String, Any>){
        categorySelected = null
        fragmentManager.beginTransaction().replace(
                R.id.container,
                AuthPermissionMenuFragment.newInstance(notiInfo)
        ).commitAllowingStateLoss()
    }


    fun setCategoySelected(category: AuthPermissionsSchoolCategory?){
        this.categorySelected = category
    }

    fun setRequestSelection(userSel: AuthPermissionsSchoolUser?, optionTypeSel:AuthPermissionsSchoolTypeRequest?){
        this.userSelected = userSel
        this.optionTypeSelected = optionTypeSel
    }

    /**
     * Records the authorization outcome and the approval id to search for. A successful
     * authorization also clears authApprovalSelected.
     */
    fun setSuccessOnAuthorize(success:Boolean, idApproval:String?){
        this.successOnAuthorize = success
        this.idApprovalForSearch = idApproval

        if (success) {
            authApprovalSelected = null
        }
    }

    companion object {
        private var instance: AuthPermissionsSchoolModuleContext? = null

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call, so the state lives as long as the class stays loaded.
         */
        fun getInstance(): AuthPermissionsSchoolModuleContext {
            if (instance == null) {
                instance = AuthPermissionsSchoolModuleContext()
            }
            return instance!!
        }

    }
}
