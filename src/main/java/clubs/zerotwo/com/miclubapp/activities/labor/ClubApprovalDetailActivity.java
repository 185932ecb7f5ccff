/*
 * Shows one vacation request waiting for the current member's decision and sends that approval or
 * rejection to the labor service. onCreate binds the views and fills them from the request held in
 * LaborModuleContext. It then reads the labor configuration, which decides which labels are shown
 * and which fields are allowed or required, and queues a background fetch of rejection reasons.
 * The Yes/No group shows or hides the rejection reasons and the signature and attachment sections,
 * and each switch discards any signature or file already picked. send() validates the form and
 * asks for confirmation, after which setSaveApproval() posts query parameters plus optional
 * signature, document or image parts on the same single-thread executor used for the reasons. The
 * signature path arrives through onActivityResult, and attachments arrive through the base-class
 * callbacks setCurrentPhotoTakePath and setCurrentFile.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.labor.LaborServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborRejectType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationAppovalRequest;

import com.fenritor.activities.GalleryPagerActivity;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class ClubApprovalDetailActivity extends ClubesActivity {
    /* Parametros del servicio */
    String saveApproval = "setsolicitudlaboralvacaciones";
    /**
     * Action name passed to getLaborRejectTypes together with the request id; saveApproval above
     * is sent as the action query parameter when saving.
     */
    String getRejectTypes = "gettiporechazovacaciones";
    /**
     * Request code for ClubSignaturePadActivity; onActivityResult reads the signature path only
     * for this code.
     */
    private static final int SHOW_SIGNATURE = 222;
    /* cliente del servicio */
    LaborServiceClientRetrofit service;
    /* vista de la barra de progreso */
    private View mServiceProgressView;
    /* variables iniciales */
    private ViewGroup parentLayout;
    private TextView data;
    private TextView name;
    private TextView docNumber;
    private TextView charge;
    private WebView body;
    private TextView labelToApproved;
    private TextView labelrejected;
    private ImageView photoImage;
    private ProgressBar progressPhoto;
    private EditText eComments;
    private RadioGroup payDay;
    private Button file;
    private RadioButton rYes;
    private RadioButton rNo;
    /**
     * Holds the rejection reasons; its RadioButtons are built at runtime by setRejectTypes, each
     * tagged with the reason id.
     */
    private RadioGroup responseOptions;
    /* control de layout */
    private ViewGroup parentrejected;
    /*SIGNATURE*/
    private LinearLayout parentSignaturePad;
    private TextView labelHeaderSignaturePad;
    private TextView labelPreviewSignaturePad;
    private Button setSignaturePad;
    /*END SIGNATURE*/
    /*ATTACHED FILE*/
    private Button attachFileButton;
    private TextView labelAttachFile;
    private TextView labelNameAttachFile;
    private LinearLayout parentAttachFile;
    /*END ATTACHED FILE*/
    ChosenFile choosenFile;
    /**
     * At most one of choosenFile and choosenImage is set at a time: each base-class callback
     * clears the other, and updateSignAndFilePreviewOnApproval clears both.
     */
    ChosenImage choosenImage;
    /*VALIDACIONES Y OPERACIONES INTERNAS*/
    String sComments;
    String sLabelApproval;
    String sLabelRejeced;
    /**
     * Tag of the checked rejection reason, or null while none is checked; it is sent as
     * IDTipoRechazo.
     */
    String idSelectedRejected;
    List<LaborRejectType> rejects;
    /**
     * When false, the reason list is never fetched, the rejection panel stays hidden and send
     * never asks for a reason.
     */
    boolean mandatoryRejection;
    boolean mandatoryComments;
    ClubLaborConfiguration mConfiguration;
    ClubMember mMember;
    /**
     * Request under review, read once from LaborModuleContext; its id, module, file and image feed
     * the save request and the viewers.
     */
    VacationAppovalRequest permission;
    /**
     * These four flags default to false, so without configuration the signature and attachment
     * sections stay hidden and are never required.
     */
    boolean allowSignature = false;
    boolean mandatorySignature = false;
    boolean allowFile = false;
    boolean mandatoryFile = false;
    /**
     * Local path returned by the signature pad; it is reset to null whenever the Yes/No choice
     * changes.
     */
    String signaturePath;
    /* FIN DE LA DECLARACION DE VARIABLES */
    private ExecutorService backgroundExecutor = Executors
            .newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* se configura e layout */
        setContentView(R.layout.activity_club_approval_vacations_detail);
        /* se procede a mapear los controles a su contorno */
        /* *************************************************************
         * SECCION PARA REFERENCIAR LOS COMPONENTES XML AL CONTROLADOR *
         * *************************************************************/
        parentLayout = (ViewGroup) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        data = (TextView) findViewById(R.id.data);
        name = (TextView) findViewById(R.id.name);
        docNumber = (TextView) findViewById(R.id.docNumber);
        charge = (TextView) findViewById(R.id.charge);
        body = (WebView) findViewById(R.id.body);
        labelToApproved = (TextView) findViewById(R.id.labelToApproved);
        labelrejected = (TextView) findViewById(R.id.labelrejected);
        photoImage = (ImageView) findViewById(R.id.photoImage);
        progressPhoto = (ProgressBar) findViewById(R.id.progressPhoto);
        eComments = (EditText) findViewById(R.id.eComments);
        payDay = (RadioGroup) findViewById(R.id.payDay);
        file = (Button) findViewById(R.id.file);
        rYes = (RadioButton) findViewById(R.id.rYes);
        rNo = (RadioButton) findViewById(R.id.rNo);
        responseOptions = (RadioGroup) findViewById(R.id.responseOptions);
        parentrejected = (ViewGroup) findViewById(R.id.parentrejected);
        parentSignaturePad = (LinearLayout) findViewById(R.id.parentSignaturePad);
        labelHeaderSignaturePad = (TextView) findViewById(R.id.labelHeaderSignaturePad);
        labelPreviewSignaturePad = (TextView) findViewById(R.id.labelPreviewSignaturePad);
        setSignaturePad = (Button) findViewById(R.id.setSignaturePad);
        attachFileButton = (Button) findViewById(R.id.attachFileButton);
        labelAttachFile = (TextView) findViewById(R.id.labelAttachFile);
        labelNameAttachFile = (TextView) findViewById(R.id.labelNameAttachFile);
        parentAttachFile = (LinearLayout) findViewById(R.id.parentAttachFile);
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        /* se referencia al servicio */
        service = new LaborServiceClientRetrofit(this);
        /* se obtiene la configuracion */
        setupClubInfo(true, null);
        // mMember may be null; both background tasks then return without contacting the server.
        mMember = mContext.getMemberInfo(null);
        /* OBTENEMOS EL PERMISO SELECCIONADO */
        permission = LaborModuleContext
                .getInstance()
                .getToApprovalCurrentPermisson();
        // Depends only on permission, so it can run before the configuration is read; it returns
        // quietly when no request is selected.
        setInfoPermission();
        mConfiguration = LaborModuleContext
                .getInstance()
                .getLaborConfiguration();
        // Without configuration the layout labels stay as they are, sLabelApproval and
        // sLabelRejeced stay null, and every mandatory and allow flag stays false.
        if (mConfiguration != null) {
            setTitle(mConfiguration.labelApprobalVacations);
            /*SE INICIALIZAN LOS LABELS PARA LAS APROBACIONES*/
            sLabelApproval = Utils.getStringText(getString(R.string.activity_approval_vacations_intro), mConfiguration.labelApprobalVacationsRequestDetail);
            labelToApproved.setText(sLabelApproval);
            sLabelRejeced = Utils.getStringText(getString(R.string.activity_rejected_intro), mConfiguration.labelRejectionReason);
            labelrejected.setText(sLabelRejeced);
            // checkShowServiceField turns each configuration field into a boolean that drives
            // visibility here and validation in send.
            mandatoryRejection = Utils.checkShowServiceField(mConfiguration.mandatoryRejectField);
            mandatoryComments = Utils.checkShowServiceField(mConfiguration.mandatoryCommentsField);
            allowSignature = Utils.checkShowServiceField(mConfiguration.allowSignatureApprovalVacations);
            mandatorySignature = Utils.checkShowServiceField(mConfiguration.mandatorySignatureApprovalVacations);
            labelHeaderSignaturePad.setText(Utils.getStringText(getString(R.string.signature), mConfiguration.labelSignatureApprovalVacations));
            allowFile = Utils.checkShowServiceField(mConfiguration.allowFileApprovalVacations);
            mandatoryFile = Utils.checkShowServiceField(mConfiguration.mandatoryFileApprovalVacations);
            labelAttachFile.setText(Utils.getStringText(getString(R.string.select_file), mConfiguration.labelFileApprovalVacations));

        }
        // Must come after the flags are set, because the background task returns early when
        // mandatoryRejection is false.
        getTypeRejectsLabor();
        /*INICIALMENTE NO EXISTE UN TIPO DE APROVACION SELECCIONADO*/
        updateSignAndFilePreviewOnApproval();
        payDay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two buttons of payDay arrive here; switching between them discards any
                // signature or attachment already chosen.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.getId() == R.id.rYes) {
                    parentrejected.setVisibility(View.GONE);
                    // Approving clears the rejection choice so an earlier reason id is not sent;
                    // clearRadioGroup does nothing while rejects is still null.
                    clearRadioGroup(responseOptions);
                    updateSignAndFilePreviewOnApproval();
                }
                if (rb.getId() == R.id.rNo) {
                    // The reason panel is shown only when a reason is required; this branch never
                    // hides it, and only choosing Yes does.
                    if (mandatoryRejection)
                        parentrejected.setVisibility(View.VISIBLE);
                    updateSignAndFilePreviewOnApproval();
                }
            }
        });
        responseOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // clearCheck fires this listener with -1, for which findViewById returns null, so
                // the null check resets the selected id.
                idSelectedRejected = rb != null ? (String) rb.getTag() : null;
            }
        });

        /* FIN DE LA SECCION PARA REFERENCIAR LOS ELEMENTOS DEL LAYOUT CON EL CONTROLADOR */
        /* *******************************
         * SECCION PARA AGREGAR EVENTOS  *
         * ******************************/
        findViewById(R.id.send).setOnClickListener(view -> {
            send();
        });
        photoImage.setOnClickListener(view -> {
            photoParent();
        });
        file.setOnClickListener(view -> {
            file();
        });
        attachFileButton.setOnClickListener(view -> {
            attachFileButton();
        });
        setSignaturePad.setOnClickListener(view -> {
            setSignaturePad();
        });
        /* FIN DE LA ADICION DE LOS EVENTOS */
    }

    /**
     * se encarga de obtener la lista de los motivos de rechazo de las vacaciones
     */
    public void getTypeRejectsLabor() {
        // Runs on the single background executor, and the guards inside the task read mMember and
        // mandatoryRejection at the moment it runs.
        backgroundExecutor.execute(() -> {
            if (mMember == null)
                return;
            if (!mandatoryRejection)
                return;
            this.showProgressDialog(true);
            try {
                // On any caught failure rejects keeps its earlier value, normally null, so
                // setRejectTypes adds no options. The error is shown, and the progress indicator
                // is still hidden below.
                rejects = service.getLaborRejectTypes(getRejectTypes, permission.id);
            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (LaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (LaborServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            this.showProgressDialog(false);
            // The buttons are created on the UI thread once the list is back; an early return
            // above skips this step, leaving the group empty.
            runOnUiThread(this::setRejectTypes);
        });
    }

    /**
     * Carga la informacion del permiso seleccionado
     */
    public void setInfoPermission() {
        if (permission == null)
            return;
        if (getWindow() == null)
            return;
        // Called from onCreate on the main thread, so this block runs at once rather than being
        // posted for later.
        this.runOnUiThread(() -> {
            file.setVisibility(!TextUtils.isEmpty(permission.file) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(permission.detail)) {
                final String mimeType = "text/html";
                final String encoding = "UTF-8";
                // The HTML detail comes from the server; JavaScript is switched off before it is
                // loaded with empty base and history URLs.
                body.getSettings().setJavaScriptEnabled(false);
                body.loadDataWithBaseURL("", permission.detail, mimeType, encoding, "");
            }
            name.setText(permission.name);
            charge.setText(permission.positionCompany);
            // The document line uses a bold resource label followed by the number, and the view is
            // hidden when there is no number.
            if (permission.docNumber != null && !TextUtils.isEmpty(permission.docNumber)) {
                docNumber.setVisibility(View.VISIBLE);
                String sAux = "<b>" + getString(R.string.document_number) + "</b> " + permission.docNumber;
                Spanned result;
                result = Html.fromHtml(sAux);
                docNumber.setText(result);
            } else {
                docNumber.setVisibility(View.GONE);
            }
            Spanned result = null;
            // Two versions of the summary exist, and the days-paid-in-money line sits between days
            // and comments only when daysMoney is non-empty.
            if (permission.daysMoney != null && !permission.daysMoney.isEmpty()) {
                result = Html.fromHtml("<br><b>" + getString(R.string.date_init) + "</b></br><br>" + permission.initDate + "</br><br><b>" +
                        getString(R.string.date_end) + "</b></br><br>" + permission.endDate + "</br><br><b>" +
                        getString(R.string.days_in_time) + "</b></br><br>" + permission.days + "</br><br><b>" +
                        getString(R.string.days_in_money) + "</b></br><br>" + permission.daysMoney + "</br><br><b>" +
                        getString(R.string.coments) + "</b></br><br>" + permission.comments + "</br>");

            } else {
                result = Html.fromHtml("<br><b>" + getString(R.string.date_init) + "</b></br><br>" + permission.initDate + "</br><br><b>" +
                        getString(R.string.date_end) + "</b></br><br>" + permission.endDate + "</br><br><b>" +
                        getString(R.string.days_in_time) + "</b></br><br>" + permission.days + "</br><br><b>" + getString(R.string.coments) +
                        "</b></br><br>" + permission.comments + "</br>");
            }
            data.setText(result);
            // Without an image URL a placeholder is shown and the spinner hidden; otherwise the
            // loader receives the spinner through ClubSimpleImageLoadingListener and uses the
            // inherited options.
            if (!TextUtils.isEmpty(permission.image)) {
                ImageLoader.getInstance().displayImage(permission.image, photoImage, options, new ClubSimpleImageLoadingListener(progressPhoto));
            } else {
                photoImage.setImageResource(R.drawable.thumbail_photo_empty);
                progressPhoto.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Actualiza los accesos a todo lo relacionado con el firmado y tambien con el
     * envio de archivos y su relativo acceso
     */
    public void updateSignAndFilePreviewOnApproval() {
        // Resets signature and attachment on every call, so a choice made under Yes never survives
        // a switch to No and back.
        this.runOnUiThread(() -> {
            signaturePath = null;
            choosenFile = null;
            choosenImage = null;
            labelPreviewSignaturePad.setText("");
            labelNameAttachFile.setText("");
            // Under Yes the sections follow the allow flags, and the name and preview labels keep
            // their visibility though emptied above; otherwise all four views are hidden.
            if (rYes.isChecked()) {
                parentSignaturePad.setVisibility(allowSignature ? View.VISIBLE : View.GONE);
                parentAttachFile.setVisibility(allowFile ? View.VISIBLE : View.GONE);
            } else {
                parentSignaturePad.setVisibility(View.GONE);
                labelNameAttachFile.setVisibility(View.GONE);
                parentAttachFile.setVisibility(View.GONE);
                labelPreviewSignaturePad.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Evento de verificacion y validacion de valores
     */
    public void send() {
        /*SE PROCEDE A VALIDAR QUE EXISTA UNA OPCION SELECCIONADA
       * YES OR NO */
        if (!rYes.isChecked() && !rNo.isChecked()) {
            // Nothing is validated further until an approve or reject choice exists.
            showToastMesagge(getString(R.string.empty_field) + " : " + sLabelApproval);
            return;
        }
        /*
        *SE VALIDA CUAL ES EL RECHAZO SELECCIONADO
        * */
        if (mandatoryRejection && !rYes.isChecked() && rNo.isChecked() && idSelectedRejected == null) {
            // A reason is demanded only for a rejection and only when mandatoryRejection is set;
            // idSelectedRejected stays null until a reason is checked.
            showToastMesagge(getString(R.string.empty_field) + " : " + sLabelRejeced);
            return;
        }
        /*
        *SE VALIDA QUE SE HAYA SELECCIONADO UNA FIRMA CUANDO LA OPCION INDICA QUE DEBE SELECCIONARSE SI O SI
        * */
        if (rYes.isChecked() && allowSignature && mandatorySignature) {
            // Checked only for approvals, and only when the section is allowed, so a mandatory
            // flag without the allow flag never blocks a section the user cannot see.
            if (signaturePath == null || TextUtils.isEmpty(signaturePath)) {
                showToastMesagge(getString(R.string.empty_field) + " : " + labelHeaderSignaturePad.getText().toString());
                return;
            }
        }
        /*
        *SE VALIDA QUE SE HAYA SELECCIONADO UN ARCHIVO A ENVIAR CUANDO LA OPCION INDICA QUE DEBE SELECCIONARSE SI O SI
        * */
        if (rYes.isChecked() && allowFile && mandatoryFile) {
            // Either a document or an image satisfies a mandatory attachment.
            if (choosenFile == null && choosenImage == null) {
                showToastMesagge(getString(R.string.empty_field) + " : " + labelAttachFile.getText().toString());
                return;
            }
        }
        /*
        *SE VALIDA QUE EL COMENTARIO SE HAYA INGRESADO DE ACUERDO A LA CONFIGURACION
        * */
        sComments = eComments.getText().toString();
        if (mandatoryComments) {
            // Clears an earlier error first, so a field that has been filled in no longer shows
            // it.
            eComments.setError(null);
            if (TextUtils.isEmpty(sComments)) {
                eComments.setError(getString(R.string.empty_field));
                return;
            }
        }
        // Nothing is sent until the user confirms; the negative button does nothing.
        showMessageTwoButton(getString(R.string.sure_request), R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setSaveApproval();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                }
        );
    }


    /***
     * Hace el envio del servicio para apropbar o rechazar las vacaciones
     */
    public void setSaveApproval() {
        // Shares the single-thread executor with getTypeRejectsLabor, so it starts only after a
        // pending reason fetch ends.
        backgroundExecutor.execute(() -> {
            if (mMember == null)
                return;
            showProgressDialog(true);
            try {
                // Aprueba is S for approval and N otherwise. IDTipoRechazo is null when approving
                // or when no reason was required, and the key for the user id comes from mContext.
                Map<String, String> queryParams = new HashMap<>();
                queryParams.put("action", saveApproval);
                queryParams.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                queryParams.put("IDSolicitud", permission.id);
                queryParams.put("Aprueba", rYes.isChecked() ? "S" : "N");
                queryParams.put("IDTipoRechazo", idSelectedRejected);
                queryParams.put("Comentarios", sComments);
                queryParams.put("Modulo", permission.module);

                // Each part is added only when present; Archivo and Imagen never both appear,
                // because choosing one clears the other.
                List<MultipartBody.Part> parts = new ArrayList<>();
                //FIRMA
                if (!TextUtils.isEmpty(signaturePath)) {
                    parts.add(RetrofitUtils.createMultipartParam(signaturePath, "Firma"));
                }

                //ARCHIVO ADJUNTO
                if (choosenFile != null) {
                    parts.add(RetrofitUtils.createMultipartParam(choosenFile, "Archivo"));

                }
                if (choosenImage != null) {
                    parts.add(RetrofitUtils.createMultipartParam(choosenImage, "Imagen"));
                }

                // Feedback appears only for a non-empty message, and its OK button returns
                // RESULT_OK with the original intent and closes the screen. A null response or an
                // empty message just hides the progress indicator.
                ClubServerResponse response = service.sendPostActionFiles(queryParams, parts);
                if (response != null) {
                    if (!TextUtils.isEmpty(response.message)) {
                        this.runOnUiThread(() -> {
                            showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    Intent intent = getIntent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
                        });
                    }
                }
            } catch (IOException e) {
                // Errors are reported with showDialogResponse, and the screen stays open so the
                // user can send again.
                showDialogResponse(getString(R.string.conection_error));
            } catch (LaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (LaborServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after success and after each caught error, so the progress indicator is
            // hidden in those cases.
            showProgressDialog(false);
        });
    }

    /**
     * Invoca a la pantalla que despliega las imagenes del servidor y las puede mostrar al usuario
     */
    public void photoParent() {
        // Builds one-element URL and caption arrays, with index 0, so the gallery opens on the
        // request photo.
        if (permission == null) return;
        String[] photoUrls = new String[1];
        String[] photoTitles = new String[1];
        photoUrls[0] = permission.image;
        photoTitles[0] = "";
        Intent galleryPagerActivty = new Intent(this, GalleryPagerActivity.class);
        galleryPagerActivty.putExtra("IMAGES_PARAMETER", photoUrls);
        galleryPagerActivty.putExtra("TEXTS_PARAMETER", photoTitles);
        galleryPagerActivty.putExtra("INDEX_PARAMETER", 0);
        galleryPagerActivty.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_news_detail));
        startActivity(galleryPagerActivty);
    }

    /**
     * Configuracion de los tipos de rechazo para las vacaciones
     */

    private void setRejectTypes() {
        // One RadioButton per reason, tagged with its id for the responseOptions listener; a
        // failure while building a button skips only that reason.
        RadioButton radioButton;
        if (rejects != null) {
            for (LaborRejectType rejectType : rejects) {
                try {
                    radioButton = new RadioButton(this);
                    radioButton.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                    radioButton.setTextColor(Color.parseColor("#565656"));
                    radioButton.setTag(rejectType.id);
                    radioButton.setText(rejectType.name);
                    responseOptions.addView(radioButton);

                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Borra la seleccion del tipo de rechazo
     *
     * @param rg RadioGroup
     */
    private void clearRadioGroup(RadioGroup rg) {
        // Acts only after rejects has loaded; before that the group has no options to clear.
        if (rg != null) {
            if (rejects != null) {
                rg.clearCheck();
                idSelectedRejected = null;
            }
        }
    }

    /**
     * Abre el archivo adjunto de la solicitud en una aplicacion externa
     */
    public void file() {
        // Hands the attachment URL to any app that can view it; the button is visible only when
        // permission.file is non-empty.
        if (!TextUtils.isEmpty(permission.file)) {
            Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(permission.file));
            startActivity(dialIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a queued or running task finish, but the executor accepts no new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    public void setSignaturePad() {
        // The result comes back through onActivityResult under SHOW_SIGNATURE.
        Intent paramIntent = new Intent(this, ClubSignaturePadActivity.class);
        startActivityForResult(paramIntent, SHOW_SIGNATURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are used; an empty path from the pad keeps any earlier
        // signature.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SHOW_SIGNATURE:
                    String path = data.getStringExtra("PARAM_PATH_IMAGE");
                    if (!TextUtils.isEmpty(path)) {
                        signaturePath = path;
                        updateSignPreview();
                    }
                    break;

            }
        }
    }

    public void updateSignPreview() {
        this.runOnUiThread(() -> {
            // Shows the stored path as the signature preview, or hides the label when there is
            // none.
            if (signaturePath != null && !TextUtils.isEmpty(signaturePath)) {
                labelPreviewSignaturePad.setVisibility(View.VISIBLE);
                labelPreviewSignaturePad.setText(signaturePath);
            } else {
                labelPreviewSignaturePad.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passes 1 to the base-class chooser; the callbacks below accept a result only when
     * paramPhotoRequested or paramFileRequested equals 1.
     */
    public void attachFileButton() {
        /*
        *SE INVOCA EL DIALOGO PARA SELECCIONAR SI SE QUIERE TOMAR UNA FOTO, SELECCIONAR DE LA GALERIA O
         * ADJUNTAR UN ARCHIVO
        * */
        setDialogSelectFileOrImage(1);
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage) {
        // Results are ignored when no photo or file request is pending; only a photo request
        // flagged 1 replaces the attachment.
        if (chosenImage == null) return;
        if (paramPhotoRequested == 0 && paramFileRequested == 0)
            return;
        /*se valida que la imagen haya sido solicitada desde esta pantalla */
        if (paramPhotoRequested == 1) {
            choosenImage = chosenImage;
            choosenFile = null;
            setPreviewFile("file:///" + chosenImage.getThumbnailPath(), null);
        }

    }

    @Override
    protected void setCurrentFile(ChosenFile chosenFile) {
        if (chosenFile == null) return;
        /*se valida que el archivo haya sido solicitado desde esta pantalla */
        if (paramFileRequested == 1) {
            // Choosing a document discards any image, so only one attachment is sent.
            choosenFile = chosenFile;
            choosenImage = null;
            setPreviewFile(null, getString(R.string.file) + chosenFile.getDisplayName());
        }

    }

    /**
     * Expects exactly one of uri and fileName: a non-empty uri is shown when fileName is null and
     * vice versa, while both given or an empty value leaves the label unchanged.
     */
    public void setPreviewFile(String uri, String fileName) {
        if (fileName == null && uri == null) return;
        this.runOnUiThread(() -> {
            if (fileName == null && !uri.isEmpty()) {
                labelNameAttachFile.setVisibility(View.VISIBLE);
                labelNameAttachFile.setText(uri);
            } else if (uri == null && !fileName.isEmpty()) {
                labelNameAttachFile.setVisibility(View.VISIBLE);
                labelNameAttachFile.setText(fileName);
            }

        });
    }
}
