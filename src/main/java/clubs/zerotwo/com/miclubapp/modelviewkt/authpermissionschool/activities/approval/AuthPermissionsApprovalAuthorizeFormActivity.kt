/*
 * Loads the authorization form for the approval held in the shared module context, renders its
 * fields and sends the signed authorization back through the repository. onCreate reads the
 * category, config and approval from the AuthPermissionsSchoolModuleContext singleton and then
 * requests the form. The callback stores authForm and calls updateUI, which fills the headers and
 * calls setupForm to build the field manager. The authorize button checks the representative name
 * and the fields, then either asks for a second password through a listener or calls
 * setApprovalForm directly. Photo, file and signature pickers first record which field asked, and
 * their results come back through the overrides and onActivityResult.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.approval

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsApprovalFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsApprovalResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategoryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

class AuthPermissionsApprovalAuthorizeFormActivity : KTClubesActivity() {

 // Request codes for activities started for a result
 private val REQUEST_PAY_ACTIVITY = 8221
 /**
  * A result with REQUEST_PAY_ACTIVITY closes this screen with RESULT_OK, while SHOW_SIGNATURE
  * marks the signature capture started by showIntentSigned.
  */
 private val SHOW_SIGNATURE = 77622

 private var mMember: ClubMember? = null
 var ktFormManager: KTFormCreatorManager? = null
 /**
  * Holds the field whose signature was last requested, so onActivityResult can send the returned
  * image path to it; each new request overwrites it.
  */
 private var fieldSignedCurrent: KTField? = null

 lateinit var repository: AuthPermissionsSchoolRepository
 var moduleContext: AuthPermissionsSchoolModuleContext? = null
 private var config: AuthPermissionsSchoolCategoryConfig? = null
 private var categorySelected: AuthPermissionsSchoolCategory? = null
 private var approvalSelected: AuthPermissionsApprovalResponse? = null
 /**
  * Null until the form request succeeds, and set back to null on failure, so updateUI then falls
  * back to the resource strings.
  */
 private var authForm: AuthPermissionsApprovalFormResponse? = null

 private lateinit var authorizeCardBtn: CardView
 private lateinit var parentLayout: ViewGroup
 private lateinit var mainTitle: TextView
 private lateinit var parentName: LinearLayout
 private lateinit var nameHeader: TextView
 private lateinit var nameEdit: EditText
 private lateinit var headerFields: TextView
 private lateinit var parentFormLayout: LinearLayout
 private lateinit var authorizeTextBtn: TextView

 override fun onCreate(savedInstanceState: Bundle?) {
  setContentView(R.layout.activity_auth_permissions_approval_authorize_form)
  super.onCreate(savedInstanceState)
  this.parentLayout = findViewById(R.id.parentLayout)
  this.mainTitle = findViewById(R.id.mainTitle)
  this.parentName = findViewById(R.id.parentName)
  this.nameHeader = findViewById(R.id.nameHeader)
  this.nameEdit = findViewById(R.id.nameEdit)
  this.headerFields = findViewById(R.id.headerFields)
  this.parentFormLayout = findViewById(R.id.parentFieldsLayout)
  this.authorizeCardBtn = findViewById(R.id.authorizeCardBtn)
  this.authorizeTextBtn = findViewById(R.id.authorizeTextBtn)
  setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
  setParentViews(parentLayout)

  repository = AuthPermissionsSchoolRepository(MiClubService.create(this), this.applicationContext)

  // These values are read once; if the approval or its id is null, both the form request and the
  // submit return without doing anything.
  moduleContext = AuthPermissionsSchoolModuleContext.getInstance()
  config = moduleContext?.categoryConfig
  categorySelected = moduleContext?.categorySelected
  approvalSelected = moduleContext?.authApprovalSelected

  categorySelected?.let { setTitle(it.name) }
  setupClubInfo(true, null)
  authorizeCardBtn.setCardBackgroundColor(Color.parseColor(this.colorClub))
  val baseAuthorize = getString(R.string.auth_permissions_sign_and_authorize)
  authorizeTextBtn.text = Utils.getStringText(baseAuthorize, approvalSelected?.textButtonAuthorize)

  // The request starts before the button listener is set, so a tap can come before the response;
  // ktFormManager is then still null and the field check is skipped.
  getApprovalAuthorizationForm()

  authorizeCardBtn.setOnClickListener {
   val allowFieldName = Utils.checkShowServiceField(authForm?.allowEditFieldRepresentative)
   val requireSecondPWD = Utils.checkShowServiceField(approvalSelected?.requireSecondKey)

   var nameRep = nameEdit.text.toString()

   // A name is demanded only when the form lets the representative edit it; otherwise the value
   // prefilled by updateUI is sent.
   if (allowFieldName && nameEdit.text.isNullOrEmpty()) {
    nameEdit.error = getString(R.string.empty_field)
    showDialogResponse(getString(R.string.auth_permissions_must_enter_name_representative))
    return@setOnClickListener
   } else
    nameRep = nameEdit.text.toString()

   // A null manager, meaning the form had no fields, counts as valid; otherwise checkFields(true)
   // must pass before anything is sent.
   if (ktFormManager == null || ktFormManager!!.checkFields(true)) {
    if (requireSecondPWD) {
     // The second password is asked before sending the authorization
     val message = getString(R.string.auth_permissions_confirm_second_pwd)
     // The listener gets this activity and the name, so the password step can submit with the same
     // representative.
     showSimpleEditTextDialog(message, null, null,
             AuthPermissionsApprovalAuthorizeFormActivityOnCreateListener(this, nameRep)
     )
    } else {
     setApprovalForm(nameRep, null)
    }
   }
  }
 }

 private fun updateUI() {
  val titleForm = getString(R.string.authorization)
  mainTitle.text = Utils.getStringText(titleForm, authForm?.title)

  val authNameRepresentative = getString(R.string.auth_permissions_name_representative)
  nameHeader.text = Utils.getStringText(authNameRepresentative, authForm?.titleFieldRepresentative)

  val allowFieldName = Utils.checkShowServiceField(authForm?.allowEditFieldRepresentative)
  nameEdit.isEnabled = allowFieldName
  nameEdit.setText(Utils.getStringText("", authForm?.valueFieldRepresentative))

  val authDetails = getString(R.string.auth_permissions_authorization_detail)
  headerFields.text = Utils.getStringText(authDetails, authForm?.introText)

  setupForm()
 }

 private fun getApprovalAuthorizationForm() {
  // Without an approval id no request is made, the loader is never shown and the UI keeps its
  // layout defaults.
  val idApproval = approvalSelected?.id ?: return
  showLoading(true)
  repository.getApprovalAuthorizationForm(categorySelected?.id, idApproval,
   object : ResultCallBack<KTServerResponse<AuthPermissionsApprovalFormResponse>> {
    override fun onResult(value: KTServerResponse<AuthPermissionsApprovalFormResponse>) {
     showLoading(false)
     // A success with a null response keeps the previous authForm instead of clearing it.
     if (value.success)
      value.response?.let { authForm = it }
     else {
      authForm = null
      showDialogResponse(value.message ?: "")
     }

     // Runs on both branches, so after a failure the headers fall back to defaults and setupForm
     // clears any fields from an earlier load.
     updateUI()
    }
   })
 }

 /**
  * Public so the password listener can call it; secondPwd is null when the approval needs no
  * second key.
  */
 fun setApprovalForm(nameRep: String?, secondPwd: String?) {

  val idApproval = approvalSelected?.id ?: return
  showLoading(true)
  repository.setApprovalAuthorizationForm(
          categorySelected?.id,
          idApproval,
          secondPwd,
          nameRep,
          ktFormManager?.fields,
          object : ResultCallBack<KTServerResponse<Any?>> {
           override fun onResult(value: KTServerResponse<Any?>) {
            showLoading(false)
            val message = value.message ?: ""
            if (value.success)
             showMessageImage(message, getString(R.string.accept),
                     R.drawable.ic_rp_auth_success, AuthPermissionsApprovalAuthorizeFormActivitySetApprovalListener(this@AuthPermissionsApprovalAuthorizeFormActivity, idApproval), false)
            else {
             // A failed submit is recorded in the shared context with no payload before the server
             // message is shown.
             moduleContext?.setSuccessOnAuthorize(false, null)
             showDialogResponse(message)
            }
           }
          })
 }

 private fun setupForm() {
  // Only a non-empty field list builds a new manager; each server field is converted with
  // toVisualField before rendering.
  authForm?.fields?.takeIf { it.isNotEmpty() }?.let {
   val listFields = mutableListOf<KTField>()
   it.forEach { listFields.add(it.toVisualField()) }
   ktFormManager = KTFormCreatorManager(this, listFields, "|", parentFormLayout,
           { takePictureListener(it) }, { setDialogSelectFileOrImageListener(it) }, { showIntentSigned(it) })
   ktFormManager!!.repaintFields()
  } ?: kotlin.run {
   ktFormManager?.fields = mutableListOf()
   ktFormManager?.repaintFields()
  }
 }

 private fun takePictureListener(field: KTField) {
  // Both request ids are reset so no stale id from an earlier pick remains; the field id is parsed
  // as an Int.
  paramPhotoRequested = 0
  paramFileRequested = 0
  takePictureNew(field.id!!.toInt())
 }

 private fun setDialogSelectFileOrImageListener(field: KTField) {
  paramPhotoRequested = 0
  paramFileRequested = 0
  setDialogSelectFileOrImage(field.id!!.toInt())
 }

 private fun showIntentSigned(field: KTField) {
  // Stored before the signature screen starts, because the result only carries the image path, not
  // the field.
  fieldSignedCurrent = field
  val intentSigned = Utils.getSignatureActivity(this)!!
  this.startActivityForResult(intentSigned, SHOW_SIGNATURE)
 }

 override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
  // Camera results are ignored unless a form field asked for them, i.e. some request id is
  // non-zero, and are passed to the manager with both ids.
  if (paramPhotoRequested != 0 || paramFileRequested != 0)
   if (ktFormManager != null && cameraPhoto != null)
    ktFormManager?.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
 }

 override fun setCurrentFile(file: ChosenFile?) {
  // Files are delivered only when a file request id is set.
  if (file != null && paramFileRequested != 0)
   if (ktFormManager != null)
    ktFormManager?.setFileSelected(file, paramFileRequested)
 }

 override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
  super.onActivityResult(requestCode, resultCode, data)
  // Cancelled or failed results are ignored, and fieldSignedCurrent keeps its last field.
  if (resultCode == Activity.RESULT_OK) {
   if (requestCode == SHOW_SIGNATURE) {
    // The path may be null if the extra is missing; it is still passed to the manager with the
    // stored field.
    val pathImage = data?.getStringExtra("PARAM_PATH_IMAGE")
    ktFormManager?.setPathSignatureSelected(pathImage, fieldSignedCurrent)
   }

   if (requestCode == REQUEST_PAY_ACTIVITY) {
    setResult(Activity.RESULT_OK)
    finish()
   }
  }
 }
}
