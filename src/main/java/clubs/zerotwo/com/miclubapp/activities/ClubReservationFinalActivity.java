/*
 * Runs the final confirmation screen of a reservation flow. It shows the reservation summary,
 * optional repeat settings, bag add-ons and a lock-out countdown, then submits the reservation. A
 * send runs in this order: optional geolocation check, optional hCaptcha, repeat-field checks,
 * then a background multipart post. A successful response schedules a local notification, prepares
 * a device calendar entry and routes either to payment or to a finish or delivery dialog. An error
 * response is routed by its error code range and may lock the send button until a server-given
 * time. Every step reads and writes the shared `mService` reservation object, taken from the
 * current strategy when the activity is created.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.text.HtmlCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagReservationsActivity;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.calendar.DeviceCalendarManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubReservationLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationRes;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.bags.ReservationBagRequest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.confirmpay.ConfirmPayInfoReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.finalmanager.ClubResFinalDateLabelError;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.finalmanager.ClubResFinalValidationError;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.finalmanager.ClubResFinalValidatorManager;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.sec.InfoCaptcha;

import com.hcaptcha.sdk.HCaptcha;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.hcaptcha.sdk.HCaptchaConfig;
import com.hcaptcha.sdk.HCaptchaException;
import com.hcaptcha.sdk.HCaptchaRenderMode;
import com.hcaptcha.sdk.HCaptchaSize;
import com.hcaptcha.sdk.HCaptchaTokenResponse;
import com.hcaptcha.sdk.tasks.OnFailureListener;
import com.hcaptcha.sdk.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;

/**
 * The base class supplies `service`, `backgroundExecutor`, `mContext`, `mStrategy`, the progress
 * and dialog helpers, `nextStep` and `releaseTurn`, which this screen uses without defining them.
 */
public class ClubReservationFinalActivity extends ClubTurnRerservationActivityRet {
    /**
     * The reservation being confirmed, taken from `mStrategy` in `init`. Most methods read or
     * write it directly, so it is effectively required once the screen is set up.
     */
    ClubReservation mService;
    TextViewSFUIDisplayRegular textView;
    View mServiceProgressView;
    ImageView logoClub;
    Button addBags, addBags2;
    ViewGroup bagsParent, bagsParentView;
    TextView timerTextView;
    View repeatReservation;
    ViewGroup parentPartners;
    EditViewSFUIDisplayThin setFrequency, setFinalDate;
    Switch setRepeatReservation;
    ImageView icon;
    TextView textViewPartners;
    Button sendButton;
    TextView blockReservationText;
    RelativeLayout parentLayout;

    /**
     * Index into `reservation_repeat_frequency_values`, or -1 when nothing has been picked or the
     * picked value could not be used. `checkFieldsRepeatReservation` rejects a send while it is -1
     * and the repeat switch is on.
     */
    private int frequencySelected = -1;
    private final int REQUEST_GPS_CHECK = 2;
    private int REQUEST_CODE_FREQUENCY = 3;
    private final int REQUEST_BAGS_RESERVATION = 4;
    private final int REQUEST_BAGS_2_RESERVATION = 5;
    /**
     * Mirrors the repeat switch as of its last click and is sent as "S" or "N" under the "Repetir"
     * key.
     */
    private boolean bRepeatReservation;
    /**
     * Formatted end date for repeating the reservation, set by the date picker. It stays null
     * until a date is chosen, which blocks a repeat send.
     */
    private String sDateEnd;
    private HCaptcha hCaptcha;
    /**
     * Null until hCaptcha succeeds. Once set, it is added to the post under "TokenCaptcha".
     */
    private String captchaTokenResult;
    private FrameLayout frameHCaptchaContainer;
    private InfoCaptcha infoCaptcha;
    /**
     * Countdown that keeps the send button disabled while a server-imposed block lasts. At most
     * one runs, because a new block cancels the previous timer.
     */
    private CountDownTimer blockTimer;
    /**
     * Dialog text shown after a successful post. It starts as the generic success string and is
     * replaced by the server message when status is true.
     */
    String messageServer;

