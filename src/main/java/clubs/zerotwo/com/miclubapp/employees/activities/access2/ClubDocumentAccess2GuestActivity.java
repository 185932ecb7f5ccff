/*
 * Shows the guests found for one searched document in the second access-control flow, and lets the
 * operator record entries and exits per guest, per place and per object, or for all guests at
 * once. init reads the configuration, document, filter, invitation and event from the
 * Access2ModuleContext singleton. getGuests2 then fetches the main guest on a single background
 * thread, and setupInfoData builds the conditional general form and the guest list on the UI
 * thread. General-form answers are stored in the configuration's field objects and are re-read and
 * repainted whenever a choice changes. Guest entry and exit actions validate the general form and
 * the guest forms before posting on the executor.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access2;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubStoryActivity;
import clubs.zerotwo.com.miclubapp.employees.adapters.holders.ClubGuestAccess2Holder;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.DataFormField;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2FilterType;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Place;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi.AccessSearchPartnerResponse;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessAuthorizer;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessVehicleType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalField;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalParent;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalValue;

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

/**
 * Screen built on ClubesActivity. It uses the inherited parentClubLayout, mProgressView, mContext,
 * colorClub and paramPhotoRequested, along with the base class's progress, dialog, toast and
 * picture helpers.
 */
public class ClubDocumentAccess2GuestActivity extends ClubesActivity{

    /**
     * Request code for the object registration screen. onActivityResult matches on it to show the
     * returned message and refresh the rows.
     */
    public static final int REGISTER_OBJECT = 7779;

    /**
     * Invitation type and id are set only when the stored search response carries both. Otherwise
     * both stay null and are passed as null to verifyDocumentAccess2.
     */
    String typeInvitation;
    String idInvitation;
    String numberSearch;
    /**
     * Stays null when no event is selected in the context. In that case setGuestRegister posts no
     * IDEvento.
     */
    String idEventSelected;
    ClubAccess2FilterType filterType;

    ClubMember mMember;
    ClubAccess2Configuration mConfig;
    /**
     * Main guest returned by the document lookup. Its guestsList holds the other guests shown with
     * it. Both stay null until the lookup succeeds.
     */
    ClubAccess2Guest guestheader;
    /**
     * The main guest followed by its guestsList entries, in that order. This list is the adapter's
     * data and is what the enter-all and exit-all buttons submit.
     */
    List<ClubAccess2Guest> guests;
    RecyclerFilterAdapter<ClubAccess2Guest, ClubGuestAccess2Holder> mAdapter;

    View mServiceProgressView;
    RelativeLayout parentLayout;
    View header;
    LinearLayout parentGeneralFieldsLayout;
    /**
     * Input views of the general fields painted at the moment, each tagged with its field id.
     * Rebuilt on every setupGeneralForm and searched by getFieldViewById.
     */
    List<View> mResultViews;
    /**
     * General fields painted at the moment, in display order. It is null until the first
     * setupGeneralForm, and while null checkGeneralFields returns false, which blocks every guest
     * register.
     */
    public List<ClubConditionalField> fieldsAdded;

    RecyclerView guestList;

    LinearLayout linearLayoutButtonsAlls;
    Button enterAllBtn;
    Button exitAllBtn;

    /**
     * Guest whose image field asked for a picture. Set in onTakePictureNew and cleared once
     * setCurrentPhotoTakePath stores the result.
     */
    ClubAccess2Guest accessMemberForPhoto;

    AccessServiceClientRetrofit service;

    /**
     * A single thread runs the lookup, story and register requests one at a time, in the order
     * they were submitted. It is shut down in onDestroy.
     */
    ExecutorService backgroundExecutor;

    /**
     * Values posted as the "action" parameter. In order: one guest's entry, one guest's exit, an
     * object's exit, entry for all guests, and exit for all guests.
     */
    String serverSetEntry2Guest = "setentradainvitado2";
    String serverSetExit2Guest = "setsalidainvitado2";
    String serverSetExitObjectGuest = "setsalidaobjeto";
    String serverSetEntryAllGuest = "setingresartodosv2";
    String serverSetExitAllGuest = "setsalirtodosv2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_access2_document);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        header = findViewById(R.id.header);
        parentGeneralFieldsLayout = findViewById(R.id.parentGeneralFieldsLayout);
        guestList = findViewById(R.id.guestList);
        linearLayoutButtonsAlls = findViewById(R.id.linearLayoutButtonsAlls);
        enterAllBtn = findViewById(R.id.enterAllBtn);
        exitAllBtn = findViewById(R.id.exitAllBtn);
        // The close control only finishes the screen, through exit.
        findViewById(R.id.exit).setOnClickListener(v -> exit());

        // The service is used only inside tasks run on backgroundExecutor, so its blocking calls
        // stay off the UI thread.
        service = new AccessServiceClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();

