/*
 * Builds and sends a request for the bag held in BagsModuleContext.bagSelected. onCreate defaults
 * the date to today and draws the module's request fields through KTFormCreatorManager. When the
 * configuration allows inventory, it also adds a numeric field for each object of the bag. It then
 * loads the delivery places. sendRequest requires a place and valid form fields, then sends the
 * bag, the beneficiary extra, the place, the date, the fields and the typed quantities. Photo,
 * file and signature results come back through the overrides and onActivityResult and are handed
 * to the form manager.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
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
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories.BagsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

import java.util.Date

/**
 * The request of the module's selected bag (for PARAM_ID_BENEFICIARY when a beneficiary's): the
 * place where it is delivered, the day, the module's request fields and, when the module allows
 * it, how many of each object of its inventory. A request made returns RESULT_OK.
 */
class BagRequestActivity : KTClubesActivity() {

    companion object {
        const val PARAM_ID_BENEFICIARY = "PARAM_ID_BENEFICIARY"
        /**
         * Request code for the signature screen; onActivityResult matches it before storing the
         * signature path.
         */
        private const val SHOW_SIGNATURE = 19302
    }

    private lateinit var repository: BagsRepository
    private lateinit var placeText: TextView
    private lateinit var dateText: TextView
    private lateinit var formLayout: LinearLayout
    private lateinit var inventoryLayout: LinearLayout

