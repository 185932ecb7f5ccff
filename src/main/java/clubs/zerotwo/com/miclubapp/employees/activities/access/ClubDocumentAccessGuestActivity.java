/*
 * Looks up the people tied to a scanned document and lets staff register an entry or exit for each
 * one, with one row per person. Startup reads the document and invitation extras, and
 * getGuestDocument fetches the access response and then queues getFields. getFields loads the
 * extra form fields and hands off to setListAdapter, which builds the rows on the UI thread. Every
 * network call runs on one single-thread executor, so these steps and any later registration run
 * one after another. A successful registration clears the rows and runs the same fetch chain
 * again, and mResponse, fieldsform, showAuthRegister and exitConfirm are shared by the fetch,
 * row-building and click code.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessFilesValues;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessValues;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubDocumentAccess;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.DataFormField;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.SchoolStudent;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessVehicleType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uses members it does not declare, such as mContext, options, colorClub, parentClubLayout,
 * mProgressView and the dialog and date helpers, which it inherits.
 */
public class ClubDocumentAccessGuestActivity extends ClubesActivity {

    /**
     * Intent extra keys read in init. The document key contains a space where the other two keys
     * use an underscore, so callers must use these constants rather than retyping the key text.
     */
    public static final String PARAM_DOCUMENT = "PARAM DOCUMENT";
    public static final String PARAM_ID_INVITATION = "PARAM_ID_INVITATION";
    public static final String PARAM_TYPE_INVITATION = "PARAM_TYPE_INVITATION";
    /**
     * Copied from the intent extras and passed unchanged to verifyDocument on every fetch;
     * getStringExtra yields null when an extra is absent.
     */
    String idInvitation,typeInvitation;
    String sDocument;
    /**
     * Written by getGuestDocument on the background thread and read on the UI thread when rows are
     * built. It stays null until a fetch returns a response. After a failed fetch it keeps
     * whatever it held before.
     */
    ClubAccessResponse mResponse;
    /**
     * Null means the server sent no extra form, in which case rows show no form fields and
     * checkFormFields lets every click through.
     */
    List<ClubField> fieldsform;
    /**
     * Computed by calculateSingleGuestAndExit before any row is built. When true, the two row
     * buttons become accept and cancel instead of entry and exit.
     */
    boolean showAuthRegister;
    /**
     * Read when the user presses OK on a registration's success message; true makes that OK close
     * the screen.
     */
    boolean exitConfirm; //para no salir del activity si tienen invitado


    /**
     * Values sent as the "action" parameter by setGuestRegister; the entry flag picks which one is
     * used.
     */
    String serverSetEntryGuest = "setentradainvitado";
    String serverSetExitGuest = "setsalidainvitado";

    AccessServiceClientRetrofit service;
    /**
     * Single-threaded, so fetches and registrations never overlap, and a task queued from inside
     * another task starts only after that task ends.
     */
    public ExecutorService backgroundExecutor;

    RelativeLayout parentLayout;
    /**
     * Container that receives every person row; rows are only appended here, and
     * cleanReservationsList empties it.
     */
    LinearLayout parentAuths;

