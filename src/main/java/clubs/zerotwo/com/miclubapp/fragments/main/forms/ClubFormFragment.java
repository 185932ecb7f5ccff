/*
 * Turns a list of ClubField into rows inside parentFields and later reads the rows back into the
 * same ClubField objects. repaintFields clears parentFields on the UI thread and asks createView
 * for one row per field. Each row that holds an answer registers its input view in mResultViews,
 * tagged with the field id. checkFieldsForm finds each field's view through getFieldViewById and
 * turns its state into a string in valueSelected, joining multiple choices with wildCardSeparator.
 * Rows must be painted before checking; otherwise no view is found and the answers stay as they
 * were.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.forms;

import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that draws a server form (fields) into parentFields and reads the answers back into
 * each field's valueSelected. Text, number, email, date, time, single and multiple choice and
 * title rows are drawn; other types are skipped.
 */
public class ClubFormFragment extends ClubBaseFragment {

    /**
     * Shared with the caller: createView reads each field, and checkFieldsForm writes
     * valueSelected back into these same objects.
     */
    public List<ClubField> fields;
    /**
     * Container the rows are added to; repaintFields does nothing while it or fields is null.
     */
    public ViewGroup parentFields;
    /**
     * Splits the options in values and the answers of a multiple choice, for example "A,B,C". It
     * also joins the checked boxes when answers are read back.
     */
    protected String wildCardSeparator = ",";
    /**
     * Input views of the rows now shown, each tagged with its field id. Titles and skipped types
     * add nothing here, so they have no entry.
     */
    private List<View> mResultViews = new ArrayList<>();

