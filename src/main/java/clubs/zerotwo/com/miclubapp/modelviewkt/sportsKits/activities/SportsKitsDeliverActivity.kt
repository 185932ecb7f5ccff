/*
 * Shows one sports kit and, while it is not yet delivered, lets the user record who takes it.
 * onCreate reads the kit id from the Intent and calls getConfiguration. That reply fills the
 * document types, preselecting the first, and builds the extra form with KTFormCreatorManager;
 * getKitDetail then always follows, success or not, so the two requests run one after the other.
 * deliverKit checks the name, document and form fields, posts them with the chosen document type
 * and, on success, ends with RESULT_OK once the user confirms the dialog. Photo, file and
 * signature picks come back through the base activity's hooks and onActivityResult and are passed
 * to the form manager.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment.SingleChoiceFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsDocumentType
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKitDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories.SportsKitsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

/**
 * A kit (PARAM_ID_KIT): what it holds and, until it is delivered, the delivery form (who takes it,
 * their document and the module's delivery fields, signature included). A delivery returns
 * RESULT_OK.
 */
class SportsKitsDeliverActivity : KTClubesActivity() {

    companion object {
        const val PARAM_ID_KIT = "PARAM_ID_KIT"
        /**
         * The request code that identifies the signature screen's reply in onActivityResult.
         */
        private const val SHOW_SIGNATURE = 19301
    }

    private lateinit var repository: SportsKitsRepository
    private lateinit var nameEdit: EditText
    private lateinit var documentEdit: EditText
    private lateinit var docTypeText: TextView
    private lateinit var formLayout: LinearLayout
    private lateinit var deliverLayout: View

