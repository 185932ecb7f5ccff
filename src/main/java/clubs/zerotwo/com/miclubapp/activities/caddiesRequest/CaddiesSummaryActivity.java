/*
 * Shows one caddie reservation, fetched for the id held in the shared CaddiesModulesContext, and
 * lets the member pay it, cancel it or contact the caddie by WhatsApp. onCreate wires the three
 * buttons and calls init, which hands this screen's views to the inherited club header fields and,
 * when an id is selected, queues a fetch on a single background thread. The fetched reservation is
 * kept in requestService, and setupReservationInfo then sets the buttons on the UI thread from its
 * state. Payment passes everything to PayManager and reopens the main navigation screen.
 * Cancelling posts a delete on the same background thread and, once the member accepts the
 * server's message, finishes with RESULT_CANCELED.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.caddies.CaddiesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class CaddiesSummaryActivity extends ClubesActivity{
    /**
     * One worker thread runs the fetch and delete tasks one at a time, in the order they were
     * submitted. After shutdown in onDestroy, execute throws RejectedExecutionException.
     */
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    TextViewSFUIDisplayThin textView;
    View mServiceProgressView;
    CaddiesServiceClientRetrofit service;
    RelativeLayout parentLayout;
    ImageView logoClub;
    ImageView photoCaddie;
    Button cancel, pay, whatsappBtn;
    CaddiesRequestConfig config;
    /**
     * Written on the background thread by getRequestCaddie and read by the click handlers on the
     * UI thread. It stays null until a fetch succeeds, so pay, cancel and WhatsApp do nothing
     * before then.
     */
    CaddiesReservationRequest requestService;

    CaddiesModulesContext modulesContext;
    /**
     * Copied from the shared context in init. When true, the first successful setupReservationInfo
     * starts payment without waiting for a click.
     */
    boolean showPayIntent;
    /**
     * Read from the launching intent and false when absent. When set, a reservation the server
     * cannot find is deleted on the server.
     */
    boolean deleteIfNotFind;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadies_confirm_member_final);
        textView = (TextViewSFUIDisplayThin) findViewById(R.id.textView);
        mServiceProgressView =  findViewById(R.id.mServiceProgressView);
        logoClub = (ImageView) findViewById(R.id.logoClub);
        photoCaddie = (ImageView) findViewById(R.id.photoCaddie);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        pay = (Button) findViewById(R.id.pay);
        whatsappBtn = (Button) findViewById(R.id.whatsappBtn);
        cancel = (Button) findViewById(R.id.cancel);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        whatsappBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsappBtn();
            }
        });
        init();
    }

    void init(){
        // These are inherited fields. They receive this screen's layout, logo and progress view
        // before setupClubInfo and showProgressDialog make use of them.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        service = new CaddiesServiceClientRetrofit(this);
        modulesContext = CaddiesModulesContext.getInstance();
        config = modulesContext.getConfig();
        deleteIfNotFind = getIntent().getBooleanExtra("deleteIfNotFind", false);

        if(modulesContext != null){
            // With no selected id no fetch is queued, so requestService stays null and the buttons
            // do nothing.
            if(!TextUtils.isEmpty(modulesContext.getIdRequestSelected())){
                getRequestCaddie(modulesContext.getIdRequestSelected());
            }
            showPayIntent = modulesContext.showPayIntentDirectly();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved and restored so the flag survives recreation. onRestoreInstanceState runs after
        // onCreate, so the restored value replaces the one init read from the intent.
        outState.putBoolean("deleteIfNotFind", deleteIfNotFind);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        deleteIfNotFind = savedInstanceState.getBoolean("deleteIfNotFind");
    }

    public void setupReservationInfo(){
        // Called from the background fetch, so all view work is posted to the UI thread.
        runOnUiThread(() -> {
           if(requestService != null){
               String state = requestService.state;
               // A null or empty state leaves both buttons as they are. PendientePago shows pay
               // and cancel. Confirmada and EsperandoCaddie show only cancel, and any other state
               // hides both.
               if(!TextUtils.isEmpty(state)){
                   if(state.equalsIgnoreCase("PendientePago")){
                       pay.setVisibility(View.VISIBLE);
                       cancel.setVisibility(View.VISIBLE);
                   }else if(state.equalsIgnoreCase("Confirmada")){
                       cancel.setVisibility(View.VISIBLE);
                       pay.setVisibility(View.GONE);
                   }else if(state.equalsIgnoreCase("EsperandoCaddie")){
                       pay.setVisibility(View.GONE);
                       cancel.setVisibility(View.VISIBLE);
                   }else{
                       pay.setVisibility(View.GONE);
                       cancel.setVisibility(View.GONE);
                   }
               }
               if(!TextUtils.isEmpty(requestService.caddiePhoto)){
                   photoCaddie.setVisibility(View.VISIBLE);
                   ImageLoader.getInstance().displayImage(requestService.caddiePhoto, photoCaddie,options);
               }else{
                   photoCaddie.setVisibility(View.GONE);
               }
               whatsappBtn.setVisibility(Utils.checkShowServiceField(requestService.allowWhatsappContact)? View.VISIBLE : View.GONE);
               whatsappBtn.setText(Utils.getStringText(getString(R.string.whatsapp), requestService.labelWhatsappButton));
               textView.setText(requestService.getLongDescriptor());
               showProgressDialog(false);
               // The flag is cleared in the singleton context before payment starts, so showing
               // this screen again later does not start a second automatic payment.
               if(showPayIntent){
                   modulesContext.setPayIntentDirectly(false);
                   startPayActivity();
               }
           }
        });
    }

    public void pay(){
        startPayActivity();
    }

    private void startPayActivity(){
        // With nothing fetched yet this returns at once, so neither the pay button nor the
        // automatic launch has any effect.
        if(requestService == null) return;
        String description = requestService.getLongDescriptor();
        HashMap<String, String> paramsExtras = new HashMap<>();
        paramsExtras.put("action", "settipopagocaddiereserva");
        paramsExtras.put("IDSolicitud", requestService.id);
        paramsExtras.put("IDTaloneraDisponible", requestService.idTicketAvalaible);
        // A raw map is used because IDModulo is stored as an Integer while the two messages are
        // strings.
        HashMap messages = new HashMap<>();
        messages.put("MensajeConfirmacionReserva", requestService.confirmPayMessage);
        messages.put("MensajeReserva", description);
        messages.put("IDModulo", 168);
        // paramsPostExtras stays null when the reservation has no paramPost list and becomes an
        // empty map when the list is empty. If two entries share a key, the later value wins.
        HashMap<String, String> paramsPostExtras = null;
        if(requestService.paramPost != null){
            paramsPostExtras = new HashMap<>();
            for(PayPostParams paramPost : requestService.paramPost){
                paramsPostExtras.put(paramPost.key, paramPost.value);
            }
        }
        // valueTotal becomes a string through concatenation, and each server flag becomes a
        // boolean through Utils.checkShowServiceField. dontShowConfirmPayType is negated, so a set
        // flag passes false.
        PayManager.getInstance().initPay(requestService.payTypes, description,"" + requestService.valueTotal, requestService.valueTotalDescription,
                paramsExtras, paramsPostExtras, ClubMainNavigationActivity.MY_CADDIES_REQUEST, requestService.iapago, messages, Utils.checkShowServiceField(requestService.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), requestService.labelPayTotal), Utils.getStringText(getString(R.string.pay_percent_button),
                        requestService.labelPercentPay), requestService.percentsSystem,Utils.checkShowServiceField(requestService.allowPayLater), requestService.labelPayLater,
                Utils.checkShowServiceField(requestService.allowBonusSystem), requestService.labelPayBonus ,requestService.bonusSystem, requestService.wompiConfig, !Utils.checkShowServiceField(requestService.dontShowConfirmPayType),
                Utils.checkShowServiceField(requestService.skipConfirmScreen), requestService.iconHeaderPayWompiType, requestService.textHeaderPayWompiType, requestService.introTextPayType,
                requestService.valueToPayLabel, requestService.payCodeParams,  Utils.checkShowServiceField(requestService.allowRecurrentPayment), Utils.checkShowServiceField(requestService.allowsElectronicBilling),
                requestService.labelElectronicBilling, requestService.payAuthChargeAccountParams, requestService.webViewV2Params);
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        // CLEAR_TOP brings an existing main navigation screen to the front and removes the
        // activities above it. The extra asks that screen to open payment, and this activity
        // finishes right after.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // shutdown lets queued tasks still run but makes later execute calls throw.
        backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    public void getRequestCaddie(String id){
        // Every exception is caught inside the task, so the progress view is always hidden again
        // at the end. setupReservationInfo also hides it when data arrives.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                List<CaddiesReservationRequest> list = service.getCaddiesMemberReservation(id);
                // Only the first reservation in the list is used. A null or empty list, or a
                // server refusal, sends the id to deleteRequest when deleteIfNotFind is set.
                if(list != null && list.size() > 0){
                    requestService  = list.get(0);
                    setupReservationInfo();
                }else if(deleteIfNotFind){
                    deleteRequest(id);
                }
            } catch (IOException | CaddiesServiceClientRetrofit.TimeOutException e) {
                // Network and timeout errors only show the connection message and never delete,
                // even when deleteIfNotFind is set.
                showDialogResponse(getString(R.string.conection_error));
            } catch (CaddiesServiceClientRetrofit.ServerDataException e) {
                if(deleteIfNotFind) deleteRequest(id);
            }
            showProgressDialog(false);
        });
    }

    public void cancel(){
        // The reservation is deleted only after the member confirms in this dialog. A negative
        // answer does nothing.
        showMessageTwoButton(getString(R.string.are_you_sure_cancel), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                if(requestService != null) {
                    deleteRequest(requestService.id);
                }
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }


    public void whatsappBtn(){
        // The button does nothing unless a reservation is loaded and its WhatsApp number is
        // non-empty. The number is then inserted into the confirmation text with String.format.
        if(requestService != null && requestService.WhatsappNumber != null && !requestService.WhatsappNumber.isEmpty()) {
            showMessageTwoButton(String.format(getString(R.string.are_you_sure_to_send_whatsapp), requestService.WhatsappNumber), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    openWhatsApp(requestService.WhatsappNumber);
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }
    }

    public void deleteRequest(String id){
        try {
        backgroundExecutor.execute(() -> {
            // With no member info or an empty id, the task returns before the progress view is
            // shown and sends nothing.
            if(mContext.getMemberInfo(null) == null || TextUtils.isEmpty(id)) return;
            showProgressDialog(true);
            Map<String, String> params = new HashMap<>();
            params.put("action", "seteliminarcaddiereserva");
            // The name of the member-id parameter comes from the context rather than being fixed
            // here.
            params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            params.put("IDSolicitud", id);
            try {
                ClubServerResponse response = service.sendPostAction(params);
                // When status is false nothing is shown and only the progress view is hidden. When
                // it is true the dialog cannot be dismissed, so the screen closes only through its
                // OK button.
                if (response.status) {
                    showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            onCancel();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            } catch (IOException | CaddiesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CaddiesServiceClientRetrofit.ServerDataException e) {
                // For a server-side refusal, the exception's own message is shown to the member.
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
        } catch (RejectedExecutionException e) {
            // The screen has been destroyed, so the request is not sent.
        }
    }

    public void onCancel(){
        // The launching intent is returned unchanged as the result data, with RESULT_CANCELED.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

}
