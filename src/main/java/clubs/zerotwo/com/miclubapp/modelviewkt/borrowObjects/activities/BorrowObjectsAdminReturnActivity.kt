/*
 * Fills the return form from the intent extras and then loads the admin configuration, which
 * supplies labels and the form fields. Those fields are drawn through KTFormCreatorManager. The
 * form's photo, file and signature requests come back through setCurrentPhotoTakePath,
 * setCurrentFile and onActivityResult, which hand the result to that same manager. The quantity
 * stepper keeps the count between 1 and the lent quantity. The confirm button validates the form,
 * sends category, subcategory, quantity, loan id and fields, and closes with RESULT_OK on success.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.databinding.ActivityBorrowObjectsAdminReturnBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BorrowObjectsFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

/**
 * Registers the return of a loan: the member it was lent to, how many come back (up to those
 * lent) and the return form's fields; sent with setdevolucionobjetoprestado, it returns RESULT_OK.
 */
class BorrowObjectsAdminReturnActivity : KTClubesActivity() {

    /**
     * Intent extra keys the caller fills: the loan id, the member's name and document, and the
     * lent quantity as a string.
     */
    companion object {
        const val PARAM_BORROW_ID = "PARAM_BORROW_ID"
        const val PARAM_MEMBER_NAME = "PARAM_MEMBER_NAME"
        const val PARAM_DOCUMENT = "PARAM_DOCUMENT"
        const val PARAM_QUANTITY = "PARAM_QUANTITY"
    }

    private lateinit var binding: ActivityBorrowObjectsAdminReturnBinding
    private lateinit var repository: MiClubBorrowObjectsRepository
    private var idCategory = ""
    private var idSubCategory = ""
    private var borrowId = ""
    /**
     * The quantity starts at the lent amount and can only go down to 1 or back up to it.
     */
    private var quantity = 1
    private var maxQuantity = 1
    private var formManager: KTFormCreatorManager? = null
    private var fieldSignedCurrent: KTField? = null
    /**
     * Request code for the signature screen; onActivityResult only acts on results carrying it.
     */
    private val SHOW_SIGNATURE = 18502

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityBorrowObjectsAdminReturnBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The binding is inflated and set as content before super.onCreate, and loading and
        // parentViews are assigned after it.
        super.onCreate(savedInstanceState)

        loading = binding.mServiceProgressView
        parentViews = binding.parentLayout
        setupClubInfo(true, null)

        idCategory = intent.getStringExtra(BorrowObjectsFragment.PARAM_CATEGORY) ?: ""
        idSubCategory = intent.getStringExtra(BorrowObjectsFragment.PARAM_SUBCATEGORY) ?: ""
        borrowId = intent.getStringExtra(PARAM_BORROW_ID) ?: ""
        binding.name.text = intent.getStringExtra(PARAM_MEMBER_NAME)
        binding.documentId.text = intent.getStringExtra(PARAM_DOCUMENT)
        // The quantity extra is parsed as an integer: "3" gives 3, while a missing or non-numeric
        // value gives 1.
        maxQuantity = intent.getStringExtra(PARAM_QUANTITY)?.toIntOrNull() ?: 1
        quantity = maxQuantity
        binding.quantity.text = quantity.toString()

        repository = MiClubBorrowObjectsRepository(MiClubService.create(this), ClubApplication.getAndContext())
        binding.addQuantity.setOnClickListener { changeQuantity(1) }
        binding.minusQuantity.setOnClickListener { changeQuantity(-1) }
        binding.cancelButton.setOnClickListener { finish() }
        binding.confirmButton.setOnClickListener { registerReturn() }
        getConfiguration()
    }

    /**
     * Loading is shown until the configuration answers. Without a response body, nothing is drawn
     * and formManager stays null.
     */
    private fun getConfiguration() {
        showLoading(true)
        repository.getConfigurationAdmin(object : ResultCallBack<KTServerResponse<BorrowObjectsAdminConfiguration>> {
            override fun onResult(value: KTServerResponse<BorrowObjectsAdminConfiguration>) {
                showLoading(false)
                value.response?.let { config ->
                    config.labelRegisterReturnBtn?.let { title = it }
                    binding.searchHeaderText.text = config.labelSearchHeader
                    binding.quantityHeaderText.text = config.labelQuantityHeader
                    // The three callbacks serve photo, file and signature fields. Each of them
                    // zeroes paramPhotoRequested and paramFileRequested before the picker starts.
                    // The field id has to parse as an Int, because it becomes the request id that
                    // the picker results are matched to.
                    formManager = KTFormCreatorManager(this@BorrowObjectsAdminReturnActivity, config.convertToKTFields().toMutableList(), "|",
                        binding.parentFieldsLayout,
                        { field -> paramPhotoRequested = 0; paramFileRequested = 0; takePictureNew(field.id!!.toInt()) },
                        { field -> paramPhotoRequested = 0; paramFileRequested = 0; setDialogSelectFileOrImage(field.id!!.toInt()) },
                        { field ->
                            fieldSignedCurrent = field
                            // The field is remembered so that the signature returned later is
                            // attached to this field.
                            startActivityForResult(Utils.getSignatureActivity(this@BorrowObjectsAdminReturnActivity)!!, SHOW_SIGNATURE)
                        })
                    formManager?.repaintFields()
                }
            }
        })
    }

    /**
     * Rejects any step leaving 1..maxQuantity. With a max of 3 and a quantity of 3, +1 gives 4 and
     * is ignored, while -1 gives 2 and is shown.
     */
    private fun changeQuantity(delta: Int) {
        val newQuantity = quantity + delta
        if (newQuantity < 1 || newQuantity > maxQuantity) return
        quantity = newQuantity
        binding.quantity.text = quantity.toString()
    }

    /**
     * A form with a failed check stops the send. If the configuration never loaded, formManager is
     * null and null == false is false, so the request goes out with null fields.
     */
    private fun registerReturn() {
        if (formManager?.checkFields(true) == false) return
        showLoading(true)
        repository.setReturn(idCategory, idSubCategory, quantity.toString(), borrowId, formManager?.fields,
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        // On failure the screen stays open, and the server's message is shown only
                        // when one came back.
                        value.message?.let { showDialogResponse(it) }
                    }
                }
            })
    }

    /**
     * A photo is forwarded only while a photo or file request id is set, along with both ids so
     * the manager can find the field.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (cameraPhoto != null && (paramPhotoRequested != 0 || paramFileRequested != 0)) {
            formManager?.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
        }
    }

    /**
     * A chosen file is forwarded only when a file request id is set.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        if (file != null && paramFileRequested != 0) {
            formManager?.setFileSelected(file, paramFileRequested)
        }
    }

    /**
     * The signature image path arrives in the PARAM_PATH_IMAGE extra and goes to the field stored
     * in fieldSignedCurrent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == SHOW_SIGNATURE) {
            formManager?.setPathSignatureSelected(data?.getStringExtra("PARAM_PATH_IMAGE"), fieldSignedCurrent)
        }
    }
}
