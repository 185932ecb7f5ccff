/*
 * Shows the member a list of news groups from the preference repository and lets them toggle, per
 * group, whether it is added and whether it notifies. onCreate binds the views, takes the
 * configuration from the shared module context, builds the adapter over an empty list, and then
 * requests the groups. The activity and the adapter hold the same list instance, so a refresh
 * clears it, refills it and notifies the adapter. Each toggle sends the whole list straight back
 * to the repository. A failed save shows the server message and reloads the groups.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.activities

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.adapters.UserPreferencesGroupsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories.UserPreferenceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.ArrayList

class UserPreferencesGroupsActivity : KTClubesActivity() {

  var parentLayout: ViewGroup? = null
  var headerText: TextView? = null
  var headerListText: TextView? = null
  var recyclerGroups: RecyclerView? = null
  var adapterSectionsPreference: UserPreferencesGroupsAdapter? = null
  var configuration: UserPreferencesConfiguration? = null
  var moduleContext: UserPreferencesModuleContext? = null
  var groupsList: MutableList<UserPreferenceGroup>? = null
  var service: UserPreferenceRepository? = null
  var member: ClubMember? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_user_preferences_news_group)
    super.onCreate(savedInstanceState)

    parentLayout = findViewById(R.id.parentLayout)
    headerText = findViewById(R.id.headerText)
    recyclerGroups = findViewById(R.id.recyclerGroup)
    headerListText = findViewById(R.id.title2)
    setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
    setParentViews(parentLayout)
    setupClubInfo(true, null)

    service = UserPreferenceRepository(MiClubService.create(this), ClubApplication.getAndContext())

    moduleContext = UserPreferencesModuleContext.getInstance()
    // setAdapter passes configuration to the adapter, so configuration is read from the module
    // context before the adapter is built.
    moduleContext?.let {
      configuration = it.config
      setupConfig()
    }
    // The adapter and its backing list exist before the request starts, so the callback always has
    // a list to fill.
    setAdapter()
    getSectionsList()
  }

  private fun setupConfig() {
    configuration?.let { content ->
      headerText?.text = Utils.getStringText(getString(R.string.preference_news_group_header_text),
          content.labelHeaderGroupNews)
      headerListText?.text = Utils.getStringText(getString(R.string.news_groups), content.labelHeaderGroupList)
    }
  }

  private fun getSectionsList() {
    service?.let { repository ->
      showLoading(true)
      repository.getSectionGroups(object : ResultCallBack<KTServerResponse<List<UserPreferenceGroup>>>{
        override fun onResult(value: KTServerResponse<List<UserPreferenceGroup>>) {
          showLoading(false)
          when (value.success) {
            true -> {
              value.response?.let { response ->
                groupsList?.takeIf { it.isNotEmpty() }?.run { clear() }
                groupsList?.addAll(response)
                // The first group is shown as the list header
                groupsList?.takeIf { it.isNotEmpty() }?.run {
                  // Only index 0 gets the header flag, and only when the response is not empty.
                  this[0].header = true
                }
                adapterSectionsPreference?.notifyDataSetChanged()
              }
            }
            false -> {
              // A failure that comes with no message shows no dialog.
              value.message?.let {
                showMessageOneButton(it, R.string.dialog_ok,
                    object : AlertMessageDialogFragmentListener {})
              }
            }
          }
        }
      })
    }
  }

  private fun setAdapter() {
    // The adapter keeps this instance, so every later change is made to it in place rather than by
    // assigning a new list.
    groupsList = ArrayList()
    adapterSectionsPreference = UserPreferencesGroupsAdapter(colorClub!!, configuration!!, groupsList!!,
        object : UserPreferencesGroupsAdapter.OnItemClickListener {
          override fun onItemCheckBoxSelectedAdded(isChecked: Boolean, position: Int) {
            groupsList?.takeIf { it.isNotEmpty() }?.run {
              // The adapter's position is used directly as an index into groupsList, so the
              // adapter's rows are expected to match the list one for one.
              this[position].listableGroupAdded = isChecked
            }
            // Every toggle sends the full list, not just the changed group.
            setPreferences()
          }

          override fun onItemCheckBoxSelectedNotify(isChecked: Boolean, position: Int) {
            groupsList?.takeIf { it.isNotEmpty() }?.run {
              this[position].listableGroupNotify = isChecked
            }
            setPreferences()
          }

        })
    recyclerGroups?.run {  adapter = adapterSectionsPreference }
  }

  fun setPreferences() {
    showLoading(true)
    // When the repository or the list is null, the false branch runs and nothing is sent.
    when(service != null && groupsList != null && service != null) {
      true -> {
        service?.setGroupPreferences(groupsList!!,
            object : ResultCallBack<KTServerResponse<Any>> {
              override fun onResult(value: KTServerResponse<Any>) {
                // Loading ends either way; on failure the user is told and the stored state is reloaded.
                showLoading(false)
                if (value.success != true) {
                  value.message?.let {
                    showMessageOneButton(it, R.string.dialog_ok,
                        object : AlertMessageDialogFragmentListener {})
                  }
                  // Reloading after a failed save replaces the local flags with whatever the
                  // repository returns, so the checkboxes drop the toggle that was just rejected.
                  getSectionsList()
                }
              }
            })
      }
      false -> {}
    }
  }

}
