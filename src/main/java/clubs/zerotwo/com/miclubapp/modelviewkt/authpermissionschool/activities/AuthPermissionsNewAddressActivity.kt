/*
 * Collects a new address and saves it for the request kind and category held in the shared
 * AuthPermissionsSchoolModuleContext. Tapping the city text fetches the cities for that kind and
 * category, and the member picks one, which fills cityId. The save button sends cityId with the
 * four typed texts through the repository. Success closes the screen with RESULT_OK, and a failure
 * shows the server's message and keeps the form open.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolAddress
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * A new address of the member for the requests of the chosen kind: its city (from the club's
 * cities), neighbourhood, address, phone and description. A saved address returns RESULT_OK.
 */
class AuthPermissionsNewAddressActivity : KTClubesActivity() {

    private lateinit var cityText: TextView
    private lateinit var neighbourhoodEdit: EditText
    private lateinit var addressEdit: EditText
    private lateinit var phoneEdit: EditText
    private lateinit var descriptionEdit: EditText
    private var repository: AuthPermissionsSchoolRepository? = null
    /**
     * Id of the picked city; it stays empty until a city is chosen, and save sends it as it is.
     */
    private var cityId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_auth_permissions_new_address)
        super.onCreate(savedInstanceState)
        cityText = findViewById(R.id.cityText)
        neighbourhoodEdit = findViewById(R.id.neighbourhoodEdit)
        addressEdit = findViewById(R.id.addressEdit)
        phoneEdit = findViewById(R.id.phoneEdit)
        descriptionEdit = findViewById(R.id.descriptionEdit)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(findViewById<ViewGroup>(R.id.parentLayout))
        setupClubInfo(true, null)
        title = getString(R.string.auth_permissions_new_address)
        // Built here, before any tap can reach pickCity or save, which call it with ?. and would
        // do nothing if it were null.
        repository = AuthPermissionsSchoolRepository(MiClubService.create(this), applicationContext)

        cityText.setOnClickListener { pickCity() }
        findViewById<Button>(R.id.saveButton).setOnClickListener { save() }
    }

    /**
     * Shared module state; its optionTypeSelected and categorySelected give the ids both requests
     * send, or an empty string when either is unset.
     */
    private fun context() = AuthPermissionsSchoolModuleContext.getInstance()

    private fun pickCity() {
        showLoading(true)
        repository?.getCities(context().optionTypeSelected?.id ?: "", context().categorySelected?.id ?: "", object : ResultCallBack<KTServerResponse<MutableList<AuthPermissionsSchoolCity>>> {
            override fun onResult(value: KTServerResponse<MutableList<AuthPermissionsSchoolCity>>) {
                showLoading(false)
                val cities = value.response ?: emptyList<AuthPermissionsSchoolCity>()
                // With no cities, the server's message is shown instead of an empty picker, and
                // cityId keeps its last value.
                if (cities.isEmpty()) {
                    showDialogResponse(value.message)
                    return
                }
                showListChoiceDialog(cities.map { it.name ?: "" }.toTypedArray(), 0, getString(R.string.auth_permissions_city), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                        // The names were mapped from cities in order, so the picked position
                        // indexes the same city: with cities A (id 7) and B (id 9), position 1
                        // sets cityId to 9 and shows B.
                        cityId = cities[posSelected].id ?: ""
                        cityText.text = choiceSelected
                    }

                    override fun onCancel() {}
                })
            }
        })
    }

    private fun save() {
        showLoading(true)
        repository?.setAddress(context().optionTypeSelected?.id ?: "", context().categorySelected?.id ?: "", cityId,
            neighbourhoodEdit.text.toString(), addressEdit.text.toString(), phoneEdit.text.toString(), descriptionEdit.text.toString(),
            object : ResultCallBack<KTServerResponse<AuthPermissionsSchoolAddress>> {
                override fun onResult(value: KTServerResponse<AuthPermissionsSchoolAddress>) {
                    showLoading(false)
                    // RESULT_OK lets the request screen that started this one reopen its address
                    // list with the new address.
                    if (value.success) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        showDialogResponse(value.message)
                    }
                }
            })
    }
}
