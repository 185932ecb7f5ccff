/*
 * Builds a read-only detail screen for one maintenance history record entirely in code, appending
 * cards to mainLinear in a fixed order: general information, activities performed, materials and
 * spare parts, then observations and recommendations. onCreate reads the selected category,
 * equipment and history from the shared EquipmentInventoryMaintenanceEmployeeModuleContext
 * instance. It then walks the history's fields, joining label and value pairs into
 * SpannableStringBuilder texts whose labels are set bold with StyleSpan. Each text becomes a card
 * through createCustomField. Dynamic values typed "imagen" or "archivo" get their own cards
 * through createCustomFieldImage and createCustomFieldFile, and the three builders share one card
 * style.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceHistoryResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories.EquipmentInventoryMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

/**
 * Keeps the layout's views and the selections read from the module context; all visible content is
 * created in onCreate from selectedHistory.
 */
class EquipmentInventoryMaintenanceEmployeeHistoryDetailActivity : KTClubesActivity() {
    private lateinit var parentLayout: ViewGroup
    private lateinit var mainLinear: LinearLayout
    /**
     * Passed to the base class through setLoading in onCreate.
     */
    private lateinit var mServiceProgressView: ProgressBar

    private var mMember: ClubMember? = null
    private lateinit var repository: EquipmentInventoryMaintenanceRepository

    private var moduleContext: EquipmentInventoryMaintenanceEmployeeModuleContext? = null
    /**
     * Copies of the module context's selections taken once in onCreate; only categorySelected (for
     * the title) and selectedHistory (for every card) shape what is shown.
     */
    private var categorySelected: EquipmentInventoryMaintenanceCategory? = null
    private var selectedEquipment: EquipmentInventoryMaintenanceEquipmentResponse? = null
    private var selectedHistory: EquipmentInventoryMaintenanceHistoryResponse? = null