    private var idKit: String? = null
    private var documentTypes: List<SportsKitsDocumentType> = ArrayList()
    private var docTypeSelected: SportsKitsDocumentType? = null
    private var ktFormManager: KTFormCreatorManager? = null
    /**
     * The field that asked for a signature, kept between showIntentSigned and onActivityResult
     * because the reply carries only the image path.
     */
    private var fieldSignedCurrent: KTField? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_sports_kits_deliver)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        nameEdit = findViewById(R.id.nameEdit)
        documentEdit = findViewById(R.id.documentEdit)
        docTypeText = findViewById(R.id.docTypeText)
        formLayout = findViewById(R.id.formLayout)
        deliverLayout = findViewById(R.id.deliverLayout)
        setupClubInfo(true, null)

        // Null when the Intent has no kit id; it is passed on to the repository as is.
        idKit = intent.getStringExtra(PARAM_ID_KIT)
        repository = SportsKitsRepository(MiClubService.create(this), ClubApplication.getAndContext())

        val deliverBtn = findViewById<View>(R.id.deliverBtn)
        // If colorClub is not a colour string that parseColor accepts, the exception is caught and
        // the button keeps its default tint.
        try {
            deliverBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        } catch (e: Exception) {
        }
        deliverBtn.setOnClickListener { deliverKit() }
        findViewById<View>(R.id.docTypeBtn).setOnClickListener { selectDocumentType() }

        getConfiguration()
    }

    private fun getConfiguration() {
        showLoading(true)
        repository.getConfiguration(object : ResultCallBack<KTServerResponse<SportsKitsConfiguration>> {
            override fun onResult(value: KTServerResponse<SportsKitsConfiguration>) {
                showLoading(false)
                if (value.success) {
                    documentTypes = value.response?.documentTypes ?: ArrayList()
                    // Null when the server sends no document types; the label then shows nothing
                    // and no type id is sent on delivery.
                    docTypeSelected = documentTypes.firstOrNull()
                    docTypeText.text = docTypeSelected?.name
                    val fields: MutableList<KTField> = ArrayList()
                    value.response?.fields?.let { fields.addAll(it) }
                    // The three lambdas handle photo, file and signature fields. The photo and
                    // file ones use the field id as their request number, so those fields' ids
                    // must be numeric strings.
                    ktFormManager = KTFormCreatorManager(this@SportsKitsDeliverActivity, fields, "|", formLayout,
                            { field -> takePictureNew(field.id!!.toInt()) },
                            { field -> setDialogSelectFileOrImage(field.id!!.toInt()) },
                            { field -> showIntentSigned(field) })
                    ktFormManager?.repaintFields()
                } else {
                    showDialogResponse(value.message)
                }
                // Runs after the configuration reply even when that reply failed, so the kit is
                // shown without a form in that case.
                getKitDetail()
            }
        })
    }

    private fun getKitDetail() {
        showLoading(true)
        repository.getKitDetail(idKit, object : ResultCallBack<KTServerResponse<SportsKitsKitDetail>> {
            override fun onResult(value: KTServerResponse<SportsKitsKitDetail>) {
                showLoading(false)
                if (value.success) {
                    val detail = value.response
                    val kit = detail?.kit
                    title = kit?.race
                    findViewById<TextView>(R.id.title1).text = kit?.name
                    // Joins only the values that are present. For example, document "123", a null
                    // number and size "M" give "123 - M".
                    findViewById<TextView>(R.id.title2).text = listOfNotNull(kit?.document, kit?.number, kit?.size).joinToString(" - ")
                    findViewById<TextView>(R.id.title3).text = kit?.status
                    findViewById<TextView>(R.id.itemsText).text = detail?.items?.joinToString("\n")
                    findViewById<TextView>(R.id.deliveredText).text = listOfNotNull(detail?.deliveredTo, detail?.deliveredDate).joinToString(" - ")
                    // The delivery form is hidden only when delivered is exactly true; a missing
                    // kit leaves it visible.
                    deliverLayout.visibility = if (kit?.delivered == true) View.GONE else View.VISIBLE
                    // Fills the fields only while the name is still empty, so anything the user
                    // already typed is not overwritten.
                    if (kit != null && nameEdit.text.isEmpty()) {
                        nameEdit.setText(kit.name)
                        documentEdit.setText(kit.document)
                    }
                } else {
                    showDialogResponse(value.message)
                }
            }
        })
    }

    private fun selectDocumentType() {
        if (documentTypes.isEmpty()) return
        val options = documentTypes.map { it.name ?: "" }.toTypedArray()
        // indexOf gives -1 when no type is selected, which is raised to 0 so the first option is
        // preselected.
        showListChoiceDialog(options, documentTypes.indexOf(docTypeSelected).coerceAtLeast(0), getString(R.string.golfsp_document_type),
                object : SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                        docTypeSelected = documentTypes[posSelected]
                        docTypeText.text = docTypeSelected?.name
                    }

                    override fun onCancel() {}
                })
    }

    private fun deliverKit() {
        val name = nameEdit.text.toString().trim()
        val document = documentEdit.text.toString().trim()
        if (name.isEmpty() || document.isEmpty()) {
            showDialogResponse(getString(R.string.golfsp_kit_name_document_required))
            return
        }
        // When the configuration failed, ktFormManager is null, the comparison is false and the
        // delivery goes on without form fields.
        if (ktFormManager?.checkFields(true) == false) return

        showLoading(true)
        // A missing document type is sent as a null id, and the form's fields are sent as they
        // stand after checkFields.
        repository.setDeliverKit(idKit, name, document, docTypeSelected?.id, ktFormManager?.fields, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // The dialog text comes from Utils.getStringText, given the delivered string
                    // and the server's message.
                    showMessageOneButton(Utils.getStringText(getString(R.string.golfsp_kit_delivered), value.message), R.string.dialog_ok,
                            object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    // RESULT_OK is set only when the user confirms the dialog, so
                                    // the caller learns of the delivery only then.
                                    setResult(RESULT_OK)
                                    finish()
                                }

                                override fun doButtonNegative() {}
                            })
                } else {
                    showDialogResponse(value.message)
                }
            }
        })
    }

    private fun showIntentSigned(field: KTField) {
        fieldSignedCurrent = field
        startActivityForResult(Utils.getSignatureActivity(this), SHOW_SIGNATURE)
    }

    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        // A camera photo is passed to the form only while a photo or file request is pending; both
        // pending request numbers go with it.
        if ((paramPhotoRequested != 0 || paramFileRequested != 0) && cameraPhoto != null) {
            ktFormManager?.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
        }
    }

    override fun setCurrentFile(file: ChosenFile?) {
        // A chosen file is passed on only when a file request is pending, using that request
        // number.
        if (file != null && paramFileRequested != 0) {
            ktFormManager?.setFileSelected(file, paramFileRequested)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful reply to the signature request is used, and it is paired with the
        // field stored in showIntentSigned.
        if (resultCode == RESULT_OK && requestCode == SHOW_SIGNATURE) {
            ktFormManager?.setPathSignatureSelected(data?.getStringExtra("PARAM_PATH_IMAGE"), fieldSignedCurrent)
        }
    }
}