    private val moduleContext = BagsModuleContext.getInstance()
    /**
     * Stays empty until getPlaces succeeds, and selectPlace does nothing while it is empty.
     */
    private var places: List<KTBagPlace> = ArrayList()
    private var placeSelected: KTBagPlace? = null
    private var date: String? = null
    private var ktFormManager: KTFormCreatorManager? = null
    /**
     * Set just before the signature screen starts, so the returned path is stored against the
     * field that asked for it.
     */
    private var fieldSignedCurrent: KTField? = null
    /**
     * A LinkedHashMap keeps the inventory order when quantities are sent. Keys are data-class
     * objects, so two objects equal in id, name and quantity share one entry, and the later field
     * replaces the earlier one.
     */
    private val quantities = LinkedHashMap<KTBagInventory, EditText>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bag_request)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentLayout)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        placeText = findViewById(R.id.placeText)
        dateText = findViewById(R.id.dateBtnText)
        formLayout = findViewById(R.id.formLayout)
        inventoryLayout = findViewById(R.id.inventoryLayout)
        setupClubInfo(true, null)

        val config = moduleContext.config
        val bag = moduleContext.bagSelected
        title = Utils.getStringText(getString(R.string.golfsp_bag_request), config?.labelButtonCreateRequestBag)
        findViewById<TextView>(R.id.title1).text = bag?.name
        repository = BagsRepository(MiClubService.create(this), ClubApplication.getAndContext())

        date = sdf.format(Date())
        dateText.text = date
        findViewById<View>(R.id.dateBtn).setOnClickListener {
            // Picking a day only updates the date and its label; the date is read when the request
            // is sent.
            showTimePickerDialog { year, month, day ->
                date = getStringDateFormat(year, month, day)
                dateText.text = date
            }
        }
        findViewById<View>(R.id.placeBtn).setOnClickListener { selectPlace() }

        val fields: MutableList<KTField> = ArrayList()
        // A null requestFields list gives an empty form.
        config?.requestFields?.forEach { fields.add(it.convertToKTField()) }
        // The photo and file callbacks turn the field id into an Int, so those fields need a
        // non-null numeric id; otherwise the call throws.
        ktFormManager = KTFormCreatorManager(this, fields, "|", formLayout,
                { field -> takePictureNew(field.id!!.toInt()) },
                { field -> setDialogSelectFileOrImage(field.id!!.toInt()) },
                { field -> showIntentSigned(field) })
        ktFormManager?.repaintFields()

        if (config?.isAllowInventoryFields == true) {
            bag?.inventory?.forEach { item ->
                val label = TextView(this)
                label.text = item.name
                val quantity = EditText(this)
                quantity.inputType = InputType.TYPE_CLASS_NUMBER
                // Each field starts with the quantity the bag currently lists for that object.
                quantity.setText(item.quantity)
                inventoryLayout.addView(label)
                inventoryLayout.addView(quantity)
                quantities[item] = quantity
            }
        }

        val requestBtn = findViewById<View>(R.id.requestBtn)
        // parseColor throws on a null or malformed colorClub; the error is swallowed and the
        // button keeps its default tint.
        try {
            requestBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        } catch (e: Exception) {
        }
        requestBtn.setOnClickListener { sendRequest() }

        getPlaces()
    }

    /**
     * The places action may be null and is passed on as it is. A failed answer shows the server's
     * message and leaves places as they were.
     */
    private fun getPlaces() {
        showLoading(true)
        repository.getPlaces(moduleContext.storeAction?.actionGetPlaces, object : ResultCallBack<KTServerResponse<List<KTBagPlace>>> {
            override fun onResult(value: KTServerResponse<List<KTBagPlace>>) {
                showLoading(false)
                if (value.success) {
                    places = value.response ?: ArrayList()
                } else {
                    showDialogResponse(value.message)
                }
            }
        })
    }

    private fun selectPlace() {
        if (places.isEmpty()) return
        // A place with a null name is shown as an empty option.
        val options = places.map { it.name ?: "" }.toTypedArray()
        // Preselects the current place. indexOf gives -1 when none is picked yet, and
        // coerceAtLeast turns that into 0, the first option.
        showListChoiceDialog(options, places.indexOf(placeSelected).coerceAtLeast(0), getString(R.string.place),
                object : SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                        placeSelected = places[posSelected]
                        placeText.text = placeSelected?.name
                    }

                    override fun onCancel() {}
                })
    }

    private fun sendRequest() {
        // The place is checked before the form, so a missing place is reported first.
        if (placeSelected == null) {
            showDialogResponse(getString(R.string.bags_select_place))
            return
        }
        // Stops only when checkFields returns false. With no form manager the comparison is null
        // == false, which is false, so the request still goes out.
        if (ktFormManager?.checkFields(true) == false) return

        // Copies each object with the typed text, trimmed: " 3 " becomes "3", and an empty field
        // sends "". When inventory is not allowed, the map is empty and so is this list.
        val inventory = quantities.map { (item, quantity) -> item.copy(quantity = quantity.text.toString().trim()) }.toMutableList()
        showLoading(true)
        // The beneficiary extra is null when the screen was opened for the member.
        repository.setBagRequest(moduleContext.storeAction?.actionSetBagRequest, moduleContext.bagSelected?.id,
                intent.getStringExtra(PARAM_ID_BENEFICIARY), placeSelected, date, ktFormManager?.fields, inventory,
                moduleContext.config?.isAllowInventoryFields == true, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // RESULT_OK is set and the screen closed only once the OK button of the
                    // message is tapped.
                    showMessageOneButton(value.message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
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
        // The image is forwarded only when it is non-null and either the photo id or the file id
        // requested is non-zero.
        if ((paramPhotoRequested != 0 || paramFileRequested != 0) && cameraPhoto != null) {
            ktFormManager?.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
        }
    }

    override fun setCurrentFile(file: ChosenFile?) {
        if (file != null && paramFileRequested != 0) {
            ktFormManager?.setFileSelected(file, paramFileRequested)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful signature result is used. Its PARAM_PATH_IMAGE extra is stored against
        // the field saved in showIntentSigned.
        if (resultCode == RESULT_OK && requestCode == SHOW_SIGNATURE) {
            ktFormManager?.setPathSignatureSelected(data?.getStringExtra("PARAM_PATH_IMAGE"), fieldSignedCurrent)
        }
    }
}
