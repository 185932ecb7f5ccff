/*
 * Lets a member request compensatory days off by picking a day count (1 to the configured maximum)
 * and a start date. Each change asks the labor service, on one background thread, for the matching
 * end date. After the member confirms, the start and end dates, day count, comment and at most one
 * file or image go out in a single multipart POST. The fields sDate, sDays and sEndDate are shared
 * between the UI handlers and the background tasks. Because calculateEndDate clears sEndDate,
 * sending needs a successful end-date lookup for the current inputs.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.labor.LaborServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationDate;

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

public class ClubCompensatoriesActivity extends ClubesActivity {

    /**
     * Looked up once in onCreate; its name is displayed, and when it is null both background tasks
     * return before doing anything.
     */
    ClubMember mMember;

    private EditText setdays, setDate, setComment;
    private TextView status, textInfo, username, endDate, labelAttachFile, labelNameAttachFile, textEndDate;
    private LinearLayout parentAttachFile;
    private ImageView imagePreview;
    private View mServiceProgressView;
    private RelativeLayout parentLayout, imageRelativeParent;

    /**
     * Value sent as the "action" parameter of the save request.
     */
    String saveCompensatories = "setlaboralcompensatorio";

    LaborServiceClientRetrofit service;
    ClubLaborConfiguration mConfiguration;
    /**
     * Latest end-date result, written on the background thread and read on the UI thread inside
     * setEndDateData.
     */
    VacationDate vEndDate;
    /**
     * Largest selectable day count, taken from compensatoryDays; when it is 0, setdays shows a
     * message instead of the picker.
     */
    int daysMax = 0;
    /**
     * Picker labels "1" to daysMax, so a label's index is the day count minus one.
     */
    String[] options;
    /**
     * Index preselected in the picker; it is reset to 0 (one day) in setInfoModule and not updated
     * after a choice.
     */
    int possel = 0;

    /**
     * sDate and sDays are read from the inputs by calculateEndDate and sendButton; sEndDate is set
     * only by a non-empty service date and is cleared by every recalculation.
     */
    String sDate;
    String sEndDate;
    String sDays;
    String sComment;
    /**
     * At most one of these is non-null, because setCurrentFile and setCurrentPhotoTakePath each
     * clear the other.
     */
    ChosenFile choosenFile;
    ChosenImage choosenImage;
    /**
     * A file is required only when both flags are true; when allowSendFile is false the attach
     * section is hidden.
     */
    boolean mandatorySendFile = false;
    boolean allowSendFile = false;


    /**
     * A single thread runs end-date lookups and the save request one at a time, in the order they
     * were submitted.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_labor_compensatories);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        setdays = (EditText) findViewById(R.id.setdays);
        setDate = (EditText) findViewById(R.id.setDate);
        textEndDate = (TextView) findViewById(R.id.textEndDate);

        username = (TextView) findViewById(R.id.username);
        status = (TextView) findViewById(R.id.status);
        textInfo = (TextView)findViewById(R.id.textInfo);

        setComment = (EditText) findViewById(R.id.setComment);
        endDate = (TextView) findViewById(R.id.endDate);

        labelAttachFile = (TextView) findViewById(R.id.labelAttachFile);
        labelNameAttachFile = (TextView) findViewById(R.id.labelNameAttachFile);
        imagePreview = (ImageView) findViewById(R.id.imagePreview);
        imageRelativeParent = (RelativeLayout) findViewById(R.id.imageRelativeParent);
        parentAttachFile = (LinearLayout) findViewById(R.id.parentAttachFile);

        service = new LaborServiceClientRetrofit(this);

        // Base-class fields get this layout's root and progress view before any background call
        // can show progress.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        mMember = mContext.getMemberInfo(null);
        if (mMember != null) {
            username.setText(mMember.memberName);
        }

        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();
        // Key "2" picks this module's title from the labor configuration.
        String sTitle = mConfiguration.getTitleModule("2");
        setTitle(sTitle);

        // setInfoModule must run after mConfiguration has been loaded, because it reads it
        // throughout.
        setupClubInfo(true, null);
        setInfoModule();


        // Tapping the days or date field opens a picker, and a selection there recomputes the end
        // date.
        setdays.setOnClickListener(v -> setdays());

        findViewById(R.id.sendButton).setOnClickListener(v -> sendButton());
        findViewById(R.id.attachFileButton).setOnClickListener(v -> attachFileButton());
        findViewById(R.id.calculateEndDate).setOnClickListener(v -> calculateEndDate());

        setDate.setOnClickListener(v -> setDate());

        findViewById(R.id.cancelImage).setOnClickListener(v -> cancelImage());
    }


    private void setInfoModule() {

        if (mConfiguration != null) {
            daysMax = mConfiguration.compensatoryDays;
            mandatorySendFile = Utils.checkShowServiceField(mConfiguration.mandatorySendFileCompensatory);
            allowSendFile = Utils.checkShowServiceField(mConfiguration.allowSendFileCompensatory);

            // The configured maximum is put into the info text; for example, with compensatoryDays
            // 3 the text shows 3.
            String compensatoriesInfo = String.format(getString(R.string.compensatories_text), daysMax);
            textInfo.setText(compensatoriesInfo);

            String sPendingState = Utils.getStringText(getString(R.string.activity_create_file_or_image),
                    mConfiguration.labelSendFileCompensatory);
            labelAttachFile.setText(sPendingState);

            // A null or empty pending label makes statusLabel null, so Utils.getStringText gets
            // null instead of a format string with an empty label.
            String statusLabel = String.format(getString(R.string.activity_labor_state_custom), mConfiguration.labelPendingStatusCompensatory);
            if (mConfiguration.labelPendingStatusCompensatory == null || mConfiguration.labelPendingStatusCompensatory.isEmpty())
                statusLabel = null;
            String sStatusState = Utils.getStringText(getString(R.string.activity_labor_state), statusLabel);
            status.setText(sStatusState);
        }

        // Each hint comes from Utils.getStringText, which is given the default resource string and
        // the configured label.
        String labelDaysToTake = Utils.getStringText(getString(R.string.activity_labor_days_vacations),
                mConfiguration.compensatoryLabelDaysToTake);
        setdays.setHint(labelDaysToTake);

        String labelDate = Utils.getStringText(getString(R.string.activity_labor_date),
                mConfiguration.compensatoryLabelStartDate);
        setDate.setHint(labelDate);

        String labelEndDate = Utils.getStringText(getString(R.string.activity_labor_end_date_calculate),
                mConfiguration.compensatoryLabelEndDate);
        endDate.setHint(labelEndDate);

        String labelComments = Utils.getStringText(getString(R.string.activity_labor_comments),
                mConfiguration.compensatoryLabelComments);
        setComment.setHint(labelComments);



        //Construimos los días posibles a tomar (por default debemos tener 0)
        options = new String[daysMax];
        possel = 0;
        // With daysMax 3 this gives {"1","2","3"}; with daysMax 0 the array is empty.
        for (int i = 0; i < daysMax; i++)
            options[i] = "" + (i + 1);

        parentAttachFile.setVisibility(allowSendFile ? View.VISIBLE : View.GONE);
    }


    /**
     * Runs on the executor: it asks the service for the end date of sDays days from sDate, stores
     * it in vEndDate and hands off to setEndDateData. Connection and timeout errors show a generic
     * message, server data errors show the server's text, and IllegalStateException is only
     * printed. Progress is hidden after every handled outcome, but a null member returns before
     * progress is shown.
     */
    public void getEndDate() {
        backgroundExecutor.execute(() -> {
            if (mMember == null)
                return;
            showProgressDialog(true);
            try {
                vEndDate = service.getLaborEndDate(mMember.idMember, sDate, sDays, "", "");
                setEndDateData();

            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (IOException | LaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (LaborServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }


    /**
     * Does nothing once the window is gone, because the result can arrive after the screen has
     * closed; otherwise it updates the views on the UI thread.
     */
    public void setEndDateData() {
        if (getWindow() == null)
            return;

        runOnUiThread(() -> {
            if (vEndDate != null) {
                // An empty date leaves sEndDate unset and its text empty.
                if (!TextUtils.isEmpty(vEndDate.date)) {
                    sEndDate = vEndDate.date;
                    endDate.setText(sEndDate);
                }
                // A non-empty message is shown under the end date; otherwise the message view is
                // hidden, so an earlier message does not remain.
                if (!TextUtils.isEmpty(vEndDate.message)) {
                    textEndDate.setVisibility(View.VISIBLE);
                    textEndDate.setText(vEndDate.message);
                } else {
                    textEndDate.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Opens a single-choice list of day counts; when daysMax is 0 it only tells the member there
     * is nothing to choose.
     */
    public void setdays() {
        //Construimos un Dialog para los días compensatorios a tomar
        if (daysMax == 0) {
            showDialogResponse(getString(R.string.not_days_to_select));
            return;
        }
        showListChoiceDialog(options, possel, getString(R.string.labor_select_compensatories),
                new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {


                    @Override
                    public void onChoicesSelected(String vSelected, int value) {
                        try {
                            // An empty selection writes 1 without recomputing; a value such as "3"
                            // is parsed, written and then triggers calculateEndDate. Any parse
                            // error is swallowed and the field is left as it was.
                            if (TextUtils.isEmpty(vSelected)) {
                                setdays.setText("" + 1);
                            } else {
                                setdays.setText("" + Integer.parseInt(vSelected));
                                calculateEndDate();
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Checks, in order: day count, start date, looked-up end date, then the required attachment.
     * The first failure stops the method. The end date comes from sEndDate, not from the view, so
     * only a service result counts.
     */
    public void sendButton() {
        //Validaciones para enviar la información al servicio
        //Primero validamos que se haya capturado la fecha inicial y los días a tomar.
        sDays = setdays.getText().toString();
        if (TextUtils.isEmpty(sDays)) {
            setdays.setError(getString(R.string.empty_field));
            return;
        }
        //Validamos la fecha
        sDate = setDate.getText().toString();
        if (TextUtils.isEmpty(sDate)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }
        //Validamos que se haya capturado la fecha final
        if (TextUtils.isEmpty(sEndDate)) {
            endDate.setError(getString(R.string.empty_field));
            return;
        }

        //Validar si es obligatorio mandar archivo
        if (allowSendFile && mandatorySendFile
                && choosenFile == null && choosenImage == null) {
            showDialogResponse(getString(R.string.must_upload_photo_or_file));
            return;
        }

        //Una vez que se validaron todos los campos obligatorios procedemos a mostrar la información al usuario para que confirme
        //o cancele la operación.
        sComment = setComment.getText().toString();
        // The confirmation text contains the start and end dates; only the positive button starts
        // the upload.
        String sRequestCompensatiories = String.format(getString(R.string.activity_labor_compensatories), sDate, sEndDate);
        showMessageTwoButton(sRequestCompensatiories, R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setActionServer();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    public void attachFileButton() {
        //Mostrar diálogo para seleccionar archivo o imagen
        int defaultPublicationType = 0;
        setDialogSelectFileOrImage(defaultPublicationType);
    }


    /**
     * Runs on the executor with the values captured by sendButton. The user-id parameter key comes
     * from mContext, and the member id is fetched again rather than read from mMember.
     */
    public void setActionServer() {
        backgroundExecutor.execute(() -> {
            //se asignan los parámetros para enviar la información correspondiente al servicio
            if (mMember == null)
                return;
            showProgressDialog(true);
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", saveCompensatories);
                params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                params.put("FechaInicio", sDate);
                params.put("FechaFin", sEndDate);
                params.put("Dias", sDays);
                params.put("Comentario", sComment);


                //Datos para peticion POST por medio de Multipart
                List<MultipartBody.Part> imageFileList = new ArrayList<>();
                // multipart files
                if (choosenFile != null)
                    imageFileList.add(RetrofitUtils.createMultipartParam(choosenFile, "Archivo"));

                if (choosenImage != null)
                    imageFileList.add(RetrofitUtils.createMultipartParam(choosenImage, "Imagen"));



                ClubServerResponse response = service.sendPostActionFiles(params, imageFileList);
                // Only a non-empty message leads further: it is shown with an OK button that
                // returns RESULT_OK with the launching intent and closes the screen. A null or
                // empty response leaves the screen open.
                if (response == null || TextUtils.isEmpty(response.message)) {
                    //Puede que respuesta sea satisfactoria
                } else {
                    runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok,
                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    Intent intent = getIntent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            }));
                }
            } catch (IOException | LaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (LaborServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    //Valida los campos y consulta al servicio la fecha final
    public void calculateEndDate() {
        // Clearing the end date first means that a failed validation or lookup leaves no stale end
        // date, and sendButton then refuses to send.
        sEndDate = null;
        endDate.setText("");
        setdays.setError(null);
        sDays = setdays.getText().toString();
        if (TextUtils.isEmpty(sDays)) {
            setdays.setError(getString(R.string.empty_field));
            return;
        }
        setDate.setError(null);
        sDate = setDate.getText().toString();
        if (TextUtils.isEmpty(sDate)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }

        getEndDate();
    }

    /**
     * Opens the date picker; the chosen date is formatted by getStringDateFormat, stored in sDate
     * and the field, and the end date is recomputed.
     */
    public void setDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                sDate = getStringDateFormat(year, monthOfYear, dayOfMonth);
                setDate.setText(sDate);
                calculateEndDate();
            }
        });
    }

    /**
     * Resets the preview to its placeholder and drops only the chosen image; a chosen file is
     * kept.
     */
    public void cancelImage() {
        imagePreview.setImageResource(R.drawable.thumbail_camera_empty);
        if (choosenImage != null) {
            choosenImage = null;
        }
        imageRelativeParent.setVisibility(View.GONE);
    }

    /**
     * Metodo que se obtiene el objeto del archivo seleccionado.
     *
     * @param choosenFile
     */
    @Override
    protected void setCurrentFile(ChosenFile choosenFile) {
        if (choosenFile == null)
            return;

        this.choosenFile = choosenFile;
        // Clearing the image keeps a single attachment; the label shows the file resource string
        // followed by the display name.
        choosenImage = null;
        String sName = getString(R.string.file) + choosenFile.getDisplayName();
        setPreviewFile(null, sName);
    }

    /**
     * Método que obtiene el objeto de la imagen seleccionado.
     *
     * @param imagePath
     */
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage imagePath) {
        if (imagePath == null)
            return;

        this.choosenImage = imagePath;
        choosenFile = null;
        String sPathImage = "file:///" + imagePath.getThumbnailPath();
        setPreviewFile(sPathImage, null);
    }

    /**
     * Método que asigna la ruta de la imagen seleccionada o el nombre del archivo seleccionado
     * en sus respectivos lugares de muestra para el usuario.
     *
     * @param path
     * @param fileName
     */
    public void setPreviewFile(String path, String fileName) {
        // Expects exactly one argument. An image path shows the preview and hides the name label,
        // and a file name does the opposite. Two non-null values, or a single empty string, change
        // nothing.
        if (fileName == null && path == null)
            return;

        if (fileName == null && !path.isEmpty()) {
            imageRelativeParent.setVisibility(View.VISIBLE);
            labelNameAttachFile.setVisibility(View.GONE);
            Picasso.with(this).load(path).into(imagePreview);
        } else if (path == null && !fileName.isEmpty()) {
            imageRelativeParent.setVisibility(View.GONE);
            labelNameAttachFile.setVisibility(View.VISIBLE);
            labelNameAttachFile.setText(fileName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new tasks but lets a queued or running request finish; setEndDateData's
        // window check covers late results.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            //destruimos el hilo que se utiliza para los servicios
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only delegates to the base class; none of the fields above are written to or read from
        // the bundle.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