    /**
     * Reads the shared selection and builds each section in display order, with every view added
     * directly to mainLinear.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_inventory_maintenance_history_detail)
        super.onCreate(savedInstanceState)


        // These lateinit views must be bound before any section is built, because reading a
        // lateinit property that is still unset throws.
        parentLayout = findViewById<ViewGroup>(R.id.parentLayout)
        mServiceProgressView = findViewById<ProgressBar>(R.id.mServiceProgressView)
        mainLinear = findViewById<LinearLayout>(R.id.mainLinear)


        // Hands the same progress bar and the root layout to the base-class helpers.
        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        mMember = mContext?.getMemberInfo(null)

        repository = EquipmentInventoryMaintenanceRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // The screen is built from the values read here, so later changes to the module context do
        // not reach views that already exist.
        moduleContext = EquipmentInventoryMaintenanceEmployeeModuleContext.getInstance()
        categorySelected = moduleContext?.selectedCategory
        selectedEquipment = moduleContext?.selectedEquipment
        selectedHistory = moduleContext?.selectedHistory

        // The title changes only when a category is selected; otherwise the activity keeps its
        // default title.
        categorySelected?.let {
            title = it.name
        }

        setupClubInfo(true, null)


        // This heading is added unconditionally. When selectedHistory is null, every field check
        // below fails, so the screen shows only this heading and one empty general card.
        var textView = TextView(this)
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.textSize = 18f
        textView.setTypeface(null, Typeface.BOLD)
        textView.text = getString(R.string.eim_general_information)
        mainLinear.addView(textView)





        //Campos para mostrar
        //General
        var text = SpannableStringBuilder()

        //Nombre del responsable
        if(!selectedHistory?.responsibleName.isNullOrEmpty()) {
            // This is the first possible entry, so it starts without a leading newline; indexOf
            // then returns 0 and the bold span covers exactly the label.
            val text_ = getString(R.string.eim_responsible_persons_name)
            text.append(text_).append("\n").append(selectedHistory?.responsibleName ?: "")
            var startIndex = text.indexOf(text_)
            var endIndex = startIndex + text_.length
            // Aplicar negrillas al texto
            text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
        }
        //Fecha del mantenimiento
        if(!selectedHistory?.date.isNullOrEmpty()) {
            val text_ = getString(R.string.eim_maintenance_date)
            // The date entry starts with a newline, and its label is found by searching the whole
            // builder for its first occurrence. For example, if the builder holds "A\nB", the
            // newline lands at 3 and a label appended after it starts at 4, so the span runs from
            // 4 to 4 plus the label length.
            text.append("\n").append(text_).append("\n").append(selectedHistory?.date ?: "")
            var startIndex = text.indexOf(text_)
            var endIndex = startIndex + text_.length
            // Aplicar negrillas al texto
            text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
        }
        //Nombre del mantenimiento
        if(!selectedHistory?.name.isNullOrEmpty()) {
            // The name follows the same pattern. Any of the three entries may be missing, so the
            // builder can start with a newline when the responsible name is absent.
            val text_ = getString(R.string.eim_maintenance_name)
            text.append("\n").append(text_).append("\n").append(selectedHistory?.name ?: "")
            var startIndex = text.indexOf(text_)
            var endIndex = startIndex + text_.length
            // Aplicar negrillas al texto
            text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
        }

        // The general card is added even when no entry matched, in which case it contains empty
        // text.
        var customField = createCustomField(text)
        mainLinear.addView(customField)

        // General dynamic values are split into two passes: untyped ones go into a single text
        // card, then typed ones become separate media cards added after it.
        val dynamicValuesGeneral = selectedHistory?.additionalInformation?.dynamicValues
        if(!dynamicValuesGeneral.isNullOrEmpty()) {
            var text = SpannableStringBuilder()
            dynamicValuesGeneral.forEach {
                // Only entries with no type and both a title and a value are shown as text; an
                // untyped entry that lacks either one is dropped.
                if(it.type.isNullOrEmpty() && !it.title.isNullOrEmpty() && !it.value.isNullOrEmpty()) {
                    val text_ = it.title
                    var startIndex = text.length
                    text.append(text_).append("\n").append(it.value).append("\n")
                    // The bold span starts where the title is appended to the builder. For example,
                    // with "A\n1\n" already present and the title "B" appended, the span runs from
                    // 4 until 5.
                    var endIndex = startIndex + text_.length
                    // Aplicar negrillas al texto
                    text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
                }
            }

            // customField is reused for each new card; each value is added to mainLinear right
            // after it is created, so reassigning the variable does not affect earlier cards.
            customField = createCustomField(text)
            mainLinear.addView(customField)


            // campos tipo de archivo i imagenes
            dynamicValuesGeneral.forEach {
                // The type is compared without regard to case. "imagen" and "archivo" entries need
                // a non-empty value, and any other type produces no view.
                if (!it.type.isNullOrEmpty()) {
                    if (it.type.equals("imagen", true) && !it.value.isNullOrEmpty() ) {
                        customField = createCustomFieldImage(it.value ?: "", it.title ?: "")
                        mainLinear.addView(customField)
                    }

                    if (it.type.equals("archivo", true) && !it.value.isNullOrEmpty() ) {
                        customField = createCustomFieldFile(it.value ?: "", it.title ?: "")
                        mainLinear.addView(customField)
                    }
                }
            }
        }


        // The activities section, including its heading, appears only when the history lists at
        // least one activity.
        if(!selectedHistory?.activitiesPerformed.isNullOrEmpty()) {
            textView = TextView(this)
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            textView.gravity =  Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            textView.textSize = 18f
            textView.setTypeface(null, Typeface.BOLD)
            textView.text = getString(R.string.eim_activities_performed)
            mainLinear.addView(textView)


            // Each activity produces its own text card, followed by its own image and file cards.
            selectedHistory?.activitiesPerformed.let {
                it?.forEach { activity ->

                    var text = SpannableStringBuilder()

                    // Each activity gets a fresh builder, so indexOf searches only that activity's
                    // text; the name is optional and, when present, sits at index 0.
                    if(!activity.nameActivity.isNullOrEmpty()) {
                        val text_ = getString(R.string.eim_activity_name)
                        text.append(text_).append("\n").append(activity.nameActivity)
                        var startIndex = text.indexOf(text_)
                        var endIndex = startIndex + text_.length
                        // Aplicar negrillas al texto
                        text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
                    }


                    // The completion line is always appended, even without a name, so an activity
                    // card shows at least this label and "yes" or "no". "Yes" is used whenever
                    // Utils.checkShowServiceField accepts ifPerformed.
                    val text_ = getString(R.string.eim_was_the_activity_completed)
                    text.append("\n").append(text_).append("\n").append(
                        if(Utils.checkShowServiceField(activity.ifPerformed))  getString(R.string.yes)  else   getString(R.string.no)
                    )
                    var startIndex = text.indexOf(text_)
                    var endIndex = startIndex + text_.length
                    // Aplicar negrillas al texto
                    text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)

                    // The comments entry ends with its own newline. Because each dynamic text
                    // entry below also starts with a newline, an empty line separates the comments
                    // from the first dynamic field.
                    if(!activity.observations.isNullOrEmpty()) {
                        val text_ = getString(R.string.comments)
                        text.append("\n").append(text_).append("\n").append(activity.observations).append("\n")
                        var startIndex = text.indexOf(text_)
                        var endIndex = startIndex + text_.length
                        // Aplicar negrillas al texto
                        text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
                    }


                    if(!activity.dynamicValues.isNullOrEmpty()) {
                        //campos dinámicos tipo de texto
                        activity.dynamicValues.forEach { dynamicField ->
                            if(dynamicField.type.isNullOrEmpty() && !dynamicField.title.isNullOrEmpty() && !dynamicField.value.isNullOrEmpty()) {
                                val text_ = dynamicField.title
                                // The plus one skips the newline appended before the title. For
                                // example, with a builder of length 10, the newline goes at 10 and
                                // the title's bold span starts at 11.
                                var startIndex = text.length + 1
                                text.append("\n").append(text_).append("\n").append(dynamicField.value)
                                var endIndex = startIndex + text_.length
                                // Aplicar negrillas al texto
                                text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
                            }
                        }
                    }
                    // One text card is added per activity, after all of its text entries.
                    customField = createCustomField(text)
                    mainLinear.addView(customField)

                    // Image and file entries of this activity are added after its text card, in
                    // list order.
                    if(!activity.dynamicValues.isNullOrEmpty()) {
                        //campos dinámicos tipo de imagen y archivo
                        activity.dynamicValues.forEach { dynamicField ->

                            if (!dynamicField.type.isNullOrEmpty()) {
                                if (dynamicField.type.equals("imagen", true) && !dynamicField.value.isNullOrEmpty() ) {
                                    customField = createCustomFieldImage(dynamicField.value ?: "", dynamicField.title ?: "")
                                    mainLinear.addView(customField)
                                }

                                if (dynamicField.type.equals("archivo", true) && !dynamicField.value.isNullOrEmpty() ) {
                                    customField = createCustomFieldFile(dynamicField.value ?: "", dynamicField.title ?: "")
                                    mainLinear.addView(customField)
                                }
                            }
                        }
                    }
                }
            }
        }

        // The materials section, including its heading, appears only when at least one material or
        // part is listed.
        if(!selectedHistory?.materialsParts.isNullOrEmpty()) {
            textView = TextView(this)
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            textView.textSize = 18f
            textView.setTypeface(null, Typeface.BOLD)
            textView.text = getString(R.string.eim_materials_and_spare_parts)
            mainLinear.addView(textView)

            selectedHistory?.materialsParts.let {
                it?.forEach { materialPart ->

                    var text = SpannableStringBuilder()

                    // Every material field is optional. A material with none of them and no
                    // untyped dynamic entries still gets a card with empty text.
                    if(!materialPart.nameComponent.isNullOrEmpty()) {
                        val text_ = getString(R.string.eim_component_name)
                        text.append(text_).append("\n").append(materialPart.nameComponent)
                        var startIndex = text.indexOf(text_)
                        var endIndex = startIndex + text_.length
                        // Aplicar negrillas al texto
                        text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
                    }

                    if(!materialPart.code.isNullOrEmpty()) {
                        val text_ = getString(R.string.eim_code)
                        // The code value line begins with a space because the separator here is a
                        // newline followed by a space.
                        text.append("\n").append(text_).append("\n ").append(materialPart.code)
                        var startIndex = text.indexOf(text_)
                        var endIndex = startIndex + text_.length
                        // Aplicar negrillas al texto
                        text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
                    }

                    // The quantity is handled as text and is shown only when the string is
                    // non-empty; it is not checked as a number.
                    if(!materialPart.quantity.isNullOrEmpty()) {
                        val text_ = getString(R.string.eim_quantity)
                        text.append("\n").append(text_).append("\n").append(materialPart.quantity)
                        var startIndex = text.indexOf(text_)
                        var endIndex = startIndex + text_.length
                        // Aplicar negrillas al texto
                        text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
                    }

                    // The supplier entry ends with a newline, like the activity comments, so a
                    // blank line comes before any dynamic text that follows.
                    if(!materialPart.provider.isNullOrEmpty()) {
                        val text_ = getString(R.string.eim_supplier)
                        text.append("\n").append(text_).append("\n").append(materialPart.provider).append("\n")
                        var startIndex = text.indexOf(text_)
                        var endIndex = startIndex + text_.length
                        // Aplicar negrillas al texto
                        text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
                    }


                    if(!materialPart.dynamicValues.isNullOrEmpty()) {
                        //campos dinámicos tipo de texto
                        materialPart.dynamicValues.forEach { dynamicField ->
                            if(dynamicField.type.isNullOrEmpty() && !dynamicField.title.isNullOrEmpty() && !dynamicField.value.isNullOrEmpty()) {
                                val text_ = dynamicField.title
                                // This uses the same offset rule as the activity dynamic fields:
                                // the title starts one character after the current length because
                                // a newline comes first.
                                var startIndex = text.length + 1
                                text.append("\n").append(text_).append("\n").append(dynamicField.value)
                                var endIndex = startIndex + text_.length
                                // Aplicar negrillas al texto
                                text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
                            }
                        }
                    }
                    // One text card per material, followed by that material's image and file cards
                    // below.
                    customField = createCustomField(text)
                    mainLinear.addView(customField)

                    if(!materialPart.dynamicValues.isNullOrEmpty()) {
                        //campos dinámicos tipo de imagen y archivo
                        materialPart.dynamicValues.forEach { dynamicField ->

                            if (!dynamicField.type.isNullOrEmpty()) {
                                if (dynamicField.type.equals("imagen", true) && !dynamicField.value.isNullOrEmpty() ) {
                                    customField = createCustomFieldImage(dynamicField.value ?: "", dynamicField.title ?: "")
                                    mainLinear.addView(customField)
                                }

                                if (dynamicField.type.equals("archivo", true) && !dynamicField.value.isNullOrEmpty() ) {
                                    customField = createCustomFieldFile(dynamicField.value ?: "", dynamicField.title ?: "")
                                    mainLinear.addView(customField)
                                }
                            }
                        }
                    }
                }
            }
        }

        // This block runs whenever the observations object is present, even if all its fields are
        // empty; in that case it adds the heading and an empty card.
        selectedHistory?.observationsAndRecommendations?.let {

            textView = TextView(this)
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            textView.gravity =  Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            textView.textSize = 18f
            textView.setTypeface(null, Typeface.BOLD)
            textView.text = getString(R.string.eim_observations_and_recommendations)
            mainLinear.addView(textView)
            // The shared builder is replaced so that the general entries built earlier are not
            // repeated in this card.
            text = SpannableStringBuilder()

            if(!it?.observations.isNullOrEmpty()) {
                // The observations entry uses the section heading's string as its label. It is the
                // first entry, so its span starts at 0.
                val text_ = getString(R.string.eim_observations_and_recommendations)
                text.append(text_).append("\n").append(it?.observations ?: "")
                var startIndex = text.indexOf(text_)
                var endIndex = startIndex + text_.length
                // Aplicar negrillas al texto
                text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
            }

            if(!it?.nextMaintenanceDate.isNullOrEmpty()) {
                val text_ = getString(R.string.eim_next_maintenance_date)
                text.append("\n").append(text_).append("\n").append(it?.nextMaintenanceDate ?: "")
                var startIndex = text.indexOf(text_)
                var endIndex = startIndex + text_.length
                // Aplicar negrillas al texto
                text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
            }

            if(!it?.validatorName.isNullOrEmpty()) {
                // The validator name is shown under the same label used for the responsible name
                // in the general card; each card has its own builder, so indexOf stays within this
                // card.
                val text_ = getString(R.string.eim_responsible_persons_name)
                text.append("\n").append(text_).append("\n").append(it?.validatorName ?: "")
                var startIndex = text.indexOf(text_)
                var endIndex = startIndex + text_.length
                // Aplicar negrillas al texto
                text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
            }

            if(!it?.responsibleArea.isNullOrEmpty()) {
                val text_ = getString(R.string.eim_responsible_area)
                text.append("\n").append(text_).append("\n").append(it?.responsibleArea ?: "")
                var startIndex = text.indexOf(text_)
                var endIndex = startIndex + text_.length
                // Aplicar negrillas al texto
                text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
            }


            customField = createCustomField(text)
            mainLinear.addView(customField)



            // The dynamic text entries here get a separate card, with a new local builder that
            // hides the outer one, instead of being appended to the observations card.
            if(!it.dynamicValues.isNullOrEmpty()) {
                //campos dinámicos tipo de texto
                var text = SpannableStringBuilder()
                it.dynamicValues.forEach { dynamicField ->
                    if(dynamicField.type.isNullOrEmpty() && !dynamicField.title.isNullOrEmpty() && !dynamicField.value.isNullOrEmpty()) {
                        val text_ = dynamicField.title
                        var startIndex = text.length
                        text.append(text_).append("\n").append(dynamicField.value).append("\n")
                        var endIndex = startIndex + text_.length
                        // Aplicar negrillas al texto
                        text.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
                    }
                }

                // This card is added when the list has items, even if none of them is an untyped
                // entry with both a title and a value.
                customField = createCustomField(text)
                mainLinear.addView(customField)

                //campos dinámicos tipo de imagen y archivo
                it.dynamicValues.forEach { dynamicField ->

                    if (!dynamicField.type.isNullOrEmpty()) {
                        // This follows the same image and file rules as the other sections, and
                        // these cards are added after the dynamic text card.
                        if (dynamicField.type.equals("imagen", true) && !dynamicField.value.isNullOrEmpty() ) {
                            customField = createCustomFieldImage(dynamicField.value ?: "", dynamicField.title ?: "")
                            mainLinear.addView(customField)
                        }

                        if (dynamicField.type.equals("archivo", true) && !dynamicField.value.isNullOrEmpty() ) {
                            customField = createCustomFieldFile(dynamicField.value ?: "", dynamicField.title ?: "")
                            mainLinear.addView(customField)
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps a styled text in a white, rounded, elevated CardView holding a vertical LinearLayout
     * with one TextView, and returns the card without adding it anywhere; the caller adds it to
     * mainLinear. Spans set on the builder carry over to the TextView, so bold labels stay bold.
     */
    private fun createCustomField(textSpannable: SpannableStringBuilder): ViewGroup{
        val cardView = CardView(this)
        var cardElement = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Margins of 16 above and below separate consecutive cards in mainLinear; the values are
        // in pixels because LayoutParams margins are pixels.
        cardElement.setMargins(0, 16, 0, 16)
        cardView.layoutParams = cardElement
        cardView.radius = 15f
        cardView.setCardElevation(4f);
        cardView.setCardBackgroundColor(getColor(R.color.white));
        var cardLinearLayout = LinearLayout(this)
        cardLinearLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The inner layout has padding of 15 and margins of 20 on each side, so the text sits
        // inset from the card's rounded edges.
        cardLinearLayout.setPadding(15,15,15,15);
        (cardLinearLayout.layoutParams as LinearLayout.LayoutParams).setMargins(10*2, 10*2, 10*2, 10*2)
        cardLinearLayout.orientation = LinearLayout.VERTICAL
        cardView.addView(cardLinearLayout)

        // Wrap-content width makes the text take only the space it needs and sit at the start of
        // the vertical layout.
        var npsTextView = TextView(this)
        npsTextView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        cardLinearLayout.addView(npsTextView)
        npsTextView.text = textSpannable

        return cardView
    }