    /**
     * Rebuilds every row from the fields' current answers, on the UI thread.
     */
    public void repaintFields() {
        // Checked outside the posted task too, because runOnUiThread needs an activity.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (fields == null || parentFields == null) return;
            parentFields.removeAllViews();
            // Replaced on each repaint so that lookups only see the views now on screen.
            mResultViews = new ArrayList<>();
            for (ClubField field : fields) {
                View view = createView(field);
                if (view != null) parentFields.addView(view);
            }
        });
    }

    /**
     * Returns the row for one field, or null for a type it does not draw, and repaintFields then
     * leaves that field out. The type match ignores case.
     */
    private View createView(final ClubField field) {
        if (field == null || field.type == null || getActivity() == null) return null;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        String type = field.type;
        if (is(type, ClubFieldType.TEXT) || is(type, ClubFieldType.NUMBER) || is(type, ClubFieldType.EMAIL)
                || is(type, ClubFieldType.TEXTAREA)) {
            ViewGroup row = (ViewGroup) inflater.inflate(is(type, ClubFieldType.TEXTAREA) ? R.layout.item_poll_textarea_cell : R.layout.item_poll_text_cell, null);
            setColor(row);
            TextView name = row.findViewById(R.id.textView);
            name.setText(field.name);
            EditText edit = row.findViewById(R.id.editText);
            // The tag is how checkFieldsForm finds this input again by field id.
            edit.setTag(field.id);
            // Only the keyboard changes; nothing here rejects text of another shape.
            if (is(type, ClubFieldType.NUMBER)) edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (is(type, ClubFieldType.EMAIL)) edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // Prefills the stored answer. Text typed since the last checkFieldsForm is not yet in
            // valueSelected, so a repaint does not keep it.
            if (!TextUtils.isEmpty(field.valueSelected)) edit.setText(field.valueSelected);
            mResultViews.add(edit);
            return row;
        }
        if (is(type, ClubFieldType.DATE) || is(type, ClubFieldType.TIME)) {
            ViewGroup row = (ViewGroup) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(row);
            TextView name = row.findViewById(R.id.textView);
            name.setText(field.name);
            final EditText edit = row.findViewById(R.id.editText);
            edit.setTag(field.id);
            // Not focusable, so a tap opens a picker instead of the keyboard, and the text only
            // changes through the picker.
            edit.setFocusable(false);
            if (!TextUtils.isEmpty(field.valueSelected)) edit.setText(field.valueSelected);
            edit.setOnClickListener(v -> {
                // field.type is read again at tap time. DATE opens the date picker; the other type
                // of this branch opens the hour picker.
                if (is(field.type, ClubFieldType.DATE)) {
                    showTimePickerDialog(new DateDialogFragmentListener() {
                        @Override
                        public void onDateSelected(int y, int m, int d) {
                            // The picked value is stored in the field at once and shown in the
                            // box. checkFieldsForm later copies the box text back, which gives the
                            // same value.
                            field.valueSelected = getStringDateFormat(y, m, d);
                            edit.setText(field.valueSelected);
                        }
                    });
                } else {
                    showHourPickerDialog(new TimeDialogFragmentListener() {
                        @Override
                        public void onHourSelected(int h, int min) {
                            field.valueSelected = getStringHourFormat(h, min);
                            edit.setText(field.valueSelected);
                        }
                    });
                }
            });
            mResultViews.add(edit);
            return row;
        }
        if (is(type, ClubFieldType.SELECT) || is(type, ClubFieldType.RADIO)) {
            ViewGroup row = (ViewGroup) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
            setColor(row);
            RadioGroup group = row.findViewById(R.id.myRadioGroup);
            // Options come from values split by the separator; for "Sí,No" two buttons are made.
            String[] options = Utils.splitTokenizer(field.values, wildCardSeparator);
            if (options != null) {
                for (int i = 0; i < options.length; i++) {
                    RadioButton button = new RadioButton(getActivity());
                    button.setText(options[i]);
                    // The button id is its option index, and checkFieldsForm uses it to pick the
                    // answer back: checking the second button gives id 1 and options[1].
                    button.setId(i);
                    // Preselects the button whose text equals the stored answer exactly; an answer
                    // that is not among the options leaves none checked.
                    if (options[i].equals(field.valueSelected)) button.setChecked(true);
                    group.addView(button);
                }
            }
            TextView name = row.findViewById(R.id.name);
            name.setText(field.name);
            group.setTag(field.id);
            mResultViews.add(group);
            return row;
        }
        if (is(type, ClubFieldType.CHECKBOX)) {
            ViewGroup row = (ViewGroup) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
            setColor(row);
            LinearLayout group = row.findViewById(R.id.myCheckGroup);
            String[] options = Utils.splitTokenizer(field.values, wildCardSeparator);
            // The stored answer is split the same way. With values "A,B,C" and valueSelected
            // "A,C", boxes A and C start checked.
            String[] answers = TextUtils.isEmpty(field.valueSelected) ? null : Utils.splitTokenizer(field.valueSelected, wildCardSeparator);
            if (options != null) {
                for (int i = 0; i < options.length; i++) {
                    CheckBox box = new CheckBox(getActivity());
                    box.setText(options[i]);
                    box.setId(i);
                    if (answers != null) {
                        for (String answer : answers) {
                            if (options[i].equals(answer)) box.setChecked(true);
                        }
                    }
                    group.addView(box);
                }
            }
            TextView name = row.findViewById(R.id.name);
            name.setText(field.name);
            group.setTag(field.id);
            mResultViews.add(group);
            return row;
        }
        // Titles are plain labels: nothing is registered, so no answer is read for them.
        if (is(type, ClubFieldType.TITLE)) {
            TextView title = new TextView(getActivity());
            title.setText(field.name);
            return title;
        }
        return null;
    }

    /**
     * Compares the server type to the enum's toString, ignoring case; a null type never matches.
     */
    private static boolean is(String type, ClubFieldType fieldType) {
        return type != null && type.equalsIgnoreCase(fieldType.toString());
    }

    /**
     * Linear search by tag. The first view whose tag equals id wins, and null comes back when the
     * field has no input row.
     */
    private View getFieldViewById(String id) {
        for (View view : mResultViews) {
            if (view.getTag() != null && view.getTag().equals(id)) return view;
        }
        return null;
    }

    /**
     * Copies the answers on screen into the fields. With checkMandatory, the first required field
     * left empty is reported and false returned.
     */
    public boolean checkFieldsForm(boolean checkMandatory) {
        // With no fields there is nothing to check, which counts as passing.
        if (fields == null) return true;
        for (ClubField field : fields) {
            View view = getFieldViewById(field.id);
            if (view instanceof EditText) {
                field.valueSelected = ((EditText) view).getText().toString();
            } else if (view instanceof RadioGroup) {
                RadioGroup group = (RadioGroup) view;
                String[] options = Utils.splitTokenizer(field.values, wildCardSeparator);
                // Returns -1 when no button is checked, and the bounds check then keeps the
                // previous answer.
                int checked = group.getCheckedRadioButtonId();
                if (options != null && checked >= 0 && checked < options.length) {
                    field.valueSelected = options[checked];
                }
            } else if (view instanceof LinearLayout) {
                StringBuilder answer = new StringBuilder();
                LinearLayout group = (LinearLayout) view;
                // Rebuilds the answer from the boxes in order: with A and C checked it becomes
                // "A,C", and with none checked it becomes an empty string.
                for (int i = 0; i < group.getChildCount(); i++) {
                    // The cast holds because createView adds only CheckBox children to this group.
                    CheckBox box = (CheckBox) group.getChildAt(i);
                    if (box.isChecked()) {
                        if (answer.length() > 0) answer.append(wildCardSeparator);
                        answer.append(box.getText());
                    }
                }
                field.valueSelected = answer.toString();
            }
            // Runs after the copy, so the freshly read answer is the one judged; titles are never
            // required.
            if (checkMandatory && Utils.checkShowServiceField(field.required) && TextUtils.isEmpty(field.valueSelected)
                    && !is(field.type, ClubFieldType.TITLE)) {
                // Text rows show the error on the box itself and take focus; other rows only get a
                // toast naming the field.
                if (view instanceof EditText) {
                    ((EditText) view).setError(getString(R.string.empty_field));
                    view.requestFocus();
                } else {
                    showToastMesagge(getString(R.string.empty_field) + ": " + field.name);
                }
                // Stops at the first failure, so fields after it are not copied during this call.
                return false;
            }
        }
        return true;
    }
}
