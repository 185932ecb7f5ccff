/*
 * Lets a member edit the custom fields attached to the current reservation detail. Field
 * definitions are fetched on a single background thread into serverfields and turned on the UI
 * thread into form fields that KTFormCreatorManager draws into parentFieldsLayout. Photo, file and
 * signature pickers report back through base-class hooks and an activity-result callback, which
 * hand their results to the manager. On send, the form is validated, values are copied back into
 * serverfields by id, and everything is posted as form parameters plus multipart files.
 * serverfields, customFields and formCreatorManager are state shared across these steps, and they
 * are written from both threads.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.FieldParam;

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

/**
 * Screen for editing a reservation's custom fields, built on the shared ClubesActivity helpers for
 * progress, dialogs and pickers.
 */
public class ClubResEditFieldsActivity extends ClubesActivity {
    /**
     * Single-threaded, so the field load and any later send run one after another, never at the
     * same time.
     */
    private ExecutorService backgroundExecutor;

    private ReservationClientRetrofit service;

    /**
     * Current reservation detail taken from the app context; when it is null nothing is loaded and
     * the form is never built.
     */
    ClubReservation mService;
    /**
     * Written on the background thread by the fetch, then read on the UI thread when painting and
     * by the send task; it stays null if the first fetch fails.
     */
    List<ClubResField> serverfields;

    TextViewSFUIDisplayThin textView;
    LinearLayout parentFieldsLayout;
    View mServiceProgressView;
    RelativeLayout parentLayout;

    /**
     * Form models built from serverfields; the id lookup used when sending searches this list.
     */
    List<KTField> customFields;
    KTFormCreatorManager formCreatorManager;

    private ActivityResultLauncher<Intent> launchSignedPad;

