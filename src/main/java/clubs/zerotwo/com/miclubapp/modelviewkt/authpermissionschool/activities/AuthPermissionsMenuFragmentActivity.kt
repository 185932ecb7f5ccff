/*
 * Hosts the authorization-permission menu fragment in the container of a reused layout, passing it
 * an empty parameter map. The screen title comes from the shared module context singleton, and
 * only when that singleton is non-null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities

import android.os.Bundle

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool.AuthPermissionMenuFragment

class AuthPermissionsMenuFragmentActivity : KTClubesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        //Set params for fragment
        val param = HashMap<String, Any>()
        val context = AuthPermissionsSchoolModuleContext.getInstance()

        //Set fragment
        fragmentManager.beginTransaction().replace(R.id.container, AuthPermissionMenuFragment.newInstance(param)).commit()

        context?.let {
            title = context.title
        }
        //setup club info
        setupClubInfo(true, null)
    }
}
