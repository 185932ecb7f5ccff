/*
 * Shows a server-defined mobility form whose fields appear or hide depending on answers to other
 * fields, and posts the answers back. A single background thread loads the module config and then
 * the form, unless the module context already holds a selected form. On each paint the UI thread
 * rebuilds every widget from the field models. Widgets are tagged with their field id;
 * checkAndGetField copies widget state back into the models, and paintChild decides visibility
 * from those models. fieldsAdded keeps the fields shown in the last paint, which are the ones
 * validated and sent.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.movility;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.movility.ClubMovilityHistoryActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.mobility.MobilityServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalField;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalParent;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalValue;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityConfig;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityModuleContext;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

/**
 * Fragment that paints the conditional movility form and sends its answers.
 * Use the {@link ClubMovilityFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ClubMovilityFragment extends ClubBaseFragment {

    /**
     * Host activity callback, set in onAttach; callHome uses it to ask the host to return to the
     * home screen.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Current user, read once in init. The form fetch and the send tasks return early while it is
     * null.
     */
    ClubMember member;
    /**
     * One input widget per painted field, each tagged with its field id. The list is recreated on
     * every paintFields, so getFieldViewById only finds widgets that are currently on screen.
     */
    List<View> mResultViews;
    private TextView title;
    private LinearLayout parentFieldsLayout;
    private Button showHistory;
    private View sendButton , mServiceProgressView;

    private RelativeLayout parentLayout;

    MobilityServiceClientRetrofit service;
    /**
     * Sent as the "action" parameter when the answers are posted.
     */
    String serverActionSetDiagnosic = "setrespuestamovilidad";

    MovilityModuleContext movilityModuleContext;
    /**
     * Module settings from getConfigMovility. They are only used to show and label the history
     * button, and stay null when the first request fails.
     */
    MovilityConfig config;
    /**
     * Form being shown: either the one selected in the module context or the first one returned by
     * getMovility.
     */
    ClubMovility movility;
    /**
     * Fields drawn by the last paintFields, in screen order. Validation, the signature prefill and
     * sending all walk this list, so hidden fields are neither checked nor posted.
     */
    public List<ClubConditionalField> fieldsAdded;
    /**
     * Last picker results; the per-field copies kept in objValueSelected are what
     * setAnswerMovility actually uploads.
     */
    ChosenFile choosenFile;
    ChosenImage choosenImage;
    /**
     * Confirmation text shown before sending.
     */
    String sendFirstMessage;
    /**
     * A single worker thread, so network tasks run one at a time in the order queued. The config
     * request finishes before the form request it schedules, and two sends cannot overlap.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_club_movility, container, false);

        parentFieldsLayout = (LinearLayout) view.findViewById(R.id.parentFieldsLayout);
        sendButton = view.findViewById(R.id.sendButton);
        title = (TextView) view.findViewById(R.id.title);
        showHistory = (Button) view.findViewById(R.id.showHistory);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendButton();
            }
        });
        showHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHistory();
            }
        });

        // The views must be bound before init, because its fetch chain ends in repaintFields,
        // which touches title, showHistory and parentFieldsLayout.
        init();

        return view;
    }

    @Override
    protected void init() {
        super.init();

        // Hands this screen's root layout and progress view to the inherited fields before
        // setupClubInfo and the first request run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        service = new MobilityServiceClientRetrofit(getActivity());
        sendFirstMessage = getString(R.string.confirm_answer);
        // The label is looked up by module "Movilidad" and key "ConfirmMessage"; an empty or
        // missing label keeps the default from R.string.confirm_answer.
        String strConfirm = LabelManager.getInstance().getStringKey(getActivity(), "Movilidad", "ConfirmMessage");
        if (!TextUtils.isEmpty(strConfirm)) {
            sendFirstMessage = strConfirm;
        }
        member = mContext.getMemberInfo(null);
        movilityModuleContext = MovilityModuleContext.getInstance();

        // Starts the load chain: config first, then the form if none is preselected.
        getUIMovilityField();
    }

    /** ===========================================================================================
     *  Movility service
     *  ===========================================================================================
     */
    public void getUIMovilityField() {
        // Only delegates to getConfig, which queues getMovilityField itself when it is needed.
        getConfig();
    }

    public void getConfig() {
        // Runs off the UI thread because the service calls block. A fragment that is already
        // detached ends the task before any request is made.
        backgroundExecutor.execute(() -> {
            if (getActivity() == null || !isAdded()) {
                return;
            }
            showProgressDialog(true);
            try {
                // Failures are swallowed here and leave config as it was, null on the first load.
                // In that case repaintFields leaves the history button untouched.
                config = service.getConfigMovility(movilityModuleContext.getIdModuleSelected());
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | MobilityServiceClientRetrofit.TimeOutException | MobilityServiceClientRetrofit.ServerDataException e) {
            }
            showProgressDialog(false);
            // A form already selected in the module context wins, and then getMovilityField is
            // never called.
            if (movilityModuleContext.getMovilitySelected() != null) {
                movility = movilityModuleContext.getMovilitySelected();
                repaintFields();
            } else {
                // Called from the executor thread, this queues a second task on the same single
                // thread, so it runs after this one finishes. Once onDestroy has shut the executor
                // down, nothing more is fetched.
                if (!backgroundExecutor.isShutdown()) getMovilityField();
            }
        });
    }

    public void showHistory() {

        // The "idPoll" extra is attached only once a form has loaded, so a tap before that opens
        // the history without a form id.
        Intent intent = new Intent(getActivity(), ClubMovilityHistoryActivity.class);
        if (movility != null) {
            intent.putExtra("idPoll", movility.id);
        }
        startActivity(intent);
    }

    public void getMovilityField() {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null || member == null) {
                return;
            }

            showProgressDialog(true);

            List<ClubMovility> mCurrentMovilityList = null;

            try {
                // Only the first form in the list is used. An empty or null list, or any failure,
                // leaves movility unchanged, so the following repaintFields then updates only the
                // history button.
                mCurrentMovilityList = service.getMovility(movilityModuleContext.getIdModuleSelected());
                if (mCurrentMovilityList != null && mCurrentMovilityList.size() > 0) {
                    movility = mCurrentMovilityList.get(0);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | MobilityServiceClientRetrofit.TimeOutException e) {
                // Network and timeout failures show the generic connection message; a server data
                // error shows the server's own message.
                if (getActivity() != null) showDialogResponse(getString(R.string.conection_error));
            } catch (MobilityServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // Runs even after a failure, so the history button still reflects whatever config was
            // loaded.
            repaintFields();
        });
    }

    public void repaintFields() {
        // Background tasks call this, so the UI work is posted to the main thread. isAdded is
        // checked again there because the fragment may be detached between posting and running.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (!isAdded()) {
                return;
            }
            if (config != null) {
                // Visibility follows config.allowShowHistory through Utils.checkShowServiceField,
                // and the server label replaces the default button text.
                showHistory.setVisibility(Utils.checkShowServiceField(config.allowShowHistory) ? View.VISIBLE : View.GONE);
                showHistory.setText(Utils.getStringText(getString(R.string.show_history),
                        config.labelShowHistory));
            }
            if (movility != null) {
                if (!TextUtils.isEmpty(movility.name)) {
                    title.setText(movility.name);
                }
                paintFields();
            }
        });
    }


    public void paintFields() {
        // Callers already on the UI thread, such as the option listeners and repaintFields, get
        // this run at once, because runOnUiThread executes immediately on the main thread.
        // Background callers get it queued.
        getActivity().runOnUiThread(() -> {
            if (parentFieldsLayout != null) {
                // Every paint rebuilds all widgets from the field models, which is why each
                // createView branch restores the stored answer into its new widget.
                parentFieldsLayout.removeAllViews();
            }

            mResultViews = new ArrayList<View>();
            List<ClubConditionalField> listPaint = new ArrayList<>();
            // Visibility reads the parents' stored answers rather than their widgets, so it does
            // not matter whether a parent comes before or after its child in movility.fields.
            for (ClubConditionalField field : movility.fields) {
                if (paintChild(field)) {
                    View fieldLayout = createView(field);
                    // Unsupported types get null from createView and are left out of listPaint, so
                    // they never become part of fieldsAdded and are never sent.
                    if (fieldLayout != null) {
                        parentFieldsLayout.addView(fieldLayout);
                        listPaint.add(field);
                    }
                }
            }
            // listPaint becomes the new fieldsAdded, and fields that just disappeared lose their
            // answers.
            removeAnswerPrevFields(listPaint);
        });
    }

    /**
     * A conditioned field is shown when any of its parents is shown and has the expected answer selected.
     */
    private boolean paintChild(ClubConditionalField fieldChild) {
        // Fields without parents are always shown.
        if (fieldChild.parents == null || fieldChild.parents.size() == 0) {
            return true;
        }
        for (ClubConditionalParent parent : fieldChild.parents) {
            // Parent ids that match no field are skipped, so a child whose only parent is missing
            // falls through to the final return false and stays hidden.
            ClubConditionalField fieldAsigned = childField(parent.id);
            if (fieldAsigned == null) {
                continue;
            }
            // A hidden parent hides the child at once, even if a later parent would match. The
            // recursion walks up the chain: C under B under A shows only if A and B are both shown
            // and their answers match.
            boolean showChild = paintChild(fieldAsigned);
            if (!showChild) {
                return false;
            }

            List<ClubConditionalValue> values = fieldAsigned.valueSelected;
            String [] listOptionAnswer = null;
            // A comma-separated idOptionAnswer is a multiple-choice condition that needs every
            // listed id; a single id needs only one matching answer.
            if (parent.idOptionAnswer.contains(",")) {
                listOptionAnswer = parent.idOptionAnswer.split(",");
            }
            // A parent with no answer yet does not show the child, but the next parent is still
            // tried.
            if (values == null || values.size() == 0) {
                continue;
            }
            if (listOptionAnswer == null) {
                for (ClubConditionalValue val : values) {
                    if (val.idAnswer.equals(parent.idOptionAnswer)) {
                        return true;
                    }
                }
            } else {
                // Multiple select verify: every option must be selected
                boolean allSelected = true;
                // Example: idOptionAnswer "3,5" with answers 3, 5 and 7 shows the child. With only
                // answer 3 the search fails at 5, allSelected becomes false and the next parent is
                // tried.
                for (int i = 0; i < listOptionAnswer.length; i++) {
                    boolean found = false;
                    for (ClubConditionalValue val : values) {
                        if (listOptionAnswer[i].equals(val.idAnswer)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        allSelected = false;
                        break;
                    }
                }
                if (allSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear search over all form fields, shown or hidden, returning the first field with the id,
     * or null.
     */
    private ClubConditionalField childField (String id) {
        for (ClubConditionalField field : movility.fields) {
            if (field.id.equals(id)) {
                return field;
            }
        }
        return null;
    }

    /***
     * remove selected value when field is conditioned and value condition is removed for repainted fields
     * @param paintedFields
     */
    private void removeAnswerPrevFields(List<ClubConditionalField> paintedFields) {
        // Compares the previous paint with this one. A field shown before but not now, because its
        // condition was lost, has its answers cleared, so when it reappears it starts empty and a
        // stale answer is not kept. On the first paint fieldsAdded is null and nothing is cleared.
        if (fieldsAdded != null && paintedFields != null) {
            for (ClubConditionalField field : fieldsAdded) {
                boolean exist = false;
                for (ClubConditionalField fieldP : paintedFields) {
                    if (field.id.equals(fieldP.id)) {
                        exist = true;
                    }
                }
                if (!exist) {
                    field.valueSelected = null;
                    field.valueSelectedString = "";
                    field.objValueSelected = null;
                }
            }
        }
        fieldsAdded = new ArrayList<>();
        fieldsAdded.addAll(paintedFields);
    }

    public void sendButton() {
        // checkFields(true) reads every shown widget into its model and stops at the first
        // required field left empty, showing a toast. Nothing happens when no fields have been
        // painted yet.
        if (!checkFields(true)) {
            return;
        }

        // Only the positive button sends; cancel leaves the form and its answers as they are.
        showMessageTwoButton(sendFirstMessage, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setAnswerMovility();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    /**
     * Called from the option listeners. Widget values are copied into the models first, because
     * paintFields throws the widgets away and paintChild decides visibility from the model
     * answers. With isSend false no toast is shown and nothing is rejected.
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
     * With isSend false, checkAndGetField always returns true, so every field is read. With isSend
     * true the loop stops at the first failure, and later fields are not read in that pass.
     */
    private boolean checkFields(boolean isSend) {
        if (fieldsAdded == null) {
            return false;
        }
        for (int i = 0; i < fieldsAdded.size(); i++) {
            ClubConditionalField field = fieldsAdded.get(i);
            if (!checkAndGetField(field, isSend)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies one field's widget state into valueSelectedString and, for choice types,
     * valueSelected. Date, time, image, file and signature fields are not read here, because their
     * callbacks store the value directly; only the required check applies to them.
     */
    private boolean checkAndGetField(ClubConditionalField field, boolean isSend) {
        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
            if (editText != null) {
                editText.setError(null);
                field.valueSelectedString = editText.getText().toString();
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
            RatingBar rating = (RatingBar) getFieldViewById(field.id);
            if (rating != null) {
                // The rating is stored as text: 3.5 stars become "3.5" and no stars "0.0". Since
                // "0.0" is not empty, the generic required check below would accept it, hence this
                // explicit check for zero.
                field.valueSelectedString = rating.getRating()+"";
                if (isSend && field.isRequired() && rating.getRating() == 0) {
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                    return false;
                }
            } else {
                field.valueSelectedString = "";
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {
            CheckBox fieldSwitch = (CheckBox) getFieldViewById(field.id);
            fieldSwitch.setError(null);
            // A required box left unchecked stores an empty string so that the required check
            // below rejects it. An optional box stores "S" or "N" either way.
            if (field.isRequired()) {
                if (!fieldSwitch.isChecked()) {
                    field.valueSelectedString = "";
                } else {
                    field.valueSelectedString = "S";
                }
            } else {
                field.valueSelectedString = fieldSwitch.isChecked() ? "S" : "N";
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RadioGroup radioGroup = (RadioGroup) getFieldViewById(field.id);
            if (radioGroup != null) {
                // Radio ids were set to the option index in createView, so the checked id picks
                // the value at the same index. With nothing checked the id is -1, valueSelected
                // ends empty and valueSelectedString keeps its old text.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                field.valueSelected = new ArrayList<>();
                for (int i = 0; i < field.values.size(); i++) {
                    if (i == checkedId) {
                        ClubConditionalValue value = field.values.get(i);
                        field.valueSelected.add(value);
                        field.valueSelectedString = value.name;
                        break;
                    }
                }
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout checkBoxGroup = (LinearLayout) getFieldViewById(field.id);
            if (checkBoxGroup != null) {
                field.valueSelected = new ArrayList<>();
                String strNameCheck = "";
                // Boxes were added in the same order as field.values, so child i maps to option i.
                // The names of the checked boxes are joined with commas, for example "Red,Blue".
                for (int i = 0; i < checkBoxGroup.getChildCount(); i++) {
                    CheckBox box = (CheckBox) checkBoxGroup.getChildAt(i);
                    if (box.isChecked()) {
                        ClubConditionalValue value = field.values.get(i);
                        field.valueSelected.add(value);
                        if (!TextUtils.isEmpty(strNameCheck)) {
                            strNameCheck += ",";
                        }
                        strNameCheck += box.getText().toString();
                    }
                }
                field.valueSelectedString = strNameCheck;
            }
        }

        // Titles hold no answer and skip the required check.
        if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
            return true;
        }

        if (isSend && field.isRequired() && TextUtils.isEmpty(field.valueSelectedString)) {
            showToastMesagge(getString(R.string.empty_field) + " " + field.name);
            return false;
        }

        return true;
    }

    /**
     * Each branch inflates a cell, tags its input widget with field.id, registers that widget in
     * mResultViews and restores the stored answer, since the view is rebuilt from the model on
     * every paint. Types it does not know return null.
     */
    private View createView(ClubConditionalField field) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        if (inflater == null) {
            return null;
        }

        View resultView;
        if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_bg_cell, null);
            setColor(formFieldLayout);
            TextView textView = (TextView) formFieldLayout.findViewById(R.id.title);
            textView.setText(field.name);
            resultView = formFieldLayout;
            mResultViews.add(textView);
        } else
        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(formFieldLayout);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) formFieldLayout.findViewById(R.id.editText);
            editText.setTag(field.id);
            final TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) formFieldLayout.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                editText.setText(field.valueSelectedString);
            }
            resultView = formFieldLayout;
            mResultViews.add(editText);
        } else
        if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
            setColor(formFieldLayout);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) formFieldLayout.findViewById(R.id.editText);
            editText.setTag(field.id);
            final TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) formFieldLayout.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                editText.setText(field.valueSelectedString);
            }
            resultView = formFieldLayout;
            mResultViews.add(editText);
        } else
        if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
            // Number fields reuse the text cell; only the input type changes to signed decimal.
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(formFieldLayout);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) formFieldLayout.findViewById(R.id.editText);
            editText.setTag(field.id);
            editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            final TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) formFieldLayout.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                editText.setText(field.valueSelectedString);
            }
            resultView = formFieldLayout;
            mResultViews.add(editText);
        } else
        if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(formFieldLayout);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) formFieldLayout.findViewById(R.id.editText);
            editText.setTag(field.id);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            final TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) formFieldLayout.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                editText.setText(field.valueSelectedString);
            }
            resultView = formFieldLayout;
            mResultViews.add(editText);
        } else
        if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(formFieldLayout);
            final TextView fieldName = (TextView) formFieldLayout.findViewById(R.id.name);
            fieldName.setText(field.name);
            final Button button = (Button) formFieldLayout.findViewById(R.id.sendButton);
            final TextView textView = (TextView) formFieldLayout.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
            }

            button.setTag(field.id);

            // The picked date is written into the model and the label at once, without a repaint.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePickerDialog(new DateDialogFragmentListener() {
                        @Override
                        public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                            field.valueSelectedString = getStringDateFormat(year, monthOfYear, dayOfMonth);
                            textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                        }
                    });
                }
            });

            resultView = formFieldLayout;
            mResultViews.add(button);
        } else
        if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(formFieldLayout);
            final TextView fieldName = (TextView) formFieldLayout.findViewById(R.id.name);
            fieldName.setText(field.name);
            final Button button = (Button) formFieldLayout.findViewById(R.id.sendButton);
            final TextView textView = (TextView) formFieldLayout.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
            }

            button.setTag(field.id);

            // The picked time is written into the model and the label at once, without a repaint.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHourPickerDialog(new TimeDialogFragmentListener() {
                        @Override
                        public void onHourSelected(int hours, int minutes) {
                            field.valueSelectedString = getStringHourFormat(hours, minutes);
                            textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                        }
                    });
                }
            });
            resultView = formFieldLayout;
            mResultViews.add(button);
        } else
        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
            setColor(formFieldLayout);

            final RadioGroup radioGroup = (RadioGroup) formFieldLayout.findViewById(R.id.myRadioGroup);

            if (field.values != null) {
                for (int i = 0; i < field.values.size(); i++) {

                    ClubConditionalValue value = field.values.get(i);
                    RadioButton rb = new RadioButton(getActivity());
                    rb.setText(value.name);
                    // The index serves as the button id, which checkAndGetField relies on to map
                    // the checked id back to an option.
                    rb.setId(i);
                    radioGroup.addView(rb);

                    // The saved choice is restored before the change listener is attached, so
                    // restoring it does not start another repaint.
                    if (field.valueSelected != null) {
                        for (ClubConditionalValue val : field.valueSelected) {
                            if (val.idAnswer.equals(field.values.get(i).idAnswer)) {
                                rb.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }
            // Redraw fields when changed selected option
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    getDataFieldsAndRepaint();
                }
            });
            final TextView textView = (TextView) formFieldLayout.findViewById(R.id.name);
            textView.setText(field.name);
            radioGroup.setTag(field.id);

            resultView = formFieldLayout;
            mResultViews.add(radioGroup);
        } else
        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);

            setColor(formFieldLayout);

            final LinearLayout checkBoxGroup = (LinearLayout) formFieldLayout.findViewById(R.id.myCheckGroup);

            if (field.values != null) {
                for (int i = 0; i < field.values.size(); i++) {
                    ClubConditionalValue value = field.values.get(i);
                    CheckBox box = new CheckBox(getActivity());
                    // A click listener, unlike a checked-change listener, fires only on user taps,
                    // so the setChecked restore below does not start a repaint.
                    box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getDataFieldsAndRepaint();
                        }
                    });

                    if (field.valueSelected != null) {
                        for (ClubConditionalValue val : field.valueSelected) {
                            if (val.idAnswer.equals(field.values.get(i).idAnswer)) {
                                box.setChecked(true);
                                break;
                            }
                        }
                    }

                    box.setText(value.name);
                    box.setId(i);

                    checkBoxGroup.addView(box);
                }
            }

            final TextView textView = (TextView) formFieldLayout.findViewById(R.id.name);
            textView.setText(field.name);
            checkBoxGroup.setTag(field.id);
            resultView = formFieldLayout;
            mResultViews.add(checkBoxGroup);
        } else
                if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_rating_cell, null);
            setColor(formFieldLayout);

            final TextView fieldTextView = (TextView) formFieldLayout.findViewById(R.id.textView);
            fieldTextView.setText(field.name);

            final RatingBar ratingBar = (RatingBar) formFieldLayout.findViewById(R.id.ratingBar);
            // An unparsable stored value is ignored, and the bar keeps its layout default.
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                try {
                    ratingBar.setRating(Float.parseFloat(field.valueSelectedString));
                } catch (Exception ex) {
                }
            }
            ratingBar.setTag(field.id);

            resultView = formFieldLayout;
            mResultViews.add(ratingBar);
        } else
        if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_image_cell, null);
            setColor(formFieldLayout);

            final TextView fieldName = (TextView) formFieldLayout.findViewById(R.id.name);
            fieldName.setText(field.name);
            final Button sendButton = (Button) formFieldLayout.findViewById(R.id.sendButton);
            final ImageView imageView = (ImageView) formFieldLayout.findViewById(R.id.imageview);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                Picasso.with(getContext()).load(field.valueSelectedString).into(imageView);
            }

            final ViewGroup deleteButton = (ViewGroup) formFieldLayout.findViewById(R.id.delete);

            imageView.setTag(field.id);

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open image picker widget
                    try {
                        if (!TextUtils.isEmpty(field.id)) {
                            // The field id must be numeric. A non-numeric id throws, the exception
                            // is swallowed and no picker opens. setCurrentPhotoTakePath fills the
                            // IMAGE field whose id equals paramPhotoRequested.
                            paramFileRequested = 0;
                            takePictureNew(Integer.parseInt(field.id));
                        }
                    } catch (Exception ex) {

                    }
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Zeroing both request ids makes the picker callbacks ignore results until a
                    // new request. The model is cleared, so nothing is uploaded for this field.
                    paramPhotoRequested = 0;
                    paramFileRequested = 0;
                    imageView.setImageResource(R.drawable.thumbail_empty);
                    field.objValueSelected = null;
                    field.valueSelectedString = "";
                }
            });

            resultView = formFieldLayout;
            mResultViews.add(imageView);
        } else
        if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_imagefile_cell, null);
            setColor(formFieldLayout);

            final TextView fieldName = (TextView) formFieldLayout.findViewById(R.id.name);
            fieldName.setText(field.name);
            final Button sendButton = (Button) formFieldLayout.findViewById(R.id.sendButton);
            final TextView fileName = (TextView) formFieldLayout.findViewById(R.id.fileName);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                fileName.setText(field.valueSelectedString);
            }

            fileName.setTag(field.id);

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open file or image picker
                    try {
                        if (!TextUtils.isEmpty(field.id)) {
                            // Both request ids are reset before the chooser opens. The result
                            // reaches setCurrentFile or setCurrentPhotoTakePath, which fill this
                            // field when its id matches a request id.
                            paramPhotoRequested = 0;
                            paramFileRequested = 0;
                            setDialogSelectFileOrImage(Integer.parseInt(field.id));
                        }
                    } catch (Exception ex) {

                    }
                }
            });

            resultView = formFieldLayout;
            mResultViews.add(fileName);
        } else
        if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(formFieldLayout);

            final TextView fieldName = (TextView) formFieldLayout.findViewById(R.id.name);
            fieldName.setText(field.name);
            final Button sendButton = (Button) formFieldLayout.findViewById(R.id.sendButton);
            sendButton.setTag(field.id);

            final TextView textView = (TextView) formFieldLayout.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
            }

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keep current answers and open the signature pad
                    checkFields(false);
                    // checkFields(false) copies the answers typed so far into the models, because
                    // the repaint after the signature result rebuilds every widget from them.
                    showIntentSigned(field);

                }
            });

            resultView = formFieldLayout;
            mResultViews.add(sendButton);
        } else
        if (field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {
            RelativeLayout formFieldLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_terms_cell, null);
            setColor(formFieldLayout);

            final CheckBox checkBox = (CheckBox) formFieldLayout.findViewById(R.id.checkbox);
            checkBox.setTag(field.id);
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                try {
                    // Whether the stored answer counts as checked is decided by
                    // Utils.checkShowServiceField; a throw there leaves the box unchecked.
                    boolean checked = Utils.checkShowServiceField(field.valueSelectedString);
                    checkBox.setChecked(checked);
                } catch (Exception ex) {
                }
            }

            final TextView textView = (TextView) formFieldLayout.findViewById(R.id.textView);
            // The name is wrapped in u tags so it renders underlined through Utils.getSpannedText.
            // Tapping it shows the field's valueText in an HTML dialog.
            String textTerm = "<u>"+ field.name +"</u>";

            textView.setText(Utils.getSpannedText(textTerm));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHtmlTextDialog(field.valueText, getString(R.string.dialog_ok), "", null);
                }
            });

            resultView = formFieldLayout;
            mResultViews.add(checkBox);
        } else {
            return null;
        }

        return resultView;
    }

    /**
     * Returns the first registered widget whose tag equals id, or null. Button and CheckBox both
     * extend TextView, so a tagged date button or terms box is matched by the TextView test before
     * the CheckBox test is reached. Callers cast the result to the type they created for that
     * field.
     */
    public Object getFieldViewById(String id) {
        if (mResultViews != null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                View view = mResultViews.get(i);

                if ((view instanceof EditViewSFUIDisplayThin && ((EditViewSFUIDisplayThin) view).getTag().equals(id)) ||
                    view instanceof RadioGroup && ((RadioGroup) view).getTag().equals(id) ||
                    view instanceof LinearLayout && ((LinearLayout ) view).getTag().equals(id)) {
                    return view;
                }

                if (view instanceof ImageView) {
                    ImageView imageViewTemp = (ImageView) view;
                    if (imageViewTemp.getTag() != null && imageViewTemp.getTag().equals(id)) {
                        return view;
                    }
                }

                if (view instanceof RatingBar) {
                    RatingBar ratingBar = (RatingBar) view;
                    if (ratingBar.getTag() != null && ratingBar.getTag().equals(id)) {
                        return view;
                    }
                }

                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    if (textView.getTag() != null && textView.getTag().equals(id)) {
                        return view;
                    }
                }

                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    if (checkBox.getTag() != null && checkBox.getTag().equals(id)) {
                        return view;
                    }
                }
            }
        }
        return null;
    }
    private ClubConditionalField fieldSignedCurrent;
    /**
     * Request code identifying the signature pad result in onActivityResult.
     */
    private static final int SHOW_SIGNATURE = 7778;

    /**
     * Remembers which field asked for the signature, since onActivityResult only receives the
     * request code.
     */
    private void showIntentSigned(ClubConditionalField fieldSigned) {
        this.fieldSignedCurrent = fieldSigned;
        Intent intent = new Intent(getActivity(), ClubSignaturePadActivity.class);
        startActivityForResult(intent, SHOW_SIGNATURE);
    }

    /**
     * ===========================================================================================
     * Fragment lifecycle
     * ===========================================================================================
     */

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ClubMovilityFragment.
     */
    public static ClubMovilityFragment newInstance() {
        ClubMovilityFragment fragment = new ClubMovilityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ClubMovilityFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void setCurrentFile(ChosenFile chosenFile) {
        // Results are ignored when no file request is pending, including after a delete reset the
        // id.
        if (chosenFile == null || paramFileRequested == 0) {
            return;
        }
        choosenFile = chosenFile;

        for (ClubConditionalField field : fieldsAdded) {
            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                // Field ids are compared as text with the numeric request id, so request 12
                // matches field "12".
                if (field.id.equals(""+ paramFileRequested)) {
                    // Only for file
                    field.valueSelectedString = chosenFile.getDisplayName();
                    // The file object is what setAnswerMovility uploads; the display name is only
                    // used for the label and the required check.
                    field.objValueSelected = choosenFile;
                    TextView imageView =
                            (TextView) getFieldViewById(field.id);
                    if (imageView != null) {
                        imageView.setText(getString(R.string.file) + chosenFile.getDisplayName());
                    }
                }
            }
        }
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage) {
        if (chosenImage == null || (paramPhotoRequested == 0 && paramFileRequested == 0)) {
            return;
        }

        choosenImage = chosenImage;

        for (ClubConditionalField field : fieldsAdded) {
            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                if (field.id.equals(""+ paramPhotoRequested)) {
                    field.valueSelectedString = "file:///" + chosenImage.getThumbnailPath();
                    field.objValueSelected = choosenImage;
                    ImageView imageView =
                            (ImageView) getFieldViewById(field.id);
                    if (imageView != null) {
                        Picasso.with(getContext()).load(field.valueSelectedString).into(imageView);
                    }
                }
            } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                // A file field accepts an image result under either request id, since its chooser
                // can also return a picture.
                if (field.id.equals(""+ paramPhotoRequested) || field.id.equals(""+ paramFileRequested)) {
                    field.valueSelectedString = "file:///" + chosenImage.getThumbnailPath();
                    field.objValueSelected = chosenImage;
                    TextView imageView =
                            (TextView) getFieldViewById(field.id);
                    if (imageView != null) {
                        imageView.setText(getString(R.string.file) + chosenImage.getThumbnailPath());
                    }
                }
            }
        }
    }

    /**
     * Runs on the worker thread. It posts the module, form and user ids plus "Respuestas", which
     * getValuesForm builds from fieldsAdded.
     */
    public void setAnswerMovility() {
        backgroundExecutor.execute(() -> {
            if (member == null) {
                return;
            }

            Map<String, String> paramsMap = null;
            ClubServerResponse serverResponse = null;

            showProgressDialog(true);

            try {
                paramsMap = new HashMap<>();
                paramsMap.put("action", serverActionSetDiagnosic);
                paramsMap.put("IDModulo", movilityModuleContext.getIdModuleSelected());
                paramsMap.put("IDMovilidad", movility.id);
                paramsMap.put(mContext.getKeyParamWSUserId(), member.idMember);
                paramsMap.put("Respuestas", getValuesForm());

                // Send data with multipart when there are files or a signature
                boolean sendFiles = false;
                // Multipart is used when any shown field holds a picked file or image and has a
                // paramSendPost, or a signature field has a value; otherwise a plain post is sent.
                if (fieldsAdded != null) {
                    for (ClubConditionalField field : fieldsAdded) {
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost)) {
                            if (field.objValueSelected instanceof ChosenFile || field.objValueSelected instanceof ChosenImage) {
                                sendFiles = true;
                                break;
                            }
                        }
                        if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())
                                && !TextUtils.isEmpty(field.valueSelectedString)) {
                            sendFiles = true;
                            break;
                        }
                    }
                }

                if (sendFiles) {
                    List<MultipartBody.Part> multipartParts = new ArrayList<>();
                    for (ClubConditionalField field : fieldsAdded) {
                        // Each file or image becomes a part named by its paramSendPost; a field
                        // without one is not uploaded.
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost)) {
                            if (field.objValueSelected instanceof ChosenImage) {
                                multipartParts.add(RetrofitUtils.createMultipartParam((ChosenImage) field.objValueSelected, field.paramSendPost));
                            } else if (field.objValueSelected instanceof ChosenFile) {
                                multipartParts.add(RetrofitUtils.createMultipartParam((ChosenFile) field.objValueSelected, field.paramSendPost));
                            }
                        }

                        if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())
                                && !TextUtils.isEmpty(field.valueSelectedString)) {

                            // The part name comes from Utils.getStringText with "Firma" and the
                            // field's paramSendPost, and the value is the encoded string returned
                            // by the signature pad.
                            String paramSignedSend = Utils.getStringText("Firma", field.paramSendPost);

                            multipartParts.add(RetrofitUtils.createMultipartParam(field.valueSelectedString, paramSignedSend));
                        }
                    }
                    serverResponse = service.sendPostActionFiles(paramsMap, multipartParts);
                } else {
                    serverResponse = service.sendPostAction(paramsMap);
                }

                // Only a response with status true refreshes local notifications and leaves the
                // screen. A false status just hides the progress view and keeps the form.
                if (serverResponse != null && serverResponse.status) {
                    LocalNotificationManager.getInstance().getLocalNotifications(getActivity(), false);
                    goBackNavigation(serverResponse.message);
                }
            } catch (IOException | MobilityServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MobilityServiceClientRetrofit.ServerDataException e) {
                // A server data error also leaves the screen, showing its message when the form
                // was not preselected.
                goBackNavigation(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    private void goBackNavigation(String message) {
        // A form opened with a preselected movility closes its activity; otherwise a message
        // dialog leads to the home screen.
        if (movilityModuleContext.getMovilitySelected() != null) {
            OnBackParentFragmentPressed();
        } else {
            showMessageAndGoHome(message);
        }
    }

    private void showMessageAndGoHome(String message) {
        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                callHome(true);
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    public String getValuesForm() {
        // The items are joined with commas: two fields give "[a,b]", where a and b are each
        // field's getMovilityPost text. No painted fields gives "[]".
        if (fieldsAdded == null) {
            return "[]";
        }

        String valuesForm = "[";
        for (ClubConditionalField field : fieldsAdded) {
            if (!valuesForm.equals("[")) {
                valuesForm += ",";
            }
            valuesForm += field.getMovilityPost();
        }
        valuesForm += "]";
        return valuesForm;
    }

    public void callHome(boolean showHome) {
        if (mListener != null) {
            mListener.onCallHome(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; otherwise attaching fails with a
            // RuntimeException.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void OnBackParentFragmentPressed() {
        if (movilityModuleContext != null) {
            // Clears the selected form from the shared module context before closing, so it no
            // longer points at this form.
            movilityModuleContext.cleanMovilitySelected();
            onBackActionFromActivity();
        }
    }

    private void onBackActionFromActivity() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but rejects new ones; getConfig checks isShutdown
        // before queuing its follow-up task.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results with the signature request code are handled here.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SHOW_SIGNATURE:
                    String encoded = data.getStringExtra("PARAM_PATH_IMAGE");
                    if (fieldSignedCurrent != null && !TextUtils.isEmpty(encoded)) {
                        // The encoded signature becomes the field's answer. The repaint then shows
                        // it through the value_selected label, and setAnswerMovility sends it as a
                        // multipart part.
                        fieldSignedCurrent.valueSelectedString = encoded;
                        repaintFields();
                    }
                    break;
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onCallHome(boolean showHome);
    }
}