        //eventos
        enterAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until setupGuests has filled guests, which happens only after a
                // successful lookup.
                if(guests != null && !guests.isEmpty()) {
                    // checkGeneralFields(true) copies every painted widget's value into its field
                    // and stops at the first empty required one. Because of the short-circuit, the
                    // guest forms are checked only when the general form passes. Each check shows
                    // at most one dialog.
                    if(checkGeneralFields(true) && checkFormFieldsAll()) {
                        Object[] paramsSure = new Object[1];
                        // The confirmation text uses the same label source as the button text set
                        // in init.
                        paramsSure[0] = Utils.getStringText(getString(R.string.enter_all), mConfig.labelEnterAllBtn);
                        String messageSure = String.format(getString(R.string.are_you_sure_to), paramsSure);
                        showMessageTwoButton(messageSure,
                                R.string.dialog_ok,
                                R.string.dialog_cancel,
                                new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        // Serialized only after confirmation, from answers that
                                        // checkGeneralFields has just read from the widgets.
                                        String generalValues = getGeneralValuesForm();
                                        setAllGuestRegister(guests, generalValues, true);
                                    }

                                    @Override
                                    public void doButtonNegative() {

                                    }
                                });
                    }
                }
            }
        });

        // Same validation and confirmation as enter-all, but the register is sent with entry set
        // to false.
        exitAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(guests != null && !guests.isEmpty()) {
                    if(checkGeneralFields(true) && checkFormFieldsAll()) {
                        Object[] paramsSure = new Object[1];
                        paramsSure[0] = Utils.getStringText(getString(R.string.exit_all), mConfig.labelExitAllBtn);
                        String messageSure = String.format(getString(R.string.are_you_sure_to), paramsSure);
                        showMessageTwoButton(messageSure,
                                R.string.dialog_ok,
                                R.string.dialog_cancel,
                                new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        String generalValues = getGeneralValuesForm();
                                        setAllGuestRegister(guests, generalValues, false);
                                    }

                                    @Override
                                    public void doButtonNegative() {

                                    }
                                });
                    }
                }
            }
        });
        // Runs after the listeners are attached. The listeners stay inert until the lookup fills
        // guests.
        init();
    }

    /**
     * Takes every input from the Access2ModuleContext singleton rather than the intent, so the
     * calling screen must fill the context before starting this activity.
     */
    public void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);

        mConfig = Access2ModuleContext.getInstance().getConfig();
        numberSearch = Access2ModuleContext.getInstance().getDocument();
        filterType = Access2ModuleContext.getInstance().getFilterType();

        AccessSearchPartnerResponse response = Access2ModuleContext.getInstance().getSearchPartnerResponse();
        // Both id and type must be non-empty. A response with only one of them leaves both fields
        // null.
        if(response != null && !TextUtils.isEmpty(response.getId()) && !TextUtils.isEmpty(response.getTypeInvitation())){
            idInvitation = response.getId();
            typeInvitation = response.getTypeInvitation();
        }

        if(Access2ModuleContext.getInstance().getEventSelected() != null){
            idEventSelected = Access2ModuleContext.getInstance().getEventSelected().id;
        }
        // Without a configuration there are no buttons or forms to build, so the screen closes and
        // the method returns at once.
        if(mConfig == null) {
            finish();
            return;
        }
        // finish() does not end this method. With no return here, the rest of init and the lookup
        // still run. getStory2 and the register methods check mMember themselves.
        if(mMember == null)
            finish();

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        guestList.addItemDecoration(dividerItemDecoration);

        // Each bulk button is visible only when its configuration flag passes
        // Utils.checkShowServiceField. The row that holds them is hidden when neither flag passes.
        boolean checkEnterAll = Utils.checkShowServiceField(mConfig.allowEnterAll);
        boolean checkExitAll = Utils.checkShowServiceField(mConfig.allowExitAll);
        boolean show = checkEnterAll || checkExitAll;
        linearLayoutButtonsAlls.setVisibility(show ? View.VISIBLE : View.GONE);
        enterAllBtn.setVisibility(checkEnterAll ? View.VISIBLE : View.GONE);
        exitAllBtn.setVisibility(checkExitAll ? View.VISIBLE : View.GONE);
        String labelEnterAllBtn = Utils.getStringText(getString(R.string.enter_all), mConfig.labelEnterAllBtn);
        String labelExitAllBtn = Utils.getStringText(getString(R.string.exit_all), mConfig.labelExitAllBtn);
        enterAllBtn.setText(labelEnterAllBtn);
        exitAllBtn.setText(labelExitAllBtn);

        getGuests2();
    }

    /**
     * Runs the document lookup on the executor. IllegalStateException is only printed. IO and
     * timeout errors show the connection message, and ServerDataException shows the server's
     * message. In every case the progress is hidden and setupInfoData is called, and setupInfoData
     * does nothing while guestheader is still null.
     */
    public void getGuests2(){
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                guestheader = service.verifyDocumentAccess2(numberSearch, filterType, idInvitation, typeInvitation, idEventSelected);
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e1) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e1) {
                showDialogResponse(e1.getMessage());
            }
            showProgressDialog(false);
            setupInfoData();
        });
    }

    /**
     * Fetches the log of one guest, by id and type, for the current member. Only a non-empty list
     * opens ClubStoryActivity. A null or empty result, or a failure, leaves the screen as it is,
     * apart from any error dialog.
     */
    public void getStory2(String id, String type){

        if(mMember == null){
            return;
        }
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                List<ClubLogGuest> response = service.getStoryGuest2(id, type, mMember.idMember);
                if(response != null && response.size() > 0){
                    Intent intentClubStoryActivity = new Intent(ClubDocumentAccess2GuestActivity.this, ClubStoryActivity.class);
                    // The log is handed over through the context singleton rather than the intent,
                    // so it is stored before startActivity. The cast assumes the service returns
                    // an ArrayList.
                    Access2ModuleContext.getInstance().setLogGuest((ArrayList<ClubLogGuest>) response);
                    startActivity(intentClubStoryActivity);
                }

            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e1) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e1) {
                showDialogResponse(e1.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Called from the executor thread, so the view work is posted to the UI thread. Nothing is
     * built if the lookup failed or there is no configuration.
     */
    public void setupInfoData(){
        if(guestheader == null || mConfig == null)
            return;
        runOnUiThread(() -> {
            setupGeneralForm();
            setupGuests();
        });
    }

    /**
     * Rebuilds the whole general form from mConfig.generalFields. It clears the container and
     * mResultViews, then paints only the fields whose parent conditions hold. Finally it clears
     * the answers of the unpainted fields and records the painted ones in fieldsAdded. With no
     * general fields the header is hidden and fieldsAdded ends up empty, so the general check
     * passes.
     */
    private void setupGeneralForm(){
        if(parentGeneralFieldsLayout != null)
            parentGeneralFieldsLayout.removeAllViews();
        mResultViews = new ArrayList<View>();
        List<ClubConditionalField> fieldsToSave = new ArrayList<>();
        if(mConfig.generalFields != null && mConfig.generalFields.size() > 0){
            header.setVisibility(View.VISIBLE);
            for(ClubConditionalField field:mConfig.generalFields){
                if(paintChild(field)) {
                    View viewResult = createView(field);
                    parentGeneralFieldsLayout.addView(viewResult);
                    fieldsToSave.add(field);
                }
            }
        }else{
            header.setVisibility(View.GONE);
        }
        // Clears the answers of fields that are hidden now, so a field hidden and shown again
        // starts empty. It also replaces fieldsAdded with the painted list.
        removeAnswerPrevFields(fieldsToSave);
    }

    /**
     * Decides whether a field is shown. A field without parents is always shown. Each parent
     * reference names another general field and one or more answer ids. Parents combine as OR, and
     * the first satisfied one returns true. Example: parent A needs 3 and parent B needs 5,6. The
     * field shows if A's answers include 3, or if B's answers include both 5 and 6. If no parent
     * is satisfied the result is false.
     */
    private boolean paintChild(ClubConditionalField fieldToPaint){

        if(fieldToPaint.parents == null || fieldToPaint.parents.size() == 0){
            return true;
        }
        for(ClubConditionalParent parent:fieldToPaint.parents){
            String[] splitValuesPaint = null;
            // Despite its name, childField returns the parent field with this id. A reference to
            // an id that is not in the configuration is skipped.
            ClubConditionalField childField = childField(parent.id);
            if(childField == null){//el padre ya no existe
                continue;
            }
            // A hidden parent returns false at once, even when a later parent in the list would be
            // satisfied. The check recurses up the chain of parents.
            if(!paintChild(childField))
                return false;
            List<ClubConditionalValue> valuesAnswer = childField.valueSelected;
            // A comma means every listed option must be selected, and splitting happens only then.
            // Without a comma, the whole string is compared as one answer id.
            if(parent.idOptionAnswer.contains(",")){
                splitValuesPaint = parent.idOptionAnswer.split(",");
            }
            // A parent with no answers cannot satisfy the condition, so the next parent is tried.
            if(valuesAnswer == null || valuesAnswer.size() <= 0) //si no hay valores no se pinta
                continue;
            if(splitValuesPaint == null){//pinta simple por un OR
                for(ClubConditionalValue valueAnswer:valuesAnswer){
                    if(valueAnswer.idAnswer.equals(parent.idOptionAnswer))//padre con un solo OR
                        return true;
                }
            }else{//pinta complejo: todas las opciones deben estar seleccionadas
                boolean existsAll = true;
                for (String splitValuePaint : splitValuesPaint) {
                    boolean existsOne = false;
                    for (ClubConditionalValue valueAnswer : valuesAnswer) {
                        if (splitValuePaint.equals(valueAnswer.idAnswer)) {
                            existsOne = true;
                            break;
                        }
                    }
                    if(!existsOne) {
                        existsAll = false;
                        break;
                    }
                }
                if(existsAll){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear search of generalFields by id. Returns the first match, or null when the list or the
     * id is missing.
     */
    private ClubConditionalField childField(String id){
        if(mConfig.generalFields == null)
            return null;
        for(ClubConditionalField field:mConfig.generalFields){
            if(field.id.equals(id)){
                return field;
            }
        }
        return null;
    }

    /**
     * A configured field counts as painted when any field in fieldsToSave has the same id.
     * Unpainted fields get their selected values set to null and their string set to empty, not
     * null.
     */
    private void removeAnswerPrevFields(List<ClubConditionalField> fieldsToSave){
        if(mConfig.generalFields != null && fieldsToSave != null){
            for(ClubConditionalField fieldTotal: mConfig.generalFields){
                boolean exists = false;
                for(ClubConditionalField fieldSave:fieldsToSave){
                    if(fieldTotal.id.equals(fieldSave.id)){
                        exists = true;
                    }
                }
                if(!exists){
                    fieldTotal.valueSelected = null;
                    fieldTotal.valueSelectedString = "";
                }
            }
        }

        fieldsAdded = new ArrayList<>();
        fieldsAdded.addAll(fieldsToSave);
    }

    /**
     * Called by the radio and checkbox listeners. It reads every painted field's widget into its
     * field object without required checks, then rebuilds the form so dependent fields appear or
     * disappear. Text typed into edit texts survives, because it is read here and restored by
     * createView.
     */
    private void getDataFieldsAndRepaint(){
        if(fieldsAdded == null){
            return;
        }
        // The reads must happen before setupGeneralForm, which discards mResultViews and the views
        // these reads look up.
        for(int n = 0; n < fieldsAdded.size(); n++){
            ClubConditionalField field = fieldsAdded.get(n);
            checkAndGetField(field, false);
        }
        setupGeneralForm();
    }

    /**
     * Copies one field's widget state into the field object. When check is true, it also rejects
     * an empty required field. Date and time fields have no branch here, because their picker
     * callbacks write valueSelectedString directly. Returns false only after showing a dialog that
     * names the field.
     */
    private boolean checkAndGetField(ClubConditionalField field, boolean check){
        if(field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)getFieldViewById(field.id);
            if(editText != null){
                // Clears any error shown on the input before its text is re-read.
                editText.setError(null);
                field.valueSelectedString = editText.getText().toString();
            }
        }
        if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
            RadioGroup radiogroup = (RadioGroup)getFieldViewById(field.id);
            if(radiogroup != null) {
                // RadioButton ids were set to the option's list index in createView, so the
                // checked id is an index into field.values. Example: picking the third option
                // gives id 2, which selects values.get(2).
                int id = radiogroup.getCheckedRadioButtonId();
                // valueSelected is replaced on every read. If nothing is checked the id is -1, so
                // the list stays empty and valueSelectedString keeps its previous value.
                field.valueSelected = new ArrayList<>();

                for (int j = 0; j < field.values.size(); j++) {
                    if (j == id) {
                        ClubConditionalValue option = field.values.get(j);
                        field.valueSelected.add(option);
                        field.valueSelectedString = option.name;
                        break;
                    }
                }
            }
        }
        if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){
            LinearLayout checkBoxGroup = (LinearLayout) getFieldViewById(field.id);
            if(checkBoxGroup != null) {
                field.valueSelected = new ArrayList<>();
                String valueString = "";
                // Children were added one per value, in list order, so child j corresponds to
                // values.get(j). Checked labels are joined with commas. Example: ticking Car and
                // Bike gives "Car,Bike".
                for (int j = 0; j < checkBoxGroup.getChildCount(); j++) {
                    CheckBox checkb = (CheckBox) checkBoxGroup.getChildAt(j);
                    if (checkb.isChecked()) {
                        ClubConditionalValue option = field.values.get(j);
                        field.valueSelected.add(option);
                        if (!TextUtils.isEmpty(valueString)) {
                            valueString += ",";
                        }
                        valueString += checkb.getText().toString();
                    }
                }
                field.valueSelectedString = valueString;
            }
        }
        // Title fields hold no answer and are never subject to the required check.
        if(!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
            if (check && field.isRequired() && TextUtils.isEmpty(field.valueSelectedString)) {
                showDialogResponse(getString(R.string.empty_field) + " " + field.name);
                return false;
            }
        }
        return true;
    }

    /**
     * Inflates one cell for the field's type and tags the input view with the field id so
     * getFieldViewById can find it. The stored answer is pre-filled, and the input is registered
     * in mResultViews. NUMBER and EMAIL reuse the text cell and change only the input type. An
     * unrecognised type, or a null inflater, returns null.
     */
    private View createView(ClubConditionalField field){
        LayoutInflater inflater = getLayoutInflater();
        if(inflater != null) {
            if(field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
                setColor(view);
                Button name = (Button) view.findViewById(R.id.text1);
                name.setText(field.name);
                // The title's Button carries no tag, and getFieldViewById never matches Buttons,
                // so it is never read back.
                mResultViews.add(name);
                return view;
            }

            if(field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(view);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) view.findViewById(R.id.editText);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelectedString)){
                    editText.setText(field.valueSelectedString);
                }
                mResultViews.add(editText);
                return view;
            }

            if(field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
                setColor(view);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) view.findViewById(R.id.editText);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelectedString)){
                    editText.setText(field.valueSelectedString);
                }
                mResultViews.add(editText);
                return view;
            }

            if(field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(view);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) view.findViewById(R.id.editText);
                editText.setTag(field.id);
                // Signed decimal numbers are allowed. The value is still kept as text in
                // valueSelectedString.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelectedString)) {
                    editText.setText(field.valueSelectedString);
                }
                mResultViews.add(editText);
                return view;
            }

            if(field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(view);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) view.findViewById(R.id.editText);
                editText.setTag(field.id);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelectedString)) {
                    editText.setText(field.valueSelectedString);
                }
                mResultViews.add(editText);
                return view;
            }

            // The picker callback writes the formatted date straight into the field, and the text
            // view shows it. checkAndGetField therefore does not read this button.
            if(field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(view);
                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(field.name);
                Button button = (Button) view.findViewById(R.id.sendButton);
                TextView textView = (TextView) view.findViewById(R.id.textView);
                if(!TextUtils.isEmpty(field.valueSelectedString)){
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                }
                button.setTag(field.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                                // The callback captures this cell's field and textView. After a
                                // repaint the new cell shows the value through
                                // valueSelectedString.
                                field.valueSelectedString = getStringDateFormat(year, monthOfYear, dayOfMonth);
                                textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return view;
            }

            // Same pattern as DATE, using the hour picker and getStringHourFormat.
            if(field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(view);
                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(field.name);
                Button button = (Button) view.findViewById(R.id.sendButton);
                TextView textView = (TextView) view.findViewById(R.id.textView);
                if(!TextUtils.isEmpty(field.valueSelectedString)) {
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                }
                button.setTag(field.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hourOfDay, int minuteOfHour) {
                                field.valueSelectedString = getStringHourFormat(hourOfDay, minuteOfHour);
                                textView.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return view;
            }

            // SELECT and RADIO share the single-choice cell. Each option becomes a RadioButton
            // whose id is its index, which checkAndGetField relies on.
            if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
                setColor(view);
                RadioGroup radiogroup = (RadioGroup) view.findViewById(R.id.myRadioGroup);

                if (field.values != null) {
                    for (int j = 0; j < field.values.size(); j++) {
                        ClubConditionalValue option = field.values.get(j);
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText(option.name);
                        radioButton.setId(j);
                        radiogroup.addView(radioButton);

                        // Answers stored in the field are re-checked by matching idAnswer, which
                        // restores the selection after a repaint.
                        if (field.valueSelected != null) {//si ya tiene valores hay que seleccionarlos
                            for (ClubConditionalValue option1:field.valueSelected) {
                                if (option1.idAnswer.equals(field.values.get(j).idAnswer)) {
                                    radioButton.setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                }
                // The listener is attached after the buttons are pre-checked, so restoring a
                // selection does not trigger another repaint.
                radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // Any change re-reads all fields and rebuilds the form, replacing this
                        // radio group with a new one.
                        getDataFieldsAndRepaint();
                    }
                });
                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(field.name);
                radiogroup.setTag(field.id);
                mResultViews.add(radiogroup);
                return view;
            }

            // CHECKBOX uses the multiple-choice cell with one CheckBox per option. The id of each
            // CheckBox is its index, and its child position matches the value order.
            if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
                setColor(view);
                LinearLayout checkBoxGroup = (LinearLayout) view.findViewById(R.id.myCheckGroup);

                if (field.values != null) {
                    for (int j = 0; j < field.values.size(); j++) {
                        ClubConditionalValue option = field.values.get(j);
                        CheckBox checkBox = new CheckBox(this);
                        // An OnClickListener fires only on user clicks, so the setChecked call
                        // below does not trigger a repaint.
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getDataFieldsAndRepaint();
                            }
                        });
                        if (field.valueSelected != null) {
                            for (ClubConditionalValue option1:field.valueSelected) {
                                if (option1.idAnswer.equals(field.values.get(j).idAnswer)) {
                                    checkBox.setChecked(true);
                                    break;
                                }
                            }
                        }
                        checkBox.setText(option.name);
                        checkBox.setId(j);
                        checkBoxGroup.addView(checkBox);
                    }
                }
                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(field.name);
                checkBoxGroup.setTag(field.id);
                mResultViews.add(checkBoxGroup);
                return view;
            }

        }
        return null;
    }

    /**
     * Returns the first registered edit text, radio group or linear layout whose tag equals the
     * id. RadioGroup is a LinearLayout, so radio groups also match the last test. Returns null
     * before the form is built or when no view matches.
     */
    public Object getFieldViewById(String id){
        if (mResultViews != null) {
            for (int n = 0; n < mResultViews.size(); n++) {
                Object field = mResultViews.get(n);
                if(field instanceof EditViewSFUIDisplayThin && ((EditViewSFUIDisplayThin) field).getTag().equals(id)){
                    return field;
                }
                if(field instanceof RadioGroup && ((RadioGroup) field).getTag().equals(id)){
                    return field;
                }
                if(field instanceof LinearLayout && ((LinearLayout) field).getTag().equals(id)){
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Returns false when no form has been built yet. Otherwise it reads each painted field in
     * order and stops at the first failure, so only one dialog is shown.
     */
    private boolean checkGeneralFields(boolean check){
        if(fieldsAdded == null)
            return false;
        for(int n = 0; n < fieldsAdded.size(); n++){
            ClubConditionalField field = fieldsAdded.get(n);
            if(!checkAndGetField(field, check))
                return false;
        }
        return true;
    }

    /**
     * Joins each painted field's getAccess2Post output into a bracketed, comma-separated array.
     * Two fields give "[a,b]", and none give "[]". Since "[]" is not empty, RespuestasGeneral is
     * always posted.
     */
    public String getGeneralValuesForm(){
        if(fieldsAdded == null)
            return "[]";
        String params = "[";
        for(ClubConditionalField field:fieldsAdded){
            if(!params.equals("["))
                params += ",";
            String param = field.getAccess2Post();
            params += param;
        }
        params += "]";
        return params;
    }

    /**
     * Rebuilds guests from the main guest and its guestsList. Each guest gets a new DataFormField
     * filled from the configured guest fields, which resets any earlier answers. A new adapter is
     * created whose rows call setData with a listener that routes row actions to this activity.
     */
    private void setupGuests(){

        guests = new ArrayList<>();
        guests.add(guestheader);
        if (mConfig.guestFields != null) {
            guestheader.formData = new DataFormField();
            guestheader.formData.copyFieldsInData(mConfig.guestFields);
        }
        if(guestheader.guestsList != null){
            for (ClubAccess2Guest guest : guestheader.guestsList) {
                if (mConfig.guestFields != null) {
                    guest.formData = new DataFormField();
                    guest.formData.copyFieldsInData(mConfig.guestFields);
                }
                guests.add(guest);
            }
        }

        mAdapter = new RecyclerFilterAdapter<ClubAccess2Guest, ClubGuestAccess2Holder>(guests,
                R.layout.item_document_access2, ClubGuestAccess2Holder.class) {
            @Override
            protected void populateViewHolder(ClubGuestAccess2Holder viewHolder, final ClubAccess2Guest model, int position) {
                viewHolder.setData(ClubDocumentAccess2GuestActivity.this, colorClub, mConfig, model, new ClubGuestAccess2Holder.OnItemListener() {
                    @Override
                    public void onObjectRegisterExit(ClubAccess2Guest guest, ClubAccess2Object object) {
                        setExitObject(guest, object);
                    }

                    @Override
                    public void onGuestAccessExit(ClubAccess2Guest model1) {
                        // The holder's guest is used for the form check, while the row's bound
                        // model is the one posted.
                        if(checkGeneralFields(true) && checkFormFields(model1)) {//si esta todo ok con formulario guardar
                            String generalValues = getGeneralValuesForm();
                            setGuestRegister(model, generalValues, false, null);
                        }
                    }

                    @Override
                    public void onGuestAccessEntry(ClubAccess2Guest model1) {
                        if(checkGeneralFields(true) && checkFormFields(model1)) {//si esta todo ok con formulario guardar
                            String generalValues = getGeneralValuesForm();
                            setGuestRegister(model, generalValues, true, null);
                        }
                    }

                    @Override
                    public void onObjectRegister(ClubAccess2Guest guest) {
                        // The objects screen receives the guest through the context singleton. Its
                        // result returns through onActivityResult with REGISTER_OBJECT.
                        Intent intent = new Intent(ClubDocumentAccess2GuestActivity.this, ClubAccess2ObjectsActivity.class);
                        Access2ModuleContext.getInstance().setGuestToAddObjets(guest);
                        startActivityForResult(intent, REGISTER_OBJECT);
                    }

                    @Override
                    public void onStory(ClubAccess2Guest guest) {
                        // Looks up the history by the guest's id and type.
                        getStory2(guest.id, guest.type);
                    }

                    @Override
                    public void onPhotoAccessZoom(ClubAccess2Guest model1) {
                        // Opens the photo detail only when the guest has a photo value.
                        if(!TextUtils.isEmpty(model1.photo))
                            startIntentPhotoDetail(model1.photo);
                    }

                    @Override
                    public void showMessage(String message) {
                        showDialogResponse(message);
                    }

                    @Override
                    public void onGuestPlaceExit(ClubAccess2Guest model1, ClubAccess2Place place) {
                        if(checkGeneralFields(true) && checkFormFields(model1)) {//si esta todo ok con formulario guardar
                            String generalValues = getGeneralValuesForm();
                            // A place exit posts the same action as a guest exit, with IDLugar
                            // added.
                            setGuestRegister(model, generalValues, false, place);
                        }
                    }

                    @Override
                    public void onGuestPlaceEntry(ClubAccess2Guest model1, ClubAccess2Place place) {
                        if(checkGeneralFields(true) && checkFormFields(model1)) {//si esta todo ok con formulario guardar
                            String generalValues = getGeneralValuesForm();
                            setGuestRegister(model, generalValues, true, place);
                        }
                    }

                    @Override
                    public void onSetTypeVehicle(ClubAccess2Guest model1, ClubAccessVehicleType vehicleType) {
                        // A vehicle change does not post anything. The vehicle is sent later with
                        // the guest's register.
                        setGuestTypeVehicle(model1, vehicleType);
                    }

                    // Remembers which guest asked for a picture and zeroes both request counters
                    // before the request. setCurrentPhotoTakePath ignores results while both
                    // counters are zero. The field id is parsed as an int, so a non-numeric id
                    // throws NumberFormatException.
                    @Override
                    public void onTakePictureNew(ClubAccess2Guest guest, ClubField field) {
                        accessMemberForPhoto = guest;
                        paramPhotoRequested = 0;
                        paramFileRequested = 0;
                        takePictureNew(Integer.parseInt(field.id));
                    }

                    @Override
                    public void onSetAuthorizer(ClubAccess2Guest model1, ClubAccessAuthorizer auth){
                        // The authorizer is only stored on the guest. setGuestRegister sends it
                        // later as IDSocioAutorizador.
                        model1.authorizer = auth;
                    }
                });
            }
        };

        guestList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage objValueSelected) {
        if(objValueSelected == null || (paramPhotoRequested == 0 && paramFileRequested == 0)){
            return;
        }
        if(accessMemberForPhoto != null) {
            for (ClubField field : accessMemberForPhoto.formData.mFields) {
                if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                    if(field.id.equals("" + paramPhotoRequested)) {
                        field.valueSelected = "file:///" + objValueSelected.getThumbnailPath();
                        field.objValueSelected = objValueSelected;

                        ImageView imagen = (ImageView)accessMemberForPhoto.getFieldViewById(field.id);
                        if(imagen != null){
                            Picasso.with(ClubDocumentAccess2GuestActivity.this).load(field.valueSelected).into(imagen);
                        }
                    }
                }
            }
            // Clearing the guest and the counters makes any repeated delivery of the same result a
            // no-op.
            accessMemberForPhoto = null;
            paramPhotoRequested = 0;
            paramFileRequested = 0;
        }
    }

    /**
     * Sets the vehicle type and clears any plate entered for the previous type. Before rebinding
     * every row, it asks every guest form to save its current data through
     * saveDataTemporallyAccces2.
     */
    private void setGuestTypeVehicle(ClubAccess2Guest guest, ClubAccessVehicleType vehicleType){
        guest.typeVehicle = vehicleType;
        guest.typeVehiclePlate = "";
        for(ClubAccess2Guest guest2: guests){
            if(guest2.formData != null){
                guest2.formData.saveDataTemporallyAccces2();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A guest without a form passes. checkFields2Message returns null when the form is complete.
     * Otherwise its text is shown after the empty-field message and the check fails.
     */
    private boolean checkFormFields(ClubAccess2Guest guest){
        if(guest.formData == null)
            return true;
        String messageField = guest.formData.checkFields2Message();
        if(messageField == null)
            return true;
        showDialogResponse(getString(R.string.empty_field) + " " + messageField);
        return false;
    }

    /**
     * Stops at the first guest whose form fails, so only one dialog is shown. A null list passes.
     */
    private boolean checkFormFieldsAll(){
        if(guests == null)
            return true;
        boolean check = true;
        for(int n = 0; n < guests.size(); n++) {
            ClubAccess2Guest guest = guests.get(n);
            if (!checkFormFields(guest)){
                check = false;
                break;
            }
        }
        return check;
    }

    /**
     * Hides the progress view for every result. Only an OK result for REGISTER_OBJECT reads the
     * "message" extra, shows it, and rebinds the rows so new objects appear. This branch needs a
     * non-null data intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        if(resultCode == RESULT_OK){
            if(requestCode == REGISTER_OBJECT){
                String message = data.getStringExtra("message");
                showDialogResponse(message);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts one guest's entry or exit, optionally at a place, with multipart image uploads. On
     * success it shows a toast, marks the guest's lastRegister (creating it if missing) and, when
     * a place is given, the place's too. It then rebinds the rows and may close the screen,
     * depending on the flow. A false status shows the server message, and errors show a dialog.
     */
    public void setGuestRegister(ClubAccess2Guest guest,
                                 String generalValues,
                                 boolean entry,
                                 ClubAccess2Place place){
        if(guest == null || TextUtils.isEmpty(guest.id) || TextUtils.isEmpty(guest.type))
            return;
        // Requires a member with a non-empty id, read fresh from the context, besides the cached
        // mMember used in the parameters.
        if(mMember == null || TextUtils.isEmpty(mContext.getMemberInfo(null).idMember))
            return;
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            List<MultipartBody.Part> filesParts = new ArrayList<>();
            HashMap<String, String> params = new HashMap<>();
            params.put("action", entry ? serverSetEntry2Guest : serverSetExit2Guest);
            params.put("IDUsuario", mMember.idMember);
            params.put("IDInvitacion", guest.id);
            params.put("TipoInvitacion", guest.type);

            // The vehicle type name and plate are sent only when each is non-empty. A type change
            // in setGuestTypeVehicle clears the plate.
            if(guest.typeVehicle != null){
                if(!TextUtils.isEmpty(guest.typeVehicle.name)){
                    params.put("TipoIngreso", guest.typeVehicle.name);
                }
                if(!TextUtils.isEmpty(guest.typeVehiclePlate)){
                    params.put("PlacaTipoIngreso", guest.typeVehiclePlate);
                }
            }

            if(!TextUtils.isEmpty(idEventSelected)){
                params.put("IDEvento", idEventSelected);
            }
            if(place != null){
                params.put("IDLugar", place.id);
            }
            if(guest.authorizer != null && !TextUtils.isEmpty(guest.authorizer.id))
                params.put("IDSocioAutorizador", guest.authorizer.id);
            // Answers are sent as Respuestas only when the guest's form yields a non-empty string.
            if(guest.formData != null && !TextUtils.isEmpty(guest.formData.getValuesForm()))
                params.put("Respuestas", guest.formData.getValuesForm());
            if(!TextUtils.isEmpty(generalValues))
                params.put("RespuestasGeneral", generalValues);

            if(guest.formData != null && guest.formData.mFields != null){
                for(ClubField field:guest.formData.mFields){
                    // Only IMAGE fields that hold a chosen file are uploaded. Each part is named
                    // from the field's paramSendPost, with "Foto" passed to Utils.getStringText as
                    // the fallback.
                    if(field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())){
                        if(field.objValueSelected == null)//sin foto no se agrega
                            continue;
                        String nameParam = Utils.getStringText("Foto", field.paramSendPost);
                        if(field.objValueSelected instanceof ChosenFile){
                            MultipartBody.Part file = RetrofitUtils.createMultipartParam((ChosenImage)field.objValueSelected, nameParam);
                            filesParts.add(file);
                        }
                    }
                }
            }

            try {
                ClubServerResponse response = service.sendPostActionFiles(params, filesParts);
                if(response != null){
                    if(response.status){
                        showToastMesagge(response.message);
                        if(guest != null) {
                            if(guest.lastRegister == null){
                                guest.lastRegister = new ClubLogGuest();
                            }
                            guest.lastRegister.setRegister(entry);
                            guest.checkStatePaint = true;
                        }
                        if(place != null){
                            place.checkStatePaint = true;
                            if(place.lastRegister == null){
                                place.lastRegister = new ClubLogGuest();
                            }
                            place.lastRegister.setRegister(entry);
                        }
                        // Runs on the executor thread, so the rebind is posted to the UI thread.
                        runOnUiThread(() -> mAdapter.notifyDataSetChanged());

                        // The flow type records whether the screen was opened from the camera or
                        // from search. It closes with RESULT_OK only when the matching
                        // configuration flag allows a return. Otherwise the screen stays open for
                        // more registers.
                        ClubAccess2Configuration configuration = Access2ModuleContext.getInstance().getConfig();
                        switch (Access2ModuleContext.getInstance().getAccessFlowType()) {
                            case FROM_CAMERA:
                                if (Utils.checkShowServiceField(configuration.allowReturnToCamera)) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                break;
                            case FROM_SEARCH:
                                if (Utils.checkShowServiceField(configuration.allowReturnToSearch)) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                break;
                            default:
                                break;
                        }
                    }else{
                        showDialogResponse(response.message);
                    }
                }
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Posts the exit of one object carried by a guest, without validating any form. On success the
     * object is removed from the guest locally and the rows are rebound.
     */
    public void setExitObject(ClubAccess2Guest guest, ClubAccess2Object object){
        if(guest == null || object == null || TextUtils.isEmpty(guest.id) || TextUtils.isEmpty(guest.type))
            return;
        if(mMember == null || TextUtils.isEmpty(mContext.getMemberInfo(null).idMember))
            return;
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            HashMap<String, String> params = new HashMap<>();
            params.put("action", serverSetExitObjectGuest);
            params.put("IDUsuario", mMember.idMember);
            params.put("IDInvitacion", guest.id);
            params.put("TipoInvitacion", guest.type);
            params.put("IDObjeto", object.id);
            try {
                ClubServerResponse response = service.sendPostAction(params);
                if(response != null){
                    if(response.status){
                        showToastMesagge(response.message);
                        guest.removeObject(object);
                        runOnUiThread(() -> mAdapter.notifyDataSetChanged());
                    }else{
                        showDialogResponse(response.message);
                    }
                }
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Registers entry or exit for every guest in a single request. The Invitados JSON comes from
     * getValuesFormByAccess, and the general answers are added when present. Image part names are
     * prefixed with the guest id: guest 15 with paramSendPost Cedula gives the name 15_Cedula. On
     * success a non-cancellable dialog is shown, and its OK button closes the screen with
     * RESULT_OK.
     */
    public void setAllGuestRegister(List<ClubAccess2Guest> guests,
                                 String generalValues,
                                 boolean entry){
        if(guests == null || guests.size() == 0)
            return;
        if(mMember == null || TextUtils.isEmpty(mContext.getMemberInfo(null).idMember))
            return;
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            List<MultipartBody.Part> filesParts = new ArrayList<>();
            HashMap<String, String> params = new HashMap<>();
            params.put("action", entry ? serverSetEntryAllGuest : serverSetExitAllGuest);
            params.put("IDUsuario", mMember.idMember);
            if(!TextUtils.isEmpty(generalValues))
                params.put("RespuestasGeneral", generalValues);
            params.put("Invitados", getValuesFormByAccess(guests));
            for(ClubAccess2Guest guest:guests) {
                // Guests without form fields contribute no file parts, but they are still listed
                // in Invitados.
                if (guest.formData == null || guest.formData == null || guest.formData.mFields == null)
                    continue;
                for (ClubField field : guest.formData.mFields) {
                    if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                        if (field.objValueSelected == null)//sin foto no se agrega
                            continue;
                        String nameParam = Utils.getStringText("Foto", guest.id + "_" + field.paramSendPost);
                        if (field.objValueSelected instanceof ChosenFile) {
                            MultipartBody.Part file = RetrofitUtils.createMultipartParam((ChosenImage) field.objValueSelected, nameParam);
                            filesParts.add(file);
                        }
                    }
                }
            }
            try {
                ClubServerResponse response =  service.sendPostActionFiles(params, filesParts );
                if(response != null){
                    if(response.status){
                        showMessageOneButtonNotCancellable(response.message,
                                R.string.accept,
                                new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void doButtonNegative() {

                                    }
                                });
                    }else{
                        showDialogResponse(response.message);
                    }
                }
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Builds a JSON array by string concatenation, with one object per guest holding its id, its
     * type and its answers. A guest with no form answers gets "[]". Example: guest 7 of type A
     * with no form gives [{"IDInvitado":"7","TipoInvitacion":"A","Respuestas":[]}]. A null list
     * gives "[]".
     */
    private String getValuesFormByAccess(List<ClubAccess2Guest> list){
        if(list == null)
            return "[]";
        String valuesForm = "[";
        for(ClubAccess2Guest guest:list){
            if(!valuesForm.equals("["))
                valuesForm += ",";
            String answersForm = "[]";
            if(guest.formData != null && !TextUtils.isEmpty(guest.formData.getValuesForm()))
                answersForm = guest.formData.getValuesForm();
            valuesForm += "{\"IDInvitado\":\"" + guest.id + "\"" +
                    ",\"TipoInvitacion\":\"" + guest.type + "\"" +
                    ",\"Respuestas\":" + answersForm +
                    "}";
        }
        valuesForm += "]";
        return valuesForm;
    }

    /**
     * Joins the guest ids with commas, so ids 3, 4 and 9 give "3,4,9". A null or empty list gives
     * an empty string.
     */
    private String getIdsAllGuests(List<ClubAccess2Guest> list){
        String ids = "";
        if(list == null)
            return "";
        for(ClubAccess2Guest guest:list){
            if(!TextUtils.isEmpty(ids))
                ids +=  ",";
            ids += guest.id;
        }
        return ids;
    }

    /**
     * Only delegates to the base class. None of this activity's fields are written to or read from
     * the bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new tasks from being accepted but lets tasks already queued finish.
        super.onDestroy();
        if(backgroundExecutor != null)
            backgroundExecutor.shutdown();
    }

    /**
     * Closes the screen without calling setResult here.
     */
    public void exit(){
        finish();
    }
}
