/*
 * Lets the user edit an existing contractor access authorization that arrives in the intent, then
 * posts the changes to the server. onCreate binds the views and click listeners, then init reads
 * club and access settings into visibility and mandatory flags before setUpInfoGuest prefills the
 * form from mGuest. The date, hour, list and day pickers write into shared string fields such as
 * sEntryDate and sdaysSelected. On send, the form is copied into mGuest, validated by checkFields
 * and then checkCustomFields, and setUpdateAccess sends a multipart request on a background
 * executor, finishing with RESULT_OK once the server's message is acknowledged.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubDocumentType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public class ClubContractorEditFormActivity extends ClubAccessActivity {
    RelativeLayout parentLayout;
    
    View mServiceProgressView;
    
    Button setEntryDate, setExitDate, setEntryHour, setExitHour;
    
    EditViewSFUIDisplayThin setDocumentType, setGuestType, name, lastName, numDocument,
            email, car, comment;
    
    LinearLayout parentFields;
    CheckBox checkSocialSecurity;
    
    ViewGroup parentSelectDays;
    TextView textLabelSelectDaysGuest,textLabelSelectedDays;
    CheckBox day0Check, day1Check, day2Check, day3Check,day4Check,day5Check,day6Check;

    /**
     * Request codes passed to showIntentList; onActivityResult uses them to tell a document type
     * pick (2) from an access type pick (3).
     */
    private int REQUEST_DOCUMENT_TYPE = 2;
    private int REQUEST_GUEST_TYPE = 3;
    
    /**
     * Intent extra key under which the caller passes the ClubAccessContractor to edit, read as a
     * Parcelable in init.
     */
    public static final String PARAM_GUEST = "PARAM_GUEST";
    /**
     * The authorization being edited; sendGuestButton and onActivityResult write into this same
     * object, and setUpdateAccess reads its fields to build the request.
     */
    ClubAccessContractor mGuest;
    
    /**
     * Set from the showHoursFields access parameter in setUpInfoGuest; it decides whether the hour
     * buttons show, whether checkFields checks hours, and whether hours are sent.
     */
    boolean showParentHours;
    
    /**
     * Raw values picked or typed by the user; the date and hour strings are kept unformatted for
     * sending, while the buttons show a formatted copy. sdaysSelected holds comma-joined day
     * indexes and textDaysShow the matching day names.
     */
    String sEntryDate, sExitDate, sEntryHour, sExitHour,sDateHourEntry,sDateHourExit,sNumDocument,sEmail,sCar,sComment,
            sDocumentType,sGuestType, sName, sLastName,sdaysSelected,textDaysShow,
            defaultSelectedDaysText;
    /**
     * Value of the "action" parameter in the update request.
     */
    String serverActionUpdateContractorAccess = "setcontratistaupdateautorizacion";
    
    int iDocumentType;

    /**
     * Navigation mode copied from mAccessContext in init and sent as "Origen"; it stays an empty
     * string when there is no access context.
     */
    private String guestModeModuleNav = "";
    
    /**
     * These four flags stay false unless access parameters exist; init sets them before
     * setUpInfoGuest runs, so prefilling and checkFields both see the final values.
     */
    boolean hideDocumentNumberContractor = false;
    boolean mandatoryEmailContractor = false;
    boolean hidePlateContractor = false;
    boolean mandatoryPlateContractor = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before any findViewById call, and init runs last so every view
        // field is bound before settings and guest data touch them.
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_club_contractor_edit_form);
        
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = findViewById(R.id.parentLayout);
        
        setEntryDate = findViewById(R.id.setEntryDate);
        setExitDate = findViewById(R.id.setExitDate);
        setEntryHour = findViewById(R.id.setEntryHour);
        setExitHour = findViewById(R.id.setExitHour);

        setDocumentType = findViewById(R.id.setDocumentType);
        setGuestType = findViewById(R.id.setGuestType);

        name = findViewById(R.id.name);
        lastName = findViewById(R.id.lastName);

        numDocument = findViewById(R.id.numDocument);
        email = findViewById(R.id.email);
        car = findViewById(R.id.car);
        comment = findViewById(R.id.comment);

        parentFields = findViewById(R.id.parentFields);
        checkSocialSecurity = findViewById(R.id.checkSocialSecurity);
        
        parentSelectDays = findViewById(R.id.parentSelectDays);
        textLabelSelectDaysGuest = findViewById(R.id.textLabelSelectDaysGuest);
        textLabelSelectedDays =  findViewById(R.id.textLabelSelectedDays);
        day0Check = findViewById(R.id.day0Check);
        day1Check = findViewById(R.id.day1Check);
        day2Check = findViewById(R.id.day2Check);
        day3Check = findViewById(R.id.day3Check);
        day4Check = findViewById(R.id.day4Check);
        day5Check = findViewById(R.id.day5Check);
        day6Check = findViewById(R.id.day6Check);

        
        // Each picker button opens its own dialog or list; every day checkbox ends in setDayCheck,
        // which rebuilds the whole selection from all seven boxes.
        setEntryDate.setOnClickListener(view -> setEntryDate());
        setExitDate.setOnClickListener(view -> setExitDate());
        setEntryHour.setOnClickListener(view -> setEntryHour());
        setExitHour.setOnClickListener(view -> setExitHour());
        setDocumentType.setOnClickListener(view -> setDocumentType());
        setGuestType.setOnClickListener(view -> setGuestType());
        day0Check.setOnClickListener(view -> day0Check());
        day1Check.setOnClickListener(view -> day1Check());
        day2Check.setOnClickListener(view -> day2Check());
        day3Check.setOnClickListener(view -> day3Check());
        day4Check.setOnClickListener(view -> day4Check());
        day5Check.setOnClickListener(view -> day5Check());
        day6Check.setOnClickListener(view -> day6Check());
        
        findViewById(R.id.sendGuestButton).setOnClickListener(view -> sendGuestButton());
        
        init();
    }
    @Override
    protected void init() {
        super.init();
        
        // Points the inherited layout, progress and dynamic-field fields at this screen's views
        // before setupClubInfo and the later repaintFields call.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;
        
        setupClubInfo(true, null);
        // Read after super.init so mGuest is set before setUpInfoGuest; when the extra is missing,
        // mGuest stays null and the form is left empty and send does nothing.
        mGuest = getIntent().getParcelableExtra(PARAM_GUEST);
        
        // Visibility is only adjusted when mContext exists; otherwise the views keep their layout
        // defaults and all flags stay false.
        if(mContext != null) {
            comment.setVisibility(mContext.isAllowCommentsContracts() ? View.VISIBLE : View.GONE);
            checkSocialSecurity.setVisibility(mContext.isAllowSecuritySocialCheck() ?
                    View.VISIBLE : View.GONE);
            checkSocialSecurity.setText(mContext.getLabelSecuritySocial());
            if(mAccessContext != null) {
                guestModeModuleNav = mAccessContext.navigationModuleMode;
            }
            if(mAccessContext != null && mAccessContext.mAccessParameters != null) {
                // The days section only shows when allowSelectDaysContractors passes
                // Utils.checkShowServiceField, and the selected-days prefix is kept for
                // setDayCheck to prepend to the day names.
                parentSelectDays.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSelectDaysContractors) ? View.VISIBLE : View.GONE);
                textLabelSelectDaysGuest.setText(Utils.getStringText(getString(R.string.select_days_guest), mAccessContext.mAccessParameters.labelSelectDays));
                defaultSelectedDaysText = Utils.getStringText(getString(R.string.selected_days_guest), mAccessContext.mAccessParameters.labelDaysSelecteds);
            }
            if (mAccessContext != null && mAccessContext.mAccessParameters != null) {
                mandatoryEmailContractor =  Utils.checkShowServiceField(mAccessContext.mAccessParameters.mandatoryEmailContractor);
                mandatoryPlateContractor =  Utils.checkShowServiceField(mAccessContext.mAccessParameters.mandatoryPlateContractor);
                hidePlateContractor = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hidePlateContractor);
                hideDocumentNumberContractor =  Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideDocumentNumberContractor);
            }
            // Hiding the plate or document number here also makes setUpInfoGuest skip filling them
            // and checkFields skip requiring them.
            if (hidePlateContractor) {
                car.setVisibility(View.GONE);
            } else {
                car.setVisibility(View.VISIBLE);
            }
            numDocument.setVisibility(hideDocumentNumberContractor ? View.GONE : View.VISIBLE);
        }
        setUpInfoGuest();
    }



    /**
     * Activity.runOnUiThread runs the block at once when called from the UI thread, as it is from
     * init, so the fields are filled and showParentHours is set before onCreate returns.
     */
    public void setUpInfoGuest() {
        runOnUiThread(() -> {
            if(mGuest != null) {
                // The guest's dynamic form answers become the inherited fields list, which
                // repaintFields, getValuesForm and setUpdateAccess all read.
                fields = mGuest.dynamicFormResponse;
                
                // Each value is only copied when non-empty, so a blank value leaves the button's
                // layout text and the matching string field null, which checkFields later rejects.
                if(!TextUtils.isEmpty(mGuest.entryDate)) {
                    sEntryDate = mGuest.entryDate;
                    setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
                }
                
                if(!TextUtils.isEmpty(mGuest.exitDate)) {
                    sExitDate = mGuest.exitDate;
                    setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
                }
                
                if(!TextUtils.isEmpty(mGuest.entryHour)) {
                    sEntryHour = mGuest.entryHour;
                    setEntryHour.setText(Utils.getvisualFormatDate(sEntryHour, Utils.FORMAT_HOUR));
                }
                
                if(!TextUtils.isEmpty(mGuest.exitHour)) {
                    sExitHour = mGuest.exitHour;
                    setExitHour.setText(Utils.getvisualFormatDate(sExitHour, Utils.FORMAT_HOUR));
                }


                // Only the first document type in the guest's list is shown; the list is replaced
                // with a single entry when the user picks a new type.
                if(mGuest.documentType != null && !mGuest.documentType.isEmpty() && mGuest.documentType.get(0) != null) {
                    setDocumentType.setText(mGuest.documentType.get(0).name);
                }
                
                if(!TextUtils.isEmpty(mGuest.guestAccess)){
                    setGuestType.setText(mGuest.guestAccess);
                }
                if(!TextUtils.isEmpty(mGuest.name)){
                    name.setText(mGuest.name);
                }
                if(!TextUtils.isEmpty(mGuest.lastName)){
                    lastName.setText(mGuest.lastName);
                }

                if(!hideDocumentNumberContractor && !TextUtils.isEmpty(mGuest.documentNum)){
                    numDocument.setText(mGuest.documentNum);
                }
                if(!TextUtils.isEmpty(mGuest.email)){
                    email.setText(mGuest.email);
                }

                if(!hidePlateContractor && !TextUtils.isEmpty(mGuest.car)){
                    car.setText(mGuest.car);
                }
                if(!TextUtils.isEmpty(mGuest.comments)){
                    comment.setText(mGuest.comments);
                }

                // The social security box always starts checked for an existing authorization,
                // whatever the guest data says.
                checkSocialSecurity.setChecked(true);

                // Stored days are comma-joined indexes from 0 to 6; for "1,3" days 1 and 3 are
                // checked, and calling the matching dayNCheck after each setChecked rebuilds
                // sdaysSelected to "1,3" so an untouched selection is still sent. Tokens outside 0
                // to 6 are ignored.
                if(!TextUtils.isEmpty(mGuest.daysSelected)){
                    String[] daysSelecteds =  mGuest.daysSelected.split(",");
                    if(daysSelecteds.length > 0){
                        for (String daySelected: daysSelecteds) {
                            if(daySelected.equals("0")){
                                day0Check.setChecked(true);
                                day0Check();
                            }
                            if(daySelected.equals("1")){
                                day1Check.setChecked(true);
                                day1Check();
                            }
                            if(daySelected.equals("2")){
                                day2Check.setChecked(true);
                                day2Check();

                            }
                            if(daySelected.equals("3")){
                                day3Check.setChecked(true);
                                day3Check();

                            }
                            if(daySelected.equals("4")){
                                day4Check.setChecked(true);
                                day4Check();
                            }
                            if(daySelected.equals("5")){
                                day5Check.setChecked(true);
                                day5Check();
                            }
                            if(daySelected.equals("6")){
                                day6Check.setChecked(true);
                                day6Check();
                            }
                        }
                    }
                }

                // Marks the form as an edit of existing data before the dynamic fields are redrawn
                // from the guest's answers.
                isFromUpdate = true;
                repaintFields(false);
            }
            // Runs even when mGuest is null, so the hour buttons follow showHoursFields in both
            // cases; without access parameters showParentHours stays false.
            if(mAccessContext != null && mAccessContext.mAccessParameters != null) {
                showParentHours =  Utils.checkShowServiceField(mAccessContext.mAccessParameters.showHoursFields);
                setEntryHour.setVisibility(showParentHours ? View.VISIBLE : View.GONE);
                setExitHour.setVisibility(showParentHours ? View.VISIBLE : View.GONE);
            }
        });
    }
    
    /**
     * The date is stored unformatted in sEntryDate for sending and shown through
     * Utils.getvisualFormatDate with FORMAT_DATE; the other three pickers follow the same pattern
     * for their own field.
     */
    public void setEntryDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sEntryDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }
        });
    }
    public void setExitDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sExitDate = getStringDateFormat(year, month, day);
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
            }
        });
    }
    public void setEntryHour() {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                sEntryHour = getStringHourFormat(hour, minute);
                setEntryHour.setText(Utils.getvisualFormatDate(sEntryHour, Utils.FORMAT_HOUR));
            }
        });
    }
    public void setExitHour() {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                sExitHour = getStringHourFormat(hour, minute);
                setExitHour.setText(Utils.getvisualFormatDate(sExitHour, Utils.FORMAT_HOUR));
            }
        });
    }


    /**
     * Builds option labels in the same order as documentTypes, so the position returned to
     * onActivityResult indexes straight back into that list; nothing opens when parameters or the
     * list are missing.
     */
    public void setDocumentType() {

        if(mAccessContext != null && mAccessContext.mAccessParameters != null ) {
            if(mAccessContext.mAccessParameters.documentTypes != null) {
                String[] options = new String[mAccessContext.mAccessParameters.documentTypes.size()];

                for(int i = 0; i < mAccessContext.mAccessParameters.documentTypes.size(); i++) {
                    options[i] = mAccessContext.mAccessParameters.documentTypes.get(i).name;
                }

               showIntentList(ClubContractorEditFormActivity.this, options, null, REQUEST_DOCUMENT_TYPE);
            }
        }

    }
    /**
     * Offers the guestAccess strings as options; the chosen text ends up on the button, and
     * sendGuestButton sends whatever that button shows.
     */
    public void setGuestType() {

        if(mAccessContext != null && mAccessContext.mAccessParameters != null ) {

            if(mAccessContext.mAccessParameters.guestAccess != null) {
                String[] options = new String[mAccessContext.mAccessParameters.guestAccess.size()];

                for(int i = 0; i < mAccessContext.mAccessParameters.guestAccess.size(); i++) {
                    options[i] = mAccessContext.mAccessParameters.guestAccess.get(i);
                }

                showIntentList(ClubContractorEditFormActivity.this, options, null, REQUEST_GUEST_TYPE);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // The progress dialog is hidden for every returning result, including cancelled picks.
        showProgressDialog(false);
        
        if (resultCode == RESULT_OK){
            if(requestCode == REQUEST_DOCUMENT_TYPE) {
                // "VALUES_PARAM" carries the chosen label and "PARAM_ID_FOR_RESULT" its position
                // as a string; picking the second option gives "1", so documentTypes.get(1).id
                // becomes iDocumentType.
                sDocumentType = data.getStringExtra("VALUES_PARAM");
                setDocumentType.setText(sDocumentType);
                
                if(mAccessContext != null && mAccessContext.mAccessParameters != null &&
                        mAccessContext.mAccessParameters.documentTypes != null) {
                    int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    iDocumentType = mAccessContext.mAccessParameters.documentTypes.get(position).id;
                    ClubDocumentType clubDocumentType = new ClubDocumentType(iDocumentType, sDocumentType);
                    List<ClubDocumentType> documentTypeList = new ArrayList<>();
                    documentTypeList.add(clubDocumentType);
                    // Replaces the guest's document types with a one-element list so
                    // setUpdateAccess sends the newly chosen id as "TipoDocumento".
                    mGuest.documentType = documentTypeList;
                }
            }
            if(requestCode == REQUEST_GUEST_TYPE) {
                sGuestType = data.getStringExtra("VALUES_PARAM");
                setGuestType.setText(sGuestType);
            }
        }
    }

    /**
     * Copies the form into mGuest before validating, so mGuest holds the edited values even when a
     * check fails. Fields hidden in init were not filled from the guest, so their current text is
     * what gets copied and sent.
     */
    public void sendGuestButton() {
        if(mGuest != null) {
            mGuest.entryDate = sEntryDate;
            mGuest.exitDate = sExitDate;
            mGuest.entryHour = sEntryHour;
            mGuest.exitHour = sExitHour;
            mGuest.guestAccess =  setGuestType.getText().toString();
            mGuest.name = name.getText().toString();
            mGuest.lastName = lastName.getText().toString();
            mGuest.documentNum = numDocument.getText().toString();
            mGuest.email =  email.getText().toString();
            mGuest.car =  car.getText().toString();
            mGuest.comments = comment.getText().toString();

            // The && means custom fields are only checked once the fixed fields pass, and the
            // request is only sent when both pass.
            if(checkFields() && checkCustomFields(true)) {
                setUpdateAccess();
            }
        }
    }

    /**
     * Joins each field's getDataContractorPost text into a bracketed, comma-separated list: two
     * fields giving a and b produce "[a,b]", and a null or empty list gives "[]". A comma is added
     * only once something follows the bracket, so a field whose text is empty adds nothing.
     */
    public String getValuesForm() {
        if(fields == null) {
            return "[]";
        }
        String result = "[";
        for(ClubField field: fields) {
            if(!result.equals("[")) {
                result += ",";
            }
            result += field.getDataContractorPost();
        }
        
        result += "]";
        
        return result;
    }


    public void setUpdateAccess() {
        // The request runs on backgroundExecutor, so the network call stays off the UI thread; the
        // progress dialog is shown at the start and hidden after the try block.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                if(mGuest != null) {
                    HashMap<String, String> parameters = new HashMap<>();
                    List<MultipartBody.Part> fileParts = new ArrayList<>();

                    // The member id is only sent when member info is available.
                    if(mContext.getMemberInfo(null) != null) {
                        parameters.put("IDSocio", mContext.getMemberInfo(null).idMember);
                    }
                    parameters.put("action", serverActionUpdateContractorAccess);
                    parameters.put("IDInvitacion", mGuest.idInvitation);
                    parameters.put("FechaIngreso", mGuest.entryDate);
                    parameters.put("FechaSalida", mGuest.exitDate);
                    parameters.put("TipoAutorizacion", mGuest.guestAccess);
                    parameters.put("Origen", guestModeModuleNav);


                    // The document type id is sent only when the guest has a first document type,
                    // either prefilled or picked in onActivityResult.
                    if(mGuest.documentType != null && !mGuest.documentType.isEmpty() && mGuest.documentType.get(0) != null) {
                        parameters.put("TipoDocumento", "" + mGuest.documentType.get(0).id);
                    }
                    
                    // Hours are sent only when the hour fields are shown, matching the case where
                    // checkFields required them.
                    if(showParentHours) {
                        parameters.put("HoraIngreso", mGuest.entryHour);
                        parameters.put("HoraSalida", mGuest.exitHour);
                    }
                    
                    parameters.put("NumeroDocumento", mGuest.documentNum);
                    parameters.put("Nombre", mGuest.name);
                    parameters.put("Apellido", mGuest.lastName);
                    parameters.put("Email", mGuest.email);
                    parameters.put("Placa", mGuest.car);

                    // Comments and the social security answer ("S" when checked, "N" otherwise)
                    // are sent only when the club enables those fields, the same conditions that
                    // show them in init.
                    if(mContext.isAllowCommentsContracts()) {
                        parameters.put("Observaciones", mGuest.comments);
                    }
                    
                    if(mContext.isAllowSecuritySocialCheck()) {
                        parameters.put("SeguridadSocial", checkSocialSecurity.isChecked() ? "S" : "N");
                    }
                    
                    parameters.put("ValoresFormulario", getValuesForm());
                    // sdaysSelected is null when no day box was ever touched and the guest had no
                    // stored days.
                    parameters.put("DiasCheckbox", sdaysSelected);

                    if(fields != null) {
                        for (ClubField field: fields) {
                            // A field becomes a file part only when its selected object is a
                            // ChosenFile and it has a post parameter name, which names the part.
                            if(field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost)) {
                                if(field.objValueSelected instanceof ChosenFile) {
                                    fileParts.add(
                                            RetrofitUtils.createMultipartParam((ChosenFile) field.objValueSelected, field.paramSendPost));
                                }
                            }
                            
                            // Signature pads are only uploaded when isSignedPadUpdated is set and
                            // the pad holds a value; the local name shadows the name field within
                            // this block.
                            if(isSignedPadUpdated &&
                                    field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) &&
                                    !TextUtils.isEmpty(field.valueSelected)) {
                                String name = Utils.getStringText("Firma", field.paramSendPost);
                                fileParts.add(
                                        RetrofitUtils.createMultipartParam(field.valueSelected, name));
                            }
                        }
                    }

                    ClubServerResponse response = this.service.sendPostActionFiles(parameters, fileParts);
                    // The screen only closes after the server returns a non-empty message and the
                    // user presses OK; then the launching intent is returned with RESULT_OK. A
                    // null response or empty message leaves the screen open without feedback.
                    if(response != null) {
                        String message = response.message;
                        if(!TextUtils.isEmpty(message)) {
                            showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    Intent intent = getIntent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                                @Override
                                public void doButtonNegative() {}
                            });
                        }
                    }
                }
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                // Connection failures and timeouts show a generic connection error, while server
                // data errors show the exception's own message; in both cases the dialog hide
                // below still runs.
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }
    
    /**
     * Checks fields top to bottom and stops at the first failure, marking that view with an error,
     * focusing it and returning false. Dates are always required; hours and their order only when
     * showParentHours is set.
     */
    public boolean checkFields() {
        
        // Errors on the picker buttons are cleared before each check so a fixed field does not
        // keep an old error.
        setEntryDate.setError(null);
        if (TextUtils.isEmpty(sEntryDate)) {
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }
        
        setExitDate.setError(null);
        if (TextUtils.isEmpty(sExitDate)) {
            setExitDate.setError(getString(R.string.invalid_field));
            setExitDate.requestFocus();
            return false;
        }

        if(showParentHours) {
        setEntryHour.setError(null);
        if (TextUtils.isEmpty(sEntryHour)) {
            showToastMesagge(getString(R.string.hour_entry_not_valid));
            setEntryHour.setError(getString(R.string.invalid_field));
            setEntryHour.requestFocus();
            return false;
        }
        setExitHour.setError(null);
        if (TextUtils.isEmpty(sExitHour)) {
            showToastMesagge(getString(R.string.hour_exit_not_valid));
            setExitHour.setError(getString(R.string.invalid_field));
            setExitHour.requestFocus();
            return false;
        }
        // Joins the raw date and hour with a space, so entry date D and hour H give "D H", the
        // form that hourDateIsAfter compares.
        sDateHourEntry = sEntryDate + " " + sEntryHour;
        sDateHourExit = sExitDate + " " + sExitHour;

        //validamos que la fecha de entrada no sea mayor a la de salida.
        if(hourDateIsAfter(sDateHourExit, sDateHourEntry)){
            // Reached when hourDateIsAfter reports true for the exit and entry pair; the request
            // is blocked with a toast and no field is marked.
            showToastMesagge(getString(R.string.date_hour_contracts_not_valid));
            return false;
        }
        }
                
        sName = name.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }
        sLastName = lastName.getText().toString();
        if (TextUtils.isEmpty(sLastName)) {
            lastName.setError(getString(R.string.invalid_field));
            lastName.requestFocus();
            return false;
        }

        sNumDocument = numDocument.getText().toString();
        // The document number is required only while it is visible; a hidden field is never
        // checked.
        if (!hideDocumentNumberContractor && TextUtils.isEmpty(sNumDocument)) {
            numDocument.setError(getString(R.string.invalid_field));
            numDocument.requestFocus();
            return false;
        }
        sEmail = email.getText().toString();
        // Email is optional unless mandatoryEmailContractor was set from the access parameters.
        if (mandatoryEmailContractor && TextUtils.isEmpty(sEmail)) {
            email.setError(getString(R.string.invalid_field));
            email.requestFocus();
            return false;
        }
        sCar = car.getText().toString();
        // The plate is required only when it is visible and also marked mandatory.
        if (!hidePlateContractor && mandatoryPlateContractor && TextUtils.isEmpty(sCar)) {
            car.setError(getString(R.string.invalid_field));
            car.requestFocus();
            return false;
        }
        sComment = comment.getText().toString();
        // When the club allows comments, the comment field is not only shown but also required.
        if (mContext.isAllowCommentsContracts() && TextUtils.isEmpty(sComment)) {
            comment.setError(getString(R.string.invalid_field));
            comment.requestFocus();
            return false;
        }
        // When the social security check is enabled, the box must be ticked; the message names the
        // club's own label for it.
        if (mContext.isAllowSecuritySocialCheck() && !checkSocialSecurity.isChecked()) {

         showMessageOneButton("Debe aceptar el campo " + mContext.getLabelSecuritySocial(),R.string.dialog_ok,null);
        checkSocialSecurity.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * The seven dayNCheck methods all delegate to setDayCheck, which rereads every box, so the
     * order in which boxes are clicked does not matter.
     */
    public void day0Check() {
        setDayCheck();
    }

    public void day1Check() {
        setDayCheck();
    }

    public void day2Check() {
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
     * Rebuilds the selection from scratch in day order 0 to 6: with days 0, 2 and 5 checked,
     * sdaysSelected becomes "0,2,5" and textDaysShow the day_sunday, day_tuesday and day_friday
     * strings joined by commas. Day 0 is assigned directly because it is first and both strings
     * were just reset.
     */
    private void setDayCheck(){
        sdaysSelected="";
        textDaysShow = "";

        if(day0Check.isChecked()) {
            sdaysSelected = "0";
            textDaysShow = getString(R.string.day_sunday);
        }
        if(day1Check.isChecked()){
            selectedDayString("1", getString(R.string.day_monday));
        }
        if(day2Check.isChecked()){
            selectedDayString("2", getString(R.string.day_tuesday));
        }
        if(day3Check.isChecked()){
            selectedDayString("3", getString(R.string.day_wedenesday));
        }
        if(day4Check.isChecked()){
            selectedDayString("4", getString(R.string.day_thursday));
        }
        if(day5Check.isChecked()){
            selectedDayString("5", getString(R.string.day_friday));
        }
        if(day6Check.isChecked()){
            selectedDayString("6", getString(R.string.day_saturday));
        }
        // The selected-days label hides when no day is checked and otherwise shows the configured
        // prefix followed by the day names.
        textLabelSelectedDays.setVisibility(TextUtils.isEmpty(textDaysShow) ? View.GONE : View.VISIBLE);
        textLabelSelectedDays.setText( defaultSelectedDaysText +textDaysShow);
    }

    /**
     * Adds a comma before the new value only when something is already selected, so the list never
     * starts with a comma; the names are appended in step with the indexes.
     */
    private void selectedDayString(String value, String stringDay) {
        if(!TextUtils.isEmpty(sdaysSelected)){
            sdaysSelected += ",";
            textDaysShow += ",";
        }
        sdaysSelected += value;
        textDaysShow +=stringDay;
    }
}
