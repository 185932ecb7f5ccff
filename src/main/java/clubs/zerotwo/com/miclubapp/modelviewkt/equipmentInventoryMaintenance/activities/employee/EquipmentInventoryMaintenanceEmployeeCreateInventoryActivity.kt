/*
 * Lets an employee enter one materials/spare-parts inventory item. The screen has four fixed text
 * fields (name, code, quantity and provider) and a dynamic form built from the step-3 config read
 * from the shared module context. onCreate wires the views and click handlers, then calls
 * startVisuals, which sets labels, visibility, required flags and the form manager before the user
 * can confirm. Confirm validates the input, builds an EIMInventoryItem, writes it back to the
 * module context and finishes with RESULT_OK and no data Intent. Camera, file and signature
 * results are routed back into the form manager through the base-class hooks and onActivityResult.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMInventoryItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMMaterialsPartsConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories.EquipmentInventoryMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

class EquipmentInventoryMaintenanceEmployeeCreateInventoryActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var confirmButton: CardView
    private lateinit var confirmButtonTitle: TextView
    private lateinit var cancelButton: CardView
    private lateinit var cancelButtonTitle: TextView

    private lateinit var headerTitle: TextView
    private lateinit var nameParent: LinearLayout
    private lateinit var nameLabel: TextView
    private lateinit var nameField: EditText
    private lateinit var codeParent: LinearLayout
    private lateinit var codeLabel: TextView
    private lateinit var codeField: EditText
    private lateinit var quantityParent: LinearLayout
    private lateinit var quantityLabel: TextView
    private lateinit var quantityField: EditText
    private lateinit var providerParent: LinearLayout
    private lateinit var providerLabel: TextView
    private lateinit var providerField: EditText
    private lateinit var parentFieldsLayout: LinearLayout
    var ktFormManager: KTFormCreatorManager? = null
    /**
     * Request code for the signature screen; onActivityResult checks for it to know the result
     * carries a signature image path.
     */
    private val SHOW_SIGNATURE = 77773
    /**
     * Copied from the module context in onCreate. Every read goes through ?., so a null config
     * passes nulls to the Utils helpers and builds a form with no dynamic fields.
     */
    private var configStep3: EIMMaterialsPartsConfig? = null
    private var mMember: ClubMember? = null
    private var repository: EquipmentInventoryMaintenanceRepository? = null
    private var moduleContext: EquipmentInventoryMaintenanceEmployeeModuleContext? = null

    /**
     * Hide flags are set in startVisuals. A hidden field is skipped by the required checks on
     * confirm, so it never blocks saving, even when it is also marked mandatory.
     */
    private var hideName: Boolean = false
    private var hideCode: Boolean = false
    private var hideQuantity: Boolean = false
    private var hideProvider: Boolean = false

    /**
     * Required flags, also set in startVisuals and checked only when confirm is tapped, in the
     * order name, code, quantity, provider.
     */
    private var mandatoryName: Boolean = false
    private var mandatoryCode: Boolean = false
    private var mandatoryQuantity: Boolean = false
    private var mandatoryProvider: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_inventory_maintenance_employee_create_inventory)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        confirmButton = findViewById(R.id.confirmButton)
        confirmButtonTitle = findViewById(R.id.confirmButtonTitle)
        cancelButton = findViewById(R.id.cancelButton)
        cancelButtonTitle = findViewById(R.id.cancelButtonTitle)

        headerTitle = findViewById(R.id.headerTitle)
        nameParent = findViewById(R.id.nameParent)
        nameLabel = findViewById(R.id.nameLabel)
        nameField = findViewById(R.id.nameField)
        codeParent = findViewById(R.id.codeParent)
        codeLabel = findViewById(R.id.codeLabel)
        codeField = findViewById(R.id.codeField)
        quantityParent = findViewById(R.id.quantityParent)
        quantityLabel = findViewById(R.id.quantityLabel)
        quantityField = findViewById(R.id.quantityField)
        providerParent = findViewById(R.id.providerParent)
        providerLabel = findViewById(R.id.providerLabel)
        providerField = findViewById(R.id.providerField)
        parentFieldsLayout = findViewById(R.id.parentFieldsLayout)

        setLoading(mServiceProgressView)
        setParentViews(parentLayout)
        mMember = mContext?.getMemberInfo(null)

        val service = MiClubService.create(this)
        val andContext = ClubApplication.getAndContext()
        this.repository =
            EquipmentInventoryMaintenanceRepository(
                service,
                andContext
            )

        // The module context is the channel in both directions: the config is read from it here,
        // and the finished item is written back to it on confirm.
        moduleContext = EquipmentInventoryMaintenanceEmployeeModuleContext.getInstance()
        configStep3 = moduleContext?.configStep3

        setTitle(getString(R.string.eim_materials_and_spare_parts))
        setupClubInfo(true, null)
        // Color.parseColor throws IllegalArgumentException if colorClub is not a valid color
        // string.
        confirmButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        confirmButtonTitle.text = getString(R.string.continue_text)
        cancelButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cancelButtonTitle.text = getString(R.string.cancel_button)
        cancelButtonTitle.setTextColor(Color.parseColor(colorClub))

        // Validation stops at the first failure. It sets an error on that EditText, shows a dialog
        // with the configured label (or the resource default), and returns without finishing.
        // Example: if name and code are both required and empty, only name is reported.
        confirmButton.setOnClickListener {
            if (mandatoryName && !hideName) {
                if (nameField.text.isNullOrEmpty()) {
                    nameField.error = getString(R.string.empty_field)
                    val label = Utils.getStringText(getString(R.string.eim_component_name), configStep3?.labelComponentNameField)
                    showDialogResponse(getString(R.string.empty_field)+ " " +label)
                    return@setOnClickListener
                }
            }
            if (mandatoryCode && !hideCode) {
                if (codeField.text.isNullOrEmpty()) {
                    codeField.error = getString(R.string.empty_field)
                    val label = Utils.getStringText(getString(R.string.eim_code), configStep3?.labelCodeField)
                    showDialogResponse(getString(R.string.empty_field)+ " " +label)
                    return@setOnClickListener
                }
            }
            if (mandatoryQuantity && !hideQuantity) {
                if (quantityField.text.isNullOrEmpty()) {
                    quantityField.error = getString(R.string.empty_field)
                    val label = Utils.getStringText(getString(R.string.eim_quantity), configStep3?.labelQuantityField)
                    showDialogResponse(getString(R.string.empty_field)+ " " +label)
                    return@setOnClickListener
                }
            }
            if (mandatoryProvider && !hideProvider) {
                if (providerField.text.isNullOrEmpty()) {
                    providerField.error = getString(R.string.empty_field)
                    val label = Utils.getStringText(getString(R.string.eim_supplier), configStep3?.labelProviderField)
                    showDialogResponse(getString(R.string.empty_field)+ " " +label)
                    return@setOnClickListener
                }
            }
            // checkFields(true) validates the dynamic form. A false result keeps the screen open,
            // the same as a failed fixed-field check.
            if (ktFormManager != null && !ktFormManager?.checkFields(true)!!) {
                return@setOnClickListener
            }

            // All four fields are read whether or not they are visible.
            val name = nameField.text.toString()
            val code = codeField.text.toString()
            val quantity = quantityField.text.toString()
            val provider = providerField.text.toString()
            // Without a form manager the item gets an empty list. Otherwise the suffixing below
            // changes the manager's KTField objects after the item is constructed.
            val fields = ktFormManager?.fields ?: ArrayList<KTField>()

            val eimInventoryItem = EIMInventoryItem(name, code, quantity, provider, fields)

            // Suffix each field's post param with the item's unique id
            val uniqueItemId = eimInventoryItem.uniqueId
            if (!ktFormManager?.fields.isNullOrEmpty()) {
                ktFormManager?.fields!!.forEach {
                    if (!it.paramSendPost.isNullOrEmpty()) {
                        it.paramSendPost = (it.paramSendPost + "_"+ uniqueItemId)
                    }
                }
            }

            moduleContext?.inventoryItem = eimInventoryItem

            // No Intent is attached; the caller only gets the result code, and the item travels
            // through the module context.
            setResult(RESULT_OK)
            finish()
        }

        // Cancel leaves the module context's inventoryItem untouched.
        cancelButton.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        startVisuals()
    }

    /**
     * Runs at the end of onCreate, so the hide and required flags are set before any confirm click
     * can read them.
     */
    private fun startVisuals() {
        headerTitle.text = getString(R.string.eim_materials_and_spare_parts)

        val labelName = getString(R.string.eim_component_name)
        nameLabel.text = Utils.getStringText(labelName, configStep3?.labelComponentNameField)

        val labelCode = getString(R.string.eim_code)
        codeLabel.text = Utils.getStringText(labelCode, configStep3?.labelCodeField)

        val labelQuantity = getString(R.string.eim_quantity)
        quantityLabel.text = Utils.getStringText(labelQuantity, configStep3?.labelQuantityField)

        val labelProvider = getString(R.string.eim_supplier)
        providerLabel.text = Utils.getStringText(labelProvider, configStep3?.labelProviderField)

        // checkShowServiceField turns each raw config value into a boolean. The same helper is
        // used for both the hide flags and the required flags.
        hideName = Utils.checkShowServiceField(configStep3?.hideComponentNameField)
        hideCode = Utils.checkShowServiceField(configStep3?.hideCodeField)
        hideQuantity = Utils.checkShowServiceField(configStep3?.hideQuantityField)
        hideProvider = Utils.checkShowServiceField(configStep3?.hideProviderField)

        nameParent.visibility = if (hideName) View.GONE else View.VISIBLE
        codeParent.visibility = if (hideCode) View.GONE else View.VISIBLE
        quantityParent.visibility = if (hideQuantity) View.GONE else View.VISIBLE
        providerParent.visibility = if (hideProvider) View.GONE else View.VISIBLE

        mandatoryName = Utils.checkShowServiceField(configStep3?.componentNameFieldRequired)
        mandatoryCode = Utils.checkShowServiceField(configStep3?.codeFieldRequired)
        mandatoryQuantity = Utils.checkShowServiceField(configStep3?.quantityFieldRequired)
        mandatoryProvider = Utils.checkShowServiceField(configStep3?.providerFieldRequired)

        // Each config field is converted with convertToKTField. A null config or field list gives
        // an empty list, so setupForm still creates a manager, just one with no fields.
        val ktFields = mutableListOf<KTField>()
        configStep3?.fields?.forEach {
            ktFields.add(it.convertToKTField())
        }
        setupForm(ktFields)

    }

    /**
     * The input is copied into a new ArrayList before it goes to the manager. The three lambdas
     * route camera, file/image selection and signature requests back to this activity. The else
     * branch runs only for null data; startVisuals never passes null.
     */
    private fun setupForm(data: MutableList<KTField>?) {
        if (data != null) {
            val fieldList: MutableList<KTField> = ArrayList()
            fieldList.addAll(data)

            ktFormManager = KTFormCreatorManager(
                this, fieldList, "|",
                parentFieldsLayout as ViewGroup,
                { s -> takePictureListener(s) },
                { s -> setDialogSelectFileOrImageListener(s) },
                { field -> showIntentSigned(field) }
            )
            ktFormManager?.repaintFields()
        } else {
            ktFormManager?.fields = ArrayList()
            ktFormManager?.repaintFields()
        }
    }

    /**
     * Both request markers are reset before the camera starts, so an id left from an earlier pick
     * cannot be reused. field.id must be a non-null numeric string, or !! or toInt() throws.
     */
    private fun takePictureListener(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        takePictureNew(field.id!!.toInt())
    }

    /**
     * Same reset and id rule as takePictureListener, but opens the file-or-image chooser instead.
     */
    private fun setDialogSelectFileOrImageListener(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        setDialogSelectFileOrImage(field.id!!.toInt())
    }

    /**
     * Remembers which field asked for a signature, because the result arrives later in
     * onActivityResult without any reference to the field.
     */
    private var fieldSignedCurrent: KTField? = null
    private fun showIntentSigned(field: KTField) {
        fieldSignedCurrent = field
        // The !! throws if Utils returns no signature Intent.
        val intent = Utils.getSignatureActivity(this)!!
        startActivityForResult(intent, SHOW_SIGNATURE)
    }

    /**
     * A photo is delivered only while a request marker is non-zero. Both markers are passed so the
     * form manager can match the image to the field that asked for it.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (paramPhotoRequested != 0 || paramFileRequested != 0) {
            if (ktFormManager != null && cameraPhoto != null) {
                ktFormManager?.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
            }
        }
    }

    /**
     * A file is delivered only when paramFileRequested is non-zero; otherwise it is dropped.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        if (file != null && paramFileRequested != 0) {
            ktFormManager?.setFileSelected(file, paramFileRequested)
        }
    }

    /**
     * Only an OK result for SHOW_SIGNATURE is handled. The path extra may be null and is passed
     * as-is, together with the field remembered in showIntentSigned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == SHOW_SIGNATURE) {
            val path = data?.getStringExtra("PARAM_PATH_IMAGE")
            ktFormManager?.setPathSignatureSelected(path, fieldSignedCurrent)
        }
    }
}
