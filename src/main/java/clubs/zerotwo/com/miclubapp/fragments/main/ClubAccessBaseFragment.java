/*
 * Builds an on-screen access form from a list of field definitions and reads the user's answers
 * back into those definitions. Access parameters are fetched on one background thread and
 * published to the application as a new access context, after which a subclass hook runs.
 * repaintFields turns each field into an inflated row through createView, recording the row's
 * input view in mResultViews tagged with the field id. checkCustomFields and the picker, camera,
 * file and activity-result callbacks write answers into each field's valueSelected, which the next
 * repaint uses to prefill the rows. fields and parentFieldsLayout must be set before
 * repaintFields, and views can only be found by id after a repaint.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base fragment for access forms; capture, file, dialog and progress helpers and the
 * paramPhotoRequested and paramFileRequested request ids are inherited, since they are not
 * declared here.
 */
public class ClubAccessBaseFragment extends ClubBaseFragment {

    /**
     * Request code for the single-choice list opened by SELECT and RADIO rows; onActivityResult
     * copies its VALUES_PARAM extra into the field with the returned id.
     */
    private static int REQUEST_FIELD = 901;
    /**
     * Request code for the radio group items screen; its answer comes back in the
     * OPTION_SELECTED_PARAMETER extra.
     */
    private static int SHOW_RADIO_GROUP_ITEMS = 902;
    /**
     * Request code for the signature pad screen; its PARAM_PATH_IMAGE result is stored in
     * fieldSignedCurrent.
     */
    private static final int SHOW_SIGNATURE = 903;
    /**
     * Single worker thread, created in onCreate, that runs access-parameter fetches one at a time;
     * onDestroy shuts it down with shutdownNow, which interrupts a running fetch.
     */
    ExecutorService backgroundExecutor;
    /**
     * Form definitions drawn by repaintFields; each entry's valueSelected holds the current answer
     * as a string and survives repaints, so it is the single source the rows are rebuilt from.
     */
    public List<ClubField> fields;
    /**
     * Container that repaintFields empties and refills; it must be assigned before the first
     * repaint.
     */
    LinearLayout parentFieldsLayout;
    AccessServiceClientRetrofit service;
    /**
     * While true, setCurrentFile leaves IMAGEFILE fields untouched; the IMAGEFILE button resets it
     * to false before opening its chooser.
     */
    boolean isLoadingExcelFile = false;
    /**
     * Last result of the access-parameter call, written on the worker thread and set to null when
     * the call returns null.
     */
    ClubAccessParameters mAccessParameters;
    /**
     * SIGNED_PAD field whose signature screen is open, so the returned image path can be stored on
     * it.
     */
    private ClubField fieldSignedCurrent;
    /**
     * Input view of each row in the current repaint, tagged with its field id and searched by
     * getFieldViewById; TITLE buttons are added without a tag.
     */
    List<View> mResultViews;
    /**
     * Last file chosen for an IMAGEFILE field, also stored in that field's objValueSelected.
     */
    ChosenFile choosenFile;
    /**
     * Last image chosen for a photo field, also stored in that field's objValueSelected.
     */
    ChosenImage choosenImage;

    /**
     * Mode sent with the access-parameter request and given to the ClubAccessContext built from
     * its answer.
     */
    String navigationMode = "modulo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The service client and the executor are created here, so they exist before any call to
        // getAccessParameters.
        super.onCreate(savedInstanceState);
        service = new AccessServiceClientRetrofit(getActivity());
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    protected void init() {
        super.init();
    }

