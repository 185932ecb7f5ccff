/*
 * Runs the third step of an employee register form, where the user builds a list of extra
 * materials and spare parts and sees each one as a removable card. onCreateView binds the views
 * and click handlers, then calls init. init reads the shared module context singleton and the host
 * activity's form model, styles the buttons and draws the list. In the EDIT flow it also preloads
 * items from the context's preChargeData. New items come back from a separate create activity
 * through the singleton's inventoryItem field. The list is written into
 * formModel.inventoryInfo.extraItems on confirm, before the activity is asked to send the form and
 * show step 4.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.registerFragments

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeCreateInventoryActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeRegisterActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMInventoryItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMMaterialsPartsConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterFormModel
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment

/**
 * Every handler and init cast activity to EquipmentInventoryMaintenanceEmployeeRegisterActivity,
 * so hosting this fragment in any other activity throws ClassCastException.
 */
class EIMRegisterFormStep3Fragment : KTBaseFragment() {
    /**
     * Null until init runs. It also carries the newly created item back from the create activity.
     */
    private var moduleContext: EquipmentInventoryMaintenanceEmployeeModuleContext? = null
    /**
     * Field definitions used to rebuild each preloaded item's dynamic fields in preChargeData.
     */
    private var configStep3: EIMMaterialsPartsConfig?= null
    private lateinit var parentLayout: ViewGroup
    private lateinit var headerTitle: TextView
    private lateinit var headerCreateTitle: TextView
    private lateinit var createItemIconBtn: ImageView
    private lateinit var createItemTextBtn: TextView
    private lateinit var createItemBtn: CardView
    private lateinit var parentItems: LinearLayout
    private lateinit var cancelButton: CardView
    private lateinit var cancelButtonTitle: TextView
    private lateinit var confirmButton: CardView
    private lateinit var confirmButtonTitle: TextView

