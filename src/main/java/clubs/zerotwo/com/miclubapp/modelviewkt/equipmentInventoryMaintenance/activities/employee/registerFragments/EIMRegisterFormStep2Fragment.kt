/*
 * Runs the second step of an equipment maintenance registration, where the user builds a list of
 * performed activities before moving on. When the view is created it binds its views, reads the
 * shared module context singleton and the host activity's form model, and in the edit flow
 * rebuilds the list from preloaded activities matched against the step's configured fields. New
 * items come from a separate create activity, which leaves its result in the module context's
 * maintenanceItem before returning RESULT_OK. Every change to listItems redraws all cards from
 * scratch. Confirming stores the list in the form model, then asks the host to build the server
 * form and show step 3, so the host must be EquipmentInventoryMaintenanceEmployeeRegisterActivity
 * because every cast is unchecked.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.registerFragments

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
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
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeCreateMaintenanceActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeRegisterActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeRegisterActivity.FlowType
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMActivitiesPerformedConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMMaintenanceItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMRegisterFormModel
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment

import kotlin.text.equals

/**
 * A simple [Fragment] subclass.
 * Use the [EIMRegisterFormStep2Fragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EIMRegisterFormStep2Fragment : KTBaseFragment() {

    /**
     * Root of the inflated layout, which init hands to the base class setup calls.
     */
    private lateinit var parentLayout: ViewGroup

    // Texviews
    private lateinit var headerTitle: TextView
    private lateinit var headerCreateTitle: TextView
    private lateinit var createItemTextBtn: TextView
    private lateinit var cancelButtonTitle: TextView
    private lateinit var confirmButtonTitle: TextView

    // ImageView
    private lateinit var createItemIconBtn: ImageView

    // Layouts
    private lateinit var parentItems: LinearLayout

    // Card
    private lateinit var createItemBtn: CardView
    private lateinit var confirmButton: CardView
    private lateinit var cancelButton: CardView

    /**
     * Stays null until init runs, and every use goes through a safe call, so with no context the
     * preload, config and created-item steps are skipped without error.
     */
    private var moduleContext: EquipmentInventoryMaintenanceEmployeeModuleContext? = null
    /**
     * Assigned in init from the host activity; the confirm button and preChargeData write the
     * activity list into its maintenanceInfo.
     */
    private lateinit var formModel: EIMRegisterFormModel
    /**
     * Holds the activities for this step; cards are drawn in this list's order, and only confirm
     * or preChargeData copy it into the form model.
     */
    private var listItems: MutableList<EIMMaintenanceItem> = mutableListOf()

    /**
     * Request code for the create-item activity, checked again in onActivityResult.
     */
    private val REQUEST_CREATE_ITEM_CODE = 221

    private var configStep2: EIMActivitiesPerformedConfig? = null

    /**
     * Starts as CREATE and is replaced in init by the module context's flow when one is set.
     */
    private var currentFlow = FlowType.CREATE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.activity_fragment_eim_second_step, container, false)

        parentLayout = view.findViewById(R.id.parentLayout)

        headerTitle = view.findViewById(R.id.headerTitle)
        headerCreateTitle = view.findViewById(R.id.headerCreateTitle)
        createItemBtn = view.findViewById(R.id.createItemBtn)
        createItemIconBtn = view.findViewById(R.id.createItemIconBtn)
        createItemTextBtn = view.findViewById(R.id.createItemTextBtn)
        parentItems = view.findViewById(R.id.parentItems)
        cancelButton = view.findViewById(R.id.cancelButton)
        cancelButtonTitle = view.findViewById(R.id.cancelButtonTitle)
        confirmButton = view.findViewById(R.id.confirmButton)
        confirmButtonTitle = view.findViewById(R.id.confirmButtonTitle)

        // Clearing maintenanceItem before launch means onActivityResult can only add an item that
        // the create activity stored during this launch, not one left from an earlier create.
        createItemBtn.setOnClickListener {
            moduleContext?.maintenanceItem = null
            startActivityForResult(
                Intent(
                    requireActivity(),
                    EquipmentInventoryMaintenanceEmployeeCreateMaintenanceActivity::class.java
                ), REQUEST_CREATE_ITEM_CODE
            )
        }

        // Going back leaves listItems and the form model unchanged.
        cancelButton.setOnClickListener {
            (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).showStep(1)
        }

        // The list is stored in the form model before setFormServer is called, so the server form
        // is built with the current activities, and only then does step 3 show.
        confirmButton.setOnClickListener {
            formModel.maintenanceInfo.extraItems = listItems
            (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).setFormServer()
            (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).showStep(3)
        }

        // init reads the lateinit views assigned above, so calling it earlier would throw
        // UninitializedPropertyAccessException.
        init()

        return view
    }


    private fun init() {

        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setupClubInfo()

        moduleContext = EquipmentInventoryMaintenanceEmployeeModuleContext.getInstance()

        // The host activity owns the form model, and this fragment only writes the activity list
        // into it.
        formModel =
            (activity as EquipmentInventoryMaintenanceEmployeeRegisterActivity).getFormModel()

        configStep2 = moduleContext?.configStep2

        // Falls back to CREATE when there is no module context or it has no flow.
        currentFlow = moduleContext?.currentFlow ?: FlowType.CREATE

        confirmButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))
        confirmButtonTitle.text = getString(R.string.continue_text)

        cancelButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getColorClub()))
        cancelButtonTitle.text = getString(R.string.back)
        cancelButtonTitle.setTextColor(Color.parseColor(getColorClub()))

        // setupInitialVisuals ends with updateData, so in the edit flow the cards are drawn once
        // from the empty list and again after preChargeData fills it.
        setupInitialVisuals()

        // Only the edit flow preloads saved activities; in the create flow the list starts empty.
        if (currentFlow == FlowType.EDIT) {
            preChargeData()
        }

    }

    private fun setupInitialVisuals() {

        val headerTitleText = getString(R.string.eim_activities_performed)
        val headerSubtitleText = getString(R.string.eim_add_the_maintenance_activities_to_continue)

        // The header is title + "\n " + subtitle; only the title is made bold.
        val hdrBuilder = SpannableStringBuilder()
        hdrBuilder.append(headerTitleText)
            .append("\n ")
            .append(headerSubtitleText)

        val content = hdrBuilder as CharSequence

        // The title sits at the start of the builder, so indexOf returns 0 and a title of length
        // 10 gets a bold span over 0..10.
        var startIndex = content.indexOf(headerTitleText)
        var endIndex = startIndex + headerTitleText.length
        hdrBuilder.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
        headerTitle.text = content

        headerCreateTitle.text = getString(R.string.eim_add_an_additional_activity)

        createItemBtn.backgroundTintList =
            ColorStateList.valueOf(if (getColorClub().isNullOrEmpty()) Color.GRAY else Color.parseColor(getColorClub()))
        createItemTextBtn.text = getString(R.string.add)
        createItemTextBtn.setTextColor(Color.parseColor(getColorClub()))

        updateData()

    }

    /**
     * Turns each preloaded activity into an EIMMaintenanceItem; it returns before touching the
     * form model when there is no preload data or no activities list.
     */
    fun preChargeData() {
        val initialData = moduleContext?.preChargeData?.activitiesPerformed ?: return
        if (initialData.isNotEmpty()) {
            initialData.forEach { itemAPI ->
                var fieldsToAdd: MutableList<KTField> = mutableListOf()
                // Configured fields are attached only when the activity has dynamic fields;
                // otherwise the item gets an empty field list.
                if (itemAPI.dynamicFields?.isNotEmpty() == true) {
                    if (configStep2?.fields != null) {
                        configStep2?.fields?.forEach { p ->
                            fieldsToAdd.add(p.convertToKTField())
                        }
                    }
                    // For each configured field, the activity's dynamic fields are searched by id,
                    // and the first match supplies its value; fields with no match keep the value
                    // convertToKTField gave them.
                    fieldsToAdd.forEach { item ->
                        // Only the first matching preloaded value is applied
                        for (field in itemAPI.dynamicFields) {
                            if (item.id == field.idField) {
                                item.valueSelected = field.value
                                item.isPreload = true
                                // The type is compared without regard to case, and a preloaded
                                // signature pad is marked as not newly signed.
                                if (item.type.equals(KTFieldType.SIGNED_PAD.toString(), true)) {
                                    item.isNewSigned = false
                                }
                                break
                            }
                        }
                    }

                }
                // ifPerformed counts as done only when it is exactly "1"; null or any other value
                // gives false, and a missing local id gives an empty uniqueId.
                listItems.add(
                    EIMMaintenanceItem(
                        itemAPI.nameActivity,
                        itemAPI.ifPerformed == "1",
                        itemAPI.observations,
                        fieldsToAdd
                    ).also {
                        it.uniqueId = itemAPI.idLocalActivity ?: ""
                    }
                )
            }
        }

        // Runs even when initialData is empty, so the form model still gets the list.
        formModel.maintenanceInfo.extraItems = listItems
        updateData()
    }

    /**
     * Removes every card and rebuilds one per item, so a card always matches the list after an add
     * or a delete.
     */
    private fun updateData() {
        parentItems.removeAllViews()

        listItems.forEachIndexed { index, item ->
            val field = createCustomField(item)
            parentItems.addView(field)
        }
    }

    /**
     * Builds one card holding a horizontal row: a text column and a trash icon, with all of the
     * item's text in a single spannable TextView.
     */
    private fun createCustomField(itemExtra: EIMMaintenanceItem): ViewGroup {

        val cardView = CardView(requireActivity())
        val cardParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // LayoutParams margins and the padding values below are raw pixels, not dp.
            setMargins(0, 16, 0, 16)
        }
        cardView.layoutParams = cardParams
        cardView.radius = 15f
        cardView.cardElevation = 4f
        cardView.setCardBackgroundColor(requireActivity().getColor(R.color.white))

        // Layout contenedor dentro del CardView
        val linearLayout = LinearLayout(requireActivity())
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        linearLayout.layoutParams = layoutParams
        linearLayout.setPadding(15, 15, 15, 15)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.gravity = Gravity.CENTER

        linearLayout.setPadding(10, 10, 10, 10)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.gravity = Gravity.CENTER
        cardView.addView(linearLayout)


        // Layout for the text
        val textLayout = LinearLayout(requireActivity())
        // Weight 1 lets the text column take the width left over after the icon.
        val textParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1f
        )

        textLayout.layoutParams = textParams
        textLayout.orientation = LinearLayout.VERTICAL
        textLayout.setPadding(10, 10, 10, 10)

        linearLayout.addView(textLayout)

        // ImageView - Icono de borrar
        val deleteIcon = ImageView(requireActivity())
        val iconParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        deleteIcon.layoutParams = iconParams
        deleteIcon.setImageResource(R.drawable.ic_trash_red)
        linearLayout.addView(deleteIcon)

        // This TextView shows the card's text, not an icon.
        val editIcon = TextView(requireActivity())
        val textParamsb = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        editIcon.layoutParams = textParamsb
        textLayout.addView(editIcon)

        val builder = SpannableStringBuilder()

        // The name section is added only for a non-empty name; otherwise the text begins with the
        // "\n " before the completion label.
        if (!itemExtra.name.isNullOrEmpty()) {
            val headerTitleText = getString(R.string.eim_activity_name)
            val headerSubtitleText = "${itemExtra.name ?: ""}"

            builder
                .append(headerTitleText)
                .append("\n ")
                .append(headerSubtitleText)

            val content = builder as CharSequence

            var startIndex = content.indexOf(headerTitleText)
            var endIndex = startIndex + headerTitleText.length

            builder.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
        }


        // The yes or no answer comes from activityRealized.
        val headerTitleText = getString(R.string.eim_was_the_activity_completed)
        val headerSubtitleText =
            getString(if (itemExtra.activityRealized) R.string.yes else R.string.no)

        builder
            .append("\n ")
            .append(headerTitleText)
            .append("\n ")
            .append(headerSubtitleText)

        val content = builder as CharSequence

        // With a name label of length T and a name of length N, the completion label starts at T +
        // 2 + N + 2, after both "\n " separators.
        var startIndex = content.indexOf(headerTitleText)
        var endIndex = startIndex + headerTitleText.length
        builder.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)


        // The comments section appears only for non-empty comments, and its value follows a plain
        // "\n" with no leading space.
        if (!itemExtra.comments.isNullOrEmpty()) {
            val headerTitleText = getString(R.string.comments)
            val headerSubtitleText = itemExtra.comments ?: ""

            builder
                .append("\n ")
                .append(headerTitleText)
                .append("\n")
                .append(headerSubtitleText)

            val content = builder as CharSequence

            startIndex = content.indexOf(headerTitleText)
            endIndex = startIndex + headerTitleText.length
            builder.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
        }



        editIcon.text = builder
        // The click handler keeps this item, so the delete removes it no matter where it has moved
        // in the list.
        deleteIcon.setOnClickListener {
            removeField(itemExtra)
        }

        return cardView
    }

    /**
     * MutableList.remove drops the first element equal to itemExtra, then all cards are redrawn.
     */
    private fun removeField(itemExtra: EIMMaintenanceItem) {
        listItems.remove(itemExtra)
        updateData()
    }


    /**
     * Only a RESULT_OK from this request with a non-null maintenanceItem adds a card, at the end
     * of the list; a cancelled create changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CREATE_ITEM_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val item = moduleContext?.maintenanceItem
                if (item != null) {
                    listItems.add(item)
                    updateData()
                }
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment EIMRegisterFormStep2Fragment.
         */
        @JvmStatic
        fun newInstance() =
            EIMRegisterFormStep2Fragment().apply {
                // The bundle is empty, and the fragment reads no arguments.
                arguments = Bundle().apply {
                }
            }
    }
}
