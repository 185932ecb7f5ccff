/*
 * Registers a service performed on a horse: it collects a date, an hour, a service type, an
 * optional product with a quantity, comments and a set of extra fields configured by the server,
 * then submits them through BarnRepository. The horse and configuration come from the shared
 * BarnEmployeeModuleContext singleton, which also carries the chosen service type to the product
 * search screen and brings the chosen product back. On creation the activity loads the form
 * configuration, which builds the KTFormCreatorManager for the extra fields. Until that load
 * finishes the register button does nothing. Pickers and network callbacks write selection fields
 * and then call updateData to refresh the button captions, and validateStaticForm checks those
 * same fields before submission.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeRegisterServiceConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnProduct
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnServiceType
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.getStringHourFormat
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import java.util.ArrayList

/**
 * Screen state is split between the lateinit views bound in onCreate and the nullable selection
 * fields, which begin empty and are filled by pickers, dialogs and activity results.
 */
class BarnEmployeeRegisterServiceActivity : KTClubesActivity() {
    /**
     * Every view below is bound in onCreate. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var headerCardParent: CardView
    private lateinit var firstLabel: TextView
    private lateinit var secondLabel: TextView
    private lateinit var bottomLeftLabel: TextView
    private lateinit var bottomRightLabel: TextView
    private lateinit var bottomExtraLabel: TextView
    private lateinit var mainHorseImage: ImageView
    private lateinit var parentCardHorseImage: CardView
    private lateinit var cardButtonHistoryServices: CardView
    private lateinit var cardButtonHistoryServicesText: TextView
    private lateinit var dateHeader: TextView
    private lateinit var dateBtn: RelativeLayout
    private lateinit var dateBtnTitle: TextView
    private lateinit var dateIcon: ImageView
    private lateinit var hourHeader: TextView
    private lateinit var hourBtn: RelativeLayout
    private lateinit var hourBtnTitle: TextView
    private lateinit var hourIcon: ImageView
    private lateinit var serviceTypeHeader: TextView
    private lateinit var serviceTypeBtn: RelativeLayout
    private lateinit var serviceTypeBtnTitle: TextView
    private lateinit var serviceTypeIcon: ImageView
    private lateinit var registerBtn: Button
    private lateinit var productHeader: TextView
    private lateinit var productBtn: RelativeLayout
    private lateinit var productBtnTitle: TextView
    private lateinit var productIcon: ImageView
    private lateinit var quantityParentLayout: LinearLayout
    private lateinit var quantityTitle: TextView
    private lateinit var quantityText: EditText
    private lateinit var quantityUnitText: TextView
    private lateinit var commentsHeader: TextView
    private lateinit var commentsEdit: EditText
    private lateinit var parentFormLayout: LinearLayout

    private var mMember: ClubMember? = null
    /**
     * Stays null until the configuration request answers. The register button checks it, so a tap
     * before the form exists is ignored.
     */
    var ktFormManager: KTFormCreatorManager? = null

