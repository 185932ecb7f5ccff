/*
 * Builds the preferences screen from three independent server requests started together in
 * onCreateView. Sections arrive grouped by category and are painted as checkboxes under bold
 * headers; blocked-consumption users are painted as checkbox rows under block headers. Each
 * checkbox writes its new state straight into the model object it was built from, then sends the
 * whole current list held in categories or consumptionUsers, not only the changed item. Only the
 * section requests show the loading bar, and failures with a message open a one-button dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.databinding.ItemPreferenceBlockConsumptionCellBinding
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.activities.UserPreferencesGroupsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceConsumptionResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceConsumptionUser
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories.UserPreferenceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The member's preferences (module 9): the club's preference sections by category, each one a
 * check the member turns on or off; the news groups, on their own screen; the users whose
 * consumptions he blocks; and, where the club allows it, the deletion of his account. Every change
 * is sent at once.
 */
class ClubKTPreferencesFragment : KTBaseFragment() {

    /**
     * Both containers are emptied at the start of each paint, so a repeated response replaces the
     * rows instead of appending to them.
     */
    private lateinit var sectionsContainer: LinearLayout
    private lateinit var consumptionContainer: LinearLayout
    private lateinit var repository: UserPreferenceRepository
    /**
     * Replaced by each successful sections reply. The checkboxes change these same section
     * objects, which is why setPreferences can send from this list.
     */
    private var categories: List<UserPreferenceCategory> = ArrayList()
    /**
     * Flat list of every user row currently painted, across all blocks. It is cleared at each
     * paint so that it matches the rows on screen.
     */
    private val consumptionUsers: MutableList<UserPreferenceConsumptionUser> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_club_preferences, container, false)
        val parentLayout = view.findViewById<View>(R.id.parentLayout) as ViewGroup
        sectionsContainer = view.findViewById<View>(R.id.sectionsContainer) as LinearLayout
        consumptionContainer = view.findViewById<View>(R.id.consumptionContainer) as LinearLayout
        val groupsButton = view.findViewById<View>(R.id.groupsButton)!!
        val deleteAccountButton = view.findViewById<View>(R.id.deleteAccountButton)!!

        // The parent views and the progress bar are handed to the base class before getSections
        // calls showLoading.
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(view.findViewById<ProgressBar>(R.id.mServiceProgressView))
        setupClubInfo()

        groupsButton.setOnClickListener {
            startActivity(Intent(activity, UserPreferencesGroupsActivity::class.java))
        }
        // The button shows only when the flag is exactly true; a null mContext or a false flag
        // hides it.
        deleteAccountButton.visibility = if (mContext?.isAllowDeleteAccount == true) View.VISIBLE else View.GONE
        deleteAccountButton.setOnClickListener {
            startActivity(Utils.getDeleteAccountActovity(activity))
        }

        // The repository must exist before the three requests below. Their replies may arrive in
        // any order, since each one paints or stores only its own part.
        repository = UserPreferenceRepository(MiClubService.create(activity), activity.application)
        getConfiguration()
        getSections()
        getConsumptionUsers()
        return view
    }

    /**
     * The texts of the news groups screen, kept for it in UserPreferencesModuleContext.
     */
    private fun getConfiguration() {
        repository.getUserPreferencesConfig(object : ResultCallBack<KTServerResponse<UserPreferencesConfiguration>> {
            override fun onResult(value: KTServerResponse<UserPreferencesConfiguration>) {
                // A failed reply leaves the stored config unchanged, and nothing is shown to the
                // user. A successful reply with a null body stores null.
                if (value.success) {
                    UserPreferencesModuleContext.getInstance().config = value.response
                }
            }
        })
    }

    private fun getSections() {
        showLoading(true)
        repository.getSectionContent(object : ResultCallBack<KTServerResponse<List<UserPreferenceCategory>>> {
            override fun onResult(value: KTServerResponse<List<UserPreferenceCategory>>) {
                showLoading(false)
                if (value.success) {
                    // A successful reply with no body counts as an empty list, so the container is
                    // cleared and stays empty.
                    categories = value.response ?: ArrayList()
                    paintSections()
                } else {
                    showError(value.message)
                }
            }
        })
    }

    private fun paintSections() {
        sectionsContainer.removeAllViews()
        for (category in categories) {
            sectionsContainer.addView(header(category.name))
            for (section in category.sections ?: emptyList()) {
                val check = CheckBox(activity)
                check.text = section.name
                // The initial state is set before the listener is attached, so painting does not
                // send any preferences.
                check.isChecked = section.isListableAvailable
                check.setOnCheckedChangeListener { _, isChecked ->
                    section.isListableAvailable = isChecked
                    setPreferences()
                }
                sectionsContainer.addView(check)
            }
        }
    }

    /**
     * Sends every section of every category, as the repository expects them grouped by category.
     */
    private fun setPreferences() {
        val sections = LinkedHashMap<String, List<KTClubSection>>()
        // A category with a null id is keyed by its position as text; for example, the third
        // category would use the key "2". The LinkedHashMap keeps the categories in list order.
        categories.forEachIndexed { index, category ->
            sections[category.id ?: index.toString()] = category.sections ?: emptyList()
        }
        showLoading(true)
        repository.setPreferences(sections, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                // A failed send does not revert the checkbox or the model, so the screen keeps
                // showing the toggled state.
                if (!value.success) showError(value.message)
            }
        })
    }

    private fun getConsumptionUsers() {
        repository.getBlockConsumptionUsers(object : ResultCallBack<KTServerResponse<List<UserPreferenceConsumptionResponse>>> {
            override fun onResult(value: KTServerResponse<List<UserPreferenceConsumptionResponse>>) {
                // A failed reply is ignored, so the block list keeps whatever it showed before,
                // which is empty on first load.
                if (value.success) {
                    paintConsumptionUsers(value.response ?: emptyList())
                }
            }
        })
    }

    private fun paintConsumptionUsers(blocks: List<UserPreferenceConsumptionResponse>) {
        consumptionContainer.removeAllViews()
        consumptionUsers.clear()
        val inflater = LayoutInflater.from(activity)
        for (block in blocks) {
            consumptionContainer.addView(header(block.name))
            // A block with null users still gets its header, but no rows.
            for (user in block.users ?: emptyList()) {
                consumptionUsers.add(user)
                val row = ItemPreferenceBlockConsumptionCellBinding.inflate(inflater, consumptionContainer, false)
                Utils.setColor(row.parentLayout, colorClub)
                row.mainLabel.text = user.name
                // As with sections, the stored state is applied before the listener, so building
                // the rows does not trigger a send.
                row.checkboxBlock.isChecked = user.blocked
                row.checkboxBlock.setOnCheckedChangeListener { _, isChecked ->
                    user.blocked = isChecked
                    setBlockConsumptions()
                }
                consumptionContainer.addView(row.root)
            }
        }
    }

    /**
     * Sends the blocked flag of every user listed.
     */
    private fun setBlockConsumptions() {
        showLoading(true)
        // The flags of all listed users are sent, including users whose flag did not change.
        repository.setBlockConsumptionPreferences(consumptionUsers, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (!value.success) showError(value.message)
            }
        })
    }

    private fun header(text: String?): TextView {
        val header = TextView(activity)
        // 8 dp is converted to pixels and applied to the top and bottom only, so headers sit flush
        // with the left edge.
        val padding = Utils.dpToPx(8f)
        header.setPadding(0, padding, 0, padding)
        header.setTypeface(null, Typeface.BOLD)
        header.text = text
        return header
    }

    private fun showError(message: String?) {
        // A failure without a message shows no dialog at all.
        message?.let {
            showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {}
                override fun doButtonNegative() {}
            })
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ClubKTPreferencesFragment = ClubKTPreferencesFragment()
    }
}