    /**
     * Builds a card with a centered bold title above an image loaded from imageUrl. The caller
     * passes an empty title when the entry has none, which leaves the title view blank.
     */
    private fun createCustomFieldImage(imageUrl: String, titleStr: String): ViewGroup{
        val cardView = CardView(this)
        var cardElement = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        cardElement.setMargins(0, 16, 0, 16)
        cardView.layoutParams = cardElement
        cardView.radius = 15f
        cardView.setCardElevation(4f);
        cardView.setCardBackgroundColor(getColor(R.color.white));
        var cardLinearLayout = LinearLayout(this)
        cardLinearLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        cardLinearLayout.setPadding(15,15,15,15);
        (cardLinearLayout.layoutParams as LinearLayout.LayoutParams).setMargins(10*2, 10*2, 10*2, 10*2)
        cardLinearLayout.orientation = LinearLayout.VERTICAL
        cardLinearLayout.gravity =  Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        cardView.addView(cardLinearLayout)

        var npsTextView = TextView(this)
        npsTextView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        npsTextView.setTypeface(null, Typeface.BOLD)
        cardLinearLayout.addView(npsTextView)
        npsTextView.text = titleStr
        npsTextView.gravity =  Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // This changes the title's LinearLayout params after it is added, giving a bottom margin
        // of 10 between the title and the image.
        var npsTextViewParams = npsTextView.layoutParams as LinearLayout.LayoutParams
        npsTextViewParams.setMargins(0,0,0,10)

        var imageView = ImageView(this)
        imageView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // CENTER_INSIDE scales the image down to fit the full-width view while keeping its aspect
        // ratio, and never scales it up.
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        cardLinearLayout.addView(imageView)
        // Picasso loads the URL asynchronously into the ImageView, so the card is returned and
        // added before the image appears.
        Picasso.with(this).load(imageUrl).into(imageView);

        return cardView
    }