    /**
     * The single source for the cards drawn by updateData. Additions, preloads and deletions all
     * change this list.
     */
    private var listItems: MutableList<EIMInventoryItem> = mutableListOf()
    /**
     * Lets onActivityResult tell the create-item result apart from other results delivered to this
     * fragment.
     */
    private val REQUEST_CREATE_ITEM_CODE = 222
    private lateinit var formModel: EIMRegisterFormModel
    /**
     * Stays CREATE when the context gives no flow. Only EDIT triggers preloading.
     */
    private var currentFlow: EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType = EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType.CREATE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.activity_fragment_eim_third_step, container, false)
        parentLayout = v.findViewById(R.id.parentLayout)
        headerTitle = v.findViewById(R.id.headerTitle)
        headerCreateTitle = v.findViewById(R.id.headerCreateTitle)
        createItemBtn = v.findViewById(R.id.createItemBtn)
        createItemIconBtn = v.findViewById(R.id.createItemIconBtn)
        createItemTextBtn = v.findViewById(R.id.createItemTextBtn)
        parentItems = v.findViewById(R.id.parentItems)
        cancelButton = v.findViewById(R.id.cancelButton)
        cancelButtonTitle = v.findViewById(R.id.cancelButtonTitle)
        confirmButton = v.findViewById(R.id.confirmButton)
        confirmButtonTitle = v.findViewById(R.id.confirmButtonTitle)

        createItemBtn.setOnClickListener{
            // Cleared before launch so that a result of OK without a newly stored item does not
            // re-add an item left over from an earlier creation.
            moduleContext?.inventoryItem = null
            startActivityForResult(Intent(activity, EquipmentInventoryMaintenanceEmployeeCreateInventoryActivity::class.java), REQUEST_CREATE_ITEM_CODE)
        }
        // Going back does not copy listItems into the form model. Changes made here stay in the
        // fragment until confirm.
        cancelButton.setOnClickListener{
            (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).showStep(2)
        }
        confirmButton.setOnClickListener{
            // Assigned before setFormServer so the request is built with the current extra items.
            formModel.inventoryInfo.extraItems = listItems
            (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).setFormServer()
            (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).showStep(4)
        }

        // init styles and fills the views, so it must run after all the findViewById calls above.
        init()
        return v
    }

    private fun init(){
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setupClubInfo()
        moduleContext = EquipmentInventoryMaintenanceEmployeeModuleContext.getInstance()
        // Must be set before preChargeData, which writes into it, and before confirm can be
        // pressed.
        formModel = (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).getFormModel()

        configStep3 = moduleContext?.configStep3
        currentFlow = moduleContext?.currentFlow ?: EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType.CREATE
        confirmButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        confirmButtonTitle.text = getString(R.string.continue_text)
        cancelButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cancelButtonTitle.text = getString(R.string.back)
        cancelButtonTitle.setTextColor(Color.parseColor(colorClub))
        // Ends with updateData. In CREATE the list is still empty, so this just clears
        // parentItems.
        setupInitialVisuals()
        if( currentFlow == EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType.EDIT ){
            preChargeData()
        }

    }

    private fun setupInitialVisuals() {
        val headerTitleText = getString(R.string.eim_materials_and_spare_parts)
        val headerTitleSubText = getString(R.string.eim_add_the_maintenance_materials_and_spare_parts_to_continue)
        val spannableStringBuilder = SpannableStringBuilder()
        val textToBold = headerTitleText
        // Produces "title\n subtitle". The title is appended first, so indexOf below finds it at 0
        // and only the title is bolded.
        spannableStringBuilder.append(textToBold).append("\n ").append(headerTitleSubText)
        val start = spannableStringBuilder.indexOf(textToBold)
        val end = start + textToBold.length
        spannableStringBuilder.setSpan(
            StyleSpan(android.graphics.Typeface.BOLD),
            start,
            end,
            0
        )
        headerTitle.text = spannableStringBuilder


        headerCreateTitle.text = getString(R.string.eim_add_an_additional_component)
        // Gray is used as the tint when the club has no color.
        var colorBackground = Color.GRAY
        if(!colorClub.isNullOrEmpty()){
            colorBackground = Color.parseColor(colorClub)
        }
        createItemBtn.backgroundTintList = ColorStateList.valueOf(colorBackground)
        createItemTextBtn.text = getString(R.string.add)
        createItemTextBtn.setTextColor(Color.parseColor(colorClub))
        updateData()
    }

    /**
     * Does nothing when there is no preload data or materialsParts is null. An empty list still
     * gets assigned to the form model. Items are appended to listItems, so an earlier call's items
     * would remain.
     */
    fun preChargeData(){
        val preChargeData = moduleContext?.preChargeData
        val listItemsPre = preChargeData?.materialsParts
        if( listItemsPre == null  )return
        if( listItemsPre.isNotEmpty()){
            for( itemPre in listItemsPre ){
                // Entries without dynamic fields get an empty field list.
                val fields = mutableListOf<KTField>()
                if( itemPre.dynamicFields?.isNotEmpty() == true ){
                    if( configStep3?.fields!= null ) {
                        // Config fields are converted again for every entry, so each item gets its
                        // own KTField objects and setting values below does not leak between
                        // items.
                        configStep3?.fields?.forEach { fields.add(it.convertToKTField()) }
                    }
                    fields.forEach{
                        it2 ->
                        val selectedValue = itemPre.dynamicFields.find { it.idField == it2.id }
                        if( selectedValue != null ){
                            it2.valueSelected = selectedValue.value
                            it2.isPreload = true
                            // The type string is compared with the enum constant's name, ignoring
                            // case. A preloaded signature is marked as not newly signed.
                            if( it2.type.equals(KTFieldType.SIGNED_PAD.toString(), true) ){
                                it2.isNewSigned = false
                            }
                        }
                    }
                }

                val inventoryItem = EIMInventoryItem(
                    itemPre.nameComponent,
                    itemPre.code,
                    itemPre.quantity,
                    itemPre.provider,
                    fields
                )
                // An entry without idLocalMov gets an empty uniqueId.
                inventoryItem.uniqueId = itemPre.idLocalMov ?: ""
                listItems.add(inventoryItem)
            }
        }

        formModel.inventoryInfo.extraItems = listItems
        updateData()
    }

    /**
     * Rebuilds every card from scratch. It is called after each add, remove or preload, so the
     * cards always mirror listItems.
     */
    private fun updateData() {
        parentItems.removeAllViews()
        listItems.forEach {
            val customField = createCustomField(it)
            parentItems.addView(customField)
        }
    }


    /**
     * Builds one white rounded card for an item. It holds a text column on the left and a trash
     * icon on the right that deletes that item.
     */
    private fun createCustomField(itemExtra: EIMInventoryItem): ViewGroup {
        val cardView = CardView(requireActivity()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 16, 0, 16)
            }
            radius = 15f
            cardElevation = 4f
            setCardBackgroundColor(requireActivity().getColor(R.color.white))
        }

        val horizontalView = LinearLayout(requireActivity()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setPadding(15, 15, 15, 15)
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            // This second setPadding replaces the first, so the effective padding is 10 on every
            // side.
            setPadding(10, 10, 10, 10)
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }

        cardView.addView(horizontalView)

        val titleField = LinearLayout(requireActivity()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
            orientation = LinearLayout.VERTICAL
            setPadding(10, 10, 10, 10)
        }
        horizontalView.addView(titleField)

        val deleteIcon = ImageView(requireActivity()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
            }
            setImageResource(R.drawable.ic_trash_red)
        }

        horizontalView.addView(deleteIcon)

        val titleView = TextView(requireActivity()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        titleField.addView(titleView)


        // Each non-empty property adds a bold label with its value on the next line, and null or
        // empty properties are skipped. For example, name "Valve", no code and quantity "2" give
        // "label\n Valve\n label\n 2".
        val builder = SpannableStringBuilder()
        if(!itemExtra.name.isNullOrEmpty()){
            val getterName = getString(R.string.eim_component_name)
            val itemName = itemExtra.name ?: ""
            val textToBold = getterName
            builder.append(textToBold).append("\n ").append(itemName)
            val start = builder.indexOf(textToBold)
            val end = start + textToBold.length
            builder.setSpan(StyleSpan(android.graphics.Typeface.BOLD), start, end, 0)
        }
        if(!itemExtra.code.isNullOrEmpty()){
            val getterCode = getString(R.string.eim_code)
            val itemCode = itemExtra.code ?: ""
            val textToBold = getterCode
            // The leading "\n " separates this section from the previous one. If the name was
            // empty, the text starts with that newline.
            builder.append("\n ").append(textToBold).append("\n ").append(itemCode)
            val start = builder.indexOf(textToBold)
            val end = start + textToBold.length
            builder.setSpan(StyleSpan(android.graphics.Typeface.BOLD), start, end, 0)
        }
        if(!itemExtra.quantity.isNullOrEmpty()){
            val getterQuantity = getString(R.string.eim_quantity)
            val itemQuantity = itemExtra.quantity ?: ""
            val textToBold = getterQuantity
            builder.append("\n ").append(textToBold).append("\n ").append(itemQuantity)
            val start = builder.indexOf(textToBold)
            val end = start + textToBold.length
            builder.setSpan(StyleSpan(android.graphics.Typeface.BOLD), start, end, 0)
        }
        if(!itemExtra.provider.isNullOrEmpty()){
            val getterProvider = getString(R.string.eim_supplier)
            val itemProvider = itemExtra.provider ?: ""
            val textToBold = getterProvider
            builder.append("\n ").append(textToBold).append("\n ").append(itemProvider)
            val start = builder.indexOf(textToBold)
            val end = start + textToBold.length
            builder.setSpan(StyleSpan(android.graphics.Typeface.BOLD), start, end, 0)
        }
        titleView.text = builder

        // The listener captures this card's item, so deleting affects only this entry.
        deleteIcon.setOnClickListener {
            removeField(itemExtra)
        }

        return cardView
    }

    /**
     * Removes the first element equal to the item and redraws. The form model only receives the
     * change through the list it holds or on confirm.
     */
    private fun removeField(field: EIMInventoryItem) {
        listItems.remove(field)
        updateData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes leave the list unchanged. A null inventoryItem
        // is ignored even when the result is OK.
        if (requestCode == REQUEST_CREATE_ITEM_CODE && resultCode == Activity.RESULT_OK) {
            val item = moduleContext?.inventoryItem
            if (item != null) {
                listItems.add(item)
                updateData()
            }
        }
    }

    companion object {
        /**
         * The arguments bundle is empty, and nothing in this fragment reads arguments.
         */
        @JvmStatic
        fun newInstance() =
            EIMRegisterFormStep3Fragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
