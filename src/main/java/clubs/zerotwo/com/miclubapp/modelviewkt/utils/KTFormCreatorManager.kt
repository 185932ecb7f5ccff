/*
 * repaintFields rebuilds every view of the form from fields, and each widget then writes its
 * changes straight back into its KTField, so fields always hold the current answers. setFields
 * only swaps the list, so a repaint must follow. checkFields reads the fields and uses editTexts,
 * filled during the last repaint, to point at the missing text boxes. An attachment or signature
 * result finds its field by id, stores the result and repaints so the new value shows.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkField
import com.kbeanie.multipicker.api.entity.ChosenFile
import java.util.Calendar

/**
 * Draws a server-defined form (its KTFields) into parent and keeps each field's valueSelected (or,
 * for pictures and files, objValueSelected) up to date as the member fills it. The options of
 * select, radio and checkbox fields come in values, split by separator; checkbox answers are
 * joined by it. Pictures, files and signatures are asked of the screen through the three
 * callbacks; the screen hands the result back with setPathPhotoSelected, setFileSelected and
 * setPathSignatureSelected.
 */
class KTFormCreatorManager(
        private val activity: Activity,
        @set:JvmName("assignFields") var fields: MutableList<KTField>,
        private val separator: String,
        private val parent: ViewGroup,
        private val callbackIntent: (KTField) -> Unit,
        private val callbackFile: (KTField) -> Unit,
        private val callbackSigned: (KTField) -> Unit) {

    /**
     * Cleared and refilled on each repaint; only text-box fields get an entry, and any other field
     * falls back to a toast in checkFields.
     */
    private val editTexts = HashMap<KTField, EditText>()

    /** Callers set the list either as the property or through this call. */
    fun setFields(fields: MutableList<KTField>) {
        // Does not redraw; call repaintFields for the new list to show.
        this.fields = fields
    }

    fun repaintFields() {
        // Every view is dropped and rebuilt from the fields' current values; typed text survives
        // only because each widget has already written it into its field.
        parent.removeAllViews()
        editTexts.clear()
        for (field in fields) {
            val row = LinearLayout(activity)
            row.orientation = LinearLayout.VERTICAL
            val label = TextView(activity)
            // A required field's label gets a trailing asterisk, e.g. "Email *"; a null required
            // counts as not required.
            label.text = if (field.required == true) "${field.name} *" else field.name
            row.addView(label)
            // Editable only when isEnabled is true and allowEdit is not false; a null allowEdit
            // counts as editable.
            val enabled = field.isEnabled && field.allowEdit != false
            // A null or unknown type matches no case and is drawn as a plain text box.
            when (typeOf(field)) {
                // A title has no input, only its bold label, and checkFields counts it as filled.
                KTFieldType.TITLE -> label.setTypeface(null, Typeface.BOLD)
                KTFieldType.TEXT, KTFieldType.TEXTAREA, KTFieldType.NUMBER, KTFieldType.EMAIL ->
                    row.addView(createEditText(field, enabled))
                KTFieldType.DATE, KTFieldType.TIME, KTFieldType.SELECT ->
                    row.addView(createChooser(field, enabled))
                KTFieldType.RADIO -> row.addView(createRadioGroup(field, enabled))
                // Checkboxes add several views, so they go straight into the row.
                KTFieldType.CHECKBOX -> createCheckBoxes(field, enabled, row)
                KTFieldType.TERMS_CONDITIONS -> createTerms(field, enabled, label, row)
                KTFieldType.IMAGE, KTFieldType.IMAGEFILE, KTFieldType.SIGNED_PAD ->
                    row.addView(createAttachment(field, enabled))
                else -> row.addView(createEditText(field, enabled))
            }
            parent.addView(row)
        }
    }

    /**
     * True when every required field is filled (terms accepted); otherwise false, and with
     * showErrors each missing field is pointed out.
     */
    fun checkFields(showErrors: Boolean): Boolean {
        var valid = true
        for (field in fields) {
            // A field is skipped when it is not required (null counts as not), is disabled, or is
            // filled; e.g. a required, enabled TEXT field with an empty value makes the result
            // false.
            if (field.required != true || !field.isEnabled || isFilled(field)) continue
            valid = false
            if (showErrors) {
                // Only fields drawn as text boxes are in the map, and only after a repaint.
                val editText = editTexts[field]
                if (editText != null) {
                    editText.checkField()
                } else {
                    // The toast names the field, e.g. "Phone: " followed by the invalid-field
                    // text, or "Mandatory Field" as the fallback.
                    Toast.makeText(activity, field.name + ": " +
                            Utils.getResourceStringContext(R.string.invalid_field, "Mandatory Field"), Toast.LENGTH_LONG).show()
                }
            }
        }
        return valid
    }

    /**
     * A picture taken or picked for the field whose id is the request (photo, else file) code.
     */
    fun setPathPhotoSelected(image: ChosenFile?, paramPhotoRequested: Int, paramFileRequested: Int) {
        // A non-zero photo code wins; e.g. (0, 12) falls back to the file code and looks for the
        // field with id "12".
        val requested = if (paramPhotoRequested != 0) paramPhotoRequested else paramFileRequested
        setAttachment(image, requested)
    }

    fun setFileSelected(file: ChosenFile?, paramFileRequested: Int) {
        setAttachment(file, paramFileRequested)
    }

    /**
     * The signature drawn for field, kept as its image path.
     */
    fun setPathSignatureSelected(path: String?, field: KTField?) {
        // Matched by id; a null field or an id not in the list changes nothing. The path goes into
        // valueSelected, not objValueSelected, and the field is marked as newly signed.
        val target = fields.firstOrNull { it.id == field?.id } ?: return
        target.valueSelected = path
        target.isNewSigned = true
        repaintFields()
    }

    private fun setAttachment(chosen: ChosenFile?, requestedId: Int) {
        // The code is compared with the id as text, so an id such as "07" never matches code 7; no
        // match changes nothing.
        val target = fields.firstOrNull { it.id == requestedId.toString() } ?: return
        target.objValueSelected = chosen
        repaintFields()
    }

    /**
     * Compares the enum constant's toString with the type, ignoring case, so "date" and "DATE"
     * both give DATE; no match gives null.
     */
    private fun typeOf(field: KTField): KTFieldType? =
            KTFieldType.values().firstOrNull { it.toString().equals(field.type, ignoreCase = true) }

    private fun isFilled(field: KTField): Boolean = when (typeOf(field)) {
        KTFieldType.TITLE -> true
        // Counts as filled when Utils.checkShowServiceField accepts the "S"/"N" value the terms
        // box writes.
        KTFieldType.TERMS_CONDITIONS -> Utils.checkShowServiceField(field.valueSelected)
        // Either a newly chosen file or a value already set from the server counts as filled.
        KTFieldType.IMAGE, KTFieldType.IMAGEFILE ->
            field.objValueSelected != null || !TextUtils.isEmpty(field.valueSelected)
        else -> !TextUtils.isEmpty(field.valueSelected)
    }

    /**
     * Options are trimmed and empty pieces dropped: with separator ";" the values "Red; Blue
     * ;;Green" give Red, Blue, Green; null values give none.
     */
    private fun options(field: KTField): List<String> =
            field.values?.split(separator)?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    private fun createEditText(field: KTField, enabled: Boolean): EditText {
        val editText = EditText(activity)
        editText.inputType = when (typeOf(field)) {
            KTFieldType.NUMBER -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            KTFieldType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            KTFieldType.TEXTAREA -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            else -> InputType.TYPE_CLASS_TEXT
        }
        // The saved value is set before the watcher is attached, so the prefill writes nothing
        // back.
        editText.setText(field.valueSelected)
        editText.isEnabled = enabled
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit writes the whole text back to the field, so no save step is needed.
                field.valueSelected = s?.toString()
            }
        })
        editTexts[field] = editText
        return editText
    }

    /**
     * Date (yyyy-MM-dd), time (HH:mm:ss) and select fields: the value shown, tapped to change it.
     */
    private fun createChooser(field: KTField, enabled: Boolean): TextView {
        val valueView = TextView(activity)
        val type = typeOf(field)
        // Select fields show the raw option; date and time fields show the value formatted by
        // getValueFormatSelected.
        valueView.text = if (type == KTFieldType.SELECT) field.valueSelected else field.getValueFormatSelected()
        valueView.hint = field.name
        valueView.isEnabled = enabled
        valueView.setOnClickListener {
            // The pickers open on the current date and time, not on the field's saved value.
            val calendar = Calendar.getInstance()
            when (type) {
                KTFieldType.DATE -> DatePickerDialog(activity, { _, year, month, day ->
                    calendar.set(year, month, day)
                    // Stored in Utils.sdf's format; what is shown comes from
                    // getValueFormatSelected.
                    field.valueSelected = Utils.sdf.format(calendar.time)
                    valueView.text = field.getValueFormatSelected()
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
                KTFieldType.TIME -> TimePickerDialog(activity, { _, hour, minute ->
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, minute)
                    // Seconds are zeroed, so picking 14:30 always stores zero seconds.
                    calendar.set(Calendar.SECOND, 0)
                    field.valueSelected = Utils.hdf.format(calendar.time)
                    valueView.text = field.getValueFormatSelected()
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
                else -> {
                    // Options are split when the view is tapped, so they follow the field's values
                    // at that moment.
                    val items = options(field).toTypedArray()
                    AlertDialog.Builder(activity).setTitle(field.name).setItems(items) { _, which ->
                        field.valueSelected = items[which]
                        valueView.text = items[which]
                    }.show()
                }
            }
        }
        return valueView
    }

    private fun createRadioGroup(field: KTField, enabled: Boolean): RadioGroup {
        val group = RadioGroup(activity)
        for (option in options(field)) {
            val button = RadioButton(activity)
            button.text = option
            button.isEnabled = enabled
            group.addView(button)
            // Checked before its listener is set, so restoring the saved choice writes nothing;
            // when a choice changes, only the newly checked button writes its option.
            button.isChecked = option == field.valueSelected
            button.setOnCheckedChangeListener { _, checked ->
                if (checked) field.valueSelected = option
            }
        }
        return group
    }

    private fun createCheckBoxes(field: KTField, enabled: Boolean, row: LinearLayout) {
        // Saved answers are split but not trimmed, so they match options stored without spaces
        // around the separator, as this method writes them.
        val chosen = field.valueSelected?.split(separator)?.toMutableList() ?: mutableListOf()
        for (option in options(field)) {
            val checkBox = CheckBox(activity)
            checkBox.text = option
            checkBox.isEnabled = enabled
            checkBox.isChecked = chosen.contains(option)
            checkBox.setOnCheckedChangeListener { _, checked ->
                if (checked) chosen.add(option) else chosen.remove(option)
                // Rebuilt in option order, not tick order: with options A;B;C, ticking C then A
                // stores "A;C"; saved answers that are not options are dropped.
                field.valueSelected = options(field).filter { chosen.contains(it) }.joinToString(separator)
            }
            row.addView(checkBox)
        }
    }

    /**
     * The acceptance box ("S"/"N"); the field's name opens its terms page when it has one.
     */
    private fun createTerms(field: KTField, enabled: Boolean, label: TextView, row: LinearLayout) {
        // With a terms link, the bold label opens it in a viewer app.
        if (!TextUtils.isEmpty(field.urlTerms)) {
            label.setTypeface(null, Typeface.BOLD)
            label.setOnClickListener {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(field.urlTerms)))
            }
        }
        val checkBox = CheckBox(activity)
        checkBox.text = Utils.getResourceStringContext(R.string.accept, "Accept")
        checkBox.isEnabled = enabled
        // Restored before the listener is set, so the prefill writes nothing back.
        checkBox.isChecked = Utils.checkShowServiceField(field.valueSelected)
        checkBox.setOnCheckedChangeListener { _, checked ->
            field.valueSelected = if (checked) "S" else "N"
        }
        row.addView(checkBox)
    }

    /**
     * Picture, file and signature fields: what was attached (its name), tapped to attach it.
     */
    private fun createAttachment(field: KTField, enabled: Boolean): TextView {
        val valueView = TextView(activity)
        val chosen = field.objValueSelected
        valueView.text = when {
            // A newly chosen file shows its display name, else its original path; a saved path
            // shows its last segment, e.g. "/sdcard/sign/firma.png" gives "firma.png"; with
            // neither, "+".
            chosen is ChosenFile -> chosen.displayName ?: chosen.originalPath
            !TextUtils.isEmpty(field.valueSelected) -> field.valueSelected!!.substringAfterLast('/')
            else -> "+"
        }
        valueView.isEnabled = enabled
        valueView.setOnClickListener {
            // IMAGE asks for a picture and IMAGEFILE for a file; SIGNED_PAD and any other type ask
            // for a signature.
            when (typeOf(field)) {
                KTFieldType.IMAGE -> callbackIntent(field)
                KTFieldType.IMAGEFILE -> callbackFile(field)
                else -> callbackSigned(field)
            }
        }
        return valueView
    }
}
