/*
 * Collects the answers to a reservation's extra form fields before the booking moves on. The
 * reservation in progress comes from the shared context. Its field definitions are either fetched
 * from the server on a background executor or copied from the reservation's original fields, and
 * the form is then rebuilt on the UI thread through KTFormCreatorManager. Photo, file and
 * signature requests raised by the form go through the inherited pickers or a signature pad
 * launched for result, and their outcomes are handed back to the same manager. On send, the
 * validated values are written back into the reservation's fields and nextStep is called with
 * FIELD_ANSWERING; going back clears those fields.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.fields.ClubReservationFieldFromDynamic;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ClubReservationFieldsActivity extends ClubTurnRerservationActivityRet {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ClubReservation mService;
    TextViewSFUIDisplayThin textView;
    LinearLayout parentFieldsLayout;
    TextView timerTextView;

    /**
     * Visual fields rebuilt from mService.fields on every repaint; each one's id is its list
     * position as a string.
     */
    List<KTField> customFields;
    /**
     * Null until the first repaint, so sendButton does nothing before then; replaced by a new
     * instance on each repaint.
     */
    KTFormCreatorManager formCreatorManager;

    private ActivityResultLauncher<Intent> launchSignedPad;
    /**
     * The reservation field whose signature is being drawn; set in showIntentSigned just before
     * the pad opens and read when its result arrives.
     */
    ClubResField fieldSignedCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_fields);

        textView = (TextViewSFUIDisplayThin)findViewById(R.id.textView);
        parentFieldsLayout  = (LinearLayout)findViewById(R.id.parentFieldsLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);
        timerTextView = findViewById(R.id.timerTextView);
        findViewById(R.id.sendButton).setOnClickListener(view -> sendButton());

        init();

        // Back press drops the reservation's fields so an abandoned form leaves no answers on the
        // shared reservation.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mService != null)
                    mService.fields = null;
                finish();
            }
        });
    }

    void init() {
        // Fills the inherited layout and progress fields before setupClubInfo and the reservation
        // setup use the base class.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // If the current reservation has no service, no fields are loaded and the form stays
        // empty.
        mStrategy = this.mContext.getCurrentReservation();
        mService = mStrategy.getService();
        if (mService != null) {
            setupReservationInfo();
        }
        mTurnTimerTextView = timerTextView;

        // Receives the path of the signature image drawn in the signature pad
        launchSignedPad = registerForActivityResult(new
                        ActivityResultContracts.StartActivityForResult(),
                result -> {
                    showProgressDialog(false);
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // On RESULT_OK with data, the returned image path is given to the
                            // manager together with the current signature field converted with id
                            // "0".
                            String pathImage = data.getStringExtra("PARAM_PATH_IMAGE");
                            if (formCreatorManager != null) {
                                formCreatorManager.setPathSignatureSelected(pathImage,
                                        fieldSignedCurrent.toVisualKTField("0"));
                            }
                        }
                    }
                });
    }

    private void setupReservationInfo() {
        // Clearing first means a load that fails or returns nothing ends with no fields rather
        // than those from an earlier pass.
        mService.fields  = null;
        textView.setText(mService.getLongDescriptor(this.mContext,this.getResources(), R.string.reservation_fields_text));
        // getFieldsByService chooses between per-request definitions from the server and the
        // reservation's own originalFields.
        if (mService.getFieldsByService)  {
            getFieldsFromWSAndFillService();
        } else {
            mService.copyFromOriginalFields();
            repaintFields ();
        }
    }

    /**
     * Runs the server call synchronously on backgroundExecutor, stores the returned definitions in
     * originalFields and copies them into fields. On a failed status, an IOException or a timeout,
     * fields is nulled and a dialog shown. repaintFields runs after both the success and the
     * handled error paths, which also hides the progress indicator.
     */
    public void getFieldsFromWSAndFillService() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {

                // Each optional selection falls back to "" when missing or blank; for example,
                // with no mode chosen, modeId is sent as "".
                String turnTypeId = (mService.mTurnTypeSelected != null) && !TextUtils.isEmpty(mService.mTurnTypeSelected.id) ?
                        mService.mTurnTypeSelected.id : "";
                String modeId = (mService.mSelectedMode != null) && !TextUtils.isEmpty(mService.mSelectedMode.id) ?
                        mService.mSelectedMode.id : "";
                String elementSelectedId = (mService.elementSelected != null) && !TextUtils.isEmpty
                        (mService.elementSelected.id) ?
                        mService.elementSelected.id : "";

                String memberId = "";
                String fromMember = "";

                // For user type "Empleado", the reservation's member becomes memberId and the
                // logged-in member goes in fromMember; otherwise the logged-in member is memberId
                // and fromMember stays "".
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    memberId = (mService.memberReservation != null) && !TextUtils.isEmpty(mService.memberReservation.idMember) ?
                            mService.memberReservation.idMember : "";
                    fromMember = mContext.getMemberInfo(null).idMember;
                } else {
                    memberId = mContext.getMemberInfo(null).idMember;
                }

                ClubServerResponse response = service.getReservationServiceFields(mService.idClubAssociatedReservation,
                        mService.id, turnTypeId,modeId, elementSelectedId, memberId, fromMember);
                // A null response changes nothing, so fields keeps the null set in
                // setupReservationInfo and the form comes out empty.
                if (response != null) {
                    if (response.status) {
                        ClubReservationFieldFromDynamic fieldFromDynamic =
                                (ClubReservationFieldFromDynamic) response.data;
                        mService.originalFields = fieldFromDynamic.fields;
                        mService.copyFromOriginalFields();
                    } else {
                        mService.fields = null;
                        showDialogResponse(response.message);
                    }
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                mService.fields = null;
                showDialogResponse(this.getString(R.string.conection_error));
            }
            repaintFields();
        });
    }

    /**
     * Converts each ClubResField to a KTField whose id is its index, so the third field gets "2".
     * It then builds a new manager with "|" as separator and three callbacks, for camera, file or
     * image, and signature. Each callback parses the field id and silently ignores any exception.
     */
    public void repaintFields()  {
        runOnUiThread(() -> {
            showProgressDialog(false);
            customFields = new ArrayList<>();
            if (mService.fields != null) {
                for (int i=0; i<mService.fields.size(); i++) {
                    ClubResField field = mService.fields.get(i);
                    customFields.add(field.toVisualKTField("" + i));
                }
            }
            if (customFields != null) {
                formCreatorManager = new KTFormCreatorManager(this,customFields,
                        "|",parentFieldsLayout,
                        new Function1<KTField, Unit>() {
                            @Override
                            public Unit invoke(KTField ktField) {
                                try {
                                    if (!TextUtils.isEmpty(ktField.getId())) {
                                        // Both request markers are zeroed before a new request;
                                        // the photo and file callbacks below act only when a
                                        // marker is non-zero.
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
                                // The signature callback passes the raw id string rather than a
                                // parsed number.
                                showIntentSigned(ktField.getId());
                            }
                        } catch (Exception ignored) {}
                        return null;
                    }
                });
                formCreatorManager.repaintFields();
            } else {
                parentFieldsLayout.removeAllViews();
            }
        });
    }

    /**
     * Nothing happens until a manager exists and checkFields(true) passes; values are copied into
     * the reservation before nextStep so the next step sees the answers.
     */
    public void sendButton() {
        if (formCreatorManager != null) {
            if (formCreatorManager.checkFields(true)) {
                setvaluesToService();
                nextStep(ClubReservationState.FIELD_ANSWERING.toString());
            }
        }
    }

    private void setvaluesToService() {
        if (mService != null) {
            if (mService.fields != null) {
                if (formCreatorManager != null) {
                    for (ClubResField field : mService.fields) {
                        // Each reservation field is matched by its id against the visual fields; a
                        // field with no match keeps its previous values.
                        KTField ktField = getFieldByIdFromCreatorManager(field.id);
                        if (ktField != null) {
                            field.valueSelected = ktField.getValueSelected();
                            field.objValueSelected = ktField.getObjValueSelected();
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search returning the first KTField with an equal id, or null when customFields is
     * null or nothing matches.
     */
    private KTField getFieldByIdFromCreatorManager(String id) {
        if (customFields != null) {
            for (KTField ktField : customFields) {
                if (ktField.getId().equals(id)) {
                    return ktField;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the first reservation field whose id equals idField, or null if none does, for the
     * result callback, then opens ClubSignaturePadActivity.
     */
    private void showIntentSigned(String idField) {

        ClubResField fieldSign = null;
        for (ClubResField clubResField : mService.fields) {
            if (clubResField.id.equals(idField)) {
                fieldSign = clubResField;
                break;
            }
        }
        fieldSignedCurrent = fieldSign;
        Intent intent = new Intent(this, ClubSignaturePadActivity.class);
        launchSignedPad.launch(intent);
    }

    /**
     * A chosen image is forwarded only while a photo or file request is pending, with both markers
     * so the manager can tell which field asked.
     */
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage image) {
        if (image != null) {
            if (paramPhotoRequested != 0 || paramFileRequested != 0) {
                if (formCreatorManager != null)
                    formCreatorManager.setPathPhotoSelected(image,
                            paramPhotoRequested, paramFileRequested);
            }
        }
    }

    /**
     * A chosen file is forwarded only while a file request is pending.
     */
    @Override
    protected void setCurrentFile(ChosenFile chosenFile) {
        if (chosenFile != null) {
            if (paramFileRequested != 0) {
                if (formCreatorManager != null) {
                    formCreatorManager.setFileSelected(chosenFile,
                            paramFileRequested);
                }
            }
        }
    }
}
