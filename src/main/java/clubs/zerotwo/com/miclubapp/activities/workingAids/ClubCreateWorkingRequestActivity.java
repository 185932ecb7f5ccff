/*
 * Builds and submits a request form for a working aid chosen on an earlier screen, which it reads
 * from the WorkingAidModuleContext singleton. paintFields draws one view for each field that
 * passes the parent-answer conditions in paintChild. Each input view is tagged with its field id
 * and kept in mResultViews, so getFieldViewById can find it. checkAndGetField copies what the user
 * entered back onto the shared field objects. A radio or checkbox change copies every shown answer
 * and repaints, so dependent fields appear or vanish at once. Picker callbacks and the signature
 * result also write into the fields, and sendButton validates, confirms and posts everything on a
 * single background thread, as multipart when files or signatures are attached.
 */
package clubs.zerotwo.com.miclubapp.activities.workingAids;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.workingExtraAid.WorkingExtraAidServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalField;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalParent;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalValue;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkAidAction;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAid;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidConfig;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidModuleContext;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class ClubCreateWorkingRequestActivity extends ClubesActivity {

    /**
     * Progress indicator from the layout; init hands it to the base class as mProgressView.
     */
    View mServiceProgressView;
    /**
     * One worker thread, so submissions run one at a time and off the UI thread; onDestroy shuts
     * it down.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Request code for the signature pad screen, matched in onActivityResult.
     */
    public static final int SHOW_SIGNATURE = 1177773;
    /**
     * Every field of the aid in server order, hidden ones included; the answers entered are stored
     * on these objects.
     */
    public List<ClubConditionalField> fields;
    /**
     * Fields drawn in the last paint; answers are read back only from these, and any that drop out
     * of this list have their answers cleared.
     */
    public List<ClubConditionalField> fieldsAdded;
    /**
     * Field waiting for a signature result, set just before the signature screen opens.
     */
    ClubConditionalField fieldSignedCurrent;

    ClubMember mMember;
    ChosenImage choosenImage;
    ChosenFile choosenFile;
    LinearLayout parentFieldsLayout;
    RelativeLayout parentLayout;
    Button title;
    TextView description;
    Button sendButton;
    /**
     * Input view for each drawn field, tagged with the field id; rebuilt on every paint, so
     * lookups find only fields that are currently shown.
     */
    List<View> mResultViews;

    WorkingAid mAid;
    WorkingAidModuleContext moduleContext;
    WorkingAidConfig mConfig;
    WorkAidAction actions;
    WorkingExtraAidServiceClientRetrofit service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_working_aid_form);

        parentFieldsLayout = (LinearLayout) findViewById(R.id.parentFieldsLayout);
        title = (Button) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.description);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        sendButton = (Button) findViewById(R.id.sendButton);

        // init runs before the send listener is attached, so fields and views exist before a
        // submit can happen.
        init();


        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendButton();
                }
            });
        }

    }

    void init() {
        // Hands this screen's root layout and progress view to the base class fields that its
        // helpers use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        moduleContext = WorkingAidModuleContext.getInstance();
        actions = moduleContext.getWorkingAidAction();
        WorkingAidConfig config = WorkingAidModuleContext.getInstance().getConfig();
        mConfig = config;

        if (moduleContext != null) {
            setTitle(moduleContext.getTitle());
        }

        setupClubInfo(true, null);

        service = new WorkingExtraAidServiceClientRetrofit(this);


        // A null member makes setupForm close the screen.
        mMember = mContext.getMemberInfo(null);

        setupForm();
    }

    private void setupForm() {
        // Aid picked on a previous screen, read from the same singleton as the config and actions.
        mAid = WorkingAidModuleContext.getInstance().getAidSelected();

        // finish only schedules the close and execution continues; the null-aid check inside
        // repaintFields then stops any drawing.
        if (mAid == null) {
            finish();
        }

        if (mMember == null) {
            finish();
        }

        repaintFields();
    }

    public void repaintFields() {
        // Posted with runOnUiThread so it can be called from any thread; when already on the UI
        // thread it runs immediately.
        runOnUiThread(() -> {
            if (mAid == null) {
                return;
            }

            // A cast, not a copy: fields is the aid's own list, so answers written to these
            // objects are on the aid itself.
            fields = (ArrayList<ClubConditionalField>) mAid.fields;
            title.setText(mAid.name);
            description.setText(mAid.description);
            paintFields();
        });
    }

    public void paintFields() {
        // Rebuilds every view from the state stored on the field objects, so current inputs must
        // be copied into the fields first, as getDataFieldsAndRepaint does.
        runOnUiThread(() -> {
            if (parentFieldsLayout != null) {
                parentFieldsLayout.removeAllViews();
            }
            mResultViews = new ArrayList<>();

            List<ClubConditionalField> fieldsShowAux = new ArrayList<>();

            // Server order is kept; a field is drawn and recorded only when its conditions pass
            // and createView knows its type, since an unknown type gives null.
            for (ClubConditionalField field : fields) {
                if (paintChild(field)) {
                    View view = createView(field);

                    if (view != null) {
                        parentFieldsLayout.addView(view);
                        fieldsShowAux.add(field);
                    }
                }
            }

            // Must run after the loop so it compares the previous set of shown fields with the new
            // one.
            removeAnswerPrevFields(fieldsShowAux);
        });
    }

    /**
     * A field with no parents is always shown; otherwise it is shown when any one parent condition
     * holds. The parent field must exist, must itself be shown (checked recursively), must have a
     * selection, and that selection must match idOptionAnswer. A parent id that matches no field
     * is skipped.
     */
    private boolean paintChild(ClubConditionalField child) {
        if (child.parents == null || child.parents.size() == 0) {
            return true;
        }

        loop0:
        for (ClubConditionalParent parent : child.parents) {
            ClubConditionalField childOfParent = childField(parent.id);

            if (childOfParent != null) {
                if (!paintChild(childOfParent)) {
                    return false;
                }

                List<ClubConditionalValue> valueSelectedOfParent = childOfParent.valueSelected;
                // A comma list such as "3,5" means all listed answers are required; without a
                // comma the single id "3" is matched against any selection.
                String[] values = parent.idOptionAnswer.contains(",") ? parent.idOptionAnswer.split(",") : null;
                // A parent with nothing selected fails this condition, and the loop moves on to
                // the next parent.
                if (valueSelectedOfParent != null && valueSelectedOfParent.size() > 0) {
                    if (values == null) {
                        // Single id: selections {3,7} with idOptionAnswer "3" pass at once.
                        for (ClubConditionalValue value : valueSelectedOfParent) {
                            if (value.idAnswer.equals(parent.idOptionAnswer)) {
                                return true;
                            }
                        }

                        // No selected answer matched this parent, so the next parent is tried.
                        continue loop0;
                    }

                    // every listed answer must be among the selected values
                    loop1:
                    for (int i = 0; i < values.length; i++) {
                        for (ClubConditionalValue value : valueSelectedOfParent) {
                            if (values[i].equals(value.idAnswer)) {
                                continue loop1;
                            }
                        }

                        // A listed id is missing, so this parent fails. For example, "3,5" against
                        // selections {3} fails, while against {3,5,7} it passes.
                        continue loop0;
                    }

                    return true;
                }
            }
        }

        // No parent condition was met, so the field stays hidden.
        return false;
    }

    /**
     * Linear search by id in the full list; the first match wins, and null is returned when no
     * field has that id.
     */
    private ClubConditionalField childField(String id) {
        for (ClubConditionalField field : fields) {
            if (field.id.equals(id)) {
                return field;
            }
        }
        return null;
    }

    /**
     * A field that was shown before but is hidden now loses its answer, file and signature path.
     * If shown again it starts empty, and the send loop no longer attaches its file or signature.
     * On the first paint fieldsAdded is null and nothing is cleared.
     */
    private void removeAnswerPrevFields(List<ClubConditionalField> fieldsShowAux) {
        if (fieldsAdded != null && fieldsShowAux != null) {
            for (ClubConditionalField field : fieldsAdded) {
                boolean isFinded = false;

                for (ClubConditionalField fieldShow : fieldsShowAux) {
                    if (field.id.equals(fieldShow.id)) {
                        isFinded = true;
                    }
                }

                if (!isFinded) {
                    field.valueSelected = null;
                    field.valueSelectedString = "";
                    field.objValueSelected = null;
                }
            }

        }

        // Replaced on each paint with the fields just drawn.
        fieldsAdded = new ArrayList<>();
        fieldsAdded.addAll(fieldsShowAux);
    }

    /**
     * Chooses a layout by comparing the field type, ignoring case, with the enum names. It sets
     * the label, restores any saved answer, tags the input view with the field id and registers it
     * in mResultViews. It returns null when there is no inflater or the type is not handled.
     */
    private View createView(ClubConditionalField field) {
        LayoutInflater layoutInflater = getLayoutInflater();

        if (layoutInflater == null) {
            return null;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_title_bg_cell, null);
            setColor(v);

            TextView textView = (TextView) v.findViewById(R.id.title);
            textView.setText(field.name);
            mResultViews.add(textView);

            return v;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(v);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
            // The tag is the key getFieldViewById uses to find this input again.
            editText.setTag(field.id);

            TextViewSFUIDisplayThin tx = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);
            tx.setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                editText.setText(field.valueSelectedString);
            }

            mResultViews.add(editText);
            return v;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_textarea_cell, null);
            setColor(v);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
            editText.setTag(field.id);

            TextViewSFUIDisplayThin tx = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);
            tx.setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                editText.setText(field.valueSelectedString);
            }

            mResultViews.add(editText);
            return v;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(v);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
            editText.setTag(field.id);
            // Signed decimal number keyboard; the value is still read back and stored as text.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            TextViewSFUIDisplayThin tx = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);
            tx.setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                editText.setText(field.valueSelectedString);
            }

            mResultViews.add(editText);
            return v;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(v);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
            editText.setTag(field.id);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            TextViewSFUIDisplayThin tx = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);
            tx.setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                editText.setText(field.valueSelectedString);
            }

            mResultViews.add(editText);
            return v;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_button, null);
            setColor(v);
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(field.name);

            Button button = (Button) v.findViewById(R.id.sendButton);
            final TextView textView = (TextView) v.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
            }

            button.setTag(field.id);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opened through showTimePickerDialog with a date listener; the formatted date
                    // is written straight onto the field, because checkAndGetField has no date
                    // branch.
                    showTimePickerDialog(new DateDialogFragmentListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            field.valueSelectedString = getStringDateFormat(year, month, day);
                            textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                        }
                    });
                }
            });
            // Button is a TextView subclass, so getFieldViewById matches it through the TextView
            // tag branch.
            mResultViews.add(button);
            return v;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_button, null);
            setColor(v);
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(field.name);

            Button button = (Button) v.findViewById(R.id.sendButton);
            final TextView textView = (TextView) v.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
            }

            button.setTag(field.id);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen hour and minute are formatted by getStringHourFormat and stored
                    // on the field directly; there is no time branch in checkAndGetField either.
                    showHourPickerDialog(new TimeDialogFragmentListener() {
                        @Override
                        public void onHourSelected(int hour, int minute) {
                            field.valueSelectedString = getStringHourFormat(hour, minute);
                            textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                        }
                    });
                }
            });
            mResultViews.add(button);
            return v;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_single_choice_cell, null);
            setColor(v);
            RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.myRadioGroup);
            if (field.values != null) {
                for (int i = 0; i < field.values.size(); i++) {
                    ClubConditionalValue value = field.values.get(i);
                    RadioButton rdbtn = new RadioButton(this);
                    rdbtn.setText(value.name);
                    // The button id equals its index in field.values, so getCheckedRadioButtonId
                    // gives the index checkAndGetField reads. For example, the third option has id
                    // 2, which maps to values.get(2).
                    rdbtn.setId(i);
                    radioGroup.addView(rdbtn);

                    // Restores the saved choice by comparing answer ids.
                    if (field.valueSelected != null) {
                        for (ClubConditionalValue selectedValue : field.valueSelected) {
                            if (selectedValue.idAnswer.equals(field.values.get(i).idAnswer)) {
                                rdbtn.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }

            // Attached after the saved checks are restored, so redrawing does not start another
            // repaint; a user change copies all answers and repaints.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    getDataFieldsAndRepaint();
                }
            });

            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(field.name);
            radioGroup.setTag(field.id);
            mResultViews.add(radioGroup);
            return v;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
            setColor(v);
            LinearLayout checkLinearLayout = (LinearLayout) v.findViewById(R.id.myCheckGroup);
            if (field.values != null) {
                for (int i = 0; i < field.values.size(); i++) {
                    ClubConditionalValue value = field.values.get(i);
                    CheckBox chk = new CheckBox(this);
                    // A click listener fires only on user taps and not on the setChecked restore
                    // below, so redrawing does not loop.
                    chk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDataFieldsAndRepaint();
                        }
                    });

                    if (field.valueSelected != null) {
                        for (ClubConditionalValue selectedValue : field.valueSelected) {
                            if (selectedValue.idAnswer.equals(field.values.get(i).idAnswer)) {
                                chk.setChecked(true);
                                break;
                            }
                        }
                    }

                    chk.setText(value.name);
                    chk.setId(i);
                    // Boxes are added in values order, so the child index matches the index in
                    // field.values, which checkAndGetField relies on.
                    checkLinearLayout.addView(chk);
                }
            }

            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(field.name);
            checkLinearLayout.setTag(field.id);
            mResultViews.add(checkLinearLayout);
            return v;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_rating_cell, null);
            setColor(v);
            TextView tx = (TextView) v.findViewById(R.id.textView);
            tx.setText(field.name);

            RatingBar ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                try {
                    // An unparsable stored value is ignored and the bar keeps its default.
                    ratingBar.setRating(Float.parseFloat(field.valueSelectedString));
                } catch (Exception ignored) {
                }
            }

            ratingBar.setTag(field.id);
            mResultViews.add(ratingBar);
            return v;
        } else if (field.type.equalsIgnoreCase(ClubResFieldType.TERMS_CONDITIONS.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_terms_cell, null);
            setColor(v);

            CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            checkBox.setTag(field.id);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                try {
                    checkBox.setChecked(Utils.checkShowServiceField(field.valueSelectedString));
                } catch (Exception ignored) {
                }
            }
            TextView textView = (TextView) v.findViewById(R.id.textView);
            // The label is underlined with HTML; tapping it shows the field's valueText in a
            // dialog.
            textView.setText(Utils.getSpannedText("<u>" + field.name + "</u>"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHtmlTextDialog(field.valueText, getString(R.string.dialog_ok), "", null);
                }
            });
            mResultViews.add(checkBox);
            return v;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_image_cell, null);
            setColor(v);
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(field.name);

            Button button = (Button) v.findViewById(R.id.sendButton);
            final ImageView imageView = (ImageView) v.findViewById(R.id.imageview);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                Picasso.with(this).load(field.valueSelectedString).into(imageView);
            }

            ViewGroup delete = (ViewGroup) v.findViewById(R.id.delete);
            imageView.setTag(field.id);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!TextUtils.isEmpty(field.id)) {
                            // The field id must parse as an int; a non-numeric id throws, the
                            // exception is swallowed and the tap does nothing.
                            // setCurrentPhotoTakePath later matches the returned image by
                            // comparing paramPhotoRequested with the field id as text.
                            takePictureNew(Integer.parseInt(field.id));
                        }
                    } catch (Exception ignored) {
                    }
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no request id left pending, a later image result returns early in
                    // setCurrentPhotoTakePath and does not refill this field.
                    paramPhotoRequested = 0;
                    imageView.setImageResource(R.drawable.thumbail_empty);
                    field.objValueSelected = null;
                    field.valueSelectedString = "";
                }
            });

            mResultViews.add(imageView);
            return v;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_imagefile_cell, null);
            setColor(v);
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(field.name);

            Button button = (Button) v.findViewById(R.id.sendButton);

            final TextView fileName = (TextView) v.findViewById(R.id.fileName);
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                // Shows a generic "selected" label rather than the file name.
                fileName.setText(getString(R.string.value_selected_image_field));
            }

            fileName.setTag(field.id);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!TextUtils.isEmpty(field.id)) {
                            // Both pending ids are cleared first, so a leftover id from an earlier
                            // request cannot match another field when the result arrives.
                            paramPhotoRequested = 0;
                            paramFileRequested = 0;
                            setDialogSelectFileOrImage(Integer.parseInt(field.id));
                        }
                    } catch (Exception ignored) {
                    }
                }
            });

            mResultViews.add(fileName);
            return v;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {
            RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_poll_button, null);
            setColor(v);
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(field.name);

            Button button = (Button) v.findViewById(R.id.sendButton);
            button.setTag(field.id);
            final TextView textView = (TextView) v.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the current inputs into the fields without validation before leaving,
                    // so typed values survive the repaint done when the signature returns.
                    checkFields(false);
                    showIntentSigned(field);
                }
            });
            mResultViews.add(button);
            return v;
        }

        return null;
    }

    @Override
    protected void setCurrentFile(ChosenFile chosenFile) {
        // A file with no pending file request is ignored. Otherwise it goes to the file field
        // whose id equals the number as text, for example 12 matches "12".
        if (chosenFile == null || paramFileRequested == 0) {
            return;
        }

        choosenFile = chosenFile;
        for (ClubConditionalField field : fields) {
            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()) && field.id.equals(paramFileRequested + "")) {
                field.valueSelectedString = chosenFile.getDisplayName();
                // A ChosenFile stored here becomes a multipart part when the form is sent.
                field.objValueSelected = choosenFile;

                // The view can be missing if the field is not currently shown; the answer is still
                // stored on the field.
                TextView text = (TextView) getFieldViewById(field.id);

                if (text != null) {
                    text.setText(getString(R.string.value_selected_image_field));
                }
            }
        }
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage choosenImage) {
        // An image is accepted if either request id is pending. Image fields match only the photo
        // id, while image-file fields match either id.
        if (choosenImage == null || (paramPhotoRequested == 0 && paramFileRequested == 0)) {
            return;
        }

        this.choosenImage = choosenImage;

        for (ClubConditionalField field : fields) {
            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                if (field.id.equals(paramPhotoRequested + "")) {
                    field.valueSelectedString = "file:///" + choosenImage.getThumbnailPath();
                    field.objValueSelected = choosenImage;
                    ImageView imageView = (ImageView) getFieldViewById(field.id);

                    if (imageView != null) {
                        Picasso.with(this).load(field.valueSelectedString).into(imageView);
                    }
                }
            } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                if (field.id.equals(paramPhotoRequested + "") || field.id.equals(paramFileRequested + "")) {
                    field.valueSelectedString = "file:///" + choosenImage.getThumbnailPath();
                    field.objValueSelected = choosenImage;
                    TextView text = (TextView) getFieldViewById(field.id);

                    if (text != null) {
                        text.setText(getString(R.string.value_selected_image_field));
                    }
                }
            }
        }
    }

    /**
     * Copies answers from every shown field without validation or messages, then repaints so
     * visibility follows the new answers; it does nothing before the first paint.
     */
    private void getDataFieldsAndRepaint() {
        if (fieldsAdded == null) {
            return;
        }

        for (int i = 0; i < fieldsAdded.size(); i++) {
            ClubConditionalField field = fieldsAdded.get(i);
            checkAndGetField(field, false);
        }

        paintFields();
    }

    /**
     * Reads the view state into the field according to its type. Date, time, image, file and
     * signature fields have no branch here because their callbacks already store the value, so
     * only the required check below applies to them. It returns false only when checking is on,
     * the field is required and its string is empty.
     */
    private boolean checkAndGetField(ClubConditionalField field, boolean checking) {
        boolean exist = true;

        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);

            if (editText != null) {
                // Clears any error marker left from an earlier attempt.
                editText.setError(null);

                field.valueSelectedString = editText.getText().toString();
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RadioGroup radioGroup = (RadioGroup) getFieldViewById(field.id);

            if (radioGroup != null) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // The list is replaced each time; with nothing checked the id is -1, no index
                // matches and the list stays empty.
                field.valueSelected = new ArrayList<>();

                for (int i = 0; i < field.values.size(); i++) {
                    if (i == selectedId) {
                        ClubConditionalValue value = field.values.get(i);
                        field.valueSelected.add(value);
                        field.valueSelectedString = value.name;
                        break;
                    }
                }
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout checkLinearLayout = (LinearLayout) getFieldViewById(field.id);

            if (checkLinearLayout != null) {
                field.valueSelected = new ArrayList<>();
                String namesSelected = "";

                // The child index maps to field.values. For example, boxes 0 and 2 checked give
                // values 0 and 2 and the string "A,C" built from the box labels.
                for (int i = 0; i < checkLinearLayout.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) checkLinearLayout.getChildAt(i);

                    if (checkBox.isChecked()) {
                        ClubConditionalValue value = field.values.get(i);
                        field.valueSelected.add(value);

                        if (!TextUtils.isEmpty(namesSelected)) {
                            namesSelected += ",";
                        }

                        namesSelected += checkBox.getText().toString();
                    }
                }

                field.valueSelectedString = namesSelected;
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
            RatingBar rate = (RatingBar) getFieldViewById(field.id);

            if (rate != null) {
                // A float rendered as text, for example 3.5 becomes "3.5"; an untouched bar gives
                // "0.0", which is not empty.
                field.valueSelectedString = rate.getRating() + "";
            } else {
                field.valueSelectedString = "";
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {
            CheckBox checkBox = (CheckBox) getFieldViewById(field.id);

            checkBox.setError(null);

            // A required unchecked box stores null so the required check below fails; otherwise
            // "S" means checked and "N" means unchecked.
            if (field.isRequired()) {
                if (!checkBox.isChecked()) {
                    field.valueSelectedString = null;
                } else {
                    field.valueSelectedString = "S";
                }
            } else {
                field.valueSelectedString = !checkBox.isChecked() ? "N" : "S";
            }
        }

        // Titles are never required-checked, and a checking value of false skips validation
        // entirely, so silent copies always return true.
        if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString()) && checking && field.isRequired()) {
            if (TextUtils.isEmpty(field.valueSelectedString)) {
                exist = false;
                // One message naming the first empty required field.
                showToastMesagge(getString(R.string.empty_field) + " " + field.name);
            }
        }

        return exist;
    }

    /**
     * Scans the views from the last paint and returns the first whose tag equals the id; callers
     * cast the result to the type they expect for that field type. It returns null when the field
     * is not currently drawn.
     */
    public Object getFieldViewById(String id) {
        if (mResultViews != null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                Object o = mResultViews.get(i);

                if (o instanceof EditViewSFUIDisplayThin && (((EditViewSFUIDisplayThin) o).getTag().equals(id))) {
                    return o;
                } else if (o instanceof RadioGroup && ((RadioGroup) o).getTag().equals(id)) {
                    return o;
                } else if (o instanceof LinearLayout && ((LinearLayout) o).getTag().equals(id)) {
                    return o;
                } else if (o instanceof RatingBar && ((RatingBar) o).getTag() != null && ((RatingBar) o).getTag().equals(id)) {
                    return o;
                } else if (o instanceof ImageView && ((ImageView) o).getTag() != null && ((ImageView) o).getTag().equals(id)) {
                    return o;
                } else if (o instanceof TextView && ((TextView) o).getTag() != null && ((TextView) o).getTag().equals(id)) {
                    return o;
                } else if (o instanceof CheckBox && ((CheckBox) o).getTag() != null && ((CheckBox) o).getTag().equals(id)) {
                    return o;
                }
            }
        }

        return null;
    }

    /**
     * Validates with messages first; only a fully valid form reaches the confirmation dialog.
     */
    public void sendButton() {
        if (checkFields(true)) {
            String message = getString(R.string.confirm_send_aid);
            // Whenever a config exists, its label replaces the default resource text.
            message = mConfig != null ? mConfig.labelConfirmRequestAid : message;
            showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setAidRequest();
                }

                @Override
                public void doButtonNegative() {
                }
            });
        }
    }

    /**
     * The network call blocks, so it runs on the background executor and posts UI updates through
     * runOnUiThread. Missing member, aid or actions end the task before any request is made.
     */
    public void setAidRequest() {
        backgroundExecutor.execute(() -> {
            if (mMember == null || mAid == null || actions == null) {
                return;
            }

            showProgressDialog(true);
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("action", actions.actionSetWorkAid);
                map.put("IDModulo", moduleContext.getIdModuleSelected());
                map.put("IDAuxilio", mAid.id);
                map.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                // The aid's own form serialisation of the answers stored on its fields.
                map.put("Respuestas", mAid.getValuesForm());


                // File answers and signature paths become multipart parts named by paramSendPost;
                // fields without that name are not attached. Any part switches the request to the
                // files endpoint, otherwise a plain post is sent.
                boolean thereAreFiles = false;
                List<MultipartBody.Part> params = new ArrayList<MultipartBody.Part>();
                for (ClubConditionalField field : fields) {
                    if (field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost)) {
                        if (field.objValueSelected instanceof ChosenFile) {
                            thereAreFiles = true;
                            params.add(RetrofitUtils.createMultipartParam((ChosenFile) field.objValueSelected, field.paramSendPost));
                        }
                    }
                    if ((field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) && !TextUtils.isEmpty(field.valueSelectedString) && !TextUtils.isEmpty(field.paramSendPost))) {
                        thereAreFiles = true;
                        params.add(RetrofitUtils.createMultipartParam(field.valueSelectedString, field.paramSendPost));
                    }
                }
                ClubServerResponse response = thereAreFiles ?
                        service.sendPostActionFiles(map, params) : service.sendPostAction(map);

                // On success the server message is shown, and OK returns RESULT_OK with the
                // launching intent and closes. A response with a false status shows nothing here.
                if (response != null && response.status) {
                    runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            Intent returnIntent = getIntent();
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    }));
                }

            } catch (IOException ex) {
                // Network and timeout errors show a generic connection message, while a server
                // data error shows its own message.
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (WorkingExtraAidServiceClientRetrofit.TimeOutException te) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (WorkingExtraAidServiceClientRetrofit.ServerDataException e) {
                runOnUiThread(() -> showDialogResponse(e.getMessage()));
            }

            // Reached after success and after each caught exception, so the progress indicator is
            // hidden in all these outcomes.
            runOnUiThread(() -> showProgressDialog(false));

        });

    }

    /**
     * Stops at the first failing field, so only one message shows at a time. It returns false
     * before the first paint; with checking false it simply copies every shown answer and returns
     * true.
     */
    private boolean checkFields(boolean checking) {
        if (fieldsAdded == null) {
            return false;
        }

        for (int i = 0; i < fieldsAdded.size(); i++) {
            ClubConditionalField field = fieldsAdded.get(i);
            boolean valueOk = checkAndGetField(field, checking);

            if (!valueOk) {
                return false;
            }
        }

        return true;
    }

    private void showIntentSigned(ClubConditionalField field) {
        // Remembered so onActivityResult knows which field receives the path; only one signature
        // can be pending at a time.
        fieldSignedCurrent = field;
        Intent intent = new Intent(this, ClubSignaturePadActivity.class);
        startActivityForResult(intent, SHOW_SIGNATURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen hides the progress indicator, not only the signature screen.
        showProgressDialog(false);

        if (resultCode == RESULT_OK && requestCode == SHOW_SIGNATURE) {
            // The signature screen returns an image path under this extra; it is stored as the
            // field value and later sent as a multipart part.
            String signatureSelected = data.getStringExtra("PARAM_PATH_IMAGE");

            if (fieldSignedCurrent != null && !TextUtils.isEmpty(signatureSelected)) {
                fieldSignedCurrent.valueSelectedString = signatureSelected;
                // Redraws so the button row shows the selected value.
                repaintFields();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a running submission finish but accepts no new tasks.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