    private lateinit var repository: BarnRepository
    /**
     * The singleton fetched in onCreate. It is written again in goToSearchProductActivity
     * (selectedType) and read in onActivityResult (selectedProduct), so it is the channel between
     * this screen and the product search screen.
     */
    private var moduleContext: BarnEmployeeModuleContext? = null
    private var configuration: BarnEmployeeConfiguration? = null
    private var horseSelected: BarnHorse? = null
    /**
     * Holds the text produced by getStringDateFormat, not a date object, and is sent to the server
     * as is.
     */
    private var selectedDateStr: String? = null
    private var selectedHour: String? = null
    /**
     * Chosen from typeList through showTypeList. Its id is required for registration, and it is
     * handed to the product search screen.
     */
    private var selectedType: BarnServiceType? = null
    /**
     * Cleared and refilled on every tap of the service type button, so the list always reflects
     * the latest server answer. It stays empty if the request fails.
     */
    private val typeList: MutableList<BarnServiceType> = ArrayList()
    private var selectedProduct: BarnProduct? = null
    /**
     * Null until getConfigFields succeeds. Its labelProductSelection and requiredProductSelection
     * decide the product header text and whether a product is mandatory.
     */
    private var dataConfigurationForm: BarnEmployeeRegisterServiceConfiguration? = null
    /**
     * Request codes used by onActivityResult to tell the product search result from the signature
     * result.
     */
    private val REQUEST_SEARCH_PRODUCT = 1001
    private val SHOW_SIGNATURE = 77773
    /**
     * Remembers which form field asked for a signature so that the path returned in
     * onActivityResult is attached to that field.
     */
    private var fieldSignedCurrent: KTField? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the content view is already in place when
        // the base class runs its own setup.
        setContentView(R.layout.activity_barn_employee_register_service)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        registerBtn = findViewById(R.id.registerBtn)
        headerCardParent = findViewById(R.id.headerCardParent)
        parentCardHorseImage = findViewById(R.id.parentCardHorseImage)
        mainHorseImage = findViewById(R.id.mainHorseImage)
        firstLabel = findViewById(R.id.firstLabel)
        secondLabel = findViewById(R.id.secondLabel)
        bottomLeftLabel = findViewById(R.id.bottomLeftLabel)
        bottomRightLabel = findViewById(R.id.bottomRightLabel)
        bottomExtraLabel = findViewById(R.id.bottomExtraLabel)
        cardButtonHistoryServices = findViewById(R.id.cardButtonHistoryServices)
        cardButtonHistoryServicesText = findViewById(R.id.cardButtonHistoryServicesText)

        dateHeader = findViewById(R.id.dateTitle)
        dateBtn = findViewById(R.id.parentDateRelative)
        dateBtnTitle = findViewById(R.id.dateText)
        dateIcon = findViewById(R.id.dateIcon)

        hourHeader = findViewById(R.id.hourTitle)
        hourBtn = findViewById(R.id.parentHourRelative)
        hourBtnTitle = findViewById(R.id.hourText)
        hourIcon = findViewById(R.id.hourIcon)

        serviceTypeHeader = findViewById(R.id.serviceTypeTitle)
        serviceTypeBtn = findViewById(R.id.parentServiceTypeRelative)
        serviceTypeBtnTitle = findViewById(R.id.serviceTypeText)
        serviceTypeIcon = findViewById(R.id.serviceTypeIcon)

        productHeader = findViewById(R.id.productTitle)
        productBtn = findViewById(R.id.parentProductRelative)
        productBtnTitle = findViewById(R.id.productText)
        productIcon = findViewById(R.id.productIcon)

        quantityParentLayout = findViewById(R.id.quantityParentLayout)
        quantityTitle = findViewById(R.id.quantityTitle)
        quantityText = findViewById(R.id.quantityText)
        quantityUnitText = findViewById(R.id.quantityUnitText)

        commentsHeader = findViewById(R.id.commentTitle)
        commentsEdit = findViewById(R.id.commentEdit)

        parentFormLayout = findViewById(R.id.parentFieldsLayout)
        setLoading(mServiceProgressView)

        setParentViews(parentLayout)
        // The member info is fetched through mContext with a null argument; it may be null.
        mMember = mContext?.getMemberInfo(null)

        repository = BarnRepository(
            MiClubService.create(this),
            ClubApplication.getAndContext()
        )
        // Without a module context there is no horse or configuration to work with, so the
        // activity finishes instead of loading the header and form.
        moduleContext = BarnEmployeeModuleContext.getInstance()
        if (moduleContext != null) {
            configuration = moduleContext?.configuration
            horseSelected = moduleContext?.selectedHorse

            setupHeaderData()
            getConfigFields()
        } else {
            finish()
        }
        // setupVisuals runs here before the configuration has arrived, so the product header first
        // gets a null custom label; it runs again from the configuration callback.
        setupClubInfo(true, null)
        setupVisuals()

        // Clears any validation error left on the date caption before the picker opens, so an
        // earlier failed submit doesn't keep the error mark.
        dateBtn.setOnClickListener {
            hideKeyboard()
            dateBtnTitle.error = null
            // The picker callback gives year, month and day, which are formatted into
            // selectedDateStr; updateData then shows that text in black instead of the gray
            // placeholder.
            showTimePickerDialog { year, month, dayOfMonth ->
                selectedDateStr = getStringDateFormat(this, year, month, dayOfMonth)
                updateData()
            }
        }

