/*
 * Shows the two actions of a school authorisation category, labelled from the category
 * configuration held in AuthPermissionsSchoolModuleContext. The configuration is read once, when
 * the view is created. Creating a request swaps this fragment for the request form inside the same
 * container; seeing requests opens a separate activity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.databinding.FragmentAuthPermissionsMenuBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsMyRequestActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The request menu of school authorisations: create a new request (the request form) or see the
 * member's requests.
 */
class AuthPermissionMenuFragment : KTBaseFragment() {

    private lateinit var binding: FragmentAuthPermissionsMenuBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAuthPermissionsMenuBinding.inflate(inflater, container, false)
        setParentViews(binding.parentLayout)
        setMProgressView(binding.mServiceProgressView)
        setupClubInfo()
        // May be null; the config?. reads below pass null to getStringText in that case.
        val config = AuthPermissionsSchoolModuleContext.getInstance().categoryConfig
        binding.createTextBtn.text = Utils.getStringText(binding.createTextBtn.text.toString(), config?.titleCreateNewRequest)
        binding.myRegisterTextBtn.text = Utils.getStringText(binding.myRegisterTextBtn.text.toString(), config?.textSeeMyRequest)
        binding.createCardBtn.setOnClickListener {
            // addToBackStack(null) lets back return to this menu from the request form.
            fragmentManager.beginTransaction()
                .replace(R.id.container, AuthPermissonsRequestFragment.newInstance(HashMap()))
                .addToBackStack(null)
                .commit()
        }
        binding.myRegisterCardBtn.setOnClickListener {
            startActivity(Intent(activity, AuthPermissonsMyRequestActivity::class.java))
        }
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>) = AuthPermissionMenuFragment()
    }
}
