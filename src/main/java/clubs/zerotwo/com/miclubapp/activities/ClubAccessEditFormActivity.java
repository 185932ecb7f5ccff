/*
 * Lets the user edit a guest's access request and send the changes back to the screen that opened
 * it. On creation it finds the form views, wires their click handlers and calls init, which uses
 * the form type from the intent to show or hide fields and relabel them from the access
 * parameters, then fills the form from the guest being edited. Pickers for dates, document type
 * and guest type store their choices in this class's string fields, and the day checkboxes rebuild
 * a comma-separated list of day numbers. On send, the values are copied into the guest, validated,
 * and the custom-field JSON and any changed files or signature are handed to the shared access
 * context before the activity finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParametersIndividual2;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubDocumentType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.ArrayList;
import java.util.List;

public class ClubAccessEditFormActivity extends ClubAccessActivity{
    /**
     * Form inputs; the date, document type and guest type views are tapped to open pickers rather
     * than typed into, and the picker results are written back into their text.
     */
    EditViewSFUIDisplayThin setEntryDate, setExitDate, setDocumentType, setGuestType, name, lastName, numDocument,
            email, car;
    RelativeLayout parentLayout;
    LinearLayout parentFields;
    View mServiceProgressView;
    /**
     * Values picked in the dialogs; sEntryDate and sExitDate keep the formatted value that is
     * submitted, while the views show a reformatted display version.
     */
    String sEntryDate, sExitDate, sDocumentType, sGuestType;

    /**
     * Request codes passed to showIntentList so onActivityResult can tell the document type result
     * (2) from the guest type result (3).
     */
    private int REQUEST_DOCUMENT_TYPE = 2;
    private int REQUEST_GUEST_TYPE = 3;
    /**** VALORES para selección múltiple de días ****/
    ViewGroup parentSelectDays;
    TextView textLabelSelectDaysGuest, textLabelSelectedDays;
    CheckBox day0Check, day1Check, day2Check, day3Check, day4Check, day5Check, day6Check;
    /**
     * sdaysSelected holds the day numbers sent to the server, such as "1,3"; textDaysShow holds
     * the matching localized names shown to the user; both are rebuilt by setDayCheck.
     */
    String sdaysSelected, textDaysShow, defaultSelectedDaysText;

    /**
     * Intent extra key for the form type; init falls back to -1 when it is absent, and -1 matches
     * no case in its switch.
     */
    public static final String  ARG_ACCESS_TYPE_FORM = "ARG_ACCESS_TYPE_FORM";

    /**
     * typeForm selects which parameter set drives visibility; iDocumentType is the id of the last
     * document type picked.
     */
    int typeForm = -1, iDocumentType;
    /**
     * Server navigation type that mAccessContext resolves for typeForm in init.
     */
    private String guestModeServerNav = "";
    /**** VALORES PARA GUEST TYPE INDIVIDUAL ****/
    ClubAccessParametersIndividual2 paramsGuestIndividual2;
    /**** VALORES PARA REGISTRO DE DATOS   ****/
    ClubAccessGuest mGuest;
    /**
     * Data policy checkbox, shown only when the context allows it and required to be checked in
     * sendGuestButton when shown.
     */
    CheckBox checkSocialSecurity;
    /**
     * Set in init from the parameters; hideEmailGuest also decides in checkFields whether the
     * email rule applies, and all three stay false when no parameters set them.
     */
    boolean hideDocumentTypeGuest = false,hideEmailGuest  = false, hideDocumentNumberGuest  = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_access_edit_form);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        setEntryDate = (EditViewSFUIDisplayThin) findViewById(R.id.setEntryDate);
        setExitDate = (EditViewSFUIDisplayThin) findViewById(R.id.setExitDate);
        setDocumentType = (EditViewSFUIDisplayThin) findViewById(R.id.setDocumentType);
        setGuestType = (EditViewSFUIDisplayThin) findViewById(R.id.setGuestType);
        name = (EditViewSFUIDisplayThin) findViewById(R.id.name);
        lastName = (EditViewSFUIDisplayThin) findViewById(R.id.lastName);
        numDocument = (EditViewSFUIDisplayThin) findViewById(R.id.numDocument);
        email = (EditViewSFUIDisplayThin) findViewById(R.id.email);
        car = (EditViewSFUIDisplayThin) findViewById(R.id.car);
        checkSocialSecurity = (CheckBox) findViewById(R.id.checkSocialSecurity);
        parentFields = (LinearLayout) findViewById(R.id.parentFields);
        parentSelectDays = (ViewGroup) findViewById(R.id.parentSelectDays);
        textLabelSelectDaysGuest = (TextView) findViewById(R.id.textLabelSelectDaysGuest);
        textLabelSelectedDays = (TextView) findViewById(R.id.textLabelSelectedDays);
        day0Check = (CheckBox) findViewById(R.id.day0Check);
        day1Check = (CheckBox) findViewById(R.id.day1Check);
        day2Check = (CheckBox) findViewById(R.id.day2Check);
        day3Check = (CheckBox) findViewById(R.id.day3Check);
        day4Check = (CheckBox) findViewById(R.id.day4Check);
        day5Check = (CheckBox) findViewById(R.id.day5Check);
        day6Check = (CheckBox) findViewById(R.id.day6Check);
        // Every picker and checkbox is wired before init runs, so the handlers exist when
        // setUpInfoGuest checks day boxes for an existing guest.
        setEntryDate.setOnClickListener(v -> {
            setEntryDate();
        });
        setExitDate.setOnClickListener(v -> {
            setExitDate();
        });
        setDocumentType.setOnClickListener(v -> {
            setDocumentType();
        });
        setGuestType.setOnClickListener(v -> {
            setGuestType();
        });
        day0Check.setOnClickListener(v -> {
            day0Check();
        });
        day1Check.setOnClickListener(v -> {
            day1Check();
        });
        day2Check.setOnClickListener(v -> {
            day2Check();
        });
        day3Check.setOnClickListener(v -> {
            day3Check();
        });
        day4Check.setOnClickListener(v -> {
            day4Check();
        });
        day5Check.setOnClickListener(v -> {
            day5Check();
        });
        day6Check.setOnClickListener(v -> {
            day6Check();
        });
        findViewById(R.id.sendGuestButton).setOnClickListener(v -> {
            sendGuestButton();
        });
        init();
    }
    @Override
    protected void init(){
        super.init();
        // The shared layout, progress and fields references are assigned first so they are already
        // set when setupClubInfo and later calls run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;
        setupClubInfo(true, null);
        typeForm = getIntent().getIntExtra(ARG_ACCESS_TYPE_FORM,-1);
        if(mAccessContext != null){
            mGuest = mAccessContext.mGuestEdit;
            guestModeServerNav = mAccessContext.getServerTypeNavigation(typeForm);
            // Individual and group guests share one branch driven by mAccessParameters; the second
            // individual type reads its own nested parameter set and controls fewer fields.
            switch (typeForm){
                case ClubAccessInitFormActivity.ARG_INDIVIDUAL_GUEST:
                case ClubAccessInitFormActivity.ARG_GROUP_GUEST:
                    if(mAccessContext.mAccessParameters != null){
                        parentSelectDays.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSelectDaysGuests) ? View.VISIBLE : View.GONE);
                        // Rango de fechas del Invitado (Parametros)
                        setEntryDate.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideStartDateGuest) ? View.GONE : View.VISIBLE);
                        setExitDate.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideEndDateGuest) ? View.GONE : View.VISIBLE);
                        // Labels come from the parameters through Utils.getStringText with the
                        // string resource as the other argument; setUpInfoGuest later overwrites
                        // them with the guest's dates when those are present.
                        setEntryDate.setText(Utils.getStringText(getString(R.string.access_entry_date),mAccessContext.mAccessParameters.labelStartDateGuest));
                        setExitDate.setText(Utils.getStringText(getString(R.string.access_exit_date),mAccessContext.mAccessParameters.labelEndDateGuest));
                        // Placa (Parametros)
                        car.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.hidePlateGuest) ? View.GONE : View.VISIBLE);
                        // Grupo (Parametros)
                        setGuestType.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideTypeGuest) ? View.GONE : View.VISIBLE);
                        // These flags are kept in fields, not just applied to visibility, because
                        // checkFields reads hideEmailGuest later.
                        hideDocumentTypeGuest = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideDocumentTypeGuest);
                        hideEmailGuest = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideEmailGuest);
                        hideDocumentNumberGuest = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideDocumentNumberGuest);
                        setDocumentType.setVisibility(hideDocumentTypeGuest ? View.GONE : View.VISIBLE);
                        email.setVisibility(hideEmailGuest ? View.GONE : View.VISIBLE);
                        numDocument.setVisibility(hideDocumentNumberGuest ? View.GONE : View.VISIBLE);
                    }

                    break;
                case ClubAccessInitFormActivity.ARG_INDIVIDUAL_GUEST_2:
                    paramsGuestIndividual2 = mAccessContext.mAccessParameters.accessParamsGuestIndividual2;

                    if(paramsGuestIndividual2 != null){
                        parentSelectDays.setVisibility(Utils.checkShowServiceField(paramsGuestIndividual2.allowSelectDaysGuests) ? View.VISIBLE : View.GONE);
                        // Rango de fechas del Invitado (Parametros)
                        setEntryDate.setVisibility(Utils.checkShowServiceField(paramsGuestIndividual2.hideStartDateGuest) ? View.GONE : View.VISIBLE);
                        setExitDate.setVisibility(Utils.checkShowServiceField(paramsGuestIndividual2.hideEndDateGuest) ? View.GONE : View.VISIBLE);
                        setEntryDate.setText(Utils.getStringText(getString(R.string.access_entry_date),paramsGuestIndividual2.labelStartDateGuest));
                        setExitDate.setText(Utils.getStringText(getString(R.string.access_exit_date),paramsGuestIndividual2.labelEndDateGuest));
                        // Placa (Parametros)
                        car.setVisibility(Utils.checkShowServiceField(paramsGuestIndividual2.hidePlateGuest) ? View.GONE : View.VISIBLE);
                        // Tipo Individual (Parametros)
                        setGuestType.setVisibility(Utils.checkShowServiceField(paramsGuestIndividual2.hideTypeGuest) ? View.GONE : View.VISIBLE);
                        // In this branch only the document number flag is set, so document type
                        // and email keep their layout visibility and hideEmailGuest stays false.
                        hideDocumentNumberGuest = Utils.checkShowServiceField(paramsGuestIndividual2.hideDocumentNumberGuest);
                        numDocument.setVisibility(hideDocumentNumberGuest ? View.GONE : View.VISIBLE);

                    }
                    break;
            }
            // The day labels come from the top-level parameters for every form type;
            // defaultSelectedDaysText becomes the prefix of the selected days label in
            // setDayCheck.
            if(mAccessContext.mAccessParameters != null){
                textLabelSelectDaysGuest.setText(Utils.getStringText(getString(R.string.select_days_guest),mAccessContext.mAccessParameters.labelSelectDays));
                defaultSelectedDaysText = Utils.getStringText(getString(R.string.selected_days_guest),mAccessContext.mAccessParameters.labelDaysSelecteds);
            }
        }
        if(mContext != null){
            // Check Política de datos (Parametros)
            checkSocialSecurity.setVisibility(mContext.isAllowSecuritySocialCheck() ? View.VISIBLE : View.GONE);
            checkSocialSecurity.setText(mContext.getLabelSecuritySocial());
            // The plate hint is replaced only by a non-empty label, so an empty one leaves the
            // layout hint in place.
            if(!TextUtils.isEmpty(mContext.getLabelPlate())){
                car.setHint(mContext.getLabelPlate());
            }

        }
        setUpInfoGuest();
    }
    /**
     * Copies the guest being edited into the form on the UI thread; when mGuest is null nothing is
     * filled and the custom fields are not repainted.
     */
    public void setUpInfoGuest(){
        runOnUiThread(() -> {
            if(mGuest != null) {
                /**** SETEANDO VALORES DEL INVITADO EN EL FORMULARIO ****/
                fields = mGuest.dynamicFormResponse;
                if(!TextUtils.isEmpty(mGuest.entryDate)){
                    sEntryDate = mGuest.entryDate;
                    setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
                }
                if(!TextUtils.isEmpty(mGuest.exitDate)){
                    sExitDate = mGuest.exitDate;
                    setExitDate.setText(Utils.getvisualFormatDate(sExitDate,Utils.FORMAT_DATE));
                }
                // Only the first entry of the document type list is shown; an empty list or a null
                // first entry leaves the view text unchanged.
                if(mGuest.documentType != null && !mGuest.documentType.isEmpty() && mGuest.documentType.get(0) != null){
                    setDocumentType.setText(mGuest.documentType.get(0).name);
                }

                if(!TextUtils.isEmpty(mGuest.guestType)){
                    setGuestType.setText(mGuest.guestType);
                }
                if(!TextUtils.isEmpty(mGuest.name)){
                    name.setText(mGuest.name);
                }
                if(!TextUtils.isEmpty(mGuest.lastName)){
                    lastName.setText(mGuest.lastName);
                }
                if(!TextUtils.isEmpty(mGuest.documentNum)){
                    numDocument.setText(mGuest.documentNum);
                }
                if(!TextUtils.isEmpty(mGuest.email)){
                    email.setText(mGuest.email);
                }
                if(!TextUtils.isEmpty(mGuest.car)){
                    car.setText(mGuest.car);
                }
                // An existing guest is treated as having already accepted the data policy, so the
                // box starts checked.
                checkSocialSecurity.setChecked(true);
                if(!TextUtils.isEmpty(mGuest.daysSelected)){
                    // daysSelected is a comma-separated list of day numbers 0 to 6; tokens outside
                    // that range, or with spaces around them, match no branch and are ignored.
                    String [] sDays = mGuest.daysSelected.split(",");
                    if(sDays.length > 0){
                        for(String day : sDays){
                            if(day.equals("0")){
                                // The box must be checked before its handler runs, because
                                // setDayCheck reads the checked state of every box; with "1,3" the
                                // list is rebuilt twice and ends as "1,3".
                                day0Check.setChecked(true);
                                day0Check();

                            }
                            if(day.equals("1")){
                                day1Check.setChecked(true);
                                day1Check();

                            }
                            if(day.equals("2")){
                                day2Check.setChecked(true);
                                day2Check();
                            }
                            if(day.equals("3")){
                                day3Check.setChecked(true);
                                day3Check();
                            }
                            if(day.equals("4")){
                                day4Check.setChecked(true);
                                day4Check();
                            }
                            if(day.equals("5")){
                                day5Check.setChecked(true);
                                day5Check();
                            }
                            if(day.equals("6")){
                                day6Check.setChecked(true);
                                day6Check();
                            }
                        }
                    }
                }
                // The update flag is set before repaintFields so the redraw runs for an existing
                // record.
                isFromUpdate = true;
                repaintFields(false);
            }
        });

    }
    /**
     * Opens a date dialog; the selected year, month and day are turned into the stored entry date
     * and also shown in display format.
     */
    public void setEntryDate() {
        DateDialogFragmentListener dialogfragment = new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int anio, int mes, int dia) {
                sEntryDate = getStringDateFormat(anio, mes, dia);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }
        };
        showTimePickerDialog(dialogfragment);
    }
    /**
     * Same flow as setEntryDate but stores the exit date.
     */
    public void setExitDate() {
        DateDialogFragmentListener mExitDialogfragment = new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int anio, int mes, int dia) {
                sExitDate = getStringDateFormat(anio, mes, dia);
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
            }
        };
        showTimePickerDialog(mExitDialogfragment);
    }
    /**
     * Builds the picker items in the same order as documentTypes, so the index that comes back in
     * onActivityResult points to the same entry; without parameters no picker opens.
     */
    public void setDocumentType() {
        if(mAccessContext != null && mAccessContext.mAccessParameters  != null && mAccessContext.mAccessParameters.documentTypes != null){
            String [] items = new String[mAccessContext.mAccessParameters.documentTypes.size()];
            for(int i= 0; i< mAccessContext.mAccessParameters.documentTypes.size(); i++) {
                items[i] = mAccessContext.mAccessParameters.documentTypes.get(i).name;
            }
            showIntentList(this, items, null, REQUEST_DOCUMENT_TYPE);
        }

    }
    /**
     * Guest types can only be picked for the two individual form types; for a group form or an
     * unknown type the tap does nothing.
     */
    public void setGuestType() {
        if(typeForm == ClubAccessInitFormActivity.ARG_INDIVIDUAL_GUEST){
            if(mAccessContext != null && mAccessContext.mAccessParameters  != null && mAccessContext.mAccessParameters.guestType != null){
                String [] items = new String[mAccessContext.mAccessParameters.guestType.size()];
                for(int i= 0; i< mAccessContext.mAccessParameters.guestType.size(); i++) {
                    items[i] = mAccessContext.mAccessParameters.guestType.get(i);
                }
                showIntentList(this, items, null, REQUEST_GUEST_TYPE);
            }
        }else if (typeForm == ClubAccessInitFormActivity.ARG_INDIVIDUAL_GUEST_2){
            if(paramsGuestIndividual2 != null && paramsGuestIndividual2.guestType != null){
                String [] items = new String[paramsGuestIndividual2.guestType.size()];
                for(int i=0;i<paramsGuestIndividual2.guestType.size();i++) {
                    items[i] = paramsGuestIndividual2.guestType.get(i);
                }
                showIntentList(this, items, null, REQUEST_GUEST_TYPE);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog is hidden for every result, including cancelled ones, before the
        // result code is checked.
        showProgressDialog(false);
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DOCUMENT_TYPE) {
                // VALUES_PARAM carries the picked label and PARAM_ID_FOR_RESULT its index as a
                // string; index 2 maps to documentTypes.get(2) and its id.
                sDocumentType = data.getStringExtra("VALUES_PARAM");
                setDocumentType.setText(sDocumentType);
                if(mAccessContext != null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.documentTypes != null){
                    int iID = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    iDocumentType =  mAccessContext.mAccessParameters.documentTypes.get(iID).id;
                    ClubDocumentType doc = new ClubDocumentType(iDocumentType, sDocumentType);
                    List<ClubDocumentType> list = new ArrayList<>();
                    list.add(doc);
                    // The guest's document type list is replaced by a new single-entry list,
                    // matching the first-entry read in setUpInfoGuest.
                    mGuest.documentType = list;
                }
            }
            if (requestCode == REQUEST_GUEST_TYPE) {
                // Only the view text changes here; sendGuestButton submits setGuestType's text, so
                // a prefilled guest type is kept when nothing new is picked.
                sGuestType = data.getStringExtra("VALUES_PARAM");
                setGuestType.setText(sGuestType);
            }
        }
    }
    /**
     * Checks the data policy box, copies the form into the guest, validates it, then hands the
     * custom values and upload data to the shared access context and returns RESULT_OK.
     */
    public void sendGuestButton() {
        // The policy check runs first and stops the send before any guest value is written.
        if(mContext.isAllowSecuritySocialCheck() && !checkSocialSecurity.isChecked()){
            showMessageOneButton(getString(R.string.must_accept)
                            + mContext.getLabelSecuritySocial(), R.string.dialog_ok,
                    null
            );
            checkSocialSecurity.requestFocus();
            return;
        }
        if(mGuest != null){
            // The guest is updated before validation, so its fields already hold the form values
            // even when checkFields or checkCustomFields rejects the send.
            mGuest.entryDate = sEntryDate;
            mGuest.exitDate = sExitDate;
            mGuest.guestType = setGuestType.getText().toString();
            mGuest.name = name.getText().toString();
            mGuest.lastName = lastName.getText().toString();
            mGuest.documentNum =  numDocument.getText().toString();
            mGuest.email =  email.getText().toString();
            mGuest.car = car.getText().toString();
            // The policy choice is stored as "S" when checked and "N" otherwise.
            mGuest.isCheckedSocialSecurity = checkSocialSecurity.isChecked() ? "S":"N";
            if(mGuest != null){
                // sdaysSelected is null until some day handler has run, and that value is written
                // as is.
                mGuest.daysSelected = sdaysSelected;
            }
        }
        // The built-in fields are checked first; because of short-circuiting,
        // checkCustomFields(true) runs only when they pass.
        if(!checkFields() || !checkCustomFields(true))
            return;
        if(mAccessContext != null){
            // Clearing mGuestEdit ends the edit in the shared context; this activity still holds
            // the same guest through mGuest.
            mAccessContext.mGuestEdit = null;
                mAccessContext.customFieldsParamValue = getValuesFormEdit();
            if(fields != null){
                // Upload data is passed on only when a file, image, masked photo or signature
                // changed; if several fields share a type, the last one in the list wins.
                if(isFileUpdated || isImageUpdated || isImageMaskUpdated || isSignedPadUpdated){

                    for(ClubField field : fields) {
                        if(field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost)){
                            // Only values picked as ChosenFile are forwarded, sorted into the
                            // file, image or masked image slot by field type.
                            if(field.objValueSelected instanceof ChosenFile) {
                                if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                                    mAccessContext.paramSendPostFile = field.paramSendPost;
                                    mAccessContext.objValueSelectedFile = field.objValueSelected;
                                }else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                                    mAccessContext.paramSendPostImage = field.paramSendPost;
                                    mAccessContext.objValueSelectedImage = field.objValueSelected;
                                }else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE_MASK_PHOTO.toString())) {
                                    mAccessContext.paramSendPostImageMask = field.paramSendPost;
                                    mAccessContext.objValueSelectedImageMask = field.objValueSelected;
                                }

                            }
                        }
                        // For a signature field the current pad is passed with a post name built
                        // from "Firma" and the field's post parameter; without a current pad the
                        // slots keep their previous values.
                        if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {
                            if(fieldSignedCurrent != null){
                                String nameFileSignedPad = Utils.getStringText("Firma",field.paramSendPost);
                                mAccessContext.paramSendPostSignedPad = nameFileSignedPad;
                                mAccessContext.fieldSignedUpdatedPad = fieldSignedCurrent;
                            }
                        }
                    }
                }else{

                    // With no changed media all eight upload slots are cleared, so values left by
                    // an earlier send are not uploaded again; when fields is null they are left as
                    // they are.
                    mAccessContext.paramSendPostFile = null;
                    mAccessContext.objValueSelectedFile = null;
                    mAccessContext.paramSendPostImage = null;
                    mAccessContext.objValueSelectedImage = null;
                    mAccessContext.paramSendPostImageMask = null;
                    mAccessContext.objValueSelectedImageMask = null;
                    mAccessContext.paramSendPostSignedPad = null;
                    mAccessContext.fieldSignedUpdatedPad = null;

                }
            }
        }
        // The incoming intent is returned unchanged; the edited data travels through the shared
        // access context.
        setResult(Activity.RESULT_OK, getIntent());
        finish();

    }
    /**
     * Builds the custom-field answers as a JSON array by string concatenation; with no field list
     * it returns "[]".
     */
    public String getValuesFormEdit() {
        if(fields == null){
            return "[]";
        }else{
            String valueForm = "[";
            for(ClubField field : fields) {
                // A comma is added before every entry after the first; if the first field adds an
                // empty string the text is still "[", so the next entry gets no leading comma.
                if(!valueForm.equals("["))
                    valueForm += ",";
                // A media or signature field whose type was changed in this edit is sent with an
                // empty Valor, since its new content goes through the upload slots set in
                // sendGuestButton; for example an updated image with id 7 adds {
                // "IDCampoFormularioInvitado":"7","Valor":""}.
                if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                    if(isImageUpdated) {
                        valueForm += "{ \"IDCampoFormularioInvitado\":\"" + field.id + "\",\"Valor\":\"\"}";
                    }else{
                        valueForm += field.getDataGuestPost();
                    }
                } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                    if(isFileUpdated) {
                        valueForm += "{ \"IDCampoFormularioInvitado\":\"" + field.id + "\",\"Valor\":\"\"}";
                    }else{
                        valueForm += field.getDataGuestPost();
                    }
                } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE_MASK_PHOTO.toString())) {
                    if(isImageMaskUpdated) {
                        valueForm += "{ \"IDCampoFormularioInvitado\":\"" + field.id + "\",\"Valor\":\"\"}";
                    }else{
                        valueForm += field.getDataGuestPost();
                    }
                } else if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {

                    if(isSignedPadUpdated) {
                        valueForm += "{ \"IDCampoFormularioInvitado\":\"" + field.id + "\",\"Valor\":\"\"}";
                    }else{
                        valueForm += field.getDataGuestPost();
                    }
                }else{
                    valueForm += field.getDataGuestPost();
                }
            }
            valueForm += "]";
            return valueForm;
        }
    }
    /**
     * Validates the built-in fields in order and stops at the first failure, putting the error and
     * focus on that view and returning false.
     */
    public boolean checkFields(){
        // Each error is cleared before its check so a message from an earlier attempt does not
        // stay once the value is fixed.
        setEntryDate.setError(null);
        // Both dates are required no matter which form type is open.
        if(TextUtils.isEmpty(sEntryDate)){
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }
        setExitDate.setError(null);
        if(TextUtils.isEmpty(sExitDate)){
            setExitDate.setError(getString(R.string.invalid_field));
            setExitDate.requestFocus();
            return false;
        }
        // Email del Invitado (Parametros)
        if(!hideEmailGuest){
            email.setError(null);
            if(Utils.checkShowServiceField(mAccessContext.mAccessParameters.mandatoryEmailGuest)){
                if(TextUtils.isEmpty(email.getText().toString())){
                    email.setError(getString(R.string.invalid_email));
                    email.requestFocus();
                    return false;
                }
            }
        }
        // Placa (Parametros)
        if(Utils.checkShowServiceField(mAccessContext.mAccessParameters.mandatoryPlateGuest)){
            car.setError(null);
            if(TextUtils.isEmpty(car.getText().toString())){
                car.setError(getString(R.string.invalid_field));
                car.requestFocus();
                return false;
            }
        }
        return true;
    }
    /**** MÉTODOS PARA EL CUSTOM DE LOS DIAS   ****/
    public void day0Check() {
        setDayCheck();
    }
    public void day1Check() {
        setDayCheck();
    }public void day2Check() {
        setDayCheck();
    }
    public void day3Check() {
        setDayCheck();
    }
    public void day4Check() {
        setDayCheck();
    }
    public void day5Check() {
        setDayCheck();
    }
    public void day6Check() {
        setDayCheck();
    }
    /**
     * Rebuilds both day strings from scratch in Sunday to Saturday order; with Monday and
     * Wednesday checked sdaysSelected becomes "1,3" and the label shows the prefix followed by the
     * two day names separated by a comma.
     */
    private void setDayCheck(){
        sdaysSelected = "";
        textDaysShow = "";
        if (day0Check.isChecked()) {
            selectedDayString("0",getString(R.string.day_sunday));
        }
        if (day1Check.isChecked()) {
            selectedDayString("1",getString(R.string.day_monday));
        }
        if (day2Check.isChecked()) {
            selectedDayString("2",getString(R.string.day_tuesday));
        }
        if (day3Check.isChecked()) {
            selectedDayString("3",getString(R.string.day_wedenesday));
        }
        if (day4Check.isChecked()) {
            selectedDayString("4",getString(R.string.day_thursday));
        }
        if (day5Check.isChecked()) {
            selectedDayString("5",getString(R.string.day_friday));
        }
        if (day6Check.isChecked()) {
            selectedDayString("6",getString(R.string.day_saturday));
        }
        // The selected days label is hidden when no day is checked and shown otherwise.
        textLabelSelectedDays.setVisibility(TextUtils.isEmpty(textDaysShow) ? View.GONE : View.VISIBLE);
        textLabelSelectedDays.setText(defaultSelectedDaysText + textDaysShow);
    }
    /**
     * Appends one day to both strings; whether to add the comma is decided by sdaysSelected alone,
     * so the two strings keep the same number of entries.
     */
    private void selectedDayString(String idDay, String textDay){
        if(!TextUtils.isEmpty(sdaysSelected)){
            sdaysSelected += ",";
            textDaysShow += ",";
        }
        sdaysSelected = sdaysSelected + idDay;
        textDaysShow = textDaysShow +  textDay;
    }

}