    /**
     * Posts getAccessParameters to the UI thread, so it can be called from any thread;
     * getActivity() must be non-null at call time.
     */
    public void getUIAccessParameters() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAccessParameters();
            }
        });
    }

    /**
     * Queues a fetch only while the fragment is added and not detached. On the worker thread it
     * shows progress, loads the parameters, publishes them when non-null, turns errors into
     * dialogs, then hides progress and runs callPostInitParameters.
     */
    public void getAccessParameters() {
        if (!isDetached() && isAdded()) {
            backgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog(true);
                    try {
                        // Blocking network call, which is why it runs on the worker thread rather
                        // than the UI thread.
                        mAccessParameters = service.getAccessParameters(navigationMode);
                        if (mAccessParameters != null) {
                               initAccessContext();
                        }
                    } catch (IllegalStateException e) {
                        // This error is only logged: no dialog is shown, but progress is still
                        // hidden and the post hook still runs.
                        e.printStackTrace();
                    } catch (IOException e) {
                        // I/O failures and timeouts both show the same connection error text.
                        showDialogResponse(getString(R.string.conection_error));
                    } catch (AccessServiceClientRetrofit.TimeOutException e) {
                        showDialogResponse(getString(R.string.conection_error));
                    } catch (AccessServiceClientRetrofit.ServerDataException e) {
                        // Server data errors show the message carried by the exception.
                        showDialogResponse(e.getMessage());

                    }

                    // Reached after success or any of the caught errors, so the hook below must
                    // cope with mAccessParameters being null or stale.
                    showProgressDialog(false);
                    callPostInitParameters();
                }
            });
        }
    }

    /**
     * Subclass hook; it is called from the worker thread after each fetch attempt, so any view
     * work in it has to be posted to the UI thread.
     */
    protected void callPostInitParameters() {
    }

    /**
     * Wraps the parameters in a new ClubAccessContext for navigationMode and hands it to the
     * application; when mApplication is null nothing is published. Runs on the worker thread.
     */
    protected void initAccessContext() {
        ClubAccessContext accessContext = new ClubAccessContext(navigationMode);

        if (mApplication != null) {
            accessContext.mAccessParameters = mAccessParameters;
            mApplication.setAccessContext(accessContext);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // The null and isShutdown checks keep a second onDestroy or a missing onCreate from
        // failing here.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }
    }

    public void onDetach() {
        super.onDetach();
    }

    /**
     * On the UI thread, removes all rows, starts a new mResultViews and adds one row per field in
     * list order. With isClearFields true every valueSelected is set to "" first, so all rows come
     * up empty. Fields whose type matches no branch in createView produce no row.
     */
    public void repaintFields(final boolean isClearFields) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                parentFieldsLayout.removeAllViews();
                if (fields != null) {
                    mResultViews = new ArrayList<>();
                    for (int i = 0; i < fields.size(); i++) {
                        if (isClearFields) fields.get(i).valueSelected = "";
                        View view = createView(fields.get(i));
                        if (view != null)
                            parentFieldsLayout.addView(view);
                    }
                }
            }
        });
    }

    /**
     * Chooses a row by comparing field.type with ClubFieldType names, ignoring case. Each branch
     * inflates a layout, applies setColor, shows the name, prefills from valueSelected, tags the
     * input view with field.id and adds it to mResultViews, which must be non-null; repaintFields
     * ensures that. An unknown type returns null and adds nothing.
     */
    protected View createView(final ClubField field) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        if (inflater != null) {

            // TEXT row: the field name is both hint and label; typed text is copied back by
            // checkCustomFields, not by a listener.
            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(rLayout);
                EditViewSFUIDisplayThin editText = rLayout.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin label = rLayout.findViewById(R.id.textView);
                label.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) editText.setText(field.valueSelected);
                mResultViews.add(editText);
                return rLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
                setColor(rLayout);
                Button buttonTitle = rLayout.findViewById(R.id.text1);
                buttonTitle.setText(field.name);
                mResultViews.add(buttonTitle);
                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_textarea_cell, null);
                setColor(rLayout);
                EditViewSFUIDisplayThin editText = rLayout.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin label = rLayout.findViewById(R.id.textView);
                label.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) editText.setText(field.valueSelected);
                mResultViews.add(editText);

                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(rLayout);
                EditViewSFUIDisplayThin editText = rLayout.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                TextViewSFUIDisplayThin label = rLayout.findViewById(R.id.textView);
                label.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) editText.setText(field.valueSelected);
                mResultViews.add(editText);
                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(rLayout);
                EditViewSFUIDisplayThin editText = rLayout.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextViewSFUIDisplayThin label = rLayout.findViewById(R.id.textView);
                label.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) editText.setText(field.valueSelected);
                mResultViews.add(editText);

                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(rLayout);
                Button button = rLayout.findViewById(R.id.sendButton);
                TextViewSFUIDisplayThin label = rLayout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected))
                    label.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                button.setTag(field.id);
                button.setText(field.name);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                // Writes straight into the captured field and label, so the new
                                // value shows at once and survives the next repaint without a
                                // refresh.
                                field.valueSelected = getStringDateFormat(year, month, day);
                                label.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(rLayout);
                Button button = rLayout.findViewById(R.id.sendButton);
                TextViewSFUIDisplayThin label = rLayout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected))
                    label.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                button.setTag(field.id);
                button.setText(field.name);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                field.valueSelected = getStringHourFormat(hour, minute);
                                label.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(rLayout);
                Button button = rLayout.findViewById(R.id.sendButton);
                button.setTag(field.id);
                button.setText(field.name);
                TextViewSFUIDisplayThin label = rLayout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected))
                    label.setText(String.format(getString(R.string.value_selected), field.valueSelected));

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves typed text into the fields before leaving, because the repaint
                        // after the result rebuilds every row from valueSelected and would
                        // otherwise lose unsaved input.
                        checkCustomFields(false);
                        showIntentList(getActivity(), field.values.split(","), field.id, REQUEST_FIELD);
                    }
                });
                mResultViews.add(button);
                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.RADIO_GROUP.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(rLayout);
                Button button = rLayout.findViewById(R.id.sendButton);
                button.setTag(field.id);
                button.setText(field.name);
                TextViewSFUIDisplayThin label = rLayout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected))
                    label.setText(String.format(getString(R.string.value_selected), field.valueSelected));

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkCustomFields(false);
                        showSelectionRadioGroupItemsListActivity(getActivity(), SHOW_RADIO_GROUP_ITEMS, field.valuesGroup, field.id);
                    }
                });
                mResultViews.add(button);
                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(rLayout);
                Button button = rLayout.findViewById(R.id.sendButton);
                button.setTag(field.id);
                button.setText(field.name);
                TextViewSFUIDisplayThin label = rLayout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected))
                    label.setText(String.format(getString(R.string.value_selected), field.valueSelected));

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks each option checked if it appears in the stored list, ignoring
                        // case: values "A,B,C" with valueSelected "c,A" give [true, false, true].
                        String[] smValues = field.values.split(",");
                        boolean[] boolArr = new boolean[smValues.length];

                        if (!TextUtils.isEmpty(field.valueSelected)) {
                            String[] valSelected = field.valueSelected.split(",");

                            for (int i = 0; i < smValues.length; i++) {
                                boolArr[i] = findOption(smValues[i], valSelected);
                            }
                        }

                        showMultiChoiceDialog(smValues, boolArr, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(ArrayList<String> list) {
                                // Joins the chosen items with commas and no leading comma, so
                                // ["A","C"] gives "A,C" and an empty list gives ""; a null list
                                // keeps the old value.
                                if (list != null) {
                                    String smChoice = "";
                                    for (String value : list) {
                                        if (!TextUtils.isEmpty(smChoice)) smChoice += ",";
                                        smChoice += value;
                                    }
                                    field.valueSelected = smChoice;
                                    label.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                                }
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_rating_cell, null);
                setColor(rLayout);
                TextView label = rLayout.findViewById(R.id.textView);
                label.setText(field.name);
                RatingBar ratingBar = rLayout.findViewById(R.id.ratingBar);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    try {
                        ratingBar.setRating(Float.parseFloat(field.valueSelected));
                    } catch (Exception ex) {

                    }
                }
                ratingBar.setTag(field.id);
                mResultViews.add(ratingBar);
                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_image_cell, null);
                setColor(rLayout);
                TextView nameImage = rLayout.findViewById(R.id.name);
                nameImage.setText(field.name);
                Button button = rLayout.findViewById(R.id.sendButton);
                final ImageView imageView = rLayout.findViewById(R.id.imageview);
                if (!TextUtils.isEmpty(field.valueSelected))
                    Picasso.with(getActivity())
                            .load(field.valueSelected)
                            .into(imageView);
                ViewGroup viewGroupDelete = rLayout.findViewById(R.id.delete);
                imageView.setTag(field.id);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                takePictureNew(Integer.parseInt(field.id));
                            }
                        } catch (Exception e) {

                        }
                    }
                });

                // Delete resets the preview to the placeholder and clears both the object and the
                // string value, so a required image is reported empty again.
                viewGroupDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paramPhotoRequested = 0;
                        imageView.setImageResource(R.drawable.thumbail_empty);
                        field.objValueSelected = null;
                        field.valueSelected = "";
                    }
                });
                mResultViews.add(imageView);
                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_imagefile_cell, null);
                setColor(rLayout);
                TextView nameImage = rLayout.findViewById(R.id.name);
                nameImage.setText(field.name);
                Button button = rLayout.findViewById(R.id.sendButton);
                final TextView fileImage = rLayout.findViewById(R.id.fileName);
                if (!TextUtils.isEmpty(field.valueSelected))
                    fileImage.setText(field.valueSelected);
                fileImage.setTag(field.id);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                isLoadingExcelFile = false;
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                setDialogSelectFileOrImage(Integer.parseInt(field.id));
                            }
                        } catch (Exception e) {

                        }
                    }
                });

                mResultViews.add(fileImage);
                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_terms_cell, null);
                setColor(rLayout);
                CheckBox checkBox = rLayout.findViewById(R.id.checkbox);
                checkBox.setTag(field.id);
                TextView label = rLayout.findViewById(R.id.textView);
                label.setText(Utils.getSpannedText("<u>" + field.name + "</u>"));
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(field.urlTermsConditions))
                            showURL(field.urlTermsConditions);
                        else {
                            showHtmlTextDialog(field.values, getString(R.string.dialog_ok), "", null);
                        }
                    }
                });
                mResultViews.add(checkBox);
                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE_MASK_PHOTO.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_image_mask_cell, null);
                setColor(rLayout);
                TextView nameImage = rLayout.findViewById(R.id.name);
                nameImage.setText(field.name);
                Button button = rLayout.findViewById(R.id.sendButton);
                final ImageView imageView = rLayout.findViewById(R.id.imageview);
                if (!TextUtils.isEmpty(field.valueSelected))
                    Picasso.with(getActivity())
                            .load(field.valueSelected)
                            .into(imageView);
                ViewGroup viewGroupDelete = rLayout.findViewById(R.id.delete);
                imageView.setTag(field.id);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                takePictureWithMask(Integer.parseInt(field.id));
                            }
                        } catch (Exception e) {

                        }
                    }
                });

                viewGroupDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paramPhotoRequested = 0;
                        imageView.setImageResource(R.drawable.thumbail_empty);
                        field.objValueSelected = null;
                        field.valueSelected = "";
                    }
                });
                mResultViews.add(imageView);
                return rLayout;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {
                RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(rLayout);
                TextView nameImage = rLayout.findViewById(R.id.name);
                nameImage.setText(field.name);
                Button button = rLayout.findViewById(R.id.sendButton);
                button.setTag(field.id);
                final TextView fileImage = rLayout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected))
                    fileImage.setText(String.format(getString(R.string.value_selected), field.valueSelected));


                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves typed text first, because the signature result triggers a repaint
                        // from valueSelected.
                        checkCustomFields(false);
                        showIntentSigned(field);
                    }
                });
                mResultViews.add(button);
                return rLayout;

            }
        }
        return null;
    }

    /**
     * Copies on-screen state into valueSelected for the text-like, RATING and TERMS_CONDITIONS
     * types; other types already hold values set by their callbacks. With validateRequire true it
     * stops at the first required non-title field whose value is empty, shows a toast naming it
     * and returns false, leaving later fields uncopied. Returns true when fields is null.
     */
    protected boolean checkCustomFields(boolean validateRequire) {
        if (fields == null) return true;

        for (ClubField field : fields) {

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                // The lookup relies on createView having tagged this edit text with the same id in
                // the latest repaint; any earlier error mark is cleared.
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                editText.setError(null);
                field.valueSelected = editText.getText().toString();
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
                RatingBar ratingbar = (RatingBar) getFieldViewById(field.id);
                // Three stars are stored as "3.0"; the value stays "" if no bar is found.
                field.valueSelected = "";
                if (ratingbar != null)
                    field.valueSelected = "" + ratingbar.getRating();
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {
                CheckBox checkBox = (CheckBox) getFieldViewById(field.id);
                checkBox.setError(null);
                // A required unchecked box gets null so the empty check below rejects it; an
                // optional box always yields "S" or "N", so it never counts as empty.
                if (field.isRequired()) {
                    if (!checkBox.isChecked()) field.valueSelected = null;
                    else field.valueSelected = "S";
                } else {
                    field.valueSelected = (checkBox.isChecked()) ? "S" : "N";
                }
            }

            if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                if (validateRequire && (field.isRequired() && TextUtils.isEmpty(field.valueSelected))) {
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Scans mResultViews in row order and returns the first view whose tag equals id, or null
     * before the first repaint or when none matches. Buttons and checkboxes are TextView
     * subclasses, so the last branch finds them.
     */
    public View getFieldViewById(String id) {
        View viweReturn = null;
        if (mResultViews != null) {
            for (View viewField : mResultViews) {
                if ((viewField instanceof EditViewSFUIDisplayThin) && ((EditViewSFUIDisplayThin) viewField).getTag().equals(id)) {
                    viweReturn = viewField;
                    break;
                } else if ((viewField instanceof RatingBar) && ((RatingBar) viewField).getTag() != null && ((RatingBar) viewField).getTag().equals(id)) {
                    viweReturn = viewField;
                    break;
                } else if ((viewField instanceof ImageView) && ((ImageView) viewField).getTag() != null && ((ImageView) viewField).getTag().equals(id)) {
                    viweReturn = viewField;
                    break;
                } else if ((viewField instanceof TextView) && ((TextView) viewField).getTag() != null && ((TextView) viewField).getTag().equals(id)) {
                    viweReturn = viewField;
                    break;
                }
            }
        }

        return viweReturn;

    }

    /**
     * Acts only while a file request is pending and no excel load is flagged: the IMAGEFILE field
     * whose id equals the request number, so request 17 matches id "17", gets the display name and
     * file object, and its label shows the file string plus that name. fields must be non-null.
     */
    protected void setCurrentFile(final ChosenFile choosenFile) {
        if (choosenFile == null) return;
        if (paramFileRequested != 0) {
            this.choosenFile = choosenFile;
            for (ClubField field : fields) {
                if (!isLoadingExcelFile && field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                    if (field.id.equals("" + paramFileRequested)) {
                        field.valueSelected = choosenFile.getDisplayName();
                        field.objValueSelected = this.choosenFile;
                        final TextView fileImage = (TextView) getFieldViewById(field.id);
                        if (fileImage != null) {
                            fileImage.setText(getString(R.string.file) + choosenFile.getDisplayName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the chosen image on the requested IMAGE field, matched by the photo request id, or on
     * an IMAGEFILE field, matched by either request id, as a file URI string built from the
     * thumbnail path. IMAGE previews reload through Picasso and IMAGEFILE labels show the path.
     */
    protected void setCurrentPhotoTakePath(final ChosenImage choosenImage) {
        if (choosenImage == null) return;
        if (paramPhotoRequested != 0 || paramFileRequested != 0) {
            this.choosenImage = choosenImage;
            for (ClubField field : fields) {
                if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                    if (field.id.equals("" + paramPhotoRequested)) {
                        field.valueSelected = "file:///" + choosenImage.getThumbnailPath();
                        field.objValueSelected = this.choosenImage;
                        final ImageView imageViewField = (ImageView) getFieldViewById(field.id);
                        if (imageViewField != null) {
                            Picasso.with(getActivity())
                                    .load(field.valueSelected)
                                    .into(imageViewField);
                        }
                    }
                } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                    if (field.id.equals("" + paramPhotoRequested) || field.id.equals("" + paramFileRequested)) {
                        field.valueSelected = "file:///" + choosenImage.getThumbnailPath();
                        field.objValueSelected = this.choosenImage;
                        final TextView fileImage = (TextView) getFieldViewById(field.id);
                        if (fileImage != null) {
                            fileImage.setText(getString(R.string.file) + choosenImage.getThumbnailPath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as setCurrentPhotoTakePath but only for IMAGE_MASK_PHOTO fields, matched by the photo
     * request id, whose preview is reloaded from the thumbnail.
     */
    protected void setCurrentPhotoMaskPath(final ChosenImage choosenImage) {
        if (choosenImage == null) return;
        if (paramPhotoRequested != 0 || paramFileRequested != 0) {
            this.choosenImage = choosenImage;
            for (ClubField field : fields) {
                if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE_MASK_PHOTO.toString())) {
                    if (field.id.equals("" + paramPhotoRequested)) {
                        field.valueSelected = "file:///" + choosenImage.getThumbnailPath();
                        field.objValueSelected = this.choosenImage;
                        final ImageView imageViewField = (ImageView) getFieldViewById(field.id);
                        if (imageViewField != null) {
                            Picasso.with(getActivity())
                                    .load(field.valueSelected)
                                    .into(imageViewField);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving each field's previous value.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FIELD) {

                // data is read without a null check, so an OK result must carry an intent.
                String id = data.getStringExtra("PARAM_ID_FOR_RESULT");
                String valuesSelected = data.getStringExtra("VALUES_PARAM");

                // A missing id ends handling here; every field with a matching id receives the
                // value.
                if (TextUtils.isEmpty(id)) return;
                for (int i = 0; i < fields.size(); i++) {
                    if (fields.get(i).id.equals(id)) {
                        fields.get(i).valueSelected = valuesSelected;
                    }
                }
                // Repaints without clearing, so values synced by checkCustomFields(false) before
                // leaving are shown again.
                repaintFields(false);
            }

            if (requestCode == SHOW_RADIO_GROUP_ITEMS) {

                String id = data.getStringExtra("PARAM_ID_FOR_RESULT");
                String valuesSelected = data.getStringExtra("OPTION_SELECTED_PARAMETER");

                if (TextUtils.isEmpty(id)) return;
                for (int i = 0; i < fields.size(); i++) {
                    if (fields.get(i).id.equals(id)) {
                        fields.get(i).valueSelected = valuesSelected;
                    }
                }
                repaintFields(false);
            }
            if (requestCode == SHOW_SIGNATURE) {
                String filePath = data.getStringExtra("PARAM_PATH_IMAGE");
                // An empty path or no pending field leaves the signature value unchanged.
                if (fieldSignedCurrent != null && !TextUtils.isEmpty(filePath)) {
                    fieldSignedCurrent.valueSelected = filePath;
                    repaintFields(false);
                }
            }
        }
    }

    /**
     * Exact match ignoring case; a null or empty list gives false, and "a" does not match "ab".
     */
    private boolean findOption(String option, String[] valSelected) {
        boolean isFinded = false;
        if (valSelected == null || valSelected.length == 0) return isFinded;
        for (int i = 0; i < valSelected.length; i++) {
            if (valSelected[i].equalsIgnoreCase(option)) {
                isFinded = true;
                break;
            }
        }
        return isFinded;
    }

    /**
     * Remembers the field so the SHOW_SIGNATURE result can be written to it; opening another
     * signature screen replaces the pending field.
     */
    private void showIntentSigned(ClubField field) {
        this.fieldSignedCurrent = field;
        Intent intentSign = new Intent(getActivity(), ClubSignaturePadActivity.class);
        startActivityForResult(intentSign, SHOW_SIGNATURE);
    }

}