    /**
     * Server field the open signature pad belongs to; the activity-result callback reads it when
     * the pad returns.
     */
    ClubResField fieldSignedCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_edit_fields);

        textView = findViewById(R.id.textView);
        parentFieldsLayout = findViewById(R.id.parentFieldsLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = findViewById(R.id.parentLayout);

        Button btnEdit = findViewById(R.id.sendButton);
        btnEdit.setOnClickListener(view -> this.sendButtonClick());

        // Must exist before init runs, because init starts the field fetch on this executor.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationClientRetrofit(this);

        init();
    }

    @Override
    protected void onDestroy() {
        if (backgroundExecutor != null) {
            // Stops new tasks being accepted; a task already queued or running still completes.
            backgroundExecutor.shutdown();
        }
        super.onDestroy();
    }

    void init() {
        // Gives the base class the root layout and progress view its shared helpers work with,
        // before setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mService = mContext.getCurrentDetailReservation();
        // With no reservation detail, no title is set and nothing is fetched; formCreatorManager
        // then stays null, so the send button does nothing.
        if(mService != null) {
            setReservationData();
            this.getFieldsReservation();
        }

        // Registered during onCreate, which the activity-result API requires: registration must
        // happen before the activity reaches STARTED.
        this.launchSignedPad = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Hides the progress indicator on every return from the pad, whether or not a
            // signature was made.
            showProgressDialog(false);
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data == null) {
                    return;
                }

                String pathPicture = data.getStringExtra("PARAM_PATH_IMAGE");
                if(formCreatorManager != null) {
                    formCreatorManager.setPathSignatureSelected(pathPicture, fieldSignedCurrent.toVisualKTField("0"));
                }
            }
        });
    }

    private void setReservationData() {
        // If the member name or service name is missing, the layout's default title text is left
        // in place.
        if(mService.memberReservation == null || TextUtils.isEmpty(mService.memberReservation.memberName) || TextUtils.isEmpty(mService.name)) {
            return;
        }

        String txtTitle = "";
        txtTitle += String.format(getString(R.string.reservation_fields_text), mService.memberReservation.memberName, mService.name);
        textView.setText(txtTitle);
    }

    public void getFieldsReservation() {
        backgroundExecutor.execute(() -> {
            // Runs on the executor thread. On a connection or server error, serverfields keeps its
            // previous value, and paintFields still runs afterwards.
            showProgressDialog(true);
            try {
                serverfields = service.getFieldsEditionReservation(mService.idReservation, mService.id, mService.idMemberDetailEdition);
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // Painting always follows the fetch; when serverfields is still null, repaintFields
            // simply returns.
            paintFields();
        });
    }

    public void paintFields() {
        runOnUiThread(this::repaintFields);
    }

    private void repaintFields() {
        if (mService == null || serverfields == null) {
            return;
        }

        // The list is rebuilt from scratch on every paint. Each server field is prepared for
        // editing, converted, and given its current valueSelected as the previous selection.
        customFields = new ArrayList<>();
        for (int i = 0; i < serverfields.size(); i++) {
            ClubResField fielddata = serverfields.get(i);
            fielddata.copyValueForEdition(this);
            KTField fieldVisual = fielddata.toVisualKTField("" + i);
            fieldVisual.setPrevValueSelected(fielddata.valueSelected);
            customFields.add(fieldVisual);
        }

        if (customFields == null) {
            parentFieldsLayout.removeAllViews();
            return;
        }

        // Three callbacks, in order: photo capture, file-or-image choice, and signature pad. Each
        // needs a non-empty field id. A non-numeric id makes parseInt throw; the exception is
        // swallowed and nothing happens.
        formCreatorManager = new KTFormCreatorManager(this, customFields, "|", parentFieldsLayout, new Function1<KTField, Unit>() {
            @Override
            public Unit invoke(KTField itemSelected) {
                try {
                    if (!TextUtils.isEmpty(itemSelected.getId())) {
                        // Both request markers are cleared before the base-class picker starts, so
                        // an earlier request is not mistaken for this one.
                        paramPhotoRequested = 0;
                        paramFileRequested = 0;
                        takePictureNew(Integer.parseInt(itemSelected.getId()));
                    }
                } catch (Exception ex) {

                }
                return null;
            }
        }, new Function1<KTField, Unit>() {
            @Override
            public Unit invoke(KTField itemSelected) {
                try {
                    if (!TextUtils.isEmpty(itemSelected.getId())) {
                        paramPhotoRequested = 0;
                        paramFileRequested = 0;
                        setDialogSelectFileOrImage(Integer.parseInt(itemSelected.getId()));
                    }
                } catch (Exception ex) {

                }
                return null;
            }
        }, new Function1<KTField, Unit>() {
            @Override
            public Unit invoke(KTField itemSelected) {
                try {
                    if (!TextUtils.isEmpty(itemSelected.getId())) {
                        showIntentSigned(itemSelected.getId());
                    }
                } catch (Exception ex) {

                }
                return null;
            }
        });

        // Draws the built fields into parentFieldsLayout.
        formCreatorManager.repaintFields();
    }

    private void showIntentSigned(String id) {
        // Takes the first server field whose id equals the tapped field's id and stores it for the
        // result callback in init.
        fieldSignedCurrent = serverfields.stream().filter(obj -> obj.id.equals(id)).findFirst().orElse(null);
        Intent intent = new Intent(this, ClubSignaturePadActivity.class);
        this.launchSignedPad.launch(intent);
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage cImage) {
        if (cImage != null) {
            // Images are ignored unless a photo or file request marker is non-zero.
            if (paramPhotoRequested != 0 || paramFileRequested != 0) {
                if(formCreatorManager != null) {
                    formCreatorManager.setPathPhotoSelected(cImage, paramPhotoRequested, paramFileRequested);
                }
            }
        }
    }

    /**
     * Muestra el path (url) de la imagen o archivo de acuerdo al tipo de campo
     */
    @Override
    protected void setCurrentFile(ChosenFile chosenFile) {
        if (chosenFile != null) {
            // Only the file request marker matters here; a zero marker drops the chosen file.
            if (paramFileRequested != 0) {
                if(formCreatorManager != null) {
                    formCreatorManager.setFileSelected(chosenFile, paramFileRequested);
                }
            }
        }
    }


    public void sendButtonClick() {
        if(formCreatorManager == null) {
            return;
        }

        // Nothing is sent if validation fails. Values are copied back before the send task starts,
        // because that task reads them from serverfields.
        boolean fieldsOk = formCreatorManager.checkFields(true);
        if(fieldsOk) {
            this.setvaluesToService();
            this.setEditForm();
        }
    }

    private void setvaluesToService() {
        if(serverfields == null || formCreatorManager == null) {
            return;
        }

        // Copies the value, selected object and new-signature flag back from the form field with
        // the same id; server fields with no match keep their old values.
        for (ClubResField value: serverfields) {
            KTField field = getFieldByIdFromCreatorManager(value.id);
            if(field != null) {
                value.valueSelected = field.getValueSelected();
                value.objValueSelected = field.getObjValueSelected();
                value.isNewSigned = field.isNewSigned();
            }
        }
    }

    /**
     * Linear search that returns the first match, or null before the form has been built.
     */
    private KTField getFieldByIdFromCreatorManager(String id) {
        if(customFields == null) {
            return null;
        }

        for (KTField field: customFields) {
            if(field.getId().equals(id)) {
                return field;
            }
        }

        return null;
    }

    public void setEditForm() {
        backgroundExecutor.execute(() -> {
            // Runs on the executor; a missing reservation detail ends the task before the progress
            // indicator is shown.
            if (mService == null) {
                return;
            }

            showProgressDialog(true);
            try {
                HashMap<String, String> mapParams = new HashMap<>();
                mapParams.put("action", "seteditarcamposreserva");
                mapParams.put("IDReserva", mService.idReservation);
                mapParams.put("IDServicioReserva", mService.id);
                mapParams.put("IDSocioReserva", mService.idMemberDetailEdition);
                // The key name for the user id comes from the context, not from a fixed string.
                mapParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                // Built at run time, so it carries the values setvaluesToService has just copied
                // in.
                mapParams.put("Campos", getFieldsJson());

                List<MultipartBody.Part> partListFiles = new ArrayList<>();
                if (serverfields != null) {
                    for (ClubResField cField : serverfields) {
                        // Si es campo imagen debe haber seleccionado una imagen para enviarla
                        if ((cField.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString()) ||
                                cField.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) &&
                                cField.objValueSelected != null && !TextUtils.isEmpty(cField.paramSendPost)) {
                            // For image and image-or-file fields with a chosen object and a post
                            // parameter name, the object is sent as a file part under that name.
                            MultipartBody.Part param = RetrofitUtils.createMultipartParam((ChosenFile) cField.objValueSelected, cField.paramSendPost);
                            partListFiles.add(param);
                        }

                        // Si es campo firma debe enviarlo en multipart
                        if (cField.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) && cField.isNewSigned && !TextUtils.isEmpty(cField.valueSelected)) {
                            String finalParamField = Utils.getStringText("Firma", cField.paramSendPost);
                            MultipartBody.Part param = RetrofitUtils.createMultipartParam(cField.valueSelected, finalParamField);
                            partListFiles.add(param);
                        }
                    }
                }

                ClubServerResponse serverResponse = service.sendPostActionFiles(mapParams, partListFiles);
                // A null response or a false status shows no message; only the progress indicator
                // is hidden.
                if (serverResponse != null) {
                    String msgServer = serverResponse.message;
                    boolean response = serverResponse.status;
                    if (response) {
                        showMessageOneButtonNotCancellable(msgServer, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // Once the user confirms the success dialog, the original intent
                                // is returned with RESULT_OK and the screen closes.
                                Intent intent = getIntent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    }
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after success and after either handled failure, so the indicator never stays
            // visible.
            showProgressDialog(false);
        });
    }

    /**
     * Serializes the fields as id, name and selected value, in serverfields order.
     */
    private String getFieldsJson() {
        if (serverfields != null) {
            List<FieldParam> fields = new ArrayList<>();
            for (int i = 0; i < serverfields.size(); i++) {
                ClubResField fielddata = serverfields.get(i);
                FieldParam field = new FieldParam(fielddata.id, fielddata.name, fielddata.valueSelected);
                fields.add(field);
            }
            // The result is ArrayList.toString: each FieldParam's toString, separated by ", "
            // inside square brackets. With no server list at all, the result is "[]".
            return fields.toString();
        } else {
            return "[]";
        }
    }
}
