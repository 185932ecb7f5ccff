/*
 * Shows the pending hotel reservation held by the inherited hotelManager and lets the member pay
 * the full total or a partial amount, cancel it, or go back to edit it. init registers this screen
 * with the manager's turn timer, loads the current reservation and hotel configuration, and wires
 * two radio buttons as an exclusive pair that enables the amount field. send validates the choice.
 * A total of zero goes straight home, a full payment starts PayManager directly, and a partial
 * amount is first recalculated by the server on a background thread. The server's reservation then
 * replaces the current one before payment starts. Starting payment stops the timer, hands the
 * configuration to PayManager, and reopens the main navigation activity with the pay launch flag.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.net.hotel.HotelServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubHotelReservationDetailActivity extends HotelReservationTurnActivity {
    public static final int LAUNCH_PAY_ACTIVITY = 177;

    private EditText  value;
    private TextView hotelText, hotelTextValue, minvaluetext, valuetext, hotelLegacyText;
    ClubHotelReservation reservation;
    private RelativeLayout parentLayout;
    private View mServiceProgressView, otherValueParent, clockContainerLayout;
    HotelModuleContext moduleContext;
    private ExecutorService backgroundExecutor;
    private Button send;
    private TextView timerTextView;

    private RadioButton radioTotal, radioPayment;

    /**
     * Action name sent as "action" in the parameters given to PayManager.
     */
    String setPayType = "settipopagoreservahotel";

    /**
     * Text of the partial amount last read by send.
     */
    String sValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail_reservation);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        otherValueParent = findViewById(R.id.otherValueParent);
        hotelText = findViewById(R.id.hotelText);
        hotelTextValue = findViewById(R.id.hotelTextValue);
        hotelLegacyText = findViewById(R.id.hotelLegacyText);
        minvaluetext = findViewById(R.id.minvaluetext);
        send = findViewById(R.id.send);
        value = findViewById(R.id.value);
        valuetext= findViewById(R.id.valuetext);
        timerTextView = findViewById(R.id.timerTextView);
        clockContainerLayout = findViewById(R.id.clockContainerLayout);

        radioTotal = findViewById(R.id.radioTotal);
        radioPayment = findViewById(R.id.radioPayment);

        moduleContext = HotelModuleContext.getInstance();

        // Created here if absent; recalculateValue also recreates it if it was shut down.
        if(backgroundExecutor == null){
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }

        init();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });

        View cancel = findViewById(R.id.cancel);
        if(cancel != null){
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel();
                }
            });
        }
        View edit = findViewById(R.id.edit);
        if(edit != null){
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edit();
                }
            });
        }

        // Back does not simply finish: like the edit button, it calls returnCancelReservation,
        // which passes the current reservation id to the inherited backResHotel.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnCancelReservation();
            }
        });
    }

    public void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // Gives the inherited timer field this layout's text view before the screen is registered
        // with the manager's turn timer.
        mTimerTextView = timerTextView;
        hotelManager.setTurnTimerActivity(this);
        reservation = hotelManager.getCurrReservation();

        setupClubInfo(true, null);

        // The summary is filled only when both the inherited member and a current reservation
        // exist.
        if(mMember != null && reservation != null){
            showReservation();
        }

        ClubHotelConfiguration configHotel = hotelManager.getConfigHotel();
        if(configHotel != null){
            if(!TextUtils.isEmpty(configHotel.legacyText)){
                hotelLegacyText.setText(configHotel.legacyText);
            }
            if(!TextUtils.isEmpty(configHotel.labelPayButton)){
                send.setText(configHotel.labelPayButton);
            }
            // The partial-amount section is visible only when the configuration allows another
            // value.
            otherValueParent.setVisibility(Utils.checkShowServiceField(configHotel.allowOtherValueHotel) ? View.VISIBLE : View.GONE);
        }

        radioTotal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean selectedTotal) {
                checkTotal(selectedTotal);
            }
        });

        radioPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean selectedPayment) {
                // Both listeners funnel into checkTotal, which sets both buttons. Any callback
                // that follows carries a value already in place, so the chain stops after one
                // round.
                checkTotal(!selectedPayment);
            }
        });
        // Defaults to paying the full total with the amount field disabled.
        radioTotal.setChecked(true);
    }

    private void checkTotal(boolean valueTotal){
        radioTotal.setChecked(valueTotal);
        radioPayment.setChecked(!valueTotal);
        // The amount field is editable only in partial-payment mode.
        value.setEnabled(!valueTotal);
    }

    private void showReservation(){
        painClock();

        Object headerSelectd = hotelManager.getHeaderReservation();
        String headerSetName = "";

        // The header may be a member or a guest; any other type leaves the name empty.
        if(headerSelectd instanceof ClubMember){
            headerSetName = ((ClubMember)headerSelectd).memberName;
        }
        if(headerSelectd instanceof ClubHotelGuess){
            headerSetName = ((ClubHotelGuess)headerSelectd).name + " " + ((ClubHotelGuess)headerSelectd).lastName;
        }

        String invited = "";
        // Adds one line per guest; guests flagged as younger get a suffix.
        for(Object headerAditional : hotelManager.getGuests()){
            if(headerAditional instanceof ClubMember){
                invited += ((ClubMember)headerAditional).memberName+"\n";
            }
            if(headerAditional instanceof ClubHotelGuess){
                invited += ((ClubHotelGuess)headerAditional).name + " " + ((ClubHotelGuess)headerAditional).lastName;
                if(((ClubHotelGuess) headerAditional).isYounger()){
                    invited += " (menor de edad)";
                }

                invited += "\n";
            }
        }

        String isGuess = "";
        if(hotelManager.isbAditionalGuest()){
            isGuess = getString(R.string.add_hotel);
        }else{
            isGuess = getString(R.string.no_add_hotel);
        }

        // The "Estadia" type (case-insensitive) uses the template that includes the season; any
        // other type uses the day-only template without it.
        if(hotelManager.getReservationType().type.equalsIgnoreCase("Estadia")){
            hotelText.setText(String.format(getString(R.string.hotel_text1_desc), headerSetName, hotelManager.getParams().season,                    hotelManager.getsEntryDate(), hotelManager.getsExitDate(), invited, isGuess));
        }else {
            hotelText.setText(String.format(getString(R.string.hotel_text1_desc_only_day), headerSetName, hotelManager.getsEntryDate(),                    hotelManager.getsExitDate(), invited, isGuess));
        }
        String textVal2 = String.format(getString(R.string.hotel_text2_desc), reservation.valueUserText);
        hotelTextValue.setText(textVal2);

        // Label text and user-facing minimum are joined with no separator.
        minvaluetext.setText(reservation.minValueText + reservation.minValueUserText);
        valuetext.setText(textVal2);
        // The pay button shows only when allowPayButton is "S", case-insensitive.
        send.setVisibility(reservation.allowPayButton.equalsIgnoreCase("S") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void send(){
        if(reservation == null){
            return;
        }

        // A total of zero or less means there is nothing to pay, so the flow goes to goMyHome.
        if(reservation.valueTotal > 0.0){
            if(radioPayment.isChecked()){
                sValue = value.getText().toString();

                if(!TextUtils.isEmpty(sValue)){
                    int valueToPay = 0;
                    // Input that is not an integer becomes 0; for example "12.5" throws, falls
                    // back to 0, and is then rejected whenever minValue is above 0.
                    try{
                        valueToPay = Integer.parseInt(sValue);
                    }catch (Exception e){
                        valueToPay = 0;
                    }

                    // Both bounds are inclusive. With minValue 50000 and valueTotal 200000, 50000
                    // and 200000 pass, while 49999 and 200001 are rejected.
                    if(valueToPay < reservation.minValue){
                        showDialogResponse(getString(R.string.min_value_error));
                    }else if(valueToPay > reservation.valueTotal){
                        showDialogResponse(getString(R.string.max_value_error));
                    }else {
                        // A valid partial amount is not paid directly; the server recalculates the
                        // reservation first, and payment starts from that result.
                        recalculateValue(valueToPay);
                    }
                }else {
                    showDialogResponse(getString(R.string.value_register_error));
                }
            }else{
                startPayManager();
            }
        }else{
            goMyHome();
        }
    }

    public void startPayManager(){
        if(reservation != null){
            showProgressDialog(true);
            try{
                String ids = moduleContext.getIdModuleSelected();
                int idMod = 43;
                // If the selected module id does not parse as an integer, idMod keeps its default.
                try{
                    idMod = Integer.parseInt(ids);
                }catch (Exception e){}
                DecimalFormat format = new DecimalFormat("#.##");
                format.setRoundingMode(RoundingMode.CEILING);
                HashMap<String, String> customParams = new HashMap<>();
                // Server-supplied key/value pairs passed to PayManager as custom parameters; a
                // repeated key keeps its last value.
                if(reservation.paramPost != null){
                    for(PayPostParams params : reservation.paramPost){
                        customParams.put(params.key, params.value);
                    }
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("action", setPayType);
                // Read from the manager's current reservation, which after a recalculation is the
                // same object as reservation.
                params.put("IDReserva", hotelManager.getCurrReservation().id);
                params.put("IDModulo", idMod+"");
                params.put("IDTaloneraDisponible", reservation.idTicketAvalaible);

                HashMap<String, Object> constructorParams = new HashMap<>();
                constructorParams.put("IDModulo", idMod);

                // The timer is stopped only when a payment flow starts, so it keeps running while
                // the screen remains open.

                List<PayType> payTypes = hotelManager.getConfigHotel().payTypes;
                // Without pay types, the error dialog is shown and the timer is left running.
                if(payTypes != null){
                    // The timer stops only here, just before control moves to the payment flow.
                    hotelManager.stopTimer();
                    // PayManager receives the amount label, post parameters, and every payment
                    // option flag from the reservation. The navigation activity started next is
                    // told, through PAY_LAUNCH_ACTIVITY, to open the payment screen.
                    PayManager.getInstance().initPay(payTypes, "", reservation.valueUserText, "", params, customParams, ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED,
                            reservation.iapago, false, constructorParams,
                            Utils.checkShowServiceField(reservation.allowPercentPaySystem),
                            Utils.getStringText(getString(R.string.pay_button), reservation.labelPayTotal),
                            Utils.getStringText(getString(R.string.pay_percent_button),
                            reservation.labelPercentPay), reservation.percentsSystem, Utils.checkShowServiceField(reservation.allowPayLater),
                            reservation.labelPayLater, Utils.checkShowServiceField(reservation.allowBonusSystem),
                            reservation.labelPayBonus, reservation.bonusSystem, reservation.wompiConfig,
                            !Utils.checkShowServiceField(reservation.dontShowConfirmPayType),
                            Utils.checkShowServiceField(reservation.skipConfirmScreen),
                            reservation.iconHeaderPayWompiType, reservation.textHeaderPayWompiType, reservation.introTextPayType,
                            reservation.valueToPayLabel, reservation.payCodeParams,
                            Utils.checkShowServiceField(reservation.allowRecurrentPayment),
                            Utils.checkShowServiceField(reservation.allowsElectronicBilling),
                            reservation.labelElectronicBilling, reservation.payAuthChargeAccountParams,
                            reservation.webViewV2Params);

                    Intent intent = new Intent(this, ClubMainNavigationActivity.class);
                    // NEW_TASK with CLEAR_TOP brings the main navigation activity forward; this
                    // screen then finishes.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
                    startActivity(intent);

                    finish();
                }else{
                    showDialogResponse(getString(R.string.error_reservation));
                }

            }catch (Exception e){
                showDialogResponse(getString(R.string.error_reservation));
            }
        }
    }

    public void recalculateValue(int valueToPay){
        if(moduleContext == null){
            return;
        }

        // onDestroy may already have shut the executor down, so a new one is made before
        // submitting.
        if(backgroundExecutor == null || backgroundExecutor.isShutdown()){
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }

        backgroundExecutor.execute(() -> {
            // Runs on the background thread and does nothing unless the reservation and the member
            // info are both available.
            if(reservation != null && mContext != null && mContext.getMemberInfo(null) != null){
                showProgressDialog(true);

                HashMap<String, String> params = new HashMap<>();
                params.put("IDReserva", reservation.id);
                params.put("action", serverCalculateHotelReservation);
                // Sends the partial amount together with the reservation, user id key and module
                // id so the server can recalculate.
                params.put("Valor", valueToPay+"");
                params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                params.put("IDModulo", moduleContext.getIdModuleSelected());

                try{
                    ClubServerResponse serverResponse = service.sendPostHotelResAction(params);
                    if(serverResponse != null){
                        // The response data is cast to a reservation list; the first entry becomes
                        // the manager's current reservation, and payment starts from it.
                        List<ClubHotelReservation> reservations = (List<ClubHotelReservation>) serverResponse.data;
                        if(reservations != null && reservations.size() > 0){
                            hotelManager.setCurrReservation(reservations.get(0));
                            reservation = hotelManager.getCurrReservation();
                            startPayManager();
                        }else{
                            showDialogResponse(getString(R.string.error_reservation));
                        }
                    }
                }catch (IOException | HotelServiceClientRetrofit.TimeOutException e){
                    showDialogResponse(getString(R.string.conection_error));
                }catch (HotelServiceClientRetrofit.ServerDataException e){
                    showDialogResponse(e.getMessage());
                }
                // Reached after both success and handled errors, so the progress indicator is
                // hidden either way.
                showProgressDialog(false);
            }
        });
    }

    protected void goMyHome(){
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The canceled-reservation launch flag plus the confirm-dialog flag tell the main
        // navigation activity what to show when nothing was paid.
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED);
        intent.putExtra(ClubMainNavigationActivity.PARAM_HOTEL_SHOW_DIALOG_CONFIRM, true);
        startActivity(intent);

        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any progress indicator left showing when the screen returns to the foreground.
        showProgressDialog(false);
    }

    public void cancel(){
        returnCancelPay();
    }
    public void edit(){
        returnCancelReservation();
    }

    public void returnCancelPay(){
        // Without a current reservation id, cancel does nothing; otherwise the inherited
        // removeResHotel receives the id and the selected module.
        String id = hotelManager.getCurrReservation() != null ? hotelManager.getCurrReservation().id : null;
        if(!TextUtils.isEmpty(id)){
            removeResHotel(id, moduleContext.getIdModuleSelected());
        }
    }

    public void returnCancelReservation(){
        // Same guard as returnCancelPay, but the id goes to backResHotel for edit and back
        // navigation.
        String id = hotelManager.getCurrReservation() != null ? hotelManager.getCurrReservation().id : null;
        if(!TextUtils.isEmpty(id)){
            backResHotel(id, moduleContext.getIdModuleSelected());
        }
    }
}
