/*
 * Shows the details of one pending school authorization and lets a representative sign it.
 * onCreate binds the views and reads the category, config and chosen pending item from the shared
 * AuthPermissionsSchoolModuleContext singleton, so that context must be filled before this screen
 * opens. It then draws the screen once with empty detail and asks the repository for the full
 * detail, which redraws it through updateUI. Pressing the button checks the representative name,
 * may route through a second-key dialog, and ends in setAuthorize, which posts the signature and
 * shows the result.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.authorization

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsPendingAuthDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsPendingAuthResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategoryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Screen with the authorization details and a button for signing the authorization.
 * The representative is asked for a second key when the service requires it.
 */
class AuthPermissionsAuthorizationActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var mainTitle: TextView
    private lateinit var parentName: LinearLayout
    private lateinit var nameHeader: TextView
    private lateinit var nameEdit: EditText
    private lateinit var headerFields: TextView
    private lateinit var fieldsCardParent: CardView
    private lateinit var fieldsParentLinear: LinearLayout
    private lateinit var extraInfoCardParent: CardView
    private lateinit var extraInfoText: TextView
    private lateinit var authorizeCardBtn: CardView
    private lateinit var authorizeTextBtn: TextView
    /**
     * Not private, unlike the other views and state; it is built in onCreate, so any access before
     * that throws.
     */
    lateinit var repository: AuthPermissionsSchoolRepository

    private var mMember: ClubMember? = null

    /**
     * Snapshot of the module context taken in onCreate; later changes to the singleton's fields
     * are not seen here.
     */
    private var moduleContext: AuthPermissionsSchoolModuleContext? = null
    private var config: AuthPermissionsSchoolCategoryConfig? = null
    private var categorySelected: AuthPermissionsSchoolCategory? = null
    private var pendingAuth: AuthPermissionsPendingAuthResponse? = null

    /**
     * Null until getAuthorizationDetail succeeds, and set back to null when it fails. updateUI,
     * the click handler and setAuthorize all read this one value.
     */
    private var pendingAuthDetail: AuthPermissionsPendingAuthDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_auth_permissions_authotization)
        super.onCreate(savedInstanceState)

        parentLayout = this.findViewById(R.id.parentLayout)
        mainTitle = this.findViewById(R.id.mainTitle)
        parentName = this.findViewById(R.id.parentName)
        nameHeader = this.findViewById(R.id.nameHeader)
        nameEdit = this.findViewById(R.id.nameEdit)
        headerFields = this.findViewById(R.id.headerFields)
        fieldsCardParent = this.findViewById(R.id.fieldsCardParent)
        fieldsParentLinear = this.findViewById(R.id.fieldsParentLinear)
        extraInfoCardParent = this.findViewById(R.id.extraInfoCardParent)
        extraInfoText = this.findViewById(R.id.extraInfoText)
        authorizeCardBtn = this.findViewById(R.id.authorizeCardBtn)
        authorizeTextBtn = this.findViewById(R.id.authorizeTextBtn)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)

        // Must be created before getAuthorizationDetail runs at the end of onCreate.
        repository = AuthPermissionsSchoolRepository(MiClubService.create(this), applicationContext)

        moduleContext = AuthPermissionsSchoolModuleContext.getInstance()
        config = moduleContext?.categoryConfig
        categorySelected = moduleContext?.categorySelected
        pendingAuth = moduleContext?.pendingAuthSelected
        categorySelected?.let { title = it.name }

        setupClubInfo(true, null)

        authorizeCardBtn.setCardBackgroundColor(Color.parseColor(colorClub))
        authorizeTextBtn.text = getString(R.string.auth_permissions_sign_and_authorize)
        authorizeCardBtn.setOnClickListener {
            // Read at click time, not at creation, so the flags come from whatever detail has been
            // loaded by then.
            val editCheck = Utils.checkShowServiceField(pendingAuthDetail?.allowEditRepresentative)
            val secondKeyCheck = Utils.checkShowServiceField(pendingAuthDetail?.requireSecondKey)
            var representativeName: String? = pendingAuthDetail?.nameRepresentative

            // When editing is allowed, the typed text replaces the server name; otherwise the
            // server value goes out unchanged, even if null.
            if (editCheck) {
                if (nameEdit.text.isNullOrEmpty()) {
                    nameEdit.error = getString(R.string.empty_field)
                    showDialogResponse(getString(R.string.auth_permissions_must_enter_name_representative))
                    return@setOnClickListener
                }
                representativeName = nameEdit.text.toString()
            }

            // If require a two key we should ask for it to the user.
            if (secondKeyCheck) {
                // Stops here without authorizing; the name captured above travels with the dialog
                // listener.
                showSimpleEditTextDialog(getString(R.string.auth_permissions_confirm_second_pwd), null, null, SecondKeyDialogListener(this, representativeName))
                return@setOnClickListener
            }
            setAuthorize(representativeName, null)
        }

        // First draw happens while pendingAuthDetail is still null, so every field gets its
        // fallback before the network answer arrives.
        updateUI()

        getAuthorizationDetail()
    }


    private fun updateUI() {
        // Each Utils.getStringText call pairs a local string resource with the matching server
        // value from the detail.
        mainTitle.text = Utils.getStringText(getString(R.string.authorization),pendingAuthDetail?.name)

        nameHeader.text = Utils.getStringText(getString(R.string.auth_permissions_name_representative), pendingAuthDetail?.textHeaderFieldRepresentative)
        nameEdit.isEnabled = Utils.checkShowServiceField(pendingAuthDetail?.allowEditRepresentative)
        // The field is refilled on every redraw, so text the user typed is overwritten when the
        // detail reloads.
        nameEdit.setText(Utils.getStringText("", pendingAuthDetail?.nameRepresentative))

        headerFields.text = Utils.getStringText(getString(R.string.auth_permissions_authorization_detail), pendingAuthDetail?.introTextAuth)

        // Clearing first lets updateUI run repeatedly without stacking duplicate rows.
        fieldsParentLinear.removeAllViews()
        if (pendingAuthDetail?.infoAuth.isNullOrEmpty()) {
            fieldsCardParent.visibility = View.GONE
        } else {
            // The card is shown whenever the list is non-empty, even if every item is later
            // skipped for a missing title or value.
            fieldsCardParent.visibility = View.VISIBLE
            pendingAuthDetail?.infoAuth?.forEach {
                if (!it.title.isNullOrEmpty() && !it.value.isNullOrEmpty()) {
                    val detail: TextView = createFieldsDetail(it.title, it.value)
                    fieldsParentLinear.addView(detail)
                }
            }
        }

        if (pendingAuthDetail?.finalNoteAuth.isNullOrEmpty()) {
            extraInfoCardParent.visibility = View.GONE
        } else {
            extraInfoCardParent.visibility = View.VISIBLE
            extraInfoText.text = pendingAuthDetail?.finalNoteAuth
        }

        authorizeTextBtn.text = Utils.getStringText(getString(R.string.auth_permissions_sign_and_authorize), pendingAuthDetail?.textButtonAuth)
    }


    /**
     * Get pending authorization detail
     */
    private fun getAuthorizationDetail() {
        // Without a selected pending item no request is made and the screen keeps its empty first
        // draw.
        val id = pendingAuth?.id ?: return

        showLoading(true)
        repository.getPendingAuthorizationDetail(categorySelected?.id, id, object : ResultCallBack<KTServerResponse<AuthPermissionsPendingAuthDetail>> {
            override fun onResult(t: KTServerResponse<AuthPermissionsPendingAuthDetail>) {
                showLoading(false)
                if (t.success == true) {
                    // A successful answer with no body keeps the previous detail and skips the
                    // redraw.
                    if (t.response != null) {
                        pendingAuthDetail = t.response
                        updateUI()
                    }
                } else {
                    // On failure the detail is cleared and redrawn, so a later button press finds
                    // no id and setAuthorize does nothing.
                    pendingAuthDetail = null
                    updateUI()
                    t.message?.let { showDialogResponse(it) }
                }
            }
        })
    }


    /**
     * Sends the authorization for the selected pending permission/authorization.
     * @param nameRepresentative The name representative.
     * @param secondKey the secondary key, only if the user is asked for it.
     */
    internal fun setAuthorize(nameRepresentative: String?, secondKey: String?) {
        // Uses the id from the loaded detail, not from pendingAuth, so nothing is sent until the
        // detail request has succeeded.
        val id = pendingAuthDetail?.id ?: return

        showLoading(true)
        repository.setAuthorization(categorySelected?.id, id, nameRepresentative, secondKey, object : ResultCallBack<KTServerResponse<Any?>> {
            override fun onResult(t: KTServerResponse<Any?>) {
                showLoading(false)

                // A missing server message becomes an empty string, so both dialogs still open.
                val msg = t.message ?: ""
                if (t.success == true) {
                    // The last argument is false; how the dialog uses it and its listener is not
                    // handled here.
                    showMessageImage(msg, getString(R.string.accept) , R.drawable.ic_rp_auth_success, AuthorizeResultDialogListener(this@AuthPermissionsAuthorizationActivity), false)
                } else {
                    showDialogResponse(msg)
                }
            }
        })
    }


    /**
     * create the field title and its value, it's a TextView.
     * @param titleStr title for the TextView
     * @param valueStr value for the TextView
     * @return the complete TextView
     */
    private fun createFieldsDetail(titleStr: String, valueStr: String): TextView {
        // Creates a TextView.
        val textView = TextView(this)
        // The float setter is in scaled pixels, so this follows the user's font size.
        textView.textSize = 16f

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Margins here are raw pixels, giving a 15 px gap under each row regardless of screen
        // density.
        params.setMargins(0, 0, 0, 15)
        textView.layoutParams = params

        // Title and value, one per line.
        val sb = SpannableStringBuilder()
        // For example, a title of "Student" and a value of "Ana" build "Student\nAna".
        sb.append(titleStr).append("\n").append(valueStr)

        // Title styles.
        val startIndexTitle = sb.indexOf(titleStr)
        val stopIndexTitle = startIndexTitle + titleStr.length
        sb.setSpan(StyleSpan(Typeface.BOLD), startIndexTitle, stopIndexTitle, 0)

        textView.text = sb

        return textView
    }

}
