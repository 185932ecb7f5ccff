/*
 * Lets a member fill in and send a payment-report form for one invoice or for a group of invoices.
 * onCreate reads the invoice data from the intent and chooses the flow, then a single background
 * thread fetches the form configuration. paintFields builds the form through KTFormCreatorManager
 * on the UI thread. Photo, file and signature pickers send their results back into that manager;
 * the paramPhotoRequested/paramFileRequested markers and fieldSignedCurrent say which field each
 * result belongs to. Sending checks the fields, asks for confirmation, then posts the form values
 * plus multipart files; on success the form is cleared and RESULT_OK is returned.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormServerResponseManager;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.billing.BillingServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingField;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingReportPaymentConfig;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingReportPaymentParams;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MultipartBody;

public class ClubBillingReportPaymentActivity extends ClubesActivity {

    public static final String BILLING_DETAIL_REPORT_PAY = "BILLING_DETAIL_REPORT_PAY";
    public static final String BILLING_DETAIL_ID_PARAM = "BILLING_DETAIL_ID_PARAM";
    public static final String BILLING_DETAIL_NUMBERS_PARAM = "BILLING_DETAIL_NUMBERS_PARAM";

    /**
     * Decides where the invoice ids and numbers sent to the server come from: the two string
     * extras for FLOW_GROUP, or the parcelable billingService for FLOW_INDIVIDUAL.
     */
    private enum FlowBillingType {
        FLOW_INDIVIDUAL,
        FLOW_GROUP
    }
    /**
     * Request code for the signature pad; onActivityResult matches it to attach the drawn
     * signature.
     */
    private static final int SHOW_SIGNATURE = 177773;

    View mServiceProgressView;
    List<KTField> customFields;
    Button sendBtn;      //btn de enviar formulario
    TextView noDataFoundText;

    String numbersBillingSelected, idsBillingSelected;

    LinearLayout parentFields;

    ViewGroup parentLayout;
    ClubMember mMember;

    KTFormCreatorManager formCreatorManager;
    /**
     * A single-thread executor runs the configuration fetch and the submission one after another,
     * off the UI thread.
     */
    private ExecutorService backgroundExecutor;

    ClubBilling billingService;
    BillingModuleContext moduleContext;
    FlowBillingType flowBillingType = FlowBillingType.FLOW_INDIVIDUAL;
    BillingReportPaymentConfig  configBillingForm;

    BillingServiceClientRetrofit service;

    /**
     * Set by showIntentSigned just before the signature pad opens, and read in onActivityResult to
     * learn which field the returned image belongs to; cleanFields resets it.
     */
    private BillingField fieldSignedCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_billing_report_payment);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = findViewById(R.id.parentLayout);

        sendBtn = findViewById(R.id.sendBtn);
        noDataFoundText = findViewById(R.id.noDataFoundText);
        parentFields = findViewById(R.id.parentFields);
        sendBtn.setOnClickListener(view -> sendBtn());

        mMember = mContext.getMemberInfo(null);
        moduleContext = BillingModuleContext.getInstance();

        //Revisar que tipo de flow estamos manejando
        //se recibirá lista de facturas o solo una
        billingService = getIntent().getParcelableExtra(BILLING_DETAIL_REPORT_PAY);
        idsBillingSelected = getIntent().getStringExtra(BILLING_DETAIL_ID_PARAM);
        numbersBillingSelected = getIntent().getStringExtra(BILLING_DETAIL_NUMBERS_PARAM);

        // Both extras must be non-empty for the group flow; for example, ids "12,13" with a null
        // numbers extra falls back to the individual flow and uses billingService.
        if (TextUtils.isEmpty(idsBillingSelected) || TextUtils.isEmpty(numbersBillingSelected)) {
            flowBillingType = FlowBillingType.FLOW_INDIVIDUAL;
        } else {
            flowBillingType = FlowBillingType.FLOW_GROUP;
        }

        // Runs before the executor and service are created, so an activity that finishes here
        // never starts a network call.
        if (mMember == null || TextUtils.isEmpty(mMember.idMember)) {
            finish();
            return;
        }

        init();

        // Must exist before getBillingReportConfig, which submits its work to this executor.
        backgroundExecutor = Executors.newSingleThreadExecutor();

        service = new BillingServiceClientRetrofit(this);

        getBillingReportConfig();


    }

    protected void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
    }

    public void showContent(boolean hasContent) {
        // Posts to the UI thread so that background code can call it; false hides the form and the
        // send button and shows the no-data text.
        runOnUiThread(() -> {
            if (!hasContent) {
                noDataFoundText.setVisibility(View.VISIBLE);
                parentFields.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
            } else {
                noDataFoundText.setVisibility(View.GONE);
                parentFields.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a JSON array by string concatenation, adding a comma once the text is longer than
     * "[". For example, params (a,1) and (b,2) give [{ "Llave":"a","Valor":"1"},{
     * "Llave":"b","Valor":"2"}]. Both a null list and an empty list give "[]".
     */
    public String getValuesFormServer(List<BillingReportPaymentParams> listParams) {
        String result = "[";

        if (listParams == null) {
            return "[]";
        }

        for (BillingReportPaymentParams param : listParams) {
            if (!result.equals("[")) {
                result += ",";
            }
            result += "{ \"Llave\":\""+param.key+"\",\"Valor\":\""+param.value+"\"}";
        }
        result += "]";

        return result;
    }

    /*
    * CONFIGURACION DE FORMULARIO DEL SERVIDOR
    * */
    public void getBillingReportConfig() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            String ids, numbers;
            try {
                if (flowBillingType == FlowBillingType.FLOW_GROUP) {
                    ids = idsBillingSelected;
                    numbers = numbersBillingSelected;
                } else {
                    ids = billingService.id;
                    numbers = billingService.number;
                }
                // The server is asked for the form with the chosen ids and numbers, the member id
                // and the module selected in BillingModuleContext.
                configBillingForm = service.getBillingReportPaymentConfig("getformularioreportefactura", ids, numbers, mMember.idMember, moduleContext.getIdModuleSelected());
                showProgressDialog(false);
                // A null configuration shows the server-not-found message and returns before
                // paintFields, so the form area stays as it is.
                if (configBillingForm == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                    return;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | BillingServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (BillingServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Also reached after any of the caught exceptions; if configBillingForm is still null,
            // paintFields shows the no-data state.
            paintFields();
        });
    }

    /*
    * ACCION PARA ENVIAR EL FORMULARIO, VALIDAR ESTE ANTES
    * */
    public void sendBtn() {
        // formCreatorManager stays null until paintFields builds it, so a tap before the
        // configuration arrives does nothing; checkFields(true) must pass before the confirmation
        // dialog appears.
        if (formCreatorManager != null && formCreatorManager.checkFields(true)) {
            showMessageTwoButton(String.format(getString(R.string.sure_action), getString(R.string.send_button)), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setReportPayment();
                }

                @Override
                public void doButtonNegative() {
                }
            });
        }
    }

    public void setReportPayment() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            String ids, numbers;
            try {
                if (flowBillingType == FlowBillingType.FLOW_GROUP) {
                    ids = idsBillingSelected;
                    numbers = numbersBillingSelected;
                } else {
                    ids = billingService.id;
                    numbers = billingService.number;
                }

                List<MultipartBody.Part> listFiles = new ArrayList<>();
                HashMap<String, String> fields = new HashMap<>();

                fields.put("action", "setformularioreportefactura");
                fields.put("IDUsuario", mContext.getMemberInfo(null).idMember);
                fields.put("IDModulo", moduleContext.getIdModuleSelected());
                fields.put("IDFactura", ids);
                fields.put("NumeroFactura", numbers);

                // ParametrosEnvioFactura is only included when the configuration carries send
                // parameters; it is serialised by getValuesFormServer.
                if (configBillingForm.paramsForSend != null) {
                    fields.put("ParametrosEnvioFactura", getValuesFormServer(configBillingForm.paramsForSend));
                }

                // Uses customFields, the same list the form manager was built from, with each
                // value keyed by "IDCampo".
                fields.put("CamposFormulario", KTFormServerResponseManager.Companion.getInstance().getValuesForm(customFields, "IDCampo"));

                // Turns selected media into multipart parts. IMAGE and IMAGEFILE fields are added
                // only when their selected object is a ChosenFile. SIGNED_PAD fields are sent from
                // their stored path string. Each part name comes from Utils.getStringText, given a
                // default ("Foto", "Archivo" or "Firma") and the field's paramSendPost.
                for (KTField f : formCreatorManager.getFields()) {
                    if (f.getType().equalsIgnoreCase(ClubFieldType.IMAGE.toString()) && f.getObjValueSelected() != null) {
                        String keyParameter = Utils.getStringText("Foto", f.getParamSendPost());
                        if (f.getObjValueSelected() instanceof ChosenFile) {
                            ChosenFile objFile = (ChosenFile) f.getObjValueSelected();
                            if (objFile != null) {
                                listFiles.add(RetrofitUtils.createMultipartParam(objFile, keyParameter));
                            }
                        }
                    }

                    if (f.getType().equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()) && f.getObjValueSelected() != null) {
                        String keyParameter = Utils.getStringText("Archivo", f.getParamSendPost());
                        ChosenFile objFile;
                        if (f.getObjValueSelected() instanceof ChosenFile) {
                            objFile = (ChosenFile) f.getObjValueSelected();
                            if (objFile != null) {
                                listFiles.add(RetrofitUtils.createMultipartParam(objFile, keyParameter));
                            }
                        }
                    }

                    if (f.getType().equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) && !TextUtils.isEmpty(f.getValueSelected())) {
                        String keyParameter = Utils.getStringText("Firma", f.getParamSendPost());
                        listFiles.add(RetrofitUtils.createMultipartParam(f.getValueSelected(), keyParameter));
                    }
                }

                // A null response or a false status leaves the form as entered and shows no
                // message; the progress indicator is still hidden below.
                ClubServerResponse response = service.sendPostActionFiles(fields, listFiles);
                if (response != null && response.status) {
                    // Repaints from configBillingForm, which rebuilds the fields and drops the
                    // values the user entered.
                    cleanFields();
                    runOnUiThread(() -> showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // The launching intent is handed back as the result data, so the
                            // caller gets its own extras back with RESULT_OK.
                            Intent returnIntent = getIntent();
                            setResult(Activity.RESULT_OK,returnIntent);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {}
                    }));
                }
            } catch (IOException | BillingServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (BillingServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Runs after a success, a rejected response or a caught exception alike.
            showProgressDialog(false);
        });
    }

    /**
     * Clears the pending signature target before repainting, so an old field is never reused.
     */
    public void cleanFields() {
        runOnUiThread(() -> {
            fieldSignedCurrent = null;
            paintFields();
        });
    }

    /**
     * Each call builds a new customFields list and a new form manager from configBillingForm. A
     * missing or empty field list shows the no-data state instead; every BillingField becomes a
     * KTField through toVisualKTField.
     */
    public void paintFields() {
        runOnUiThread(() -> {
            if (configBillingForm == null || configBillingForm.fields == null ) {
                showContent(false);
            } else {
                customFields = new ArrayList<>();
                if (configBillingForm.fields == null || configBillingForm.fields.isEmpty()) {
                    showContent(false);
                } else {
                    showContent(true);

                    for (BillingField field : configBillingForm.fields) {
                        customFields.add(field.toVisualKTField());
                    }

                    // The three callbacks handle, in order, a photo request, a file-or-image
                    // request and a signature request for the tapped field; "|" is passed to the
                    // manager along with the fields and the container.
                    formCreatorManager = new KTFormCreatorManager(this, customFields, "|", parentFields, new Function1<KTField, Unit>() {
                        @Override
                        public Unit invoke(KTField ktField) {
                            try {
                                if (!TextUtils.isEmpty(ktField.getId())) {
                                    // Both request markers are reset before a picker starts. The
                                    // field id is parsed as an int, so a non-numeric id throws
                                    // inside the try and the tap is ignored.
                                    paramPhotoRequested = 0;
                                    paramFileRequested = 0;
                                    takePictureNew(Integer.parseInt(ktField.getId()));
                                }
                            } catch (Exception ignored) {}
                            return null;
                        }
                    }, new Function1<KTField, Unit>() {
                        @Override
                        public Unit invoke(KTField ktField) {
                            try {
                                if (!TextUtils.isEmpty(ktField.getId())) {
                                    paramPhotoRequested = 0;
                                    paramFileRequested = 0;
                                    setDialogSelectFileOrImage(Integer.parseInt(ktField.getId()));
                                }
                            } catch (Exception ignored) {}
                            return null;
                        }
                    }, new Function1<KTField, Unit>() {
                        @Override
                        public Unit invoke(KTField ktField) {
                            try {
                                if (!TextUtils.isEmpty(ktField.getId())) {
                                    showIntentSigned(ktField.getId());
                                }
                            } catch (Exception ignored) {}
                            return null;
                        }
                    });
                    formCreatorManager.repaintFields();
                }
            }
        });
    }

    private void showIntentSigned(String idField) {
        // Finds the BillingField whose id matches the tapped field; if none matches,
        // fieldSignedCurrent stays null while the pad still opens.
        fieldSignedCurrent = null;
        for (BillingField f :
                configBillingForm.fields) {
            if (f.id.equals(idField)) {
                fieldSignedCurrent = f;
                break;
            }
        }
        Intent intentPaint = new Intent(this, ClubSignaturePadActivity.class);
        startActivityForResult(intentPaint, SHOW_SIGNATURE);
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage file) {
        // A taken photo is passed on only while a photo or a file request is pending, together
        // with both markers, so the manager can find the target field.
        if (file != null && (paramPhotoRequested != 0 || paramFileRequested != 0)) {
            if (formCreatorManager != null) {
                formCreatorManager.setPathPhotoSelected(file, paramPhotoRequested, paramFileRequested);
            }
        }
    }

    @Override
    protected void setCurrentFile(ChosenFile file) {
        // Only a pending file request accepts a chosen file.
        if (file != null && paramFileRequested != 0) {
            if (formCreatorManager != null) {
                formCreatorManager.setFileSelected(file, paramFileRequested);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress indicator is hidden for every result, whatever its request code.
        showProgressDialog(false);

        // The signature pad returns the saved image path in "PARAM_PATH_IMAGE"; it is attached to
        // a fresh KTField built from fieldSignedCurrent.
        if (resultCode == Activity.RESULT_OK && requestCode == SHOW_SIGNATURE) {
            String path = data.getStringExtra("PARAM_PATH_IMAGE");
            if (formCreatorManager != null) {
                formCreatorManager.setPathSignatureSelected(path, fieldSignedCurrent.toVisualKTField());
            }
        }
    }
}