    View mServiceProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_document_access);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentAuths = (LinearLayout) findViewById(R.id.parentAuths);

        // The header exit button only closes the screen; it sends no request.
        findViewById(R.id.exit).setOnClickListener(view -> exit());

        // The service and executor must exist before init, because init starts the first fetch on
        // this executor.
        service = new AccessServiceClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();

        init();
    }


    void init(){
        // Hands the root layout and progress view to the inherited fields before
        // setupClubInfo(true, null) runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        // The extras must be read before getGuestDocument, which sends them to the server.
        sDocument = getIntent().getStringExtra(PARAM_DOCUMENT);
        idInvitation = getIntent().getStringExtra(PARAM_ID_INVITATION);
        typeInvitation = getIntent().getStringExtra(PARAM_TYPE_INVITATION);
        getGuestDocument();

    }

    /**
     * Second step of the fetch chain, queued by getGuestDocument. The result replaces fieldsform,
     * which every row copies its form from.
     */
    public void getFields(){

        // If the request fails, a message is shown and no rows are built; OK closes the screen.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                fieldsform = service.getFieldsEntryEmployee();
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException | AccessServiceClientRetrofit.ServerDataException e ) {
                showMessageOneButton(getString(R.string.conection_error),R.string.dialog_ok,listenerMessage);
                showProgressDialog(false);
                return;
            }
            showProgressDialog(false);
            // Called from the background thread; setListAdapter posts its work to the UI thread
            // itself.
            setListAdapter();
        });

    }

    /**
     * Sets showAuthRegister and exitConfirm from the latest response; row building reads both, so
     * this must run before any row is created.
     */
    private void calculateSingleGuestAndExit(){

        // If there is no response or no context, both flags keep their previous values.
        if(mResponse!=null && mContext!=null) {

            // showAuthRegister ends up true only when auto-register is on, no school guest came
            // back and a normal guest did.
            if (mContext.isAutoRegister()) {
                if (mResponse.schoolGuest != null) {
                    showAuthRegister = false;
                } else if (mResponse.normalGuest != null) {
                    showAuthRegister = true;
                } else {
                    showAuthRegister = false;
                }
            } else {
                showAuthRegister = false;
            }

            // exitConfirm starts true and turns false when more than one row will be shown. For
            // example, a normal guest with 2 extra guests gives false, and a school guest with
            // exactly 1 student gives true.
            exitConfirm = true;

            if (mResponse.normalGuest != null && mResponse.normalGuest.guests != null && mResponse.normalGuest.guests.size() > 0) {
                exitConfirm = false;
                return;
            }

            // The test is "more than one" here, unlike the normal-guest check above, so a single
            // student still closes the screen after a successful exit.
            if (mResponse.schoolGuest != null && mResponse.schoolGuest.students != null && mResponse.schoolGuest.students.size() > 1) {
                exitConfirm = false;
            }
        }
    }

    /**
     * First step of the fetch chain: checks the document with the server and stores the answer in
     * mResponse. Runs at startup and again after each successful registration.
     */
    public void getGuestDocument( ){

        backgroundExecutor.execute(() -> {

            showProgressDialog(true);
            try {

                mResponse =  service.verifyDocument(sDocument,idInvitation,typeInvitation);
                // A null answer shows a message whose OK closes the screen, but the chain still
                // goes on to getFields.
                if (mResponse == null){
                    showMessageOneButton(getString(R.string.server_not_found),R.string.dialog_ok,listenerMessage);

                }

            } catch (IOException e) {
                showMessageOneButton(getString(R.string.conection_error),R.string.dialog_ok,listenerMessage);
            } catch (AccessServiceClientRetrofit.TimeOutException e) {
                showMessageOneButton(getString(R.string.conection_error),R.string.dialog_ok,listenerMessage);
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                // A server data error shows the server's own message text instead of the generic
                // connection error.
                showMessageOneButton(e.getMessage(),R.string.dialog_ok,listenerMessage);
            }

            // Runs whether or not the check succeeded. The task is only queued and starts after
            // this one returns, so fields load after the response is stored. When mResponse is
            // null, setListAdapter builds no rows.
            getFields();
            showProgressDialog(false);

        });

    }


    /**
     * Rows are appended and never replaced, so the list must be emptied before a refresh or every
     * person would appear twice.
     */
    public void cleanReservationsList(){
        runOnUiThread(()-> parentAuths.removeAllViews());
    }

    /**
     * Sends one entry or exit registration. The entry flag picks the action. vehicleRow says
     * whether this row offers a vehicle type. answers holds the form values, or is empty when
     * there are none.
     */
    public void setGuestRegister(String idGuest,String typeGuest,String vehicleType,String answers,boolean entry,boolean vehicleRow){

        backgroundExecutor.execute(() -> {
            // Returns before the progress indicator is shown, and gives no message, when the row
            // has no id or type or when no member with an id is logged in.
            if(TextUtils.isEmpty(idGuest) || TextUtils.isEmpty(typeGuest) || mContext.getMemberInfo(null) == null || TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)){
                return;
            }

            showProgressDialog(true);
            HashMap<String,String> setGuestParams = new HashMap<>();
            // For example, entry=true sends "setentradainvitado" and entry=false sends
            // "setsalidainvitado".
            setGuestParams.put("action", entry ? serverSetEntryGuest: serverSetExitGuest);
            setGuestParams.put("IDUsuario",mContext.getMemberInfo(null).idMember);
            setGuestParams.put("IDInvitacion",idGuest);
            setGuestParams.put("TipoInvitacion",typeGuest);

                // When vehicle access is enabled, rows that offer a vehicle type require one. An
                // empty value aborts with a message before any request is sent.
                if (mContext.isAllowVehicleAccessType() && vehicleRow) {
                    if (TextUtils.isEmpty(vehicleType)) {
                        showMessageOneButton(getString(R.string.must_select_type_access), R.string.dialog_ok, null);
                        showProgressDialog(false);
                        return;
                    }
                    setGuestParams.put("Mecanismo", vehicleType);
                }

            // The answers parameter is sent only when it is non-empty; rows without a form pass ""
            // and omit it.
            if(!TextUtils.isEmpty(answers)){
                setGuestParams.put("Respuestas",answers);
            }

            try {
               // Only a non-null message counts as success. With a null message, nothing is shown
               // and the current rows stay in place.
               String message =  service.sendPostAction(setGuestParams).message;

               if(message != null){
                   cleanReservationsList();
                   runOnUiThread(()->showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                       @Override
                       public void doButtonPositive() {
                           // Read when OK is pressed, not when the message is created. The refresh
                           // queued below may already have recomputed exitConfirm by then.
                           if(exitConfirm){
                               finish();
                           }
                       }

                       @Override
                       public void doButtonNegative() {

                       }
                   }));
                   // Queued behind this task, so the progress indicator is turned off below before
                   // the new fetch starts.
                   getGuestDocument();
               }

            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                // Errors show a message and leave the rows as they are.
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }


    /**
     * Final step of the fetch chain, run on the UI thread. It builds normal-guest rows and then
     * school rows, one after the other, when both are present.
     */
    public void setListAdapter(){


        runOnUiThread(()-> {
            showProgressDialog(false);
            if (mResponse != null) {
                // Must come first, because createViewUser reads showAuthRegister while it builds
                // each row.
                calculateSingleGuestAndExit();
                if (mResponse.normalGuest != null) {
                    setupNormalAccessView();
                }
                if(mResponse.schoolGuest!=null){
                    setupSchoolAccessView();
                }
            }
        });


    }

    /**
     * Adds the main normal-guest row first, then one row for each entry in its guests list, in
     * list order.
     */
    private void setupNormalAccessView(){
        LayoutInflater inflater = getLayoutInflater();
        View itemView = createViewUser(inflater,mResponse.normalGuest);
        parentAuths.addView(itemView);

        if(mResponse.normalGuest.guests != null){
            for(ClubDocumentAccess guestAccess : mResponse.normalGuest.guests){
                View guestView = createViewUser(inflater,guestAccess);
                parentAuths.addView(guestView);
            }
        }
    }

    /**
     * Builds one person row and wires its buttons to setGuestRegister. Inflating with a null
     * parent leaves the row unattached until the caller adds it.
     */
    private View createViewUser(LayoutInflater inflater, ClubDocumentAccess authorization){

        RelativeLayout subItem = (RelativeLayout) inflater.inflate(R.layout.item_document_access, null);
        ShapeButtonSFUIDisplayThin enter =  (ShapeButtonSFUIDisplayThin) subItem.findViewById(R.id.enter);
        ShapeButtonSFUIDisplayThin exit =  (ShapeButtonSFUIDisplayThin) subItem.findViewById(R.id.exit);
        ShapeButtonSFUIDisplayThin story =  (ShapeButtonSFUIDisplayThin) subItem.findViewById(R.id.story);
        RadioGroup typeVehicleCombo = subItem.findViewById(R.id.typeVehicleAccess);



        LinearLayout parentFieldsLayout = (LinearLayout) subItem.findViewById(R.id.parentFieldsLayout);
        LinearLayout parentBtnsDynamic = (LinearLayout) subItem.findViewById(R.id.parentLinearDynamicBtns);
        RelativeLayout statusAccountLayout = subItem.findViewById(R.id.accountStatusRelative);
        TextView statusAccountText = subItem.findViewById(R.id.accountStatusText);




        // The account badge shows only when the server flag allows it and there is text. Its tint
        // comes from the server color, or light gray when no color is given.
        if(Utils.checkShowServiceField(authorization.showAccountStatus) && !TextUtils.isEmpty(authorization.textAccountStatus)){
            statusAccountLayout.setVisibility(View.VISIBLE);
            statusAccountText.setText(authorization.textAccountStatus);

            if(!TextUtils.isEmpty(authorization.colorAccountStatus)){
                statusAccountLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(authorization.colorAccountStatus)));
            }else {
                statusAccountLayout.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));
            }
        }else {
            statusAccountLayout.setVisibility(View.GONE);
        }

        TextView txtStatus =  (TextView) subItem.findViewById(R.id.status);
        // The status line is hidden when empty. Its color is changed only when the server sends
        // one, so otherwise it keeps the layout's color.
        txtStatus.setVisibility(TextUtils.isEmpty(authorization.status) ? View.GONE : View.VISIBLE);
        txtStatus.setText(authorization.status);
        if(!TextUtils.isEmpty(authorization.colorStatus)){
            txtStatus.setTextColor(Color.parseColor(authorization.colorStatus));
        }


        // Each row gets its own DataFormField copied from the shared field list, so answers typed
        // in one row stay separate from other rows. The copy is rebuilt every time the row is
        // built.
        if(fieldsform != null){
            authorization.formFieldData = new DataFormField();
            authorization.formFieldData.copyFieldsInData(fieldsform);
            repaintFields(parentFieldsLayout,authorization);

        }



        // Vehicle choices are radio buttons named after each type. Until one is checked,
        // sTypeVehicle keeps its current value, and an empty value stops setGuestRegister with a
        // message.
        if (mContext.isAllowVehicleAccessType()) {
            if(authorization.accessVehicleTypes != null){
                for(ClubAccessVehicleType typeAccess : authorization.accessVehicleTypes){
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setText(typeAccess.name);
                    typeVehicleCombo.addView(radioButton);
                }

                typeVehicleCombo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                        // Stores the visible type name, not an id, and that name is what gets sent
                        // as "Mecanismo".
                        authorization.sTypeVehicle =  radioButton.getText().toString();

                    }
                });
            }
        }


        // True when the person's latest log is not an entry, or when there is no log at all. This
        // call also hides the story button when the log is empty.
        boolean checkInternalOutside = findCheckEntryLog(authorization.logGuest,story);


        // In accept mode the buttons read accept and cancel; otherwise they keep the entry and
        // exit labels from the layout.
        if (showAuthRegister){
            enter.setText(getString(R.string.accept));
            exit.setText(getString(R.string.cancel));
        }


            ImageView photo = (ImageView) subItem.findViewById(R.id.photoImage);
            ProgressBar progressBar = (ProgressBar) subItem.findViewById(R.id.progressPhoto);

            RelativeLayout parentPhoto = (RelativeLayout) subItem.findViewById(R.id.photoParent);


            // With a photo, tapping the photo area opens it in detail view. Without one, only the
            // spinner is hidden.
            if(!TextUtils.isEmpty(authorization.photo)){
                ImageLoader.getInstance().displayImage(authorization.photo,photo , options,new ClubSimpleImageLoadingListener(progressBar));
                parentPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startIntentPhotoDetail(authorization.photo);
                    }
                });
            }else {
                progressBar.setVisibility(View.GONE);
            }


        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An incomplete form stops the click before anything is sent.
                if(!checkFormFields(authorization)){
                    return;
                }

                String valueForm = findFormFields(authorization);

                // In accept mode the direction comes from the log. For example, if the latest log
                // has flag "S", findCheckEntryLog returns false and an exit is registered. In the
                // other mode this button always registers an entry.
                if(showAuthRegister){
                    setGuestRegister(authorization.idGuest, authorization.typeGuest,authorization.sTypeVehicle,valueForm,findCheckEntryLog(authorization.logGuest,story),true);
                }else {
                    setGuestRegister(authorization.idGuest, authorization.typeGuest,authorization.sTypeVehicle,valueForm,true,true);
                }

            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!checkFormFields(authorization)){
                    return;
                }

                String valueForm = findFormFields(authorization);


                // In accept mode this button is cancel: it closes the screen without sending
                // anything. Otherwise it registers an exit.
                if(showAuthRegister){
                    finish();
                }else {
                    setGuestRegister(authorization.idGuest, authorization.typeGuest,authorization.sTypeVehicle,valueForm,false,true);
                }

            }
        });

        story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogStory(authorization.logGuest);
            }
        });

        TextView txtName = (TextView) subItem.findViewById(R.id.title1);
        setColor(subItem);

        // In entry/exit mode the suggested button is emphasized: entry when the person is outside,
        // exit when inside.
        if(!showAuthRegister) {
            enter.toggleStrongStyle(checkInternalOutside, colorClub);
            exit.toggleStrongStyle(!checkInternalOutside, colorClub);
        }


        // Builds HTML with bold labels. Each optional line is added only when its value is
        // non-empty, followed by every server key/value pair in order.
        String information = "<b>"+authorization.guestName+"</b>"+
                "<br><b>"+authorization.guestTypeDocument+":</b>"+authorization.guestDocument;

        if(!TextUtils.isEmpty(authorization.typeMember)){
             information += "<br><b>"+authorization.typeMember+":</b>"+authorization.name;
        }

        if(!TextUtils.isEmpty(authorization.entryDate)){
            information+="<br><b>"+getString(R.string.entry)+":</b>"+authorization.entryDate;
        }

        if(!TextUtils.isEmpty(authorization.exitDate)){
            information+="<br><b>"+getString(R.string.exit)+":</b>"+authorization.exitDate;
        }

        if(!TextUtils.isEmpty(authorization.comments)){
            information+="<br><b>"+getString(R.string.comments_document)+":</b>"+authorization.comments;
        }

        if(authorization.valuesData != null){
            for(ClubAccessValues valuesData : authorization.valuesData){
                information+="<br><b>"+valuesData.key+":</b>"+valuesData.value;
            }
        }

        txtName.setText(Html.fromHtml(information));


        // Adds one link button for each file that has a URL. A list whose entries all lack URLs
        // still shows the container, but it stays empty.
        if(authorization.filesValuesData != null && !authorization.filesValuesData.isEmpty()){
            parentBtnsDynamic.setVisibility(View.VISIBLE);
            parentBtnsDynamic.removeAllViews();

            for(ClubAccessFilesValues valuesData : authorization.filesValuesData){
                if(!TextUtils.isEmpty(valuesData.url)){
                    parentBtnsDynamic.addView(createButtonDynamic(valuesData));
                }
            }
        }else {
            parentBtnsDynamic.setVisibility(View.GONE);
        }

        return subItem;
    }

    /**
     * Makes a flat, underlined text button that opens the file URL; the label comes from
     * Utils.getStringText with the generic "show file" text and the server label.
     */
    private View createButtonDynamic(ClubAccessFilesValues infoData){
       Button button = new Button(this);
        String buttonName = Utils.getStringText(getString(R.string.show_file),infoData.nameLabelBtn);
        SpannableString content = new SpannableString(buttonName);
        // The underline spans the whole label, from 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, buttonName.length(), 0);
        button.setText(content);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(Color.BLACK);
        button.setTextSize(18);
        button.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showURL(infoData.url);
            }
        });
       return button;
    }



    /**
     * When no form exists this passes every time. With a form, a row lacking its copy fails
     * without a message, and an incomplete form fails with a message.
     */
    private boolean checkFormFields(ClubDocumentAccess authData){
        if(fieldsform != null){
            if(authData.formFieldData == null){
                return  false;
            }

            if(!authData.formFieldData.checkFields()){
                showMessageOneButton(getString(R.string.must_register_all_fields), R.string.dialog_ok,null);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns "" when the row has no form data, which setGuestRegister treats as "no answers".
     */
    private String findFormFields(ClubDocumentAccess authData){
        String valueForm = "";
        if(authData.formFieldData != null ){
            valueForm = authData.formFieldData.getValuesForm();
        }
        return valueForm;
    }

    /**
     * Requires authorization.formFieldData to be set; createViewUser assigns it just before
     * calling this. Old field views are removed first.
     */
    public void repaintFields(LinearLayout parentFieldsLayout, ClubDocumentAccess authorization){
        View fieldView;
        parentFieldsLayout.removeAllViews();

        if(authorization.formFieldData.mFields != null ){
            for(int i=0;i < authorization.formFieldData.mFields.size();i++ ){
                // Each created input view is appended to the row's mResultViews list in field
                // order. Fields of unknown type add nothing.
                fieldView = createFormView(authorization.formFieldData.mFields.get(i),authorization.formFieldData.mResultViews);
                if(fieldView != null){
                    parentFieldsLayout.addView(fieldView);
                }
            }
        }
    }


    /**
     * Builds the school rows: first a header row for the person picking up students, then one row
     * per student, which can only register an exit.
     */
    private void setupSchoolAccessView(){
        LayoutInflater inflater = getLayoutInflater();


            RelativeLayout subItem = (RelativeLayout) inflater.inflate(R.layout.item_school_parent_access, null);
            TextView txtName = (TextView) subItem.findViewById(R.id.title1);

            ImageView photo = (ImageView) subItem.findViewById(R.id.photoImage);
            ProgressBar progressBar = (ProgressBar) subItem.findViewById(R.id.progressPhoto);
            RelativeLayout parentPhoto = (RelativeLayout) subItem.findViewById(R.id.photoParent);

            setColor(subItem);



            String pathPhoto = mResponse.schoolGuest.photo;

            if(!TextUtils.isEmpty(pathPhoto)){
                ImageLoader.getInstance().displayImage(pathPhoto,photo , options,new ClubSimpleImageLoadingListener(progressBar));
                parentPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startIntentPhotoDetail(pathPhoto);
                    }
                });
            }else {
                progressBar.setVisibility(View.GONE);
            }
            // Called before the text is built, so the header uses the values after
            // setDefaultValues has run.
            mResponse.schoolGuest.setDefaultValues();
            txtName.setText(Html.fromHtml("<b>"+mResponse.schoolGuest.name+"</b><br>"+mResponse.schoolGuest.documentType+":"+mResponse.schoolGuest.document+"<br>" +
                    "<b>Autorizado por:</b>"+mResponse.schoolGuest.authorizedBy+"<br>" +
                    "<b>Entrada:</b>"+mResponse.schoolGuest.initDate+"\n<br>" +
                    "<b>Salida:</b>"+mResponse.schoolGuest.endDate+"\n<br>" +
                    "<b>Observaciones:</b>"+mResponse.schoolGuest.comments+"\n"));

            // The header is added before the student rows so it appears above them.
            parentAuths.addView(subItem);

            if(mResponse.schoolGuest.students != null){


                for(SchoolStudent student : mResponse.schoolGuest.students){

                    subItem = (RelativeLayout) inflater.inflate(R.layout.item_school_alumn_access, null);
                    ShapeButtonSFUIDisplayThin exit =  (ShapeButtonSFUIDisplayThin) subItem.findViewById(R.id.exit);
                    ShapeButtonSFUIDisplayThin story =  (ShapeButtonSFUIDisplayThin) subItem.findViewById(R.id.story);

                    exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // School students only register an exit. Their rows offer no vehicle
                            // type, so none is asked for, and no answers are passed.
                            setGuestRegister(student.id,student.typeGuest,"","",false,false);

                        }
                    });

                    story.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLogStory(student.logGuest);
                        }
                    });



                    txtName = (TextView) subItem.findViewById(R.id.title1);
                    setColor(subItem);
                    // The story button is hidden when a student has no log entries.
                    if(subItem != null && student.logGuest.size() == 0){
                        story.setVisibility(View.GONE);
                    }
                    String textInfo = "<b>"+student.name+"</b><br>"+student.docType+" "+student.document+"<br><b>"+student.course+"</b><br>" +
                            "<b>Observaciones:</b>"+student.comments+"\n";
                    txtName.setText(Html.fromHtml(textInfo));

                    photo = (ImageView) subItem.findViewById(R.id.photoImage);
                    progressBar = (ProgressBar) subItem.findViewById(R.id.progressPhoto);
                    parentPhoto = (RelativeLayout) subItem.findViewById(R.id.photoParent);

                    String pathPhotoStudent = student.photo;

                    if(!TextUtils.isEmpty(pathPhotoStudent)){
                        ImageLoader.getInstance().displayImage(pathPhotoStudent,photo , options,new ClubSimpleImageLoadingListener(progressBar));
                        parentPhoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startIntentPhotoDetail(pathPhotoStudent);
                            }
                        });
                    }else {
                        progressBar.setVisibility(View.GONE);
                    }


                    parentAuths.addView(subItem);
                }
            }


    }


    /**
     * Creates the view for one form field and appends its input view to resultView. Field types
     * match ClubFieldType names ignoring case, and SELECT and RADIO share one layout.
     */
    private View createFormView(ClubField field,List<View>resultView) {

        LayoutInflater li = getLayoutInflater();
        View view = null;

        if (li != null) {
            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.item_poll_title_cell, null);
                setColor(layout);
                Button text = (Button) layout.findViewById(R.id.text1);
                text.setText(field.name);
                // Titles also add a view to resultView, so the list holds one entry per shown
                // field, titles included.
                resultView.add(text);
                return  layout;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.item_poll_text_cell, null);
                setColor(layout);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                // The field id is stored as the view tag, linking each input back to its field.
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    editText.setText(field.valueSelected);
                }
                resultView.add(editText);
                return  layout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.item_poll_textarea_cell, null);
                setColor(layout);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    editText.setText(field.valueSelected);
                }
                resultView.add(editText);
                return  layout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.item_poll_text_cell, null);
                setColor(layout);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setTag(field.id);
                // Allows signed decimal numbers, such as -3.5.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    editText.setText(field.valueSelected);
                }
                resultView.add(editText);
                return  layout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.item_poll_text_cell, null);
                setColor(layout);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setTag(field.id);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    editText.setText(field.valueSelected);
                }
                resultView.add(editText);
                return  layout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                // DATE and TIME show a button that opens a picker. The formatted choice is stored
                // on the field object itself and shown in the label next to it.
                RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.item_poll_button, null);
                setColor(layout);
                TextView textViewTitle = (TextView) layout.findViewById(R.id.name);
                textViewTitle.setText(field.name);
                Button button = (Button) layout.findViewById(R.id.sendButton);
                TextView textView = (TextView) layout.findViewById(R.id.textView);

                if( !TextUtils.isEmpty(field.valueSelected)){
                    textView.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                }

                button.setTag(field.id);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                // Writes into the same ClubField held in the row's mFields, so the
                                // chosen value lives in the row's form data.
                                field.valueSelected = getStringDateFormat(year,month,day);
                                textView.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                            }
                        });
                    }
                });

                resultView.add(button);
                return  layout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.item_poll_button, null);
                setColor(layout);
                TextView textViewTitle = (TextView) layout.findViewById(R.id.name);
                textViewTitle.setText(field.name);
                Button button = (Button) layout.findViewById(R.id.sendButton);
                TextView textView = (TextView) layout.findViewById(R.id.textView);

                if( !TextUtils.isEmpty(field.valueSelected)){
                    textView.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                }

                button.setTag(field.id);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minutes) {
                                field.valueSelected = getStringHourFormat(hour,minutes);
                                textView.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                            }
                        });
                    }
                });

                resultView.add(button);
                return  layout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.item_poll_single_choice_cell, null);
                setColor(layout);
                RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.myRadioGroup);
                // Options come from a comma-separated string; for example, "A,B,C" gives three
                // buttons with ids 0, 1 and 2. Java's split drops trailing empty items, so "A,B,"
                // gives two.
                String[] listValues = field.values.split(",");
                for(int i=0;i < listValues.length;i++){
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setText(listValues[i]);
                    // Ids are the option's index and not unique across the screen; each group only
                    // looks up its own children.
                    radioButton.setId(i);
                    radioGroup.addView(radioButton);
                }

                TextView textView = (TextView) layout.findViewById(R.id.name);
                textView.setText(field.name);
                radioGroup.setTag(field.id);
                resultView.add(radioGroup);

                return  layout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.item_poll_multiple_choice_cell, null);
                setColor(layout);
                LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.myCheckGroup);
                String[] listValues = field.values.split(",");
                for(int i=0;i < listValues.length;i++){
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText(listValues[i]);
                    checkBox.setId(i);
                    linearLayout.addView(checkBox);
                }

                TextView textView = (TextView) layout.findViewById(R.id.name);
                textView.setText(field.name);
                // For checkboxes the tag goes on the container, and each box's id is its option
                // index.
                linearLayout.setTag(field.id);
                resultView.add(linearLayout);

                return  layout;
            }

        }
        // Null is returned for an unrecognised type or when there is no inflater, and
        // repaintFields skips it.
        return view;
    }

    /**
     * Decides whether the next action for a person should be an entry. It picks one log record by
     * comparing each record's date: entryDate when its flag equals "S" ignoring case, exitDate
     * otherwise.
     */
    private boolean findCheckEntryLog(List<ClubLogGuest> listLogGuest,ShapeButtonSFUIDisplayThin storyButton){

        if(listLogGuest != null && listLogGuest.size() > 0) {
            ClubLogGuest logEntry = listLogGuest.get(0);
            ClubLogGuest log;
            for (int j = 0; j < listLogGuest.size(); j++) {
                log = listLogGuest.get(j);
                String dateA = logEntry.entry.equalsIgnoreCase("S") ? logEntry.entryDate : logEntry.exitDate;
                String dateB = log.entry.equalsIgnoreCase("S") ? log.entryDate : log.exitDate;
                // The kept record is replaced whenever hourIsAfterDocument(dateA, dateB) holds for
                // the kept record A and the current record B.
                if (hourIsAfterDocument(dateA, dateB)) {
                    logEntry = log;
                }
            }
            // True when the chosen record's flag is not "S". That value becomes the entry argument
            // and decides which button is emphasized.
            return !logEntry.entry.equalsIgnoreCase("S");
        }else {
            // With no log, the story button is hidden and the result is true, so an entry is
            // suggested.
            storyButton.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Hands the log to the story screen through the Access2ModuleContext singleton instead of the
     * intent. The list must be an ArrayList for the cast to succeed.
     */
    public void showLogStory(List<ClubLogGuest> logEntry){
        if(logEntry == null){
            return;
        }
        Intent storyActivity = new Intent(this,ClubStoryActivity.class);
        Access2ModuleContext.getInstance().setLogGuest((ArrayList<ClubLogGuest>) logEntry);
        startActivity(storyActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued fetches and registrations and interrupts the one that is
        // running, so no work continues after the screen is gone.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdownNow();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void exit(){
        finish();
    }

    /**
     * Used for fetch errors; OK closes the screen, because it cannot show rows without a response.
     */
    AlertMessageDialogFragmentListener listenerMessage = new AlertMessageDialogFragmentListener() {
        @Override
        public void doButtonPositive() {
            finish();
        }

        @Override
        public void doButtonNegative() {

        }
    };



}
