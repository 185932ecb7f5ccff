/*
 * Drives a club QR module screen: it shows instructions, opens a scanner activity and sends the
 * scanned code to the club server. There are two paths from the scanner result. If the loaded
 * configuration does not ask for validation, the code is submitted straight away. Otherwise it is
 * validated first, then a form activity is opened; the form returns its choices through the shared
 * QRModuleContext singleton before the same submit runs. All network work is queued on one
 * background executor. The module id picks the server action names, and module 45 also opens the
 * code as a web link after submitting.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.modelviewkt.qr.activities.QRCodeFormActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.qr.dataApi.QRModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormServerResponseManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.qr.ClubQRConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.qr.ClubQROptionCollectionResponse;
import clubs.zerotwo.com.miclubapp.wrappers.qr.ClubQRValidateResponse;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class ClubQRFragment extends ClubBaseFragment {


    /**
     * One thread runs the config load, validation and submit tasks strictly in the order they are
     * queued, so two scans never send at the same time.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    ClubServiceClientRetrofit service;

    private TextView instructionsDefault;
    private WebView instructions;
    private RelativeLayout parentLayout;
    private View mServiceProgressView;
    private View sendButton;
    /**
     * Chooses the server actions: 45 uses the "codigo" variants and any other value uses the plain
     * "qr" variants. It stays 0 when the fragment has no arguments.
     */
    private int idModule;

    /**
     * Request codes that let onActivityResult tell a scanner result from a form result.
     */
    private static final int SHOW_CAMERA = 100;
    private static final int SHOW_FORM_ACTIVITY = 101;

    /**
     * Stays false until setConfig runs, so a scan finished before the configuration arrives is
     * submitted without validation.
     */
    private Boolean validateQr = false;

    ClubQRConfiguration config;

    /**
     * A null map is replaced by an empty one, so the id falls back to 45; for example {"moduleId":
     * 120} stores 120. The value is cast to Integer, so any other type throws ClassCastException.
     */
    public static ClubQRFragment newInstance(HashMap<String, Object> paramsFragments) {
        ClubQRFragment fragment = new ClubQRFragment();
        if (paramsFragments == null) {
            paramsFragments = new HashMap<>();
        }
        Bundle args = new Bundle();
        if (paramsFragments.get("moduleId") != null) {
            args.putInt("moduleId", (Integer) paramsFragments.get("moduleId"));
        } else {
            args.putInt("moduleId", 45);
        }

        fragment.setArguments(args);
        return fragment;
    }

    public ClubQRFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_club_qr, container, false);
        instructionsDefault = rootView.findViewById(R.id.instructionsDefault);
        instructions = rootView.findViewById(R.id.instructions);
        parentLayout = rootView.findViewById(R.id.parentLayout);
        mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView);
        sendButton = rootView.findViewById(R.id.sendButton);

        // Hands the layout and progress view to the base class fields, before setupClubInfo and
        // the background tasks run.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;

        setupClubInfo();


        // The service must exist before getConfiguration, because the queued config task uses it.
        service = new ClubServiceClientRetrofit(getContext());
        getConfiguration();
        setupInstructions();
        sendButton.setOnClickListener(v -> {
            startActivityForResult(new Intent(getActivity(), ClubQRActivity.class), SHOW_CAMERA);
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so idModule is set before the config task reads it to
        // pick its action.
        if (getArguments() != null) {
            idModule = getArguments().getInt("moduleId");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = getActivity();
        // Cancelled or failed results from either activity are ignored.
        if (resultCode == activity.RESULT_OK) {

            if (requestCode == SHOW_CAMERA) {

                // The scanner returns the decoded text and a format code; the format is passed
                // along, but calculateQR does not use it.
                int pFormat = data.getIntExtra("VALUES_FORMAT", 0);
                String resultData = data.getStringExtra("VALUES_PARAM");

                calculateQR(resultData, pFormat);
            }

            if (requestCode == SHOW_FORM_ACTIVITY) {

                // The form activity leaves its selections in this singleton, and setValidateQr
                // stored the scanned code there as the url before opening the form.
                QRModuleContext qrModuleContext = QRModuleContext.Companion.getInstance();

                if (qrModuleContext != null) {

                    String url = qrModuleContext.getUrlStr();
                    List<KTField> formFields = qrModuleContext.getFieldsSelected();
                    List<ClubQROptionCollectionResponse> options = qrModuleContext.getSelectedOptions();
                    String comment = qrModuleContext.getComment();
                    ChosenImage image = qrModuleContext.getPhotoSelected();

                    // With no stored code there is nothing to submit, so the form result is
                    // dropped.
                    if (!TextUtils.isEmpty(url)) {
                        setQR(url, options, comment, image, formFields);
                    }
                }
            }
        }
    }

    public void getConfiguration() {

        Activity currentActivity = getActivity();

        // This only posts getConfig to the UI thread; getConfig then moves the network call to the
        // executor.
        Runnable runnable = () -> {
            getConfig();
        };

        currentActivity.runOnUiThread(runnable);
    }

    public void getConfig() {

        Runnable run = () -> {
            showProgressDialog(true);
            try {
                // Module 45 asks for the "codigo QR" configuration; every other module uses the
                // generic QR configuration action.
                String action = idModule == 45 ? "getconfiguracioncodigoqr" : "getconfiguracionqr";
                config = service.getQRConfig(action);

                QRModuleContext qrModuleContext = QRModuleContext.Companion.getInstance();

                // Shares the configuration through the singleton only when both exist; a failed
                // load leaves the context untouched.
                if (qrModuleContext != null && config != null) {
                    qrModuleContext.setConfiguration(config);
                }
            } catch (IllegalStateException e) {
                // This case is only logged and shows the user no dialog.
                e.printStackTrace();
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Runs after every caught failure, so the spinner is hidden whether the load worked or
            // not.
            showProgressDialog(false);

            // config keeps its old value if the call threw, so a failed first load leaves it null
            // and validation stays off.
            if (config != null) {
                setConfig();
            }
        };
        backgroundExecutor.execute(run);
    }

    private void setupInstructions() {
        // Server-provided HTML goes into the WebView with JavaScript enabled; without it, the
        // default text view is shown instead.
        String instructionsText = mContext.getQRInstructions();
        if (!TextUtils.isEmpty(instructionsText)) {
            instructionsDefault.setVisibility(View.GONE);
            instructions.getSettings().setJavaScriptEnabled(true);
            instructions.loadDataWithBaseURL("", instructionsText, "text/html", "UTF-8", "");
        } else {
            instructionsDefault.setVisibility(View.VISIBLE);
        }
    }

    // Aplica la configuracion del QR en el hilo principal.
    public void setConfig() {

        Activity currentActivity = getActivity();

        if (currentActivity == null) {
            return;
        }

        Runnable runnable = () -> {
            // Written on the UI thread, where onActivityResult reads it through calculateQR.
            this.validateQr = Utils.checkShowServiceField(config.validateQRCode);
        };

        currentActivity.runOnUiThread(runnable);
    }

    private void calculateQR(String codQR, int pFormat) {

        if (validateQr) {
            setValidateQr(codQR);
        } else {
            setQR(codQR, null, null, null, null);
        }
    }

    // Paso 1 crear el intent para abrir en el navegador web.
    //Envio el intent en el metodo startActivity.
    private void openUrl(String encodedURL) {

        if (TextUtils.isEmpty(encodedURL)) {
            return;
        }

        Uri uri = Uri.parse(encodedURL.trim());
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return;
        }

        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // BROWSABLE limits the resolved activity to ones that accept links from a browser
            // context.
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            i.setData(uri);
            startActivity(i);

        } catch (ActivityNotFoundException e) {
            showDialogResponse(getString(R.string.not_activity_found));
        }
    }

    public void setQR(String codQR, List<ClubQROptionCollectionResponse> options, String comment, ChosenImage image, List<KTField> formFields) {

        Runnable run = () -> {

            showProgressDialog(true);
            try {
                ClubServerResponse response = null;
                HashMap<String, String> params = new HashMap<>();

                //Sending the files by POST
                List<MultipartBody.Part> files = new ArrayList<>();

                // The user type "Empleado", in any case, is sent as IDUsuario; every other type is
                // sent as IDSocio with the same member id.
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    params.put("IDUsuario", mContext.getMemberInfo(null).idMember);
                } else {
                    params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                }

                // Note that module 45 sends the code as CodigoQR, while other modules send it as
                // Codigo.
                if (idModule == 45) {
                    params.put("action", "setcodigoqr");
                    params.put("CodigoQR", codQR);
                } else {
                    params.put("action", "setqr");
                    params.put("Codigo", codQR);
                }

                // Options come only from the form path; a direct scan passes null for them and for
                // the comment, image and fields.
                if (options != null && options.size() > 0) {
                    String optionSelected = getIdsForServer(options);
                    params.put("OpcionesSeleccionadas", optionSelected);
                }

                if (image != null) {
                    // The optional registration photo becomes a multipart part named FotoRegistro.
                    MultipartBody.Part fileToSend = RetrofitUtils.createMultipartParam(image, "FotoRegistro");
                    files.add(fileToSend);
                }

                if (!TextUtils.isEmpty(comment)) {
                    params.put("Comentarios", comment);
                }

                if (formFields != null && formFields.size() > 0) {

                    // The answers are serialized keyed by "IDCampo" and sent as one text
                    // parameter, while any files attached to fields go as separate parts below.
                    String form = KTFormServerResponseManager.Companion.getInstance().getValuesForm(formFields, "IDCampo");
                    params.put("FormularioDinamico", form);

                    // Each field can add a part. IMAGE fields use a "Foto" name prefix and
                    // IMAGEFILE fields use "Archivo"; both send only a ChosenFile value.
                    // SIGNED_PAD fields use "Firma" and send their string value.
                    // Utils.getStringText builds each part name from the prefix and the field's
                    // getParamSendPost.
                    for (KTField field : formFields) {

                        if (field.getType().equalsIgnoreCase(ClubFieldType.IMAGE.toString()) &&
                                (field.getObjValueSelected() != null)) {

                            String fileParamName = Utils.getStringText("Foto", field.getParamSendPost());

                            if (field.getObjValueSelected() instanceof ChosenFile) {

                                ChosenFile file = (ChosenFile) field.getObjValueSelected();

                                if (file != null) {
                                    //Create the param to send to server
                                    MultipartBody.Part fileToSend = RetrofitUtils.createMultipartParam(file, fileParamName);
                                    files.add(fileToSend);
                                }
                            }
                        }

                        if (field.getType().equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()) &&
                                (field.getObjValueSelected() != null)) {

                            String fileParamName = Utils.getStringText("Archivo", field.getParamSendPost());

                            if (field.getObjValueSelected() instanceof ChosenFile) {

                                ChosenFile file = (ChosenFile) field.getObjValueSelected();

                                if (file != null) {
                                    //Create the param to send to server
                                    MultipartBody.Part fileToSend = RetrofitUtils.createMultipartParam(file, fileParamName);
                                    files.add(fileToSend);
                                }
                            }
                        }

                        if (field.getType().equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())
                                && !TextUtils.isEmpty(field.getValueSelected())) {
                            String fileParamName = Utils.getStringText("Firma", field.getParamSendPost());

                            MultipartBody.Part fileToSend = RetrofitUtils.createMultipartParam(field.getValueSelected(), fileParamName);
                            files.add(fileToSend);
                        }
                    }
                }

                // Sends the text params and the possibly empty file list in one multipart POST.
                response = service.sendPostActionFiles(params, files);

                // Only module 120 shows the server's message after a successful send; other
                // modules give no confirmation.
                if (idModule == 120) {
                    showDialogResponse(response.message);
                }
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);

            // This runs after the spinner hides, even when the send failed; openUrl drops any code
            // that is not an http(s) link.
            if (idModule == 45) {
                openUrl(codQR);
            }
        };

        backgroundExecutor.execute(run);

    }

    // Realizar cuando la configuracion lo permite.
    public void setValidateQr(String codQR) {

        // Asks the server whether this code may go on to the form. Only a successful status with
        // data whose validateQR flag passes opens QRCodeFormActivity. A false flag or false status
        // shows the server message, while a null response or null data shows nothing.
        Runnable run = () -> {

            showProgressDialog(true);
            try {
                ClubServerResponse response = null;
                HashMap<String, String> params = new HashMap<>();

                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    params.put("IDUsuario", mContext.getMemberInfo(null).idMember);
                } else {
                    params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                }

                // Both branches send the code as CodigoQR; only the action name differs by module.
                if (idModule == 45) {
                    params.put("action", "setvalidarcodigoqr");
                    params.put("CodigoQR", codQR);
                } else {
                    params.put("action", "setvalidarqr");
                    params.put("CodigoQR", codQR);
                }

                response = service.sendValidateQR(params);

                if (response != null) {

                    if (response.status) {

                        if (response.data != null) {

                            // response.data is cast to ClubQRValidateResponse, so this depends on
                            // sendValidateQR filling it with that type.
                            boolean validate = Utils.checkShowServiceField(((ClubQRValidateResponse) response.data).validateQR);

                            if (validate) {

                                QRModuleContext qrModuleContext = QRModuleContext.Companion.getInstance();

                                if (qrModuleContext != null) {
                                    // Saved so that onActivityResult can submit this same code
                                    // once the form returns.
                                    qrModuleContext.setUrlStr(codQR);
                                }

                                Intent intent = new Intent(getActivity(), QRCodeFormActivity.class);
                                startActivityForResult(intent, SHOW_FORM_ACTIVITY);
                            } else {
                                showDialogResponse(response.message);
                            }
                        }
                    } else {
                        showDialogResponse(response.message);
                    }
                }
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        };

        backgroundExecutor.execute(run);
    }

    /**
     * Hand-builds a JSON array of option ids, with null or empty input giving "[]". For example,
     * ids 3 and 7 give [{"IDOpcionRecoleccion": "3"},{"IDOpcionRecoleccion": "7"}]. A comma
     * follows every option that is not the same object as the list's last one.
     */
    private String getIdsForServer(List<ClubQROptionCollectionResponse> optionsSelected) {

        if (optionsSelected == null || optionsSelected.isEmpty()) {
            return "[]";
        }

        String ids = "[";

        for (ClubQROptionCollectionResponse option : optionsSelected) {
            ids += "{\"IDOpcionRecoleccion\": \"" + option.idOptionCollection + "\"}";
            if (option != optionsSelected.get(optionsSelected.size() - 1)) {
                ids += ",";
            }
        }

        ids += "]";

        return ids;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // shutdown lets tasks already queued finish but accepts no new ones, so anything queued
        // later is rejected.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