        hourBtn.setOnClickListener {
            hideKeyboard()
            showHourPickerDialog { hour, minute ->
                selectedHour = getStringHourFormat(this, hour, minute)
                updateData()
            }
        }

        // The service types are fetched from the server on every tap, and the choice dialog opens
        // only after the answer arrives.
        serviceTypeBtn.setOnClickListener {
            hideKeyboard()
            getTypeList()
        }

        productBtn.setOnClickListener {
            hideKeyboard()
            goToSearchProductActivity()
        }

        // The history screen opens only when a horse is selected. The horse is not passed in the
        // Intent.
        cardButtonHistoryServices.setOnClickListener {
            if (horseSelected == null) return@setOnClickListener
            startActivity(
                Intent(this, BarnEmployeeServicesHistoryActivity::class.java)
            )
        }
        registerBtn.setOnClickListener {
            // validateStaticForm runs first and shows its own dialog on failure. The elvis returns
            // below are a second guard for the same values, so a missing horse id also stops the
            // submit silently.
            if (validateStaticForm()) {
                val selectedHorseId = horseSelected?.id ?: return@setOnClickListener
                val dateStr = selectedDateStr ?: return@setOnClickListener
                val hourStr = selectedHour ?: return@setOnClickListener
                val selectedTypeId = selectedType?.id ?: return@setOnClickListener
                val commentStr = commentsEdit.text.toString()
                val selectedProductId = selectedProduct?.id
                // An empty quantity box gives 0f. A typed value is parsed as Float and sent as its
                // string form, so "2" is sent as "2.0".
                val quantity = if (quantityText.text?.isNotEmpty() == true) {
                    quantityText.text.toString().toFloat()
                } else 0f
                val quantityStr = quantity.toString()
                // Copied to a local so the null check stays valid while it is used; with no form
                // manager yet the tap does nothing.
                val currentFormManager = ktFormManager
                if (currentFormManager != null) {
                    // The dynamic fields are validated only after the fixed fields pass. A failure
                    // here returns without the confirmation dialog.
                    if (!currentFormManager.checkFields(true)) return@setOnClickListener
                    val messageDialog = getString(R.string.barn_sure_register_service)
                    // The confirmation dialog receives a ConfirmRegisterListener that captures
                    // every value gathered above, so later edits to the screen do not change what
                    // this confirmation carries.
                    showMessageTwoButton(
                        messageDialog,
                        R.string.confirm_button,
                        R.string.cancel_button,
                        ConfirmRegisterListener(
                            this,
                            selectedHorseId,
                            dateStr,
                            hourStr,
                            selectedTypeId,
                            commentStr,
                            selectedProductId,
                            quantityStr
                        )
                    )
                }
            }
        }
    }

    /**
     * Tints the register button and the four picker icons with the club color and sets the product
     * header from the configured label. It is called again after each configuration or type-list
     * answer, so the header picks up labelProductSelection once it is known.
     */
    private fun setupVisuals() {
        registerBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        dateIcon.setColorFilter(Color.parseColor(colorClub))
        hourIcon.setColorFilter(Color.parseColor(colorClub))
        serviceTypeIcon.setColorFilter(Color.parseColor(colorClub))
        productIcon.setColorFilter(Color.parseColor(colorClub))
        productHeader.text = Utils.getStringText(getString(R.string.barn_product), dataConfigurationForm?.labelProductSelection)
        updateData()
    }

    /**
     * Fills the header card from horseSelected and returns early when no horse is selected. Each
     * of the five text rows is hidden when its value is null or empty; otherwise it shows "label:
     * value" with only the label in bold.
     */
    private fun setupHeaderData() {
        val horse = horseSelected ?: return
        // Falls back to gray when the club color is null or empty, so the history button still
        // gets a tint.
        val colorInt = if (colorClub?.isNotEmpty() == true) {
            Color.parseColor(colorClub)
        } else {
            Color.GRAY
        }
        cardButtonHistoryServices.backgroundTintList = ColorStateList.valueOf(colorInt)
        cardButtonHistoryServicesText.text = getString(R.string.barn_see_service_history)
        // A horse without a photo shows the placeholder drawable instead of an image loaded
        // through Picasso.
        if (!horse.photo.isNullOrEmpty()) {
            val creator: RequestCreator? = Picasso.with(this).load(horse.photo)
            creator?.into(mainHorseImage)
        } else {
            mainHorseImage.setImageDrawable(getDrawable(R.drawable.thumbail_empty))
        }
        if (!horse.name.isNullOrEmpty()) {
            firstLabel.visibility = View.VISIBLE
            val labelLeft = getString(R.string.barn_name)
            val valueLeft = horse.name
            val subText: CharSequence = labelLeft + ": " + valueLeft
            val spanBuilder = SpannableStringBuilder(subText)
            // The text always starts with the label, so indexOf returns 0 and the bold span covers
            // exactly the label. For example, label "Name" and value "Star" give "Name: Star", and
            // characters 0 to 4 are made bold.
            val textBold: Int = subText.indexOf(labelLeft)
            val textEnd: Int = labelLeft.length + textBold
            spanBuilder.setSpan(StyleSpan(Typeface.BOLD), textBold, textEnd, 0)
            firstLabel.text = spanBuilder
        } else {
            firstLabel.visibility = View.GONE
        }
        // The responsible person may be null, so the safe call lets a missing person hide the row
        // just as an empty name does.
        if (!horse.responsiblePerson?.name.isNullOrEmpty()) {
            secondLabel.visibility = View.VISIBLE
            val labelLeft = getString(R.string.barn_partner_name)
            val valueLeft = horse.responsiblePerson?.name
            val subText: CharSequence = labelLeft + ": " + valueLeft
            val spanBuilder = SpannableStringBuilder(subText)
            val textBold: Int = subText.indexOf(labelLeft)
            val textEnd: Int = labelLeft.length + textBold
            spanBuilder.setSpan(StyleSpan(Typeface.BOLD), textBold, textEnd, 0)
            secondLabel.text = spanBuilder
        } else {
            secondLabel.visibility = View.GONE
        }
        if (!horse.age.isNullOrEmpty()) {
            bottomLeftLabel.visibility = View.VISIBLE
            val labelLeft = getString(R.string.barn_age)
            val valueLeft = horse.age
            val subText: CharSequence = labelLeft + ": " + valueLeft
            val spanBuilder = SpannableStringBuilder(subText)
            val textBold: Int = subText.indexOf(labelLeft)
            val textEnd: Int = labelLeft.length + textBold
            spanBuilder.setSpan(StyleSpan(Typeface.BOLD), textBold, textEnd, 0)
            bottomLeftLabel.text = spanBuilder
        } else {
            bottomLeftLabel.visibility = View.GONE
        }
        if (!horse.breed?.name.isNullOrEmpty()) {
            bottomRightLabel.visibility = View.VISIBLE
            val labelLeft = getString(R.string.barn_breed)
            val valueLeft = horse.breed?.name
            val subText: CharSequence = labelLeft + ": " + valueLeft
            val spanBuilder = SpannableStringBuilder(subText)
            val textBold: Int = subText.indexOf(labelLeft)
            val textEnd: Int = labelLeft.length + textBold
            spanBuilder.setSpan(StyleSpan(Typeface.BOLD), textBold, textEnd, 0)
            bottomRightLabel.text = spanBuilder
        } else {
            bottomRightLabel.visibility = View.GONE
        }
        if (!horse.barn?.name.isNullOrEmpty()) {
            bottomExtraLabel.visibility = View.VISIBLE
            val labelLeft = getString(R.string.barn_number)
            val valueLeft = horse.barn?.name
            val subText: CharSequence = labelLeft + ": " + valueLeft
            val spanBuilder = SpannableStringBuilder(subText)
            val textBold: Int = subText.indexOf(labelLeft)
            val textEnd: Int = labelLeft.length + textBold
            spanBuilder.setSpan(StyleSpan(Typeface.BOLD), textBold, textEnd, 0)
            bottomExtraLabel.text = spanBuilder
        } else {
            bottomExtraLabel.visibility = View.GONE
        }
    }

    /**
     * Redraws the captions from the current selections. Each caption shows the chosen value in
     * black, or a placeholder in gray when nothing is chosen.
     */
    private fun updateData() {
        dateBtnTitle.text = selectedDateStr ?: getString(R.string.select_date)
        dateBtnTitle.setTextColor(if (selectedDateStr.isNullOrEmpty()) Color.GRAY else Color.BLACK)
        hourBtnTitle.text = selectedHour ?: getString(R.string.select_hour)
        hourBtnTitle.setTextColor(if (selectedHour.isNullOrEmpty()) Color.GRAY else Color.BLACK)
        serviceTypeBtnTitle.text = selectedType?.name ?: getString(R.string.barn_select_service_type)
        serviceTypeBtnTitle.setTextColor(if (selectedType == null) Color.GRAY else Color.BLACK)
        productBtnTitle.text = selectedProduct?.name ?: getString(R.string.barn_product)
        productBtnTitle.setTextColor(if (selectedProduct == null) Color.GRAY else Color.BLACK)
        // The quantity row appears only once a product is chosen. The unit label is hidden when
        // that product has no unit.
        quantityParentLayout.visibility = if (selectedProduct != null) View.VISIBLE else View.GONE
        quantityUnitText.visibility = if (selectedProduct?.quantityUnit.isNullOrEmpty()) View.GONE else View.VISIBLE
        quantityUnitText.text = selectedProduct?.quantityUnit ?: ""
    }

    private fun hideKeyboard() {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the quantity box's window token. Every view here belongs to the same window, so
        // this closes the keyboard whichever field opened it.
        inputManager.hideSoftInputFromWindow(quantityText.windowToken, 0)
    }

    /**
     * Loads the form configuration. On success it turns the response into KTFields (a null list
     * counts as empty), and on failure or an empty response it builds an empty form, so
     * ktFormManager is created in every case once the request answers.
     */
    private fun getConfigFields() {
        showLoading(true)
        repository.getBarnEmployeeRegisterServiceConfiguration(object : ResultCallBack<KTServerResponse<BarnEmployeeRegisterServiceConfiguration>> {
            override fun onResult(value: KTServerResponse<BarnEmployeeRegisterServiceConfiguration>) {
                showLoading(false)
                if (value.success) {
                    val ktFields: MutableList<KTField> = ArrayList()
                    if (value.response != null) {
                        dataConfigurationForm = value.response!!
                        val myFields = dataConfigurationForm!!.convertToKTFields()
                        ktFields.addAll(myFields ?: ArrayList())
                    }
                    setupForm(ktFields)
                } else {
                    setupForm(ArrayList())
                }
                // Runs after the form is built so the product header picks up the label from the
                // configuration just loaded.
                setupVisuals()
            }
        })
    }

    /**
     * Sends the fixed values together with the current dynamic fields of ktFormManager. The
     * server's message replaces the default success text only when it is non-empty, and a failure
     * shows the server message in a plain dialog.
     */
    fun setFormServer(
        idHorse: String,
        dateStr: String,
        hourStr: String,
        idType: String,
        commentStr: String,
        idSelectedProduct: String?,
        quantityProduct: String
    ) {
        showLoading(true)
        repository.setEmployeeRegisterServiceForm(idHorse, dateStr, hourStr, idType, commentStr, idSelectedProduct, quantityProduct, ktFormManager?.fields, object : ResultCallBack<KTServerResponse<Any?>> {
                override fun onResult(value: KTServerResponse<Any?>) {
                    showLoading(false)
                    if (value.success) {
                        var successMessage = getString(R.string.barn_success_register_service)
                        if (value.message?.isNotEmpty() == true) {
                            successMessage = value.message ?: ""
                        }
                        val messageDialog: String = successMessage
                        val message = getString(R.string.dialog_ok)
                        // The success dialog shows an image and passes false as its last argument.
                        // What happens after it is dismissed is handled by FormSuccessListener.
                        showMessageImage(
                            messageDialog,
                            message,
                            R.drawable.ic_be_success_reg_service,
                            FormSuccessListener(this@BarnEmployeeRegisterServiceActivity),
                            false
                        )
                    } else {
                        showDialogResponse(value.message)
                    }
                }
            }
        )
    }

    /**
     * Clears typeList before the request, so a failed request leaves no stale entries. Only a
     * successful answer opens the choice dialog.
     */
    private fun getTypeList() {
        showLoading(true)
        typeList.clear()
        repository.getBarnEmployeeServiceTypeList(object : ResultCallBack<KTServerResponse<List<BarnServiceType>>> {
            override fun onResult(value: KTServerResponse<List<BarnServiceType>>) {
                showLoading(false)
                if (value.success) {
                    typeList.addAll(value.response ?: ArrayList())
                    showTypeList()
                } else {
                    showDialogResponse(value.message)
                }
                setupVisuals()
            }
        })
    }

    /**
     * Builds the choice dialog from the types that have a non-empty name. itemsArray and
     * shownTypes are filled in the same order, so a dialog position is also an index into
     * shownTypes.
     */
    private fun showTypeList() {
        serviceTypeBtnTitle.error = null
        // With no types the method returns quietly; only the error mark on the caption has been
        // cleared.
        if (typeList.isEmpty()) return
        var posSelected = 0
        val itemsArray: MutableList<CharSequence?> = ArrayList()
        val shownTypes: MutableList<BarnServiceType> = ArrayList()
        for (type in typeList) {
            val name = type.name
            if (name != null && name.length > 0) {
                itemsArray.add(type.name)
                shownTypes.add(type)
            }
            // Preselects the current type by its position among the shown types. For example,
            // types (1,"Wash"), (2,""), (3,"Shoe") with type 3 selected give shown [Wash, Shoe]
            // and position 1. The default is 0.
            if (selectedType != null && type.id == selectedType?.id) {
                posSelected = shownTypes.indexOf(type)
            }
        }

        showListChoiceDialog(itemsArray.map { f->
            f.toString()
        }.toTypedArray()
            , posSelected, getString(R.string.barn_select_service_type), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onCancel() {
                }

                // The posSelected parameter hides the outer variable and is the position the user
                // tapped. It indexes shownTypes, not typeList, because unnamed types were left
                // out.
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    if (typeList.isNotEmpty()) {
                        selectedType = shownTypes[posSelected]
                        updateData()
                    }
                }
            })
    }

    /**
     * Needs a selected horse. The current service type, possibly null, is stored in the module
     * context before the search screen opens, and the result comes back through onActivityResult.
     */
    private fun goToSearchProductActivity() {
        if (horseSelected == null) return
        moduleContext?.selectedType = selectedType
        startActivityForResult(Intent(this, BarnEmployeeSearchProductActivity::class.java), REQUEST_SEARCH_PRODUCT)
    }

    /**
     * Clears all four error marks, then checks date, hour and service type in that order. It stops
     * at the first missing value, marks its caption and shows "must select" followed by the field
     * name.
     */
    private fun validateStaticForm(): Boolean {
        dateBtnTitle.error = null
        hourBtnTitle.error = null
        serviceTypeBtnTitle.error = null
        productBtnTitle.error = null

        if (selectedDateStr.isNullOrEmpty()) {
            dateBtnTitle.error = getString(R.string.select_date)
            val message = getString(R.string.date)
            showDialogResponse(
                getString(R.string.must_select)
                    .plus(" ")
                    .plus(message)
            )
            return false
        }

        if (selectedHour.isNullOrEmpty()) {
            hourBtnTitle.error = getString(R.string.select_hour)
            val message = getString(R.string.hour)
            showDialogResponse(
                getString(R.string.must_select)
                    .plus(" ")
                    .plus(message)
            )
            return false
        }

        if (selectedType == null) {
            serviceTypeBtnTitle.error = getString(R.string.barn_select_service_type)
            val message = getString(R.string.barn_service_type)
            showDialogResponse(
                getString(R.string.must_select)
                    .plus(" ")
                    .plus(message)
            )
            return false
        }
        // The product block runs when the configuration marks the product as required or when a
        // product has already been chosen, so a chosen product's quantity is always checked.
        if (Utils.checkShowServiceField(dataConfigurationForm?.requiredProductSelection)
            || selectedProduct != null) {
            if (selectedProduct == null) {
                productBtnTitle.error = getString(R.string.barn_select_product)
                val message2 = getString(R.string.barn_product)
                val message = Utils.getStringText(
                    message2,
                    dataConfigurationForm?.labelProductSelection
                )
                showDialogResponse(
                    getString(R.string.must_select)
                        .plus(" ")
                        .plus(message)
                )
                return false
            }
            // The quantity must parse as a number greater than zero; an empty box parses to null
            // and fails.
            val quantity = quantityText.text.toString().toDoubleOrNull()
            if (quantity == null || quantity <= 0) {
                showDialogResponse(getString(R.string.must_enter_quantity))
                return false
            }
            val maxQuantity = selectedProduct?.maxQuantity
            // A maximum of zero or less, or none, means no limit. For example, a maximum of 10
            // with 12 entered fails, and the message shows the maximum followed by the product
            // unit.
            if (maxQuantity != null && maxQuantity > 0 && quantity > maxQuantity) {
                val message = getString(R.string.must_enter_quantity_max)
                showDialogResponse(
                    message
                        .plus(" ")
                        .plus(maxQuantity)
                        .plus(" ")
                        .plus(selectedProduct?.quantityUnit ?: "")
                )
                return false
            }
        }
        return true
    }

    /**
     * Builds a new KTFormCreatorManager over a copy of the fields, drawn into parentFormLayout.
     * Its three callbacks send camera, file-or-image and signature requests back to this activity.
     * A null list instead empties the fields of any existing manager.
     */
    private fun setupForm(data: List<KTField>?) {
        if (data != null) {
            val configFormFields: MutableList<KTField> = ArrayList()
            configFormFields.addAll(data)
            ktFormManager = KTFormCreatorManager(
                this,
                configFormFields,
                "|",
                parentFormLayout,
                { field -> takePictureListener(field) },
                { field -> setDialogSelectFileOrImageListener(field) },
                { field -> showIntentSigned(field) }
            )
            ktFormManager?.repaintFields()
        } else {
            ktFormManager?.fields = ArrayList()
            ktFormManager?.repaintFields()
        }
    }

    /**
     * The field id must be a non-null numeric string, because it is turned into the request id
     * given to takePictureNew; otherwise it throws.
     */
    private fun takePictureListener(field: KTField) {
        // Both request ids are reset first. setCurrentPhotoTakePath ignores any result while both
        // are zero, so a result left over from an earlier request is not stored against a field.
        paramPhotoRequested = 0
        paramFileRequested = 0
        val fieldId = field.id
        takePictureNew(fieldId!!.toInt())
    }

    /**
     * Follows the same rules as takePictureListener: the request ids are reset, and the field id
     * must be numeric and not null.
     */
    private fun setDialogSelectFileOrImageListener(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        val fieldId = field.id
        setDialogSelectFileOrImage(fieldId!!.toInt())
    }

    /**
     * Utils.getSignatureActivity must return an Intent, because of the non-null assertion. The
     * field is stored before launching so the result can be matched to it.
     */
    private fun showIntentSigned(field: KTField) {
        fieldSignedCurrent = field
        val intentSigned = Utils.getSignatureActivity(this)!!
        startActivityForResult(intentSigned, SHOW_SIGNATURE)
    }

    /**
     * Passes the photo to the form manager only when a photo or file request id is set and a photo
     * was returned. Both ids go along so the manager can find the target field.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if (paramPhotoRequested != 0 || paramFileRequested != 0) {
            if (ktFormManager != null && cameraPhoto != null) {
                ktFormManager?.setPathPhotoSelected(
                    cameraPhoto,
                    paramPhotoRequested,
                    paramFileRequested
                )
            }
        }
    }

    /**
     * A file result is used only when a file request id is set. A null file or a zero id ends the
     * call without changing the form.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        if (file == null || paramFileRequested == 0) {
            return
        }
        if (ktFormManager != null) {
            ktFormManager?.setFileSelected(
                file,
                paramFileRequested
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for both request codes, so the earlier product or
        // signature stays as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == SHOW_SIGNATURE) {
                // The signature screen returns the saved image path in the "PARAM_PATH_IMAGE"
                // extra, which is attached to the field remembered in showIntentSigned.
                val pathImage = data?.getStringExtra("PARAM_PATH_IMAGE")
                ktFormManager?.setPathSignatureSelected(pathImage, fieldSignedCurrent)
            }
            if (requestCode == REQUEST_SEARCH_PRODUCT) {
                // The chosen product is read from the module context, not from the Intent.
                // updateData then shows it and reveals the quantity row.
                selectedProduct = moduleContext?.selectedProduct
                updateData()
            }
        }
    }
}
