/*
 * Shows an electronic billing form whose field labels, visibility and required flags come from a
 * config that the pays service returns. onCreate binds the views and starts the config fetch on a
 * background executor, and setupInfo applies the result on the UI thread. The user picks person
 * and document types from option dialogs and can prefill the form from a search screen. The form
 * state (selected ids, required flags, labels and the s-prefixed text snapshots) lives in fields
 * shared across these steps. send validates every field, stores a PayElectronicBillingForm in the
 * PayManager singleton and finishes with RESULT_OK, while the back button finishes with
 * RESULT_CANCELED and stores nothing.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.pay.activities.ElectronicBillingFindRegistersActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.pay.dataApi.SearchPayValues;
import clubs.zerotwo.com.miclubapp.net.pays.PaysServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayElectronicBillingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayElectronicBillingForm;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayElectronicBillingOption;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ElectronicBillingFormActivity  extends ClubesActivity {

    /**
     * Shared PayManager instance. send writes the completed form into it, so the caller reads the
     * result from here rather than from the result intent.
     */
    PayManager mPayManager;
    PaysServiceClientRetrofit service;
    /**
     * Single-thread executor that runs the config request off the UI thread. It is created in
     * onCreate before init, because init submits work to it straight away.
     */
    private ExecutorService backgroundExecutor;
    /**
     * Receives the result of the saved-data search screen. It is registered in init and launched
     * by searchElectronicBillingRegister.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    ViewGroup parentLayout;
    View mServiceProgressView;
    /**
     * Stays null until a config request succeeds. While it is null, setupInfo changes nothing,
     * both type pickers do nothing and fillFormData skips the type matching.
     */
    PayElectronicBillingConfig electronicBillingConfig;
    Button searchElectronicBillingRegister;

    /**
     * Hold option ids, not display names. They start as null and cleanFormData resets them to "".
     * Validation uses TextUtils.isEmpty, so it treats null and "" the same: no selection.
     */
    String idPersonType,idDocumentType;
    ViewGroup saveBillingParent;
    TextView textsaveBillingParent;
    CheckBox checkboxsaveBillingParent;
    /**
     * Copied from the checkbox only after every validation check passes, then passed into the form
     * by send.
     */
    boolean isCheckSaveData;

    TextView typePerson;
    Button eTypePerson;
    TextView typeDocument;
    Button etypeDocument;
    TextView document;
    TextView name;
    TextView phone;
    TextView address;
    TextView email;
    TextView comments;
    EditText editTextDocument;
    EditText editTextName;
    EditText editTextPhone;
    EditText editTextEmail;
    EditText editAddress;
    EditText editTextComments;

    /**
     * Required flags, set from the config in setupInfo. They default to false, so if the config
     * never loads no field is required. They are independent of the hide flags, so a field that is
     * both hidden and required still blocks send while it is empty.
     */
    boolean mandatoryPersonType=false;
    boolean mandatoryTypeDocument=false;
    boolean mandatoryDocument=false;
    boolean mandatoryName=false;
    boolean mandatoryPhone=false;
    boolean mandatoryAddress=false;
    boolean mandatoryEmail=false;
    boolean mandatoryComments=false;
    /**
     * Each label serves both as the field title and as the suffix of that field's error message
     * and toast.
     */
    String labelPersonType,labelDocumentType,labelDocumentNumber,labelName,labelPhone,labelAddress,labelEmail,labelComments;
    /**
     * Field text read during checkFieldsForm. After a successful check these hold the values that
     * send puts into the form.
     */
    String sDocument,sName,sPhone,sAddress,sEmail,sComments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_electronic_billing);
        parentLayout = (ViewGroup)findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        typePerson = (TextView)findViewById(R.id.typePerson);
        eTypePerson = (Button)findViewById(R.id.eTypePerson);
        typeDocument = (TextView)findViewById(R.id.typeDocument);
        etypeDocument = (Button)findViewById(R.id.etypeDocument);
        document = (TextView)findViewById(R.id.document);
        editTextDocument = (EditText)findViewById(R.id.editTextDocument);
        name = (TextView)findViewById(R.id.name);
        editTextName = (EditText)findViewById(R.id.editTextName);
        phone = (TextView)findViewById(R.id.phone);
        editTextPhone = (EditText)findViewById(R.id.editTextPhone);
        address = (TextView)findViewById(R.id.address);
        editAddress = (EditText)findViewById(R.id.editAddress);
        email = (TextView)findViewById(R.id.email);
        editTextEmail = (EditText)findViewById(R.id.editTextEmail);
        comments = (TextView)findViewById(R.id.comments);
        editTextComments = (EditText)findViewById(R.id.editTextComments);

        searchElectronicBillingRegister = (Button)findViewById(R.id.searchElectronicBillingRegister);
        saveBillingParent = (ViewGroup)findViewById(R.id.saveBillingParent);
        checkboxsaveBillingParent = (CheckBox)findViewById(R.id.checkboxsaveBillingParent);
        textsaveBillingParent = (TextView)findViewById(R.id.textsaveBillingParent);

        // Tapping anywhere on the save row toggles the checkbox, not only tapping the box itself.
        saveBillingParent.setOnClickListener(v -> saveBillingParent());
        searchElectronicBillingRegister.setOnClickListener(view
                -> searchElectronicBillingRegister());

        findViewById(R.id.send).setOnClickListener(v -> send());

        eTypePerson.setOnClickListener(v -> eTypePerson());
        etypeDocument.setOnClickListener(v -> etypeDocument());



        mPayManager= PayManager.getInstance();

        service = new PaysServiceClientRetrofit(this);
        // A single thread, so config requests queue and never run at the same time.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        // init must run after service and backgroundExecutor exist, because getBillingConfig uses
        // both at once.
        init();
        // Back returns the launching intent with RESULT_CANCELED and leaves PayManager's
        // electronicBillingForm untouched.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent retIntent = getIntent();
                setResult(Activity.RESULT_CANCELED, retIntent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the executor from accepting new tasks once the activity is destroyed.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    protected  void init(){
        // Hands this screen's root and progress views to the inherited base-class fields before
        // setupClubInfo and showProgressDialog run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        getBillingConfig();
        // registerForActivityResult is called here, inside onCreate, because the androidx API
        // requires registration before the activity is started.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The form is prefilled only on RESULT_OK with data. A cancelled search leaves
                    // the form as cleanFormData left it, which is empty.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if(result.getData()!=null)
                            fillFormResult(result.getData());
                    }
                });

    }

    private void fillFormResult(Intent data){
        if(data!=null){
            // The search screen returns its data as a list of key/value pairs under the extra
            // "DATA_RESULT". A null list makes fillFormData do nothing.
            ArrayList<SearchPayValues> dataList = data.getParcelableArrayListExtra("DATA_RESULT");
            fillFormData(dataList);
        }
    }

    /**
     * Matches the two type values against the config options case-insensitively. A value that
     * matches no option leaves that picker unchanged. Text fields are overwritten only when the
     * list holds a non-empty value for their key.
     */
    private void fillFormData(ArrayList<SearchPayValues> dataList){
        if(dataList!=null){
            if(electronicBillingConfig!=null){
                if(electronicBillingConfig.personTypeOptions!=null){
                    String value = getDataFromListValues(dataList,"IDTipoPersona");
                    if(!TextUtils.isEmpty(value)){
                        for(PayElectronicBillingOption p: electronicBillingConfig.personTypeOptions){
                            if(p.id.equalsIgnoreCase(value)){
                                // Stores the value as returned by the search, not p.id. For
                                // example, a returned "ab" matching option id "AB" sets
                                // idPersonType to "ab".
                                idPersonType = value;
                                eTypePerson.setText(p.name);
                                break;
                            }
                        }
                    }
                }
                if(electronicBillingConfig.documentTypeOptions!=null){
                    String value = getDataFromListValues(dataList,"IDTipoDocumento");
                    if(!TextUtils.isEmpty(value)){
                        for(PayElectronicBillingOption p: electronicBillingConfig.documentTypeOptions){
                            if(p.id.equalsIgnoreCase(value)){
                                idDocumentType = value;
                                etypeDocument.setText(p.name);
                                break;
                            }
                        }
                    }
                }

            }

            fillData(dataList,"Documento",editTextDocument);
            fillData(dataList,"Nombre",editTextName);
            fillData(dataList,"Telefono",editTextPhone);
            fillData(dataList,"Direccion",editAddress);
            fillData(dataList,"Correo",editTextEmail);
            fillData(dataList,"Observaciones",editTextComments);
        }
    }

    /**
     * Returns the value of the first entry whose key matches case-insensitively, so with duplicate
     * keys the first one wins. Returns "" when nothing matches.
     */
    private String getDataFromListValues(ArrayList<SearchPayValues> dataList,String key){
        String response="";
        for(SearchPayValues p: dataList){
            if(p.getKey().equalsIgnoreCase(key)) {
                response=p.getValue();
                break;
            }
        }
        return response;
    }

    /**
     * An empty or missing value leaves the field's current text in place instead of clearing it.
     */
    private void fillData(ArrayList<SearchPayValues> dataList,String key,EditText field){
        String data = getDataFromListValues(dataList,key);
        if(!TextUtils.isEmpty(data)){
            field.setText(data);
        }
    }

    public void getBillingConfig() {
        // Both the network call and the error handling run on the executor thread. setupInfo moves
        // the view work back to the UI thread.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                electronicBillingConfig=service.getElectronicBillingConfig();
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                // On a failure the config keeps its earlier value, null on first load, so the form
                // keeps its layout defaults and the pickers stay inactive.
                showDialogResponse(getString(R.string.conection_error));
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Called after success and after either caught failure, so the progress indicator is
            // turned off in all of these cases.
            setupInfo();
        });
    }

    public void setupInfo(){
        // Runs on the UI thread because it changes views. Each field gets three things in turn: a
        // required flag, a label from the config or a string-resource fallback when the config
        // label is empty, and its visibility.
        runOnUiThread(() -> {
            showProgressDialog(false);
            if(electronicBillingConfig!=null){
                // The same Utils.checkShowServiceField test turns each config value into either a
                // required flag or a hide flag.
                mandatoryPersonType=Utils.checkShowServiceField(electronicBillingConfig.personTypeRequired);
                labelPersonType=TextUtils.isEmpty(electronicBillingConfig.personTypeLabel)?
                        getString(R.string.wompi_type_person):electronicBillingConfig.personTypeLabel;
                setupField(typePerson,eTypePerson,
                        Utils.checkShowServiceField(electronicBillingConfig.hidePersonType),
                        labelPersonType);

                mandatoryTypeDocument=Utils.checkShowServiceField(electronicBillingConfig.documentTypeRequired);
                labelDocumentType=TextUtils.isEmpty(electronicBillingConfig.documentTypeLabel)?
                        getString(R.string.wompi_type_document):electronicBillingConfig.documentTypeLabel;
                setupField(typeDocument,etypeDocument,
                        Utils.checkShowServiceField(electronicBillingConfig.hideDocumentType),
                        labelDocumentType);

                mandatoryDocument=Utils.checkShowServiceField(electronicBillingConfig.documentNumberRequired);
                labelDocumentNumber=TextUtils.isEmpty(electronicBillingConfig.documentNumberLabel)?
                        getString(R.string.document_number):electronicBillingConfig.documentNumberLabel;
                setupField(document,editTextDocument,
                        Utils.checkShowServiceField(electronicBillingConfig.hideDocumentNumber),
                        labelDocumentNumber);

                mandatoryName=Utils.checkShowServiceField(electronicBillingConfig.nameRequired);
                labelName=TextUtils.isEmpty(electronicBillingConfig.nameLabel)?
                        getString(R.string.name):electronicBillingConfig.nameLabel;
                setupField(name,editTextName,
                        Utils.checkShowServiceField(electronicBillingConfig.hideName),
                        labelName);

                mandatoryPhone=Utils.checkShowServiceField(electronicBillingConfig.phoneRequired);
                labelPhone=TextUtils.isEmpty(electronicBillingConfig.phoneLabel)?
                        getString(R.string.phone):electronicBillingConfig.phoneLabel;
                setupField(phone,editTextPhone,
                        Utils.checkShowServiceField(electronicBillingConfig.hidePhone),
                        labelPhone);

                mandatoryAddress=Utils.checkShowServiceField(electronicBillingConfig.addressRequired);
                labelAddress=TextUtils.isEmpty(electronicBillingConfig.addressLabel)?
                        getString(R.string.address):electronicBillingConfig.addressLabel;
                setupField(address,editAddress,
                        Utils.checkShowServiceField(electronicBillingConfig.hideAddress),
                        labelAddress);

                mandatoryEmail=Utils.checkShowServiceField(electronicBillingConfig.emailRequired);
                labelEmail=TextUtils.isEmpty(electronicBillingConfig.emailLabel)?
                        getString(R.string.email):electronicBillingConfig.emailLabel;
                setupField(email,editTextEmail,
                        Utils.checkShowServiceField(electronicBillingConfig.hideEmail),
                        labelEmail);

                mandatoryComments=Utils.checkShowServiceField(electronicBillingConfig.observationsRequired);
                labelComments=TextUtils.isEmpty(electronicBillingConfig.observationsLabel)?
                        getString(R.string.comments):electronicBillingConfig.observationsLabel;
                setupField(comments,editTextComments,
                        Utils.checkShowServiceField(electronicBillingConfig.hideObservations),
                        labelComments);

                // The load button and the save row are shown or hidden together, depending on one
                // config flag.
                if(Utils.checkShowServiceField(electronicBillingConfig.allowSaveLoadInvoiceData)){
                    searchElectronicBillingRegister.setVisibility(View.VISIBLE);
                    searchElectronicBillingRegister.setText(Utils.getStringText(
                            getString(R.string.electronic_billing_load_previous_data),
                            electronicBillingConfig.labelLoadInvoiceDataButton));
                    saveBillingParent.setVisibility(View.VISIBLE);
                    textsaveBillingParent.setText(Utils.getStringText(
                            getString(R.string.electronic_billing_save_data),
                            electronicBillingConfig.saveInvoiceDataLabel));
                }else{
                    searchElectronicBillingRegister.setVisibility(View.GONE);
                    saveBillingParent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * hideField removes both the title and the input from the layout with GONE. The title text is
     * set either way.
     */
    private void setupField(TextView title,View field,boolean hideField,String value){
        title.setVisibility(hideField?View.GONE:View.VISIBLE);
        field.setVisibility(hideField?View.GONE:View.VISIBLE);
        title.setText(value);
    }

    public void saveBillingParent(){
        // Only flips the checkbox. Its state is read later, in checkFieldsForm.
        checkboxsaveBillingParent.setChecked(!checkboxsaveBillingParent.isChecked());
    }

    public void searchElectronicBillingRegister() {
        // Clears the form before launching the search, so the ids and text from earlier selections
        // never mix with the loaded data.
        cleanFormData();
        Intent i = new Intent(this, ElectronicBillingFindRegistersActivity.class);
        if(electronicBillingConfig!=null){
            // The intro text is passed only when the config has loaded. Otherwise the search
            // screen gets no TEXT_INTRO extra.
            i.putExtra("TEXT_INTRO", electronicBillingConfig.loadInvoiceDataHeader);
        }
        activityResultLauncher.launch(i);
    }

    private void cleanFormData(){
        // An empty id counts as "nothing selected" for validation, in the same way as the initial
        // null.
        idPersonType="";
        idDocumentType="";
        eTypePerson.setText(getString(R.string.select));
        etypeDocument.setText(getString(R.string.select));
        editTextDocument.setText("");
        editTextName.setText("");
        editTextPhone.setText("");
        editAddress.setText("");
        editTextEmail.setText("");
        editTextComments.setText("");

    }

    public void send(){
        // Nothing is written to PayManager unless every check passes. On failure the screen stays
        // open and shows the error.
        if(checkFieldsForm()){
            mPayManager.electronicBillingForm=new PayElectronicBillingForm(
                    idPersonType,
                    idDocumentType,
                    sDocument,
                    sName,
                    sPhone,
                    sAddress,
                    sEmail,
                    sComments,
                    isCheckSaveData);
            // Returns the original launching intent with no extra data. The form itself reaches
            // the caller through PayManager.
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    /**
     * Opens only when the config has loaded and has at least one person type. The dialog shows the
     * option names and starts with index 0 selected.
     */
    public void eTypePerson(){
        if(electronicBillingConfig!=null && electronicBillingConfig.personTypeOptions!=null &&
                !electronicBillingConfig.personTypeOptions.isEmpty()){
            String [] values = new String[electronicBillingConfig.personTypeOptions.size()];
            for(int i=0;i<electronicBillingConfig.personTypeOptions.size();i++){
                PayElectronicBillingOption c = electronicBillingConfig.personTypeOptions.get(i);
                // A null option leaves a null entry in the names array at that index.
                if(c!=null) values[i]=c.name;
            }
            showListChoiceDialog(values, 0, getString(R.string.select),
                    new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String item, int position) {
                    // An empty item string falls back to the first option. Otherwise the position
                    // indexes straight into the options list. For example, with options [A, B],
                    // position 1 stores B's id and shows B's name.
                    if(item.isEmpty()){
                        idPersonType=electronicBillingConfig.personTypeOptions.get(0).id;
                        eTypePerson.setText(electronicBillingConfig.personTypeOptions.get(0).name);
                    }else{
                        idPersonType=electronicBillingConfig.personTypeOptions.get(position).id;
                        eTypePerson.setText(electronicBillingConfig.personTypeOptions.get(position).name);
                    }
                }
                @Override
                public void onCancel() {}
            });
        }
    }

    /**
     * Works the same way as eTypePerson, but uses documentTypeOptions and sets idDocumentType and
     * the document type button.
     */
    public void etypeDocument(){
        if(electronicBillingConfig!=null && electronicBillingConfig.documentTypeOptions!=null &&
                !electronicBillingConfig.documentTypeOptions.isEmpty()){
            String [] values = new String[electronicBillingConfig.documentTypeOptions.size()];
            for(int i=0;i<electronicBillingConfig.documentTypeOptions.size();i++){
                PayElectronicBillingOption c = electronicBillingConfig.documentTypeOptions.get(i);
                if(c!=null) values[i]=c.name;
            }
            showListChoiceDialog(values, 0, getString(R.string.select),
                    new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String item, int position) {
                    // An empty item selects the first document type, just as the person picker
                    // does.
                    if(item.isEmpty()){
                        idDocumentType=electronicBillingConfig.documentTypeOptions.get(0).id;
                        etypeDocument.setText(electronicBillingConfig.documentTypeOptions.get(0).name);
                    }else{
                        idDocumentType=electronicBillingConfig.documentTypeOptions.get(position).id;
                        etypeDocument.setText(electronicBillingConfig.documentTypeOptions.get(position).name);
                    }
                }
                @Override
                public void onCancel() {}
            });
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first missing required value: person
     * type, document type, document, name, phone, address, email, comments. The failing control
     * gets an error and a toast naming its label.
     */
    private boolean checkFieldsForm(){
        // Each check clears its own previous error first, so a field fixed since the last attempt
        // loses its old error message.
        eTypePerson.setError(null);
        if(mandatoryPersonType && TextUtils.isEmpty(idPersonType)){
            eTypePerson.setError(getString(R.string.invalid_field)+
                    ":"+labelPersonType);
            eTypePerson.requestFocus();
            showToastMesagge(getString(R.string.invalid_field)+
                    ":"+labelPersonType);
            return false;
        }

        etypeDocument.setError(null);
        if(mandatoryTypeDocument && TextUtils.isEmpty(idDocumentType)){
            etypeDocument.setError(getString(R.string.invalid_field)+
                    ":"+labelDocumentType);
            showToastMesagge(getString(R.string.invalid_field)+
                    ":"+labelDocumentType);
            return false;
        }

        editTextDocument.setError(null);
        // The text is not trimmed, and TextUtils.isEmpty only rejects null or zero length. A
        // required field that holds only spaces therefore passes.
        sDocument=editTextDocument.getText().toString();
        if(mandatoryDocument && TextUtils.isEmpty(sDocument)){
            editTextDocument.setError(getString(R.string.invalid_field)+
                    ":"+labelDocumentNumber);
            editTextDocument.requestFocus();
            showToastMesagge(getString(R.string.invalid_field)+
                    ":"+labelDocumentNumber);
            return false;
        }

        editTextName.setError(null);
        // Each text field's snapshot is read just before its check. If a check fails, the fields
        // after it keep the values from the previous call, but send uses them only after a full
        // pass.
        sName=editTextName.getText().toString();
        if(mandatoryName && TextUtils.isEmpty(sName)){
            editTextName.setError(getString(R.string.invalid_field)+
                    ":"+labelName);
            editTextName.requestFocus();
            showToastMesagge(getString(R.string.invalid_field)+
                    ":"+labelName);
            return false;
        }

        editTextPhone.setError(null);
        sPhone=editTextPhone.getText().toString();
        if(mandatoryPhone && TextUtils.isEmpty(sPhone)){
            editTextPhone.setError(getString(R.string.invalid_field)+
                    ":"+labelPhone);
            editTextPhone.requestFocus();
            showToastMesagge(getString(R.string.invalid_field)+
                    ":"+labelPhone);
            return false;
        }

        editAddress.setError(null);
        sAddress=editAddress.getText().toString();
        if(mandatoryAddress && TextUtils.isEmpty(sAddress)){
            editAddress.setError(getString(R.string.invalid_field)+
                    ":"+labelAddress);
            editAddress.requestFocus();
            showToastMesagge(getString(R.string.invalid_field)+
                    ":"+labelAddress);
            return false;
        }

        editTextEmail.setError(null);
        sEmail=editTextEmail.getText().toString();
        if(mandatoryEmail && TextUtils.isEmpty(sEmail)){
            editTextEmail.setError(getString(R.string.invalid_field)+
                    ":"+labelEmail);
            editTextEmail.requestFocus();
            showToastMesagge(getString(R.string.invalid_field)+
                    ":"+labelEmail);
            return false;
        }

        editTextComments.setError(null);
        sComments=editTextComments.getText().toString();
        if(mandatoryComments && TextUtils.isEmpty(sComments)){
            editTextComments.setError(getString(R.string.invalid_field)+
                    ":"+labelComments);
            editTextComments.requestFocus();
            showToastMesagge(getString(R.string.invalid_field)+
                    ":"+labelComments);
            return false;
        }


        // Read last, only once every required field has passed, so a failed attempt never changes
        // isCheckSaveData.
        isCheckSaveData=checkboxsaveBillingParent.isChecked();

        return true;
    }
}
