/*
 * Keeps a working copy of form field definitions next to the views that show them, and reads user
 * input from those views back into each field's valueSelected. copyFieldsInData clones the
 * definitions and starts an empty view list. Each view is then added to mResultViews with the
 * field id as its tag, so getFieldViewById can find it. checkFields and checkFields2Message read
 * the values and validate required fields, saveDataTemporallyAccces2 reads them without
 * validating, and getValuesForm joins the fields into a bracketed list.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import java.util.ArrayList;
import java.util.List;

public class DataFormField {

    /**
     * Copies of the definitions; the read methods overwrite valueSelected on these copies.
     */
    public List<ClubField> mFields;
    /**
     * Every view here needs a non-null tag, because getFieldViewById calls equals on each tag to
     * compare it with the field id.
     */
    public List<View> mResultViews;

    /**
     * Builds each copy from id, name, type, required, values and paramSendPost only, so
     * valueSelected is not among the arguments passed; then replaces the view list with an empty
     * one.
     */
    public void copyFieldsInData(List<ClubField> fields) {
        mFields = new ArrayList<>();
        for (ClubField field : fields) {
            mFields.add(new ClubField(field.id, field.name, field.type, field.required, field.values, field.paramSendPost));
        }
        notifyDataChanged();
    }

    /**
     * Replaces the view list with a new empty one, so views from an earlier form can no longer be
     * found by id.
     */
    public void notifyDataChanged() {
        if (mResultViews != null) {
            mResultViews = null;
        }
        mResultViews = new ArrayList<>();
    }

    /**
     * Reads each field's current input into valueSelected and returns false at the first required,
     * non-title field left empty, or true otherwise. Fields after that first failure are not read.
     * Every text, select, radio and checkbox field needs a registered view of the matching type,
     * or the cast or call on it fails.
     */
    public boolean checkFields() {

        for (ClubField campo : mFields) {
            if (campo.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                    campo.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                    campo.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                    campo.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {

                EditViewSFUIDisplayThin value = (EditViewSFUIDisplayThin) getFieldViewById(campo.id);
                // Clears any error shown on the text box before its value is read.
                value.setError(null);

                campo.valueSelected = value.getText().toString();
            }
            if (campo.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || campo.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                // The checked button id is used as a position in the comma-separated values: with
                // values "A,B,C" and checked id 1 the value is "B". An id of -1, meaning nothing
                // is checked, matches no position and leaves valueSelected unchanged.
                int idSelected = ((RadioGroup) getFieldViewById(campo.id)).getCheckedRadioButtonId();
                String[] valuesSplit = campo.values.split(",");
                for (int i = 0; i < valuesSplit.length; i++) {
                    if (i == idSelected)
                        campo.valueSelected = valuesSplit[i];
                }
            }
            // Joins the labels of the checked boxes with commas in child order; for example,
            // checked "Car" and "Bike" give "Car,Bike", and no checked box gives an empty string.
            if (campo.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                LinearLayout value = ((LinearLayout) getFieldViewById(campo.id));
                String currentValue = "";
                for (int i = 0; i < value.getChildCount(); i++) {
                    CheckBox cb = ((CheckBox) value.getChildAt(i));
                    if (cb.isChecked()) {
                        if (!TextUtils.isEmpty(currentValue)) {
                            currentValue += ",";
                        }
                        currentValue += cb.getText().toString();
                    }
                }
                campo.valueSelected = currentValue;

            }

            // Title fields carry no input, so they are exempt from the required check.
            if (!campo.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                if (campo.isRequired() && TextUtils.isEmpty(campo.valueSelected)) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Reads and validates exactly like checkFields, but returns the name of the first required
     * field left empty, or null when all pass, so the caller can name that field.
     */
    public String checkFields2Message() {

        for (ClubField campo : mFields) {
            if (campo.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                    campo.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                    campo.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                    campo.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {

                EditViewSFUIDisplayThin value = (EditViewSFUIDisplayThin) getFieldViewById(campo.id);
                value.setError(null);

                campo.valueSelected = value.getText().toString();
            }
            if (campo.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || campo.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                int idSelected = ((RadioGroup) getFieldViewById(campo.id)).getCheckedRadioButtonId();
                String[] valuesSplit = campo.values.split(",");
                for (int i = 0; i < valuesSplit.length; i++) {
                    if (i == idSelected)
                        campo.valueSelected = valuesSplit[i];
                }
            }
            if (campo.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                LinearLayout value = ((LinearLayout) getFieldViewById(campo.id));
                String currentValue = "";
                for (int i = 0; i < value.getChildCount(); i++) {
                    CheckBox cb = ((CheckBox) value.getChildAt(i));
                    if (cb.isChecked()) {
                        if (!TextUtils.isEmpty(currentValue)) {
                            currentValue += ",";
                        }
                        currentValue += cb.getText().toString();
                    }
                }
                campo.valueSelected = currentValue;

            }

            if (!campo.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                if (campo.isRequired() && TextUtils.isEmpty(campo.valueSelected)) {
                    return campo.name;
                }
            }

        }
        return null;
    }

    /**
     * Reads values from the views the same way checkFields does, but clears no errors and checks
     * nothing, so values are stored even when required fields are empty.
     */
    public void saveDataTemporallyAccces2() {

        for (ClubField campo : mFields) {
            if (campo.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                    campo.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                    campo.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                    campo.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {

                EditViewSFUIDisplayThin value = (EditViewSFUIDisplayThin) getFieldViewById(campo.id);
                campo.valueSelected = value.getText().toString();
            }
            if (campo.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || campo.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                int idSelected = ((RadioGroup) getFieldViewById(campo.id)).getCheckedRadioButtonId();
                String[] valuesSplit = campo.values.split(",");
                for (int i = 0; i < valuesSplit.length; i++) {
                    if (i == idSelected)
                        campo.valueSelected = valuesSplit[i];
                }
            }
            if (campo.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                LinearLayout value = ((LinearLayout) getFieldViewById(campo.id));
                String currentValue = "";
                for (int i = 0; i < value.getChildCount(); i++) {
                    CheckBox cb = ((CheckBox) value.getChildAt(i));
                    if (cb.isChecked()) {
                        if (!TextUtils.isEmpty(currentValue)) {
                            currentValue += ",";
                        }
                        currentValue += cb.getText().toString();
                    }
                }
                campo.valueSelected = currentValue;

            }
        }
    }

    /**
     * Returns the first EditText, RadioGroup, LinearLayout or ImageView in the list whose tag
     * equals id. It returns null when the list is unset or nothing matches, and views of any other
     * type are skipped.
     */
    public Object getFieldViewById(String id) {
        if (mResultViews != null)
            for (int i = 0; i < mResultViews.size(); i++) {
                View view = mResultViews.get(i);
                if (view instanceof EditText && ((EditText) view).getTag().equals(id))
                    return view;
                if (view instanceof RadioGroup && ((RadioGroup) view).getTag().equals(id))
                    return view;
                if (view instanceof LinearLayout && ((LinearLayout) view).getTag().equals(id))
                    return view;
                if (view instanceof ImageView && ((ImageView) view).getTag().equals(id))
                    return view;
            }
        return null;
    }

    /**
     * Joins each field's getAccesForm output with commas inside square brackets; for example, two
     * fields give "[first,second]". An unset list gives "[]".
     */
    public String getValuesForm() {
        if (mFields == null) {
            return ("[]");
        }
        String values = "[";
        for (ClubField campo : mFields) {
            if (!values.equals("[")) {
                values += ",";
            }
            values += campo.getAccesForm();
        }
        values += "]";
        return values;

    }
}
