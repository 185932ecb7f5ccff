/*
 * Builds the loan screen in two chained loads: the admin configuration, which gives labels and
 * form fields, then the subcategory detail, which gives its name and the available quantity. The
 * member is picked through a text search and then a single-choice list of matches, and the
 * delivery place is picked from a list fetched on each tap. Photo, file and signature results
 * return through the overridden callbacks to KTFormCreatorManager. createBorrow requires a member,
 * a place and valid form fields, in that order, before sending, and closes with RESULT_OK on
 * success.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.databinding.ActivityBorrowObjectsCreateBorrowBinding
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsDeliveryPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsMembers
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
 * Lends objects of the chosen subcategory: the member (searched by name or document), how many
 * (up to those available), the place they are to be returned at and the loan form's fields; sent
 * with setobjetoprestado, it returns RESULT_OK.
 */
class BorrowObjectsCreateBorrowActivity : KTClubesActivity() {

    private lateinit var binding: ActivityBorrowObjectsCreateBorrowBinding
    private lateinit var repository: MiClubBorrowObjectsRepository
    private var idCategory = ""
    private var idSubCategory = ""
    /**
     * Both stay null until picked in their dialogs. createBorrow refuses to send while either, or
     * its id, is null.
     */
    private var member: BorrowObjectsMembers? = null
    private var place: BorrowObjectsDeliveryPlace? = null
    private var quantity = 1
    /**
     * Unbounded until the category detail reports availableQuantity, so the stepper is capped only
     * from then on.
     */
    private var maxQuantity = Int.MAX_VALUE
    private var formManager: KTFormCreatorManager? = null
    private var fieldSignedCurrent: KTField? = null
    /**
     * Request code of the signature screen, matched in onActivityResult.
     */
    private val SHOW_SIGNATURE = 18501

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityBorrowObjectsCreateBorrowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        loading = binding.mServiceProgressView
        parentViews = binding.parentLayout
        setupClubInfo(true, null)