    /**
     * Builds a card with a horizontal row: the bold title on the left and a small bordered button
     * on the right that opens imageUrl through showUrl. Despite the parameter name, the value here
     * is the file entry's value.
     */
    private fun createCustomFieldFile(imageUrl: String, titleStr: String): ViewGroup{
        val cardView = CardView(this)
        var cardElement = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        cardElement.setMargins(0, 16, 0, 16)
        cardView.layoutParams = cardElement
        cardView.radius = 15f
        cardView.setCardElevation(4f);
        cardView.setCardBackgroundColor(getColor(R.color.white));
        var cardLinearLayout = LinearLayout(this)
        cardLinearLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        cardLinearLayout.setPadding(15,15,15,15);
        (cardLinearLayout.layoutParams as LinearLayout.LayoutParams).setMargins(10*2, 10*2, 10*2, 10*2)
        cardLinearLayout.orientation = LinearLayout.HORIZONTAL
        cardLinearLayout.gravity =  Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        cardView.addView(cardLinearLayout)

        var npsTextView = TextView(this)
        // A weight of 1 lets the title take the row's spare width, which pushes the button to the
        // right end of the row.
        npsTextView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        npsTextView.setTypeface(null, Typeface.BOLD)
        cardLinearLayout.addView(npsTextView)
        npsTextView.text = titleStr
        npsTextView.gravity =  Gravity.LEFT
        var npsTextViewParams = npsTextView.layoutParams as LinearLayout.LayoutParams
        npsTextViewParams.setMargins(0,0,0,10)






        // This inner card is the tap target; its gray bordered background comes from the drawable
        // resource and replaces the card's default background.
        val cardGal  = CardView(this)
        var cardGalL= LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        cardGalL.setMargins(8, 8, 8, 8)
        cardGal.setLayoutParams(cardGalL)
        cardGal.setRadius(10f)
        cardGal.setCardElevation(4f)
        cardGal.setBackgroundResource(R.drawable.borrow_objects_card_gray_bordered)
        cardLinearLayout.addView(cardGal)
        // The listener captures imageUrl, so each file card opens its own entry's value when
        // tapped.
        cardGal.setOnClickListener(View.OnClickListener {  showUrl(imageUrl) })

        var tvobtGalery =TextView(this)
        tvobtGalery.setLayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // The button shows a fixed "see document" string with padding of 20 horizontally and 10
        // vertically, and it has no icon.
        tvobtGalery.text=getString(R.string.see_document)
        tvobtGalery.textAlignment=View.TEXT_ALIGNMENT_TEXT_START
        tvobtGalery.setPadding(20,10,20,10)

        cardGal.addView(tvobtGalery)

        return cardView
    }
}
