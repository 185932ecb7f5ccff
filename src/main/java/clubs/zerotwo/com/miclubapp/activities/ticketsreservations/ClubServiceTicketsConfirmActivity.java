/*
 * Confirmation screen for buying one ticket book for a chosen service, assigned to selected
 * members, with every selection read from the ReservationTicketsModuleContext singleton. init
 * loads the title, member, config labels and button text, then setInfo renders an HTML summary,
 * the ticket characteristics in a WebView and the total. send asks for confirmation, and
 * setTickets posts the purchase on a background thread. If the server's PayResponse carries a
 * positive total, startPayActivity sets up PayManager and switches to the navigation activity to
 * pay. Otherwise the module data is cleared and the screen ends with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.ticketsreservations;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.tickets.TicketsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServiceTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketsReservationsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ReservationTicketsModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubServiceTicketsConfirmActivity extends ClubesActivity {
    
    /**
     * Single-thread executor for the purchase request; it is shut down in onDestroy.
     */
    ExecutorService backgroundExecutor;
    ClubMember mMember;
    ReservationTicketsModuleContext moduleContext;
    ClubTicketsReservationsConfig config;
    TicketsServiceClientRetrofit service;

    ClubServiceTicket serviceTicketSelected;
    ClubTicket ticketSelected;
    List<ClubTicketMember> membersSelecteds;
    /**
     * Value of the "action" parameter sent to the server by setTickets.
     */
    String actionSetBuyTickets = "settalonera";
    /**
     * Action placed in the payment callback parameters by startPayActivity.
     */
    String actionSetTypePayBuyTickets = "settipopagotalonera";
    /**
     * Text of the confirmation dialog; it stays empty when config is null.
     */
    String messageConfirmBuy = "";

    RelativeLayout parentLayout;
    View mServiceProgressView;

    TextView title2;
    WebView body;
    TextView total;
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_ticket_service_confirm);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        title2 = findViewById(R.id.title2);
        body = findViewById(R.id.body);
        send = findViewById(R.id.send);
        total = findViewById(R.id.total);
        send.setOnClickListener(v -> send());


        service =
                new TicketsServiceClientRetrofit(this);

        backgroundExecutor = Executors.newSingleThreadExecutor();

        init();
    }


    void init() {
        parentClubLayout = parentLayout;

        mProgressView = mServiceProgressView;

        moduleContext = ReservationTicketsModuleContext.getInstance();
        if (moduleContext != null)
            setTitle(moduleContext.getTitleModule());

        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        config = moduleContext.getConfig();

        // The config label is passed to Utils.getStringText together with the default string
        // resource.
        if (config != null)
            messageConfirmBuy = Utils.getStringText(getString(R.string.confirm_send_buy), config.labelMessageConfirm);

        // When config is null the button shows the default buy_confirm text.
        send.setText(config != null ? Utils.getStringText(getString(R.string.buy_confirm), config.labelConfirmButton) : getString(R.string.buy_confirm));

        setInfo();
    }

    private void setInfo() {
        // Every selection comes from the module context filled by earlier screens, not from the
        // intent.
        serviceTicketSelected = ReservationTicketsModuleContext.getInstance().getServiceTicketSelected();
        ticketSelected = ReservationTicketsModuleContext.getInstance().getTicketSelected();
        membersSelecteds = ReservationTicketsModuleContext.getInstance().getMembersSelecteds();

        // The summary is drawn only when service, ticket and members are all present; the total
        // below is set regardless.
        if (serviceTicketSelected != null && ticketSelected != null && membersSelecteds != null) {
            // Builds HTML for Html.fromHtml: a confirm heading, the service name in bold, the
            // ticket name, then one line for each assigned member, so two members give two name
            // lines under the heading.
            String content = "<br><b>" + getString(R.string.confirm_button) + "</b></br>";

            content += "<br><br><b>" + serviceTicketSelected.name + "</b></br></br>";
            content += "<br>" + ticketSelected.name + "</br>";

            content += "<br><br><b>" + getString(R.string.asigned_to) + "</b></br></br>";
            for (ClubTicketMember item : membersSelecteds)
                content += "<br>" + item.name + "</br>";

            Spanned spanContent = Html.fromHtml(content);
            title2.setText(spanContent);

            if (!TextUtils.isEmpty(ticketSelected.characteristics)) {
                // Characteristics are treated as HTML and loaded with an empty base URL; the
                // WebView is left untouched when they are empty.
                body.loadDataWithBaseURL("", ticketSelected.characteristics, "text/html", "UTF-8", "");
            }
        }

        // The total arrives already formatted as a string from the module context.
        total.setText(ReservationTicketsModuleContext.getInstance().getTotal());
    }


    public void send() {
        // Members are not checked here; a null member list is sent as "[]" by
        // convertToParamsMembersSelecteds.
        if (mMember == null || serviceTicketSelected == null || ticketSelected == null)
            return;

        showMessageTwoButton(messageConfirmBuy, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setTickets();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    public void setTickets() {
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {
                HashMap<String, String> parameters = new HashMap<String, String>();
                parameters.put("action", actionSetBuyTickets);
                parameters.put("IDTalonera", ticketSelected.id);
                parameters.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                parameters.put("IDServicio", serviceTicketSelected.id);
                parameters.put("Asignados", convertToParamsMembersSelecteds());
                parameters.put("IDModulo", moduleContext.getIdModule());
                // Uses the pay-event post, whose response data is read below as a PayResponse.
                final ClubServerResponse clubResponse = service.sendPostPayEventAction(parameters);


                if (clubResponse != null && clubResponse.status) {

                    PayResponse payResponse = (PayResponse) clubResponse.data;

                    // A positive valueTotal starts the payment flow; a null PayResponse or a zero
                    // total means the purchase is already complete.
                    if (payResponse != null && payResponse.valueTotal > 0) {
                        startPayActivity(payResponse);
                    } else {
                        // Clears the selections before the dialog, so a later purchase starts from
                        // empty data.
                        ReservationTicketsModuleContext.getInstance().restartData();

                        showMessageOneButton(clubResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // Hands the launching intent back with RESULT_OK once the message
                                // is acknowledged.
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
            } catch (IOException | TicketsServiceClientRetrofit.TimeOutException e) {
                // Network failures and timeouts both show the generic connection error text.
                showDialogResponse(getString(R.string.conection_error));
            } catch (TicketsServiceClientRetrofit.ServerDataException e) {
                // Server data errors show the exception's message.
                showDialogResponse(e.getMessage());
            }

            // Reached after success and after any of the caught failures, so the progress view is
            // hidden in those cases.
            showProgressDialog(false);
        });
    }


    /**
     * Same bracket-and-comma JSON building as for packages: members A and B give "[A,B]", and null
     * gives "[]".
     */
    private String convertToParamsMembersSelecteds() {
        if (membersSelecteds == null) return "[]";

        String str = "[";
        for (ClubTicketMember item : membersSelecteds) {
            if (!str.equals("["))
                str += ",";

            str += item.getJsonForm();
        }
        str += "]";

        return str;
    }



    /**
     * Builds the callback parameters that identify this purchase, plus any extra POST pairs from
     * the server, and passes them with the response's payment flags to PayManager. It then opens
     * the navigation activity on its payment screen and closes this one.
     */
    private void startPayActivity(PayResponse response) {

        // Without a response or a selected service there is nothing to pay, and the screen stays
        // open.
        if (response == null || serviceTicketSelected == null)
            return;

        HashMap<String, String> paramsCallBack = new HashMap<>();
        paramsCallBack.put("action", actionSetTypePayBuyTickets);
        paramsCallBack.put("IDCompraTalonera", response.id);
        paramsCallBack.put("IDTaloneraDisponible", response.idTicketAvalaible);
        // Prefixing "" turns the module id into a String whatever getIdModule returns; a null
        // becomes the text "null".
        paramsCallBack.put("IDModulo", "" + moduleContext.getIdModule());

        HashMap<String, Object> moduleIdCallBack = new HashMap<>();
        moduleIdCallBack.put("IDModulo", "" + moduleContext.getIdModule());


        // Stays null when the server sends no paramPost, and is passed to initPay that way.
        HashMap<String, String> paramsExtra = null;

        if (response.paramPost != null) {
            paramsExtra = new HashMap<>();
            for (PayPostParams item : response.paramPost) {
                // A repeated key keeps the value of its last occurrence.
                paramsExtra.put(item.key, item.value);
            }
        }

        // Payment types come from the selected service; most boolean options are read from the
        // response through Utils.checkShowServiceField, and dontShowConfirmPayType is negated
        // before it is passed.
        PayManager.getInstance().initPay(serviceTicketSelected.payTypes, "", "", response.valueTotalDescription, paramsCallBack, paramsExtra,
                ClubMainNavigationActivity.MY_TICKETS_SERVICES_LAUNCH_ACTIVITY, response.iapago, moduleIdCallBack, Utils.checkShowServiceField(response.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), response.labelPayTotal), Utils.getStringText(getString(R.string.pay_percent_button), response.labelPercentPay),
                response.percentsSystem, Utils.checkShowServiceField(response.allowPayLater), response.labelPayLater, Utils.checkShowServiceField(response.allowBonusSystem),
                response.labelPayBonus, response.bonusSystem, response.wompiConfig, !Utils.checkShowServiceField(response.dontShowConfirmPayType), Utils.checkShowServiceField(response.skipConfirmScreen),
                response.iconHeaderPayWompiType, response.textHeaderPayWompiType, response.introTextPayType, response.valueToPayLabel,
                response.payCodeParams, Utils.checkShowServiceField(response.allowRecurrentPayment), Utils.checkShowServiceField(response.allowsElectronicBilling),
                response.labelElectronicBilling, response.payAuthChargeAccountParams, response.webViewV2Params);

        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing navigation activity so
        // it comes to the top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(intent);
        finish();
    }


    /**
     * Saves nothing extra, because the selections are read again from the module context in
     * setInfo.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Lets a running request finish but accepts no new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