    /**
     * Value of the "action" parameter handed to the payment flow in `startPayActivity`.
     */
    String setPayReservation = "settipopagoreserva";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_final);
        textView = (TextViewSFUIDisplayRegular) findViewById(R.id.textView);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        logoClub = (ImageView) findViewById(R.id.logoClub);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);

        addBags = (Button) findViewById(R.id.addBags);
        addBags2 = (Button) findViewById(R.id.addBags2);

        bagsParent = (ViewGroup) findViewById(R.id.bagsParent);
        bagsParentView = (ViewGroup) findViewById(R.id.bagsParentView);
        timerTextView = (TextView) findViewById(R.id.timerTextView);

        repeatReservation = findViewById(R.id.repeatReservation);
        parentPartners = (ViewGroup) findViewById(R.id.parentPartners);
        setFrequency = (EditViewSFUIDisplayThin) findViewById(R.id.setFrequency);
        setFinalDate = (EditViewSFUIDisplayThin) findViewById(R.id.setFinalDate);
        setRepeatReservation = (Switch) findViewById(R.id.setRepeatReservation);
        icon = (ImageView) findViewById(R.id.icon);
        textViewPartners = (TextView) findViewById(R.id.textViewPartners);
        sendButton = (Button) findViewById(R.id.sendButton);
        blockReservationText = (TextView) findViewById(R.id.blockReservationText);
        frameHCaptchaContainer = findViewById(R.id.captchaContainer);

        setFrequency.setOnClickListener(v -> setFrequency());
        setFinalDate.setOnClickListener(v -> setFinalDate());
        setRepeatReservation.setOnClickListener(v -> setRepeatReservation());
        addBags.setOnClickListener(v -> addBags());
        addBags2.setOnClickListener(v -> addBags2());
        sendButton.setOnClickListener(v -> sendButton());

        // Back navigation clears the calculated price on the shared reservation before closing, so
        // the earlier screen does not keep a price computed for this confirmation.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                mService.priceCalculateReservation = null;
                finish();
            }
        });

        // Runs after every view and listener is bound, because `init` fills and toggles these
        // views.
        init();
    }

    /**
     * Wires the base class's layout, logo and progress fields before `setupClubInfo` uses them. It
     * then loads the reservation, binds the turn timer text and sets up captcha and pricing.
     * `setupHcaptcha` and `checkCalculateReservationPrice` both rely on `mService` already being
     * loaded here, so their order after the strategy lookup matters.
     */
    void init() {
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        Utils.setColorImageView(icon, colorClub);

        // When there is no current strategy or service, `mService` stays null and no reservation
        // info is shown.
        mStrategy = mContext.getCurrentReservation();
        if (null != mStrategy) {
            mService = mStrategy.getService();
            if (mService != null)
                setupReservationInfo();
        }
        mTurnTimerTextView = timerTextView;
        setupHcaptcha();
        checkCalculateReservationPrice();
    }

    /**
     * Creates the hCaptcha client only when the service forces a captcha, so `hCaptcha` stays null
     * otherwise and `showHCaptcha` does nothing. On success the token is stored and the send
     * continues. On failure an error dialog is shown. Both paths hide and reset the widget
     * afterwards.
     */
    private void setupHcaptcha() {
        if (mService != null) {
            if (mService.forceCaptcha) {
                hCaptcha = HCaptcha.getClient(this);
                hCaptcha.setEmbeddedContainer(frameHCaptchaContainer);
                hCaptcha.addOnSuccessListener(new OnSuccessListener<HCaptchaTokenResponse>() {
                    @Override
                    public void onSuccess(HCaptchaTokenResponse hCaptchaTokenResponse) {
                        // The token has to be stored before `sendDataServer`, because
                        // `setReservationGeneral` reads it when building the post parameters.
                        captchaTokenResult = hCaptchaTokenResponse.getTokenResult();
                        sendDataServer();
                        dismissHCaptcha();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(HCaptchaException e) {
                        showDialogResponse(getString(R.string.captcha_failed));
                        dismissHCaptcha();
                    }
                });
            }
        }
    }

    /**
     * Asks the server for a price only when the service requires payment confirmation. Otherwise
     * it clears any stale price label.
     */
    private void checkCalculateReservationPrice() {
        if (mService != null) {
            if (mService.calculatePaymentForConfirm) {
                calculateReservationPrice();
            } else {
                mService.priceCalculateReservation = null;
            }
        }
    }

    /**
     * Runs on the background executor and stores a price label on `mService`, or null on any
     * missing data or network/server error. Label choice: the value text first, else the raw
     * value, else "0", with the payment label and a newline in front. For example, payment label
     * "Total" and value "50" with no value text gives "Total\n50". The description is redrawn
     * afterwards in every case.
     */
    public void calculateReservationPrice() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                ClubServerResponse serverRes = service.confirmReservationpayIngo(
                        mService.getGenericDataReservationMap("calcularvalorreserva", mContext));
                if (null != serverRes) {
                    ConfirmPayInfoReservation infoReservation = (ConfirmPayInfoReservation) serverRes.data;
                    if (null != infoReservation) {
                        String labelPrice = "0";
                        if (!TextUtils.isEmpty(infoReservation.reservationValueText)) {
                            labelPrice = infoReservation.reservationValueText;
                        } else if (!TextUtils.isEmpty(infoReservation.reservationValue)) {
                            labelPrice = infoReservation.reservationValue;
                        }
                        if (!TextUtils.isEmpty(infoReservation.paymentLabel))
                            labelPrice = infoReservation.paymentLabel + "\n" + labelPrice;
                        mService.priceCalculateReservation = labelPrice;
                    } else {
                        mService.priceCalculateReservation = null;
                    }
                } else {
                    mService.priceCalculateReservation = null;
                }
            } catch (IOException | ReservationClientRetrofit.ServerDataException | ReservationClientRetrofit.TimeOutException ignored) {
                mService.priceCalculateReservation = null;
            }
            showProgressDialog(false);
            putNewInfoReservation();
        });
    }

    /**
     * Rebuilds the HTML description from `mService` on the UI thread. It is safe to call from the
     * background price task and runs again after the price label changes.
     */
    public void putNewInfoReservation() {
        runOnUiThread(() -> textView.setText(HtmlCompat.fromHtml(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text, "", true), HtmlCompat.FROM_HTML_MODE_LEGACY)));
    }

    /**
     * Resets the price label before the first render, then shows or hides the repeat, bags and
     * partners sections from the service flags. The send button is labelled "continue" when
     * payment follows and "confirm" otherwise. Finally it restores any stored send lock-out for
     * this service id.
     */
    private void setupReservationInfo() {
        mService.priceCalculateReservation = null;
        putNewInfoReservation();
        repeatReservation.setVisibility(mService.repeatReservation() ? View.VISIBLE : View.GONE);
        addBags.setVisibility(mService.allowBagsEdition ? View.VISIBLE : View.GONE);
        addBags.setText(mService.labelButtonBagsEdition);
        addBags2.setVisibility(mService.allowBagsEdition2 ? View.VISIBLE : View.GONE);
        addBags2.setText(mService.labelButtonBagsEdition2);
        parentPartners.setVisibility(!mService.usePartner ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mService.labelPartnerReservationFinish))
            textViewPartners.setText(mService.labelPartnerReservationFinish + "\n" + getString(R.string.reservation_partners_on));

        sendButton.setText(getString(mService.isAllowPay ? R.string.continue_text : R.string.confirm_button));

        setLogicButonBlockReservation(mService.id);
    }

    /**
     * Rebuilds the bag list from scratch on each call. The container stays hidden when
     * `bagsRequest` is null or empty, and null bag entries are skipped.
     */
    private void showInfoReservationBags() {
        bagsParent.removeAllViews();
        bagsParentView.setVisibility(View.GONE);
        if (mService != null && mService.bagsRequest != null && mService.bagsRequest.size() > 0) {
            bagsParentView.setVisibility(View.VISIBLE);
            for (final ReservationBagRequest bagRequest : mService.bagsRequest) {
                ViewGroup bagView = createViewBag(bagRequest);
                if (bagView != null)
                    bagsParent.addView(bagView);
            }
        }
    }

    /**
     * Inflates one bag row. Its delete icon removes that bag from `mService` and rebuilds the
     * whole list, so the rows always reflect the current `bagsRequest`. Returns null for a null
     * request.
     */
    private ViewGroup createViewBag(final ReservationBagRequest bagRequest) {
        if (null != bagRequest) {
            ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.item_reservation_bag_added, null);
            setColor(viewGroup);
            ImageView delete = (ImageView) viewGroup.findViewById(R.id.delete);
            TextView textViewService = (TextView) viewGroup.findViewById(R.id.text);
            textViewService.setText(bagRequest.getReservationDescriptor());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mService.removeBag(bagRequest);
                    showInfoReservationBags();
                }
            });

            return viewGroup;
        }
        return null;
    }

    /**
     * Opens a list picker with the frequency strings. The chosen position comes back in
     * `onActivityResult` under `REQUEST_CODE_FREQUENCY`.
     */
    public void setFrequency() {
        String[] arrayString = getResources().getStringArray(R.array.reservation_repeat_frequency_values);
        showIntentList(this, arrayString, null, REQUEST_CODE_FREQUENCY);
    }

    /**
     * Stores the picked date both in `sDateEnd`, which is what gets sent, and in the field for
     * display.
     */
    public void setFinalDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDateEnd = getStringDateFormat(year, month, day);
                setFinalDate.setText(sDateEnd);
            }
        });
    }

    public void setRepeatReservation() {
        bRepeatReservation = setRepeatReservation.isChecked();
    }

    /**
     * Both bag buttons open the same bags screen with a different module id and request code. A
     * successful result from either one redraws the bag list.
     */
    public void addBags() {
        Intent intent = new Intent(this, BagReservationsActivity.class);
        intent.putExtra("PARAM_BAGS_MODULE_ID", 126);
        startActivityForResult(intent, REQUEST_BAGS_RESERVATION);
    }

    public void addBags2() {
        Intent intent = new Intent(this, BagReservationsActivity.class);
        intent.putExtra("PARAM_BAGS_MODULE_ID", 160);
        startActivityForResult(intent, REQUEST_BAGS_2_RESERVATION);
    }

    /**
     * Any returning result hides the progress indicator first. The remaining branches run only for
     * `RESULT_OK`.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BAGS_RESERVATION) {
                showInfoReservationBags();
            }
            if (requestCode == REQUEST_BAGS_2_RESERVATION) {
                showInfoReservationBags();
            }
            // The picker returns the position as a string, for example "2", which selects the
            // third frequency entry. A parse failure or an out-of-range index is caught and resets
            // the selection to -1.
            if (requestCode == REQUEST_CODE_FREQUENCY) {
                try {
                    if (data.hasExtra("PARAM_ID_FOR_RESULT")) {
                        frequencySelected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                        String[] arrayString = getResources().getStringArray(R.array.reservation_repeat_frequency_values);
                        setFrequency.setText(arrayString[frequencySelected]);
                    }
                } catch (Exception e) {
                    frequencySelected = -1;
                }
            }
            // The coordinates default to 0 when absent and are stored on the service's geo info
            // for the post. The send continues to captcha or submit only when the check reports
            // success.
            if (requestCode == REQUEST_GPS_CHECK) {
                boolean bResult = data.getBooleanExtra("PARAM_RESULT", false);
                double latitudeText = data.getDoubleExtra("PARAM_LATITUDE", 0);
                double longitudeText = data.getDoubleExtra("PARAM_LONGITUDE", 0);
                if (mService.geoInfo != null) {
                    mService.geoInfo.userLongitude = longitudeText;
                    mService.geoInfo.userLatitude = latitudeText;
                }
                if (bResult) {
                    verifyCaptchaOrSend();
                }
            }
        }
    }

    /**
     * Geo-referenced services must pass `ClubGeoCheckActivity` first, and the send resumes from
     * its result. All others go straight to captcha or submit.
     */
    public void sendButton() {
        if (mService.geoInfo != null && mService.geoInfo.bGeoReferenced) {
            Intent intent = new Intent(this, ClubGeoCheckActivity.class);
            intent.putExtra("PARAM_GEO_OBJ", mService.geoInfo);
            startActivityForResult(intent, REQUEST_GPS_CHECK);
        } else {
            verifyCaptchaOrSend();
        }
    }

    /**
     * With a forced captcha, the send continues only from the hCaptcha success listener. Otherwise
     * it posts directly.
     */
    private void verifyCaptchaOrSend() {
        if (mService != null && mService.forceCaptcha) {
            showHCaptcha();
        } else {
            sendDataServer();
        }
    }

    /**
     * Needs the client created in `setupHcaptcha` and a non-empty site key from the module
     * context. If either is missing, nothing is shown and the send does not continue. It uses an
     * invisible, embedded challenge inside `frameHCaptchaContainer`, and any setup exception is
     * shown as a dialog.
     */
    private void showHCaptcha() {
        try {
            InfoCaptcha infoCaptcha = ReservationsModuleContext.getInstance().infoCaptcha;
            if (null != hCaptcha && null != infoCaptcha && !TextUtils.isEmpty(infoCaptcha.sitekey)) {
                frameHCaptchaContainer.setVisibility(View.VISIBLE);
                HCaptchaConfig hCaptchaConfig = HCaptchaConfig.builder()
                        .siteKey(infoCaptcha.sitekey)
                        .renderMode(HCaptchaRenderMode.EMBEDDED)
                        .size(HCaptchaSize.INVISIBLE)
                        .build();
                hCaptcha.setup(hCaptchaConfig).verifyWithHCaptcha();
            }
        } catch (Exception e) {
            showDialogResponse("Error hCaptcha: " + e.getMessage());
        }
    }

    private void dismissHCaptcha() {
        frameHCaptchaContainer.setVisibility(View.GONE);
        if (null != hCaptcha) {
            hCaptcha.reset();
        }
    }

    /**
     * Disables the send button at once so a second tap cannot post twice. Each failing path later
     * re-enables it.
     */
    private void sendDataServer() {
        sendButton.setEnabled(false);
        if (mService.repeatReservation()) {
            checkFieldsRepeatReservation();
        } else {
            setReservationGeneral(mService.getServerDataReservationMap(mContext));
        }
    }

    /**
     * Runs when the service supports repeating. With the switch on, a repeat needs an end date and
     * then a frequency. The first one missing gets an error mark and the send button is re-enabled
     * without posting.
     */
    private void checkFieldsRepeatReservation() {
        setFrequency.setError(null);
        setFinalDate.setError(null);
        if (setRepeatReservation.isChecked()) {
            if (TextUtils.isEmpty(sDateEnd)) {
                setFinalDate.setError(getString(R.string.empty_field));
                sendButton.setEnabled(true);
                return;
            } else if (frequencySelected == -1) {
                setFrequency.setError(getString(R.string.empty_field));
                sendButton.setEnabled(true);
                return;
            }
        }
        setReservationGeneral(mService.getServerDataReservationMap(mContext));
    }

    /**
     * Posts the reservation on the background executor. It adds the repeat, restart-id and captcha
     * keys to `serverParams`, then attaches file and signature parts and routes the response.
     * Network or timeout errors show a connection message, and a server-data exception shows its
     * own message. The progress indicator is hidden at the end on every path.
     */
    public void setReservationGeneral(HashMap<String, String> serverParams) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {

                // The frequency index is only read after `checkFieldsRepeatReservation` has
                // required a selection, which happens whenever the switch is on and the service
                // supports repeating.
                if (setRepeatReservation.isChecked()) {
                    if (mService.repeatReservation() && !TextUtils.isEmpty(mService.idRepeatReservation)) {
                        serverParams.put("Repetir", bRepeatReservation ? "S" : "N");
                        String[] arrayString = getResources().getStringArray(R.array.reservation_repeat_frequency_values);
                        serverParams.put("Periodo", arrayString[frequencySelected]);
                        serverParams.put("RepetirFechaFinal", sDateEnd);
                        serverParams.put("IDDisponibilidad", mService.idRepeatReservation);
                    }
                }

                // When a previous reservation is being restarted, its id is sent along. A
                // successful post clears it so it is not sent again.
                String idReservationRestart = ReservationsModuleContext.getInstance().getIdReservationToRestart();
                if (!TextUtils.isEmpty(idReservationRestart)) {
                    serverParams.put("IDReservaReiniciada", idReservationRestart);
                }

                if (captchaTokenResult != null) {
                    serverParams.put("TokenCaptcha", captchaTokenResult);
                }

                List<MultipartBody.Part> listMultipartBody = new ArrayList<>();

                // Image and image-file fields become file parts only when a file was chosen and a
                // post parameter name exists. Signature-pad fields with a value become parts whose
                // name comes from `Utils.getStringText` with "Firma" and the field's parameter
                // name.
                if (mService.fields != null) {
                    for (ClubResField clubResField : mService.fields) {
                        if (clubResField.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString()) || clubResField.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                            if (clubResField.objValueSelected != null && !TextUtils.isEmpty(clubResField.paramSendPost)) {
                                MultipartBody.Part part = RetrofitUtils.createMultipartParam((ChosenFile) clubResField.objValueSelected, clubResField.paramSendPost);
                                listMultipartBody.add(part);
                            }
                        }

                        if (clubResField.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {
                            if (!TextUtils.isEmpty(clubResField.valueSelected)) {
                                String paramSendPost = Utils.getStringText("Firma", clubResField.paramSendPost);
                                MultipartBody.Part part = RetrofitUtils.createMultipartParam(clubResField.valueSelected, paramSendPost);
                                listMultipartBody.add(part);
                            }
                        }

                    }
                }

                String idReservation = "";
                // `idReservation` starts empty and is only filled from the response data below.
                ClubServerResponse serverRes = service.sendPostPayAction(serverParams, listMultipartBody);

                messageServer = getString(R.string.success_reservation);
                if (null != serverRes) {
                    if (serverRes.status) {
                        ReservationsModuleContext.getInstance().setIdReservationToRestart(null);
                        messageServer = serverRes.message;
                        String titleEventText = "";
                        PayReservationRes reservationsRes = (PayReservationRes) serverRes.data;
                        if (null != reservationsRes) {
                            idReservation = reservationsRes.id;
                            mService.idReservation = idReservation;
                            // A local notification is stored and the notification list is
                            // refreshed only when the response allows it.
                            if (reservationsRes.isallowLocalNotification()) {
                                mContext.writeLocalReservationNotification(new ClubReservationLocalNotification(reservationsRes.id,
                                        reservationsRes.messageNotification, reservationsRes.dateNotification));
                                LocalNotificationManager.getInstance().getLocalNotifications(this, false);
                            }
                            if (!TextUtils.isEmpty(reservationsRes.titleCalendarDevice))
                                titleEventText = reservationsRes.titleCalendarDevice;
                        }

                        // The calendar data is cleared on every success and set again only when
                        // saving to the device calendar is allowed and a start time could be
                        // built. The title falls back to the service name, with the selected
                        // element after " - ", for example "Tennis - Court 2".
                        DeviceCalendarManager.getInstance().cleanData();
                        boolean bSaveCalendarDevice = mService.allowSaveInDeviceCalendar;
                        String serviceName = mService.name;
                        if (mService.elementSelected != null)
                            serviceName += " - " + mService.elementSelected.name;
                        if (TextUtils.isEmpty(titleEventText))
                            titleEventText = serviceName;

                        // These locals shadow the `sDateEnd` field, so the repeat end date stays
                        // unchanged. Start and end are built from the selected date plus the start
                        // or end hour and converted with the service GMT value. Each one stays
                        // empty when its hour is missing.
                        String sDateStart = "", sDateEnd = "";
                        if (!TextUtils.isEmpty(mService.dateSelected)) {
                            if (mService.hourSelected != null)
                                sDateStart = Utils.getServerHourDateFormatGMT(mService.dateSelected + " " + mService.hourSelected.hour, mService.GMT);
                            if (mService.hourEndSelected != null)
                                sDateEnd = Utils.getServerHourDateFormatGMT(mService.dateSelected + " " + mService.hourEndSelected.hour, mService.GMT);
                        }

                        if (bSaveCalendarDevice && !TextUtils.isEmpty(sDateStart))
                            DeviceCalendarManager.getInstance().init(bSaveCalendarDevice, sDateStart, sDateEnd, titleEventText);

                        // Payment starts only when the service allows paying, data came back and
                        // the total is above zero. A total of 0 goes to the finish or delivery
                        // dialog instead.
                        if (!mService.isAllowPay || reservationsRes == null || reservationsRes.valueTotal <= 0)
                            checkNavigationFinalOrDelivery();
                        else
                            startPayActivity(messageServer, reservationsRes);

                        runOnUiThread(() -> sendButton.setEnabled(true));

                    } else {
                        // Every error that carries validation data first stores and applies a
                        // possible send lock-out for this service.
                        PayReservationRes reservationsRes = (PayReservationRes) serverRes.data;
                        if (reservationsRes != null && reservationsRes.reservationError != null) {
                            ClubResFinalValidationError finalError = reservationsRes.reservationError;
                            ClubResFinalValidatorManager.getInstance().setUnblockDate(mService.id, finalError.timeBlockButtonReservation, finalError.labelTimeRemainingBlockButtonReservation);
                            setLogicButonBlockReservation(mService.id);
                            // Codes 1000 to 1999 release the held turn and restart the reservation
                            // flow for this service once the dialog is confirmed.
                            if (finalError.code >= 1000 && finalError.code <= 1999) {
                                releaseTurn();
                                showMessageOneButtonNotCancellable(serverRes.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        ReservationsModuleContext.getInstance().setIdServiceSelected(mService.id);
                                        nextStep(ClubReservationState.RESERVATION_RESTART_FINISHED.toString());
                                    }

                                    @Override
                                    public void doButtonNegative() {
                                    }
                                });
                            } else if (finalError.code >= 2000 && finalError.code <= 2999) {
                                showMessageOneButtonNotCancellable(serverRes.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        if (finalError.code == 2001) {
                                            mStrategy.setClearActivityStack(true);
                                            nextStep(ClubReservationState.BENEFICIARY_SELECTED.toString());
                                        } else if (finalError.code == 2002) {
                                            mStrategy.setClearActivityStack(true);
                                            nextStep(ClubReservationState.GUEST_FILLING.toString());
                                        }
                                    }

                                    @Override
                                    public void doButtonNegative() {
                                    }
                                });
                            } else {
                                enableButtonReservationShowMessageError(serverRes.message);
                            }
                        } else {
                            enableButtonReservationShowMessageError(serverRes.message);
                        }
                    }
                } else {
                    enableButtonReservationShowMessageError(getString(R.string.conection_error));
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                enableButtonReservationShowMessageError(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                enableButtonReservationShowMessageError(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Shows the error and re-enables the send button on the UI thread, undoing the disable from
     * `sendDataServer`.
     */
    private void enableButtonReservationShowMessageError(final String messageError) {
        showDialogResponse(messageError);
        runOnUiThread(() -> sendButton.setEnabled(true));
    }

    /**
     * Applies any stored lock-out for `serviceID` on the UI thread. A previous timer is always
     * cancelled first. While the unblock time is in the future, the button is disabled and dimmed
     * and a countdown runs. A missing or past unblock time, or any exception, leaves the button
     * enabled.
     */
    private void setLogicButonBlockReservation(String serviceID) {
        runOnUiThread(() -> {
            ClubResFinalDateLabelError finalError = ClubResFinalValidatorManager.getInstance().getUnblockDateError(serviceID);
            if (finalError != null) {
                try {
                    if (blockTimer != null)
                        blockTimer.cancel();
                    long currentDateTime = System.currentTimeMillis();
                    Date unblockDate = ClubResFinalValidatorManager.getInstance().getUnblockDate(finalError);
                    // A null unblock date counts as 0 ms, which makes `diff` negative and takes
                    // the enabled branch.
                    long blockDateTime = unblockDate != null ? unblockDate.getTime() : 0L;
                    long diff = blockDateTime - currentDateTime;
                    if (diff > 0) {
                        blockReservationText.setVisibility(View.VISIBLE);
                        sendButton.setEnabled(false);
                        sendButton.setAlpha(0.5f);
                        blockTimer = new CountDownTimer(diff, 1000) {

                            public void onTick(long millisUntilFinished) {
                                // Minutes wrap at 60, so hours are not shown. For example, 125,000
                                // ms gives "02:05", and 3,725,000 ms also shows "02:05".
                                int seconds = (int) (millisUntilFinished / 1000) % 60;
                                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                                String timeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                                String newMessage = Utils.getStringText(getString(R.string.reservation_you_can_try_in), finalError.labelDateForUnblockButtonReservation + " " + timeText);
                                blockReservationText.setText(newMessage);
                            }

                            public void onFinish() {
                                sendButton.setEnabled(true);
                                sendButton.setAlpha(1.0f);
                                blockReservationText.setVisibility(View.GONE);
                                // Clears the stored unblock date so a later call does not lock the
                                // button again.
                                ClubResFinalValidatorManager.getInstance().clearUnblockDate(serviceID);
                            }
                        }.start();
                    } else {
                        blockReservationText.setText(finalError.labelDateForUnblockButtonReservation);
                        sendButton.setEnabled(true);
                        sendButton.setAlpha(1.0f);
                    }
                } catch (Exception e) {
                    blockReservationText.setVisibility(View.GONE);
                    sendButton.setEnabled(true);
                    sendButton.setAlpha(1.0f);
                }
            } else {
                blockReservationText.setVisibility(View.GONE);
                sendButton.setEnabled(true);
            }
        });
    }

    /**
     * Shows the success message. With delivery allowed it offers two choices, delivery or finish,
     * using the service's delivery label when set. Otherwise it offers a single OK that finishes.
     */
    private void checkNavigationFinalOrDelivery() {
        if (mService.allowGoDelivery) {
            String goDeliveryLabel = getString(R.string.go_deliveries);
            if (!TextUtils.isEmpty(mService.labelGoDelivery))
                goDeliveryLabel = mService.labelGoDelivery;
            showMessageTwoButton(messageServer, goDeliveryLabel, getString(R.string.go_reservations), new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    nextStep(ClubReservationState.RESERVATION_GO_DELIVERY.toString());
                }

                @Override
                public void doButtonNegative() {
                    nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
                }
            });
        } else {
            showMessageOneButton(messageServer, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
                }

                @Override
                public void doButtonNegative() {
                }
            });
        }
    }

    /**
     * Collects payment parameters for the created reservation and hands them to `PayManager`. Then
     * it moves the flow to the payment step. It returns without doing anything when there is no
     * response data.
     */
    private void startPayActivity(final String messageReservation, PayReservationRes reservationsRes) {
        if (reservationsRes == null)
            return;

        final String messageCancelReservation = mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text);
        final String introText = messageCancelReservation + "\n" + mService.messagePay + "\n";
        HashMap<String, String> paramsPay = new HashMap<>();
        paramsPay.put("action", setPayReservation);
        paramsPay.put("IDReserva", reservationsRes.id);
        paramsPay.put("IDTaloneraDisponible", reservationsRes.idTicketAvalaible);
        paramsPay.put("IDClubAsociado", mService.idClubAssociatedReservation);

        HashMap<String, Object> paramsInitReservation = new HashMap<>();
        String goDeliveryLabel = getString(R.string.go_deliveries);
        if (!TextUtils.isEmpty(mService.labelGoDelivery))
            goDeliveryLabel = mService.labelGoDelivery;
        paramsInitReservation.put("PermiteIrDomicilio", mService.allowGoDelivery);
        paramsInitReservation.put("LabelPermiteIrDomicilio", goDeliveryLabel);
        paramsInitReservation.put("MensajeReserva", messageReservation);
        paramsInitReservation.put("IDModulo", 2);

        HashMap<String, String> paramsPayCostumer = null;
        // The server's extra parameters are copied into a map, where a later duplicate key
        // overwrites an earlier one. The map stays null when the server sends none.
        if (reservationsRes.paramPost != null) {
            paramsPayCostumer = new HashMap<>();
            for (PayPostParams param : reservationsRes.paramPost) {
                paramsPayCostumer.put(param.key, param.value);
            }
        }

        PayManager.getInstance().initPay(mService.payTypes, introText, reservationsRes.valueTotal + "", reservationsRes.valueTotalDescription, paramsPay, paramsPayCostumer, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY, reservationsRes.iapago, paramsInitReservation,
                Utils.checkShowServiceField(reservationsRes.allowPercentPaySystem), Utils.getStringText(getString(R.string.pay_button), reservationsRes.labelPayTotal), Utils.getStringText(getString(R.string.pay_percent_button), reservationsRes.labelPercentPay), reservationsRes.percentsSystem, Utils.checkShowServiceField(reservationsRes.allowPayLater),
                reservationsRes.labelPayLater, Utils.checkShowServiceField(reservationsRes.allowBonusSystem), reservationsRes.labelPayBonus, reservationsRes.bonusSystem, reservationsRes.wompiConfig,
                !Utils.checkShowServiceField(reservationsRes.dontShowConfirmPayType), Utils.checkShowServiceField(reservationsRes.skipConfirmScreen), reservationsRes.iconHeaderPayWompiType, reservationsRes.textHeaderPayWompiType, reservationsRes.introTextPayType, reservationsRes.valueToPayLabel, reservationsRes.payCodeParams,
                Utils.checkShowServiceField(reservationsRes.allowRecurrentPayment), Utils.checkShowServiceField(reservationsRes.allowsElectronicBilling),
                reservationsRes.labelElectronicBilling, reservationsRes.payAuthChargeAccountParams, reservationsRes.webViewV2Params);

        nextStep(ClubReservationState.RESERVATION_TO_PAY.toString());
    }

    /**
     * Destroys the captcha client, cancels the countdown so it cannot touch views after
     * destruction, and stops the background executor unless it is already shut down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != hCaptcha) {
            hCaptcha.destroy();
        }
        if (null != blockTimer) {
            blockTimer.cancel();
            blockTimer = null;
        }
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