        idCategory = intent.getStringExtra(BorrowObjectsFragment.PARAM_CATEGORY) ?: ""
        idSubCategory = intent.getStringExtra(BorrowObjectsFragment.PARAM_SUBCATEGORY) ?: ""
        repository = MiClubBorrowObjectsRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // The selected-member block stays hidden until a member is chosen from the search results.
        binding.memberSelectedParent.visibility = View.GONE
        binding.quantity.text = quantity.toString()
        binding.searchText.setOnClickListener { searchMember() }
        binding.addQuantity.setOnClickListener { changeQuantity(1) }
        binding.minusQuantity.setOnClickListener { changeQuantity(-1) }
        binding.deliveryPlaceParent.setOnClickListener { chooseDeliveryPlace() }
        binding.createBorrowBtn.setOnClickListener { createBorrow() }
        getData()
    }

    /**
     * The detail request is issued inside the configuration callback, so the two run one after the
     * other. It is made even when the configuration has no body, and loading is hidden only when
     * the detail answers.
     */
    private fun getData() {
        showLoading(true)
        repository.getConfigurationAdmin(object : ResultCallBack<KTServerResponse<BorrowObjectsAdminConfiguration>> {
            override fun onResult(value: KTServerResponse<BorrowObjectsAdminConfiguration>) {
                value.response?.let { config ->
                    config.labelTitle?.let { title = it }
                    binding.searchHeaderText.text = config.labelSearchHeader
                    binding.searchText.hint = config.labelSearchHint
                    binding.quantityHeaderText.text = config.labelQuantityHeader
                    binding.deliveryPlaceHeader.text = config.labelPlaceDeliveryHeader
                    config.labelCreateBorrowBtn?.let { binding.createBorrowBtn.text = it }
                    setupForm(config.convertToKTFields())
                }
                repository.getCategoryDetail(idCategory, idSubCategory, object : ResultCallBack<KTServerResponse<BorrowObjectsCategoryDetail>> {
                    override fun onResult(value: KTServerResponse<BorrowObjectsCategoryDetail>) {
                        showLoading(false)
                        value.response?.let { detail ->
                            binding.quantityTitle.text = detail.name
                            // A null availableQuantity leaves the previous limit in place.
                            detail.availableQuantity?.let { maxQuantity = it }
                        }
                    }
                })
            }
        })
    }

    /**
     * Same wiring as the return screen: each picker callback clears both request ids before
     * starting. The signature callback stores the field and opens the signature screen with
     * SHOW_SIGNATURE.
     */
    private fun setupForm(fields: List<KTField>) {
        formManager = KTFormCreatorManager(this, fields.toMutableList(), "|", binding.parentFieldsLayout,
            { field -> paramPhotoRequested = 0; paramFileRequested = 0; takePictureNew(field.id!!.toInt()) },
            { field -> paramPhotoRequested = 0; paramFileRequested = 0; setDialogSelectFileOrImage(field.id!!.toInt()) },
            { field -> fieldSignedCurrent = field; startActivityForResult(Utils.getSignatureActivity(this)!!, SHOW_SIGNATURE) })
        formManager?.repaintFields()
    }

    /**
     * Keeps the quantity within 1..maxQuantity. Before the detail loads, only the lower bound
     * applies.
     */
    private fun changeQuantity(delta: Int) {
        val newQuantity = quantity + delta
        if (newQuantity < 1 || newQuantity > maxQuantity) return
        quantity = newQuantity
        binding.quantity.text = quantity.toString()
    }

    /**
     * The input dialog is titled with the configured search header. A null answer is searched as
     * an empty string.
     */
    private fun searchMember() {
        showInputDialog(binding.searchHeaderText.text.toString(), "", R.string.search, object : AlertInputDialogFragmentListener {
            override fun doButtonPositive(text: String?) {
                showLoading(true)
                repository.getMembersList(idCategory, idSubCategory, text ?: "", object : ResultCallBack<KTServerResponse<List<BorrowObjectsMembers>>> {
                    override fun onResult(value: KTServerResponse<List<BorrowObjectsMembers>>) {
                        showLoading(false)
                        val members = value.response ?: emptyList()
                        // A failed call and an empty result are both reported, falling back to the
                        // not_results text when the server sends no message.
                        if (!value.success || members.isEmpty()) {
                            showDialogResponse(value.message ?: getString(R.string.not_results))
                            return
                        }
                        // Each entry reads "name - document", and null parts are dropped: name
                        // "Ana" with a null document shows "Ana". Both null give an empty entry.
                        val names = members.map { listOfNotNull(it.name, it.document).joinToString(" - ") }.toTypedArray()
                        showListChoiceDialog(names, 0, getString(R.string.select), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                            override fun onChoicesSelected(item: String?, index: Int) {
                                // The index maps straight back into members, because names was
                                // built from that list in the same order.
                                member = members[index]
                                binding.memberSelectedParent.visibility = View.VISIBLE
                                binding.name.text = members[index].name
                                binding.documentId.text = members[index].document
                            }

                            // Cancelling keeps any member chosen earlier.
                            override fun onCancel() {}
                        })
                    }
                })
            }

            override fun doButtonIntern() {}
        }, null)
    }

    private fun chooseDeliveryPlace() {
        showLoading(true)
        repository.getDeliveryPlaces(idCategory, idSubCategory, object : ResultCallBack<KTServerResponse<List<BorrowObjectsDeliveryPlace>>> {
            override fun onResult(value: KTServerResponse<List<BorrowObjectsDeliveryPlace>>) {
                showLoading(false)
                val places = value.response ?: emptyList()
                // With no places, the dialog is skipped. The server message is shown only if one
                // is present.
                if (places.isEmpty()) {
                    value.message?.let { showDialogResponse(it) }
                    return
                }
                // Places without a name appear as empty entries, keeping the indexes aligned with
                // places.
                showListChoiceDialog(places.map { it.name ?: "" }.toTypedArray(), 0, getString(R.string.select), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(item: String?, index: Int) {
                        place = places[index]
                        binding.deliveryPlaceTitle.text = places[index].name
                    }

                    override fun onCancel() {}
                })
            }
        })
    }

    private fun createBorrow() {
        val memberId = member?.id
        val placeId = place?.id
        if (memberId == null) {
            // The message is the empty_field text, a colon and the header label of the missing
            // choice.
            showDialogResponse(getString(R.string.empty_field) + ": " + binding.searchHeaderText.text)
            return
        }
        if (placeId == null) {
            showDialogResponse(getString(R.string.empty_field) + ": " + binding.deliveryPlaceHeader.text)
            return
        }
        // Reached only with a member and a place chosen. As on the return screen, a null
        // formManager lets the send through with null fields.
        if (formManager?.checkFields(true) == false) return
        showLoading(true)
        repository.setBorrow(memberId, idCategory, idSubCategory, quantity.toString(), placeId, formManager?.fields,
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        value.message?.let { showDialogResponse(it) }
                    }
                }
            })
    }

    /**
     * A photo is passed on only while a photo or file request is pending.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (cameraPhoto != null && (paramPhotoRequested != 0 || paramFileRequested != 0)) {
            formManager?.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
        }
    }

    /**
     * A file is passed on only while a file request is pending.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        if (file != null && paramFileRequested != 0) {
            formManager?.setFileSelected(file, paramFileRequested)
        }
    }

    /**
     * Only a successful signature result is used. Its path comes from the PARAM_PATH_IMAGE extra
     * and goes to the stored field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == SHOW_SIGNATURE) {
            formManager?.setPathSignatureSelected(data?.getStringExtra("PARAM_PATH_IMAGE"), fieldSignedCurrent)
        }
    }
}
